// Substituto do framework PPGD: propriedades do programa, sistema operacional e pendências de uma declaração.
package serpro.ppgd.negocio.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.RetornoValidacao;

public class FabricaUtilitarios {

    private static final Properties PROPRIEDADES = new Properties();

    public static Properties getProperties() {
        return PROPRIEDADES;
    }

    public static boolean isLinux() {
        return System.getProperty("os.name").toLowerCase().contains("linux");
    }

    public static boolean isMac() {
        return System.getProperty("os.name").toLowerCase().contains("mac");
    }

    // Cada resultado de severidade 2 (aviso) ou mais dos validadores dos campos
    public static List<Pendencia> verificarPendencias(ObjetoNegocio objeto) {
        List<Pendencia> pendencias = new ArrayList<Pendencia>();
        for (Informacao informacao : objeto.getInformacoes()) {
            for (RetornoValidacao r : informacao.validar().getRetornos()) {
                if (r.getSeveridade() >= 2) {
                    pendencias.add(new Pendencia(informacao, informacao.getNomeCampo(), r.getMensagemValidacao(), r.getSeveridade()));
                }
            }
        }
        return pendencias;
    }
}
