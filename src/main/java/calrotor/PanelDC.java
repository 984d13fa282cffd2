/*
 * Shows one input's title bar and a three-way DC choice (AUTO, ON, OFF), and keeps that choice in
 * step with a shared Config. The mode is stored in config.dc, a byte that holds one two-bit field
 * per input. The constructor and refresh_ui decode this panel's field into a radio selection, and
 * a click on any button calls update_config_dc to encode the selection back into the byte.
 * refresh_title_text rebuilds the title whenever the language, the variant or the config changes,
 * and paintComponent draws a vertical gradient behind everything.
 */
package calrotor;

import ASuite.Colors;
import ASuite.Fonts;
import ASuite.LabelGradient;

import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class PanelDC extends JPanel {
	private static final long serialVersionUID = 2876702511922847446L;		
	
	// Número de entrada correspondiente al panel (0 .. 3)
	private int entrada;
	/**
	 * Variant reference passed to Variantes.hasDAB when the title is built; replaced by
	 * adapta_variante.
	 */
	private int variante;
	
	/**
	 * Shared configuration object: read for the DC field, the filter list and the channel type,
	 * and written in place by update_config_dc.
	 */
	private Config config;
	
	private ResourceBundle resourceLang;
	
	/**
	 * Groups the three buttons so that selecting one deselects the others.
	 */
	private ButtonGroup rb_group;
	private JRadioButton rb_auto;
	private JRadioButton rb_on;
	private JRadioButton rb_off;
	
	private LabelGradient lbl_V_UHF;

	
	
	
	// Valores auxiliares para la UI
	// DC: 0=Auto, 1=On, 2=Off
	int dc = 0;
	/**
	 * Holds the size of config.list_filters_input[entrada], read again by the constructor and by
	 * refresh_ui.
	 */
	int filtros = 0;
	
	/**
	 * Starts as true and changes only through setChangedByUser.
	 */
	private boolean changeByUser = true;
	
	/**
	 * Create the panel.
	 */
	public PanelDC( int entrada, int variante, Config config, ResourceBundle resourceLang ) {
		// The fields are assigned before any UI is built because refresh_title_text, called below,
		// reads resourceLang, variante and config.
		this.entrada = entrada;
		this.variante = variante;
		this.config = config;
		this.resourceLang = resourceLang;
		
		setLayout(new GridBagLayout());
		
		lbl_V_UHF = LabelGradient.newInstance( resourceLang.getString( "title_v_uhf" ) + " " + (entrada+1) );
		// Picks the gradient colour pair for inputs 0 to 3; any other value keeps the label's
		// default background.
		switch( entrada ) {
			case 0:
				lbl_V_UHF.setBackGroundGradient( Colors.UHF1_COLOR1, Colors.UHF1_COLOR2);
				break;
			case 1:
				lbl_V_UHF.setBackGroundGradient( Colors.UHF2_COLOR1, Colors.UHF2_COLOR2);
				break;
			case 2:
				lbl_V_UHF.setBackGroundGradient( Colors.UHF3_COLOR1, Colors.UHF3_COLOR2);
				break;
			case 3:
				lbl_V_UHF.setBackGroundGradient( Colors.UHF4_COLOR1, Colors.UHF4_COLOR2);
				break;
		}
		// Must run after lbl_V_UHF exists because it writes the label text. It replaces the plain
		// title set above with one that carries the DAB and analog suffixes where they apply.
		refresh_title_text();
		
		lbl_V_UHF.setHorizontalTextPosition(JLabel.CENTER);
		lbl_V_UHF.setHorizontalAlignment(JLabel.CENTER);		
		lbl_V_UHF.setFont(Fonts.TITLE_UHFi);
		
		Border margin = new EmptyBorder(5,5,5,5);
		lbl_V_UHF.setBorder(margin);
		
		GridBagConstraints gbc = new GridBagConstraints();		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		add(lbl_V_UHF, gbc);
		
		
		// Bordered inner panel placed on the row under the title, spanning both columns; it is
		// transparent so the gradient painted by paintComponent shows through.
		JPanel panel = new JPanel();
		panel.setBorder( new LineBorder(Colors.INPUT_TITLE1) );
		panel.setOpaque(false);		
		panel.setLayout(new GridBagLayout());		
		
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		add(panel, gbc);	
				
		
		JLabel lblDC = new JLabel( "DC" );
		lblDC.setHorizontalTextPosition(JLabel.RIGHT);
		lblDC.setHorizontalAlignment(JLabel.RIGHT);
		
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(5, 8, 5, 8);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		panel.add(lblDC, gbc);
		
		
		rb_group = new ButtonGroup();
		
		// The buttons stack in column 1, rows 1 to 3, beside the DC label in column 0, and each is
		// non-opaque so the gradient shows behind it.
		rb_auto = new JRadioButton( "AUTO" );
		rb_auto.setOpaque(false);
		
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(5, 5, 0, 8);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		panel.add(rb_auto, gbc);			
				
		rb_on = new JRadioButton( "ON" );
		rb_on.setOpaque(false);
				
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(3, 5, 0, 8);
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		panel.add(rb_on, gbc);
		
		rb_off = new JRadioButton( "OFF" );
		rb_off.setOpaque(false);
				
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(3, 5, 0, 8);
		gbc.gridx = 1;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		panel.add(rb_off, gbc);
		
		
		rb_group.add(rb_auto);
		rb_group.add(rb_on);
		rb_group.add(rb_off);
		
				
		filtros = config.list_filters_input[entrada].size();
		
		// Extracts this input's two-bit field, where input n occupies bits 2n and 2n+1. For
		// entrada 2, for example, the byte is shifted right by 4 and masked with 0x03. The mask
		// also drops the sign-extended bits when the byte is negative and entrada is 3.
		dc = (config.dc >> (2*entrada)) & 0x03;
		// DC
		switch( dc ) {
			case Config.DC_AUTO:
				rb_auto.setSelected(true );
				break;
			case Config.DC_ON:
				rb_on.setSelected(true );
				break;	
			case Config.DC_OFF:
				rb_off.setSelected(true );
				break;	
			// Any field value that matches none of the three constants is shown as AUTO.
			default:
				rb_auto.setSelected(true );
				break;
		}	
				
		// All three buttons share one handler. setSelected called from code fires no ActionEvent,
		// so only user clicks write back to config.
		rb_auto.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				update_config_dc();
			}
		});
		
		rb_off.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				update_config_dc();
			}
		});
		
		rb_on.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
					update_config_dc();
			}
		});
		
		
	}
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Vertical gradient background.
        GradientPaint gPaint1 = new GradientPaint(
                new Point(0, 0), Colors.INPUT_TITLE1,
                new Point(0, getHeight()), Colors.INPUT_TITLE2);
        // Paints through a copy of the Graphics so the paint setting does not carry over to later
        // painting; the copy is disposed afterwards.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(gPaint1);       
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
    }
    
	//***************************************************//
    //                                                   //
    //                      METHODS                      //
    //                                                   //
    //***************************************************//
	
	public void refresh_ui() {
		// Reloads the title, the filter count and the DC field from config after it has changed
		// elsewhere, then selects the matching button.
		refresh_title_text();
		
		
		filtros = config.list_filters_input[entrada].size();
		
		dc = (config.dc >> (2*entrada)) & 0x03;
		// Re-enables all the buttons, which undoes any earlier setEnabled(false).
		rb_off.setEnabled(true);
		rb_on.setEnabled(true);
		rb_auto.setEnabled(true);
		// DC
		switch( dc ) {
			case Config.DC_AUTO:
				rb_auto.setSelected(true );								
				break;
			case Config.DC_ON:
				rb_on.setSelected(true );
				break;	
			case Config.DC_OFF:
				rb_off.setSelected(true );
				break;	
			default:
				rb_auto.setSelected(true );
				break;
		}
				
	}
	
	/**
	 * Only the title comes from the resource bundle; the DC and button labels are fixed text.
	 */
	public void setLanguage( ResourceBundle resource ) {
		this.resourceLang =  resource;
		refresh_title_text();
	}
	
	/**
	 * Indica si el cambio de configuración fue por el usuario o de forma automática.
	 * @param bUser
	 */
	public void setChangedByUser( boolean bUser ) {
		changeByUser = bUser;
	}
	public boolean isChangedByUser() {
		return changeByUser;
	}
	
	
	
	
	/**
	 * The value starts at AUTO, so if neither ON nor OFF is selected the field is written as AUTO.
	 */
	public void update_config_dc() {
		byte value_dc = Config.DC_AUTO;

		if(rb_on.isSelected() )
			value_dc = Config.DC_ON;
		if(rb_off.isSelected() )
			value_dc = Config.DC_OFF;
		
		// Clears this input's two bits with a mask and ORs in the shifted value, which leaves the
		// other inputs' fields intact. For entrada 1, mask 0xF3 clears bits 2 and 3 and value_dc
		// << 2 fills them. value_dc must fit in two bits or it spills into the next field. An
		// entrada outside 0 to 3 leaves config.dc unchanged.
		switch( entrada ) {
			case 0:					
				config.dc = (byte)((config.dc & 0xFC) | value_dc);
				break;
			case 1:
				config.dc = (byte)((config.dc & 0xF3) | (value_dc << 2) );
				break;
			case 2:
				config.dc = (byte)((config.dc & 0xCF) | (value_dc << 4) );
				break;
			case 3:
				config.dc = (byte)((config.dc & 0x3F) | (value_dc << 6) );
				break;
			
		}
	}
	
	/**
	 * Toggles only the three radio buttons; the title label and the inner panel are left as they
	 * are.
	 */
	@Override
	public void setEnabled( boolean enabled ) {
			
		rb_off.setEnabled(enabled);
		rb_on.setEnabled(enabled);
		rb_auto.setEnabled(enabled);
		
	}
	
	/**
	 * Stores the new variant and rebuilds the title, because the DAB suffix depends on it.
	 */
	public void adapta_variante( int variante ) {
		this.variante = variante;
		
		refresh_title_text();
	}
	
	/**
	 * Builds the title from the localized text plus the 1-based input number. Index 3 gets " /
	 * DAB" when the variant has DAB, and any input whose channel type is analog gets "  (A)". For
	 * example, input 3 on an analog DAB variant ends in "4 / DAB  (A)".
	 */
	private void refresh_title_text() {
		
		String s_value = resourceLang.getString( "title_v_uhf" ) + " " + (entrada+1);
		if( entrada == 3 && Variantes.hasDAB(variante) ) {
			s_value += " / DAB";
		}
		
		if( config.get_input_ch_type(entrada) == Config.CH_TYPE_INPUT_ANALOG ) {
			s_value += "  (A)";
		}
			
		lbl_V_UHF.setText(s_value);
	}
}
