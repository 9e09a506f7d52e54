/*
 * Combines the two area distributions and derives the utilization degree (GU) from them. One
 * observer, registered on the usable area and on the used area, recomputes GU whenever either
 * changes. A second observer on the total area re-fires GU's observers. The form also carries the
 * CAR receipt number and two empty read-only fields.
 */
package serpro.ppgd.itr.utilizacaoimovel;

import java.math.BigDecimal;
import java.math.RoundingMode;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

// Ficha "Utilização do Imóvel"
public class UtilizacaoImovel extends ObjetoNegocio {

    protected DistribuicaoAreaImovel distribuicaoAreaImovel = new DistribuicaoAreaImovel();
    protected DistribuicaoAreaUtilizada distribuicaoAreaUtilizada = new DistribuicaoAreaUtilizada();
    protected Valor grauUtilizacao = new Valor(this, "Grau de Utilização (%)", 3, 1);
    protected Alfa numeroCAR = new Alfa(this, "Número do Recibo de Inscrição no CAR");
    // Campos sem conteúdo que levam as verificações do valor esperado do lançamento (VEL) às pendências
    protected Valor paramVEL18 = new Valor(this, "VEL - Área Ocupada com Benfeitorias");
    protected Valor paramVEL19 = new Valor(this, "VEL - Áreas de Interesse Ambiental");

    public UtilizacaoImovel() {
        grauUtilizacao.setReadOnly(true);
        paramVEL18.setReadOnly(true);
        paramVEL19.setReadOnly(true);

        // GU = área utilizada / área aproveitável x 100
        Observador calculo = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                Valor aproveitavel = distribuicaoAreaImovel.getAreaAproveitavel();
                // Three cases: an empty usable area clears GU; a positive one computes the ratio;
                // zero or negative gives "0", which avoids a division by zero.
                if (aproveitavel.isVazio()) {
                    grauUtilizacao.clear();
                } else if (aproveitavel.comparacao(">", "0")) {
                    // Rounded HALF_UP to one decimal: used 65 over usable 130 gives 50.0; used 1
                    // over usable 3 gives 33.3.
                    grauUtilizacao.setConteudo(distribuicaoAreaUtilizada.getAreaUtilizadaPelaAR().getConteudo()
                            .multiply(new BigDecimal(100)).divide(aproveitavel.getConteudo(), 1, RoundingMode.HALF_UP));
                } else {
                    grauUtilizacao.setConteudo("0");
                }
            }
        };
        distribuicaoAreaImovel.getAreaAproveitavel().addObservador(calculo);
        distribuicaoAreaUtilizada.getAreaUtilizadaPelaAR().addObservador(calculo);
        // A alíquota depende também da área total: avisa os observadores do GU mesmo quando ele não muda
        distribuicaoAreaImovel.getAreaTotalImovel().addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                grauUtilizacao.disparaObservadores();
            }
        });
    }

    public DistribuicaoAreaImovel getDistribuicaoAreaImovel() {
        return distribuicaoAreaImovel;
    }

    public DistribuicaoAreaUtilizada getDistribuicaoAreaUtilizada() {
        return distribuicaoAreaUtilizada;
    }

    public Valor getGrauUtilizacao() {
        return grauUtilizacao;
    }

    public Alfa getNumeroCAR() {
        return numeroCAR;
    }

    public Valor getParamVEL18() {
        return paramVEL18;
    }

    public Valor getParamVEL19() {
        return paramVEL19;
    }
}
