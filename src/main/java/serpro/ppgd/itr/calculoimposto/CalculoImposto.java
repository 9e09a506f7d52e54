/*
 * Computes the ITR tax form. An observer derives the bare-land value (VTN) from the three value
 * fields the user edits. Outside callers feed areas and the utilization degree into
 * calculaValorTerraNuaTributavel and calculaAliquota, and both methods end in calculaImposto. That
 * method multiplies whichever taxable VTN and rate are current, so the tax is final only after
 * both have run with current data. A change to the tax or to the requested instalment count
 * triggers ajustaCotas, and the isento flag forces rate and tax to zero.
 */
package serpro.ppgd.itr.calculoimposto;

import java.math.BigDecimal;
import java.math.RoundingMode;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.itr.imovel.Imovel;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

// Ficha "Cálculo do Imposto" (Lei nº 9.393/1996)
public class CalculoImposto extends ObjetoNegocio {

    // Faixas de área total (ha) e alíquotas (%) por grau de utilização: > 80, 65 a 80, 50 a 65, 30 a 50, até 30
    private static final String[] LIMITES_AREA = {"50", "200", "500", "1000", "5000"};
    private static final String[] LIMITES_GU = {"80", "65", "50", "30"};
    /**
     * Rows are the area band found in calculaAliquota (0 to 5, one more than the area limits) and
     * columns are the utilization band (0 to 4, one more than the GU limits), so the table must
     * stay 6 by 5 if the limits change.
     */
    private static final String[][] ALIQUOTAS = {
            {"0,03", "0,20", "0,40", "0,70", "1,00"},
            {"0,07", "0,40", "0,80", "1,40", "2,00"},
            {"0,10", "0,60", "1,30", "2,30", "3,30"},
            {"0,15", "0,85", "1,90", "3,30", "4,70"},
            {"0,30", "1,60", "3,40", "6,00", "8,60"},
            {"0,45", "3,00", "6,40", "12,00", "20,00"}};

    protected Valor valorTotalImovel = new Valor(this, "Valor Total do Imóvel (R$)");
    protected Valor valorBenfeitorias = new Valor(this, "Valor das Construções, Instalações e Benfeitorias (R$)");
    protected Valor valorCulturas = new Valor(this, "Valor das Culturas, Pastagens Cultivadas e Melhoradas e Florestas Plantadas (R$)");
    protected Valor valorTerraNua = new Valor(this, "Valor da Terra Nua (R$)");
    protected Valor valorTerraNuaTributavel = new Valor(this, "Valor da Terra Nua Tributável (R$)");
    protected Valor aliquota = new Valor(this, "Alíquota (%)");
    protected Valor impostoDevido = new Valor(this, "Imposto Devido (R$)");
    protected Valor qtdCotas = new Valor(this, "Quantidade de Quotas", 1, 0);
    // Campo sem conteúdo que leva a verificação do VEL do valor da terra nua às pendências
    protected Valor paramVEL20 = new Valor(this, "VEL - Valor da Terra Nua");

    /**
     * Cached copy of the property's exemption answer, read by calculaAliquota and calculaImposto;
     * a change takes effect only on their next call, since the observer that updates it
     * recalculates nothing.
     */
    private boolean isento;

