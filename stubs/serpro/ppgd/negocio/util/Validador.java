// Substituto do framework PPGD: cálculo de dígitos verificadores.
package serpro.ppgd.negocio.util;

public class Validador {

    /**
     * DV de módulo 11: com pesos nulos, pesos a partir de pesoInicial, crescendo da direita para a esquerda;
     * senão pesos[i] para o i-ésimo dígito. Restos que dão 10 ou 11 resultam em 0.
     */
    public static int calcularModulo11(String numero, int[] pesos, int pesoInicial) {
        int soma = 0;
        int n = numero.length();
        for (int i = 0; i < n; i++) {
            int digito = numero.charAt(i) - '0';
            int peso = pesos == null ? pesoInicial + (n - 1 - i) : pesos[i];
            soma += digito * peso;
        }
        int dv = 11 - (soma % 11);
        return dv >= 10 ? 0 : dv;
    }
}
