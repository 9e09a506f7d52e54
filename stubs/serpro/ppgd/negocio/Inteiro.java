// Substituto do framework PPGD: campo numérico inteiro.
package serpro.ppgd.negocio;

public class Inteiro extends Informacao {

    public Inteiro(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
    }

    protected String normaliza(String s) {
        String t = super.normaliza(s).replaceAll("[^0-9]", "");
        return t.length() == 0 ? "" : String.valueOf(Long.parseLong(t));
    }

    public long getConteudo() {
        return isVazio() ? 0L : Long.parseLong(asString());
    }
}
