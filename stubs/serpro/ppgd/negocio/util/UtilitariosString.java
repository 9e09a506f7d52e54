// Substituto do framework PPGD: formatação de textos.
package serpro.ppgd.negocio.util;

public class UtilitariosString {

    // Um ponto a cada n caracteres: ("123456", 2) -> "12.34.56"
    public static String formataComPontos(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i += n) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(s, i, Math.min(i + n, s.length()));
        }
        return sb.toString();
    }

    // Máscara do NIRF *.***.***-*
    public static String formataNIRF(String nirf) {
        if (nirf == null || nirf.length() != 8) {
            return nirf;
        }
        return nirf.charAt(0) + "." + nirf.substring(1, 4) + "." + nirf.substring(4, 7) + "-" + nirf.charAt(7);
    }

    // Quebra o texto em linhas de até n caracteres, nos espaços entre as palavras
    public static String insereQuebraDeLinha(String texto, int n, String quebra) {
        StringBuilder sb = new StringBuilder();
        int tamanhoLinha = 0;
        for (String palavra : texto.split(" ")) {
            if (tamanhoLinha > 0 && tamanhoLinha + 1 + palavra.length() > n) {
                sb.append(quebra);
                tamanhoLinha = 0;
            } else if (tamanhoLinha > 0 || sb.length() > 0) {
                sb.append(' ');
                tamanhoLinha++;
            }
            sb.append(palavra);
            tamanhoLinha += palavra.length();
        }
        return sb.toString();
    }
}
