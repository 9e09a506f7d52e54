// Substituto do framework PPGD: fontes das telas.
package serpro.ppgd.infraestrutura.util;

import java.awt.Font;

public class FontesUtil {

    public static final Font FONTE_NORMAL = new Font("Dialog", Font.PLAIN, 12);
    public static final Font FONTE_TITULO_MENOR = new Font("Dialog", Font.BOLD, 12);
}
