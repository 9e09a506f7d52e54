/*
 * Holds five not-used areas entered by the user and their read-only sum. One observer on each area
 * recomputes the sum. zeraValores clears the entered areas.
 */
package serpro.ppgd.itr.areanaoutilizada;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

// Distribuição da área não utilizada pela atividade rural
public class DistribuicaoPelaAR extends ObjetoNegocio {

    protected AreaHectares demaisBenfeitorias = new AreaHectares(this, "Área Ocupada com Demais Benfeitorias (ha)");
    protected AreaHectares mineracao = new AreaHectares(this, "Área de Mineração (ha)");
    protected AreaHectares imprestaveis = new AreaHectares(this, "Área Imprestável para a Atividade Rural (ha)");
    protected AreaHectares inexploradas = new AreaHectares(this, "Área Inexplorada (ha)");
    protected AreaHectares outras = new AreaHectares(this, "Outras Áreas Não Utilizadas (ha)");
    protected AreaHectares areaNaoUtilizada = new AreaHectares(this, "Área Não Utilizada pela Atividade Rural (ha)");

    public DistribuicaoPelaAR() {
        areaNaoUtilizada.setReadOnly(true);
        Observador soma = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                // Each notification sums all five areas again; for example, 1,0 and 2,0 with the
                // rest empty give 3,0.
                areaNaoUtilizada.setConteudo(AreaHectares.soma(areas()));
            }
        };
        for (AreaHectares area : areas()) {
            area.addObservador(soma);
        }
    }

    /**
     * A single list drives the observer registration, the sum and the clearing, so an area added
     * here takes part in all three.
     */
    private AreaHectares[] areas() {
        return new AreaHectares[]{demaisBenfeitorias, mineracao, imprestaveis, inexploradas, outras};
    }

    /**
     * Only the five entered areas are cleared; areaNaoUtilizada changes only through the observer.
     */
    public void zeraValores() {
        for (AreaHectares area : areas()) {
            area.clear();
        }
    }

    public AreaHectares getDemaisBenfeitorias() {
        return demaisBenfeitorias;
    }

    public AreaHectares getMineracao() {
        return mineracao;
    }

    public AreaHectares getImprestaveis() {
        return imprestaveis;
    }

    public AreaHectares getInexploradas() {
        return inexploradas;
    }

    public AreaHectares getOutras() {
        return outras;
    }

    public AreaHectares getAreaNaoUtilizada() {
        return areaNaoUtilizada;
    }
}
