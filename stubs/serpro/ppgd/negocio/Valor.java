// Substituto do framework PPGD: campo numérico decimal no formato brasileiro ("1.234,56").
package serpro.ppgd.negocio;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Valor extends Informacao {

    private int casasDecimais = 2;

    public Valor() {
        super();
    }

    public Valor(String conteudo) {
        super();
        setConteudo(conteudo);
    }

    public Valor(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
    }

    public Valor(ObjetoNegocio owner, String nomeCampo, int inteiros, int casasDecimais) {
        super(owner, nomeCampo);
        this.casasDecimais = casasDecimais;
    }

    // Com vírgula, os pontos separam milhares; sem vírgula, um único ponto é a vírgula decimal
    public static BigDecimal converte(String s) {
        if (s == null || s.trim().length() == 0) {
            return BigDecimal.ZERO;
        }
        String t = s.trim();
        if (t.indexOf(',') >= 0) {
            t = t.replace(".", "").replace(',', '.');
        } else if (t.indexOf('.') != t.lastIndexOf('.')) {
            t = t.replace(".", "");
        }
        return new BigDecimal(t);
    }

    protected String normaliza(String s) {
        if (s == null || s.trim().length() == 0) {
            return "";
        }
        return formata(converte(s));
    }

    private String formata(BigDecimal valor) {
        // Sem casas decimais não há separador de milhar, para que "1.000" não seja lido como decimal
        StringBuilder mascara = new StringBuilder(casasDecimais > 0 ? "#,##0" : "0");
        if (casasDecimais > 0) {
            mascara.append('.');
            for (int i = 0; i < casasDecimais; i++) {
                mascara.append('0');
            }
        }
        DecimalFormat df = new DecimalFormat(mascara.toString(), new DecimalFormatSymbols(new Locale("pt", "BR")));
        return df.format(valor.setScale(casasDecimais, RoundingMode.HALF_UP));
    }

    public BigDecimal getConteudo() {
        return converte(asString());
    }

    public BigDecimal getConteudoAbsoluto() {
        return getConteudo().abs();
    }

    public String naoFormatado() {
        return asString().replace(".", "").replace(",", "");
    }

    public void setConteudo(Valor valor) {
        setConteudo(valor.isVazio() ? "" : valor.asString());
    }

    public void setConteudo(BigDecimal valor) {
        setConteudo(valor == null ? "" : valor.toPlainString());
    }

    public int getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(int casasDecimais) {
        String atual = asString();
        this.casasDecimais = casasDecimais;
        setConteudo(atual);
    }

    private static BigDecimal calcula(BigDecimal a, char op, BigDecimal b) {
        switch (op) {
            case '+':
                return a.add(b);
            case '-':
                return a.subtract(b);
            case '*':
                return a.multiply(b);
            case '/':
                return b.signum() == 0 ? BigDecimal.ZERO : a.divide(b, MathContext.DECIMAL64);
            default:
                throw new IllegalArgumentException("Operação inválida: " + op);
        }
    }

    public Valor operacao(char op, String valor) {
        Valor resultado = new Valor();
        resultado.casasDecimais = casasDecimais;
        resultado.setConteudo(calcula(getConteudo(), op, converte(valor)));
        return resultado;
    }

    public Valor operacao(char op, Valor valor) {
        return operacao(op, valor.asString());
    }

    public void append(char op, String valor) {
        setConteudo(calcula(getConteudo(), op, converte(valor)));
    }

    public void append(char op, Valor valor) {
        append(op, valor.asString());
    }

    public boolean comparacao(String op, String valor) {
        int c = getConteudo().compareTo(converte(valor));
        if (op.equals(">")) {
            return c > 0;
        } else if (op.equals("<")) {
            return c < 0;
        } else if (op.equals("=")) {
            return c == 0;
        } else if (op.equals("<=")) {
            return c <= 0;
        } else if (op.equals(">=")) {
            return c >= 0;
        }
        throw new IllegalArgumentException("Comparação inválida: " + op);
    }

    public boolean comparacao(String op, Valor valor) {
        return comparacao(op, valor.asString());
    }

    // Arredonda para "casas" casas decimais; a regra 5 arredonda a metade para cima
    public void arredonda(int casas, int regra) {
        if (!isVazio()) {
            setConteudo(getConteudo().setScale(casas, RoundingMode.HALF_UP));
        }
    }
}
