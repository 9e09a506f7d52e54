/*
 * Stores each ITR declaration as a Properties XML file named by its unformatted NIRF in the data
 * folder. Each file carries a SHA-256 hash of its entries and a not-modified flag, and loaded
 * declarations are cached in a static map keyed by NIRF. Two static references track the
 * declaration in memory and the one open on screen: opening a declaration also puts it in memory,
 * and every load replaces the in-memory one. Loading checks the hash before building the
 * declaration, and saving writes only when a field value differs from the file. Each write
 * recomputes the hash.
 */
package serpro.ppgd.itr;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.itr.declaracao.ComplementoRecibo;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.txt.UtilitariosTXT;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Fachada da declaração do ITR: repositório (um arquivo XML por declaração na pasta de dados),
 * declaração em memória, declaração aberta na tela e arquivos de entrega.
 */
public class ITRFacade {

    // Chaves de controle do arquivo do repositório (as demais são os campos, pelo caminho)
    private static final String CHAVE_HASH = "hash";
    /**
     * The flag is set to Logico.NAO on each save that writes and to Logico.SIM by
     * definirDeclaracaoComoNaoModificada. It is left out of the compared and loaded fields but
     * included in the hash.
     */
    private static final String CHAVE_NAO_MODIFICADA = "naoModificada";
    /**
     * getListaIdDeclaracoes takes the keys starting with this prefix and strips it, building an
     * identifier without loading the whole declaration.
     */
    private static final String PREFIXO_IDENTIFICADOR = "identificadorDeclaracao.";

    // Declarações carregadas, por NIRF
    private static final Map<String, DeclaracaoITR> repositorio = new HashMap<String, DeclaracaoITR>();

    /**
     * Can differ from the open declaration, because obterDeclaracaoRepositorio sets it for
     * whatever NIRF was last loaded, for example for pending checks or delivery.
     */
    private static DeclaracaoITR declaracaoEmMemoria;

    private static DeclaracaoITR declaracaoAberta;

    public static DeclaracaoITR getDeclaracaoEmMemoria() {
        return declaracaoEmMemoria;
    }

    public static void setDeclaracaoEmMemoria(DeclaracaoITR dec) {
        declaracaoEmMemoria = dec;
    }

    public static DeclaracaoITR getDeclaracaoAberta() {
        return declaracaoAberta;
    }

    // A declaração aberta antes (fechada ou trocada) sai do cache
    public static void setDeclaracaoAberta(DeclaracaoITR dec) {
        // The comparison is by reference: reopening the same object keeps its cache entry, while a
        // different object drops the old NIRF entry before the new one is stored.
        if (declaracaoAberta != null && declaracaoAberta != dec) {
            repositorio.remove(nirf(declaracaoAberta));
        }
        declaracaoAberta = dec;
        // Passing null clears only the open reference; the in-memory declaration keeps its old
        // value.
        if (dec != null) {
            repositorio.put(nirf(dec), dec);
            declaracaoEmMemoria = dec;
        }
    }

    public static void limparRepositorioXML() {
        repositorio.clear();
    }

    // Libera a declaração do identificador, a não ser que seja a aberta na tela
    public static void liberarDeclaracao(IdentificadorDeclaracao id) {
        // The unformatted NIRF is the same key used for cache entries and file names.
        String nirf = id.getNirf().naoFormatado();
        if (declaracaoAberta != null && nirf(declaracaoAberta).equals(nirf)) {
            return;
        }
        repositorio.remove(nirf);
        // If the released declaration was the one in memory, memory falls back to the open
        // declaration, which may be null.
        if (declaracaoEmMemoria != null && nirf(declaracaoEmMemoria).equals(nirf)) {
            declaracaoEmMemoria = declaracaoAberta;
        }
    }

