// Substituto do framework PPGD: CEP (8 dígitos, "99999-999").
package serpro.ppgd.negocio;

public class CEP extends Informacao {

    public CEP(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
    }

    protected String normaliza(String s) {
        return super.normaliza(s).replaceAll("[^0-9]", "");
    }

    public String getConteudoFormatado() {
        String n = asString();
        return n.length() == 8 ? n.substring(0, 5) + "-" + n.substring(5) : n;
    }
}
