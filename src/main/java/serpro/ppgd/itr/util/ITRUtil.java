package serpro.ppgd.itr.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringUtils;

import serpro.ppgd.gui.NavegadorHtml;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.itr.ConstantesGlobaisITR;
import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.calamidade.rs.MunicipiosRS;
import serpro.ppgd.itr.declaracao.ComplementoRecibo;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.nuvem.BarramentoITRFService;
import serpro.ppgd.itr.nuvem.UsuarioLogado;
import serpro.ppgd.itr.txt.UtilitariosTXT;
import serpro.ppgd.itr.validadores.ValidadorCIB;
import serpro.ppgd.itr.validadores.ValidadorNirf;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.util.Validador;

/**
 * Nome: ITRUtil
 * Descricao: Classe com métodos utilitários para diversas classes do PGD.
 */
public class ITRUtil {

    private static final String ARQUIVO_INI = "IRPF" + ConstantesGlobais.EXERCICIO + ".INI";

    /**
     * Constante que determina se o sistema está em estado normal
     */
    public static final int EM_PREENCHIMENTO = 0;
    /**
     * Constante que determina se o sistema está em estado de listagem de pendências
     */
    public static final int EM_PENDENCIA = 1;
    /**
     * Contante que determina se o sistemas está em estado de importação de declaração
     */
    public static final int EM_IMPORTACAO = 2;
    /**
     * Nome do arquivo a ser renderizado no browser.
     */
    private static String nomeArquivo = null;
    /**
     * Estado atual do sistema.
     */
    private static int estadoSistema = EM_PREENCHIMENTO;
    /**
     * Determina se já possui declaração aberta para edição do pgd
     */
    public static boolean temDeclaracaoAberta = false;

    /**
     * Variável que indica o path onde arquivo(txt) dec é salvo.
     */
    public static String DIR_DADOS;

    /**
     * Variável que indica se o aplicativo faz uso ou não da parte do código 
     * relacionada a acessibilidade
     */
    public static boolean usaAcessibilidade;

    //Máscaras referentes ao número de identificação do imóvel - NIRF e CIB
    private static final String MASCARA_NIRF = "*.***.***-*";
    private static final String MASCARA_CIB = "*******-*";

    /**
     * Crockford Base32 alphabet, which leaves out I, L, O and U, followed by a space that is part
     * of the accepted characters.
     */
    private static final String BASE32_CROCKFORD = "0123456789ABCDEFGHJKMNPQRSTVWXYZ ";

    /**
     * O bloco static serve para inicializar a String DIR_DADOS  que terá o 
     * caminho para a pasta de dados.
     */
    static {
        // Under Java Web Start the INI is not read: the data lives under the user's home and
        // usaAcessibilidade keeps its default of false.
        String executandoSobJWS = System.getProperty("ppgd.jws");
        if (executandoSobJWS != null && executandoSobJWS.trim().equals("true")) {
            DIR_DADOS = System.getProperty("user.home") + "/ITR" + ConstantesGlobais.EXERCICIO + "/aplicacao/dados";
        } else {
            String arqConf = UtilitariosArquivo.getPathAplicacao() + ARQUIVO_INI;

            // The INI is optional. If it is missing or unreadable, accessibility stays off and no
            // data-directory override is stored.
            if (new File(arqConf).exists()) {
                try {
                    Properties prop = new Properties();
                    try (FileInputStream in = new FileInputStream(arqConf)) {
                        prop.load(in);
                    }

                    String dirDados = (String) prop.get("aplicacao.diretorio.dados");

                    if (prop.containsKey("aplicacao.acessibilidade.habilitado")) {
                        // new Boolean(String) is true only for "true", ignoring case. Any other
                        // value turns accessibility off.
                        usaAcessibilidade = new Boolean(prop.getProperty("aplicacao.acessibilidade.habilitado")).booleanValue();
                    } else {
                        usaAcessibilidade = false;
                    }

                    // A blank value is ignored, leaving the data directory from the default
                    // properties.
                    if (dirDados != null && !dirDados.trim().equals("")) {
                        FabricaUtilitarios.getProperties().setProperty("aplicacao.diretorio.dados", dirDados);
                    }
                } catch (IOException e) {
                }
            }
            // Assigned on every non-JWS path, including when the INI is missing or fails to load.
            DIR_DADOS = UtilitariosArquivo.getPathDados();
        }

    }

