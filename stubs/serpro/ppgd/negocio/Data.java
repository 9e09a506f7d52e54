// Substituto do framework PPGD: campo de data "dd/mm/aaaa" (aceita também "ddmmaaaa").
package serpro.ppgd.negocio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Data extends Informacao {

    public Data() {
        super();
    }

    public Data(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
    }

    protected String normaliza(String s) {
        String t = super.normaliza(s);
        if (t.replace("/", "").trim().length() == 0) {
            return "";
        }
        if (t.length() == 8 && t.indexOf('/') < 0) {
            t = t.substring(0, 2) + "/" + t.substring(2, 4) + "/" + t.substring(4);
        }
        return t;
    }

    public String getConteudoFormatado() {
        return isVazio() ? "  /  /    " : asString();
    }

    public Date asDate() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            sdf.setLenient(false);
            return sdf.parse(asString());
        } catch (ParseException e) {
            return null;
        }
    }
}
