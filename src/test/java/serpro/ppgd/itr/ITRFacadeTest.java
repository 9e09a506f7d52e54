/*
 * Tests the declaration facade against the XML repository on disk. Each test starts from an empty
 * repository, then builds declarations by setting field values through their dotted paths and
 * saving them. It then reads them back, alters the stored file, or tries to produce the delivery
 * file. The helpers limpaRepositorio, declaracaoCompleta and declaracaoComErro are public static
 * so the delivery dialog tests can build the same declarations.
 */
package serpro.ppgd.itr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

public class ITRFacadeTest {

    /**
     * The repository file is named after the NIRF (nirf + ".xml"), so two NIRFs keep two
     * declarations apart. NIRF_COM_ERRO is only a name: the cancel test in
     * PainelEntregarDeclaracaoTest saves a complete declaration under it.
     */
    public static final String NIRF_COMPLETA = "12345601";
    public static final String NIRF_COM_ERRO = "12345679";

    // Repositório e pastas de entrega vazios; a validação da declaração consulta a janela principal
    public static void limpaRepositorio() throws Exception {
        // Removes the ITR2025 folder under the user's home, which holds the gravadas and
        // transmitidas folders that the delivery tests check.
        FileUtils.deleteDirectory(new File(System.getProperty("user.home"), "ITR2025"));
        // Tests call this again before obterDeclaracaoRepositorio, and the object read back is
        // then not the one that was saved (assertNotSame below).
        ITRFacade.limparRepositorioXML();
        // obterDeclaracaoRepositorio sets the in-memory declaration (assertSame below), so it is
        // cleared to keep one test's declaration out of the next.
        ITRFacade.setDeclaracaoEmMemoria(null);
        // The window is created only when absent, so a window already opened by a test that starts
        // the whole program is kept.
        if (ControladorGui.getJanelaPrincipal() == null) {
            ControladorGui.criarJanelaPrincipal();
        }
    }

    // Goiânia, 100 ha, 90 ha aproveitáveis todos utilizados (GU 100%): alíquota 0,07 sobre VTN 400.000,00 = 280,00
    public static DeclaracaoITR declaracaoCompleta(String nirf) throws Exception {
        // The VTN in the comment comes from the values below: 500.000,00 total minus 50.000,00 of
        // benfeitorias minus 50.000,00 of culturas = 400.000,00, and 400.000,00 × 0,07% = 280,00.
        // Ocupada 10,0 plus 90,0 of produtos vegetais gives the 100,0 total.
        return grava(nirf, "identificadorDeclaracao.niContribuinte", "52998224725",
                "identificadorDeclaracao.nomeImovel", "Fazenda Boa Vista", "imovel.areaTotal", "100,0",
                "imovel.uf", "GO", "imovel.municipio", "9373", "imovel.isento", "N", "imovel.pertenceCondominio", "N",
                "imovel.pessoaFisica", "1", "contribuinte.dataNascimento", "01/01/1960",
                "contribuinte.cpfConjuge", "11144477735",
                "utilizacaoImovel.distribuicaoAreaImovel.areaOcupada", "10,0",
                "utilizacaoImovel.distribuicaoAreaUtilizada.areaProdutosVegetais", "90,0",
                "utilizacaoImovel.numeroCAR", "GO52087070123456789ABCDEF0123456789ABCDEF",
                "calculoImposto.valorTotalImovel", "500.000,00", "calculoImposto.valorBenfeitorias", "50.000,00",
                "calculoImposto.valorCulturas", "50.000,00", "calculoImposto.qtdCotas", "1");
    }

    // Sem área nem data de nascimento: erros
    public static DeclaracaoITR declaracaoComErro(String nirf) throws Exception {
        // Only two fields are filled, yet the declaration is still saved. Its errors come out only
        // when the delivery file is produced.
        return grava(nirf, "identificadorDeclaracao.niContribuinte", "11144477735",
                "identificadorDeclaracao.nomeImovel", "Sítio Incompleto");
    }

    /**
     * Takes the arguments as key/value pairs, two at a time. An odd count throws at
     * camposValores[i + 1]. The LinkedHashMap hands setCampos the fields in argument order, and a
     * repeated key keeps its first position but takes the last value.
     */
    private static DeclaracaoITR grava(String nirf, String... camposValores) throws Exception {
        DeclaracaoITR dec = ITRFacade.novaDeclaracao(nirf);
        Map<String, String> valores = new LinkedHashMap<String, String>();
        for (int i = 0; i < camposValores.length; i += 2) {
            valores.put(camposValores[i], camposValores[i + 1]);
        }
        dec.setCampos(valores);
        ITRFacade.salvarDeclaracao(dec);
        return dec;
    }

