/*
 * Swing table model over a list of IdentificadorDeclaracao objects with four fixed columns.
 * getValueAt reads the identifier at the row and builds each cell on demand. The situation column
 * is left to the overridable getSituacao hook, which returns an empty string here.
 */
package serpro.ppgd.itr.gui;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import serpro.ppgd.itr.IdentificadorDeclaracao;

/**
 * Lista de declarações: NIRF/CIB, nome do imóvel, CPF/CNPJ e situação.
 */
public class ListaDeclaracaoTableModel extends AbstractTableModel {

    private static final String[] COLUNAS = { "NIRF/CIB", "Nome do Imóvel", "CPF/CNPJ", "Situação" };

    /**
     * Held by reference: a caller that changes this list changes the row count and the cells read
     * afterwards.
     */
    private List ids;

    public ListaDeclaracaoTableModel(List ids) {
        this.ids = ids;
    }

    public List getIds() {
        return ids;
    }

    public int getRowCount() {
        return ids.size();
    }

    public int getColumnCount() {
        return COLUNAS.length;
    }

    public String getColumnName(int coluna) {
        return COLUNAS[coluna];
    }

    public Object getValueAt(int linha, int coluna) {
        IdentificadorDeclaracao id = (IdentificadorDeclaracao) ids.get(linha);
        switch (coluna) {
        case 0:
            // The NIRF column returns an IdImovel wrapper built from the unformatted NIRF, not a
            // String.
            return new IdImovel(id.getNirf().naoFormatado());
        case 1:
            return id.getNomeImovel().formatado();
        case 2:
            return id.getNiContribuinte().formatado();
        }
        // Any column other than 0, 1 or 2 reaches this line, so column 3 gets the situation text.
        return getSituacao(linha);
    }

    protected String getSituacao(int linha) {
        return "";
    }
}
