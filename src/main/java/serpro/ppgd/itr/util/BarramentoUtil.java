package serpro.ppgd.itr.util;

import serpro.ppgd.itr.calculoimposto.VTN;
import serpro.ppgd.itr.nuvem.BarramentoITRFService;

/**
 * Nome: BarramentoUtil
 * Descricao: Chamadas aos serviços do Barramento.
 */
public class BarramentoUtil {

    /**
     * Consulta os VTNs (por hectare, x100) do município no SIPT.
     *
     * @return VTN, ou null quando o serviço não tem os valores
     */
    public static VTN consultarVTNs(String codigoMunicipio, String exercicio) {
        String[] valores = BarramentoITRFService.consultarVTNs(codigoMunicipio, exercicio);
        if (valores == null) {
            return null;
        }
        VTN vtn = new VTN();
        vtn.getValor1().setConteudo(valores[0]);
        vtn.getValor2().setConteudo(valores[1]);
        vtn.getValor3().setConteudo(valores[2]);
        vtn.getValor4().setConteudo(valores[3]);
        return vtn;
    }
}
