/*
 * Enquadramento validator for total area changes. It adds nothing and inherits the check, message
 * key and clearing.
 */
package serpro.ppgd.itr.imovel;

import serpro.ppgd.itr.declaracao.DeclaracaoITR;

public class ValidadorMudancaEnquadramentoAreaTotal extends ValidadorMudancaEnquadramento {

    public ValidadorMudancaEnquadramentoAreaTotal(String mensagem, DeclaracaoITR declaracao) {
        super(mensagem, declaracao);
    }
}
