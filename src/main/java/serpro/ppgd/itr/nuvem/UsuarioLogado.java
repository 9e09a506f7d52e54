/*
 * Holds the identity data of the user who logged in through gov.br; getNi picks which of the two
 * identifiers to expose.
 */
package serpro.ppgd.itr.nuvem;

/**
 * Nome: UsuarioLogado
 * Descricao: Usuário que fez login no gov.br (CPF em sub, ou CNPJ).
 */
public class UsuarioLogado {

    private String sub;
    private String cnpj;
    private String dataNascimento;
    private String nivelAcessoGov;

    /**
     * Returns sub when it is non-null and non-empty, otherwise cnpj, which may itself be null;
     * e.g. sub "" with cnpj set gives cnpj.
     */
    public String getNi() {
        if (sub != null && !sub.isEmpty()) {
            return sub;
        }
        return cnpj;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getNivelAcessoGov() {
        return nivelAcessoGov;
    }

    public void setNivelAcessoGov(String nivelAcessoGov) {
        this.nivelAcessoGov = nivelAcessoGov;
    }
}