    /**
     * retorna se informacoes dos quadros de avisos serão exibidos na impressão da declaração.
     */
    public static boolean isQuadroAvisosExibidos() {
        return ControladorGui.getJanelaPrincipal().isMensagensAvisoComplementaresAtivadas();
    }

    /**
     * Método que retorna a versão Java acrescida do dígito de patch, sem o dígito de release
     * @return JavaVersion
     */
    public static String getJavaVersion() {
        // Drops '.', '-' and '_', then keeps three characters: 1.8.0_292 gives 180, 11.0.2 gives
        // 110, and 17 gives 17.
        return StringUtils.left(System.getProperty("java.version").replaceAll("[.\\-_]", ""), 3);
    }

    /**
     * Método que comprime uma string indicando um caminho, colocando os terminais do final do caminho
     * no final do caminho reduzido e os terminais mais antigos no principio
     * 
     * @param path - Caminho a ser encurtado
     * @param tamMax - Quantidade máxima de caracteres
     * @param qtdIni - Quantidade de caracteres no principio
     * @return Path comprimido
     */
    public static String compactarPathString(File path, int tamMax, int qtdIni) {
        String ret = null;
        String strPath = path.getPath();

        if (strPath.length() > tamMax) {
            String inicio = strPath.substring(0, qtdIni);
            // Keeps the last tamMax - qtdIni characters. With /a/bb/ccc/dd.txt, tamMax 10 and
            // qtdIni 4, the result is "/a/ ... dd.txt". qtdIni must not exceed tamMax, or this
            // substring throws.
            String fim = strPath.substring(strPath.length() - (tamMax - qtdIni));

            int fimOffset = fim.indexOf(File.separator);
            if (fimOffset < 0) {
                fimOffset = 0;
            }

            int inicioOffset = inicio.lastIndexOf(File.separator);

            // Both ends are cut back to whole path segments and " ... " adds five characters, so
            // the result can be longer or shorter than tamMax. If inicio has no separator,
            // lastIndexOf gives -1 and the head is empty.
            ret = inicio.substring(0, inicioOffset + 1) + " ... " + fim.substring(fimOffset);
        } else {
            ret = strPath;
        }

        return ret;
    }

    /**
     * Método que acrescenta os dígitos de controle do número do recibo da declaração
     * @param numRecibo
     * @return recibo + DV formatado
     */
    public static String formatarRecibo(String numRecibo) {
        StringBuffer recibo = new StringBuffer(numRecibo);
        // Check digits are appended only to a 10-character number. Any other length is formatted
        // as received.
        if (recibo.length() == 10) {
            recibo.append(obtemDVNumRecibo(numRecibo));
        }
        return UtilitariosString.formataComPontos(recibo.toString(), 2);
    }

    /**
     * Calcula o dígito verificador do número do recibo da declaração
     * @param numRecibo
     * @return String
     */
    public static String obtemDVNumRecibo(String numRecibo) {
        String DV = "";
        int dv1 = Validador.calcularModulo11(numRecibo, null, 2);
        DV += dv1;

        // The second digit is computed over the number followed by the first digit, so the two
        // must be calculated in this order.
        int dv2 = Validador.calcularModulo11(numRecibo + dv1, null, 2);
        DV += dv2;

        return DV;
    }

