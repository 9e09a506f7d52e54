// Substituto do framework PPGD: exceção GeracaoTxtException.
package serpro.ppgd.formatosexternos.txt.excecao;

public class GeracaoTxtException extends Exception {

    public GeracaoTxtException(String mensagem) {
        super(mensagem);
    }

    public GeracaoTxtException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}
