package serpro.ppgd.itr.imovel;

import serpro.ppgd.itr.atividadeextrativa.AtividadeExtrativa;
import serpro.ppgd.itr.atividadepecuaria.AreaServidaPastagem;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorImpeditivoDefault;
import serpro.ppgd.negocio.Valor;

/**
 * Base dos validadores de mudança: quando a alteração do campo faz perder dados já informados,
 * pede confirmação (OK/Cancelar); no OK a subclasse apaga esses dados.
 */
public abstract class ValidadorMudanca extends ValidadorImpeditivoDefault {

    protected DeclaracaoITR declaracao;
    protected String valorOpcaoDoLogico;

    public ValidadorMudanca(String mensagem, DeclaracaoITR declaracao) {
        super(mensagem);
        this.declaracao = declaracao;
        setTipoExibicao(0);
        setSeveridade((byte) 4);
    }

    // Opção do lógico cuja escolha dispara o validador
    public void setValorOpcaoDoLogico(String valorOpcaoDoLogico) {
        this.valorOpcaoDoLogico = valorOpcaoDoLogico;
    }

    public RetornoValidacao validarImplementado() {
        if (mudancaRelevante((String) getProximoConteudo()) && temDadosAfetados()) {
            String mensagem = getMensagemValidacao();
            return new RetornoValidacao("".equals(mensagem) ? MensagemUtil.getMensagemComQuebraDeLinha(getChaveMensagem()) : mensagem);
        }
        return null;
    }

    // Por padrão: o lógico passa a ter a opção configurada
    protected boolean mudancaRelevante(String proximo) {
        return valorOpcaoDoLogico.equals(proximo) && !proximo.equals(getInformacao().asString());
    }

    protected abstract boolean temDadosAfetados();

    // Mensagem usada quando o validador foi criado sem mensagem
    protected abstract String getChaveMensagem();

    // Verdadeiro quando algum campo está preenchido (valores: maiores que zero)
    protected static boolean preenchido(Informacao... campos) {
        for (Informacao campo : campos) {
            if (campo instanceof Valor ? ((Valor) campo).comparacao(">", "0") : !campo.isVazio()) {
                return true;
            }
        }
        return false;
    }

    // Fichas Atividade Pecuária e Atividade Extrativa e áreas não aceitas
    protected boolean fichasAtividadePreenchidas() {
        AreaServidaPastagem pastagem = declaracao.getAtividadePecuaria().getAreaServidaPastagem();
        AtividadeExtrativa extrativa = declaracao.getAtividadeExtrativa();

        return preenchido(pastagem.getPastagemNativa(), pastagem.getPastagemPlantada(), pastagem.getForrageiraCorte(),
                pastagem.getPastagemEmFormacao(), pastagem.getImplantadaObjetoProjetoTecnico(),
                extrativa.getAcaciaNegra().getArea(), extrativa.getBabacu().getArea(), extrativa.getBorracha().getArea(),
                extrativa.getCarnauba().getArea(), extrativa.getCastanha().getArea(), extrativa.getGuarana().getArea(),
                extrativa.getMadeira().getArea(), extrativa.getProduto().getArea(), extrativa.getOutros().getArea(),
                declaracao.getAreaNaoUtilizada().getAreasNaoAceitas().getAreaTotalNaoAceita());
    }

    protected void limpaFichasAtividade() {
        declaracao.getAtividadePecuaria().limpaValoresPreenchidos();
        declaracao.getAtividadeExtrativa().limpaValoresPreenchidos();
        declaracao.getAreaNaoUtilizada().getAreasNaoAceitas().getAreaPastagem().clear();
        declaracao.getAreaNaoUtilizada().getAreasNaoAceitas().getAreaExploracaoExtrativa().clear();
    }
}
