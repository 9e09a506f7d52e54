/*
 * Confirmation validator for a property becoming immune or exempt. When the change is relevant and
 * any DIAT data is filled in, it asks for confirmation, and on OK it clears that data. It keeps
 * the inherited relevance test, so it depends on the option set through setValorOpcaoDoLogico.
 */
package serpro.ppgd.itr.imovel;

import serpro.ppgd.itr.calculoimposto.CalculoImposto;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.utilizacaoimovel.DistribuicaoAreaImovel;
import serpro.ppgd.itr.utilizacaoimovel.DistribuicaoAreaUtilizada;

/**
 * Imóvel que passa a imune ou isento: o DIAT (distribuição e utilização da área, atividades,
 * valores do imóvel) não é preenchido e os dados informados nele são apagados.
 */
public class ValidadorMudancaIsento extends ValidadorMudanca {

    public ValidadorMudancaIsento(String mensagem, DeclaracaoITR declaracao) {
        super(mensagem, declaracao);
    }

    /**
     * Used only when the validator was built with an empty message.
     */
    protected String getChaveMensagem() {
        return "400040";
    }

    protected boolean temDadosAfetados() {
        DistribuicaoAreaImovel distribuicao = declaracao.getUtilizacaoImovel().getDistribuicaoAreaImovel();
        CalculoImposto calculo = declaracao.getCalculoImposto();

        // A field counts as filled when it is a value above zero, or any other field that is not
        // empty. The activity sheets count too. Whatever is checked here is what acaoOk is
        // expected to wipe.
        return fichasAtividadePreenchidas() || preenchido(distribuicao.getAreaPreservacaoPermanente(),
                distribuicao.getAreaReservaLegal(), distribuicao.getAreaReservaParticular(),
                distribuicao.getAreaInteresseEcologico(), distribuicao.getAreaServidaoFlorestal(),
                distribuicao.getAreaFlorestasNativas(), distribuicao.getAreaAlagada(), distribuicao.getAreaOcupada(),
                declaracao.getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaUtilizadaPelaAR(),
                declaracao.getAreaNaoUtilizada().getDistribuicaoPelaAR().getAreaNaoUtilizada(),
                calculo.getValorTotalImovel(), calculo.getValorBenfeitorias(), calculo.getValorCulturas());
    }

    public void acaoOk() {
        DistribuicaoAreaImovel distribuicao = declaracao.getUtilizacaoImovel().getDistribuicaoAreaImovel();
        DistribuicaoAreaUtilizada utilizada = declaracao.getUtilizacaoImovel().getDistribuicaoAreaUtilizada();
        CalculoImposto calculo = declaracao.getCalculoImposto();

        // The activity sheets are cleared first through the shared helper. The area sections are
        // then zeroed rather than cleared, while the three property values are cleared.
        limpaFichasAtividade();
        distribuicao.zeraValores();
        utilizada.zeraValores();
        declaracao.getAreaNaoUtilizada().getDistribuicaoPelaAR().zeraValores();
        calculo.getValorTotalImovel().clear();
        calculo.getValorBenfeitorias().clear();
        calculo.getValorCulturas().clear();
    }
}
