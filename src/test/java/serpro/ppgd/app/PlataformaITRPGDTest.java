package serpro.ppgd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import org.junit.Test;
import serpro.ppgd.RespostaDialogo;
import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.gui.JanelaPrincipalITR;

/** O programa como o usuário o usa: início, Novidades, Nova, edição nas fichas, Salvar e Abrir. */
public class PlataformaITRPGDTest {

    private static final String OK = UIManager.getString("OptionPane.okButtonText");

    private static void menu(final JanelaPrincipalITR janela, final int menu, final String item) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Component c : janela.getJMenuBar().getMenu(menu).getMenuComponents()) {
                    if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                        ((JMenuItem) c).doClick();
                        return;
                    }
                }
                throw new IllegalStateException(item);
            }
        });
    }

    private static <T> T procura(Container c, Class<T> tipo) {
        for (Component filho : c.getComponents()) {
            if (tipo.isInstance(filho)) {
                return tipo.cast(filho);
            }
            if (filho instanceof Container) {
                T t = procura((Container) filho, tipo);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    // Linha da ficha cujo campo (coluna 0) tem o nome dado
    private static int linha(JTable tabela, String campo) {
        for (int i = 0; i < tabela.getRowCount(); i++) {
            if (campo.equals(tabela.getValueAt(i, 0))) {
                return i;
            }
        }
        throw new IllegalStateException(campo);
    }

    private static void edita(final JTable tabela, final String campo, final String valor) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                tabela.setValueAt(valor, linha(tabela, campo), 1);
            }
        });
    }

    @Test
    public void inicioNovidadesNovaEdicaoSalvarEAbrir() throws Exception {
        ControladorGui.getITRPreferences().putBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, false);
        RespostaDialogo resposta = new RespostaDialogo("<html>N&atilde;o mostrar esta tela novamente</html>|Fechar");
        PlataformaITRPGD.main(new String[0]);
        resposta.aguarda();
        assertEquals(1, resposta.titulos.size());
        assertTrue(ControladorGui.getITRPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, false));
        JanelaPrincipalITR janela = ControladorGui.getJanelaPrincipal();
        assertTrue(janela.isShowing());

        // NIRF com DV errado é recusado; o certo (DV 9) abre as fichas
        resposta = new RespostaDialogo("=12345678|" + OK, OK);
        menu(janela, 0, "Nova");
        resposta.aguarda();
        assertEquals("[Nova Declaração, Nova Declaração]", resposta.titulos.toString());
        assertNull(ITRFacade.getDeclaracaoAberta());

        resposta = new RespostaDialogo("=1.234.567-9|" + OK);
        menu(janela, 0, "Nova");
        resposta.aguarda();
        DeclaracaoITR dec = ITRFacade.getDeclaracaoAberta();
        assertEquals("12345679", dec.getIdentificadorDeclaracao().getNirf().naoFormatado());
        JTabbedPane abas = procura(janela.getContentPane(), JTabbedPane.class);
        assertEquals(10, abas.getTabCount());
        assertFalse(abas.isEnabledAt(abas.indexOfTab("Atividade Pecuária")));

        // A edição na ficha passa pelas regras: área total recalcula a utilização e habilita as atividades (enquadramento)
        JTable imovel = procura((Container) abas.getComponentAt(abas.indexOfTab("Imóvel")), JTable.class);
        edita(imovel, "Área Total do Imóvel (ha)", "350");
        assertEquals("350,0", dec.getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTributavel().asString());
        assertTrue(abas.isEnabledAt(abas.indexOfTab("Atividade Pecuária")));

        // Área utilizada acima da aproveitável: recusada pelo popup
        JTable utilizacao = procura((Container) abas.getComponentAt(abas.indexOfTab("Utilização do Imóvel")), JTable.class);
        String campoDescanso = dec.getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaEmDescanso().getNomeCampo();
        resposta = new RespostaDialogo(OK);
        edita(utilizacao, campoDescanso, "400");
        resposta.aguarda();
        assertTrue(dec.getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaEmDescanso().isVazio());

        // Salvar, Fechar e Abrir trazem a declaração de volta do repositório
        resposta = new RespostaDialogo(OK);
        menu(janela, 0, "Salvar");
        resposta.aguarda();
        menu(janela, 0, "Fechar");
        assertNull(ITRFacade.getDeclaracaoAberta());
        ITRFacade.limparRepositorioXML();
        resposta = new RespostaDialogo("#0|" + OK);
        menu(janela, 0, "Abrir");
        resposta.aguarda();
        DeclaracaoITR aberta = ITRFacade.getDeclaracaoAberta();
        assertTrue(aberta != dec);
        assertEquals("350,0", aberta.getImovel().getAreaTotal().asString());
    }
}
