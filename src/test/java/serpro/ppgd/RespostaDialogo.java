package serpro.ppgd;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Responde, como o usuário, aos diálogos que o programa abre. Cada resposta são passos separados por "|":
 * "=texto" digita no primeiro campo de texto, "#n" seleciona a linha n da primeira tabela, o resto clica no botão desse texto.
 */
public class RespostaDialogo extends Thread {

    /**
     * One answer per expected dialog, used in order.
     */
    private final String[] botoes;
    /**
     * Filled from this thread; read it after aguarda().
     */
    public final List<String> titulos = new ArrayList<String>();

    /** Um texto de botão para cada diálogo esperado, na ordem. */
    public RespostaDialogo(String... botoes) {
        this.botoes = botoes;
        // Daemon, so a thread still waiting for a dialog does not keep the JVM alive.
        setDaemon(true);
        // Starts at once. Create it before the call that opens the first dialog, since a modal
        // dialog blocks that call.
        start();
    }

    public void run() {
        try {
            for (final String botao : botoes) {
                // Takes the first showing JDialog, whatever its title.
                final JDialog dialogo = esperaDialogo(null);
                titulos.add(dialogo.getTitle());
                // O JOptionPane zera sua resposta ao terminar de se mostrar: só então clica;
                // os cliques vão para a fila do Swing, pois um botão pode abrir outros diálogos modais
                Thread.sleep(300);
                // invokeLater queues in order, so the steps of one answer run on the EDT in the
                // order written.
                for (final String passo : botao.split("\\|")) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (passo.startsWith("=")) {
                                procura(dialogo, JTextField.class, null).setText(passo.substring(1));
                            } else if (passo.startsWith("#")) {
                                // The row index is zero-based.
                                int linha = Integer.parseInt(passo.substring(1));
                                procura(dialogo, JTable.class, null).setRowSelectionInterval(linha, linha);
                            } else {
                                AbstractButton b = procura(dialogo, AbstractButton.class, passo);
                                if (b == null) {
                                    // Thrown on the EDT, not on this thread; this thread then
                                    // keeps waiting for a dialog that stays open.
                                    throw new IllegalStateException("Botão " + passo + " não encontrado em " + dialogo.getTitle());
                                }
                                b.doClick();
                            }
                        }
                    });
                }
                // Waits for this dialog to go before looking for the next, so the same dialog is
                // never answered twice.
                while (dialogo.isShowing()) {
                    Thread.sleep(20);
                }
            }
        } catch (Exception e) {
            // This ends only this thread. The test sees the failure through titulos or the
            // timeout, not through this exception.
            throw new RuntimeException(e);
        }
    }

    // O diálogo na tela com o título dado (null: qualquer um)
    public static JDialog esperaDialogo(String titulo) throws InterruptedException {
        // 1000 rounds of 20 ms give about 20 s before giving up.
        for (int i = 0; i < 1000; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && (titulo == null || titulo.equals(((JDialog) w).getTitle()))) {
                    return (JDialog) w;
                }
            }
            Thread.sleep(20);
        }
        throw new IllegalStateException("Diálogo " + titulo + " não apareceu");
    }

    // O primeiro componente da classe (e, sendo botão, com o texto, se dado) dentro do contêiner
    public static <T> T procura(Container c, Class<T> tipo, String texto) {
        for (Component filho : c.getComponents()) {
            // When texto is given, the child is cast to AbstractButton, so pass texto only for
            // button types.
            if (tipo.isInstance(filho) && (texto == null || texto.equals(((AbstractButton) filho).getText()))) {
                return tipo.cast(filho);
            }
            // Search is depth-first in component order, and the first match wins.
            T achado = filho instanceof Container ? procura((Container) filho, tipo, texto) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    public void aguarda() throws InterruptedException {
        // Gives up after 20 s without failing; the assertions on titulos catch missing answers.
        join(20000);
    }
}
