/*
 * Combines the distribution by rural activity and the areas not accepted, and keeps a read-only
 * total of their two totals. One observer on each part total recomputes it.
 */
package serpro.ppgd.itr.areanaoutilizada;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

// Ficha "Área Não Utilizada"
public class AreaNaoUtilizada extends ObjetoNegocio {

    protected DistribuicaoPelaAR distribuicaoPelaAR = new DistribuicaoPelaAR();
    protected AreasNaoAceitas areasNaoAceitas = new AreasNaoAceitas();
    protected AreaHectares areaTotalNaoUtilizada = new AreaHectares(this, "Área Total Não Utilizada (ha)");

    public AreaNaoUtilizada() {
        areaTotalNaoUtilizada.setReadOnly(true);
        // Changes chain through the parts: editing a sub-area updates that part's total, which
        // notifies this observer. For example, 10,0 and 2,5 give 12,5, and two empty totals give
        // an empty total, not zero.
        Observador soma = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                areaTotalNaoUtilizada.setConteudo(AreaHectares.soma(distribuicaoPelaAR.getAreaNaoUtilizada(),
                        areasNaoAceitas.getAreaTotalNaoAceita()));
            }
        };
        // The observer is registered after both parts are built, so it reacts only to changes made
        // from then on.
        distribuicaoPelaAR.getAreaNaoUtilizada().addObservador(soma);
        areasNaoAceitas.getAreaTotalNaoAceita().addObservador(soma);
    }

    public DistribuicaoPelaAR getDistribuicaoPelaAR() {
        return distribuicaoPelaAR;
    }

    public AreasNaoAceitas getAreasNaoAceitas() {
        return areasNaoAceitas;
    }

    public AreaHectares getAreaTotalNaoUtilizada() {
        return areaTotalNaoUtilizada;
    }
}
