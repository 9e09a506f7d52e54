/*
 * Wraps one JTable, created without a model, in a scroll pane. Callers reach the table through
 * getTblDeclaracao to configure it.
 */
package serpro.ppgd.itr.gui.dialogs;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Painel com a tabela de declarações.
 */
public class PainelListaDeclaracao extends JPanel {

    private JTable tblDeclaracao = new JTable();

    public PainelListaDeclaracao() {
        super(new BorderLayout());
        setBackground(new java.awt.Color(240, 245, 240));
        // Column reordering is off, so view column indices stay equal to model indices.
        tblDeclaracao.getTableHeader().setReorderingAllowed(false);
        add(new JScrollPane(tblDeclaracao), BorderLayout.CENTER);
    }

    public JTable getTblDeclaracao() {
        return tblDeclaracao;
    }
}
