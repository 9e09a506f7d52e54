package serpro.ppgd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static serpro.ppgd.RespostaDialogo.esperaDialogo;
import static serpro.ppgd.RespostaDialogo.procura;

import java.awt.Component;
import java.awt.Container;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;
import serpro.ppgd.RespostaDialogo;
import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.gui.JanelaPrincipalITR;

/** O programa como o usuário o usa: início, Novidades, Nova, edição nas fichas, Salvar e Abrir, Créditos. */
public class PlataformaITRPGDTest {

    /**
     * The label is taken from the look and feel, so it matches the button text the JOptionPane
     * shows.
     */
    private static final String OK = UIManager.getString("OptionPane.okButtonText");

    /**
     * Shared by all tests; set once in inicioComNovidades.
     */
    private static JanelaPrincipalITR janela;

    // Um diálogo que não se fecha bloquearia os outros testes
    @Rule
    public Timeout limite = Timeout.seconds(60);

    /**
     * menu is the index in the menu bar; an absent item throws with its text.
     */
    private static JMenuItem item(int menu, String texto) {
        for (Component c : janela.getJMenuBar().getMenu(menu).getMenuComponents()) {
            if (c instanceof JMenuItem && texto.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
        }
        throw new IllegalStateException(texto);
    }

    // Clica no item de menu; volta quando o diálogo que ele abre se fecha
    private static void menu(final int menu, final String item) throws Exception {
        // Blocks while a modal dialog opened by the item is showing, so its RespostaDialogo must
        // already be running.
        SwingUtilities.invokeAndWait(() -> item(menu, item).doClick());
    }

    // Linha da ficha cujo campo (coluna 0) tem o nome dado
    private static int linha(JTable tabela, String campo) {
        for (int i = 0; i < tabela.getRowCount(); i++) {
            // Returns the first row whose label equals the name exactly.
            if (campo.equals(tabela.getValueAt(i, 0))) {
                return i;
            }
        }
        throw new IllegalStateException(campo);
    }

    private static void edita(final JTable tabela, final String campo, final String valor) throws Exception {
        // Sets column 1 on the EDT, the same path as typing in the cell, so the field's rules and
        // popups run.
        SwingUtilities.invokeAndWait(() -> tabela.setValueAt(valor, linha(tabela, campo), 1));
    }

    // O início mostra as Novidades; "Não mostrar esta tela novamente" fica nas preferências
    @BeforeClass
    public static void inicioComNovidades() throws Exception {
        // Resets the preference so Novidades shows, whatever earlier runs left.
        ControladorGui.getITRPreferences().putBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, false);
        // Ticks the checkbox by its HTML label, then clicks Fechar.
        RespostaDialogo resposta = new RespostaDialogo("<html>N&atilde;o mostrar esta tela novamente</html>|Fechar");
        PlataformaITRPGD.main(new String[0]);
        resposta.aguarda();
        // Only the Novidades dialog appears at startup.
        assertEquals(1, resposta.titulos.size());
        assertTrue(ControladorGui.getITRPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, false));
        janela = ControladorGui.getJanelaPrincipal();
        assertTrue(janela.isShowing());
    }

    @Test
    public void novaEdicaoSalvarEAbrir() throws Exception {
        // NIRF com DV errado é recusado; o certo (DV 9) abre as fichas
        RespostaDialogo resposta = new RespostaDialogo("=12345678|" + OK, OK);
        // "12345678" has the wrong check digit. OK in the NIRF dialog brings a second dialog with
        // the same title, which is answered with OK.
        menu(0, "Nova");
        resposta.aguarda();
        assertEquals("[Nova Declaração, Nova Declaração]", resposta.titulos.toString());
        // The refused NIRF opens nothing.
        assertNull(ITRFacade.getDeclaracaoAberta());

        // The formatted NIRF is accepted and kept unformatted as 12345679.
        resposta = new RespostaDialogo("=1.234.567-9|" + OK);
        menu(0, "Nova");
        resposta.aguarda();
        DeclaracaoITR dec = ITRFacade.getDeclaracaoAberta();
        assertEquals("12345679", dec.getIdentificadorDeclaracao().getNirf().naoFormatado());
        JTabbedPane abas = procura(janela.getContentPane(), JTabbedPane.class, null);
        assertEquals(10, abas.getTabCount());
        // Disabled until the área total puts the property in range.
        assertFalse(abas.isEnabledAt(abas.indexOfTab("Atividade Pecuária")));

        // A edição na ficha passa pelas regras: área total recalcula a utilização e habilita as atividades (enquadramento)
        JTable imovel = procura((Container) abas.getComponentAt(abas.indexOfTab("Imóvel")), JTable.class, null);
        edita(imovel, "Área Total do Imóvel (ha)", "350");
        // With no deductions, the tributável equals the 350 ha total.
        assertEquals("350,0", dec.getUtilizacaoImovel().getDistribuicaoAreaImovel().getAreaTributavel().asString());
        assertTrue(abas.isEnabledAt(abas.indexOfTab("Atividade Pecuária")));

        // Área utilizada acima da aproveitável: recusada pelo popup
        JTable utilizacao = procura((Container) abas.getComponentAt(abas.indexOfTab("Utilização do Imóvel")), JTable.class, null);
        String campoDescanso = dec.getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaEmDescanso().getNomeCampo();
        resposta = new RespostaDialogo(OK);
        // 400 exceeds the 350 aproveitável; the popup refuses and the field stays empty.
        edita(utilizacao, campoDescanso, "400");
        resposta.aguarda();
        assertTrue(dec.getUtilizacaoImovel().getDistribuicaoAreaUtilizada().getAreaEmDescanso().isVazio());

        // Salvar, Fechar e Abrir trazem a declaração de volta do repositório
        resposta = new RespostaDialogo(OK);
        menu(0, "Salvar");
        resposta.aguarda();
        // Fechar opens no dialog here, so no answer is set up.
        menu(0, "Fechar");
        assertNull(ITRFacade.getDeclaracaoAberta());
        // Clears the cache so Abrir has to read the file; aberta != dec proves it.
        ITRFacade.limparRepositorioXML();
        // Picks row 0 of the list of saved declarations, then OK.
        resposta = new RespostaDialogo("#0|" + OK);
        menu(0, "Abrir");
        resposta.aguarda();
        DeclaracaoITR aberta = ITRFacade.getDeclaracaoAberta();
        assertTrue(aberta != dec);
        assertEquals("350,0", aberta.getImovel().getAreaTotal().asString());
    }

    // Ajuda > Créditos: o texto rola sozinho; OK fecha a tela
    @Test
    public void creditosRolamSozinhos() throws Exception {
        // invokeLater, not invokeAndWait: the modal Créditos dialog would block this thread.
        SwingUtilities.invokeLater(() -> item(1, "Créditos").doClick());
        JDialog dialogo = esperaDialogo("Créditos");
        JScrollBar barra = procura(dialogo, JScrollPane.class, null).getVerticalScrollBar();
        int inicio = barra.getValue();
        // Two seconds of scrolling must move the bar.
        Thread.sleep(2000);
        int depois = barra.getValue();
        // Once invokeAndWait returns, the OK click has hidden the dialog.
        SwingUtilities.invokeAndWait(() -> procura(dialogo, JButton.class, "OK").doClick());
        assertFalse(dialogo.isShowing());
        assertTrue(depois > inicio);
    }
}
