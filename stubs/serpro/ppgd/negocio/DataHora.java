// Substituto do framework PPGD: campo de data e hora "dd/mm/aaaa hh:mm:ss".
package serpro.ppgd.negocio;

public class DataHora extends Informacao {

    public DataHora(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
    }
}
