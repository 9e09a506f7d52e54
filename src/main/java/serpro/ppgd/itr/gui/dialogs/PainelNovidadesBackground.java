package serpro.ppgd.itr.gui.dialogs;

import java.awt.Color;

import javax.swing.JPanel;

/**
 * Fundo da tela de novidades (avisos).
 */
public class PainelNovidadesBackground extends JPanel {

    public PainelNovidadesBackground() {
        setBackground(Color.WHITE);
    }
}
