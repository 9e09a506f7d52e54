package serpro.ppgd.itr.calculoimposto;

import serpro.ppgd.itr.ConstantesGlobaisITR;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorImpeditivoDefault;
import serpro.ppgd.negocio.Valor;

/**
 * Warns when the computed VTN is below 80% of the system VTN and the VEL is above 5.000,00. The
 * popup actions either keep the new value or restore the old one.
 */
public class ValidadorValorTerraNuaDivergente extends ValidadorImpeditivoDefault{

	private Valor vtnCalculado;
	private Valor vtnSistema;
	private String ultimoValor;
	
	/**
	 * Construtor da classe.
	 * 
	 * @param severidade Severidade da validação.
	 * @param pVtnCalculado VTN calculado a ser validado.
	 */
	public ValidadorValorTerraNuaDivergente(byte severidade, Valor pVtnCalculado) {
		super("");
		setTipoExibicao(0);
		setSeveridade(severidade);
		vtnCalculado = pVtnCalculado;
		setVerificaVazio(true);
	}
	
	/**
	 * Se o VTN calculado for menor que o VTN do sistema (soma dos produtos multiplicada por 0,80)
	 * E o VEL for maior que R$5.000,00
	 * então deve exibir a mensagem de erro 110205.
	 */
	public RetornoValidacao validarImplementado() {
	    RetornoValidacao retorno;
	    DeclaracaoITR dec = ControladorGui.getDeclaracaoAberta();			    
	    // Se o municipio ainda nao foi selecionado, nao faz a validacao
	    ElementoTabela opcaoMunicipio = dec.getImovel().getMunicipio().getElementoTabela();
	    // With no municipality chosen yet, the check is skipped and reports no error.
	    if ((opcaoMunicipio == null || dec.getImovel().getMunicipio().isVazio())) {
	        return null;
	    }
	     
        // Calcula o VTN do sistema (soma dos produtos)
		Valor somaProdutos = dec.calculaVTN();
		// Rounds the validated Valor itself, so the caller's field is also changed to two
		// decimals.
		vtnCalculado.arredonda(2, 5);
		
		vtnSistema = new Valor();
		// Four decimal places keep the product exact before rounding, e.g. 12.345,67 * 0,80 =
		// 9.876,536.
		vtnSistema.setCasasDecimais(4);
		vtnSistema.setConteudo(somaProdutos);
		vtnSistema.append('*', "0.80");
		vtnSistema.arredonda(2, 5);
		
		// The old content must be read before the next content is applied, because acaoCancelar
		// puts it back.
		ultimoValor = getInformacao().getConteudoAntigo();
		String proxValor = (String) getProximoConteudo();
		getInformacao().setConteudo(proxValor);
		
		// Calcula o VEL
		Valor VEL = dec.calculaVEL20();
		
		if (!ConstantesGlobaisITR.FASE.equalsIgnoreCase("Producao")) {
		    System.out.println(" ");
			System.out.println("VTN (L4=L1-L2-L3): " + vtnCalculado.getConteudoFormatado());
			System.out.println("VTN SIPT (Soma dos Produtos): " + somaProdutos.getConteudoFormatado());
			System.out.println("VTN SIPT (Soma dos Produtos) * 0,80: " + vtnSistema.getConteudoFormatado());
			System.out.println(" ");
			System.out.println("VEL (Valor Esperado do Lançamento): " + VEL.getConteudoFormatado());
			System.out.println(" ");
		}
		
		// Both limits are strict: a VTN equal to the system value, or a VEL of exactly 5.000,00,
		// passes.
		if (vtnCalculado.comparacao("<",vtnSistema) && VEL.comparacao(">","5000,00")) {
		 	setSeveridade((byte) 4);
			retorno = new RetornoValidacao(MensagemUtil.getMensagemComQuebraDeLinha("110205"));
			setMensagemValidacao(retorno.getMensagemValidacao());		
			return retorno;
		} else {
			return null;
		}
	}
	
	public void acaoOk() {
	}

	public void acaoCancelar() {
		// Undoes the value applied in validarImplementado.
		getInformacao().setConteudo(ultimoValor);
	}

	public String getTituloPopup(){
		return getInformacao().getNomeCampo();
	}

}
