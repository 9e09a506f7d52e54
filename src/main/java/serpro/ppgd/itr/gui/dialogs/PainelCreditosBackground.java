package serpro.ppgd.itr.gui.dialogs;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Fundo da tela de créditos.
 */
public class PainelCreditosBackground extends JPanel {

    public PainelCreditosBackground() {
        setBackground(Color.WHITE);
    }
}
