/*
 * Enquadramento validator for UF and município changes. It adds nothing and inherits the check,
 * message key and clearing.
 */
package serpro.ppgd.itr.imovel;

import serpro.ppgd.itr.declaracao.DeclaracaoITR;

public class ValidadorMudancaEnquadramentoUFMunicipio extends ValidadorMudancaEnquadramento {

    public ValidadorMudancaEnquadramentoUFMunicipio(String mensagem, DeclaracaoITR declaracao) {
        super(mensagem, declaracao);
    }
}
