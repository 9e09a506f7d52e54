// Substituto do framework PPGD: número do imóvel na Receita (NIRF, máscara *.***.***-*) ou CIB (*******-*).
package serpro.ppgd.negocio;

import serpro.ppgd.negocio.util.UtilitariosString;

public class NIRF extends Informacao {

    public NIRF(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
    }

    protected String normaliza(String s) {
        return super.normaliza(s).replaceAll("[.\\-]", "").toUpperCase();
    }

    public String naoFormatado() {
        return asString();
    }

    public String getConteudoFormatado() {
        String n = asString();
        if (n.length() != 8) {
            return n;
        }
        return n.matches("\\d+") ? UtilitariosString.formataNIRF(n) : n.substring(0, 7) + "-" + n.substring(7);
    }
}
