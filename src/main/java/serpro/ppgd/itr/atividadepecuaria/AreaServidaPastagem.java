/*
 * Holds the herd, the pasture areas and the municipal stocking index, and derives a read-only
 * accepted pasture. One observer on the herd, the index and three pasture areas recomputes it. The
 * areas in formation and under a technical project are neither summed nor observed.
 */
package serpro.ppgd.itr.atividadepecuaria;

import serpro.ppgd.itr.AreaHectares;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.Valor;

// Área servida de pastagem; a pastagem aceita é limitada pelo rebanho e pelo índice de lotação do município
public class AreaServidaPastagem extends ObjetoNegocio {

    /**
     * The herd is a whole number: 9 digits and no decimals.
     */
    protected Valor quantidadeAnimais = new Valor(this, "Rebanho Ajustado (animais)", 9, 0);
    protected AreaHectares pastagemNativa = new AreaHectares(this, "Área de Pastagem Nativa (ha)");
    protected AreaHectares pastagemPlantada = new AreaHectares(this, "Área de Pastagem Plantada (ha)");
    protected AreaHectares forrageiraCorte = new AreaHectares(this, "Área de Forrageira de Corte (ha)");
    protected AreaHectares pastagemEmFormacao = new AreaHectares(this, "Área de Pastagem em Formação (ha)");
    protected AreaHectares implantadaObjetoProjetoTecnico = new AreaHectares(this, "Área Implantada Objeto de Projeto Técnico (ha)");
    protected Valor indiceLotacao = new Valor(this, "Índice de Lotação Mínima do Município (animais/ha)");
    protected AreaHectares pastagemDeclarada = new AreaHectares(this, "Área de Pastagem Aceita (ha)");

    public AreaServidaPastagem() {
        // The index is read-only, so it can only be set by the program; its changes still trigger
        // the calculation.
        indiceLotacao.setReadOnly(true);
        pastagemDeclarada.setReadOnly(true);

        // Pastagens nativa, plantada e forrageira, até o rebanho / índice de lotação quando ambos informados
        Observador calculo = new Observador() {
            public void notifica(Object observado, String nomePropriedade, Object valorAntigo, Object valorNovo) {
                // Only native pasture, planted pasture and cutting forage count; an empty sum
                // gives an empty accepted area.
                AreaHectares pastagem = AreaHectares.soma(pastagemNativa, pastagemPlantada, forrageiraCorte);
                // The cap applies only with a non-empty sum, a herd entered and an index above
                // zero, which avoids dividing by zero; otherwise the sum is used as is.
                if (!pastagem.isVazio() && !quantidadeAnimais.isVazio() && indiceLotacao.comparacao(">", "0")) {
                    AreaHectares limite = new AreaHectares();
                    // Example: 300 animals at index 0,5 give a limit of 600,0 ha, so 800,0
                    // declared is accepted as 600,0, while 400,0 stays 400,0.
                    limite.setConteudo(quantidadeAnimais.operacao('/', indiceLotacao));
                    if (pastagem.comparacao(">", limite)) {
                        pastagem = limite;
                    }
                }
                pastagemDeclarada.setConteudo(pastagem);
            }
        };
        quantidadeAnimais.addObservador(calculo);
        pastagemNativa.addObservador(calculo);
        pastagemPlantada.addObservador(calculo);
        forrageiraCorte.addObservador(calculo);
        indiceLotacao.addObservador(calculo);
    }

    public AreaHectares getPastagemNativa() {
        return pastagemNativa;
    }

    public AreaHectares getPastagemPlantada() {
        return pastagemPlantada;
    }

    public AreaHectares getForrageiraCorte() {
        return forrageiraCorte;
    }

    public AreaHectares getPastagemEmFormacao() {
        return pastagemEmFormacao;
    }

    public AreaHectares getImplantadaObjetoProjetoTecnico() {
        return implantadaObjetoProjetoTecnico;
    }

    public Valor getIndiceLotacao() {
        return indiceLotacao;
    }

    public AreaHectares getPastagemDeclarada() {
        return pastagemDeclarada;
    }
}
