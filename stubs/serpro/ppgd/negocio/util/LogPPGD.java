// Substituto do framework PPGD: log (erros na saída de erro, depuração na saída padrão).
package serpro.ppgd.negocio.util;

public class LogPPGD {

    public static void erro(String mensagem) {
        System.err.println("[ERRO] " + mensagem);
    }

    public static void debug(String mensagem) {
        System.out.println("[DEBUG] " + mensagem);
    }
}
