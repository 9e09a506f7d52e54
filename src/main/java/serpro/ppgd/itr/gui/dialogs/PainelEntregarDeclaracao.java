/*
 * Lists the stored ITR declarations in a sortable table, lets the user pick one or more, and then
 * checks, writes and sends each chosen one. The table's model is built from ITRFacade's id list
 * and wrapped in a TableRowSorter, and the Ok button is enabled only while at least one row is
 * selected. Ok, or a double-click, closes the dialog and runs every selected declaration in turn
 * through a gov.br user check, a pending-issue check, writing of a delivery file into the default
 * saved folder, and transmission through Receitanet. One GravarDeclaracaoAction per Ok click
 * carries the last written file from gravar to transmitir, while the Receitanet client sits in a
 * static field shared by all instances. A cancel answer at any step stops the declarations still
 * waiting.
 */
package serpro.ppgd.itr.gui.dialogs;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import serpro.ppgd.app.PlataformaITRPGD;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.infraestrutura.util.ProcessoSwing;
import serpro.ppgd.infraestrutura.util.Tarefa;
import serpro.ppgd.itr.ConstantesGlobaisITR;
import serpro.ppgd.itr.ITRFacade;
import serpro.ppgd.itr.IdentificadorDeclaracao;
import serpro.ppgd.itr.declaracao.DeclaracaoITR;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.gui.IdImovel;
import serpro.ppgd.itr.gui.ListaDecRepositorioTableModel;
import serpro.ppgd.itr.gui.ListaDeclaracaoTableModel;
import serpro.ppgd.itr.gui.util.GuiUtil;
import serpro.ppgd.itr.nuvem.BarramentoITRFService;
import serpro.ppgd.itr.nuvem.UsuarioLogado;
import serpro.ppgd.itr.txt.UtilitariosTXT;
import serpro.ppgd.itr.util.CpfCnpjUtil;
import serpro.ppgd.itr.util.ITRUtil;
import serpro.ppgd.itr.util.MensagemUtil;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;
import serpro.receitanet.ControleReceitanet;
import serpro.receitanet.Receitanet;

/**
 * Panel meant to be placed inside a JDialog: the Ok and Cancel handlers cast the Swing root of
 * this panel to JDialog and close it by sending it a WINDOW_CLOSING event.
 */
public class PainelEntregarDeclaracao extends JPanel {

    /**
     * Sorts the declaration rows for the table; it wraps the same ListaDecRepositorioTableModel
     * that the table shows, so view rows differ from model rows and must be converted before
     * indexing the model's ids.
     */
    private TableRowSorter<ListaDeclaracaoTableModel> sorter;

    // <editor-fold defaultstate="collapsed" desc=" Variáveis Locais ">
    public static final String HELP_ID = "Transmitir via Internet";

    private JButton btnAjuda;

    private JButton btnCancelar;

    private JButton btnOk;

    private JButton btnTodas;

    /**
     * When ticked, transmitir asks Receitanet to send with a digital certificate; whether the box
     * can be used is decided once, in initComponents, by habilitarChkCertificado.
     */
    private JCheckBox chkCertificado;

    private JLabel jLabel1;

    private JPanel jPanel1;

    private JPanel jPanel2;

    /**
     * Holds the JTable of declarations; every selection, sorting and double-click rule in this
     * panel goes through its getTblDeclaracao().
     */
    private PainelListaDeclaracao pnlListaDec;

    // </editor-fold>

