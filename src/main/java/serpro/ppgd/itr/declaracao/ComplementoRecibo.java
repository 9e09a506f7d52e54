package serpro.ppgd.itr.declaracao;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CEP;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.Data;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.NIRF;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;

/**
 * Receipt data of a delivered declaration. Most fields are framework objects created with this
 * object as owner. The getters return these live objects, so callers change their content in
 * place.
 */
public class ComplementoRecibo extends ObjetoNegocio {
	
	// Path para o arquivo
	protected String pathArquivo = "";
	
	// Número do Imóvel na Receita Federal
	protected NIRF nirf = new NIRF(this, "");

	// Data de recepçao
	protected Data dataRecepcao = new Data(this, "");
	
	// Hora da recepçao
	protected Alfa horaRecepcao = new Alfa(this, "");
	
	// Local de recepcao
	protected Alfa localRecepcao = new Alfa(this, "");
	
	// Assinatura eletronica
	protected Alfa assinaturaEletronica = new Alfa(this, "");
	
	// Gateway
	protected Alfa gatewayNoAr = new Alfa(this, "");
	
	// Indica qual aplicativo usado para transmitir
	protected Alfa aplicativoTransmissao = new Alfa(this, "");
	
	// Indica a sigla do Aplicativo Receptor que está no ar
	protected Alfa expressaoAplicativoTransmissao = new Alfa(this, "");
	
	// Código do Agente Transmissor
	protected Alfa codAgenteTransmissor = new Alfa(this, "");
	
	// NI que assina a declaração
	protected NI assinaturaDeclaracao = new NI(this, "");
	
	// Numero do Recibo de Entrega
	protected Alfa numeroRecibo = new Alfa(this, "");
	
	// Nome do Delegado
	protected Alfa nomeDelegadoSRF = new Alfa(this, "");
	
	// Numero da Matricula do Delegado
	protected Alfa numMatriculaDelegadoSRF = new Alfa(this, "");

	// Tipo do Delegado
	protected Alfa tipoDelegadoSRF = new Alfa(this, "");

	// Data de Vencimento do Imposto
	protected Data dataVencimento = new Data(this, "");
	
	// Quantidade de Meses de Atraso
	protected Alfa qtdMesesAtraso = new Alfa(this, "");

	// Valor da Multa em Atraso
	protected Valor valorMulta = new Valor(this, "");
	
	// Numero sequencial de recebimento na UA
	protected Alfa numSequencial = new Alfa(this, "");

	// Tipo da Delegacia
	protected Alfa tipoDelegacia = new Alfa(this, "");
	
	// Nome da UA
	protected Alfa nomeUA = new Alfa(this, "");

	// Controle da SRF
	protected Alfa controleSRF = new Alfa(this, "");
	
	// Data de Recepçao Original
	protected Data dataRecepcaoOriginal = new Data(this, "");

	// Data de Intimação
	protected Data dataIntimacao = new Data(this, "");
	
	// Código da UA
	protected Alfa codigoUA = new Alfa(this, "");
	
	// Indicador de CPF/CNPJ e CAFIR diferentes (Sim/Não)
	protected Logico indNiContribuinteDifCafir = new Logico(this, "");
	
	// Indicador de Area do imovel e Area do CAFIR diferentes (Sim/Não)
	protected Logico indAreaImovelDifCafir = new Logico(this, "");
	
	// Indicador de Vinculação (Sim/Não)
	protected Logico indVinculacao = new Logico(this, "");
	
	// Nome do imóvel
	protected Alfa nomeImovel = new Alfa(this, "");
	
	// Tipo de logradouro em que o imóvel está localizado
	protected Alfa tipoLogradouroImovel = new Alfa(this, "");

	// Logradouro em que o imóvel está localizado
	protected Alfa logradouroImovel = new Alfa(this, "");
	
	// Distrito no qual o imóvel está localizado
	protected Alfa distritoImovel = new Alfa(this, "");

	// Municipio em que o imóvel está localizado
	protected Alfa nomeMunicipioImovel = new Alfa(this, "");

