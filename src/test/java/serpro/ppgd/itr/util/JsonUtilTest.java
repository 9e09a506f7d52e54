/*
 * Reads JsonUtil's output back with the javax.json parser and checks it key by key. A DarfPayload
 * filled from a Gson literal must serialize to exactly 14 keys, and text fields missing from the
 * input must come out as empty strings. The dec/rec wrapper and the generic getJson output are
 * compared as exact strings.
 */
package serpro.ppgd.itr.util;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import javax.json.Json;
import javax.json.JsonObject;

import org.junit.Test;

import com.google.gson.Gson;

import serpro.ppgd.itr.DarfPayload;

public class JsonUtilTest {

    /**
     * This class has a private field and no getters, so the expected {"cota":2} means getJson must
     * serialize fields directly.
     */
    static class SemGetters {
        private int cota = 2;
    }

    @Test
    public void jsonDoDarfEDaDeclaracaoComRecibo() {
        // Gson reads this literal with unquoted keys and single quotes. The fields observacao2 and
        // dataCiencia are deliberately left out.
        DarfPayload dp = new Gson().fromJson("{tipoNi:1,ni:'12345678909',codigoReceita:1070,valorPrincipal:123.45,"
                + "numeroReferencia:'REF',nirf:'12345679',observacao1:'o1',cota:2,area:'10,5',"
                + "dataVencimento:'30/09/2025',dataPeriodoApuracao:'01/01/2025',exercicio:2025}", DarfPayload.class);
        JsonObject j = Json.createReader(new StringReader(JsonUtil.createJson(dp))).readObject();

        // Twelve keys go in, and the two absent ones must still be written, giving 14.
        assertEquals(14, j.size());
        assertEquals(1, j.getInt("tipoNi"));
        assertEquals("12345678909", j.getString("ni"));
        assertEquals(1070, j.getInt("codigoReceita"));
        assertEquals(123.45, j.getJsonNumber("valorPrincipal").doubleValue(), 0);
        assertEquals("REF", j.getString("numeroReferencia"));
        assertEquals("12345679", j.getString("nirf"));
        assertEquals("o1", j.getString("observacao1"));
        assertEquals("", j.getString("observacao2"));
        assertEquals(2, j.getInt("cota"));
        assertEquals("10,5", j.getString("area"));
        assertEquals("30/09/2025", j.getString("dataVencimento"));
        assertEquals("01/01/2025", j.getString("dataPeriadoApuracao"));
        assertEquals("", j.getString("dataCiencia"));
        assertEquals(2025, j.getInt("exercicio"));

        // The two arguments must appear verbatim as the dec and rec values, in that order, without
        // being re-encoded.
        assertEquals("{\"dec\":\"ZGVj\",\"rec\":\"cmVj\"}", JsonUtil.createJsonDecRecNL("ZGVj", "cmVj"));
        assertEquals("{\"cota\":2}", JsonUtil.getJson(new SemGetters()));
    }
}