    // Cria a declaração do imóvel e a grava no repositório (se já existe, carrega a gravada)
    public static DeclaracaoITR novaDeclaracao(String nirf) throws RepositorioXMLException, HashInvalidoException {
        // An existing file wins, so a second call with the same NIRF returns the saved data
        // instead of a blank declaration.
        if (arquivoRepositorio(nirf).exists()) {
            return obterDeclaracaoRepositorio(nirf);
        }
        IdentificadorDeclaracao id = new IdentificadorDeclaracao();
        id.getNirf().setConteudo(nirf);
        DeclaracaoITR dec = new DeclaracaoITR(id);
        // The file does not exist yet, so salvarDeclaracao finds an empty stored set and writes
        // the defaults; this path does not change the in-memory declaration.
        salvarDeclaracao(dec);
        return dec;
    }

    // Carrega a declaração do repositório (ou do cache), que passa a ser a declaração em memória; null se não existe
    public static DeclaracaoITR obterDeclaracaoRepositorio(String nirf) throws RepositorioXMLException, HashInvalidoException {
        // A cache hit skips the disk and the hash check, so a file edited after loading is not
        // reread until its entry is removed.
        DeclaracaoITR dec = repositorio.get(nirf);
        if (dec == null) {
            File arquivo = arquivoRepositorio(nirf);
            if (!arquivo.exists()) {
                return null;
            }
            Properties prop = lerArquivo(arquivo);
            // The hash covers every entry except the hash itself, including the not-modified flag;
            // a file with no hash key compares against null and also throws.
            if (!calcularHash(prop).equals(prop.getProperty(CHAVE_HASH))) {
                throw new HashInvalidoException("O arquivo " + arquivo + " foi alterado fora do programa.");
            }
            dec = new DeclaracaoITR(new IdentificadorDeclaracao());
            // Os campos na ordem da declaração; depois os itens de coleções
            Map<String, String> valores = new LinkedHashMap<String, String>();
            for (String caminho : dec.getMapaCampos().keySet()) {
                if (prop.containsKey(caminho)) {
                    valores.put(caminho, prop.getProperty(caminho));
                }
            }
            // Keys that are not declaration fields, such as collection items, follow in TreeSet
            // string order, so for example "x.10" comes before "x.2".
            for (String chave : new TreeSet<String>(prop.stringPropertyNames())) {
                // The control keys are skipped so they never reach setCampos.
                if (!valores.containsKey(chave) && !chave.equals(CHAVE_HASH) && !chave.equals(CHAVE_NAO_MODIFICADA)) {
                    valores.put(chave, prop.getProperty(chave));
                }
            }
            dec.setCampos(valores);
            repositorio.put(nirf, dec);
        }
        // Runs for cached and freshly read declarations alike; a null return above leaves memory
        // unchanged.
        declaracaoEmMemoria = dec;
        return dec;
    }

    public static void salvaDeclaracaoEmMemoria() throws RepositorioXMLException {
        if (declaracaoEmMemoria != null) {
            salvarDeclaracao(declaracaoEmMemoria);
        }
    }

