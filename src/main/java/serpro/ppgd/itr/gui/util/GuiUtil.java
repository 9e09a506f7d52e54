/*
 * Wraps JOptionPane and JDialog calls so that each dialog is parented on the platform's main
 * window when one exists. Batch messages get a "Declaração i de n" prefix only when the batch has
 * more than one item. exibeDialog ties disposal of a dialog to the moment its panel hides it.
 */
package serpro.ppgd.itr.gui.util;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.itr.util.MensagemUtil;

/**
 * Diálogos e imagens da interface.
 */
public class GuiUtil {

    private static Component janela() {
        PlataformaPPGD plataforma = PlataformaPPGD.getPlataforma();
        // Returns null before the platform exists; JOptionPane then falls back to its default
        // frame.
        return plataforma == null ? null : plataforma.getJanelaPrincipal();
    }

    // Mensagem de um lote ("Declaração i de n"); retorna 0 (OK) ou 2 (Cancelar)
    public static int confirmaPaginado(String mensagem, String titulo, int indice, int total, int tipo, int opcaoPadrao) {
        Object[] opcoes = { "OK", "Cancelar" };
        // opcaoPadrao indexes opcoes, so it must be 0 or 1.
        int ret = JOptionPane.showOptionDialog(janela(), paginado(mensagem, indice, total), titulo,
                JOptionPane.OK_CANCEL_OPTION, tipo, null, opcoes, opcoes[opcaoPadrao]);
        // Only a click on OK (index 0) yields OK_OPTION. Cancel (1) and closing the window (-1)
        // both map to CANCEL_OPTION.
        return ret == 0 ? JOptionPane.OK_OPTION : JOptionPane.CANCEL_OPTION;
    }

    public static void informaPaginado(String mensagem, String titulo, int indice, int total, int tipo) {
        JOptionPane.showMessageDialog(janela(), paginado(mensagem, indice, total), titulo, tipo);
    }

    private static String paginado(String mensagem, int indice, int total) {
        // For example, indice 2 and total 3 give "Declaração 2 de 3" plus a blank line before the
        // message. A total of 1 or less leaves the message unchanged.
        return total > 1 ? "Declaração " + indice + " de " + total + "\n\n" + mensagem : mensagem;
    }

    public static boolean mostrarConfirma(Component pai, String mensagem) {
        // Closing the window counts as "no".
        return JOptionPane.showConfirmDialog(pai, mensagem, "Confirmação", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    public static boolean mostrarConfirma(String chave, String[] parametros) {
        return mostrarConfirma(janela(), MensagemUtil.getMensagem(chave, parametros));
    }

    public static void mostrarErro(String chave) {
        JOptionPane.showMessageDialog(janela(), MensagemUtil.getMensagem(chave), "Erro", JOptionPane.ERROR_MESSAGE);
    }

    public static void mostrarErro(String chave, String[] parametros) {
        JOptionPane.showMessageDialog(janela(), MensagemUtil.getMensagem(chave, parametros), "Erro",
                JOptionPane.ERROR_MESSAGE);
    }

    // Exibe o painel num diálogo; o painel fecha o diálogo (SwingUtilities.getRoot)
    public static void exibeDialog(JComponent painel, boolean modal, String titulo, boolean redimensionavel) {
        // A null owner from janela() makes getFrameForComponent use the shared default frame.
        final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(janela()), titulo, modal);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Os botões do painel só escondem o diálogo: escondido, é liberado
        dialog.addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent e) {
                dialog.dispose();
            }
        });
        dialog.getContentPane().add(painel);
        dialog.setResizable(redimensionavel);
        dialog.pack();
        dialog.setLocationRelativeTo(janela());
        // For a modal dialog this call blocks until the panel hides the dialog, so the caller can
        // read the panel's result right after it returns.
        dialog.setVisible(true);
    }

    public static Icon getImage(String caminho) {
        // getResource resolves a path relative to GuiUtil's package unless the path starts with
        // "/".
        return new ImageIcon(GuiUtil.class.getResource(caminho));
    }
}
