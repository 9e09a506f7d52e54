/*
 * Holds the seven land-use areas and a read-only total, the area used by rural activity, which one
 * observer keeps equal to their sum. The observer is registered on each of the seven inputs listed
 * by areas(), and the same list drives zeraValores, so a field added to areas() is summed,
 * observed and cleared.
 */
package serpro.ppgd.itr.utilizacaoimovel;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

// Distribuição da área utilizada pela atividade rural
public class DistribuicaoAreaUtilizada extends ObjetoNegocio {

    protected AreaHectares areaProdutosVegetais = new AreaHectares(this, "Área de Produtos Vegetais (ha)");
    protected AreaHectares areaEmDescanso = new AreaHectares(this, "Área em Descanso (ha)");
    protected AreaHectares areaReflorestamento = new AreaHectares(this, "Área com Reflorestamento (ha)");
    protected AreaHectares areaPastagens = new AreaHectares(this, "Área de Pastagens (ha)");
    protected AreaHectares areaExploracaoExtrativa = new AreaHectares(this, "Área de Exploração Extrativa (ha)");
    protected AreaHectares areaAtividadeGranjeira = new AreaHectares(this, "Área de Atividade Granjeira ou Aquícola (ha)");
    protected AreaHectares areaFrustracaoSafra = new AreaHectares(this, "Área de Frustração de Safra ou Destruição de Pastagem por Calamidade Pública (ha)");
    /**
     * Derived only: read-only, and changed by the observer below, never by the user.
     */
    protected AreaHectares areaUtilizadaPelaAR = new AreaHectares(this, "Área Utilizada pela Atividade Rural (ha)");

    public DistribuicaoAreaUtilizada() {
        areaUtilizadaPelaAR.setReadOnly(true);
        // Recomputes the full sum on every notification and ignores the old and new values it
        // receives; e.g. inputs of 40 and 25 with 0 in the rest give 65.
        Observador soma = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                areaUtilizadaPelaAR.setConteudo(AreaHectares.soma(areas()));
            }
        };
        // The total itself is not observed, so writing it from the handler cannot trigger the
        // handler again.
        for (AreaHectares area : areas()) {
            area.addObservador(soma);
        }
    }

    /**
     * A new array on each call; an area left out here is neither summed, observed nor cleared.
     */
    private AreaHectares[] areas() {
        return new AreaHectares[]{areaProdutosVegetais, areaEmDescanso, areaReflorestamento, areaPastagens,
                areaExploracaoExtrativa, areaAtividadeGranjeira, areaFrustracaoSafra};
    }

    /**
     * Clears only the seven inputs; the total follows their sum through the observer.
     */
    public void zeraValores() {
        for (AreaHectares area : areas()) {
            area.clear();
        }
    }

    public AreaHectares getAreaProdutosVegetais() {
        return areaProdutosVegetais;
    }

    public AreaHectares getAreaEmDescanso() {
        return areaEmDescanso;
    }

    public AreaHectares getAreaReflorestamento() {
        return areaReflorestamento;
    }

    public AreaHectares getAreaPastagens() {
        return areaPastagens;
    }

    public AreaHectares getAreaExploracaoExtrativa() {
        return areaExploracaoExtrativa;
    }

    public AreaHectares getAreaAtividadeGranjeira() {
        return areaAtividadeGranjeira;
    }

    public AreaHectares getAreaFrustracaoSafra() {
        return areaFrustracaoSafra;
    }

    public AreaHectares getAreaUtilizadaPelaAR() {
        return areaUtilizadaPelaAR;
    }
}
