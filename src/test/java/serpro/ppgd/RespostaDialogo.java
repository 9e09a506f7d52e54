package serpro.ppgd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Responde, como o usuário, aos diálogos que o programa abre: clica no botão de texto dado. */
public class RespostaDialogo extends Thread {

    private final String[] botoes;
    public final List<String> titulos = new ArrayList<String>();

    /** Um texto de botão para cada diálogo esperado, na ordem. */
    public RespostaDialogo(String... botoes) {
        this.botoes = botoes;
        setDaemon(true);
        start();
    }

    public void run() {
        try {
            for (final String botao : botoes) {
                final JDialog dialogo = esperaDialogo();
                titulos.add(dialogo.getTitle());
                // O JOptionPane zera sua resposta ao terminar de se mostrar: só então clica
                Thread.sleep(300);
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        AbstractButton b = procura(dialogo, botao);
                        if (b == null) {
                            throw new IllegalStateException("Botão " + botao + " não encontrado em " + dialogo.getTitle());
                        }
                        b.doClick();
                    }
                });
                while (dialogo.isShowing()) {
                    Thread.sleep(20);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static JDialog esperaDialogo() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(20);
        }
        throw new IllegalStateException("Nenhum diálogo apareceu");
    }

    private static AbstractButton procura(Container c, String texto) {
        for (Component filho : c.getComponents()) {
            if (filho instanceof AbstractButton && texto.equals(((AbstractButton) filho).getText())) {
                return (AbstractButton) filho;
            }
            if (filho instanceof Container) {
                AbstractButton b = procura((Container) filho, texto);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    public void aguarda() throws InterruptedException {
        join(20000);
    }
}
