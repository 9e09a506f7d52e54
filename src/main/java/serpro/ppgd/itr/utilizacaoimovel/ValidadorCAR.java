package serpro.ppgd.itr.utilizacaoimovel;

import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Número do recibo de inscrição no CAR: sigla da UF, 7 dígitos do município e 32 caracteres hexadecimais.
 */
public class ValidadorCAR extends ValidadorDefault {

    public ValidadorCAR(byte severidade) {
        super(severidade);
        // O CAR não informado também é conferido (mensagem 219 da declaração)
        setVerificaVazio(true);
    }

    public RetornoValidacao validarImplementado() {
        if (!getInformacao().asString().matches("[A-Za-z]{2}\\d{7}[0-9A-Fa-f]{32}")) {
            return new RetornoValidacao(MensagemUtil.getMensagem("110252"), getSeveridade());
        }

        return null;
    }
}
