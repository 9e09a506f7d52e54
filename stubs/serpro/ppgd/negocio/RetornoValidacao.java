// Substituto do framework PPGD: resultado de uma validação (mensagem e severidade).
package serpro.ppgd.negocio;

public class RetornoValidacao {

    private String mensagemValidacao = "";
    private byte severidade;

    public RetornoValidacao(byte severidade) {
        this.severidade = severidade;
    }

    public RetornoValidacao(String mensagemValidacao) {
        this.mensagemValidacao = mensagemValidacao;
    }

    public RetornoValidacao(String mensagemValidacao, byte severidade) {
        this.mensagemValidacao = mensagemValidacao;
        this.severidade = severidade;
    }

    public String getMensagemValidacao() {
        return mensagemValidacao;
    }

    public void setMensagemValidacao(String mensagemValidacao) {
        this.mensagemValidacao = mensagemValidacao;
    }

    public byte getSeveridade() {
        return severidade;
    }

    public void setSeveridade(byte severidade) {
        this.severidade = severidade;
    }
}
