/*
 * Shows a declaration's pendencies in a three-column table inside a dialog. It also records which
 * button closed the dialog and which row was selected, so the caller can act once the dialog is
 * hidden. Each button stores its return code and the selected Pendencia, then hides the enclosing
 * JDialog. The caller then reads getRetorno and may call selecionaPendencia or imprimirPendencias.
 * The same texto method feeds both the table cells and the PDF lines, so the two always show the
 * same wording.
 */
package serpro.ppgd.itr.gui.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.gui.util.PdfUtil;
import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Relação das pendências de uma declaração: verificar novamente (1), ir para a pendência (2), imprimir (3) ou
 * fechar (0).
 */
public class PainelVerificarPendenciasPopup extends JPanel {

    /**
     * Header titles; their count also fixes the table's column count, and texto reads index 0, 1
     * and 2 to match them.
     */
    private static final String[] COLUNAS = { "Tipo", "Campo", "Mensagem" };

    /**
     * Raw list of Pendencia objects, shared by the table model, the button handlers and the PDF.
     * Every element is cast to Pendencia when read.
     */
    private List pendencias;

    private JTable tblPendencias;

    /**
     * Code of the button that closed the dialog. It stays 0, the same as "Fechar", when the window
     * is closed without pressing any button.
     */
    private int retorno = 0;

    /**
     * Captured when a button is pressed, because the table is gone once the dialog is disposed. It
     * is null when no row was selected.
     */
    private Pendencia pendenciaSelecionada;

    public PainelVerificarPendenciasPopup(List pendencias) {
        super(new BorderLayout(5, 5));
        this.pendencias = pendencias;
        setBackground(new java.awt.Color(240, 245, 240));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // The anonymous model reads the list size and cell text on demand, so nothing is copied
        // into the table.
        tblPendencias = new JTable(new AbstractTableModel() {
            public int getRowCount() {
                return PainelVerificarPendenciasPopup.this.pendencias.size();
            }

            public int getColumnCount() {
                return COLUNAS.length;
            }

            public String getColumnName(int coluna) {
                return COLUNAS[coluna];
            }

            public Object getValueAt(int linha, int coluna) {
                return texto(linha, coluna);
            }
        });
        tblPendencias.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Widens the message column; the two other columns share the remaining width.
        tblPendencias.getColumnModel().getColumn(2).setPreferredWidth(500);
        JScrollPane scroll = new JScrollPane(tblPendencias);
        scroll.setPreferredSize(new Dimension(760, 300));
        add(scroll, BorderLayout.CENTER);
        JPanel pnlBotoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBotoes.setOpaque(false);
        adicionaBotao(pnlBotoes, "Verificar novamente", 1);
        adicionaBotao(pnlBotoes, "Ir para a pendência", 2);
        adicionaBotao(pnlBotoes, "Imprimir", 3);
        adicionaBotao(pnlBotoes, "Fechar", 0);
        add(pnlBotoes, BorderLayout.SOUTH);
    }

    private void adicionaBotao(JPanel painel, String texto, final int ret) {
        JButton botao = new JButton(texto);
        botao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The code and the selection are stored before hiding the dialog, because hiding
                // it lets a modal caller resume and read them at once.
                retorno = ret;
                int linha = tblPendencias.getSelectedRow();
                // Row indices map directly onto the list because the table has no sorter.
                pendenciaSelecionada = linha < 0 ? null : (Pendencia) pendencias.get(linha);
                ((JDialog) SwingUtilities.getRoot(PainelVerificarPendenciasPopup.this)).setVisible(false);
            }
        });
        painel.add(botao);
    }

    private String texto(int linha, int coluna) {
        Pendencia p = (Pendencia) pendencias.get(linha);
        if (coluna == 0) {
            // Severity 2 is shown as "Aviso"; any other severity is shown as "Erro".
            return p.getSeveridade() == 2 ? "Aviso" : "Erro";
        }
        // Collapses every run of whitespace, line breaks included, into one space. For example,
        // "Valor\n   inválido" becomes "Valor inválido", so each message fits on one table row and
        // one PDF line before wrapping.
        return coluna == 1 ? p.getNomeCampo() : p.getMensagem().replaceAll("\\s+", " ");
    }

    // Seleciona a primeira pendência
    public void preExibir() {
        // Guard for an empty list, where selecting row 0 would fail. With rows present, "Ir para a
        // pendência" works without the user clicking a row first.
        if (tblPendencias.getRowCount() > 0) {
            tblPendencias.setRowSelectionInterval(0, 0);
        }
    }

    public int getRetorno() {
        return retorno;
    }

    // Mostra na janela principal o campo da pendência selecionada
    public void selecionaPendencia() {
        if (pendenciaSelecionada != null) {
            ControladorGui.selecionaCampo(pendenciaSelecionada.getInformacao());
        }
    }

    // Gera a relação de pendências em PDF e a exibe
    public void imprimirPendencias(IdentificadorDeclaracao id) {
        // The first three entries are a title, the property line and a blank spacer. This means at
        // least one line always reaches the paging loop.
        List<String> linhas = new ArrayList<String>();
        linhas.add("Relação de Pendências - ITR " + ConstantesGlobais.EXERCICIO);
        linhas.add("Imóvel " + ITRUtil.formatarIdentificacaoImovel(id.getNirf().naoFormatado()) + " - "
                + id.getNomeImovel().formatado());
        linhas.add("");
        for (int i = 0; i < pendencias.size(); i++) {
            String texto = texto(i, 0) + " - " + texto(i, 1) + ": " + texto(i, 2);
            // Breaks each pendency text at 95 characters so it fits the page width at 10-point
            // Helvetica starting at x=50.
            for (String linha : UtilitariosString.insereQuebraDeLinha(texto, 95, "\n").split("\n")) {
                linhas.add(linha);
            }
        }
        try (PDDocument documento = new PDDocument()) {
            PDPageContentStream conteudo = null;
            // Starting y at 0 forces the first iteration to open the first page.
            float y = 0;
            for (String linha : linhas) {
                // A new A4 page starts whenever y falls below 50. From 790 in steps of 14, a page
                // holds 53 lines: the last one is at y=62, and the next would be at 48.
                if (y < 50) {
                    if (conteudo != null) {
                        // Each page's content stream must be closed before another page's stream
                        // is opened.
                        conteudo.close();
                    }
                    PDPage pagina = new PDPage(PDRectangle.A4);
                    documento.addPage(pagina);
                    conteudo = new PDPageContentStream(documento, pagina);
                    conteudo.setFont(PDType1Font.HELVETICA, 10);
                    y = 790;
                }
                conteudo.beginText();
                conteudo.newLineAtOffset(50, y);
                conteudo.showText(linha);
                conteudo.endText();
                y -= 14;
            }
            // Closes the last page's stream; this must happen before save, or that page's text is
            // not written.
            conteudo.close();
            ByteArrayOutputStream saida = new ByteArrayOutputStream();
            documento.save(saida);
            // The PDF is built fully in memory and passed to PdfUtil as bytes, with a title and a
            // file name.
            PdfUtil.exibirPdf(saida.toByteArray(), "Relação de Pendências", "pendencias.pdf");
        } catch (IOException e) {
            // A failure is both logged and shown to the user over the main window; nothing is
            // rethrown.
            String msg = "Erro ao gerar o PDF das pendências: " + e.getMessage();
            LogPPGD.erro(msg);
            JOptionPane.showMessageDialog(ControladorGui.getJanelaPrincipal(), msg, "Erro", JOptionPane.ERROR_MESSAGE);
        }
    }
}