	// UF do imovel
	protected Alfa ufImovel = new Alfa(this, "");

	// CEP do imóvel	
	protected CEP cepImovel = new CEP(this, "");
	
	// Declaracao retificadora
	protected Logico retificadora = new Logico(this, "");
	
	// Area do Imovel
	protected AreaHectares areaImovel = new AreaHectares(this, "");
	
	// Informa se o imóvel é imune (Sim/Não)
	protected Logico imune = new Logico(this, "");
	
	// Código do enquadramento do imóvel
	protected Alfa enquadramento = new Alfa(this, "");
	
	// Nome do Contribuinte
	protected Alfa nomeContribuinte = new Alfa(this, "");
	
	// CPF ou CNPJ
	protected NI niContribuinte = new NI(this, "");

	// Tipo do contribuinte
	protected Logico tipoContribuinte = new Logico(this, "");
	
	// Tipo de logradouro do contribuinte
	protected Alfa tipoLogradouroContribuinte = new Alfa(this, "");
	
	// Logradouro do contribuinte
	protected Alfa logradouroContribuinte = new Alfa(this, "");

	// Número deste endereco
	protected Alfa numeroEdnderecoContribuinte = new Alfa(this, "");
	
	// Complemento do endereço deste Contribuinte
	protected Alfa complementoEnderecoContribuinte = new Alfa(this, "");
	
	// Bairro do endereço deste contribuinte
	protected Alfa bairroEnderecoContribuinte = new Alfa(this, "");
	
	// Nome do municipio
	protected Alfa nomeMunicipioContribuinte = new Alfa(this, "");
	
	// UF do contribuinte
	protected Alfa ufContribuinte = new Alfa(this, "");
	
	// CEP do contribuinte
	protected CEP cepContribuinte = new CEP(this, "");
	
	// Telefone do contribuinte
	protected Alfa telefoneContribuinte = new Alfa(this, "");

	// DDD do telefone do contribuinte
	protected Alfa dddTelefoneContribuinte = new Alfa(this, "");
	
	// Valor tributavel do imovel
	protected Valor valorTributavel = new Valor(this, "");
	
	// Valor do Imposto Calculado
	protected Valor impostoCalculado = new Valor(this, "");
	
	// Imposto Devido Liquido do Imóvel
	protected Valor impostoDevido = new Valor(this, "");

	// Quantidade de Quotas emitidas para o imóvel
	protected Valor qtdQuotas = new Valor(this, "", 1, 0);

	// Valor unitário da quota
	protected Valor valorQuota = new Valor(this, "");

	// Avisos do CNIR
	protected Colecao<AvisoCNIR> colecaoAvisoCNIR = new Colecao<AvisoCNIR>(){};
	
	/**
	 * Informações de avisos do CNIR.
	 */
	public class AvisoCNIR extends ObjetoNegocio{

		/**
		 * These fields are built with no owner, unlike the fields of the enclosing class.
		 */
		private AreaHectares areaInicial = new AreaHectares();	
		private AreaHectares areaFinal = new AreaHectares();
		private Data dataInicial = new Data();
		private Data dataFinal   = new Data();
		
		public AreaHectares getAreaFinal() {return areaFinal;}

		public AreaHectares getAreaInicial() {return areaInicial;}

		public Data getDataFinal() {return dataFinal;}