    /**
     * Insere quebras de linha a cada qtdCaracteres em cada linha do texto
     * @param str
     * @param qtdCaracteres
     * @param quebraLinha
     * @return texto com as quebras de linha
     */
    public static String inserirQuebraLinha(String str, int qtdCaracteres, String quebraLinha) {
        // Each character of quebraLinha is a separate delimiter and empty tokens are skipped, so
        // blank lines disappear. Every kept line ends with quebraLinha, and empty input gives an
        // empty string.
        StringTokenizer tkStr = new StringTokenizer(str, quebraLinha);
        StringBuffer ret = new StringBuffer();

        while (tkStr.hasMoreTokens()) {
            String s = UtilitariosString.insereQuebraDeLinha(tkStr.nextToken(), qtdCaracteres, quebraLinha);
            ret.append(s + quebraLinha);
        }

        return ret.toString();
    }

    /**
     * Verifica uma data no formato dd/mm/aaaa
     * @param data
     * @return 0 se válida, 1 se vazia ou mal formada, 2 se o dia é inválido, 3 se o mês é inválido
     */
    public static int verificaData(String data) {
        // This is the blank dd/mm/aaaa mask, treated like null.
        if (data == null || data.equals("  /  /    "))
            return 1;

        int inDia, inMes, inAno, maxDia = 31;
        String token;

        // StringTokenizer merges consecutive slashes, so "01//2024" has two tokens and returns 1.
        // Tokens with spaces fail parseInt and also return 1.
        StringTokenizer tokenizer = new StringTokenizer(data, "/");

        if (tokenizer.countTokens() != 3)
            return 1;

        token = tokenizer.nextToken();

        try {
            inDia = Integer.parseInt(token);
        } catch (Exception e) {
            return 1;
        }

        token = tokenizer.nextToken();

        try {
            inMes = Integer.parseInt(token);
        } catch (Exception e) {
            return 1;
        }

        token = tokenizer.nextToken();

        try {
            inAno = Integer.parseInt(token);
        } catch (Exception e) {
            return 1;
        }

        // The month is checked before the day, so 32/13/2024 returns 3, not 2.
        if (inMes <= 0 || inMes >= 13)
            return 3;

        // The real month length covers leap years: 29/02/2024 returns 0 and 29/02/2023 returns 2.
        // The year has no range check beyond being an integer.
        maxDia = (new GregorianCalendar(inAno, inMes - 1, 1)).getActualMaximum(
                GregorianCalendar.DAY_OF_MONTH);

        if (inDia <= 0 || inDia > maxDia)
            return 2;

        return 0;
    }

    /**
     * Stores the value as given, without checking it against EM_PREENCHIMENTO, EM_PENDENCIA or
     * EM_IMPORTACAO.
     */
    public static void setEstadoSistema(int estadoSistema) {
        ITRUtil.estadoSistema = estadoSistema;
    }

    public static int getEstadoSistema() {
        return estadoSistema;
    }

