/*
 * Checks a tax rate value: an empty or non-positive rate is rejected unless the property in the
 * in-memory declaration is flagged exempt (Logico.SIM), in which case null means valid.
 */
package serpro.ppgd.itr.calculoimposto;

import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.Valor;

public class ValidadorAliquotaInvalida extends ValidadorDefault {

	// Aliquota a ser validada
	Valor aliquota;
	
	public ValidadorAliquotaInvalida(byte severidade, Valor aliquota) {
		super(severidade);
		this.aliquota = aliquota;
		setVerificaVazio(true);
	}

	/**
	 * A Aliquota deve ser informada e maior que 0 (zero), exceto para imovel imune/isento.
	 */
	public RetornoValidacao validarImplementado() {		
 		RetornoValidacao retorno;
 		
 		// The exemption is reread from the global declaration on every call, so it tracks later
 		// edits.
 		boolean isento = ITRFacade.getDeclaracaoEmMemoria().getImovel().getIsento().getConteudoFormatado().equals(Logico.SIM);
 		
 		if (isento) {
 		    System.out.println("ValidadorAliquotaInvalida.validarImplementado():");
 		    System.out.println("Imovel imune/isento!");
 		}
 		// A rate of 0 fails on a non-exempt property but passes on an exempt one.
 		if ((aliquota.isVazio() || aliquota.comparacao("<=", "0")) && !isento) {
 		    System.out.println("ValidadorAliquotaInvalida.validarImplementado():");
 		    System.out.println("Aliquota zerada");
 			// This overrides the constructor's severity on this instance for later calls too.
 			setSeveridade((byte) 3);
			retorno = new RetornoValidacao(MensagemUtil.getMensagemComQuebraDeLinha("110206"));
			setMensagemValidacao(retorno.getMensagemValidacao());		
			return retorno;
		} else {
			return null;
		}
	}
}
