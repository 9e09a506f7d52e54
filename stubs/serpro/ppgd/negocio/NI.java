// Substituto do framework PPGD: CPF (11 dígitos) ou CNPJ (14), com validação dos dígitos verificadores.
package serpro.ppgd.negocio;

import serpro.ppgd.negocio.util.Validador;

public class NI extends Informacao {

    public NI(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
        addValidador(new ValidadorDefault((byte) 3) {
            public RetornoValidacao validarImplementado() {
                return isValido(naoFormatado()) ? null : new RetornoValidacao("CPF/CNPJ inválido.");
            }
        });
    }

    protected String normaliza(String s) {
        return super.normaliza(s).replaceAll("[^0-9]", "");
    }

    public String naoFormatado() {
        return asString();
    }

    public String getConteudoFormatado() {
        String n = asString();
        if (n.length() == 11) {
            return n.substring(0, 3) + "." + n.substring(3, 6) + "." + n.substring(6, 9) + "-" + n.substring(9);
        } else if (n.length() == 14) {
            return n.substring(0, 2) + "." + n.substring(2, 5) + "." + n.substring(5, 8) + "/" + n.substring(8, 12) + "-" + n.substring(12);
        }
        return n;
    }

    public static boolean isValido(String n) {
        if (n.length() == 11) {
            int[] pesos = {11, 10, 9, 8, 7, 6, 5, 4, 3, 2};
            return !n.matches("(\\d)\\1{10}") && confereDvs(n, 9, pesos);
        } else if (n.length() == 14) {
            int[] pesos = {6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2};
            return !n.matches("(\\d)\\1{13}") && confereDvs(n, 12, pesos);
        }
        return false;
    }

    // Os dois últimos dígitos são DVs de módulo 11 dos anteriores, com os pesos dados (o primeiro sem o peso inicial)
    private static boolean confereDvs(String n, int base, int[] pesos) {
        int[] pesos1 = new int[base];
        System.arraycopy(pesos, 1, pesos1, 0, base);
        int dv1 = Validador.calcularModulo11(n.substring(0, base), pesos1, 2);
        int dv2 = Validador.calcularModulo11(n.substring(0, base) + dv1, pesos, 2);
        return n.endsWith("" + dv1 + dv2);
    }
}
