// Substituto do framework PPGD: validador de um campo; validarImplementado() devolve null quando válido.
package serpro.ppgd.negocio;

public abstract class ValidadorDefault {

    private Informacao informacao;
    private byte severidade;
    private String mensagemValidacao = "";
    private boolean verificaVazio;

    public ValidadorDefault(byte severidade) {
        this.severidade = severidade;
    }

    public abstract RetornoValidacao validarImplementado();

    // Campo vazio só é validado com setVerificaVazio(true); o resultado leva a severidade do validador
    public RetornoValidacao validar() {
        if (informacao != null && informacao.isVazio() && !verificaVazio) {
            return null;
        }
        RetornoValidacao retorno = validarImplementado();
        if (retorno != null) {
            retorno.setSeveridade(severidade);
        }
        return retorno;
    }

    public Informacao getInformacao() {
        return informacao;
    }

    public void setInformacao(Informacao informacao) {
        this.informacao = informacao;
    }

    public byte getSeveridade() {
        return severidade;
    }

    public void setSeveridade(byte severidade) {
        this.severidade = severidade;
    }

    public String getMensagemValidacao() {
        return mensagemValidacao;
    }

    public void setMensagemValidacao(String mensagemValidacao) {
        this.mensagemValidacao = mensagemValidacao;
    }

    public boolean isVerificaVazio() {
        return verificaVazio;
    }

    public void setVerificaVazio(boolean verificaVazio) {
        this.verificaVazio = verificaVazio;
    }
}
