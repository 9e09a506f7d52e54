package serpro.ppgd.itr.declaracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import javax.swing.UIManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import serpro.ppgd.RespostaDialogo;
import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.ITRFacadeTest;
import serpro.ppgd.itr.atividadeextrativa.AtividadeExtrativa;
import serpro.ppgd.itr.atividadepecuaria.AreaServidaPastagem;
import serpro.ppgd.itr.calculoimposto.CalculoImposto;
import serpro.ppgd.itr.contribuinte.Contribuinte;
import serpro.ppgd.itr.demaiscondominos.Condomino;
import serpro.ppgd.itr.imovel.Imovel;
import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.itr.utilizacaoimovel.DistribuicaoAreaImovel;
import serpro.ppgd.itr.utilizacaoimovel.DistribuicaoAreaUtilizada;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/** Regras da declaração, com os campos alterados como o usuário faz (Informacao.editar). */
public class DeclaracaoITRTest {

    /**
     * Look-and-feel labels, matching the buttons the JOptionPane shows.
     */
    private static final String OK = UIManager.getString("OptionPane.okButtonText");
    private static final String CANCELAR = UIManager.getString("OptionPane.cancelButtonText");
    /**
     * Formatted CPF with valid check digits, used for the representative, the contribuinte and the
     * inventariante.
     */
    private static final String CPF = "529.982.247-25";

    // Um diálogo inesperado, sem resposta, bloquearia o teste
    @Rule
    public Timeout limite = Timeout.seconds(60);

    /**
     * Set by nova(); every helper below reads it.
     */
    private DeclaracaoITR dec;

    // Como a janela principal: nova declaração (num repositório vazio), que passa a ser a aberta
    private DeclaracaoITR nova() throws Exception {
        // The repository is emptied each time, so no test sees another's declaration.
        ITRFacadeTest.limpaRepositorio();
        dec = ITRFacade.novaDeclaracao(ITRFacadeTest.NIRF_COMPLETA);
        ITRFacade.setDeclaracaoAberta(dec);
        return dec;
    }

    private Imovel imovel() {
        return dec.getImovel();
    }

    private DistribuicaoAreaImovel dai() {
        return dec.getUtilizacaoImovel().getDistribuicaoAreaImovel();
    }

    private DistribuicaoAreaUtilizada dau() {
        return dec.getUtilizacaoImovel().getDistribuicaoAreaUtilizada();
    }

    private CalculoImposto calc() {
        return dec.getCalculoImposto();
    }

    private Contribuinte contrib() {
        return dec.getContribuinte();
    }

    private static void edita(Informacao campo, String valor) {
        // editar returns false when a rule or popup refuses the value; the failure message shows
        // "campo <- valor".
        assertTrue(campo.getNomeCampo() + " <- " + valor, campo.editar(valor));
    }

    // Pendências do campo, como "severidade:mensagem"
    private List<String> pendencias(Informacao campo) {
        List<String> lista = new ArrayList<String>();
        // Rechecks the whole declaration on each call and keeps only pendencies of this very field
        // object, by identity rather than equals.
        for (Pendencia p : FabricaUtilitarios.verificarPendencias(dec)) {
            if (p.getInformacao() == campo) {
                lista.add(p.getSeveridade() + ":" + p.getMensagem());
            }
        }
        return lista;
    }

    /**
     * Compares by message key, so the assertions follow the catalogue's wording.
     */
    private static String m(String chave) {
        return MensagemUtil.getMensagem(chave);
    }

    /**
     * Only área total and produtos vegetais are set, so aproveitável equals the total and GU =
     * utilizada / total x 100. Null leaves GU at 0. dec keeps this declaration for later asserts.
     */
    private String aliquota(String areaTotal, String areaUtilizada) throws Exception {
        nova();
        edita(imovel().getAreaTotal(), areaTotal);
        if (areaUtilizada != null) {
            edita(dau().getAreaProdutosVegetais(), areaUtilizada);
        }
        return calc().getAliquota().asString();
    }