		public Data getDataInicial() {return dataInicial;}

	}

	
	/**
	 * Registers the accepted options of each Logico field. A field only gets the options added
	 * here.
	 */
	public ComplementoRecibo(){
		// Opcoes do campo da DECLARACAO_RETIFICADORA
		retificadora.addOpcao(Logico.SIM, Logico.LABEL_SIM);
		retificadora.addOpcao(Logico.NAO, Logico.LABEL_NAO);
		
		// This Logico uses the codes "1" and "2" rather than Logico.SIM/NAO, so comparisons must
		// use these codes.
		tipoContribuinte.addOpcao("1", "Pessoa Física");
		tipoContribuinte.addOpcao("2", "Pessoa Jurídica");
		
		imune.addOpcao(Logico.SIM, Logico.LABEL_SIM);
		imune.addOpcao(Logico.NAO, Logico.LABEL_NAO);
		
		indAreaImovelDifCafir.addOpcao(Logico.SIM, Logico.LABEL_SIM);
		indAreaImovelDifCafir.addOpcao(Logico.NAO, Logico.LABEL_NAO);
		
		indNiContribuinteDifCafir.addOpcao(Logico.SIM, Logico.LABEL_SIM);
		indNiContribuinteDifCafir.addOpcao(Logico.NAO, Logico.LABEL_NAO);
		
		indVinculacao.addOpcao(Logico.SIM, Logico.LABEL_SIM);
		indVinculacao.addOpcao(Logico.NAO, Logico.LABEL_NAO);
	}
	
	// Converte a data de AAAAMMDD para DDMMAAAA e grava na data de vencimento
	public String txtDataVencimento(String pVal)
	{
		// Converts only a value that is exactly 8 characters after trimming. Null or any other
		// length leaves the due date untouched. Input positions 0-3 are the year, 4-5 the month
		// and 6-7 the day, rebuilt as day, month, year.
		if(pVal != null && pVal.trim().length() == 8)
		{
			StringBuffer strData = new StringBuffer();
			strData.append(pVal.substring(6, 8));
			strData.append(pVal.substring(4, 6));
			strData.append(pVal.substring(0, 4));
			this.getDataVencimento().setConteudo(strData.toString());
		}
		// Always returns an empty string. The only effect is the change to dataVencimento.
		return "";
	}
	
	public Alfa getAplicativoTransmissao() {return aplicativoTransmissao;}
	
	public NI getAssinaturaDeclaracao() {return assinaturaDeclaracao;}
	
	public Alfa getCodAgenteTransmissor() {return codAgenteTransmissor;}
	
	public Data getDataRecepcao() {return dataRecepcao;}
	
	public Alfa getExpressaoAplicativoTransmissao() {return expressaoAplicativoTransmissao;}
	
	public Alfa getGatewayNoAr() {return gatewayNoAr;}
	
	public Alfa getHoraRecepcao() {return horaRecepcao;}
	
	public Alfa getLocalRecepcao() {return localRecepcao;}
	
	public NIRF getNirf() {return nirf;}
	
	public Data getDataVencimento() {return dataVencimento;}
	
	public Alfa getNomeDelegadoSRF() {return nomeDelegadoSRF;}
	
	public Alfa getNomeUA() {return nomeUA;}
	
	public Alfa getNumMatriculaDelegadoSRF() {return numMatriculaDelegadoSRF;}
	
	public Alfa getNumSequencial() {return numSequencial;}
	
	public Alfa getQtdMesesAtraso() {return qtdMesesAtraso;}
	
	public Alfa getTipoDelegacia() {return tipoDelegacia;}
	
	public Alfa getTipoDelegadoSRF() {return tipoDelegadoSRF;}
	
	public Valor getValorMulta() {return valorMulta;}

	public Alfa getAssinaturaEletronica() {return assinaturaEletronica;}

	/**
	 * @return Returns the pathArquivo.
	 */
	public String getPathArquivo() {
		// Starts as an empty string.
		return pathArquivo;
	}
	/**
	 * @param pathArquivo The pathArquivo to set.
	 */
	public void setPathArquivo(String pathArquivo) {
		// Stores whatever is given, including null.
		this.pathArquivo = pathArquivo;
	}

	/**
	 * @param controleSRF The controleSRF to set.
	 */
	public void setControleSRF(Alfa controleSRF) {
		// Replaces the field object rather than its content. Code holding the previous Alfa keeps
		// seeing the old one.
		this.controleSRF = controleSRF;
	}
	/**
	 * @return Returns the controleSRF.
	 */
	public Alfa getControleSRF() {
		return controleSRF;
	}
	
	public AreaHectares getAreaImovel() {
		return areaImovel;
	}