    public PainelEntregarDeclaracao() {
        // Components must exist before the help ids, the sorter and the listeners below are
        // attached to them.
        initComponents();
        // The platform is cast to PlataformaITRPGD to reach its PDF help, which is bound to both
        // the panel and the Ajuda button; this binding is what shows the help, since
        // btnAjudaActionPerformed does nothing.
        PlataformaPPGD plataforma = PlataformaPPGD.getPlataforma();
        ((PlataformaITRPGD) plataforma).getHelpPDF().setHelpID(this, HELP_ID);
        ((PlataformaITRPGD) plataforma).getHelpPDF().setHelpID(btnAjuda, HELP_ID);
        sorter = new TableRowSorter<ListaDeclaracaoTableModel>(new ListaDecRepositorioTableModel(
                        ITRFacade.getListaIdDeclaracoes()));
        // Column 0 is compared by NIRF; its cell values are cast to IdImovel, so that column must
        // hold IdImovel objects or a ClassCastException is thrown when it is sorted.
        sorter.setComparator(0, new Comparator() {

            public int compare(Object o1, Object o2) {
                return ((IdImovel) o1).getNirf().compareTo(((IdImovel) o2).getNirf());
            }

        });
        // Initial order is column 3 ascending, so view row 0 is the first declaration in that
        // order, not the first id in the list.
        RowSorter.SortKey sk = new RowSorter.SortKey(3, SortOrder.ASCENDING);
        List<RowSorter.SortKey> keys = new ArrayList<RowSorter.SortKey>();
        keys.add(sk);
        sorter.setSortKeys(keys);
        // The model is installed on the table before the sorter so that table and sorter share one
        // model; convertRowIndexToModel and convertRowIndexToView below rely on this.
        pnlListaDec.getTblDeclaracao().setModel(sorter.getModel());
        pnlListaDec.getTblDeclaracao().setRowSorter(sorter);

        // Keeps Ok in step with the selection: enabled for one or more selected rows, disabled
        // when none is selected, including after selectAll or a programmatic selection.
        pnlListaDec.getTblDeclaracao().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (pnlListaDec.getTblDeclaracao().getSelectedRowCount() > 0) {
                    btnOk.setEnabled(true);
                } else {
                    btnOk.setEnabled(false);
                }
            }

        });
        // A double-click with a row selected acts like pressing Ok; the event argument is passed
        // as null because btnOkActionPerformed never reads it.
        pnlListaDec.getTblDeclaracao().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    if (pnlListaDec.getTblDeclaracao().getSelectedRowCount() > 0) {
                        btnOkActionPerformed(null);
                    }
                }
            }

        });

        // Selecting the first view row fires the selection listener and enables Ok; with an empty
        // list nothing is selected and Ok stays disabled.
        if (pnlListaDec.getTblDeclaracao().getRowCount() > 0) {
            pnlListaDec.getTblDeclaracao().setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Opens the panel with a given declaration preselected instead of the first row.
     */
    public PainelEntregarDeclaracao(IdentificadorDeclaracao idDec) {
        this();
        ListaDecRepositorioTableModel model = (ListaDecRepositorioTableModel) pnlListaDec.getTblDeclaracao().getModel();
        // Position in the model's id list, found through the identifier's equals; idDec is
        // expected to be one of the listed ids, because indexOf gives -1 otherwise and no valid
        // view row follows from it.
        int index = model.getIds().indexOf(idDec);
        // The model index must be turned into a view index because the sorter reorders rows, e.g.
        // model row 2 may be shown as view row 0.
        int selected = pnlListaDec.getTblDeclaracao().convertRowIndexToView(index);
        // Replaces the first-row selection made by the no-argument constructor.
        pnlListaDec.getTblDeclaracao().setRowSelectionInterval(selected, selected);
    }

    /**
     * Este metodo eh chamado dentro do construtor para inicializar o form. ATENCAO: Nao modifique este codigo. O conteudo deste metodo eh sempre regerado
     * pelo Editor de Formularios.
     */
    // <editor-fold defaultstate="collapsed" desc=" Gerado pelo NetBeans ">
    private void initComponents() {
        // One GroupLayout variable is reused for jPanel1 (buttons), jPanel2 (instruction label)
        // and the panel itself.
        GroupLayout layout;

        jPanel1 = new JPanel();
        btnOk = new JButton();
        btnCancelar = new JButton();
        btnAjuda = new JButton();
        btnTodas = new JButton();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        pnlListaDec = new PainelListaDeclaracao();
        chkCertificado = new JCheckBox();

        setBackground(new java.awt.Color(240, 245, 240));

        jPanel1.setBackground(new java.awt.Color(240, 245, 240));
        jPanel1.setForeground(new java.awt.Color(255, 255, 255));

        btnOk.setMnemonic('O');
        btnOk.setText("<html><body><u>O</u>k</body></html>");
        // Starts disabled; only the table's selection listener turns it on.
        btnOk.setEnabled(false);
        btnOk.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });

        btnCancelar.setMnemonic('C');
        btnCancelar.setText("Cancelar");
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });

        btnAjuda.setMnemonic('A');
        btnAjuda.setText("Ajuda");
        btnAjuda.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAjudaActionPerformed(evt);
            }
        });

        btnTodas.setMnemonic('S');
        btnTodas.setText("Selecionar Todas");
        btnTodas.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTodasActionPerformed(evt);
            }
        });

        layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(layout);
        // The stretchable gap (preferred 437, max Short.MAX_VALUE) keeps Selecionar Todas on the
        // left and pushes Ok, Cancelar and Ajuda to the right edge.
        layout
                .setHorizontalGroup(layout.createParallelGroup(
                        GroupLayout.LEADING).add(
                        layout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(btnTodas)
                                .addPreferredGap(LayoutStyle.RELATED, 437,
                                        Short.MAX_VALUE)
                                .add(btnOk, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED).add(
                                        btnCancelar).addPreferredGap(
                                        LayoutStyle.RELATED).add(btnAjuda)
                                .addContainerGap()));
        // Ok, Cancelar and Ajuda get one common width; Selecionar Todas keeps its own width but,
        // through the next linkSize, shares their height.
        layout.linkSize(new Component[] { btnAjuda, btnCancelar, btnOk },
                GroupLayout.HORIZONTAL);
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                layout
                        .createSequentialGroup()
                        .add(0, 4, Short.MAX_VALUE)
                        .add(
                                layout
                                        .createParallelGroup(
                                                GroupLayout.BASELINE).add(
                                                btnCancelar).add(btnAjuda).add(
                                                btnTodas).add(btnOk,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))));
        layout.linkSize(new Component[] { btnAjuda, btnCancelar, btnOk,
                btnTodas }, GroupLayout.VERTICAL);

        jPanel2.setBackground(new java.awt.Color(240, 245, 240));
        jPanel2.setForeground(new java.awt.Color(255, 255, 255));

        jLabel1.setFont(FontesUtil.FONTE_NORMAL);
        jLabel1.setForeground(new java.awt.Color(30, 105, 140));
        jLabel1
                .setText("Selecione uma ou mais declara\u00e7\u00f5es na lista abaixo ou pressione o bot\u00e3o \"Selecionar Todas\":");

        layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(jLabel1)
                        .addContainerGap(-1, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup().add(0, 0, Short.MAX_VALUE)
                        .add(jLabel1)));

        chkCertificado.setBackground(new java.awt.Color(240, 245, 240));
        chkCertificado.setFont(FontesUtil.FONTE_NORMAL);
        chkCertificado.setForeground(new java.awt.Color(30, 105, 140));
        chkCertificado
                .setText("Transmitir Utilizando Certifica\u00e7\u00e3o Digital");
        // Evaluated once while the panel is built, so a later login or logout does not change
        // whether the box is enabled.
        chkCertificado.setEnabled(habilitarChkCertificado());

        layout = new GroupLayout(this);
        this.setLayout(layout);
        layout
                .setHorizontalGroup(layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(
                                layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .add(
                                                layout.createParallelGroup(
                                                        GroupLayout.LEADING)
                                                        .add(
                                                                layout
                                                                        .createSequentialGroup()
                                                                        .add(12,
                                                                                12,
                                                                                12)
                                                                        .add(
                                                                                chkCertificado)
                                                                        .add(
                                                                                0,
                                                                                0,
                                                                                Short.MAX_VALUE))
                                                        .add(
                                                                jPanel2,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)
                                                        .add(
                                                                pnlListaDec,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                825,
                                                                Short.MAX_VALUE)
                                                        .add(
                                                                GroupLayout.TRAILING,
                                                                jPanel1,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE))
                                        .addContainerGap()));
        // The declaration list has a fixed height of 282 (min, preferred and max pinned by
        // PREFERRED_SIZE), while it stretches horizontally from a preferred width of 825.
        layout
                .setVerticalGroup(layout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(
                                layout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .add(jPanel2,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(pnlListaDec,
                                                GroupLayout.PREFERRED_SIZE, 282,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(chkCertificado)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(jPanel1,
                                                GroupLayout.PREFERRED_SIZE,
                                                GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(
                                                GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)));
    }

    // </editor-fold>

    private void btnOkActionPerformed(ActionEvent evt) {
        // Guards the double-click path and any call made without a selection; nothing is closed or
        // processed when no row is selected.
        if (pnlListaDec.getTblDeclaracao().getSelectedRowCount() > 0) {
            ((JDialog) SwingUtilities.getRoot(PainelEntregarDeclaracao.this))
                    .dispatchEvent(new WindowEvent((Window) SwingUtilities
                            .getRoot(PainelEntregarDeclaracao.this),
                            WindowEvent.WINDOW_CLOSING));
            // Selection is read after the closing event is sent; the table object still holds it,
            // so the rows chosen before closing are the ones processed.
            int[] selecteds = pnlListaDec.getTblDeclaracao().getSelectedRows();
            int ret = 0;
            ListaDecRepositorioTableModel model = (ListaDecRepositorioTableModel) pnlListaDec.getTblDeclaracao()
                    .getModel();
            // One action per click, so qtdGravadas and lastFileDec start fresh for each batch.
            GravarDeclaracaoAction acao = new GravarDeclaracaoAction();
            for (int i = 0; i < selecteds.length; i++) {
                // Selected rows are view indices and are converted to model indices before reading
                // getIds(), otherwise sorting would pick the wrong declaration.
                int index = pnlListaDec.getTblDeclaracao().convertRowIndexToModel(selecteds[i]);
                IdentificadorDeclaracao id = (IdentificadorDeclaracao) model.getIds().get(index);

                // Valida por NIC Acesso GOV.br
                if (!verificarUsuarioLogadoGov(id)) {
                    // A declined gov.br check skips only this declaration;
                    // verificarUsuarioLogadoGov has already released it, so the release at the end
                    // of the loop is not reached.
                    continue;
                }

                // i + 1 and the selection size let each dialog show its position in the batch,
                // e.g. the second of three selected rows is shown as 2 of 3.
                ret = acao.verificarPendencias(id, i + 1, selecteds.length);

                // Only a result of 5 leads to recording; a declaration with error-level pendencies
                // never gets it from verificarPendencias, so it is neither written nor sent.
                if (ret == GravarDeclaracaoAction.RETORNO_CONFIRMAR_TRANSMITIR) {
                    // A successful write returns RETORNO_CONFIRMAR_TRANSMITIR, which is 5 like
                    // RETORNO_TRANSMITIR, so the branch below runs and sends the file; a failed
                    // write returns RETORNO_PROXIMA and the loop moves on without sending.
                    ret = acao.gravar(ITRFacade.obterPastaPadraoGravadas(), id, i + 1, selecteds.length);
                    if (ret == GravarDeclaracaoAction.RETORNO_CANCELAR) {
                        id.liberarInformacoes();
                        break;
                    } else if (ret == GravarDeclaracaoAction.RETORNO_TRANSMITIR) {
                        // A CANCELAR from transmitir, including the case where the Receitanet
                        // client cannot be created, stops all remaining selected declarations.
                        ret = acao.transmitir(chkCertificado.isSelected(), i + 1, selecteds.length, id);
                        if (ret == GravarDeclaracaoAction.RETORNO_CANCELAR) {
                            id.liberarInformacoes();
                            break;
                        }
                    }
                } else if (ret == GravarDeclaracaoAction.RETORNO_CANCELAR) {
                    id.liberarInformacoes();
                    break;
                }
                // Reached by every declaration that was not cancelled or skipped, so each
                // identifier is released once whatever path it took.
                id.liberarInformacoes();
            }

            // With no declaration open in the main window, the XML repository and the in-memory
            // declaration loaded for this batch are cleared.
            if (ITRFacade.getDeclaracaoAberta() == null) {
                ITRFacade.limparRepositorioXML();
                ITRFacade.setDeclaracaoEmMemoria(null);
            }
        }
    }

    /**
     * Returns false only when the user declines a warning, releasing the identifier first; with
     * gov.br access off, or when nothing needs a warning, it returns true.
     */
    private boolean verificarUsuarioLogadoGov(IdentificadorDeclaracao id) {
        // The check applies only when ConstantesGlobaisITR.ACESSO_GOV is set.
        if (!ConstantesGlobaisITR.ACESSO_GOV) {
            return true;
        }
        // The unformatted contributor number of the declaration is used both to look up the logged
        // user and to compare with that user's number.
        String usuarioDec = id.getNiContribuinte().naoFormatado();
        // A null user leads to the certificate branch below instead of the number comparison.
        UsuarioLogado user = ITRUtil.obterUsuarioLogado(usuarioDec);
        if (user != null) {
            String usuarioGov = user.getNi();
            // Diagnostic lines are printed to standard output in every FASE other than Producao,
            // compared without regard to case.
            if (!ConstantesGlobaisITR.FASE.equalsIgnoreCase("Producao")) {
                System.out.println(" ");
                System.out.println("NI Usuario Logado: " + usuarioGov);
                System.out.println("Data nascimento Usuario Logado: " + user.getDataNascimento());
                System.out.println("N\u00edvel acesso govbr: " + user.getNivelAcessoGov());
                System.out.println("NI Contribuite Declara\u00e7\u00e3o: " + usuarioDec);
            }
            // Different numbers do not block the delivery by themselves; the user may confirm and
            // go on.
            if (!usuarioGov.equals(usuarioDec)) {
                // A tela deve exibir um aviso ao usuário e permitir que ele continue o processo, escolhendo o Certificado correto.
                String msg = MensagemUtil.getMensagem("nuvem.info.usuario.divergente.dec");
                // Declining the confirmation skips this declaration only; the batch goes on with
                // the next one.
                if (!GuiUtil.mostrarConfirma(ControladorGui.getJanelaPrincipal(), msg)) {
                    id.liberarInformacoes();
                    return false;
                }
            }
        } else {
            // Deve ser emitida a informação para o usuário de que o processo finalizado com certificado digital deve ser feito com o Certificado da Pessoa Física
            if (usuarioDec != null && !"".equals(usuarioDec) && !CpfCnpjUtil.isCPF(usuarioDec)) {
                // Shown only for a non-empty contributor number that CpfCnpjUtil.isCPF rejects; an
                // empty or null number, or a CPF, passes without a prompt.
                String msg = MensagemUtil.getMensagem("nuvem.info.usuario.cnpj.dec");
                if (!GuiUtil.mostrarConfirma(ControladorGui.getJanelaPrincipal(), msg)) {
                    id.liberarInformacoes();
                    return false;
                }
            }
        }
        // Reached when access checking is off, the numbers match, the user confirmed a warning, or
        // no warning was needed.
        return true;
    }

    /**
     * Closes the enclosing dialog with a WINDOW_CLOSING event, so the dialog's own close handling
     * runs, without processing any declaration.
     */
    private void btnCancelarActionPerformed(ActionEvent evt) {
        ((JDialog) SwingUtilities.getRoot(PainelEntregarDeclaracao.this)).dispatchEvent(new WindowEvent(
                (Window) SwingUtilities.getRoot(PainelEntregarDeclaracao.this), WindowEvent.WINDOW_CLOSING));
    }

    private void btnAjudaActionPerformed(ActionEvent evt) {
        return;// A ajuda é exibida pelo HelpID registrado no construtor.
    }

    private void btnTodasActionPerformed(ActionEvent evt) {
        // Selecting every row also fires the selection listener, which enables Ok when the list is
        // not empty.
        pnlListaDec.getTblDeclaracao().selectAll();
    }

    // <editor-fold defaultstate="collapsed" desc=" Métodos Auxiliares ">
    private static class GravarDeclaracaoAction {

        /**
         * Counts successful writes in this batch; only gravar increments it.
         */
        private int qtdGravadas = 0;

        public static final int RETORNO_PROXIMA = 0;

        public static final int RETORNO_EXIBIR_PENDENCIAS = 1;

        public static final int RETORNO_GRAVAR = 2;

        public static final int RETORNO_CANCELAR = 3;

        /**
         * RETORNO_CONFIRMAR_TRANSMITIR and RETORNO_TRANSMITIR both have value 5, so any comparison
         * with one of them also matches the other.
         */
        public static final int RETORNO_CONFIRMAR_TRANSMITIR = 5;

        public static final int RETORNO_TRANSMITIR = 5;

        public static final int RETORNO_TRANSMITIR_COM_CERTIFICADO = 6;

        public static final int RETORNO_VERIFICAR_PENDENCIAS = 7;

        /**
         * Static, so one Receitanet client is created lazily and then reused by every action
         * instance.
         */
        private static Receitanet receitaNet = null;

        /**
         * Set by each successful gravar and read by transmitir; btnOkActionPerformed calls
         * transmitir only right after a successful gravar, so it is the file just written.
         */
        private File lastFileDec = null;

        /**
         * Built once for each action from ITRFacade when the action is created.
         */
        private FileFilter fileFilterDecTransmitida = ITRFacade.obterNovoFileFilterArquivoDecTransmitida();

        /**
         * Writes the declaration for delivery into destino and returns
         * RETORNO_CONFIRMAR_TRANSMITIR on success; any failure is shown as a paged warning and
         * gives RETORNO_PROXIMA, so the caller moves on to the next declaration without sending.
         */
        public int gravar(File destino, IdentificadorDeclaracao id, int indice, int total) {
            try {
                // The declaration held in memory is saved before the delivery file is generated
                // from it.
                ITRFacade.salvaDeclaracaoEmMemoria();
                // The file is named by the unformatted NIRF; the returned File becomes lastFileDec
                // for the following transmitir call.
                lastFileDec = ITRFacade.gravarParaEntrega(destino, id.getNirf().naoFormatado());
                qtdGravadas++;
                return RETORNO_CONFIRMAR_TRANSMITIR;
            }
            catch (GeracaoTxtException e) {
                // File-generation errors carry their own text, shown with the batch position.
                GuiUtil.confirmaPaginado(e.getMessage(), "Declara\u00e7\u00e3o", indice,
                                total,
                                JOptionPane.WARNING_MESSAGE,
                                0);
                // RETORNO_PROXIMA skips this declaration but keeps the batch running.
                return RETORNO_PROXIMA;
            }
            catch (Exception e) {
                // Any other error is reported with message 110270 and the formatted property
                // identification.
                String nirf = id.getNirf().naoFormatado();
                GuiUtil.confirmaPaginado(MensagemUtil.getMensagem("110270",
                                new String[] { ITRUtil
                                                .formatarIdentificacaoImovel(nirf) }),
                                "Declara\u00e7\u00e3o", indice,
                                total,
                                JOptionPane.WARNING_MESSAGE,
                                0);
                return RETORNO_PROXIMA;
            }
        }

        /**
         * Returns the shared client, creating it on first use; if creation throws, error 110145 is
         * shown and null is returned, and the field stays null, so the next call tries again.
         */
        public Receitanet getReceitaNet() {
            try {
                // Lazy creation means a failure to build the Receitanet client only shows up on
                // the first transmission.
                if (receitaNet == null) {
                    receitaNet = new ControleReceitanet();
                }
                return receitaNet;
            }
            catch (Exception e) {
                // A null result makes transmitir return RETORNO_CANCELAR, which stops the batch.
                GuiUtil.mostrarErro("110145");
                return null;
            }
        }

        /**
         * Sends lastFileDec through Receitanet and returns RETORNO_CANCELAR when the client is
         * missing or the user cancels an error message, otherwise RETORNO_PROXIMA.
         */
        public int transmitir(final boolean certificado, final int indice, final int total, final IdentificadorDeclaracao id) {
            // The client is checked first so that a missing client stops the batch even when a
            // file is ready.
            if (getReceitaNet() == null) {
                return RETORNO_CANCELAR;
            } else if (lastFileDec == null) {
                return RETORNO_PROXIMA;
            }
            // The sending runs as a Tarefa inside ProcessoSwing.executa; its Object result is cast
            // back to Integer, so run must always return an Integer.
            Integer ret = (Integer) ProcessoSwing.executa(new Tarefa() {

                public Object run() {
                    File dec = lastFileDec;
                    Integer ret = new Integer(RETORNO_PROXIMA);
                    int receitanetRet;
                    StringBuffer msgBuffer = new StringBuffer();
                    try {
                        // Receitanet writes its message into msgBuffer and returns a status code,
                        // and the message is then reformatted for display by MensagemUtil.
                        receitanetRet = getReceitaNet()
                                        .enviarDeclaracao(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
                                                        dec, certificado,
                                                        msgBuffer);
                        msgBuffer = MensagemUtil
                                        .tratarMsgRetornoReceitanet(msgBuffer);
                    }
                    catch (Exception e) {
                        // An exception is treated as status 1, a failure, with the exception's
                        // message, or its toString when the message is null, as the text to show.
                        receitanetRet = 1;
                        msgBuffer = new StringBuffer(e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    // Only statuses 0 and 2 count as success; any other value, such as the 1 set
                    // after an exception, shows a warning.
                    if ((receitanetRet != 0)
                                    && (receitanetRet != 2)) {
                        // The paged warning lets the user stop the batch; any answer other than
                        // CANCEL_OPTION leaves ret at RETORNO_PROXIMA and the batch goes on.
                        if (GuiUtil
                                        .confirmaPaginado(msgBuffer.toString(),
                                                        "Declara\u00e7\u00e3o", indice,
                                                        total,
                                                        JOptionPane.WARNING_MESSAGE,
                                                        0) == JOptionPane.CANCEL_OPTION) {
                            // Returned to btnOkActionPerformed, which releases the identifier and
                            // leaves the loop.
                            ret = new Integer(RETORNO_CANCELAR);
                        }
                    } else {
                        // On success the Receitanet message is shown as information before the
                        // files are copied.
                        GuiUtil.informaPaginado(msgBuffer.toString(), "Declara\u00e7\u00e3o", indice,
                                        total,
                                        JOptionPane.INFORMATION_MESSAGE);
                        // The receipt file matching the sent declaration is looked up; if none is
                        // found, no copy below is made.
                        File fileRec = UtilitariosTXT.getRECCorrespondente(dec);

                        // Salva DEC e REC também na pasta de declarações Gravadas
                        if ((!dec.getParentFile().equals(ITRFacade.obterPastaPadraoGravadas())) && (fileRec != null)) {
                            // Copied to the saved folder only when the declaration was written
                            // somewhere else; btnOkActionPerformed always writes into that folder,
                            // so in that flow only the copy to the transmitted folder is made.
                            UtilitariosArquivo.copiaArquivo(dec.toString(), ITRFacade.obterPastaPadraoGravadas()
                                            .getAbsolutePath());
                            UtilitariosArquivo.copiaArquivo(fileRec.toString(), ITRFacade.obterPastaPadraoGravadas()
                                            .getAbsolutePath());
                        }
                        // Declaration and receipt are copied to the transmitted folder only as a
                        // pair, when the receipt exists.
                        if (fileRec != null) {
                            UtilitariosArquivo.copiaArquivo(dec.toString(), ITRFacade.obterPastaPadraoTransmitidas()
                                            .getAbsolutePath());
                            UtilitariosArquivo.copiaArquivo(fileRec.toString(), ITRFacade.obterPastaPadraoTransmitidas()
                                            .getAbsolutePath());
                        }

                        // Marks the declaration as unchanged after a successful send; a failure
                        // here is only printed and does not change the result.
                        try {
                            ITRFacade.definirDeclaracaoComoNaoModificada(id.getNirf().naoFormatado());
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        // After a successful send the batch always continues with the next
                        // declaration.
                        ret = new Integer(RETORNO_PROXIMA);
                    }
                    return ret;
                }
            });
            return ret.intValue();
        }

        /**
         * Counts pendencies once, then runs the confirmation dialogs and returns
         * RETORNO_CONFIRMAR_TRANSMITIR (write and send), RETORNO_CANCELAR (stop the batch) or
         * RETORNO_PROXIMA (skip this one).
         */
        public int verificarPendencias(IdentificadorDeclaracao id, int indice, int total) {
            List pendencias = null;

            int qtdAvisos = 0;
            int qtdErros = 0;

            try {
                // Pendencies are computed from the stored declaration by its unformatted NIRF; an
                // exception here, including a null list, is handled by the catch below.
                pendencias = ITRFacade.verificarPendencias(id.getNirf().naoFormatado());

                Iterator it = pendencias.iterator();
                while (it.hasNext()) {
                    Pendencia pendencia = (Pendencia) it.next();
                    // Severity 2 is counted as a warning; it asks for confirmation but does not
                    // block delivery.
                    if ((pendencia.getSeveridade() == 2)) {
                        qtdAvisos++;
                    }
                    // Severities 3 and 5 are counted as errors, which take precedence over
                    // warnings in the loop below.
                    if ((pendencia.getSeveridade() == 3) || (pendencia.getSeveridade() == 5)) {
                        qtdErros++;
                    }
                }

                // Default result: with no errors and no warnings, no dialog is shown and the loop
                // ends after one pass, so the declaration goes straight to writing.
                int retorno = RETORNO_CONFIRMAR_TRANSMITIR;
                // Repeats while the pendency popup returns RETORNO_VERIFICAR_PENDENCIAS; the
                // counts are not recomputed, so each pass shows the same kind of dialog again.
                do {
                    // With errors the first dialog can only lead to viewing pendencies, cancelling
                    // or skipping, never to RETORNO_CONFIRMAR_TRANSMITIR.
                    if (qtdErros > 0) {
                        retorno = confirmarExibirPendencias(id, indice, total);
                    } else if (qtdAvisos > 0) {
                        retorno = confirmarEntregar(id, ITRFacade.obterPastaPadraoGravadas(), indice, total);
                    }
                    // Viewing pendencies returns either RETORNO_VERIFICAR_PENDENCIAS, which loops
                    // again, or RETORNO_CANCELAR, which ends the batch.
                    if (retorno == RETORNO_EXIBIR_PENDENCIAS) {
                        retorno = exibirPendencias(id);
                    }
                } while (retorno == RETORNO_VERIFICAR_PENDENCIAS);

                return retorno;
            }
            catch (Exception e) {
                // On failure the stack trace is printed, error 110270 is shown with the formatted
                // NIRF, and the declaration is skipped.
                e.printStackTrace();
                GuiUtil.mostrarErro("110270",
                                new String[] { id.getNirf().formatado() });
                return RETORNO_PROXIMA;
            }
        }

        /**
         * Shows the pendency popup for the stored declaration and maps its answer: 2 opens the
         * declaration at the chosen pendency, 1 asks for another check, 3 prints the list; every
         * answer except 1 ends with RETORNO_CANCELAR.
         */
        public int exibirPendencias(IdentificadorDeclaracao id)
                        throws RepositorioXMLException,
                        HashInvalidoException {
            // The declaration is loaded from the repository, not from the one open in memory, so
            // the popup lists the pendencies of what was stored.
            DeclaracaoITR dec = ITRFacade.obterDeclaracaoRepositorio(id.getNirf().naoFormatado());
            PainelVerificarPendenciasPopup painel = new PainelVerificarPendenciasPopup(FabricaUtilitarios
                            .verificarPendencias(dec));
            // preExibir is called before the dialog is shown.
            painel.preExibir();
            // The modal dialog is shown only for a declaration that was found.
            if (dec != null) {
                GuiUtil.exibeDialog(painel, true, "Rela\u00e7\u00e3o de Pend\u00eancias",
                                false);
            }
            switch (painel.getRetorno()) {
            // The declaration is opened in the main window and the chosen pendency selected, and
            // the batch is stopped so the user can correct it.
            case 2:
                ControladorGui.abrirDeclaracao(dec
                                .getIdentificadorDeclaracao(), false);
                painel.selecionaPendencia();
                return RETORNO_CANCELAR;
            // RETORNO_VERIFICAR_PENDENCIAS makes verificarPendencias run its dialog loop again.
            case 1:
                return RETORNO_VERIFICAR_PENDENCIAS;
            // Prints the pendency list of this declaration, then stops the batch.
            case 3:
                painel.imprimirPendencias(dec.getIdentificadorDeclaracao());
                return RETORNO_CANCELAR;
            }
            // Any other answer, such as closing the popup, also stops the batch.
            return RETORNO_CANCELAR;
        }

        /**
         * Modal dialog shown when a declaration has error-level pendencies; it shows the formatted
         * property identification, its name, the batch position and message 110120.
         */
        public int confirmarExibirPendencias(IdentificadorDeclaracao id,
                        int indice,
                        int total) {
            // Message 110120 is split into lines of 60 characters with <br> breaks for the HTML
            // label of the panel.
            PainelConfirmarExibirPendencias painel = new PainelConfirmarExibirPendencias(ITRUtil
                            .formatarIdentificacaoImovel(id.getNirf().naoFormatado()),
                            id.getNomeImovel().formatado(),
                            indice,
                            total,
                            UtilitariosString
                                            .insereQuebraDeLinha(MensagemUtil
                                                            .getMensagem("110120"),
                                                            60,
                                                            "<br>"));
            GuiUtil.exibeDialog(painel, true,
                            "Entregar Declara\u00e7\u00e3o \u00e0 RFB", false);
            // 2 means view the pendencies and 3 means cancel; any other answer skips this
            // declaration, since this dialog offers no way to deliver it.
            switch (painel.getRetorno()) {
            case 2:
                return RETORNO_EXIBIR_PENDENCIAS;
            case 3:
                return RETORNO_CANCELAR;
            }
            return RETORNO_PROXIMA;
        }

        /**
         * Modal dialog shown when a declaration has only warnings; it shows message 110105
         * followed by the destination folder and lets the user deliver, view the warnings, skip or
         * cancel.
         */
        public int confirmarEntregar(IdentificadorDeclaracao id,
                        File destino,
                        int indice,
                        int total) {
            // The destination path is shortened by ITRUtil.compactarPathString with the arguments
            // 77 and 37 before being appended after a <br>.
            PainelConfirmarEntregar painel = new PainelConfirmarEntregar(ITRUtil.formatarIdentificacaoImovel(id.getNirf().naoFormatado()),
                            id.getNomeImovel().formatado(),
                            indice,
                            total,
                            MensagemUtil.getMensagem("110105") + "<br>"
                                            + ITRUtil.compactarPathString(destino,
                                                            77, 37));
            GuiUtil.exibeDialog(painel, true,
                            "Entregar Declara\u00e7\u00e3o \u00e0 RFB", false);
            // 4 confirms delivery and leads to gravar, 2 opens the pendency list, 3 stops the
            // batch, and any other answer skips this declaration.
            switch (painel.getRetorno()) {
            case 2:
                return RETORNO_EXIBIR_PENDENCIAS;
            case 3:
                return RETORNO_CANCELAR;
            case 4:
                return RETORNO_CONFIRMAR_TRANSMITIR;
            }
            return RETORNO_PROXIMA;
        }

        /**
         * Number of declarations written successfully by this action.
         */
        public int getQtdGravadas() {
            return qtdGravadas;
        }

        /**
         * Last file written by gravar, or null if nothing was written yet.
         */
        public File getLastFileDec() {
            return lastFileDec;
        }

    }

    // </editor-fold>
    private boolean habilitarChkCertificado() {
        // Enables the certificate box only when BarramentoITRFService has no logged user.
        UsuarioLogado user = BarramentoITRFService.getUsuarioLogado();
        // With no logged user the box can be ticked, letting the user send with a digital
        // certificate.
        if (user == null) {
            return true;
        }
        return false;
    }

}
