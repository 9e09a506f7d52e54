/*
 * Loads the message texts once, at class initialization, then serves them by key, substitutes
 * numbered placeholders and wraps text at 80 columns for dialogs. If loading fails the error is
 * only logged, and every lookup then falls back to the key itself.
 */
package serpro.ppgd.itr.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Mensagens do programa, lidas do arquivo mensagens.properties (UTF-8).
 */
public class MensagemUtil {

    private static final Properties MENSAGENS = new Properties();

    static {
        // Reading through a UTF-8 Reader keeps accented text intact; Properties.load(InputStream)
        // would read the bytes as ISO-8859-1.
        try (Reader leitor = new InputStreamReader(MensagemUtil.class.getResourceAsStream("/mensagens.properties"), StandardCharsets.UTF_8)) {
            MENSAGENS.load(leitor);
        } catch (IOException e) {
            LogPPGD.erro("Erro ao ler as mensagens: " + e.getMessage());
        }
    }

    public static String getMensagem(String chave) {
        // An unknown key returns the key itself, e.g. "400032" when that entry is absent.
        return MENSAGENS.getProperty(chave, chave);
    }

    // Substitui {0}, {1}, ... pelos parâmetros
    public static String getMensagem(String chave, String[] parametros) {
        String mensagem = getMensagem(chave);

        // Each placeholder is replaced in turn, so "Área {0} de {1}" with {"A", "B"} gives "Área A
        // de B"; a parameter containing "{1}" would itself be replaced on the next pass.
        for (int i = 0; i < parametros.length; i++) {
            mensagem = mensagem.replace("{" + i + "}", parametros[i]);
        }

        return mensagem;
    }

    public static String getMensagemComQuebraDeLinha(String chave) {
        return UtilitariosString.insereQuebraDeLinha(getMensagem(chave), 80, "\n");
    }

    // Quebra as linhas da mensagem do Receitanet para exibição em diálogo
    public static StringBuffer tratarMsgRetornoReceitanet(StringBuffer mensagem) {
        return new StringBuffer(ITRUtil.inserirQuebraLinha(mensagem.toString(), 80, "\n").trim());
    }
}