    /*
     * Petrolina (PE, Polígono das Secas): 350 ha, APP 30 + reserva legal 70 -> tributável 250; ocupada 10 -> aproveitável 240;
     * produtos vegetais 100 + pastagens 80 = 180 -> GU 75%; L1 1.000.000 - L2 100.000 - L3 50.000 = VTN 850.000.
     */
    private void cenario() throws Exception {
        nova();
        edita(imovel().getUf(), "PE");
        // Together with PE, this is the Petrolina of the comment above.
        edita(imovel().getMunicipio(), "2491");
        edita(imovel().getAreaTotal(), "350,0");
        edita(dai().getAreaPreservacaoPermanente(), "30,0");
        edita(dai().getAreaReservaLegal(), "70,0");
        edita(dai().getAreaOcupada(), "10,0");
        edita(dau().getAreaProdutosVegetais(), "100,0");
        edita(dau().getAreaPastagens(), "80,0");
        edita(calc().getValorTotalImovel(), "1.000.000,00");
        edita(calc().getValorBenfeitorias(), "100.000,00");
        edita(calc().getValorCulturas(), "50.000,00");
        // Three quotas are asked for; they hold while the imposto stays high.
        edita(calc().getQtdCotas(), "3");
    }

    @Test
    public void aliquotaPelaTabelaDaLei9393() throws Exception {
        // Área total x grau de utilização (> 80, 65-80, 50-65, 30-50, até 30)
        assertEquals("0,03", aliquota("50,0", "50,0"));       // 50 ha exatos, GU 100
        // 40 of 50 ha: GU 80 exact falls in the 65-80 band, not above 80.
        assertEquals("0,20", aliquota("50,0", "40,0"));       // GU 80 exato
        // 50,1 ha leaves the up-to-50 row, so GU 100 now gives 0,07.
        assertEquals("0,07", aliquota("50,1", "50,1"));
        // 30 of 100: GU 30 exact is in the lowest band.
        assertEquals("2,00", aliquota("100,0", "30,0"));      // GU 30 exato
        assertEquals("0,80", aliquota("200,0", "130,0"));     // 200 ha, GU 65
        assertEquals("2,30", aliquota("500,0", "250,0"));     // 500 ha, GU 50
        assertEquals("4,70", aliquota("1000,0", "300,0"));    // 1.000 ha, GU 30
        assertEquals("1,60", aliquota("2000,0", "1302,0"));   // GU 65,1
        assertEquals("0,30", aliquota("5000,0", "4005,0"));   // 5.000 ha, GU 80,1
        // Above 5.000 ha with GU 0: 20,00, the highest rate in the table.
        assertEquals("20,00", aliquota("5000,1", null));      // GU 0

        // Sem área utilizada (GU 0) a alíquota ainda segue a faixa da área total; imposto mínimo de R$ 10,00
        assertEquals("1,00", aliquota("40,0", null));
        // No VTN is entered, so the imposto is the minimum.
        assertEquals("10,00", calc().getImpostoDevido().asString());
        edita(imovel().getAreaTotal(), "100,0");
        // Same declaration, now 100 ha: 2,00 at GU 0, the same as 100 ha at GU 30 above.
        assertEquals("2,00", calc().getAliquota().asString());

        // Imune ou isento: alíquota e imposto zero
        edita(imovel().getIsento(), "S");
        assertEquals("0,00", calc().getAliquota().asString());
        assertEquals("0,00", calc().getImpostoDevido().asString());
    }

