package serpro.ppgd.itr.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import javax.json.Json;
import javax.json.JsonObject;

import serpro.ppgd.itr.ConstantesGlobaisITR;
import serpro.ppgd.itr.DarfPayload;

/**
 * 
 * Nome: JsonUtil
 * Descrição: Funcionalidades para tratar o Json
 * 
 *
 */
public class JsonUtil {

	/**
	 * getJson
	 * 
	 * Resolve problema de field não direto para algumas classes que não possuem
	 * getter/setter
	 * 
	 * @param obj
	 * @return
	 */
	public static String getJson(Object obj) {
		String json = "";
		ObjectMapper mapper = new ObjectMapper();
		// Field visibility ANY lets private fields without getters be serialized. On failure the
		// result is an empty string, not null.
		mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
		try {
			json = mapper.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			System.err.println("Ocorreu um erro na transformação do objeto para json");
			e.printStackTrace();
		}
		return json;
	}
	
	public static String getGson(Object obj) {
		// Gson reads fields directly and, by default, leaves null fields out of the output.
		Gson gson = new Gson();
		String json = gson.toJson(obj);
		return json;
	}
	/**
	 * Gera a string Json formatada para o Barramento.
	 * 
	 * @param 
	 * 		DarfPayload
	 * @return
	 * 		String - Json pronto para o Barramento.
	 */
	public static String createJson(DarfPayload dp) {
		// JSON-P rejects null values with NullPointerException, and the intValue and doubleValue
		// calls fail on null too, so every DarfPayload field must be set. The key
		// dataPeriadoApuracao is sent exactly as spelled.
		JsonObject json = Json.createObjectBuilder()
			.add("tipoNi", dp.getTipoNi().intValue())
			.add("ni", dp.getNi())
			.add("codigoReceita", dp.getCodigoReceita().intValue())
			.add("valorPrincipal", dp.getValorPrincipal().doubleValue())
			.add("numeroReferencia", dp.getNumeroReferencia())
			.add("nirf", dp.getNirf())
			.add("observacao1", dp.getObservacao1())
			.add("observacao2", dp.getObservacao2())
			.add("cota", dp.getCota().intValue())
			.add("area", dp.getArea())
			.add("dataVencimento", dp.getDataVencimento())
			.add("dataPeriadoApuracao", dp.getDataPeriodoApuracao())
			.add("dataCiencia", dp.getDataCiencia())
			.add("exercicio", dp.getExercicio().intValue())
			.build();
		
		String jsonString = json.toString();

		// In any phase other than Producao (compared ignoring case), the whole JSON, including ni,
		// goes to standard output.
		if (!ConstantesGlobaisITR.FASE.equalsIgnoreCase("Producao")) {
			System.out.println("DEBUG: Json gerado no PGD para o barramento p/ Darf :" + jsonString);
		}
		return jsonString;
	}	
	
	/**
	 * Método para gerar o Json com Declaração e Recibo para impressão em nuvem.
	 * 
	 * @param 
	 * 		dec - declaração.
	 * @param
	 * 		rec - recibo da Declaração.
	 * 	  
	 * @return
	 * 		String - Json pronto para o Barramento.
	 */
	public static String createJsonDecRecNL(String dec, String rec) {
		// A null dec or rec makes the builder throw NullPointerException.
		JsonObject json = Json.createObjectBuilder()
			.add("dec", dec)
			.add("rec", rec)
			.build();
		String jsonString = json.toString();
		// Outside Producao, the full content of both files is printed to standard output.
		if (!ConstantesGlobaisITR.FASE.equalsIgnoreCase("Producao")) {
			System.out.println("DEBUG: Json gerado no PGD para impressão do recibo/NL na DITR Web :" + jsonString);
		}
		return jsonString;	
	}
}
