package serpro.ppgd.itr.gui;

import java.util.prefs.Preferences;

import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Controlador da interface do ITR: janela principal, preferências e declaração aberta.
 */
public class ControladorGui {

    public static final String NAO_EXIBIR_NOVIDADES_ITR = "naoExibirNovidadesITR";

    private static JanelaPrincipalITR janelaPrincipal;

    public static JanelaPrincipalITR criarJanelaPrincipal() {
        janelaPrincipal = new JanelaPrincipalITR();
        return janelaPrincipal;
    }

    public static JanelaPrincipalITR getJanelaPrincipal() {
        return janelaPrincipal;
    }

    public static Preferences getITRPreferences() {
        return Preferences.userRoot().node("serpro/ppgd/itr" + ConstantesGlobais.EXERCICIO);
    }

    public static DeclaracaoITR getDeclaracaoAberta() {
        return ITRFacade.getDeclaracaoAberta();
    }

    /**
     * Carrega a declaração do repositório e a exibe na janela principal.
     * @param salvarAberta grava antes a declaração que estava aberta
     */
    public static void abrirDeclaracao(IdentificadorDeclaracao id, boolean salvarAberta)
            throws RepositorioXMLException, HashInvalidoException {
        DeclaracaoITR dec = ITRFacade.obterDeclaracaoRepositorio(id.getNirf().naoFormatado());
        if (dec != null) {
            janelaPrincipal.exibirDeclaracao(dec, salvarAberta);
        }
    }

    /**
     * Exibe a ficha e a linha do campo informado.
     */
    public static void selecionaCampo(Informacao informacao) {
        janelaPrincipal.selecionaCampo(informacao);
    }
}
