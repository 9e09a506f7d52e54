// Substituto do framework PPGD: executa uma tarefa com o cursor de espera na janela principal e devolve seu resultado.
package serpro.ppgd.infraestrutura.util;

import java.awt.Cursor;
import javax.swing.JFrame;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class ProcessoSwing {

    public static Object executa(Tarefa tarefa) {
        JFrame janela = PlataformaPPGD.getPlataforma() == null ? null : PlataformaPPGD.getPlataforma().getJanelaPrincipal();
        if (janela != null) {
            janela.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        try {
            return tarefa.run();
        } finally {
            if (janela != null) {
                janela.setCursor(Cursor.getDefaultCursor());
            }
        }
    }
}
