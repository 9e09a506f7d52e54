/*
 * Holds the taxpayer form's fields: birth date, the CPFs of spouse, estate executor and
 * representative, the representative's name and the condominium share. Each of these is created
 * here with this object as owner and a label, except the CPF/CNPJ, which is taken from the
 * declaration identifier.
 */
package serpro.ppgd.itr.contribuinte;

import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

// Ficha "Contribuinte"; o CPF/CNPJ é o do identificador da declaração
public class Contribuinte extends ObjetoNegocio {

    protected NI ni;
    protected Data dataNascimento = new Data(this, "Data de Nascimento");
    protected NI cpfConjuge = new NI(this, "CPF do Cônjuge");
    protected NI cpfInventariante = new NI(this, "CPF do Inventariante");
    protected NI cpfRepresentante = new NI(this, "CPF do Representante");
    protected Alfa nomeRepresentante = new Alfa(this, "Nome do Representante");
    /**
     * Cleared by ValidadorMudancaPertenceCondominio when the property stops belonging to a
     * condominium.
     */
    protected Valor particCondominio = new Valor(this, "Participação no Condomínio (%)");

    /**
     * Requires a non-null identifier; ni holds whatever object getNiContribuinte returns, so this
     * form never creates its own.
     */
    public Contribuinte(IdentificadorDeclaracao id) {
        ni = id.getNiContribuinte();
    }

    public NI getNi() {
        return ni;
    }

    public Data getDataNascimento() {
        return dataNascimento;
    }

    public NI getCpfConjuge() {
        return cpfConjuge;
    }

    public NI getCpfInventariante() {
        return cpfInventariante;
    }

    public NI getCpfRepresentante() {
        return cpfRepresentante;
    }

    public Alfa getNomeRepresentante() {
        return nomeRepresentante;
    }

    public Valor getParticCondominio() {
        return particCondominio;
    }
}
