// Substituto do framework PPGD: validador que impede (severidade 5) ou pede confirmação (4) na edição de um campo.
package serpro.ppgd.negocio;

public abstract class ValidadorImpeditivoDefault extends ValidadorDefault {

    private Object proximoConteudo;
    private int tipoExibicao;

    public ValidadorImpeditivoDefault(String mensagem) {
        super((byte) 5);
        setMensagemValidacao(mensagem);
    }

    public Object getProximoConteudo() {
        return proximoConteudo;
    }

    public void setProximoConteudo(Object proximoConteudo) {
        this.proximoConteudo = proximoConteudo;
    }

    public void setTipoExibicao(int tipoExibicao) {
        this.tipoExibicao = tipoExibicao;
    }

    public void acaoOk() {
    }

    public void acaoCancelar() {
    }

    public String getTituloPopup() {
        return getInformacao().getNomeCampo();
    }
}
