/*
 * Validator for a Valor field that keeps references to three area fields and reads their current
 * contents each time it runs. It returns a message with its severity on a mismatch and null when
 * nothing is wrong.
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
 * Aviso: com área não utilizada informada, a área utilizada somada à área total não utilizada
 * deve ser igual à área aproveitável.
 */
public class ValidadorAreaNaoUtilizada extends ValidadorDefault {

    private AreaHectares areaUtilizada;
    private AreaHectares areaAproveitavel;
    private AreaHectares areaTotalNaoUtilizada;

    public ValidadorAreaNaoUtilizada(byte severidade, AreaHectares areaUtilizada, AreaHectares areaAproveitavel, AreaHectares areaTotalNaoUtilizada) {
        super(severidade);
        this.areaUtilizada = areaUtilizada;
        this.areaAproveitavel = areaAproveitavel;
        this.areaTotalNaoUtilizada = areaTotalNaoUtilizada;
    }

    public RetornoValidacao validarImplementado() {
        // Fires only for a non-exempt property whose validated field is above zero. Example: used
        // 70 ha plus unused 20 ha against usable 100 ha gives 90, which is not equal, so the
        // warning is returned.
        if (!ITRFacade.getDeclaracaoEmMemoria().getImovel().getIsento().asString().equals(Logico.SIM)
                && ((Valor) getInformacao()).comparacao(">", "0")
                && !areaUtilizada.operacao('+', areaTotalNaoUtilizada).comparacao("=", areaAproveitavel)) {
            return new RetornoValidacao(MensagemUtil.getMensagem("400035"), getSeveridade());
        }

        return null;
    }
}
