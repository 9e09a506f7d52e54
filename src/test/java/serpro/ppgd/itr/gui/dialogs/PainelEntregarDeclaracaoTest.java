/*
 * Drives the "Entregar Declaração à RFB" dialog inside the running program. It opens the dialog
 * from the Declaração menu and clicks its buttons on the Swing event thread. RespostaDialogo
 * threads answer the dialogs that the delivery opens, and the JOptionPane messages are collected
 * along the way. Declarations come from the ITRFacadeTest helpers, and results are checked on the
 * files in gravadas and transmitidas under user.home and through the facade. The gov.br case runs
 * this class's main in a child JVM, which exits with 0 only when every step passes.
 */
package serpro.ppgd.itr.gui.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static serpro.ppgd.itr.ITRFacadeTest.NIRF_COMPLETA;
import static serpro.ppgd.itr.ITRFacadeTest.NIRF_COM_ERRO;
import static serpro.ppgd.RespostaDialogo.esperaDialogo;
import static serpro.ppgd.RespostaDialogo.procura;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.ppgd.RespostaDialogo;
import serpro.ppgd.app.PlataformaITRPGD;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.ITRFacadeTest;
import serpro.ppgd.itr.declaracao.ComplementoRecibo;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.gui.IdImovel;
import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.itr.util.MensagemUtil;

public class PainelEntregarDeclaracaoTest {