    @Test
    public void cenarioCalculaAreasGrauAliquotaVtnImpostoEQuotas() throws Exception {
        cenario();
        // 350 - 30 APP - 70 reserva legal.
        assertEquals("250,0", dai().getAreaTributavel().asString());
        // 250 - 10 ocupada.
        assertEquals("240,0", dai().getAreaAproveitavel().asString());
        // 100 produtos vegetais + 80 pastagens.
        assertEquals("180,0", dau().getAreaUtilizadaPelaAR().asString());
        // 180 / 240 = 75%.
        assertEquals("75,0", dec.getUtilizacaoImovel().getGrauUtilizacao().asString());
        assertEquals("0,60", calc().getAliquota().asString());                       // 200-500 ha, GU 65-80
        // 1.000.000 - 100.000 - 50.000.
        assertEquals("850.000,00", calc().getValorTerraNua().asString());
        // VTN tributável = 850.000 x 250 / 350; imposto = 607.142,86 x 0,60%
        assertEquals("607.142,86", calc().getMapaCampos().get("valorTerraNuaTributavel").asString());
        // 607.142,86 x 0,006 = 3.642,857, rounded to 3.642,86.
        assertEquals("3.642,86", calc().getImpostoDevido().asString());
        // The three requested quotas are kept.
        assertEquals("3", calc().getQtdCotas().asString());

        // VTN baixo (o aviso de divergência do SIPT é confirmado): VTN 28.000 -> VTNt 20.000 -> imposto 120: 2 quotas de 60
        RespostaDialogo resposta = new RespostaDialogo(OK, OK, OK);
        // 178.000 - 150.000 = VTN 28.000; x 250/350 = 20.000; x 0,60% = 120,00. Each of the three
        // OK answers goes to the SIPT warning raised by one of the three edits of this field.
        edita(calc().getValorTotalImovel(), "178.000,00");
        assertEquals("28.000,00", calc().getValorTerraNua().asString());
        assertEquals("120,00", calc().getImpostoDevido().asString());
        assertEquals("2", calc().getQtdCotas().asString());
        // Imposto 60 (< 100): quota única
        edita(calc().getValorTotalImovel(), "164.000,00");
        // 164.000 leaves VTN 14.000, VTNt 10.000 and imposto 60,00.
        assertEquals("60,00", calc().getImpostoDevido().asString());
        assertEquals("1", calc().getQtdCotas().asString());
        // VTN zero: imposto mínimo de R$ 10,00, sempre em quota única
        edita(calc().getValorTotalImovel(), "150.000,00");
        // 150.000 exactly cancels benfeitorias and culturas, so VTN is 0.
        resposta.aguarda();
        assertEquals("10,00", calc().getImpostoDevido().asString());
        // The edit itself is accepted, yet the quota count falls back to 1.
        edita(calc().getQtdCotas(), "3");
        assertEquals("1", calc().getQtdCotas().asString());
        assertEquals(3, resposta.titulos.size());
        // The warning's title is the field name.
        assertEquals(calc().getValorTotalImovel().getNomeCampo(), resposta.titulos.get(0));
    }

