// Substituto do framework PPGD: campo de texto livre.
package serpro.ppgd.negocio;

public class Alfa extends Informacao {

    public Alfa() {
        super();
    }

    public Alfa(String nomeCampo) {
        super(null, nomeCampo);
    }

    public Alfa(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
    }

    public String naoFormatado() {
        return asString();
    }
}
