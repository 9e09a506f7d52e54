// Substituto do framework PPGD: validador de campo obrigatório (erro quando vazio).
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

public class ValidadorNaoNulo extends ValidadorDefault {

    public ValidadorNaoNulo(byte severidade) {
        this(severidade, "Campo obrigatório não preenchido.");
    }

    public ValidadorNaoNulo(byte severidade, String mensagem) {
        super(severidade);
        setMensagemValidacao(mensagem);
        setVerificaVazio(true);
    }

    public RetornoValidacao validarImplementado() {
        return getInformacao().isVazio() ? new RetornoValidacao(getMensagemValidacao()) : null;
    }
}