    @Test
    public void vtnDoMunicipioVelEDivergencia() throws Exception {
        cenario();
        // Petrolina: V1 12.000, V2 3.500, V3 2.000, V4 1.000 por ha
        // APP e RL 100 x V4 + ocupada 10 x menor (V4) + produtos vegetais 100 x V1 + pastagens 80 x menor(V2, V3)
        assertEquals("1.470.000,00", dec.calculaVTN().asString());

        // VEL20: com o VTN do sistema, VTNt 1.050.000 e imposto 6.300,00
        assertEquals("2.657,14", dec.calculaVEL20().asString());
        // VEL20: 1.470.000 x 250/350 = 1.050.000, x 0,6% = 6.300,00; 6.300,00 - 3.642,86 =
        // 2.657,14. Computing it leaves the declared values and the imposto unchanged.
        assertEquals("1.000.000,00", calc().getValorTotalImovel().asString());
        assertEquals("100.000,00", calc().getValorBenfeitorias().asString());
        assertEquals("50.000,00", calc().getValorCulturas().asString());
        assertEquals("3.642,86", calc().getImpostoDevido().asString());
        assertEquals("3", calc().getQtdCotas().asString());
        // VEL18: sem as áreas ambientais, aproveitável 340, GU 52,9 (1,30%) sobre VTN 850.000 = 11.050,00
        assertEquals("7.407,14", dec.calculaVEL18().asString());
        // VEL18: GU 180 / 340 = 52,9, so 1,30%; 850.000 x 1,30% = 11.050,00, minus 3.642,86 =
        // 7.407,14. APP, reserva and GU are left as they were.
        assertEquals("30,0", dai().getAreaPreservacaoPermanente().asString());
        assertEquals("70,0", dai().getAreaReservaLegal().asString());
        assertEquals("75,0", dec.getUtilizacaoImovel().getGrauUtilizacao().asString());
        assertEquals("3.642,86", calc().getImpostoDevido().asString());

        // At VTN 850.000, paramVEL20 has no divergence pendency.
        assertTrue(pendencias(calc().getParamVEL20()).isEmpty());
        // VTN 50.000 (< 80% de 1.470.000) com VEL 6.085,71 (> 5.000): confirmação; Cancelar mantém o valor
        RespostaDialogo resposta = new RespostaDialogo(CANCELAR, OK);
        // 200.000 - 150.000 = VTN 50.000, under 80% of 1.470.000 (1.176.000). VEL20: 50.000 x
        // 250/350 x 0,6% = 214,29, and 6.300,00 - 214,29 = 6.085,71. Cancelar answers this edit
        // and refuses it; OK answers the next.
        assertFalse(calc().getValorTotalImovel().editar("200.000,00"));
        assertEquals("1.000.000,00", calc().getValorTotalImovel().asString());
        assertEquals("850.000,00", calc().getValorTerraNua().asString());
        edita(calc().getValorTotalImovel(), "200.000,00");
        resposta.aguarda();
        assertEquals("50.000,00", calc().getValorTerraNua().asString());
        // Once accepted, the divergence remains as severity 2 pendency 110205 on paramVEL20.
        assertEquals("[2:" + m("110205") + "]", pendencias(calc().getParamVEL20()).toString());
    }

    @Test
    public void obrigadoDeclarar() throws Exception {
        nova();
        // A fresh declaration with nothing filled is obliged.
        assertTrue(dec.obrigadoDeclarar());
        edita(imovel().getAreaTotal(), "20,0");
        edita(imovel().getIsento(), "S");
        assertTrue(dec.obrigadoDeclarar());                    // sem motivo
        edita(imovel().getMotivoIsencao(), "A");
        assertFalse(dec.obrigadoDeclarar());
        // Retificadora obliges even an exempt property that has a motive.
        edita(dec.getIdentificadorDeclaracao().getRetificadora(), "S");
        assertTrue(dec.obrigadoDeclarar());
        edita(dec.getIdentificadorDeclaracao().getRetificadora(), "N");
        edita(imovel().getPertenceCondominio(), "S");
        edita(dec.getDemaisCondominos().getTotalCondominos(), "12");
        assertTrue(dec.obrigadoDeclarar());                    // mais de 11 condôminos
        // Eleven condôminos do not oblige.
        edita(dec.getDemaisCondominos().getTotalCondominos(), "11");
        assertFalse(dec.obrigadoDeclarar());
        Condomino condomino = dec.getDemaisCondominos().novoObjeto();
        dec.getDemaisCondominos().add(condomino);
        // edita asserts that editar returned true, so the invalid CPF is stored and only
        // obrigadoDeclarar reflects it.
        edita(condomino.getNi(), "111.111.111-12");
        assertTrue(dec.obrigadoDeclarar());                    // CPF de condômino inválido
    }

