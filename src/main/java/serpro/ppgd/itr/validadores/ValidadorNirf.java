package serpro.ppgd.itr.validadores;

import serpro.ppgd.negocio.util.Validador;

/**
 * NIRF: 8 dígitos, o último é o dígito verificador (módulo 11) dos 7 primeiros.
 */
public class ValidadorNirf {

    public boolean validate(String numero) {
        return numero != null && numero.matches("\\d{8}")
                && Validador.calcularModulo11(numero.substring(0, 7), null, 2) == numero.charAt(7) - '0';
    }
}
