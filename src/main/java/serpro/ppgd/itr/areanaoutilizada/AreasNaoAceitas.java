/*
 * Holds the not-accepted pasture and extractive areas and a read-only total of the two, recomputed
 * by one observer registered on each.
 */
package serpro.ppgd.itr.areanaoutilizada;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

// Áreas declaradas de pastagem e de exploração extrativa não aceitas
public class AreasNaoAceitas extends ObjetoNegocio {

    protected AreaHectares areaPastagem = new AreaHectares(this, "Área de Pastagem Não Aceita (ha)");
    protected AreaHectares areaExploracaoExtrativa = new AreaHectares(this, "Área de Exploração Extrativa Não Aceita (ha)");
    protected AreaHectares areaTotalNaoAceita = new AreaHectares(this, "Total das Áreas Não Aceitas (ha)");

    public AreasNaoAceitas() {
        areaTotalNaoAceita.setReadOnly(true);
        Observador soma = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                // Example: pasture 3,0 with extractive empty gives 3,0; both empty give an empty
                // total, because soma skips empty parcels.
                areaTotalNaoAceita.setConteudo(AreaHectares.soma(areaPastagem, areaExploracaoExtrativa));
            }
        };
        // The total is itself observed by AreaNaoUtilizada, so changes here reach the overall
        // not-used total.
        areaPastagem.addObservador(soma);
        areaExploracaoExtrativa.addObservador(soma);
    }

    public AreaHectares getAreaPastagem() {
        return areaPastagem;
    }

    public AreaHectares getAreaExploracaoExtrativa() {
        return areaExploracaoExtrativa;
    }

    public AreaHectares getAreaTotalNaoAceita() {
        return areaTotalNaoAceita;
    }
}
