package serpro.ppgd.itr.imovel;

import serpro.ppgd.itr.contribuinte.Contribuinte;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.util.CpfCnpjUtil;

/**
 * Troca entre pessoa física ("1") e jurídica ("2"): apaga o NI do tipo que deixa de valer
 * e, para pessoa jurídica, os dados só de pessoa física.
 */
public class ValidadorMudancaPfPj extends ValidadorMudanca {

    public ValidadorMudancaPfPj(String mensagem, DeclaracaoITR declaracao) {
        super(mensagem, declaracao);
    }

    private boolean paraPessoaJuridica() {
        return "2".equals(valorOpcaoDoLogico);
    }

    // CPF quando passa a pessoa jurídica, CNPJ quando passa a pessoa física
    private boolean niIncompativel() {
        Contribuinte contribuinte = declaracao.getContribuinte();

        return !contribuinte.getNi().isVazio() && CpfCnpjUtil.isCPF(contribuinte.getNi().naoFormatado()) == paraPessoaJuridica();
    }

    protected String getChaveMensagem() {
        return paraPessoaJuridica() ? "100040" : "100045";
    }

    protected boolean temDadosAfetados() {
        Contribuinte contribuinte = declaracao.getContribuinte();

        return niIncompativel() || (paraPessoaJuridica() && preenchido(contribuinte.getCpfConjuge(),
                contribuinte.getDataNascimento(), contribuinte.getCpfInventariante()));
    }

    public void acaoOk() {
        Contribuinte contribuinte = declaracao.getContribuinte();

        if (niIncompativel()) {
            contribuinte.getNi().clear();
        }

        if (paraPessoaJuridica()) {
            contribuinte.getCpfConjuge().clear();
            contribuinte.getDataNascimento().clear();
            contribuinte.getCpfInventariante().clear();
        }
    }
}
