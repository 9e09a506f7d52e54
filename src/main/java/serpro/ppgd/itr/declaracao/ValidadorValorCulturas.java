/*
 * Validator for the crops and pastures value that checks it against the used area, read when the
 * check runs, and returns one of two messages when only one side is above zero.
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
 * Aviso: valor das culturas, pastagens cultivadas e florestas plantadas sem área utilizada, ou área utilizada sem valor.
 */
public class ValidadorValorCulturas extends ValidadorDefault {

    private AreaHectares areaUtilizada;

    public ValidadorValorCulturas(byte severidade, AreaHectares areaUtilizada) {
        super(severidade);
        this.areaUtilizada = areaUtilizada;
        setVerificaVazio(true);
    }

    public RetornoValidacao validarImplementado() {
        // Exempt properties are not checked.
        if (ITRFacade.getDeclaracaoEmMemoria().getImovel().getIsento().asString().equals(Logico.SIM)) {
            return null;
        }

        boolean temValor = ((Valor) getInformacao()).comparacao(">", "0");
        // A value of 30000 with used area 0 gives the first message, a used area of 40 ha with
        // value 0 gives the second, and both positive or both zero returns null.
        boolean temArea = areaUtilizada.comparacao(">", "0");

        if (temValor && !temArea) {
            return new RetornoValidacao(MensagemUtil.getMensagem("110215"), getSeveridade());
        } else if (temArea && !temValor) {
            return new RetornoValidacao(MensagemUtil.getMensagem("110216"), getSeveridade());
        }

        return null;
    }
}
