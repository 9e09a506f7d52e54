/*
 * Collection of Condomino items plus a separately entered total count, which is not derived from
 * the number of items.
 */
package serpro.ppgd.itr.demaiscondominos;

import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Inteiro;

// Ficha "Demais Condôminos"
public class DemaisCondominos extends Colecao<Condomino> {

    protected Inteiro totalCondominos = new Inteiro(this, "Total de Condôminos");

    public DemaisCondominos(DeclaracaoITR declaracao) {
    }

    public Inteiro getTotalCondominos() {
        return totalCondominos;
    }
}
