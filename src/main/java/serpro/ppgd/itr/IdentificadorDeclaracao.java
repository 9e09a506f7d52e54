package serpro.ppgd.itr;

import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.IdentificadorDeclaracaoXML;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.NIRF;

// Identificação da declaração: imóvel (NIRF/CIB), contribuinte e tipo (original ou retificadora)
public class IdentificadorDeclaracao extends IdentificadorDeclaracaoXML {

    protected NIRF nirf = new NIRF(this, "NIRF/CIB");
    protected NI niContribuinte = new NI(this, "CPF/CNPJ do Contribuinte");
    protected Alfa nomeImovel = new Alfa(this, "Nome do Imóvel");
    protected Logico retificadora = new Logico(this, "Declaração Retificadora");
    protected Alfa numeroReciboDeclaracaoAnterior = new Alfa(this, "Número do Recibo da Declaração Anterior");

    public IdentificadorDeclaracao() {
        // O NIRF/CIB é dado na criação da declaração e identifica o arquivo do repositório
        nirf.setReadOnly(true);
        retificadora.setConteudo(Logico.NAO);
    }

    public NIRF getNirf() {
        return nirf;
    }

    public NI getNiContribuinte() {
        return niContribuinte;
    }

    public Alfa getNomeImovel() {
        return nomeImovel;
    }

    public Logico getRetificadora() {
        return retificadora;
    }

    public Alfa getNumeroReciboDeclaracaoAnterior() {
        return numeroReciboDeclaracaoAnterior;
    }

    // Libera os dados carregados desta declaração (a aberta na tela fica)
    public void liberarInformacoes() {
        ITRFacade.liberarDeclaracao(this);
    }

    public boolean equals(Object obj) {
        return obj instanceof IdentificadorDeclaracao
                && ((IdentificadorDeclaracao) obj).getNirf().naoFormatado().equals(nirf.naoFormatado());
    }

    public int hashCode() {
        return nirf.naoFormatado().hashCode();
    }
}