    public CalculoImposto(Imovel imovel) {
        // These five are outputs or markers, so the grid in JanelaPrincipalITR does not let the
        // user type into them.
        valorTerraNua.setReadOnly(true);
        valorTerraNuaTributavel.setReadOnly(true);
        aliquota.setReadOnly(true);
        impostoDevido.setReadOnly(true);
        paramVEL20.setReadOnly(true);
        // O VTN é calculado: a divergência com o SIPT é conferida quando o usuário altera as parcelas dele
        valorTotalImovel.addValidador(new ValidadorValorTerraNuaDivergente((byte) 4, valorTerraNua));
        valorBenfeitorias.addValidador(new ValidadorValorTerraNuaDivergente((byte) 4, valorTerraNua));
        valorCulturas.addValidador(new ValidadorValorTerraNuaDivergente((byte) 4, valorTerraNua));

        // Read once here for the current answer; the observer below keeps it in step afterwards by
        // comparing the new value with Logico.SIM.
        isento = Logico.SIM.equals(imovel.getIsento().asString());
        imovel.getIsento().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                isento = Logico.SIM.equals(valorNovo);
            }
        });

        // VTN = valor total - benfeitorias - culturas
        Observador calculoVTN = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                // VTN is cleared only when all three inputs are empty; as soon as one is filled it
                // is recomputed, e.g. 100000 total, 20000 improvements and 5000 crops give 75000.
                if (valorTotalImovel.isVazio() && valorBenfeitorias.isVazio() && valorCulturas.isVazio()) {
                    valorTerraNua.clear();
                } else {
                    valorTerraNua.setConteudo(valorTotalImovel.operacao('-', valorBenfeitorias).operacao('-', valorCulturas));
                }
            }
        };
        valorTotalImovel.addObservador(calculoVTN);
        valorBenfeitorias.addObservador(calculoVTN);
        valorCulturas.addObservador(calculoVTN);

        // Fires on both the tax and the count, so editing either re-applies the instalment limits;
        // ajustaCotas gives the same count when run on its own output.
        Observador ajuste = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                ajustaCotas();
            }
        };
        impostoDevido.addObservador(ajuste);
        qtdCotas.addObservador(ajuste);
    }

    // VTN tributável = VTN x área tributável / área total
    public void calculaValorTerraNuaTributavel(AreaHectares areaTotal, AreaHectares areaTributavel) {
        // A total area of zero or less would make the ratio undefined, so the taxable VTN falls to
        // 0 then. Example: VTN 300000, taxable 60 ha and total 100 ha give 180000.00, rounded half
        // up to cents.
        if (areaTotal.comparacao(">", "0")) {
            valorTerraNuaTributavel.setConteudo(valorTerraNua.getConteudo().multiply(areaTributavel.getConteudo())
                    .divide(areaTotal.getConteudo(), 2, RoundingMode.HALF_UP));
        } else {
            valorTerraNuaTributavel.setConteudo("0");
        }
        // Recomputes the tax with whatever rate is currently stored.
        calculaImposto();
    }

    // Alíquota da tabela da Lei nº 9.393/1996 pela área total e pelo grau de utilização; zero para imune/isento
    public void calculaAliquota(Valor grauUtilizacao, AreaHectares areaTotal, AreaHectares areaTributavel, AreaHectares areaAproveitavel) {
        if (isento) {
            aliquota.setConteudo("0");
        } else {
            int faixaArea = 0;
            // Counts how many area limits are strictly exceeded: 300 ha passes 50 and 200 but not
            // 500, giving band 2; exactly 50 ha stays in band 0, and anything over 5000 ha gives
            // band 5.
            while (faixaArea < LIMITES_AREA.length && areaTotal.comparacao(">", LIMITES_AREA[faixaArea])) {
                faixaArea++;
            }
            int faixaGU = 0;
            // Counts how many GU limits the degree is at or below: 70 is at most 80 but above 65,
            // giving column 1, so with area band 2 the rate is 0,60. Exactly 80 already lands in
            // column 1, and 30 or less gives column 4.
            while (faixaGU < LIMITES_GU.length && grauUtilizacao.comparacao("<=", LIMITES_GU[faixaGU])) {
                faixaGU++;
            }
            aliquota.setConteudo(ALIQUOTAS[faixaArea][faixaGU]);
        }
        calculaImposto();
    }

    // Imposto = VTN tributável x alíquota, nunca inferior a R$ 10,00; zero para imune/isento
    private void calculaImposto() {
        if (isento) {
            impostoDevido.setConteudo("0");
        } else {
            // The rate is a percentage, hence the division by 100 with cents rounded half up:
            // 180000 x 0,60 / 100 = 1080.00. Any smaller result, including a zero taxable VTN, is
            // raised to 10.
            BigDecimal imposto = valorTerraNuaTributavel.getConteudo().multiply(aliquota.getConteudo())
                    .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            impostoDevido.setConteudo(imposto.max(new BigDecimal(10)));
        }
    }

    // Até 3 quotas, nenhuma inferior a R$ 50,00 (logo, imposto inferior a R$ 100,00 em quota única)
    private void ajustaCotas() {
        // The requested count is clamped to 1..3 with fractions dropped, then lowered until each
        // instalment reaches 50: a tax of 120 with 3 requested fails 150, passes 100 and ends at
        // 2; a tax of 10 ends at 1.
        long cotas = Math.max(1, Math.min(3, qtdCotas.getConteudo().longValue()));
        while (cotas > 1 && impostoDevido.getConteudo().compareTo(new BigDecimal(50 * cotas)) < 0) {
            cotas--;
        }
        qtdCotas.setConteudo(String.valueOf(cotas));
    }

    public Valor getValorTotalImovel() {
        return valorTotalImovel;
    }

    public Valor getValorBenfeitorias() {
        return valorBenfeitorias;
    }

    public Valor getValorCulturas() {
        return valorCulturas;
    }

    public Valor getValorTerraNua() {
        return valorTerraNua;
    }

    public Valor getAliquota() {
        return aliquota;
    }

    public Valor getImpostoDevido() {
        return impostoDevido;
    }

    public Valor getQtdCotas() {
        return qtdCotas;
    }

    public Valor getParamVEL20() {
        return paramVEL20;
    }
}
