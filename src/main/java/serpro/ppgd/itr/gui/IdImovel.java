package serpro.ppgd.itr.gui;

import serpro.ppgd.itr.util.ITRUtil;

/**
 * Identificação do imóvel (NIRF ou CIB) na lista de declarações: exibida formatada, ordenada pelo número.
 */
public class IdImovel {

    private String nirf;

    public IdImovel(String nirf) {
        this.nirf = nirf;
    }

    public String getNirf() {
        return nirf;
    }

    public String toString() {
        return ITRUtil.formatarIdentificacaoImovel(nirf);
    }
}
