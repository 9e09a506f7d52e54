package serpro.ppgd.itr.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Nome: AplicacaoPropertiesUtil
 * Descricao: Lê as propriedades da aplicação (aplicacao.properties). Uma propriedade
 * de sistema de mesmo nome prevalece sobre a do arquivo.
 */
public class AplicacaoPropertiesUtil {

    private static final Properties PROPRIEDADES = new Properties();

    static {
        try (InputStream in = AplicacaoPropertiesUtil.class.getResourceAsStream("/aplicacao.properties")) {
            PROPRIEDADES.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getPropriedade(String chave, String padrao) {
        return System.getProperty(chave, PROPRIEDADES.getProperty(chave, padrao));
    }

    public static String getExercicio() {
        return getPropriedade("exercicio", null);
    }
}
