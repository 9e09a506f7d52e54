package serpro.ppgd.itr.declaracao;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.itr.atividadeextrativa.AtividadeExtrativa;
import serpro.ppgd.itr.atividadeextrativa.ProdutoExtrativo;
import serpro.ppgd.negocio.Observador;

// Área de exploração extrativa: soma das áreas dos produtos (o que tem quantidade só conta com produção informada);
// com o imóvel enquadrado, é também a área de exploração extrativa da distribuição da área utilizada
public class CalculaAreaExploracaoExtrativa extends Observador {

    private DeclaracaoITR declaracao;

    public CalculaAreaExploracaoExtrativa(DeclaracaoITR declaracao) {
        this.declaracao = declaracao;
    }

    public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
        AtividadeExtrativa ae = declaracao.getAtividadeExtrativa();
        ProdutoExtrativo[] produtos = {ae.getAcaciaNegra(), ae.getBabacu(), ae.getBorracha(), ae.getCarnauba(), ae.getCastanha(),
                ae.getGuarana(), ae.getMadeira(), ae.getProduto(), ae.getOutros()};
        AreaHectares area = new AreaHectares();
        for (ProdutoExtrativo p : produtos) {
            if (!p.getArea().isVazio() && (p.getQtdProduzida() == null || p.getQtdProduzida().comparacao(">", "0"))) {
                area.append('+', p.getArea());
            }
        }
        ae.getAreaExploracaoExtrativa().setConteudo(area);
        if (declaracao.getImovel().enquadramento()) {
            declaracao.getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaExploracaoExtrativa().setConteudo(area);
        }
    }
}
