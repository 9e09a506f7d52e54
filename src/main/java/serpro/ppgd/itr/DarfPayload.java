/*
 * Holds the fields of a DARF request. Text getters return "" instead of null through
 * defaultString. Numeric getters box primitive fields, so an unset number reads as 0 or 0.0, never
 * null.
 */
package serpro.ppgd.itr;

import org.apache.commons.lang3.StringUtils;

/**
 * Nome: DarfPayload
 * Descricao: Dados do pedido de DARF enviados ao Barramento (ver JsonUtil.createJson).
 * Os textos nunca são nulos.
 */
public class DarfPayload {

    /**
     * Primitive fields start at 0, so getTipoNi, getCodigoReceita, getCota and getExercicio always
     * return a non-null Integer.
     */
    private int tipoNi;
    private String ni;
    private int codigoReceita;
    private double valorPrincipal;
    private String numeroReferencia;
    private String nirf;
    private String observacao1;
    private String observacao2;
    private int cota;
    private String area;
    private String dataVencimento;
    private String dataPeriodoApuracao;
    private String dataCiencia;
    private int exercicio;

    public Integer getTipoNi() {
        return tipoNi;
    }

    public String getNi() {
        // defaultString maps null to "", which keeps the promise in the class comment that texts
        // are never null.
        return StringUtils.defaultString(ni);
    }

    public Integer getCodigoReceita() {
        return codigoReceita;
    }

    /**
     * Autoboxed from the primitive double; an unset amount reads as 0.0.
     */
    public Double getValorPrincipal() {
        return valorPrincipal;
    }

    public String getNumeroReferencia() {
        return StringUtils.defaultString(numeroReferencia);
    }

    public String getNirf() {
        return StringUtils.defaultString(nirf);
    }

    public String getObservacao1() {
        return StringUtils.defaultString(observacao1);
    }

    public String getObservacao2() {
        return StringUtils.defaultString(observacao2);
    }

    public Integer getCota() {
        return cota;
    }

    public String getArea() {
        return StringUtils.defaultString(area);
    }

    public String getDataVencimento() {
        return StringUtils.defaultString(dataVencimento);
    }

    public String getDataPeriodoApuracao() {
        return StringUtils.defaultString(dataPeriodoApuracao);
    }

    public String getDataCiencia() {
        return StringUtils.defaultString(dataCiencia);
    }

    public Integer getExercicio() {
        return exercicio;
    }
}
