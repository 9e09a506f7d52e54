/*
 * Validator for the improvements value that compares it with two area fields, read at validation
 * time, and returns one of two messages when value and area disagree.
 */
package serpro.ppgd.itr.declaracao;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.Valor;

/**
 * Aviso: valor das benfeitorias sem área com benfeitorias, ou área com benfeitorias sem valor.
 */
public class ValidadorValorBenfeitorias extends ValidadorDefault {

    private AreaHectares areaOcupada;
    private AreaHectares areaDemaisBenfeitorias;

    public ValidadorValorBenfeitorias(byte severidade, AreaHectares areaOcupada, AreaHectares areaDemaisBenfeitorias) {
        super(severidade);
        this.areaOcupada = areaOcupada;
        this.areaDemaisBenfeitorias = areaDemaisBenfeitorias;
        setVerificaVazio(true);
    }

    public RetornoValidacao validarImplementado() {
        // Exempt properties skip the check entirely.
        if (ITRFacade.getDeclaracaoEmMemoria().getImovel().getIsento().asString().equals(Logico.SIM)) {
            return null;
        }

        boolean temValor = ((Valor) getInformacao()).comparacao(">", "0");
        // Either area above zero counts as having area. A value of 50000 with both areas at 0
        // gives the first message, an area of 2 ha with value 0 gives the second, and both present
        // or both absent passes.
        boolean temArea = areaOcupada.comparacao(">", "0") || areaDemaisBenfeitorias.comparacao(">", "0");

        if (temValor && !temArea) {
            return new RetornoValidacao(MensagemUtil.getMensagem("110210"), getSeveridade());
        } else if (temArea && !temValor) {
            return new RetornoValidacao(MensagemUtil.getMensagem("110211"), getSeveridade());
        }

        return null;
    }
}
