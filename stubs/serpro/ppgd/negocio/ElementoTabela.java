// Substituto do framework PPGD: uma linha de uma tabela de códigos (coluna 0 = código, 1 = descrição).
package serpro.ppgd.negocio;

public class ElementoTabela {

    private final String[] colunas;

    public ElementoTabela(String... colunas) {
        this.colunas = colunas;
    }

    public String getConteudo(int coluna) {
        return coluna < colunas.length ? colunas[coluna] : "";
    }

    public String toString() {
        return colunas.length > 1 ? colunas[0] + " - " + colunas[1] : colunas[0];
    }
}
