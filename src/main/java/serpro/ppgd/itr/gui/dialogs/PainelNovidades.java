/*
 * Builds the notice panel shown inside a dialog: a large exercise label, a clickable title that
 * shows or hides the notice text, a "do not show again" check box and a close button. The
 * constructor builds the components first, then attaches hover and focus highlighting and the
 * show/hide action to the title, then loads the check box from the ITR preferences key
 * NAO_EXIBIR_NOVIDADES_ITR. Closing writes the check box back to that same key and hides the
 * enclosing dialog. getInstance keeps one shared panel, so repeated calls reuse the same
 * components and listeners.
 */
package serpro.ppgd.itr.gui.dialogs;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.itr.gui.ControladorGui;
import serpro.ppgd.itr.util.AplicacaoPropertiesUtil;

public class PainelNovidades extends javax.swing.JPanel {

    private static final long serialVersionUID = 1L;
    
    /**
     * Shared instance created on demand by getInstance; the public constructor still allows
     * separate panels to be built.
     */
    private static PainelNovidades painelNovidades = null;
 
    private static String HELP_ID_NOVIDADE_1 = "Índice";
    private static String HELP_ID_NOVIDADE_2 = "Índice";

    private javax.swing.JButton btnFechar;
    private javax.swing.JCheckBox chkNaoMostrar;
    private javax.swing.JLabel lblTxtNovidades;
    private javax.swing.JLabel lblExercicio;
    private javax.swing.JLabel lblNovidade5;
    private javax.swing.JLabel lblTituloNovidades;    
    /**
     * Background panel that holds every visible child; initComponents lays all of them out inside
     * it.
     */
    private PainelNovidadesBackground painelNovidadesBackground1;
    
    /**
     * Creates the panel on the first call and returns that same object afterwards. The preference
     * is therefore read into the check box only once for the shared panel, and a later change to
     * the stored value is not reloaded here.
     */
    public static PainelNovidades getInstance() {
    	if(painelNovidades == null) {
    		painelNovidades = new PainelNovidades();
    	}
    	return painelNovidades;
    }
    
    public PainelNovidades() {    	
    	// initComponents must run first. The next three calls attach listeners to
    	// lblTituloNovidades and set chkNaoMostrar, and both are null until initComponents creates
    	// them.
    	this.initComponents();
    	this.configCursor(lblTituloNovidades);       
    	this.configAcaoAjuda(lblTituloNovidades, lblTxtNovidades);       
        setCheckboxNaoExibirNovamente();        
    }  
    
    public String getTitulo() {
       	return "Avisos";
    }
    
    /**
     * Hides the notice text label. The title's click handler calls this before showing a text.
     * With the single text label here, this hide is immediately undone by the setVisible(true)
     * that follows it.
     */
    public void escondeTextos() {
        lblTxtNovidades.setVisible(false);
    }

