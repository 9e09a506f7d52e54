/*
 * Builds a credits panel that lists the program's leadership, technical, tax-support, testing,
 * development and design teams as stacked labels inside a transparent scroll pane, and keeps a
 * single shared instance of it. The first call to getInstance runs the private constructor. That
 * constructor lays out every label with GroupLayout in initComponents and then hands the static
 * scroll pane to a RolagemVertical, which is started once. Every call to getInstance, the first
 * one included, moves the vertical scroll bar back to its minimum, so the list starts from the top
 * each time it is fetched. The OK button hides the enclosing dialog without discarding the panel,
 * so the same instance is reused on the next display.
 */
package serpro.ppgd.itr.gui.dialogs;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import serpro.ppgd.infraestrutura.util.FontesUtil;
import serpro.ppgd.itr.gui.util.GuiUtil;
import serpro.ppgd.itr.util.AplicacaoPropertiesUtil;
import serpro.ppgd.negocio.ConstantesGlobais;

/**
 * Singleton Swing panel: the constructor is private, so instances come only from getInstance. It
 * expects to sit inside a JDialog, because the OK handler casts the root container to JDialog.
 */
public class PainelCreditos extends javax.swing.JPanel {
    
    /**
     * Lazily created instance. It stays null until the first getInstance call and is never reset
     * afterwards, so the labels are built only once per run.
     */
    private static PainelCreditos painelCreditos = null;
    private JButton btnOK;
    private JLabel jLabel1;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel lblExercicioCreditos;
    /**
     * Outer panel that holds the scroll pane, the OK button and the year label. The layout at the
     * end of initComponents sizes this whole PainelCreditos to that panel's preferred size.
     */
    private PainelCreditosBackground painelCreditosBackground1;
    /**
     * Content of the scroll pane. Its preferred height of 1400 is what gives the list a range to
     * scroll through.
     */
    private JPanel panelCreditos;
    /**
     * Static so that the static getInstance can reset its scroll position. It is assigned in
     * initComponents, so it is null until the first instance has been constructed.
     */
    private static JScrollPane scrollCreditos;

    public static PainelCreditos getInstance()
    {
        // Creates the instance on the first call only. Later calls return the same panel with the
        // labels already built.
        if (painelCreditos == null) {
            painelCreditos = new PainelCreditos();
        }
        
        // volta scroll para o inicio
        scrollCreditos.getVerticalScrollBar().setValue(scrollCreditos.getVerticalScrollBar().getMinimum());
        
        // Because the reset runs before returning, callers always receive the panel scrolled to
        // the top. For example, with 1400 pixels of content in a 489-pixel view, the bar's value
        // runs from 0 to 911 and is set back to 0.
        return painelCreditos;
    }

    
    /** Creates new form PainelCreditos */
    private PainelCreditos() {
        // initComponents must run first, because it assigns scrollCreditos. rolarCreditos then
        // passes that field to the scroller, and getInstance resets it right after construction.
        initComponents();
        
        // Called only from the constructor, so the scroller is created and started once for the
        // singleton, not on each getInstance call.
        rolarCreditos();
        
        // Requests focus for this panel while it is still being constructed, before it has been
        // placed in any window.
        this.requestFocus();
    }
    