    @Test
    public void validadoresDoContribuinteEDoRecibo() throws Exception {
        nova();
        Informacao nasc = contrib().getDataNascimento();
        // An empty birth date is an error.
        assertEquals("[3:" + m("100030") + "]", pendencias(nasc).toString());
        // Each date leaves exactly one pendency. 1981 is not a leap year, so 29/02 is only a
        // warning; 1849 is an error and 1899 a warning. The year comes from Calendar, so the last
        // case stays in the future whenever the test runs.
        String[][] casos = {{"31/02/1980", "3:Data com dia inválido."}, {"29/02/1981", "2:" + m("110441")},
                {"10/13/1980", "3:Data com mês inválido."}, {"31/12/1849", "3:" + m("100115")},
                {"01/01/1899", "2:" + m("110280")}, {"01/01/" + (Calendar.getInstance().get(Calendar.YEAR) + 1), "2:" + m("100120")}};
        for (String[] caso : casos) {
            edita(nasc, caso[0]);
            assertEquals(caso[0], "[" + caso[1] + "]", pendencias(nasc).toString());
        }
        // 1900 passes with no pendency.
        edita(nasc, "01/01/1900");
        assertTrue(pendencias(nasc).isEmpty());

        edita(contrib().getNomeRepresentante(), "Fulano de Tal");
        // A representative name without CPF puts the error on the CPF field; a CPF without a name
        // (below) puts it on the name field.
        assertEquals("[3:" + m("100075") + "]", pendencias(contrib().getCpfRepresentante()).toString());
        edita(contrib().getNomeRepresentante(), "");
        edita(contrib().getCpfRepresentante(), CPF);
        assertEquals("[3:" + m("100080") + "]", pendencias(contrib().getNomeRepresentante()).toString());
        edita(contrib().getNi(), CPF);
        // An inventariante with the contribuinte's own CPF is an error on the inventariante.
        edita(contrib().getCpfInventariante(), CPF);
        assertEquals("[3:" + m("100015") + "]", pendencias(contrib().getCpfInventariante()).toString());

        // Recibo da declaração anterior: só na retificadora, com DVs válidos
        Informacao recibo = dec.getIdentificadorDeclaracao().getNumeroReciboDeclaracaoAnterior();
        // Refused while the declaration is not a retificadora.
        assertFalse(recibo.editar("1234567890"));
        edita(dec.getIdentificadorDeclaracao().getRetificadora(), "S");
        // A retificadora with an empty receipt gets error 186.
        assertEquals("[3:" + m("186") + "]", pendencias(recibo).toString());
        String dv = ITRUtil.obtemDVNumRecibo("1234567890");
        // Ten digits plus two check digits. Swapping the first check digit for another digit gives
        // error 187; the correct pair clears it.
        edita(recibo, "1234567890" + (dv.charAt(0) == '9' ? "0" : "9") + dv.charAt(1));
        assertEquals("[3:" + m("187") + "]", pendencias(recibo).toString());
        edita(recibo, "1234567890" + dv);
        assertTrue(pendencias(recibo).isEmpty());
    }

