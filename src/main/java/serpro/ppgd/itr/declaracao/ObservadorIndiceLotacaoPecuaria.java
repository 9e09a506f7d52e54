/*
 * Observer that copies a value from the property's municipality table row into the pasture area's
 * livestock index whenever it is notified.
 */
package serpro.ppgd.itr.declaracao;

import serpro.ppgd.itr.atividadepecuaria.AreaServidaPastagem;
import serpro.ppgd.itr.imovel.Imovel;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Observador;

// Leva o índice de lotação mínima do município (coluna 4 da tabela) à área servida de pastagem
public class ObservadorIndiceLotacaoPecuaria extends Observador {

    private Imovel imovel;
    private AreaServidaPastagem areaServidaPastagem;

    public ObservadorIndiceLotacaoPecuaria(Imovel imovel, AreaServidaPastagem areaServidaPastagem) {
        this.imovel = imovel;
        this.areaServidaPastagem = areaServidaPastagem;
    }

    public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
        ElementoTabela municipio = imovel.getMunicipio().getElementoTabela();
        // With no table row for the municipality the index is set to empty, so a value left from a
        // previous municipality does not remain.
        areaServidaPastagem.getIndiceLotacao().setConteudo(municipio == null ? "" : municipio.getConteudo(4));
    }
}
