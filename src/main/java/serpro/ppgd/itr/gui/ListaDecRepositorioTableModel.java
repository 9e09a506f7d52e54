/*
 * Table model for repository declarations that fills the situation column: for each identifier,
 * the constructor asks ITRFacade whether the declaration for its unformatted NIRF is unmodified,
 * and stores "Transmitida" or "Em preenchimento" at the same index as that row.
 */
package serpro.ppgd.itr.gui;

import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.IdentificadorDeclaracao;

/**
 * Lista das declarações do repositório, com a situação gravada em cada uma.
 */
public class ListaDecRepositorioTableModel extends ListaDeclaracaoTableModel {

    private List<String> situacoes = new ArrayList<String>();

    public ListaDecRepositorioTableModel(List ids) {
        super(ids);
        for (Object id : ids) {
            situacoes.add(ITRFacade.isDeclaracaoNaoModificada(((IdentificadorDeclaracao) id).getNirf().naoFormatado())
                    ? "Transmitida" : "Em preenchimento");
        }
    }

    protected String getSituacao(int linha) {
        return situacoes.get(linha);
    }
}
