/*
 * Main Swing window. Its menu actions create, open, save, close, deliver and exit, and
 * exibirDeclaracao builds one tab per form of the open declaration, each a two-column JTable
 * backed by an inner ModeloFicha. An edit goes through setValueAt to the field's editar and then
 * to atualizar, which reloads every tab so computed values on other forms appear. modelos, tabelas
 * and the tabs are filled in the same order, so one index addresses all three. The declaracao
 * field and ITRFacade's open and in-memory declarations are set together in exibirDeclaracao.
 */
package serpro.ppgd.itr.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.gui.dialogs.PainelCreditos;
import serpro.ppgd.itr.gui.dialogs.PainelEntregarDeclaracao;
import serpro.ppgd.itr.gui.dialogs.PainelListaDeclaracao;
import serpro.ppgd.itr.gui.dialogs.PainelNovidades;
import serpro.ppgd.itr.gui.util.GuiUtil;
import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.negocio.CodigoTabela;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Janela principal do ITR: menus e a declaração aberta, uma aba por ficha,
 * cada uma uma tabela (campo, conteúdo) editada pelo método de edição do framework.
 */
public class JanelaPrincipalITR extends JFrame {

    /**
     * Base title; atualizar appends the identification number and name of the open declaration.
     */
    private static final String TITULO = "ITR " + ConstantesGlobais.EXERCICIO;
    /**
     * Tab titles used both to add these tabs and to find them again with indexOfTab in atualizar,
     * so the two uses must match.
     */
    private static final String FICHA_PECUARIA = "Atividade Pecuária";
    private static final String FICHA_EXTRATIVA = "Atividade Extrativa";
    /**
     * Preference key for the complementary warnings checkbox, read with a default of true when the
     * menus are built.
     */
    private static final String PREF_AVISOS_COMPLEMENTARES = "mensagensAvisoComplementaresAtivadas";
    // Índice do item de coleção no caminho do campo ("0.ni", "desapropriacao.1.area")
    private static final Pattern ITEM_COLECAO = Pattern.compile("(?:^|\\.)(\\d+)\\.");

    private final JTabbedPane abas = new JTabbedPane();
    private final JLabel lblSemDeclaracao = new JLabel("Nenhuma declaração aberta: use o menu Declaração.", SwingConstants.CENTER);
    /**
     * Parallel to the tabs: position i holds the model of tab i, and the same position in tabelas
     * holds its table.
     */
    private final List<ModeloFicha> modelos = new ArrayList<ModeloFicha>();
    private final List<JTable> tabelas = new ArrayList<JTable>();
    private final JMenuItem mnuSalvar = new JMenuItem("Salvar");
    private final JMenuItem mnuFechar = new JMenuItem("Fechar");
    private final JCheckBoxMenuItem mnuAvisosComplementares = new JCheckBoxMenuItem("Exibir mensagens de avisos complementares");
    /**
     * Component currently in the centre, kept so exibeCentro can remove it before adding the next
     * one.
     */
    private Component centro;
    /**
     * The declaration shown; null when none is open, which leaves Save and Close disabled.
     */
    private DeclaracaoITR declaracao;