    // O programa como o main o inicia (sem a tela de novidades) e sem declaração aberta
    @BeforeClass
    public static void iniciaPrograma() throws Exception {
        // Starts the program only if no earlier test class in this JVM already did. Setting
        // NAO_EXIBIR_NOVIDADES_ITR to true first keeps the Novidades dialog from opening and
        // waiting for a click.
        if (!(PlataformaPPGD.getPlataforma() instanceof PlataformaITRPGD) || ControladorGui.getJanelaPrincipal() == null) {
            ControladorGui.getITRPreferences().putBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, true);
            PlataformaITRPGD.main(new String[0]);
        }
        SwingUtilities.invokeAndWait(() -> ControladorGui.getJanelaPrincipal().exibirDeclaracao(null, false));
    }

    @Before
    public void limpa() throws Exception {
        ITRFacadeTest.limpaRepositorio();
    }

    @Test
    public void entregaACompletaEOferecePendenciasDaQueTemErro() throws Exception {
        ITRFacadeTest.declaracaoCompleta(NIRF_COMPLETA);
        ITRFacadeTest.declaracaoComErro(NIRF_COM_ERRO);
        // Both declarations are then listed from the files, and none is the one in memory.
        ITRFacade.limparRepositorioXML();
        ITRFacade.setDeclaracaoEmMemoria(null);

        JDialog dialogo = abreEntregar();
        JTable tabela = procura(dialogo, JTable.class, null);
        assertEquals(2, tabela.getRowCount());
        // Column 3 shows the status; row 0 is taken before any sorting.
        assertEquals("Em preenchimento", tabela.getValueAt(0, 3));

        // O usuário ordena pelo NIRF/CIB (a completa primeiro) e seleciona todas
        SwingUtilities.invokeAndWait(() -> {
            // Sorts ascending on the NIRF/CIB column, so 12345601 comes before 12345679. Sorting
            // and selecting run together in invokeAndWait, so both are done before the asserts
            // read the table.
            tabela.getRowSorter().toggleSortOrder(0);
            procura(dialogo, AbstractButton.class, "Selecionar Todas").doClick();
        });
        assertEquals(NIRF_COMPLETA, ((IdImovel) tabela.getValueAt(0, 0)).getNirf());
        assertEquals(2, tabela.getSelectedRowCount());

        // Recibo da completa; a com erro oferece as pendências (2 de 2: sem "Próxima"), que são exibidas e fechadas
        List<String> mensagens = new ArrayList<String>();
        // Answers come in dialog order: OK to the receipt message, "Exibir Pendências" for the
        // declaration with errors, and "Fechar" on the pendências list. The titles are checked
        // next.
        RespostaDialogo resposta = entrega(dialogo, mensagens, UIManager.getString("OptionPane.okButtonText"),
                "Exibir Pendências", "Fechar");
        assertEquals(Arrays.asList("Declaração", "Entregar Declaração à RFB", "Relação de Pendências"), resposta.titulos);

        // DEC e REC da completa em gravadas e, iguais, em transmitidas; nada da com erro
        String nome = NIRF_COMPLETA + "-ITR-2025-ORIGI.";
        File gravadas = new File(System.getProperty("user.home"), "ITR2025/gravadas");
        File transmitidas = new File(System.getProperty("user.home"), "ITR2025/transmitidas");
        for (String ext : new String[] { "DEC", "REC" }) {
            // The copies in gravadas and transmitidas must match byte for byte.
            assertArrayEquals(Files.readAllBytes(new File(gravadas, nome + ext).toPath()),
                    Files.readAllBytes(new File(transmitidas, nome + ext).toPath()));
        }
        // The first DEC line is pipe-separated: ITR, year, NIRF, contributor NI and ORIGINAL.
        assertEquals("ITR|2025|12345601|52998224725|ORIGINAL",
                Files.readAllLines(new File(gravadas, nome + "DEC").toPath(), StandardCharsets.UTF_8).get(0));
        assertFalse(new File(gravadas, NIRF_COM_ERRO + "-ITR-2025-ORIGI.DEC").exists());
        // A delivered declaration counts as unmodified and the one with errors does not. Delivery
        // also leaves no declaration in memory.
        assertTrue(ITRFacade.isDeclaracaoNaoModificada(NIRF_COMPLETA));
        assertFalse(ITRFacade.isDeclaracaoNaoModificada(NIRF_COM_ERRO));
        assertNull(ITRFacade.getDeclaracaoEmMemoria());

        // Gravada de novo sem mudança (Abrir, Fechar, Sair), continua transmitida; uma mudança a desfaz
        DeclaracaoITR entregue = ITRFacade.obterDeclaracaoRepositorio(NIRF_COMPLETA);
        // Saving with no change keeps the delivered state. Changing the birth date and saving
        // again clears it.
        ITRFacade.salvarDeclaracao(entregue);
        assertTrue(ITRFacade.isDeclaracaoNaoModificada(NIRF_COMPLETA));
        entregue.getContribuinte().getDataNascimento().setConteudo("02/01/1960");
        ITRFacade.salvarDeclaracao(entregue);
        assertFalse(ITRFacade.isDeclaracaoNaoModificada(NIRF_COMPLETA));

        // A mensagem traz o número do recibo gravado no REC, formatado
        File rec = new File(transmitidas, nome + "REC");
        String numero = null;
        // Keeps the value of the last "numeroRecibo=" line; 13 is the length of that prefix. With
        // no such line numero stays null and matches throws NullPointerException.
        for (String linha : Files.readAllLines(rec.toPath(), StandardCharsets.UTF_8)) {
            numero = linha.startsWith("numeroRecibo=") ? linha.substring(13) : numero;
        }
        assertTrue(numero, numero.matches("\\d{10}"));
        assertEquals(1, mensagens.size());
        // Whitespace runs are collapsed to single spaces, so line breaks inside the dialog text do
        // not change the comparison.
        assertTrue(mensagens.get(0), mensagens.get(0).replaceAll("\\s+", " ")
                .startsWith("Declaração 1 de 2 Declaração do ITR 2025 do imóvel 1.234.560-1 recebida, recibo nº "
                        + ITRUtil.formatarRecibo(numero)));

        // O recibo lido de volta
        ComplementoRecibo recibo = ITRUtil.getRecibo(new File(transmitidas, nome + "DEC"));
        // Given the DEC path, getRecibo returns receipt fields that must agree with the REC number
        // and the saved declaration.
        assertEquals(numero, recibo.getNumeroRecibo().asString());
        assertEquals("30/09/2025", recibo.getDataVencimento().asString());
        assertEquals(NIRF_COMPLETA, recibo.getNirf().naoFormatado());
        assertEquals("52998224725", recibo.getNiContribuinte().naoFormatado());
        assertEquals("Fazenda Boa Vista", recibo.getNomeImovel().asString());
        assertEquals("280,00", recibo.getImpostoDevido().asString());
        assertEquals("1", recibo.getQtdQuotas().asString());
        // The receipt's Base64 equals the Base64 of the REC file's bytes, so it reproduces that
        // file exactly.
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(rec.toPath())), ITRUtil.obterReciboBase64(recibo));
    }

    // Falha na transmissão da primeira e "Cancelar": a segunda não é gravada nem transmitida
    @Test
    public void cancelarNaFalhaDaTransmissaoInterrompeAsSeguintes() throws Exception {
        ITRFacadeTest.declaracaoCompleta(NIRF_COMPLETA);
        ITRFacadeTest.declaracaoCompleta(NIRF_COM_ERRO);
        ITRFacade.limparRepositorioXML();
        ITRFacade.setDeclaracaoEmMemoria(null);
        File gravadas = new File(System.getProperty("user.home"), "ITR2025/gravadas");
        // A directory now holds the REC's file name, so writing the REC there fails. mkdirs
        // returns false if the path already exists, which limpa rules out. Both declarations are
        // complete, so only this blocked file can stop the second.
        assertTrue(new File(gravadas, NIRF_COMPLETA + "-ITR-2025-ORIGI.REC").mkdirs());   // o REC não pode ser gravado

        JDialog dialogo = abreEntregar();
        JTable tabela = procura(dialogo, JTable.class, null);
        SwingUtilities.invokeAndWait(() -> {
            tabela.getRowSorter().toggleSortOrder(0);
            procura(dialogo, AbstractButton.class, "Selecionar Todas").doClick();
        });
        List<String> mensagens = new ArrayList<String>();
        // "Cancelar" answers the failure dialog, and entrega's loop records its message.
        entrega(dialogo, mensagens, "Cancelar");
        assertTrue(mensagens.get(0), mensagens.get(0).startsWith("Declaração 1 de 2"));
        assertFalse(new File(gravadas, NIRF_COM_ERRO + "-ITR-2025-ORIGI.DEC").exists());
    }

    // O botão Ajuda exibe o PDF de ajuda com o tópico no título da janela
    @Test
    public void ajudaExibeOPdfDoTopico() throws Exception {
        JDialog dialogo = abreEntregar();
        SwingUtilities.invokeAndWait(() -> procura(dialogo, AbstractButton.class, "Ajuda").doClick());
        // Ajuda opens the help window, and Cancelar closes the delivery dialog so the next test
        // finds none open.
        SwingUtilities.invokeAndWait(() -> procura(dialogo, AbstractButton.class, "Cancelar").doClick());
        JFrame ajuda = null;
        for (Window w : Window.getWindows()) {
            // Keeps the last showing JFrame whose title names the panel's help topic.
            ajuda = w.isShowing() && w instanceof JFrame && ((JFrame) w).getTitle().equals("Ajuda - " + PainelEntregarDeclaracao.HELP_ID) ? (JFrame) w : ajuda;
        }
        assertNotNull(ajuda);
        // Closes the help window so it does not stay on screen for later tests.
        ajuda.dispose();
    }

    // ConstantesGlobaisITR.ACESSO_GOV é lido uma vez por JVM: a entrega com gov.br roda numa JVM filha (main abaixo)
    @Test
    public void comAcessoGovPerguntaSeOUsuarioLogadoNaoEOContribuinte() throws Exception {
        // The child runs this class's main with the same Java binary and classpath, the gov.br
        // properties, and a "gov" folder as user.home, so its ITR2025 files do not touch this
        // JVM's. inheritIO sends the child's output and stack traces to this test's output.
        Process filha = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                System.getProperty("java.class.path"), "-Dacesso.gov=true", "-Dgovbr.usuario.cpf=11144477735",
                "-Duser.home=" + new File(System.getProperty("user.home"), "gov"), getClass().getName()).inheritIO().start();
        // waitFor returns false on timeout, and main exits with 0 only after its last assert.
        assertTrue(filha.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, filha.exitValue());
    }

    public static void main(String[] args) {
        // ret stays 1 unless every step completes. Throwable also catches AssertionError, and
        // System.exit ends the child even with Swing threads still running.
        int ret = 1;
        try {
            iniciaPrograma();
            ITRFacadeTest.limpaRepositorio();
            ITRFacadeTest.declaracaoCompleta(NIRF_COMPLETA);
            ITRFacade.limparRepositorioXML();
            JDialog dialogo = abreEntregar();
            // With gov.br access, the first check box in the dialog is disabled.
            assertFalse(procura(dialogo, JCheckBox.class, null).isEnabled());
            List<String> mensagens = new ArrayList<String>();
            // The logged-in CPF 11144477735 differs from the contributor 52998224725, so one
            // "Confirmação" dialog asks whether to continue, and "Não" is the answer.
            RespostaDialogo resposta = entrega(dialogo, mensagens, UIManager.getString("OptionPane.noButtonText"));
            assertEquals(Arrays.asList("Confirmação"), resposta.titulos);
            assertEquals(MensagemUtil.getMensagem("nuvem.info.usuario.divergente.dec"), mensagens.get(0));
            // "Não" a "Deseja continuar?" deixa essa declaração de fora; "Sim" a entrega
            File rec = new File(System.getProperty("user.home"), "ITR2025/transmitidas/" + NIRF_COMPLETA + "-ITR-2025-ORIGI.REC");
            assertFalse(rec.exists());
            // The second delivery answers "Sim" and then OK to the receipt, after which the REC
            // exists.
            entrega(abreEntregar(), mensagens, UIManager.getString("OptionPane.yesButtonText"),
                    UIManager.getString("OptionPane.okButtonText"));
            assertTrue(rec.exists());
            ret = 0;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        System.exit(ret);
    }

    // Menu Declaração > Entregar Declaração
    private static JDialog abreEntregar() throws InterruptedException {
        for (Component c : ControladorGui.getJanelaPrincipal().getJMenuBar().getMenu(0).getMenuComponents()) {
            if (c instanceof JMenuItem && "Entregar Declaração".equals(((JMenuItem) c).getText())) {
                // invokeLater keeps the test thread free while the modal dialog blocks the event
                // thread. esperaDialogo then polls up to 1000 × 20 ms for the dialog's title.
                SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
            }
        }
        return esperaDialogo("Entregar Declaração à RFB");
    }

    // Clica em OK e responde aos diálogos seguintes; guarda as mensagens dos JOptionPane exibidos
    private static RespostaDialogo entrega(JDialog dialogo, List<String> mensagens, String... botoes) throws Exception {
        // The button is found by its exact HTML label, since procura compares getText with equals.
        AbstractButton ok = procura(dialogo, AbstractButton.class, "<html><body><u>O</u>k</body></html>");
        assertTrue(ok.isEnabled());
        CountDownLatch fim = new CountDownLatch(1);
        // The click runs the whole delivery on the event thread and blocks inside its modal
        // dialogs. The latch opens only when doClick returns, that is, when the delivery is over.
        SwingUtilities.invokeLater(() -> {
            ok.doClick();
            fim.countDown();
        });
        // RespostaDialogo answers the first showing JDialog, so it starts only after the delivery
        // dialog has closed; started earlier, it would click in that dialog.
        while (dialogo.isShowing()) {
            Thread.sleep(20);
        }
        RespostaDialogo resposta = new RespostaDialogo(botoes);
        // Polls up to 1500 × 20 ms, about 30 s, until the click returns. Each round records every
        // new JOptionPane message; contains skips a dialog already seen in earlier rounds. The
        // cast assumes text messages.
        for (int i = 0; i < 1500 && !fim.await(20, TimeUnit.MILLISECONDS); i++) {
            for (Window w : Window.getWindows()) {
                JOptionPane painel = w.isShowing() ? procura((Container) w, JOptionPane.class, null) : null;
                if (painel != null && !mensagens.contains(painel.getMessage())) {
                    mensagens.add((String) painel.getMessage());
                }
            }
        }
        // Waits up to 20 s for the answering thread, then checks that the click really finished.
        resposta.aguarda();
        assertEquals(0, fim.getCount());
        return resposta;
    }
}
