package serpro.ppgd.itr.utilizacaoimovel;

import serpro.ppgd.itr.tabelas.CadastroTabelasITR;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorImpeditivoDefault;

/**
 * Município que passa a um fora da relação de calamidade com área de frustração de safra informada:
 * pede confirmação e, no OK, anula essa área.
 */
public class ValidadorAnulaAreaCalamidade extends ValidadorImpeditivoDefault {

    private UtilizacaoImovel utilizacaoImovel;

    public ValidadorAnulaAreaCalamidade(String mensagem, UtilizacaoImovel utilizacaoImovel) {
        super(mensagem);
        this.utilizacaoImovel = utilizacaoImovel;
        setTipoExibicao(0);
        setSeveridade((byte) 4);
    }

    public RetornoValidacao validarImplementado() {
        String proximoMunicipio = (String) getProximoConteudo();

        if (utilizacaoImovel.getDistribuicaoAreaUtilizada().getAreaFrustracaoSafra().comparacao(">", "0")
                && proximoMunicipio.length() > 0 && !proximoMunicipio.equals(getInformacao().asString())
                && !CadastroTabelasITR.verificaMunicipioEmCalamidade(proximoMunicipio)) {
            return new RetornoValidacao(getMensagemValidacao());
        }

        return null;
    }

    public void acaoOk() {
        utilizacaoImovel.getDistribuicaoAreaUtilizada().getAreaFrustracaoSafra().clear();
    }
}
