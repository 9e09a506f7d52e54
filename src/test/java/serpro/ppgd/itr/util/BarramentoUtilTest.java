package serpro.ppgd.itr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import serpro.ppgd.itr.calculoimposto.VTN;

public class BarramentoUtilTest {

    @Test
    public void vtnDoBarramentoEhOMunicipioDaTabelaX100() {
        // Porto Alegre: 2800000;1800000;1200000;600000, divididos por 100 como em DeclaracaoITR.obterValores
        VTN vtn = BarramentoUtil.consultarVTNs("8801", "2024");
        assertEquals("28.000,00", vtn.getValor1().operacao('/', "100").asString());
        assertEquals("18.000,00", vtn.getValor2().operacao('/', "100").asString());
        assertEquals("12.000,00", vtn.getValor3().operacao('/', "100").asString());
        assertEquals("6.000,00", vtn.getValor4().operacao('/', "100").asString());

        assertNull(BarramentoUtil.consultarVTNs("9999", "2024"));
    }
}