    /**
     * Dispara uma Thread para "rolar" os créditos pela tela.
     */
    private void rolarCreditos() {
        // The scroller receives the shared scroll pane itself, not the content panel. It therefore
        // works on the same scroll bar that getInstance moves back to the minimum.
        RolagemVertical rolagem = new RolagemVertical(scrollCreditos);
        // The scroller is started immediately and no reference to it is kept, so this class has no
        // handle to it afterwards.
        rolagem.start();
    }
    
    
    /**
     * Creates every component and sets its text, fonts and colours. It then builds three
     * GroupLayouts from the inside out: the label column inside panelCreditos, then the scroll
     * pane, year label and button inside the background panel, and finally the background panel
     * inside this panel.
     */
    private void initComponents() {

        painelCreditosBackground1 = new serpro.ppgd.itr.gui.dialogs.PainelCreditosBackground();
        scrollCreditos = new JScrollPane();
        panelCreditos = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel14 = new JLabel();
        jLabel19 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();
        jLabel29 = new JLabel();
        jLabel30 = new JLabel();
        jLabel31 = new JLabel();
        jLabel1 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jLabel32 = new JLabel();
        jLabel33 = new JLabel();
        jLabel37 = new JLabel();
        jLabel38 = new JLabel();
        jLabel39 = new JLabel();
        jLabel40 = new JLabel();
        jLabel36 = new JLabel();
        jLabel41 = new JLabel();
        jLabel34 = new JLabel();
        jLabel35 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        btnOK = new JButton();
        lblExercicioCreditos = new JLabel();

        // The viewport, the scroll pane and the content panel are all made non-opaque, so whatever
        // the background panel paints shows behind the credits.
        scrollCreditos.getViewport().setOpaque(false);
        scrollCreditos.setBorder(null);
        // Horizontal scrolling is disabled. The content's preferred width of 465 fits inside the
        // 468-pixel scroll pane width set in the background layout, so only vertical movement is
        // used.
        scrollCreditos.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        scrollCreditos.setOpaque(false);

        panelCreditos.setOpaque(false);
        // The scroll range comes from this fixed 1400 height, not from the labels' own heights.
        // Lines added to the list beyond this height are out of reach unless the value is raised.
        panelCreditos.setPreferredSize(new Dimension(465, 1400));

        // Each entry is a name label followed by a role label. Names use the darker blue (30, 105,
        // 140), while roles and section headings use the lighter blue (90, 150, 180). Which name
        // pairs with which role is set only by the order in the vertical group below.
        jLabel2.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel2.setForeground(new Color(30, 105, 140));
        jLabel2.setText("Pessoa Exemplo 01");

        jLabel3.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel3.setForeground(new Color(90, 150, 180));
        jLabel3.setText("Secretário Especial da Receita Federal do Brasil");

        jLabel8.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel8.setForeground(new Color(30, 105, 140));
        jLabel8.setText("Pessoa Exemplo 02");

        jLabel9.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel9.setForeground(new Color(90, 150, 180));
        jLabel9.setText("Subsecretária-Geral da Secretaria Especial da Receita Federal do Brasil");

        jLabel15.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel15.setForeground(new Color(30, 105, 140));
        jLabel15.setText("Pessoa Exemplo 03");

        jLabel16.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel16.setForeground(new Color(90, 150, 180));
        jLabel16.setText("Subsecretário de Arrecadação, Cadastros e Atendimento");

        jLabel17.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel17.setForeground(new Color(30, 105, 140));
        jLabel17.setText("Pessoa Exemplo 04");

        jLabel18.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel18.setForeground(new Color(90, 150, 180));
        jLabel18.setText("Coordenador Geral de Administração do Crédito Tributário");

        jLabel32.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel32.setForeground(new Color(30, 105, 140));
        jLabel32.setText("Pessoa Exemplo 05");

        jLabel33.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel33.setForeground(new Color(90, 150, 180));
        jLabel33.setText("Coordenadora Operacional de Administração do Crédito Tributário");

        jLabel4.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel4.setForeground(new Color(30, 105, 140));
        jLabel4.setText("Pessoa Exemplo 06");

        jLabel5.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel5.setForeground(new Color(90, 150, 180));
        jLabel5.setText("Chefe da Divisão de Obrigações Acessórias");

        jLabel6.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel6.setForeground(new Color(30, 105, 140));
        jLabel6.setText("");

        jLabel7.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel7.setForeground(new Color(90, 150, 180));
        jLabel7.setText("");

        jLabel14.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel14.setForeground(new Color(90, 150, 180));
        // The heading's year is appended from ConstantesGlobais.EXERCICIO. The large year label at
        // the top instead comes from AplicacaoPropertiesUtil.getExercicio, so the two show
        // different values if those sources disagree.
        jLabel14.setText("COMANDO TÉCNICO DO PROGRAMA ITR "+ConstantesGlobais.EXERCICIO);

        jLabel37.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel37.setForeground(new Color(90, 150, 180));
        jLabel37.setText("Supervisores de Definições e Desenvolvimento");

        jLabel38.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel38.setForeground(new Color(102, 102, 102));
        // HTML text lets one JLabel show several lines, one per br. Member lists use grey (102,
        // 102, 102) to set them apart from the blue headings.
        jLabel38.setText("<html>Pessoa Exemplo 07<br>Pessoa Exemplo 08<br>Pessoa Exemplo 09<br>Pessoa Exemplo 10<br>Pessoa Exemplo 11</html>");

        jLabel39.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel39.setForeground(new Color(90, 150, 180));
        jLabel39.setText("Suporte Tributário - Cosit/Dirpf");

        jLabel40.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel40.setForeground(new Color(102, 102, 102));
        jLabel40.setText("Pessoa Exemplo 12");

        jLabel19.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel19.setForeground(new Color(90, 150, 180));
        jLabel19.setText("<html>Elaboração das Orientações para Imposto sobre a<br>Propriedade Territorial Rural (ITR) - Cosit/Dirpf<html>");

        jLabel20.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setText("<html>Pessoa Exemplo 13<br>Pessoa Exemplo 14<br>Pessoa Exemplo 15<br></html>");

        jLabel36.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel36.setForeground(new Color(90, 150, 180));
        jLabel36.setText("Testadores e Homologadores");

        jLabel41.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel41.setForeground(new Color(102, 102, 102));
        // This label grows by one line per added name, and its height has to fit within the fixed
        // 1400-pixel content height.
        jLabel41.setText("<html>Pessoa Exemplo 16<br>Pessoa Exemplo 17<br>Pessoa Exemplo 18<br>Pessoa Exemplo 19<br>Pessoa Exemplo 20<br>Pessoa Exemplo 21<br>Pessoa Exemplo 22<br>Pessoa Exemplo 23<br>Pessoa Exemplo 24<br>Pessoa Exemplo 25<br>Pessoa Exemplo 26<br>Pessoa Exemplo 27</html>");

        jLabel21.setFont(FontesUtil.FONTE_TITULO_MENOR);
        // new ImageIcon takes the URL from getResource, which is null when the image is not on the
        // classpath, and the constructor then fails.
        jLabel21.setIcon(new ImageIcon(getClass().getResource("/imagens/novaMarcaSerpro.png")));
        // Replaces the icon set on the previous line, so the label shows whatever GuiUtil.getImage
        // returns.
        jLabel21.setIcon(GuiUtil.getImage("/imagens/novaMarcaSerpro.png"));

        jLabel22.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel22.setForeground(new Color(90, 150, 180));
        jLabel22.setText("DESENVOLVIMENTO");

        jLabel23.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel23.setForeground(new Color(90, 150, 180));
        jLabel23.setText("Líder de Projeto");

        jLabel24.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel24.setForeground(new Color(102, 102, 102));
        jLabel24.setText("Pessoa Exemplo 28");

        jLabel25.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel25.setForeground(new Color(102, 102, 102));
        // The justified div spreads the pipe-separated names across each wrapped line. Wrapping
        // happens because the horizontal group fixes this label at 418 pixels wide.
        jLabel25.setText("<html><div align=\"justify\"> Pessoa Exemplo 29 | Pessoa Exemplo 30 | Pessoa Exemplo 31 | Pessoa Exemplo 32 | Pessoa Exemplo 33 | Pessoa Exemplo 34 | Pessoa Exemplo 35 | Pessoa Exemplo 36 | Pessoa Exemplo 37 | Pessoa Exemplo 38 | Pessoa Exemplo 39 </div></html>");

        jLabel26.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel26.setForeground(new Color(90, 150, 180));
        jLabel26.setText("Equipe de Desenvolvimento");

        jLabel27.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel27.setForeground(new Color(90, 150, 180));
        jLabel27.setText("DESIGN DE INTERFACE");

        jLabel28.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel28.setForeground(new Color(102, 102, 102));
        jLabel28.setText("Pessoa Exemplo 40");

        jLabel29.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel29.setForeground(new Color(90, 150, 180));
        jLabel29.setText("Líder de Projeto");

        jLabel30.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel30.setForeground(new Color(90, 150, 180));
        jLabel30.setText("Designers");

        jLabel31.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel31.setForeground(new Color(102, 102, 102));
        jLabel31.setText("<html><div align=\"justify\">Pessoa Exemplo 41 | Pessoa Exemplo 42 |  Pessoa Exemplo 43 | Pessoa Exemplo 44 | Pessoa Exemplo 45 | Pessoa Exemplo 46 </div></html>");

        jLabel1.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel1.setIcon(new ImageIcon(getClass().getResource("/imagens/marcaReceita.png"))); // NOI18N
        jLabel1.setIcon(GuiUtil.getImage("/imagens/marcaReceita.png"));

        jLabel34.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel34.setForeground(new Color(90, 150, 180));
        jLabel34.setText("COORDENADORES DE NEGÓCIOS");

        jLabel35.setFont(FontesUtil.FONTE_TITULO_MENOR);
        jLabel35.setForeground(new Color(102, 102, 102));
        jLabel35.setText("<html>Pessoa Exemplo 47<br>Pessoa Exemplo 48<br></html>");

        // All labels share one leading-aligned column, so their order in the horizontal group does
        // not matter; only the vertical group fixes the top-to-bottom order. GroupLayout needs
        // every component in both groups, so a new label must be added to each.
        GroupLayout panelCreditosLayout = new GroupLayout(panelCreditos);
        panelCreditos.setLayout(panelCreditosLayout);
        // A container gap comes first, and the trailing container gap may grow to Short.MAX_VALUE,
        // which keeps labels flush left with free space on the right. The three name lists are
        // held at 418 pixels so their HTML wraps inside the 465-pixel content width.
        panelCreditosLayout.setHorizontalGroup(
            panelCreditosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCreditosLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelCreditosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel5)
                    .addComponent(jLabel4)
                    .addComponent(jLabel14)
                    .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, 418, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel26)
                    .addComponent(jLabel21)
                    .addComponent(jLabel22)
                    .addComponent(jLabel24)
                    .addComponent(jLabel23)
                    .addComponent(jLabel30)
                    .addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, 418, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel27)
                    .addComponent(jLabel28)
                    .addComponent(jLabel29)
                    .addComponent(jLabel16)
                    .addComponent(jLabel15)
                    .addComponent(jLabel18)
                    .addComponent(jLabel17)
                    .addComponent(jLabel33)
                    .addComponent(jLabel32)
                    .addComponent(jLabel38, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel37)
                    .addComponent(jLabel40)
                    .addComponent(jLabel39)
                    .addComponent(jLabel41, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel36)
                    .addComponent(jLabel35, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel34)
                    .addComponent(jLabel9)
                    .addComponent(jLabel8)
                    .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 418, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top-to-bottom order is logo, then the name and role pairs (joined by 1-pixel gaps and
        // separated by unrelated gaps), the technical sections, the second logo, business
        // coordinators, development and design. The closing container gap is at least 119 and can
        // stretch, leaving free space below the last list within the 1400-pixel height.
        panelCreditosLayout.setVerticalGroup(
            panelCreditosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelCreditosLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel2)
                .addGap(1, 1, 1)
                .addComponent(jLabel3)
                .addGap(9, 9, 9)
                .addComponent(jLabel8)
                .addGap(1, 1, 1)
                .addComponent(jLabel9)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel15)
                .addGap(1, 1, 1)
                .addComponent(jLabel16)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel17)
                .addGap(1, 1, 1)
                .addComponent(jLabel18)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel32)
                .addGap(1, 1, 1)
                .addComponent(jLabel33)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel4)
                .addGap(1, 1, 1)
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel6)
                .addGap(1, 1, 1)
                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel14)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel37)
                .addGap(1, 1, 1)
                .addComponent(jLabel38, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel39)
                .addGap(1, 1, 1)
                .addComponent(jLabel40)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jLabel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel36)
                .addGap(1, 1, 1)
                .addComponent(jLabel41, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(33, 33, 33)
                .addComponent(jLabel21)
                .addGap(18, 18, 18)
                .addComponent(jLabel34)
                .addGap(1, 1, 1)
                .addComponent(jLabel35, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel22)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel23)
                .addGap(1, 1, 1)
                .addComponent(jLabel24)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel26)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel27)
                .addGap(18, 18, 18)
                .addComponent(jLabel29)
                .addGap(1, 1, 1)
                .addComponent(jLabel28)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel30)
                .addGap(1, 1, 1)
                .addComponent(jLabel31, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(119, Short.MAX_VALUE))
        );

        // The content panel becomes the viewport's view only after its layout is complete. The
        // scroller and the scroll reset both move through this view.
        scrollCreditos.setViewportView(panelCreditos);

        btnOK.setText("OK");
        // The anonymous listener only forwards to btnOKActionPerformed, keeping the closing logic
        // in one method.
        btnOK.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        // Style 1 is Font.BOLD at 21 points. The 82-pixel width and 17-pixel height this label
        // gets come from the layout below, not from its text.
        lblExercicioCreditos.setFont(new Font("Ubuntu", 1, 21)); // NOI18N
        lblExercicioCreditos.setForeground(new Color(100, 157, 120));
        lblExercicioCreditos.setText(AplicacaoPropertiesUtil.getExercicio());

        // The button is offset 239 pixels from the left and the scroll pane 40 pixels, with a
        // fixed width of 468. The pane therefore ends at 508, followed by a trailing gap of at
        // least 18. The year label forms a separate trailing row pinned 36 pixels from the right
        // edge.
        GroupLayout painelCreditosBackground1Layout = new GroupLayout(painelCreditosBackground1);
        painelCreditosBackground1.setLayout(painelCreditosBackground1Layout);
        painelCreditosBackground1Layout.setHorizontalGroup(
            painelCreditosBackground1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(painelCreditosBackground1Layout.createSequentialGroup()
                .addGroup(painelCreditosBackground1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(painelCreditosBackground1Layout.createSequentialGroup()
                        .addGap(239, 239, 239)
                        .addComponent(btnOK))
                    .addGroup(painelCreditosBackground1Layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(scrollCreditos, GroupLayout.PREFERRED_SIZE, 468, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(18, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, painelCreditosBackground1Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(lblExercicioCreditos, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                .addGap(36, 36, 36))
        );
        // Top to bottom: a 20-pixel gap, the 17-pixel year label, a stretchable gap of at least
        // 38, the scroll pane fixed at 489 pixels, 18 pixels, then the button. With 1400 pixels of
        // content, the view shows about 35 percent of the list at a time.
        painelCreditosBackground1Layout.setVerticalGroup(
            painelCreditosBackground1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, painelCreditosBackground1Layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(lblExercicioCreditos, GroupLayout.PREFERRED_SIZE, 17, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 38, Short.MAX_VALUE)
                .addComponent(scrollCreditos, GroupLayout.PREFERRED_SIZE, 489, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnOK)
                .addContainerGap())
        );

        // This panel holds the background panel at its preferred size in both directions. Its own
        // preferred size therefore follows the sizes fixed in the background layout.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(painelCreditosBackground1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(painelCreditosBackground1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
    }

    /**
     * Hides the top-level window without disposing it, so the singleton and its components survive
     * for the next getInstance call. If the panel's root is anything other than a JDialog, the
     * cast throws ClassCastException.
     */
    private void btnOKActionPerformed(ActionEvent evt) {
        ((JDialog)(SwingUtilities.getRoot(this))).setVisible(false);
    }
    
}