    /**
     * Snapshots every field as text, collection items such as demaisCondominos.0.ni included, so
     * two declarations compare with a single map equality.
     */
    private static Map<String, String> conteudos(DeclaracaoITR dec) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Informacao> e : dec.getMapaCampos().entrySet()) {
            m.put(e.getKey(), e.getValue().asString());
        }
        return m;
    }

    private static File arquivoRepositorio(String nirf) {
        File arquivo = new File(UtilitariosArquivo.getPathDados(), nirf + ".xml");
        // Fails here, at the path, if saving wrote the file somewhere else, instead of failing
        // later in an unrelated read.
        assertTrue(arquivo.exists());
        return arquivo;
    }

    @Before
    public void limpa() throws Exception {
        limpaRepositorio();
    }

    @Test
    public void repositorioDevolveOsMesmosValoresComItensDeColecao() throws Exception {
        declaracaoCompleta(NIRF_COMPLETA);
        // The second declaration reuses the NIRF and adds only the condominium fields. The 280,00
        // expected after reading back shows it still carries the complete declaration's values.
        DeclaracaoITR dec = grava(NIRF_COMPLETA, "imovel.pertenceCondominio", "S", "contribuinte.particCondominio", "60,00",
                "demaisCondominos.0.ni", "11144477735", "demaisCondominos.0.percentual", "40,00");
        Map<String, String> gravados = conteudos(dec);
        assertEquals("11144477735", gravados.get("demaisCondominos.0.ni"));

        ITRFacade.limparRepositorioXML();
        DeclaracaoITR lida = ITRFacade.obterDeclaracaoRepositorio(NIRF_COMPLETA);
        assertNotSame(dec, lida);
        assertSame(lida, ITRFacade.getDeclaracaoEmMemoria());
        // Every field read back from the file, the collection items included, equals what was
        // saved.
        assertEquals(gravados, conteudos(lida));
        assertEquals("280,00", lida.getCalculoImposto().getImpostoDevido().asString());
    }

    @Test
    public void arquivoAlteradoForaDoProgramaTemHashInvalido() throws Exception {
        declaracaoCompleta(NIRF_COMPLETA);
        File arquivo = arquivoRepositorio(NIRF_COMPLETA);
        String xml = FileUtils.readFileToString(arquivo, StandardCharsets.UTF_8);
        // The replaced value leaves the XML well formed, so reading fails on the hash check and
        // not on parsing. The next test writes text that is not XML and gets
        // RepositorioXMLException instead.
        FileUtils.writeStringToFile(arquivo, xml.replace("500.000,00", "5.000,00"), StandardCharsets.UTF_8);
        ITRFacade.limparRepositorioXML();
        try {
            ITRFacade.obterDeclaracaoRepositorio(NIRF_COMPLETA);
            // fail() throws AssertionError, which the catch below does not take, so the test fails
            // if no HashInvalidoException is thrown.
            fail();
        } catch (HashInvalidoException e) {
            // esperado
        }
    }

    @Test(expected = RepositorioXMLException.class)
    public void arquivoIlegivelNoRepositorio() throws Exception {
        declaracaoCompleta(NIRF_COMPLETA);
        FileUtils.writeStringToFile(arquivoRepositorio(NIRF_COMPLETA), "lixo", StandardCharsets.UTF_8);
        ITRFacade.limparRepositorioXML();
        ITRFacade.obterDeclaracaoRepositorio(NIRF_COMPLETA);
    }

    @Test
    public void declaracaoComErroNaoGeraDec() throws Exception {
        DeclaracaoITR dec = declaracaoComErro(NIRF_COM_ERRO);
        // A declaration with errors yields no Base64 content.
        assertNull(ITRUtil.obterDeclaracaoBase64(dec));
        File pasta = ITRFacade.obterPastaPadraoGravadas();
        try {
            ITRFacade.gravarParaEntrega(pasta, NIRF_COM_ERRO);
            fail();
        } catch (GeracaoTxtException e) {
            // The message names the declaration by its NIRF in formatted form (12345679 shown as
            // 1.234.567-9).
            assertTrue(e.getMessage(), e.getMessage().contains("1.234.567-9"));
        }
        // The DEC name is the NIRF followed by "-ITR-2025-ORIGI.DEC"; no file of that name may be
        // left behind.
        assertFalse(new File(pasta, NIRF_COM_ERRO + "-ITR-2025-ORIGI.DEC").exists());
    }
}