    /**
     * Makes a click on component toggle componentTexto. A visible text is hidden; a hidden one is
     * shown after escondeTextos runs. For example, a JLabel starts visible, so the first click
     * hides the notice and the second click shows it again.
     */
    private void  configAcaoAjuda(JComponent component, JComponent componentTexto) {
    	component.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(componentTexto.isVisible()) {
					componentTexto.setVisible(false);
				} else {
					escondeTextos();
					componentTexto.setVisible(true);
				}
			}			
		});
    }
    
    //Destaca o componente com cursor de mão e borda ao passar o mouse ou receber o foco
    public void configCursor(final JComponent component) {
        // The hand cursor is set on the application's main window taken from PlataformaPPGD, not
        // on the label. It therefore covers that whole window until mouseExited restores the
        // default cursor.
        component.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent evt) {
                PlataformaPPGD.getPlataforma().getJanelaPrincipal().setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
                // Dark grey hover border. A line border made this way is one pixel thick, and
                // mouseExited swaps it for an empty border with 1-pixel insets, so the label keeps
                // the same size and its text does not shift.
                component.setBorder(BorderFactory.createLineBorder(new Color(76,76,76)));
            }
            public void mouseExited(MouseEvent evt) {
            	PlataformaPPGD.getPlataforma().getJanelaPrincipal().setCursor(java.awt.Cursor.getDefaultCursor());
            	component.setBorder( BorderFactory.createEmptyBorder(1, 1, 1, 1));
            }
        });
        //Adicionando evento de Foco do Label
        component.addFocusListener(new FocusAdapter() {
           public void focusGained(FocusEvent e) {
        	   // Focus uses a rounded 1-pixel blue border, distinct from the grey hover border.
        	   // Mouse exit and focus loss both reset to the same empty border, so leaving with
        	   // the mouse while focused also clears the focus highlight.
        	   component.setBorder(new LineBorder(new Color(0, 74, 106),1,true));
           }
           public void focusLost(FocusEvent e) {
        	   component.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
           }
         });
    }

    /**
     * Copies the stored flag into the check box. The default of false means a missing preference
     * leaves the box unchecked.
     */
    private void setCheckboxNaoExibirNovamente() {
        if (ControladorGui.getITRPreferences().getBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, false)) {
            chkNaoMostrar.setSelected(true);
        } else {
            chkNaoMostrar.setSelected(false);
        }
    }
    
    /**
     * Creates and lays out every child component. Each field that the other methods use is
     * assigned here, which is why the constructor calls this before anything else.
     */
    @SuppressWarnings({ "rawtypes", "unchecked", "deprecation" })
	private void initComponents() {

        painelNovidadesBackground1 = new PainelNovidadesBackground();
        lblExercicio = new JLabel();
        lblNovidade5 = new JLabel();
        lblTituloNovidades = new JLabel();
        btnFechar = new JButton();
        chkNaoMostrar = new JCheckBox();
        lblTxtNovidades = new JLabel();

        painelNovidadesBackground1.setPreferredSize(new java.awt.Dimension(712, 1500));
        
        // The derived font keeps the label's current style, adds bold, and grows the size by 20
        // points. For example, a 12-point plain default becomes 32-point bold.
        lblExercicio.setFont(lblExercicio.getFont().deriveFont(lblExercicio.getFont().getStyle() | java.awt.Font.BOLD, lblExercicio.getFont().getSize()+20));
        lblExercicio.setForeground(new java.awt.Color(100, 157, 120));
        // The exercise text is read from the application properties once, when the panel is built,
        // and is not refreshed afterwards.
        lblExercicio.setText(AplicacaoPropertiesUtil.getExercicio());

        lblTituloNovidades.setFont(new java.awt.Font("Ubuntu", 1, 14)); // NOI18N
        lblTituloNovidades.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icones/png20px/seta_novidade.png"))); // NOI18N
        lblTituloNovidades.setText("<html>Aten&ccedil;&atilde;o!</html>");
        // The empty 1-pixel border matches the insets of the hover and focus borders, so the first
        // highlight does not resize the title.
        lblTituloNovidades.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        
        btnFechar.setFont(new java.awt.Font("Ubuntu", 0, 14)); // NOI18N
        btnFechar.setText("Fechar");
        // Closing is delegated to btnFecharActionPerformed, which saves the preference and then
        // hides the dialog.
        btnFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFecharActionPerformed(evt);
            }
        });

        chkNaoMostrar.setFont(new java.awt.Font("Ubuntu", 0, 14)); // NOI18N
        chkNaoMostrar.setText("<html>N&atilde;o mostrar esta tela novamente</html>");
        // Turning off content-area filling lets the background panel show through behind the check
        // box.
        chkNaoMostrar.setContentAreaFilled(false);        
        chkNaoMostrar.setMaximumSize(new java.awt.Dimension(32767, 32767));
        
        lblTxtNovidades.setFont(new java.awt.Font("Ubuntu", 0, 14)); // NOI18N

        // HTML markup lets the label render separate paragraphs and a numbered list and wrap text
        // within its fixed width. HTML entities spell the accented letters.
        lblTxtNovidades.setText("<html><p>Agora voc&ecirc; tem op&ccedil;&atilde;o de fazer a Declara&ccedil;&atilde;o do ITR 2025 na Internet no Portal de Servi&ccedil;os da Receita Federal, no endere&ccedil;o &lt;https://servicos.receitafederal.gov.br&gt;.</p><br>"
        		+ "<p>Mantenha os dados cadastrais do im&oacute;vel rural atualizados para usufruir da facilidade e seguran&ccedil;a da nova modalidade para declarar. Caso necess&aacute;rio, fa&ccedil;a a atualiza&ccedil;&atilde;o cadastral, conforme orienta&ccedil;&otilde;es no site da Receita Federal.</p><br>"
        		+ "<p>Se voc&ecirc; optar por fazer a Declara&ccedil;&atilde;o do ITR utilizando o Programa Gerador, observe as seguintes novidades:</p>"
        		+ "<ol><li>Declarante pessoa jur&iacute;dica deve entregar a DITR com o uso de certificado digital ou autentica&ccedil;&atilde;o por meio do portal &uacute;nico gov.br;</li>"
        		+ "<li>Os documentos Declara&ccedil;&atilde;o do ITR e Recibo est&atilde;o com uma nova apresenta&ccedil;&atilde;o e, para impress&atilde;o, &eacute; necess&aacute;rio estar conectado &agrave; Internet.</li></ol></html>");
        
        lblTxtNovidades.setMinimumSize(new java.awt.Dimension(569, 252));
        
        // Vertically, the inner layout stacks the exercise label, lblNovidade5, the title and the
        // notice text. The check box and the close button share one row at the bottom. A
        // stretchable gap above that row pushes it down when the panel grows.
        javax.swing.GroupLayout painelNovidadesBackground1Layout = new javax.swing.GroupLayout(painelNovidadesBackground1);
        painelNovidadesBackground1.setLayout(painelNovidadesBackground1Layout);
        // Horizontally, the exercise label starts 154 pixels from the left with a fixed width of
        // 110. The title and the check box/button row start 33 pixels in, and the button is fixed
        // at 92 wide. The notice text is fixed at 545 wide and sits at the right with a 25-pixel
        // right margin, since its leading container gap can grow.
        painelNovidadesBackground1Layout.setHorizontalGroup(
            painelNovidadesBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblNovidade5, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, painelNovidadesBackground1Layout.createSequentialGroup()
                .addGroup(painelNovidadesBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(painelNovidadesBackground1Layout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addGroup(painelNovidadesBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(painelNovidadesBackground1Layout.createSequentialGroup()
                                .addComponent(lblTituloNovidades)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 136, Short.MAX_VALUE))
                            .addGroup(painelNovidadesBackground1Layout.createSequentialGroup()
                                .addComponent(chkNaoMostrar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnFechar, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE))))
                    .addGroup(painelNovidadesBackground1Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblTxtNovidades, javax.swing.GroupLayout.PREFERRED_SIZE, 545, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(25, 25, 25))
            .addGroup(painelNovidadesBackground1Layout.createSequentialGroup()
                .addGap(154, 154, 154)
                .addComponent(lblExercicio, javax.swing.GroupLayout.PREFERRED_SIZE, 110, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // From the top: a 22-pixel gap, the exercise label fixed at 34 high, a 44-pixel gap,
        // lblNovidade5, 18 pixels, the title, 18 pixels, and the text at its preferred height.
        // Then comes a flexible gap and the check box and button aligned on their text baseline.
        painelNovidadesBackground1Layout.setVerticalGroup(
            painelNovidadesBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(painelNovidadesBackground1Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(lblExercicio, javax.swing.GroupLayout.PREFERRED_SIZE, 34, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(44, 44, 44)
                .addComponent(lblNovidade5)
                .addGap(18, 18, 18)
                .addComponent(lblTituloNovidades)
                .addGap(18, 18, 18)
                .addComponent(lblTxtNovidades, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(painelNovidadesBackground1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(chkNaoMostrar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFechar))
                .addContainerGap())
        );

        // The outer layout fills this panel with the background panel. It stretches in both
        // directions from preferred sizes of 630 wide and 466 high, below a default container gap
        // at the top.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(painelNovidadesBackground1, javax.swing.GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(painelNovidadesBackground1, javax.swing.GroupLayout.DEFAULT_SIZE, 466, Short.MAX_VALUE))
        );
    }    

    /**
     * Writes the check box state under the same key that setCheckboxNaoExibirNovamente reads, so
     * unchecking clears an earlier true. It then casts the panel's root window to JDialog and
     * hides it. Hiding does not dispose the dialog, so the same panel can be shown again.
     */
    private void btnFecharActionPerformed(java.awt.event.ActionEvent evt) {
        if (chkNaoMostrar.isSelected()) {
            ControladorGui.getITRPreferences().putBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, true);            
        } else {
            ControladorGui.getITRPreferences().putBoolean(ControladorGui.NAO_EXIBIR_NOVIDADES_ITR, false);
        }
        ((JDialog) (SwingUtilities.getRoot(this))).setVisible(false);
    }
    
}
