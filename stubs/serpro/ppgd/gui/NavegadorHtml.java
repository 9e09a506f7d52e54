// Substituto do framework PPGD: abre um endereço no navegador do sistema.
package serpro.ppgd.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

public class NavegadorHtml {

    public static void executarNavegador(String url) throws IOException {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            Desktop.getDesktop().browse(URI.create(url));
        } else {
            new ProcessBuilder("xdg-open", url).start();
        }
    }
}
