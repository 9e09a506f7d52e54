package serpro.ppgd.itr.util;

/**
 * Utilitários de NI (CPF ou CNPJ).
 */
public class CpfCnpjUtil {

    // CPF tem 11 dígitos; CNPJ, 14
    public static boolean isCPF(String ni) {
        return ni != null && ni.replaceAll("\\D", "").length() == 11;
    }
}