    public JanelaPrincipalITR() {
        super(TITULO);
        setJMenuBar(criaMenus());
        // Status panel at the bottom, a single shared instance that exibirDeclaracao updates.
        getContentPane().add(PainelAuxiliarObrigatoriedade.getInstance(), BorderLayout.SOUTH);
        exibeCentro(lblSemDeclaracao);
        mnuSalvar.setEnabled(false);
        mnuFechar.setEnabled(false);
        // Closing the window goes through sair, so a failed save keeps the window open instead of
        // losing the edits.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                sair();
            }
        });
        setSize(900, 650);
        setLocationRelativeTo(null);
    }

    private JMenuBar criaMenus() {
        JMenu mnuDeclaracao = new JMenu("Declaração");
        adicionaItem(mnuDeclaracao, new JMenuItem("Nova"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                novaDeclaracao();
            }
        });
        adicionaItem(mnuDeclaracao, new JMenuItem("Abrir"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                abrirDeclaracao();
            }
        });
        adicionaItem(mnuDeclaracao, mnuSalvar, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The confirmation appears only on success; otherwise salvar has already shown the
                // error.
                if (salvar(declaracao)) {
                    JOptionPane.showMessageDialog(JanelaPrincipalITR.this, "Declaração gravada.", TITULO, JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
        adicionaItem(mnuDeclaracao, mnuFechar, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The declaration was just saved, so exibirDeclaracao is told not to save it
                // again.
                if (salvar(declaracao)) {
                    exibirDeclaracao(null, false);
                }
            }
        });
        mnuDeclaracao.addSeparator();
        adicionaItem(mnuDeclaracao, new JMenuItem("Entregar Declaração"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Delivery is allowed without an open declaration; with one open, it must be saved
                // first.
                if (declaracao == null || salvar(declaracao)) {
                    GuiUtil.exibeDialog(new PainelEntregarDeclaracao(), true, "Entregar Declaração à RFB", false);
                }
            }
        });
        mnuDeclaracao.addSeparator();
        adicionaItem(mnuDeclaracao, new JMenuItem("Sair"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sair();
            }
        });

        JMenu mnuAjuda = new JMenu("Ajuda");
        adicionaItem(mnuAjuda, new JMenuItem("Novidades"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exibirNovidades();
            }
        });
        adicionaItem(mnuAjuda, new JMenuItem("Créditos"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                GuiUtil.exibeDialog(PainelCreditos.getInstance(), true, "Créditos", false);
            }
        });
        // The checkbox starts from the stored preference (true when absent), and each toggle
        // writes the new state back.
        mnuAvisosComplementares.setSelected(ControladorGui.getITRPreferences().getBoolean(PREF_AVISOS_COMPLEMENTARES, true));
        adicionaItem(mnuAjuda, mnuAvisosComplementares, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ControladorGui.getITRPreferences().putBoolean(PREF_AVISOS_COMPLEMENTARES, mnuAvisosComplementares.isSelected());
            }
        });

        JMenuBar barra = new JMenuBar();
        barra.add(mnuDeclaracao);
        barra.add(mnuAjuda);
        return barra;
    }

    private void adicionaItem(JMenu menu, JMenuItem item, ActionListener acao) {
        item.addActionListener(acao);
        menu.add(item);
    }

    public void exibirNovidades() {
        GuiUtil.exibeDialog(PainelNovidades.getInstance(), true, PainelNovidades.getInstance().getTitulo(), false);
    }

    public boolean getFichaAtividadePecuariaHabilitada() {
        return fichasAtividadesHabilitadas();
    }

    public boolean getFichaAtividadeExtrativaHabilitada() {
        return fichasAtividadesHabilitadas();
    }

    // As fichas de atividade pecuária e extrativa valem para o imóvel enquadrado (área total e região)
    private boolean fichasAtividadesHabilitadas() {
        // Reads ITRFacade's in-memory declaration, which exibirDeclaracao sets to the declaration
        // it shows; enquadramento decides both activity tabs.
        DeclaracaoITR dec = ITRFacade.getDeclaracaoEmMemoria();
        return dec != null && dec.getImovel().enquadramento();
    }

    public boolean isMensagensAvisoComplementaresAtivadas() {
        return mnuAvisosComplementares.isSelected();
    }

    private void novaDeclaracao() {
        String numero = JOptionPane.showInputDialog(this, "NIRF ou CIB do imóvel:", "Nova Declaração", JOptionPane.QUESTION_MESSAGE);
        // Null means the dialog was cancelled.
        if (numero == null) {
            return;
        }
        numero = ITRUtil.limparFormatacaoIdentificacaoImovel(numero);
        if (!ITRUtil.isNumeroImovelValido(numero)) {
            JOptionPane.showMessageDialog(this, "NIRF/CIB inválido.", "Nova Declaração", JOptionPane.ERROR_MESSAGE);
            return;
        }
        try {
            // Passing true makes exibirDeclaracao save the open declaration before switching; any
            // exception from creation is shown as a message.
            exibirDeclaracao(ITRFacade.novaDeclaracao(numero), true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Nova Declaração", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void abrirDeclaracao() {
        PainelListaDeclaracao painel = new PainelListaDeclaracao();
        ListaDecRepositorioTableModel modelo = new ListaDecRepositorioTableModel(ITRFacade.getListaIdDeclaracoes());
        painel.getTblDeclaracao().setModel(modelo);
        int resposta = JOptionPane.showConfirmDialog(this, painel, "Abrir Declaração", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        // The row is read after the dialog closes; Cancel or no selected row does nothing, and the
        // row indexes the model's id list directly.
        int linha = painel.getTblDeclaracao().getSelectedRow();
        if (resposta != JOptionPane.OK_OPTION || linha < 0) {
            return;
        }
        try {
            ControladorGui.abrirDeclaracao((IdentificadorDeclaracao) modelo.getIds().get(linha), true);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Abrir Declaração", JOptionPane.ERROR_MESSAGE);
        }
    }

    // Grava a declaração (se houver); false quando a gravação falhou
    private boolean salvar(DeclaracaoITR dec) {
        // Committing the cell being edited first makes the typed text part of what is saved. A
        // null declaration counts as success, so close, exit and delivery proceed. A failure shows
        // the error and returns false so callers stop.
        encerraEdicao();
        if (dec == null) {
            return true;
        }
        try {
            ITRFacade.salvarDeclaracao(dec);
            return true;
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Salvar Declaração", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    private void sair() {
        if (salvar(declaracao)) {
            System.exit(0);
        }
    }

    private void encerraEdicao() {
        for (JTable tabela : tabelas) {
            if (tabela.isEditing()) {
                // stopCellEditing hands the text to ModeloFicha.setValueAt, which may edit the
                // field and call atualizar.
                tabela.getCellEditor().stopCellEditing();
            }
        }
    }

    /**
     * Exibe a declaração (null fecha a aberta), uma aba por ficha.
     * @param salvarAberta grava antes a declaração que estava aberta
     */
    public void exibirDeclaracao(DeclaracaoITR dec, boolean salvarAberta) {
        // Saves the previous declaration only when asked, when one exists and when it differs from
        // the new one; if that save fails, the old declaration stays shown.
        if (salvarAberta && declaracao != null && declaracao != dec && !salvar(declaracao)) {
            return;
        }
        // Runs before declaracao changes, since committing an edit calls atualizar, which reads
        // the old declaration for the title.
        encerraEdicao();
        declaracao = dec;
        ITRFacade.setDeclaracaoAberta(dec);
        ITRFacade.setDeclaracaoEmMemoria(dec);
        // Tabs and both lists are emptied together to keep their indexes aligned.
        abas.removeAll();
        modelos.clear();
        tabelas.clear();
        mnuSalvar.setEnabled(dec != null);
        mnuFechar.setEnabled(dec != null);
        // Closing path: plain title, empty status panel and the placeholder label.
        if (dec == null) {
            setTitle(TITULO);
            PainelAuxiliarObrigatoriedade.getInstance().setObrigatoriedade(null, null);
            exibeCentro(lblSemDeclaracao);
            return;
        }
        // Tab order matters: a field shared by several forms is listed only on the first tab that
        // reaches it. Condôminos passes its own collection for the Novo/Excluir buttons, and
        // Aquisição/Alienação passes its expropriation list.
        adicionaFicha("Identificação", dec.getIdentificadorDeclaracao(), null);
        adicionaFicha("Imóvel", dec.getImovel(), null);
        adicionaFicha("Contribuinte", dec.getContribuinte(), null);
        adicionaFicha("Condôminos", dec.getDemaisCondominos(), dec.getDemaisCondominos());
        adicionaFicha("Aquisição/Alienação", dec.getAquisicaoAlienacao(), dec.getAquisicaoAlienacao().getDesapropriacao());
        adicionaFicha("Utilização do Imóvel", dec.getUtilizacaoImovel(), null);
        adicionaFicha("Área Não Utilizada", dec.getAreaNaoUtilizada(), null);
        adicionaFicha(FICHA_PECUARIA, dec.getAtividadePecuaria(), null);
        adicionaFicha(FICHA_EXTRATIVA, dec.getAtividadeExtrativa(), null);
        adicionaFicha("Cálculo do Imposto", dec.getCalculoImposto(), null);
        PainelAuxiliarObrigatoriedade.getInstance().setObrigatoriedade(dec.obrigadoDeclarar(), dec.getImovel().getIsento());
        // atualizar finds the activity tabs by title and fills every model, so it runs after all
        // tabs exist.
        atualizar();
        exibeCentro(abas);
    }

    private void exibeCentro(Component componente) {
        if (centro != null) {
            getContentPane().remove(centro);
        }
        centro = componente;
        getContentPane().add(componente, BorderLayout.CENTER);
        // The content pane changed after it may already have been shown, so it is laid out and
        // repainted again.
        validate();
        repaint();
    }

    private void adicionaFicha(String titulo, ObjetoNegocio parte, final Colecao colecao) {
        final ModeloFicha modelo = new ModeloFicha(parte);
        final JTable tabela = new JTable(modelo) {
            // A new editor is built on each call: yes/no fields get a combo of option labels and
            // table codes a combo of table elements, each with a blank first entry for clearing;
            // other fields use the default text editor.
            public TableCellEditor getCellEditor(int linha, int coluna) {
                Informacao info = modelo.campos.get(linha);
                JComboBox combo = null;
                if (info instanceof Logico) {
                    combo = new JComboBox(((Logico) info).getOpcoes().values().toArray());
                } else if (info instanceof CodigoTabela) {
                    combo = new JComboBox(((CodigoTabela) info).getTabela().toArray());
                }
                if (combo == null) {
                    return super.getCellEditor(linha, coluna);
                }
                // The blank entry reaches setValueAt as an empty string, which matches no Logico
                // label and is no ElementoTabela, so the field is edited to empty.
                combo.insertItemAt("", 0);
                return new DefaultCellEditor(combo);
            }
        };
        tabela.getColumnModel().getColumn(0).setPreferredWidth(350);
        tabela.getColumnModel().getColumn(1).setPreferredWidth(250);
        JPanel painel = new JPanel(new BorderLayout());
        painel.add(new JScrollPane(tabela), BorderLayout.CENTER);
        if (colecao != null) {
            JPanel botoes = new JPanel(new FlowLayout(FlowLayout.LEFT));
            JButton btnNovo = new JButton("Novo");
            btnNovo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    encerraEdicao();
                    // Adds a new item and reloads so its fields appear as new rows.
                    colecao.add(colecao.novoObjeto());
                    atualizar();
                }
            });
            JButton btnExcluir = new JButton("Excluir");
            btnExcluir.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    encerraEdicao();
                    int linha = tabela.getSelectedRow();
                    // The item index comes from the selected row's path: a row from
                    // desapropriacao.1.area removes item 1, the second one; no selection, or a row
                    // outside any item, removes nothing.
                    Matcher m = linha < 0 ? null : ITEM_COLECAO.matcher(modelo.caminhos.get(linha));
                    if (m != null && m.find()) {
                        colecao.remove((ObjetoNegocio) colecao.itens().get(Integer.parseInt(m.group(1))));
                        atualizar();
                    }
                }
            });
            botoes.add(btnNovo);
            botoes.add(btnExcluir);
            painel.add(botoes, BorderLayout.SOUTH);
        }
        // Registered in the same order as the tab, which keeps the lists and tab indexes aligned.
        modelos.add(modelo);
        tabelas.add(tabela);
        abas.addTab(titulo, painel);
    }

    // Relê os campos de todas as fichas (valores calculados, itens de coleção) e as fichas habilitadas
    private void atualizar() {
        // An identity set, rebuilt on each call and shared across tabs in order, so two distinct
        // fields with equal content both show while one shared object appears once.
        Set<Informacao> exibidos = Collections.newSetFromMap(new IdentityHashMap<Informacao, Boolean>());
        for (ModeloFicha modelo : modelos) {
            modelo.carrega(exibidos);
        }
        // The activity tabs follow enquadramento on every reload, so they are enabled or disabled
        // as soon as an edit changes it.
        abas.setEnabledAt(abas.indexOfTab(FICHA_PECUARIA), getFichaAtividadePecuariaHabilitada());
        abas.setEnabledAt(abas.indexOfTab(FICHA_EXTRATIVA), getFichaAtividadeExtrativaHabilitada());
        // Reached only while a declaration is shown: exibirDeclaracao returns early for null, and
        // edits come from its tabs.
        setTitle(TITULO + " - " + declaracao.getIdentificadorDeclaracao().getNirf().formatado() + " "
                + declaracao.getIdentificadorDeclaracao().getNomeImovel().formatado());
    }

    /**
     * Exibe a ficha e a linha do campo informado.
     */
    public void selecionaCampo(Informacao informacao) {
        // The first tab whose model lists the field by identity wins; that tab, row and value cell
        // are then shown and focused. A field that is not listed does nothing.
        for (int i = 0; i < modelos.size(); i++) {
            int linha = modelos.get(i).indice(informacao);
            if (linha >= 0) {
                JTable tabela = tabelas.get(i);
                abas.setSelectedIndex(i);
                tabela.setRowSelectionInterval(linha, linha);
                tabela.scrollRectToVisible(tabela.getCellRect(linha, 1, true));
                tabela.requestFocusInWindow();
                return;
            }
        }
    }

    /**
     * Table model for one form: caminhos and campos are parallel lists holding the map key path
     * and the field for each row.
     */
    private class ModeloFicha extends AbstractTableModel {

        private final ObjetoNegocio parte;
        private final List<String> caminhos = new ArrayList<String>();
        private final List<Informacao> campos = new ArrayList<Informacao>();

        ModeloFicha(ObjetoNegocio parte) {
            this.parte = parte;
        }

        // Campos da ficha; um campo já exibido em ficha anterior (compartilhado) não se repete
        void carrega(Set<Informacao> exibidos) {
            // The old row count picks the event. The same non-zero count means the rows are
            // updated in place, while a different count or zero needs a full data change so the
            // table re-reads its size, e.g. 12 rows before and 13 after an added item.
            int linhasAnteriores = campos.size();
            caminhos.clear();
            campos.clear();
            for (Map.Entry<String, Informacao> e : parte.getMapaCampos().entrySet()) {
                // add returns false for a field already listed on an earlier tab in this pass, and
                // that field is then skipped.
                if (exibidos.add(e.getValue())) {
                    caminhos.add(e.getKey());
                    campos.add(e.getValue());
                }
            }
            if (campos.size() == linhasAnteriores && linhasAnteriores > 0) {
                fireTableRowsUpdated(0, linhasAnteriores - 1);
            } else {
                fireTableDataChanged();
            }
        }

        /**
         * Compared by identity, the same rule carrega uses, returning -1 when the field is absent.
         */
        int indice(Informacao informacao) {
            for (int i = 0; i < campos.size(); i++) {
                if (campos.get(i) == informacao) {
                    return i;
                }
            }
            return -1;
        }

        public int getRowCount() {
            return campos.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int coluna) {
            return coluna == 0 ? "Campo" : "Conteúdo";
        }

        public Object getValueAt(int linha, int coluna) {
            Informacao info = campos.get(linha);
            if (coluna == 0) {
                Matcher m = ITEM_COLECAO.matcher(caminhos.get(linha));
                // Item fields get a 1-based number from their path: 0.ni shows the label followed
                // by (1).
                return m.find() ? info.getNomeCampo() + " (" + (Integer.parseInt(m.group(1)) + 1) + ")" : info.getNomeCampo();
            }
            if (info instanceof Logico) {
                // Shows the label for the stored key, or empty when the key has no label.
                String rotulo = ((Logico) info).getOpcoes().get(info.asString());
                return rotulo == null ? "" : rotulo;
            }
            if (info instanceof CodigoTabela) {
                ElementoTabela elemento = ((CodigoTabela) info).getElementoTabela();
                // The element itself is returned, so the cell shows its toString, matching what
                // the combo editor lists.
                return elemento == null ? "" : elemento;
            }
            return info.getConteudoFormatado();
        }

        public boolean isCellEditable(int linha, int coluna) {
            Informacao info = campos.get(linha);
            // Only the content column of editable, enabled fields can be edited; computed fields,
            // such as those set read-only in CalculoImposto, cannot be typed into.
            return coluna == 1 && !info.isReadOnly() && info.isHabilitado();
        }

        public void setValueAt(Object valor, int linha, int coluna) {
            Informacao info = campos.get(linha);
            // Converts what the editor returns back into stored form: a yes/no label into its key,
            // and a table element into its column 0 code.
            String novo = valor == null ? "" : valor.toString();
            if (info instanceof Logico) {
                for (Map.Entry<String, String> opcao : ((Logico) info).getOpcoes().entrySet()) {
                    if (opcao.getValue().equals(novo)) {
                        novo = opcao.getKey();
                    }
                }
            } else if (valor instanceof ElementoTabela) {
                novo = ((ElementoTabela) valor).getConteudo(0);
            }
            // Text unchanged in either raw or formatted form is ignored, so merely leaving a cell
            // does not re-edit the field and fire its observers.
            if (novo.equals(info.asString()) || novo.equals(info.getConteudoFormatado())) {
                return;
            }
            info.editar(novo);
            // Reloads every tab because the edit may have changed computed fields on other forms.
            atualizar();
        }
    }
}
