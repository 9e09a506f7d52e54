/*
 * Holds nine extractive products, each with its own area. Seven of them also have a produced
 * quantity in tonnes or cubic metres. The accepted extractive area is read-only and is not
 * computed in this class. limpaValoresPreenchidos clears what the user entered.
 */
package serpro.ppgd.itr.atividadeextrativa;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

// Ficha "Atividade Extrativa"; a área de exploração extrativa é calculada por CalculaAreaExploracaoExtrativa
public class AtividadeExtrativa extends ObjetoNegocio {

    protected ProdutoExtrativo acaciaNegra = new ProdutoExtrativo("Acácia-negra (casca)", "t");
    protected ProdutoExtrativo babacu = new ProdutoExtrativo("Babaçu (amêndoa)", "t");
    protected ProdutoExtrativo borracha = new ProdutoExtrativo("Borracha (látex coagulado)", "t");
    protected ProdutoExtrativo carnauba = new ProdutoExtrativo("Carnaúba (pó)", "t");
    protected ProdutoExtrativo castanha = new ProdutoExtrativo("Castanha-do-brasil (com casca)", "t");
    protected ProdutoExtrativo guarana = new ProdutoExtrativo("Guaraná (semente)", "t");
    protected ProdutoExtrativo madeira = new ProdutoExtrativo("Madeira em Tora", "m³");
    /**
     * A null unit gives this product and "Outros Produtos" no quantity field, so getQtdProduzida
     * returns null for them.
     */
    protected ProdutoExtrativo produto = new ProdutoExtrativo("Produto com Plano de Manejo", null);
    protected ProdutoExtrativo outros = new ProdutoExtrativo("Outros Produtos", null);
    protected AreaHectares areaExploracaoExtrativa = new AreaHectares(this, "Área de Exploração Extrativa Aceita (ha)");

    public AtividadeExtrativa() {
        // Read-only keeps the accepted area out of user edits and out of limpaValoresPreenchidos.
        areaExploracaoExtrativa.setReadOnly(true);
    }

    // Apaga o que foi informado (os valores calculados se refazem)
    public void limpaValoresPreenchidos() {
        // Clears each field from getInformacoes that is not read-only, so the accepted area keeps
        // its value.
        for (Informacao campo : getInformacoes()) {
            if (!campo.isReadOnly()) {
                campo.clear();
            }
        }
    }

    public ProdutoExtrativo getAcaciaNegra() {
        return acaciaNegra;
    }

    public ProdutoExtrativo getBabacu() {
        return babacu;
    }

    public ProdutoExtrativo getBorracha() {
        return borracha;
    }

    public ProdutoExtrativo getCarnauba() {
        return carnauba;
    }

    public ProdutoExtrativo getCastanha() {
        return castanha;
    }

    public ProdutoExtrativo getGuarana() {
        return guarana;
    }

    public ProdutoExtrativo getMadeira() {
        return madeira;
    }

    public ProdutoExtrativo getProduto() {
        return produto;
    }

    public ProdutoExtrativo getOutros() {
        return outros;
    }

    public AreaHectares getAreaExploracaoExtrativa() {
        return areaExploracaoExtrativa;
    }
}
