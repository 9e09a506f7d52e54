package serpro.ppgd.itr.gui;

import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.negocio.Logico;

/**
 * Linha de situação da janela principal: a declaração aberta é obrigatória ou dispensada.
 */
public class PainelAuxiliarObrigatoriedade extends JPanel {

    private static PainelAuxiliarObrigatoriedade instancia;

    private final JLabel lblObrigatoriedade = new JLabel(" ");

    public static PainelAuxiliarObrigatoriedade getInstance() {
        if (instancia == null) {
            instancia = new PainelAuxiliarObrigatoriedade();
        }
        return instancia;
    }

    private PainelAuxiliarObrigatoriedade() {
        super(new FlowLayout(FlowLayout.LEFT));
        setBorder(BorderFactory.createEtchedBorder());
        add(lblObrigatoriedade);
    }

    /**
     * @param obrigado resultado de DeclaracaoITR.obrigadoDeclarar(); null limpa a linha
     * @param isento campo "imune ou isento" do imóvel
     */
    public void setObrigatoriedade(Boolean obrigado, Logico isento) {
        if (obrigado == null) {
            lblObrigatoriedade.setText(" ");
            return;
        }
        String texto = obrigado.booleanValue() ? "Declaração obrigatória" : "Declaração dispensada";
        if (isento != null && Logico.SIM.equals(isento.asString())) {
            texto += " (imóvel imune ou isento)";
        }
        lblObrigatoriedade.setText(texto);
    }
}