    @Test
    public void areasQueUltrapassamAAproveitavel() throws Exception {
        cenario();
        // Produtos vegetais 170 -> utilizada 250 > aproveitável 240: recusado
        RespostaDialogo resposta = new RespostaDialogo(OK, OK);
        // 170 + 80 = 250 utilizada > 240 aproveitável. Each refusal shows one OK popup titled with
        // the field's name.
        assertFalse(dau().getAreaProdutosVegetais().editar("170,0"));
        // APP 100 -> aproveitável 170 < utilizada 180: recusado
        assertFalse(dai().getAreaPreservacaoPermanente().editar("100,0"));
        // APP 100 gives tributável 350 - 100 - 70 = 180 and aproveitável 170, under the 180
        // utilizada.
        resposta.aguarda();
        assertEquals("[" + dau().getAreaProdutosVegetais().getNomeCampo() + ", "
                + dai().getAreaPreservacaoPermanente().getNomeCampo() + "]", resposta.titulos.toString());
        assertEquals("100,0", dau().getAreaProdutosVegetais().asString());
        assertEquals("30,0", dai().getAreaPreservacaoPermanente().asString());
        assertEquals("240,0", dai().getAreaAproveitavel().asString());
        // Refused edits leave the calculation as before.
        assertEquals("3.642,86", calc().getImpostoDevido().asString());

        // Área total 250 -> aproveitável 140 < 180: confirmação; Cancelar mantém, OK aplica e apaga as áreas
        resposta = new RespostaDialogo(CANCELAR, OK);
        // A 250 total gives tributável 250 - 30 - 70 = 150 and aproveitável 140 < 180. Cancelar
        // refuses; the next OK applies.
        assertFalse(imovel().getAreaTotal().editar("250,0"));
        assertEquals("350,0", imovel().getAreaTotal().asString());
        assertEquals("240,0", dai().getAreaAproveitavel().asString());
        assertEquals("75,0", dec.getUtilizacaoImovel().getGrauUtilizacao().asString());
        edita(imovel().getAreaTotal(), "250,0");
        resposta.aguarda();
        assertEquals("250,0", imovel().getAreaTotal().asString());
        // With the areas wiped, aproveitável equals the new 250 total and GU drops to 0.
        assertEquals("250,0", dai().getAreaAproveitavel().asString());
        assertTrue(dai().getAreaPreservacaoPermanente().isVazio());
        assertTrue(dau().getAreaProdutosVegetais().isVazio());
        assertEquals("0,0", dec.getUtilizacaoImovel().getGrauUtilizacao().asString());

        // Área total negativa: confirmada no primeiro popup, recusada no seguinte; o campo volta ao que tinha
        resposta = new RespostaDialogo(OK, OK);
        // The first popup is confirmed, yet the second refuses, so editar still returns false.
        assertFalse(imovel().getAreaTotal().editar("-5"));
        resposta.aguarda();
        assertEquals("250,0", imovel().getAreaTotal().asString());
        assertEquals("250,0", dai().getAreaAproveitavel().asString());
    }

