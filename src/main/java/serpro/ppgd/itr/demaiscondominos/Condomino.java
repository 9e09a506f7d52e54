/*
 * One co-owner item in the condominium collection: its CPF/CNPJ and its share, each a field owned
 * by this object with a label.
 */
package serpro.ppgd.itr.demaiscondominos;

import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

// Um dos demais condôminos do imóvel
public class Condomino extends ObjetoNegocio {

    protected NI ni = new NI(this, "CPF/CNPJ do Condômino");
    protected Valor percentual = new Valor(this, "Participação (%)");

    public NI getNi() {
        return ni;
    }

    public Valor getPercentual() {
        return percentual;
    }
}
