/*
 * Panel for a confirmation dialog that shows the declaration's position (indice of total), its
 * NIRF/CIB, the property name and a message, with one button per label. It records the numeric
 * code of the button pressed. The protected constructor takes parallel arrays of labels and codes.
 * Each button stores its code in retorno and then hides the enclosing JDialog, after which the
 * caller reads getRetorno.
 */
package serpro.ppgd.itr.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.util.FontesUtil;

/**
 * Confirmação exibida na entrega quando a declaração tem erros: exibir as pendências (2), cancelar (3) ou passar à
 * próxima declaração (0).
 */
public class PainelConfirmarExibirPendencias extends JPanel {

    /**
     * Starts at 0, so a dialog closed without any button press reads as the next-declaration code.
     */
    private int retorno = 0;

    public PainelConfirmarExibirPendencias(String nirf, String nomeImovel, int indice, int total, String mensagem) {
        this(nirf, nomeImovel, indice, total, mensagem, new String[] { "Exibir Pendências", "Próxima", "Cancelar" },
                new int[] { 2, 0, 3 });
    }

    // Os botões com retorno 0 (próxima declaração) só aparecem quando há declaração seguinte
    protected PainelConfirmarExibirPendencias(String nirf, String nomeImovel, int indice, int total, String mensagem,
            String[] botoes, int[] retornos) {
        super(new BorderLayout(10, 10));
        setBackground(new java.awt.Color(240, 245, 240));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel lblMensagem = new JLabel("<html>Declaração " + indice + " de " + total + "<br>NIRF/CIB: <b>" + nirf
                + "</b><br>Nome do imóvel: <b>" + nomeImovel + "</b><br><br>" + mensagem + "</html>");
        lblMensagem.setFont(FontesUtil.FONTE_NORMAL);
        lblMensagem.setForeground(new java.awt.Color(30, 105, 140));
        add(lblMensagem, BorderLayout.CENTER);
        JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotoes.setOpaque(false);
        for (int i = 0; i < botoes.length; i++) {
            // Buttons with code 0 are dropped on the last declaration: with indice 3 and total 3,
            // the test 3 < 3 fails, so "Próxima" is not added. Buttons with a nonzero code are
            // always added. retornos must be at least as long as botoes, with matching indices.
            if (retornos[i] != 0 || indice < total) {
                final int ret = retornos[i];
                JButton botao = new JButton(botoes[i]);
                botao.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // The code is stored before the dialog is hidden. The root is cast to
                        // JDialog, so this panel must sit inside a JDialog or the click fails with
                        // a ClassCastException.
                        retorno = ret;
                        ((JDialog) SwingUtilities.getRoot(PainelConfirmarExibirPendencias.this)).setVisible(false);
                    }
                });
                pnlBotoes.add(botao);
            }
        }
        add(pnlBotoes, BorderLayout.SOUTH);
    }

    public int getRetorno() {
        return retorno;
    }
}