	public Alfa getBairroEnderecoContribuinte() {
		return bairroEnderecoContribuinte;
	}

	public CEP getCepContribuinte() {
		return cepContribuinte;
	}

	public CEP getCepImovel() {
		return cepImovel;
	}

	public Alfa getComplementoEnderecoContribuinte() {
		return complementoEnderecoContribuinte;
	}

	public Valor getImpostoCalculado() {
		return impostoCalculado;
	}

	public Valor getImpostoDevido() {
		return impostoDevido;
	}

	public Alfa getLogradouroContribuinte() {
		return logradouroContribuinte;
	}

	public Alfa getLogradouroImovel() {
		return logradouroImovel;
	}

	public NI getNiContribuinte() {
		return niContribuinte;
	}

	public Alfa getNomeContribuinte() {
		return nomeContribuinte;
	}

	public Alfa getNomeImovel() {
		return nomeImovel;
	}

	public Alfa getNomeMunicipioContribuinte() {
		return nomeMunicipioContribuinte;
	}

	public Alfa getNomeMunicipioImovel() {
		return nomeMunicipioImovel;
	}

	public Alfa getNumeroEdnderecoContribuinte() {
		return numeroEdnderecoContribuinte;
	}

	public Valor getQtdQuotas() {
		return qtdQuotas;
	}

	public Logico getRetificadora() {
		return retificadora;
	}

	public Alfa getTelefoneContribuinte() {
		return telefoneContribuinte;
	}

	public Logico getTipoContribuinte() {
		return tipoContribuinte;
	}

	public Alfa getTipoLogradouroContribuinte() {
		return tipoLogradouroContribuinte;
	}

	public Alfa getTipoLogradouroImovel() {
		return tipoLogradouroImovel;
	}

	public Alfa getUfContribuinte() {
		return ufContribuinte;
	}

	public Alfa getUfImovel() {
		return ufImovel;
	}

	public Valor getValorQuota() {
		return valorQuota;
	}

	public Valor getValorTributavel() {
		return valorTributavel;
	}

	/**
	 * @return Returns the dddTelefoneContribuinte.
	 */
	public Alfa getDddTelefoneContribuinte() {
		return dddTelefoneContribuinte;
	}

	/**
	 * @return Returns the imune.
	 */
	public Logico getImune() {
		return imune;
	}

	/**
	 * @return Returns the numeroRecibo.
	 */
	public Alfa getNumeroRecibo() {
		return numeroRecibo;
	}

	/**
	 * @return Returns the distritoImovel.
	 */
	public Alfa getDistritoImovel() {
		return distritoImovel;
	}

	/**
	 * @return Returns the indAreaImovelDifCafir.
	 */
	public Logico getIndAreaImovelDifCafir() {
		return indAreaImovelDifCafir;
	}
	/**
	 * @return Returns the indNiContribuinteDifCafir.
	 */
	public Logico getIndNiContribuinteDifCafir() {
		return indNiContribuinteDifCafir;
	}

	/**
	 * @return Returns the indVinculacao.
	 */
	public Logico getIndVinculacao() {
		return indVinculacao;
	}

	/**
	 * @return Returns the enquadramento.
	 */
	public Alfa getEnquadramento() {
		return enquadramento;
	}

	/**
	 * @return Returns the colecaoAvisoCNIR.
	 */
	public Colecao getColecaoAvisoCNIR() {
		// Returns the raw Colecao type, so callers get no compile-time check that elements are
		// AvisoCNIR.
		return colecaoAvisoCNIR;
	}

	/**
	 * @return Returns the dataRecepcaoOriginal.
	 */
	public Data getDataRecepcaoOriginal() {
		return dataRecepcaoOriginal;
	}
	/**
	 * @return Returns the dataIntimacao.
	 */
	public Data getDataIntimacao() {
		return dataIntimacao;
	}

	/**
	 * @return Returns the codigoUA.
	 */
	public Alfa getCodigoUA() {
		return codigoUA;
	}

}
