// Substituto do framework PPGD: exceção HashInvalidoException.
package serpro.ppgd.persistenciagenerica;

public class HashInvalidoException extends Exception {

    public HashInvalidoException(String mensagem) {
        super(mensagem);
    }

    public HashInvalidoException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}
