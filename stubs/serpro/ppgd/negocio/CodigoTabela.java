// Substituto do framework PPGD: campo cujo conteúdo é o código (coluna 0) de uma linha de uma tabela.
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

public class CodigoTabela extends Informacao {

    private List<ElementoTabela> tabela;

    public CodigoTabela(ObjetoNegocio owner, String nomeCampo, List<ElementoTabela> tabela) {
        super(owner, nomeCampo);
        this.tabela = tabela == null ? new ArrayList<ElementoTabela>() : tabela;
    }

    public List<ElementoTabela> getTabela() {
        return tabela;
    }

    public void setTabela(List<ElementoTabela> tabela) {
        this.tabela = tabela;
    }

    public ElementoTabela getElementoTabela() {
        for (ElementoTabela e : tabela) {
            if (e.getConteudo(0).equals(asString())) {
                return e;
            }
        }
        return null;
    }

    public String getConteudoAtual(int coluna) {
        ElementoTabela e = getElementoTabela();
        return e == null ? "" : e.getConteudo(coluna);
    }

    public String naoFormatado() {
        return asString();
    }
}
