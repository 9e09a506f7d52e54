/*
 * Business object for the property data sheet. It builds its fields, sets their defaults, and
 * fills the options for the exemption reason and the taxpayer type. An observer on UF keeps the
 * município consistent with it. pequenaGleba and enquadramento map a município's region code
 * (column 3 of its table element) to an area limit in hectares and compare an area against that
 * limit. enquadramento always uses this object's own município and total area.
 */
package serpro.ppgd.itr.imovel;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.itr.tabelas.CadastroTabelasITR;
import serpro.ppgd.negocio.Alfa;
import serpro.ppgd.negocio.CodigoTabela;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

// Ficha "Dados do Imóvel"
public class Imovel extends ObjetoNegocio {

    /**
     * Not created here: the constructor takes the name field from the given identifier, so both
     * refer to the same object.
     */
    protected Alfa nomeImovel;
    protected AreaHectares areaTotal = new AreaHectares(this, "Área Total do Imóvel (ha)");
    protected CodigoTabela uf = new CodigoTabela(this, "UF", CadastroTabelasITR.getUFs());
    protected CodigoTabela municipio = new CodigoTabela(this, "Município", CadastroTabelasITR.getMunicipios());
    protected Logico isento = new Logico(this, "Imóvel Imune ou Isento do ITR");
    protected Logico motivoIsencao = new Logico(this, "Motivo da Imunidade ou Isenção");
    protected Logico pertenceCondominio = new Logico(this, "Imóvel Pertencente a Condomínio");
    protected Logico pessoaFisica = new Logico(this, "Tipo de Contribuinte");

    public Imovel(IdentificadorDeclaracao id) {
        nomeImovel = id.getNomeImovel();
        // Defaults are not exempt and not part of a condominium, and the taxpayer type is set to
        // "1" further down.
        isento.setConteudo(Logico.NAO);
        pertenceCondominio.setConteudo(Logico.NAO);
        motivoIsencao.addOpcao("A", "A - Imune: bem da União, Estados, DF, Municípios, autarquias ou fundações públicas");
        motivoIsencao.addOpcao("B", "B - Imune: instituição de educação ou de assistência social sem fins lucrativos");
        motivoIsencao.addOpcao("C", "C - Imune: pequena gleba rural");
        motivoIsencao.addOpcao("D", "D - Isento: imóvel de programa oficial de reforma agrária");
        motivoIsencao.addOpcao("E", "E - Isento: conjunto de imóveis com área total até o limite da pequena gleba");
        pessoaFisica.addOpcao("1", "Pessoa Física");
        pessoaFisica.addOpcao("2", "Pessoa Jurídica");
        pessoaFisica.setConteudo("1");

        // A escolha da UF restringe os municípios; município de outra UF é desfeito
        uf.addObservador(new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                // Runs on each UF change. The município table is first narrowed to the new UF,
                // then the current município code is looked up through
                // CadastroTabelasITR.obterMunicipio. The município is cleared only when it is
                // found, a UF is chosen, and its column 2 differs from that UF. An empty UF resets
                // only the list.
                municipio.setTabela(CadastroTabelasITR.getMunicipios(uf.asString()));
                ElementoTabela m = CadastroTabelasITR.obterMunicipio(municipio.asString());
                if (m != null && !uf.isVazio() && !m.getConteudo(2).equals(uf.asString())) {
                    municipio.clear();
                }
            }
        });
    }

    // Região do município (coluna 3); sem município, a dos demais
    private static String regiao(ElementoTabela municipio) {
        // A null element yields region "1", which falls into the default limits below.
        return municipio == null ? "1" : municipio.getConteudo(3);
    }

    // Pequena gleba rural: até 100 ha (Amazônia Ocidental, Pantanal), 50 ha (Polígono das Secas, Amazônia Oriental), 30 ha (demais)
    public boolean pequenaGleba(ElementoTabela municipio, AreaHectares area) {
        String r = regiao(municipio);
        // Regions 2 and 5 get 100 ha, regions 3 and 4 get 50 ha, and any other region gets 30 ha.
        // For example, region 3 with 45,0 ha passes because 45 <= 50.
        String limite = r.equals("2") || r.equals("5") ? "100,0" : r.equals("3") || r.equals("4") ? "50,0" : "30,0";
        return area.comparacao("<=", limite);
    }

    // Imóvel obrigado às fichas de atividade pecuária e extrativa, pela área total na região do município
    public boolean enquadramento() {
        String r = regiao(municipio.getElementoTabela());
        // Same region mapping with limits of 1000, 500 and 200 ha. The comparison is >=, so
        // exactly 200,0 ha in region 1 counts as enquadrado.
        String limite = r.equals("2") || r.equals("5") ? "1000,0" : r.equals("3") || r.equals("4") ? "500,0" : "200,0";
        return areaTotal.comparacao(">=", limite);
    }

    public AreaHectares getAreaTotal() {
        return areaTotal;
    }

    public CodigoTabela getUf() {
        return uf;
    }

    public CodigoTabela getMunicipio() {
        return municipio;
    }

    public Logico getIsento() {
        return isento;
    }

    public Logico getMotivoIsencao() {
        return motivoIsencao;
    }

    public Logico getPertenceCondominio() {
        return pertenceCondominio;
    }

    public Logico getPessoaFisica() {
        return pessoaFisica;
    }
}
