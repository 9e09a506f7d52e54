// Substituto do framework PPGD: uma pendência (erro ou aviso) de um campo da declaração.
package serpro.ppgd.negocio;

public class Pendencia {

    private final Informacao informacao;
    private final String nomeCampo;
    private final String mensagem;
    private final byte severidade;

    public Pendencia(Informacao informacao, String nomeCampo, String mensagem, byte severidade) {
        this.informacao = informacao;
        this.nomeCampo = nomeCampo;
        this.mensagem = mensagem;
        this.severidade = severidade;
    }

    public Informacao getInformacao() {
        return informacao;
    }

    public String getNomeCampo() {
        return nomeCampo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public byte getSeveridade() {
        return severidade;
    }
}
