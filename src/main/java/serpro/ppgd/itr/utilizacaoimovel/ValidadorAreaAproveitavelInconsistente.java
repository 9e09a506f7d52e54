/*
 * Checks the usable area this validator is attached to against zero and the total area given at
 * construction, returning message 400032 with the configured severity when it lies outside that
 * range, or null when it lies inside.
 */
package serpro.ppgd.itr.utilizacaoimovel;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.Valor;

/**
 * A área aproveitável deve ficar entre zero e a área total do imóvel.
 */
public class ValidadorAreaAproveitavelInconsistente extends ValidadorDefault {

    private AreaHectares areaTotalImovel;

    public ValidadorAreaAproveitavelInconsistente(byte severidade, AreaHectares areaTotalImovel) {
        super(severidade);
        this.areaTotalImovel = areaTotalImovel;
    }

    public RetornoValidacao validarImplementado() {
        Valor areaAproveitavel = (Valor) getInformacao();

        // Both bounds are inclusive: with a total of 100, usable 0 or 100 passes, while -5 or 101
        // fails.
        if (areaAproveitavel.comparacao("<", "0") || areaAproveitavel.comparacao(">", areaTotalImovel)) {
            return new RetornoValidacao(MensagemUtil.getMensagem("400032"), getSeveridade());
        }

        return null;
    }
}
