package serpro.ppgd.itr.atividadeextrativa;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

// Produto da atividade extrativa: área explorada e, quando há índice de rendimento, a quantidade produzida
public class ProdutoExtrativo extends ObjetoNegocio {

    protected AreaHectares area;
    protected Valor qtdProduzida;

    public ProdutoExtrativo(String nome, String unidade) {
        area = new AreaHectares(this, "Área de " + nome + " (ha)");
        if (unidade != null) {
            qtdProduzida = new Valor(this, "Quantidade Produzida de " + nome + " (" + unidade + ")");
        }
    }

    public AreaHectares getArea() {
        return area;
    }

    // null quando o produto não tem quantidade
    public Valor getQtdProduzida() {
        return qtdProduzida;
    }
}