    /*
     * Goiânia, 300 ha (enquadrado), APP 30 -> aproveitável 270: as fichas de atividade dão as áreas de pastagens e de
     * exploração extrativa da área utilizada. Porto Alegre, em calamidade, aceita a área de frustração de safra.
     */
    @Test
    public void atividadesDoImovelEnquadradoECalamidade() throws Exception {
        nova();
        edita(imovel().getUf(), "GO");
        edita(imovel().getMunicipio(), "9373");
        // 300 ha with APP 30 gives aproveitável 270.
        edita(imovel().getAreaTotal(), "300,0");
        edita(dai().getAreaPreservacaoPermanente(), "30,0");
        AreaServidaPastagem pastagem = dec.getAtividadePecuaria().getAreaServidaPastagem();

        // Pastagem aceita: até rebanho / índice de lotação (0,80 em Goiânia); mais a em formação, é a de pastagens
        edita(pastagem.getPastagemPlantada(), "200,0");
        // With no animals yet, the 200 planted is taken whole.
        assertEquals("200,0", pastagem.getPastagemDeclarada().asString());
        edita(dec.getMapaCampos().get("atividadePecuaria.areaServidaPastagem.quantidadeAnimais"), "120");
        // 120 animals / 0,80 = 150 ha, so the accepted pastagem is capped there.
        assertEquals("150,0", pastagem.getPastagemDeclarada().asString());
        edita(pastagem.getPastagemEmFormacao(), "20,0");
        // 150 accepted + 20 em formação = 170.
        assertEquals("170,0", dau().getAreaPastagens().asString());

        // Exploração extrativa: o produto com quantidade só conta com a produção informada
        AtividadeExtrativa extrativa = dec.getAtividadeExtrativa();
        edita(extrativa.getBabacu().getArea(), "40,0");
        edita(extrativa.getOutros().getArea(), "10,0");
        // Babaçu has no production yet, so only the 10 ha of outros count.
        assertEquals("10,0", dau().getAreaExploracaoExtrativa().asString());
        edita(extrativa.getBabacu().getQtdProduzida(), "5");
        // With production, 40 + 10 = 50, carried into the área utilizada.
        assertEquals("50,0", extrativa.getAreaExploracaoExtrativa().asString());
        assertEquals("50,0", dau().getAreaExploracaoExtrativa().asString());

        // Utilizada 170 + 50 + 10 = 230 de 270: GU 85,2, alíquota de 200 a 500 ha acima de 80
        edita(dau().getAreaProdutosVegetais(), "10,0");
        // 170 + 50 + 10 = 230, and 230 / 270 = 85,19, shown as 85,2.
        assertEquals("85,2", dec.getUtilizacaoImovel().getGrauUtilizacao().asString());
        // 300 ha is in the 200-500 band; above GU 80 the rate is 0,10.
        assertEquals("0,10", calc().getAliquota().asString());

        // Frustração de safra em Porto Alegre (calamidade): confirmada; a troca por Caxias do Sul, fora da relação,
        // pede confirmação; Cancelar mantém o município, OK o troca e anula a área
        edita(imovel().getUf(), "RS");
        edita(imovel().getMunicipio(), "8801");
        // Answers in order: OK to the calamity confirmation when frustração is entered, Cancelar
        // to the first change of município, OK to the second.
        RespostaDialogo resposta = new RespostaDialogo(OK, CANCELAR, OK);
        edita(dau().getAreaFrustracaoSafra(), "10,0");
        // Refused, so the frustração stays.
        assertFalse(imovel().getMunicipio().editar("8599"));
        assertEquals("10,0", dau().getAreaFrustracaoSafra().asString());
        edita(imovel().getMunicipio(), "8599");
        resposta.aguarda();
        String municipio = imovel().getMunicipio().getNomeCampo();
        // The first dialog's title is not a field name; the other two carry the município field's
        // name.
        assertEquals("[ITR 2025, " + municipio + ", " + municipio + "]", resposta.titulos.toString());
        assertTrue(dau().getAreaFrustracaoSafra().isVazio());
    }

    @Test
    public void mudancaParaIsentoECondominioConfirmaEApagaOsDados() throws Exception {
        cenario();
        RespostaDialogo resposta = new RespostaDialogo(CANCELAR, OK);
        // Cancelar refuses, so areas and imposto stay.
        assertFalse(imovel().getIsento().editar("S"));
        assertEquals("N", imovel().getIsento().asString());
        assertEquals("30,0", dai().getAreaPreservacaoPermanente().asString());
        assertEquals("3.642,86", calc().getImpostoDevido().asString());
        edita(imovel().getIsento(), "S");
        resposta.aguarda();
        assertEquals("[" + imovel().getIsento().getNomeCampo() + ", " + imovel().getIsento().getNomeCampo() + "]",
                resposta.titulos.toString());
        // After OK, the areas and values are wiped and the imposto is zero.
        assertTrue(dai().getAreaPreservacaoPermanente().isVazio());
        assertTrue(dau().getAreaPastagens().isVazio());
        assertTrue(calc().getValorTotalImovel().isVazio());
        assertEquals("0,00", calc().getImpostoDevido().asString());

        edita(imovel().getPertenceCondominio(), "S");
        edita(dec.getDemaisCondominos().getTotalCondominos(), "2");
        // One condômino in the list, besides the total of 2.
        dec.getDemaisCondominos().add(dec.getDemaisCondominos().novoObjeto());
        resposta = new RespostaDialogo(CANCELAR, OK);
        // Cancelar keeps the list; OK empties both the list and the total.
        assertFalse(imovel().getPertenceCondominio().editar("N"));
        assertEquals(1, dec.getDemaisCondominos().size());
        edita(imovel().getPertenceCondominio(), "N");
        resposta.aguarda();
        assertEquals(0, dec.getDemaisCondominos().size());
        assertTrue(dec.getDemaisCondominos().getTotalCondominos().isVazio());
    }

