/*
 * Shows the program's help PDF, read from the class path, in a window titled with a topic.
 * setHelpID only registers triggers: a click listener on buttons and an F1 key binding on Swing
 * components. Each trigger calls exibirAjuda, which reads the whole resource into memory and
 * passes the bytes to PdfUtil.exibirPdf.
 */
package serpro.ppgd.app;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.commons.io.IOUtils;

import serpro.ppgd.itr.gui.util.PdfUtil;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Ajuda do programa: o PDF de ajuda é exibido pela tecla F1 sobre o componente
 * e pelo clique de um botão, com o tópico no título da janela.
 */
public class HelpPDF {

    private static final String ARQUIVO_AJUDA = "/ajuda/ajuda.pdf";

    public void setHelpID(Component componente, final String topico) {
        // The two checks are independent, not if/else, so a button gets both the click listener
        // and the F1 binding, and a component that is neither gets nothing.
        if (componente instanceof AbstractButton) {
            ((AbstractButton) componente).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    exibirAjuda(topico);
                }
            });
        }
        if (componente instanceof JComponent) {
            JComponent c = (JComponent) componente;
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT fires F1 when focus is on any descendant, so a
            // binding on a root pane covers the whole window; calling again on the same component
            // replaces the "ajuda" action and its topic.
            c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"), "ajuda");
            c.getActionMap().put("ajuda", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    exibirAjuda(topico);
                }
            });
        }
    }

    public void exibirAjuda(String topico) {
        try (InputStream in = getClass().getResourceAsStream(ARQUIVO_AJUDA)) {
            // A read failure is only logged, and no window opens.
            PdfUtil.exibirPdf(IOUtils.toByteArray(in), "Ajuda - " + topico, "ajuda");
        } catch (IOException e) {
            LogPPGD.erro("Não foi possível ler a ajuda do programa: " + e.getMessage());
        }
    }
}