    // Só grava (e marca como modificada) a declaração em que algum campo difere do que o repositório guarda
    public static void salvarDeclaracao(DeclaracaoITR dec) throws RepositorioXMLException {
        File arquivo = arquivoRepositorio(nirf(dec));
        Properties gravada = new Properties();
        try {
            // Any read failure, including a missing file, leaves gravada empty, so the comparison
            // below differs and everything is written.
            gravada = lerArquivo(arquivo);
            // The control keys are removed so the comparison sees only field values, matching what
            // campos builds.
            gravada.remove(CHAVE_HASH);
            gravada.remove(CHAVE_NAO_MODIFICADA);
        } catch (RepositorioXMLException e) {
            // Declaração nova ou arquivo ilegível: gravada por inteiro
        }
        // Properties equality compares every key and value; if the values are unchanged, nothing
        // is written, and the flag and save time stay as they were.
        if (!campos(dec).equals(gravada)) {
            // The save time is set only once a difference is found and before the entries are
            // rebuilt on the next line.
            dec.getDataHoraSalvamento().setConteudo(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
            Properties prop = campos(dec);
            prop.setProperty(CHAVE_NAO_MODIFICADA, Logico.NAO);
            gravarArquivo(prop, arquivo);
        }
        // The declaration is cached even when nothing was written.
        repositorio.put(nirf(dec), dec);
    }

    private static Properties campos(DeclaracaoITR dec) {
        Properties prop = new Properties();
        for (Map.Entry<String, Informacao> campo : dec.getMapaCampos().entrySet()) {
            // Each field is stored as its asString text, so the comparison in salvarDeclaracao is
            // textual.
            prop.setProperty(campo.getKey(), campo.getValue().asString());
        }
        return prop;
    }

    // Marca a declaração gravada como não modificada desde a entrega
    public static void definirDeclaracaoComoNaoModificada(String nirf) throws RepositorioXMLException {
        File arquivo = arquivoRepositorio(nirf);
        // Throws when the file is missing; the change goes through gravarArquivo, so the hash is
        // recomputed and the file still passes the load check.
        Properties prop = lerArquivo(arquivo);
        prop.setProperty(CHAVE_NAO_MODIFICADA, Logico.SIM);
        gravarArquivo(prop, arquivo);
    }

    public static boolean isDeclaracaoNaoModificada(String nirf) {
        try {
            // A missing or unreadable file, or an absent flag, gives false.
            return Logico.SIM.equals(lerArquivo(arquivoRepositorio(nirf)).getProperty(CHAVE_NAO_MODIFICADA));
        } catch (RepositorioXMLException e) {
            return false;
        }
    }

    // Identificadores das declarações do repositório (arquivos ilegíveis ficam de fora)
    public static List getListaIdDeclaracoes() {
        List<IdentificadorDeclaracao> ids = new ArrayList<IdentificadorDeclaracao>();
        // listFiles returns null when the folder is missing, and the loop condition then yields an
        // empty list.
        File[] arquivos = new File(UtilitariosArquivo.getPathDados()).listFiles();
        for (int i = 0; arquivos != null && i < arquivos.length; i++) {
            // The suffix check is case-sensitive, so a name ending in ".XML" is skipped.
            if (!arquivos[i].getName().endsWith(".xml")) {
                continue;
            }
            try {
                // The hash is not checked here, so a file edited outside the program still appears
                // in the list.
                Properties prop = lerArquivo(arquivos[i]);
                Map<String, String> valores = new HashMap<String, String>();
                for (String chave : prop.stringPropertyNames()) {
                    if (chave.startsWith(PREFIXO_IDENTIFICADOR)) {
                        // For example, a key "identificadorDeclaracao.X" is passed to setCampos as
                        // "X".
                        valores.put(chave.substring(PREFIXO_IDENTIFICADOR.length()), prop.getProperty(chave));
                    }
                }
                IdentificadorDeclaracao id = new IdentificadorDeclaracao();
                id.setCampos(valores);
                ids.add(id);
            } catch (RepositorioXMLException e) {
                // An unreadable file is printed and skipped, and the remaining files are still
                // listed.
                e.printStackTrace();
            }
        }
        return ids;
    }

    public static List verificarPendencias(String nirf) throws RepositorioXMLException, HashInvalidoException {
        // Throws if the NIRF has no file, and makes the declaration the in-memory one.
        return FabricaUtilitarios.verificarPendencias(obterDeclaracaoExistente(nirf));
    }

    // Grava o arquivo de entrega (.DEC) da declaração na pasta
    public static File gravarParaEntrega(File pasta, String nirf) throws GeracaoTxtException, RepositorioXMLException,
            HashInvalidoException {
        DeclaracaoITR dec = obterDeclaracaoExistente(nirf);
        // The file name comes from the identifier, so the retification flag picks the suffix.
        return UtilitariosTXT.gravarDEC(dec, new File(pasta, obterNomeArquivoDec(dec.getIdentificadorDeclaracao())));
    }

    public static String obterNomeArquivoDec(IdentificadorDeclaracao id) {
        // Example: NIRF "12345678", exercise E and retificadora SIM give
        // "12345678-ITR-E-RETIF.DEC"; any other value, empty included, gives "-ORIGI.DEC".
        return id.getNirf().naoFormatado() + "-ITR-" + ConstantesGlobais.EXERCICIO
                + (Logico.SIM.equals(id.getRetificadora().asString()) ? "-RETIF.DEC" : "-ORIGI.DEC");
    }

    // Arquivos .DEC que já têm o recibo (.REC) ao lado
    public static FileFilter obterNovoFileFilterArquivoDecTransmitida() {
        return new FileFilter() {
            public boolean accept(File f) {
                // Case is ignored for the extension, and a .DEC file is accepted only when
                // getRECCorrespondente finds a receipt for it.
                return f.getName().toUpperCase().endsWith(".DEC") && UtilitariosTXT.getRECCorrespondente(f) != null;
            }
        };
    }

    public static ComplementoRecibo getRecibo(File arquivoDec) throws Exception {
        return UtilitariosTXT.lerRecibo(arquivoDec);
    }

    public static File obterPastaPadraoGravadas() {
        return pastaUsuario("gravadas");
    }

    public static File obterPastaPadraoTransmitidas() {
        return pastaUsuario("transmitidas");
    }

    private static File pastaUsuario(String nome) {
        // "ITR" plus the exercise is appended directly to getPathUsuario()'s text, so that text
        // needs a trailing separator for this to be a subfolder.
        File pasta = new File(UtilitariosArquivo.getPathUsuario() + "ITR" + ConstantesGlobais.EXERCICIO, nome);
        // The folder is created when needed on each call, and the File is returned whether or not
        // that succeeded.
        pasta.mkdirs();
        return pasta;
    }

    private static DeclaracaoITR obterDeclaracaoExistente(String nirf) throws RepositorioXMLException, HashInvalidoException {
        // Turns the null returned for a missing file into an exception for callers that need an
        // existing declaration.
        DeclaracaoITR dec = obterDeclaracaoRepositorio(nirf);
        if (dec == null) {
            throw new RepositorioXMLException("Declaração " + nirf + " não encontrada no repositório.");
        }
        return dec;
    }

    private static String nirf(DeclaracaoITR dec) {
        return dec.getIdentificadorDeclaracao().getNirf().naoFormatado();
    }

    private static File arquivoRepositorio(String nirf) {
        // As in pastaUsuario, the name is appended directly to the data path text.
        return new File(UtilitariosArquivo.getPathDados() + nirf + ".xml");
    }

    private static Properties lerArquivo(File arquivo) throws RepositorioXMLException {
        Properties prop = new Properties();
        try (InputStream in = new FileInputStream(arquivo)) {
            prop.loadFromXML(in);
        } catch (Exception e) {
            throw new RepositorioXMLException("Não foi possível ler o arquivo " + arquivo + ".", e);
        }
        return prop;
    }

    private static void gravarArquivo(Properties prop, File arquivo) throws RepositorioXMLException {
        // The hash is written into the caller's Properties before storing, so it covers every
        // other entry in that object, flag included.
        prop.setProperty(CHAVE_HASH, calcularHash(prop));
        arquivo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(arquivo)) {
            // Stored as UTF-8, with the exercise in the XML comment.
            prop.storeToXML(out, "Declaração do ITR " + ConstantesGlobais.EXERCICIO, "UTF-8");
        } catch (Exception e) {
            throw new RepositorioXMLException("Não foi possível gravar o arquivo " + arquivo + ".", e);
        }
    }

    // SHA-256 das chaves e valores, em ordem, sem o próprio hash
    private static String calcularHash(Properties prop) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap sorts the keys, so the hash does not depend on the iteration order of
        // Properties.
        for (Map.Entry<Object, Object> e : new TreeMap<Object, Object>(prop).entrySet()) {
            if (!CHAVE_HASH.equals(e.getKey())) {
                // Example: {b=2, a=1, hash=h} hashes the text "a=1\nb=2\n".
                sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
            }
        }
        try {
            // BigInteger with signum 1 keeps the digest positive, and toString(16) drops leading
            // zeros, so a hash may be shorter than 64 characters; reading and writing use the same
            // form.
            return new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
