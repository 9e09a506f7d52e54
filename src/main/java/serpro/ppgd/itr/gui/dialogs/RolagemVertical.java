/*
 * Daemon thread that moves a JScrollPane's vertical bar down one unit every 40 ms while the pane
 * is showing, and wraps back to the top at the end. The bar is changed only on the event dispatch
 * thread through invokeLater. An interrupt during the sleep ends the loop.
 */
package serpro.ppgd.itr.gui.dialogs;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Thread que rola lentamente o conteúdo enquanto ele está na tela; ao chegar ao fim, recomeça.
 */
public class RolagemVertical extends Thread {

    private static final long INTERVALO = 40;

    private final JScrollPane scroll;

    public RolagemVertical(JScrollPane scroll) {
        this.scroll = scroll;
        // A daemon thread, so the endless loop does not keep the JVM running.
        setDaemon(true);
    }

    public void run() {
        while (true) {
            try {
                Thread.sleep(INTERVALO);
            } catch (InterruptedException e) {
                return;
            }
            if (scroll.isShowing()) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JScrollBar barra = scroll.getVerticalScrollBar();
                        // The end is reached when value plus visible extent meets the maximum. For
                        // example, value 90 with extent 10 and maximum 100 jumps back to the
                        // minimum.
                        if (barra.getValue() + barra.getVisibleAmount() >= barra.getMaximum()) {
                            barra.setValue(barra.getMinimum());
                        } else {
                            barra.setValue(barra.getValue() + 1);
                        }
                    }
                });
            }
        }
    }
}
