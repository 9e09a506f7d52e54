/*
 * Holds the hectare fields of the property's area distribution and keeps the derived tributable
 * and usable areas in step. One observer is registered on the total, the occupied area and the
 * seven environmental areas, and recomputes both derived fields whenever any of them notifies.
 * areasAmbientais() is the single list used by the calculation, the registration and zeraValores,
 * so an area added there is handled by all three.
 */
package serpro.ppgd.itr.utilizacaoimovel;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

// Distribuição da área do imóvel: áreas de interesse ambiental, tributável, ocupada e aproveitável
public class DistribuicaoAreaImovel extends ObjetoNegocio {

    protected AreaHectares areaTotalImovel = new AreaHectares(this, "Área Total do Imóvel (ha)");
    protected AreaHectares areaPreservacaoPermanente = new AreaHectares(this, "Área de Preservação Permanente (ha)");
    protected AreaHectares areaReservaLegal = new AreaHectares(this, "Área de Reserva Legal (ha)");
    protected AreaHectares areaReservaParticular = new AreaHectares(this, "Área de Reserva Particular do Patrimônio Natural (ha)");
    protected AreaHectares areaInteresseEcologico = new AreaHectares(this, "Área de Interesse Ecológico (ha)");
    protected AreaHectares areaServidaoFlorestal = new AreaHectares(this, "Área de Servidão Ambiental (ha)");
    protected AreaHectares areaFlorestasNativas = new AreaHectares(this, "Área Coberta por Florestas Nativas (ha)");
    protected AreaHectares areaAlagada = new AreaHectares(this, "Área Alagada de Reservatório de Usina Hidrelétrica (ha)");
    protected AreaHectares areaTributavel = new AreaHectares(this, "Área Tributável (ha)");
    protected AreaHectares areaOcupada = new AreaHectares(this, "Área Ocupada com Benfeitorias Úteis e Necessárias (ha)");
    protected AreaHectares areaAproveitavel = new AreaHectares(this, "Área Aproveitável (ha)");

    public DistribuicaoAreaImovel() {
        // The total and the two derived areas are read-only; the total is expected to be filled
        // from outside this class.
        areaTotalImovel.setReadOnly(true);
        areaTributavel.setReadOnly(true);
        areaAproveitavel.setReadOnly(true);

        // Tributável = total - áreas de interesse ambiental; aproveitável = tributável - ocupada
        Observador calculo = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                // With no total, both derived fields are emptied rather than computed, so clearing
                // the total leaves no stale results.
                if (areaTotalImovel.isVazio()) {
                    areaTributavel.clear();
                    areaAproveitavel.clear();
                } else {
                    // Tributable is computed first because usable depends on it; with total 100,
                    // environmental areas summing to 30 and occupied 5, tributable is 70 and
                    // usable 65. Nothing here stops a negative result.
                    areaTributavel.setConteudo(areaTotalImovel.operacao('-', AreaHectares.soma(areasAmbientais())));
                    areaAproveitavel.setConteudo(areaTributavel.operacao('-', areaOcupada));
                }
            }
        };
        // The same observer instance serves every input; the derived fields are not observed, so
        // setting them does not re-enter the calculation.
        areaTotalImovel.addObservador(calculo);
        areaOcupada.addObservador(calculo);
        for (AreaHectares area : areasAmbientais()) {
            area.addObservador(calculo);
        }
    }

    /**
     * Builds a new array on each call; the order does not matter for the sum.
     */
    private AreaHectares[] areasAmbientais() {
        return new AreaHectares[]{areaPreservacaoPermanente, areaReservaLegal, areaReservaParticular, areaInteresseEcologico,
                areaServidaoFlorestal, areaFlorestasNativas, areaAlagada};
    }

    /**
     * The total is not cleared here, so the derived values still start from it.
     */
    public void zeraValores() {
        for (AreaHectares area : areasAmbientais()) {
            area.clear();
        }
        areaOcupada.clear();
    }

    public AreaHectares getAreaTotalImovel() {
        return areaTotalImovel;
    }

    public AreaHectares getAreaPreservacaoPermanente() {
        return areaPreservacaoPermanente;
    }

    public AreaHectares getAreaReservaLegal() {
        return areaReservaLegal;
    }

    public AreaHectares getAreaReservaParticular() {
        return areaReservaParticular;
    }

    public AreaHectares getAreaInteresseEcologico() {
        return areaInteresseEcologico;
    }

    public AreaHectares getAreaServidaoFlorestal() {
        return areaServidaoFlorestal;
    }

    public AreaHectares getAreaFlorestasNativas() {
        return areaFlorestasNativas;
    }

    public AreaHectares getAreaAlagada() {
        return areaAlagada;
    }

    public AreaHectares getAreaTributavel() {
        return areaTributavel;
    }

    public AreaHectares getAreaOcupada() {
        return areaOcupada;
    }

    public AreaHectares getAreaAproveitavel() {
        return areaAproveitavel;
    }
}