    @Test
    public void pequenaGlebaEmCondominio() throws Exception {
        nova();
        edita(imovel().getUf(), "GO");
        edita(imovel().getMunicipio(), "9373");                // Goiânia: pequena gleba até 30 ha
        edita(imovel().getAreaTotal(), "100,0");
        edita(imovel().getIsento(), "S");
        edita(imovel().getMotivoIsencao(), "C");
        edita(imovel().getPertenceCondominio(), "S");
        edita(dec.getDemaisCondominos().getTotalCondominos(), "1");
        // 50% of 100 ha = 50 ha, above Goiânia's 30. That gives error 110445 on área total, and
        // the declaration is obliged.
        edita(contrib().getParticCondominio(), "50");          // fração ideal 50 ha
        assertEquals("[3:" + m("110445") + "]", pendencias(imovel().getAreaTotal()).toString());
        assertTrue(dec.obrigadoDeclarar());
        edita(contrib().getParticCondominio(), "30");          // 30 ha
        Condomino condomino = dec.getDemaisCondominos().novoObjeto();
        dec.getDemaisCondominos().add(condomino);
        // The contribuinte is at 30 ha, but the condômino at 70% holds 70 ha, so the error
        // remains.
        edita(condomino.getPercentual(), "70");                // condômino com 70 ha
        assertEquals("[3:" + m("110445") + "]", pendencias(imovel().getAreaTotal()).toString());
        edita(condomino.getPercentual(), "30");
        // With every share at 30 ha, the error goes and the exempt declaration is no longer
        // obliged.
        assertTrue(pendencias(imovel().getAreaTotal()).isEmpty());
        assertFalse(dec.obrigadoDeclarar());

        // Em Petrolina (Polígono das Secas) a pequena gleba vai até 50 ha
        edita(imovel().getUf(), "PE");
        edita(imovel().getMunicipio(), "2491");
        edita(contrib().getParticCondominio(), "50");
        // 50% = 50 ha is within Petrolina's 50.
        assertTrue(pendencias(imovel().getAreaTotal()).isEmpty());
    }

    @Test
    public void numeroDoCar() throws Exception {
        nova();
        edita(imovel().getUf(), "GO");
        Informacao car = dec.getUtilizacaoImovel().getNumeroCAR();
        // 32 hexadecimal characters in mixed case; they follow the UF and the seven-digit
        // municipality code. Every CAR pendency below is severity 2.
        String hex = "0123456789abcdef0123456789ABCDEF";
        edita(car, "GO5208707" + hex);                         // antes do município: só a UF é conferida
        assertTrue(pendencias(car).isEmpty());
        edita(car, "");
        edita(imovel().getMunicipio(), "9373");                // IBGE 52 / 08707
        // An empty CAR once the município is known gives warning 219.
        assertEquals("[2:" + m("219") + "]", pendencias(car).toString());
        edita(car, "MT5208707" + hex);
        // A UF prefix other than the property's gives 110253.
        assertEquals("[2:" + m("110253") + "]", pendencias(car).toString());
        edita(car, "GO5108707" + hex);
        // State digits 51 instead of 52 give 110254.
        assertEquals("[2:" + m("110254") + "]", pendencias(car).toString());
        edita(car, "GO5208708" + hex);
        // Municipality digits 08708 instead of 08707 give 110255.
        assertEquals("[2:" + m("110255") + "]", pendencias(car).toString());
        edita(car, "go5208707" + hex);
        // A lowercase UF prefix passes.
        assertTrue(pendencias(car).isEmpty());
    }
}
