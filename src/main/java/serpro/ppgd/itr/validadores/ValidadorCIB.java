package serpro.ppgd.itr.validadores;

import serpro.ppgd.itr.util.ITRUtil;

/**
 * CIB: 8 caracteres do alfabeto base 32 de Crockford; o último é o caractere de controle
 * dos 7 primeiros (Luhn módulo 32: a partir da direita, valores alternadamente dobrados).
 */
public class ValidadorCIB {

    public boolean validate(String numero) {
        String alfabeto = ITRUtil.obterCaracteresValidosIdentificacaoImovel().substring(0, 32);
        String cib = ITRUtil.limparFormatacaoIdentificacaoImovel(numero);

        if (cib.length() != 8) {
            return false;
        }

        int soma = 0;

        for (int i = 0; i < 7; i++) {
            int valor = alfabeto.indexOf(cib.charAt(i));

            if (valor < 0) {
                return false;
            }

            int parcela = (6 - i) % 2 == 0 ? valor * 2 : valor;
            soma += parcela / 32 + parcela % 32;
        }

        return cib.charAt(7) == alfabeto.charAt((32 - soma % 32) % 32);
    }
}
