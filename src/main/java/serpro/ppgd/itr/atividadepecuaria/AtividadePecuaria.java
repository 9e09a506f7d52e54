package serpro.ppgd.itr.atividadepecuaria;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

// Ficha "Atividade Pecuária"
public class AtividadePecuaria extends ObjetoNegocio {

    protected AreaServidaPastagem areaServidaPastagem = new AreaServidaPastagem();

    public AreaServidaPastagem getAreaServidaPastagem() {
        return areaServidaPastagem;
    }

    // Apaga o que foi informado (os valores calculados se refazem)
    public void limpaValoresPreenchidos() {
        for (Informacao campo : getInformacoes()) {
            if (!campo.isReadOnly()) {
                campo.clear();
            }
        }
    }
}
