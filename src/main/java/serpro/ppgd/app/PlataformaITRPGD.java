/*
 * Starts the program on the Swing event thread. It creates the platform and the main window, binds
 * the help index to the window, shows the window, and then shows the news unless a stored
 * preference turns them off.
 */
package serpro.ppgd.app;

import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.gui.JanelaPrincipalITR;

/**
 * Plataforma do programa ITR: ponto de partida e ajuda do programa.
 */
public class PlataformaITRPGD extends PlataformaPPGD {

    private final HelpPDF helpPDF = new HelpPDF();

    public HelpPDF getHelpPDF() {
        return helpPDF;
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                PlataformaITRPGD plataforma = new PlataformaITRPGD();
                JanelaPrincipalITR janela = ControladorGui.criarJanelaPrincipal();
                plataforma.setJanelaPrincipal(janela);
                // Binding on the root pane makes F1 open the "Índice" topic from any focused
                // control in the main window.
                plataforma.getHelpPDF().setHelpID(janela.getRootPane(), "Índice");
                janela.setVisible(true);
                // The preference defaults to false, so the news appear until something stores true
                // under that key.
                if (!ControladorGui.getITRPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, false)) {
                    janela.exibirNovidades();
                }
            }
        });
    }
}
