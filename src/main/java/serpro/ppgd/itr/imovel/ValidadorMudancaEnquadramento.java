package serpro.ppgd.itr.imovel;

import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.utilizacaoimovel.DistribuicaoAreaUtilizada;

/**
 * Alteração de UF, município ou área total que muda o enquadramento do imóvel: as fichas
 * Atividade Pecuária e Atividade Extrativa passam a ser (ou deixam de ser) a origem das áreas de
 * pastagens e de exploração extrativa da área utilizada, e os dados da outra forma se perdem.
 */
public abstract class ValidadorMudancaEnquadramento extends ValidadorMudanca {

    public ValidadorMudancaEnquadramento(String mensagem, DeclaracaoITR declaracao) {
        super(mensagem, declaracao);
    }

    protected String getChaveMensagem() {
        return "400045";
    }

    // Aplica o novo conteúdo só para saber o enquadramento resultante e restaura os dados do imóvel
    protected boolean mudancaRelevante(String proximo) {
        Imovel imovel = declaracao.getImovel();
        boolean enquadramentoAtual = imovel.enquadramento();
        String uf = imovel.getUf().asString();
        String municipio = imovel.getMunicipio().asString();
        String areaTotal = imovel.getAreaTotal().asString();

        getInformacao().setConteudo(proximo);
        boolean enquadramentoNovo = imovel.enquadramento();

        imovel.getUf().setConteudo(uf);
        imovel.getMunicipio().setConteudo(municipio);
        imovel.getAreaTotal().setConteudo(areaTotal);

        return enquadramentoAtual != enquadramentoNovo;
    }

    protected boolean temDadosAfetados() {
        DistribuicaoAreaUtilizada utilizada = declaracao.getUtilizacaoImovel().getDistribuicaoAreaUtilizada();

        return fichasAtividadePreenchidas() || preenchido(utilizada.getAreaPastagens(), utilizada.getAreaExploracaoExtrativa());
    }

    public void acaoOk() {
        DistribuicaoAreaUtilizada utilizada = declaracao.getUtilizacaoImovel().getDistribuicaoAreaUtilizada();

        limpaFichasAtividade();
        utilizada.getAreaPastagens().clear();
        utilizada.getAreaExploracaoExtrativa().clear();
    }
}
