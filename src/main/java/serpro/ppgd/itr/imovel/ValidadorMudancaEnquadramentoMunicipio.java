/*
 * Enquadramento validator for município changes. It adds nothing and inherits the check, message
 * key and clearing.
 */
package serpro.ppgd.itr.imovel;

import serpro.ppgd.itr.declaracao.DeclaracaoITR;

public class ValidadorMudancaEnquadramentoMunicipio extends ValidadorMudancaEnquadramento {

    public ValidadorMudancaEnquadramentoMunicipio(String mensagem, DeclaracaoITR declaracao) {
        super(mensagem, declaracao);
    }
}
