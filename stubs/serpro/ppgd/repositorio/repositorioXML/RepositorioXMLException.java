// Substituto do framework PPGD: exceção RepositorioXMLException.
package serpro.ppgd.repositorio.repositorioXML;

public class RepositorioXMLException extends Exception {

    public RepositorioXMLException(String mensagem) {
        super(mensagem);
    }

    public RepositorioXMLException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }
}
