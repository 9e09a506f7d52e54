// Substituto do framework PPGD: campo de opções (Sim/Não ou códigos registrados com addOpcao).
package serpro.ppgd.negocio;

import java.util.LinkedHashMap;
import java.util.Map;

public class Logico extends Informacao {

    public static final String SIM = "S";
    public static final String NAO = "N";
    public static final String LABEL_SIM = "Sim";
    public static final String LABEL_NAO = "Não";

    private final Map<String, String> opcoes = new LinkedHashMap<String, String>();

    public Logico(ObjetoNegocio owner, String nomeCampo) {
        super(owner, nomeCampo);
    }

    public void addOpcao(String valor, String label) {
        opcoes.put(valor, label);
    }

    // Opções valor -> rótulo; Sim/Não enquanto nenhuma foi registrada
    public Map<String, String> getOpcoes() {
        if (opcoes.isEmpty()) {
            Map<String, String> simNao = new LinkedHashMap<String, String>();
            simNao.put(SIM, LABEL_SIM);
            simNao.put(NAO, LABEL_NAO);
            return simNao;
        }
        return opcoes;
    }
}
