/*
 * Holds one expropriation entry: the expropriated area in hectares, as a field of this business
 * object.
 */
package serpro.ppgd.itr.aquisicaoalienacao;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.ObjetoNegocio;

// Uma desapropriação: a área desapropriada
public class InformacaoDesapropriacao extends ObjetoNegocio {

    protected AreaHectares area = new AreaHectares(this, "Área Desapropriada (ha)");

    public AreaHectares getArea() {
        return area;
    }
}
