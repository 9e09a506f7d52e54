// Substituto do framework PPGD: número do recibo da declaração anterior (10 dígitos + 2 DVs de módulo 11), exigido na retificadora.
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.itr.util.ITRUtil;

public class ValidadorNrRecibo extends ValidadorDefault {

    private final Logico retificadora;

    public ValidadorNrRecibo(byte severidade, Logico retificadora, String mensagem) {
        super(severidade);
        this.retificadora = retificadora;
        setMensagemValidacao(mensagem);
    }

    public RetornoValidacao validarImplementado() {
        if (!retificadora.asString().equals(Logico.SIM)) {
            return null;
        }
        String numero = getInformacao().asString().replaceAll("[.\\-]", "");
        if (numero.matches("\\d{12}") && numero.endsWith(ITRUtil.obtemDVNumRecibo(numero.substring(0, 10)))) {
            return null;
        }
        return new RetornoValidacao(getMensagemValidacao());
    }
}
