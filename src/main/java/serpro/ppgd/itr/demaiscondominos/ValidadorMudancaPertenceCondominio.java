/*
 * Works through the ValidadorMudanca hooks getChaveMensagem, temDadosAfetados and acaoOk, all
 * reading the declaration held by the superclass.
 */
package serpro.ppgd.itr.demaiscondominos;

import java.util.ArrayList;

import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.imovel.ValidadorMudanca;

/**
 * Imóvel que deixa de pertencer a condomínio: apaga os demais condôminos e a participação do contribuinte.
 */
public class ValidadorMudancaPertenceCondominio extends ValidadorMudanca {

    public ValidadorMudancaPertenceCondominio(String mensagem, DeclaracaoITR declaracao) {
        super(mensagem, declaracao);
    }

    protected String getChaveMensagem() {
        return "200055";
    }

    protected boolean temDadosAfetados() {
        DemaisCondominos condominos = declaracao.getDemaisCondominos();

        // Data counts as affected when there is at least one item, or when the total or the
        // taxpayer's share is filled.
        return condominos.size() > 0 || preenchido(condominos.getTotalCondominos(), declaracao.getContribuinte().getParticCondominio());
    }

    public void acaoOk() {
        DemaisCondominos condominos = declaracao.getDemaisCondominos();

        // Removes through a copy of the item list so the removals do not disturb the list being
        // iterated.
        for (Condomino condomino : new ArrayList<Condomino>(condominos.itens())) {
            condominos.remove(condomino);
        }
        condominos.getTotalCondominos().clear();
        declaracao.getContribuinte().getParticCondominio().clear();
    }
}
