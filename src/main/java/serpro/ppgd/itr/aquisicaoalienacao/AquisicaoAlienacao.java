/*
 * Holds the collection of expropriations of part of the property; the constructor takes the
 * identifier and the property but keeps neither.
 */
package serpro.ppgd.itr.aquisicaoalienacao;

import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.itr.imovel.Imovel;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;

// Ficha "Aquisição/Alienação": desapropriações de parte do imóvel
public class AquisicaoAlienacao extends ObjetoNegocio {

    /**
     * The empty braces create an anonymous subclass of Colecao.
     */
    protected Colecao<InformacaoDesapropriacao> desapropriacao = new Colecao<InformacaoDesapropriacao>() {
    };

    public AquisicaoAlienacao(IdentificadorDeclaracao id, Imovel imovel) {
    }

    public Colecao<InformacaoDesapropriacao> getDesapropriacao() {
        return desapropriacao;
    }
}
