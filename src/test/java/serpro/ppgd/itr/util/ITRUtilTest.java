/*
 * Pins ITRUtil's rules with fixed inputs whose check digits are worked out in the comments. These
 * cover receipt check digits and masks, NIRF versus CIB detection, formatting and validation, VTN
 * padding and the flood-calamity city list. The version test changes the JVM-wide java.version
 * property and restores it in a finally block, so later code still sees the real value.
 */
package serpro.ppgd.itr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ITRUtilTest {

    @Test
    public void regrasDeIdentificacaoEFormato() {
        // Recibo 1234567890: pesos 11..2 somam 255, 255 % 11 = 2, DV1 = 9;
        // 12345678909 com pesos 12..2 somam 318, 318 % 11 = 10, DV2 = 1
        assertEquals("91", ITRUtil.obtemDVNumRecibo("1234567890"));
        assertEquals("12.34.56.78.90.91", ITRUtil.formatarRecibo("1234567890"));

        // NIRF 1234567: pesos 8..2 somam 112, 112 % 11 = 2, DV = 9
        assertFalse(ITRUtil.isCIB("12345679"));
        // Eight digits with no letters make an NIRF, so isCIB is false and the mask is
        // d.ddd.ddd-d.
        assertEquals("1.234.567-9", ITRUtil.formatarIdentificacaoImovel("12345679"));
        assertEquals("12345679", ITRUtil.limparFormatacaoIdentificacaoImovel(" 1.234.567-9 "));
        assertTrue(ITRUtil.isNumeroImovelValido("12345679"));
        // These are the same seven digits with 0 in place of the computed check digit 9, so
        // validation must fail.
        assertFalse(ITRUtil.isNumeroImovelValido("12345670"));

        // CIB ABCD123: A*2=20, B=11, C*2=24, D=13, 1*2=2, 2, 3*2=6 somam 78; (32 - 78 % 32) = 18 = 'J'
        assertTrue(ITRUtil.isCIB("abcd123j"));
        assertFalse(ITRUtil.isCIB(""));
        // Lower-case letters come back in upper case, with the check letter after a hyphen.
        assertEquals("ABCD123-J", ITRUtil.formatarIdentificacaoImovel("abcd123j"));
        // Cleaning strips the hyphen and also upper-cases, giving the eight-character form that
        // validation accepts.
        assertEquals("ABCD123J", ITRUtil.limparFormatacaoIdentificacaoImovel("abcd123-j"));
        assertTrue(ITRUtil.isNumeroImovelValido("ABCD123J"));
        // K replaces the computed J, so validation must fail.
        assertFalse(ITRUtil.isNumeroImovelValido("ABCD123K"));

        // The dot and comma are dropped, turning 352.270,91 into 35227091, which is left-padded
        // with zeros to 13 digits.
        assertEquals("0000035227091", ITRUtil.formatVtn("352.270,91"));

        assertTrue(ITRUtil.isMunicipioCalamidadeRS(8801));   // Porto Alegre
        assertFalse(ITRUtil.isMunicipioCalamidadeRS(8599));  // Caxias do Sul
    }

    // Versão Java: os três primeiros dígitos ("1.8.0_281" -> "180"), também numa versão GA sem partes menores
    @Test
    public void versaoJava() {
        // System properties are shared by the whole JVM, so the real value is saved here and put
        // back in finally.
        String versao = System.getProperty("java.version");
        try {
            System.setProperty("java.version", "1.8.0_281");
            assertEquals("180", ITRUtil.getJavaVersion());
            System.setProperty("java.version", "21");
            assertEquals("21", ITRUtil.getJavaVersion());
        } finally {
            System.setProperty("java.version", versao);
        }
    }
}