    public static void exibirArquivoNavegador(byte[] bytes, String nome) {
        try {
            // A pending nomeArquivo overrides nome once and is cleared before any I/O, so the next
            // call uses its own name even if this one fails.
            String nomeArq = nomeArquivo == null ? nome : nomeArquivo;
            nomeArquivo = null;
            String caminho = null;

            // Linux e Mac gravam na pasta do usuário; os demais na pasta da aplicação
            if (FabricaUtilitarios.isLinux() || FabricaUtilitarios.isMac()) {
                caminho = UtilitariosArquivo.getPathUsuario();
            } else
                caminho = UtilitariosArquivo.getPathAplicacao();

            caminho += nomeArq;

            // An existing file with the same name is overwritten. If it is locked, for example an
            // open PDF, the exception leads to the dialog below.
            try (FileOutputStream stream = new FileOutputStream(caminho)) {
                stream.write(bytes);
            }

            NavegadorHtml.executarNavegador("file://" + caminho);

        } catch (Exception e) {
            System.err.println(e.getMessage());

            String msg = "Erro ao gerar o PDF, verifique se um PDF gerado anteriormente encontra-se aberto.";

            JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
                    msg,
                    "Erro",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Se a string tem apenas números é porque é um NIRF, senão é CIB
     * 
     * @param identificacao
     * @return Boolean
     */
    public static boolean isCIB(String identificacao) {
        // Null and empty give false. Any non-digit makes it a CIB, including the dots and hyphen
        // of a formatted NIRF such as 1.234.567-8, so pass the unformatted value.
        if (!StringUtils.isNumeric(identificacao) && !StringUtils.isEmpty(identificacao)) {
            return true;
        }
        return false;
    }

    /**
     * Formata a identificação do imóvel como CIB ou NIRF
     * 
     * @param identificacao
     * @return String
     */
    public static String formatarIdentificacaoImovel(String identificacao) {
        // Null throws here. A CIB needs at least 8 characters, and characters after the eighth are
        // dropped: abc1234x gives ABC1234-X.
        identificacao = identificacao.toUpperCase();
        if (ITRUtil.isCIB(identificacao)) {
            return identificacao.substring(0, 7) + "-" + identificacao.substring(7, 8);
        }
        return UtilitariosString.formataNIRF(identificacao);
    }

    /**
     * Remove hífens e pontos da identificação do imóvel
     * 
     * @param identificacao
     */
    public static String limparFormatacaoIdentificacaoImovel(String identificacao) {
        // Only '-' and '.' are removed; other separators such as inner spaces stay. 1.234.567-8
        // gives 12345678.
        identificacao = identificacao.trim().toUpperCase();
        identificacao = identificacao.replace("-", "");
        identificacao = identificacao.replace(".", "");
        return identificacao.trim();
    }

    public static String obterMascaraIdentificacaoImovel(String identificacao) {
        if (ITRUtil.isCIB(identificacao)) {
            return MASCARA_CIB;
        }
        return MASCARA_NIRF;
    }

    public static String obterCaracteresValidosIdentificacaoImovel() {
        // Both cases are accepted because formatarIdentificacaoImovel and
        // limparFormatacaoIdentificacaoImovel upper-case the value. The space appears twice in the
        // result.
        return BASE32_CROCKFORD + BASE32_CROCKFORD.toLowerCase();
    }

    /**
     * Valida o número do imóvel como CIB ou NIRF
     * 
     * @param numero
     */
    public static boolean isNumeroImovelValido(String numero) {
        // Null or empty input is not a CIB, so it goes to ValidadorNirf.
        if (isCIB(numero)) {
            return new ValidadorCIB().validate(numero);
        } else {
            return new ValidadorNirf().validate(numero);
        }
    }

    /**
     * Verifica se o município consta entre os municípios do RS em calamidade
     * 
     * @param codigoMunicipio
     * @return boolean
     */
    public static boolean isMunicipioCalamidadeRS(Integer codigoMunicipio) {
        // The lookup is per exercise year, so EXERCICIO must parse as an integer. An unknown code
        // is detected by comparing with MUNICIPIO_INEXISTENTE.
        MunicipiosRS municipiosRS = MunicipiosRS.obterPorcodigoTOM(
                Integer.parseInt(ConstantesGlobais.EXERCICIO), codigoMunicipio);
        return !municipiosRS.equals(MunicipiosRS.MUNICIPIO_INEXISTENTE);
    }

    /**
     * Grava a declaração para entrega e retorna o conteúdo do arquivo em Base64
     * 
     * @param dec
     * @return conteúdo em Base64, ou null em caso de erro
     */
    public static String obterDeclaracaoBase64(DeclaracaoITR dec) {
        File arquivoDEC = null;
        try {
            // The file is written to the working directory and named from the unformatted NIRF.
            // Any failure here returns null.
            arquivoDEC = ITRFacade.gravarParaEntrega(new File(System.getProperty("user.dir")), dec.getIdentificadorDeclaracao().getNirf().naoFormatado());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String caminhoDec = arquivoDEC.getAbsoluteFile().toString();
        String decBase64 = ArquivoUtil.lerArquivoToBase64(caminhoDec);
        // The temporary file is deleted only after its content has been read.
        ArquivoUtil.apagarArquivo(caminhoDec);
        return decBase64;

    }
    
    /**
     * 
     * @param recibo
     * @return conteúdo da declaração em Base64
     */
    public static String obterDeclaracaoBase64(ComplementoRecibo recibo) {
        return ArquivoUtil.lerArquivoToBase64(recibo.getPathArquivo());
    }
    
    /**
     * 
     * @param recibo
     * @return conteúdo do recibo em Base64
     */
    public static String obterReciboBase64(ComplementoRecibo recibo) {
        return obterReciboBase64(recibo.getPathArquivo());
    }
    
    /**
     * 
     * @param caminhoDeclaracao
     * @return conteúdo do recibo correspondente em Base64, ou vazio se não houver recibo
     */
    public static String obterReciboBase64(String caminhoDeclaracao) {
        File fileRec = UtilitariosTXT.getRECCorrespondente(new File(caminhoDeclaracao));
        // Returns an empty string, not null, when there is no matching REC file.
        return fileRec == null ? "" : ArquivoUtil.lerArquivoToBase64(fileRec.getAbsolutePath());
    }
    
    /**
     * 
     * @param dec
     * @return conteúdo do recibo em Base64, ou vazio se a declaração não estiver entre as transmitidas
     */
    public static String obterReciboBase64(DeclaracaoITR dec) {
        String reciboBase64 = "";
        String nomeArquivoDec = ITRFacade.obterNomeArquivoDec(dec.getIdentificadorDeclaracao());
        String pastaTransmitidas = ITRFacade.obterPastaPadraoTransmitidas().getAbsolutePath();
        File arquivoDec = new File(pastaTransmitidas.concat(File.separator).concat(nomeArquivoDec));
        // Only the default transmitted folder is searched. A declaration saved elsewhere yields an
        // empty string.
        if (arquivoDec.exists()) {
            return obterReciboBase64(arquivoDec.getAbsolutePath());
        }
        return reciboBase64;
    }
    /**
     * 
     * @param arqDec
     * @return recibo, ou null em caso de erro
     */
    public static ComplementoRecibo getRecibo(File arqDec) {
        // Exceptions are printed and swallowed, so callers must handle null.
        try {
            return ITRFacade.getRecibo(arqDec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
  
    /**
     * Metodo para enviar a VTN para o barramento com formatacao correta para aceitar
     * 
     * @param numero
     * @return
     */
    public static String formatVtn(String numero) {
        numero = numero.trim();
        // Dropping both separators makes the last two digits the cents, so the input must carry
        // exactly two decimals: 100,5 would become 1005. The example ends as 0000035227091.
        numero = numero.replace(".", "").replace(",", ""); // 352.270,91 --> 35227091
        // Values of 13 or more characters are returned as they are, with no padding or check.
        // Empty or non-digit input makes parseLong throw NumberFormatException.
        if (numero.length() >= 13) {
            return numero;
        }
        return String.format("%013d", Long.parseLong(numero));
    }
    
    /**
     * Obtem usuario que fez login no gov (ouro para acessar o ITR)
     * 
     * @param usuarioDec
     * @return usuario logado
     */
    public static UsuarioLogado obterUsuarioLogado(String usuarioDec) {
    	UsuarioLogado user;
        // When ACESSO_GOV is off, a local user is built with level ouro. A CPF goes into sub;
        // anything else goes into cnpj with an empty sub.
        if (ConstantesGlobaisITR.ACESSO_GOV) {
            user = BarramentoITRFService.getUsuarioLogado();
        } else {
        	user = new UsuarioLogado();
        	user.setNivelAcessoGov("ouro");
        	if (CpfCnpjUtil.isCPF(usuarioDec)) {
        		user.setSub(usuarioDec);
        		user.setDataNascimento("");
        	} else {
        		user.setCnpj(usuarioDec);
        		user.setSub("");
        		user.setDataNascimento("");
        	}
        }
        return user;
    }

}
