/*
 * Shows a modal grid of 36 channel labels for one of two inputs, lets the user toggle which
 * channels that input uses, and on OK writes the choice back into the shared Config. The
 * constructor copies both inputs' channel numbers from config into local lists, so edits touch
 * only these copies until update_config_filters rebuilds this input's filter list. Channels held
 * by the other input are greyed out and unclickable, and when config.get_DAB() is true the whole
 * VHF row is too. ChannelListener toggles a channel on mouse release within the variant's filter
 * count, and Clear empties the choice after a confirmation.
 */
package avant6;

import ASuite.Colors;
import ASuite.LabelGradient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DialogChannels2DD extends JDialog {
	
    private static final long serialVersionUID = 1L;
    /**
     * Indexes 0-7 hold VHF channels from Config.CANAL_VHF_MIN upward and 8-35 hold 28 UHF channels
     * from Config.CANAL_UHF_MIN upward; activate_channels and delete_all use this mapping.
     */
    private LabelGradient[] label_ch= new LabelGradient[36] ;
    private Color color;
    private Color color_default = Colors.BACKGROUND_DEFAULT;
	private Color color_ch_not_selectable = Colors.CH_NOT_SELECTABLE;
	private Config config;
	private int entrada;	//0(uhf1), 1(uhf2)
	private int variante;
	private JFrame parent;
	
	private ResourceBundle resourceLang;
	
	private ArrayList<Byte> list_channels;
	private ArrayList<Byte> list_channels_used;
	
	/**
	 * Read once in the constructor; when true every VHF label is disabled at build time and stays
	 * disabled after Clear.
	 */
	private boolean dab_active;

	public DialogChannels2DD(final JFrame parent, int input, Config cfg, int vari, ResourceBundle langFromPrincipal) {
		super(parent);
		getContentPane().setBackground(Colors.BACKGROUND_DEFAULT);
		setTitle(langFromPrincipal.getString("txt_channels")+ "  " + langFromPrincipal.getString("title_vhf_uhf") + " " + (input + 1));
		config = cfg;
		entrada = input;
		resourceLang = langFromPrincipal;
		variante = vari;
		this.parent = parent;
		this.dab_active = config.get_DAB();
		
		switch(entrada){
			case 0:
				color = Colors.UHF1_COLOR1;
				break;
			case 1:
				color = Colors.UHF2_COLOR1;
				break;
				
		}
		
		// This input's filter list feeds list_channels and the other input's feeds
		// list_channels_used; input 1 swaps the two, and only each Filter's ch_in is kept.
		switch(entrada){
			case 0:
				list_channels = new ArrayList<Byte>();

				for (int i = 0; i < config.list_filters_input[0].size(); i++){
					list_channels.add( config.list_filters_input[0].get(i).ch_in );
				}
				
				list_channels_used = new ArrayList<Byte>();
				for (int i = 0; i < config.list_filters_input[1].size(); i++){
					list_channels_used.add( config.list_filters_input[1].get(i).ch_in );
				}
				
				break;
			case 1:
				list_channels = new ArrayList<Byte>();

				for (int i = 0; i < config.list_filters_input[1].size(); i++){
					list_channels.add( config.list_filters_input[1].get(i).ch_in );
				}
				
				list_channels_used = new ArrayList<Byte>();
				for (int i = 0; i < config.list_filters_input[0].size(); i++){
					list_channels_used.add( config.list_filters_input[0].get(i).ch_in );
				}
				
				break;
		}

		// Keeps both lists in ascending order; the contains lookups below do not depend on it.
		Collections.sort(list_channels);
		Collections.sort(list_channels_used);
		
		

		/*------------------------ CONFIGURATION CHANNELS ----------------------------
												CANALES  5-20     21-48
					  																		*/
					  
		JPanel channels_panel = new JPanel();
		channels_panel.setBackground(Colors.BACKGROUND_DEFAULT);
		channels_panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		getContentPane().add(channels_panel, BorderLayout.CENTER);
		
		// GridLayout keeps the 5 rows and derives the columns from the 36 labels, (36 + 4) / 5 =
		// 8, so the 10 is ignored; no spacer labels are added here.
		channels_panel.setLayout(new GridLayout(5, 10, 0, 0));
		


		EmptyBorder empty = new EmptyBorder(20, 20, 20, 20);
		
		for (int i = 0; i < 8; i++){

			label_ch[i] = LabelGradient.newInstance(String.valueOf(i + Config.CANAL_VHF_MIN));
			label_ch[i].setBorder(empty);
			label_ch[i].setHorizontalAlignment(JLabel.CENTER);
			label_ch[i].setFont(new Font("Tahoma", Font.PLAIN, 16));
			
			// With DAB active the VHF label is blocked whatever the other input holds; such labels
			// get entrada -1 and no listener.
			if ( (dab_active) || (list_channels_used.contains( (byte)(i + Config.CANAL_VHF_MIN) )) ){		//DAB activo o canal usado por otra entrada VHF/UHF.
				label_ch[i].setEntrada(-1);
				label_ch[i].setBackGroundGradient(color_ch_not_selectable, color_ch_not_selectable);
				label_ch[i].setEnabled(false);
				
			}else{
				label_ch[i].setEntrada(entrada);
				label_ch[i].setBackGroundGradient(color_default, color_default);
				label_ch[i].addMouseListener(new ChannelListener(i));
				
			}

			channels_panel.add(label_ch[i]);		
		}
		
	
		// Only 28 UHF labels, at indexes 8-35: channel Config.CANAL_UHF_MIN + i sits at index i +
		// 8.
		for (int i = 0; i < 28; i++){
			
			final int index = i + 8;
			label_ch[index] = LabelGradient.newInstance(String.valueOf(i + Config.CANAL_UHF_MIN));
			label_ch[index].setBorder(empty);
			label_ch[index].setHorizontalAlignment(JLabel.CENTER);
			label_ch[index].setFont(new Font("Tahoma", Font.PLAIN, 16));
			
			if (list_channels_used.contains( (byte)(i + Config.CANAL_UHF_MIN) )){		//Canal esta usado por otra entrada VHF/UHF.
				label_ch[index].setEntrada(-1);
				label_ch[index].setBackGroundGradient(color_ch_not_selectable, color_ch_not_selectable);
				label_ch[index].setEnabled(false);
				
			}else{
				label_ch[index].setEntrada(entrada);
				label_ch[index].setBackGroundGradient(color_default, color_default);
				label_ch[index].addMouseListener(new ChannelListener(index));
				
			}
			
			channels_panel.add(label_ch[index]);
			
		}


		// Needs all labels built first, since it paints them by index for the channels already
		// chosen.
		activate_channels();			// Esta rutina activa los canales para esta entrada VHF/UHF

		/*-----------------------------BUTTONS-------------------------------*/

		JPanel buttons_panel = new JPanel();
		buttons_panel.setOpaque(false);
		buttons_panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		JButton button_cancel = new JButton(resourceLang.getString("btn_cancel"));
		button_cancel.setPreferredSize(new Dimension(90, 23));
		// Closes without calling update_config_filters, so config keeps its earlier filters.
		button_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
				dispose();
			}
		});

		JButton button_ok = new JButton(resourceLang.getString("btn_ok"));
		button_ok.setPreferredSize(new Dimension(90, 23));
		button_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Copies the edited list into config before dispose.
				update_config_filters();
				setVisible(false);
				dispose();
			}
		});
		
		JButton button_clear = new JButton(resourceLang.getString("btn_clear"));
		button_clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				delete_all_click();
			}
		});
		
		button_clear.setFocusable(false);
		button_cancel.setFocusable(false);
		button_ok.setFocusable(false);
		
		buttons_panel.setLayout(new BoxLayout(buttons_panel, BoxLayout.X_AXIS));
		buttons_panel.add(button_clear);
		Component horizontalGlue = Box.createHorizontalGlue();
		buttons_panel.add(horizontalGlue);
		buttons_panel.add(button_cancel);
		Component rigidArea = Box.createRigidArea(new Dimension(7, 7));
		buttons_panel.add(rigidArea);
		buttons_panel.add(button_ok);
		getContentPane().add(buttons_panel, BorderLayout.SOUTH);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Modal, with setVisible(true) last, so the constructor blocks there until the dialog
		// closes.
		setModal(true);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
		
	}
	
	
	
	/**
	 * Handles presses on one selectable label; index_label is its position in label_ch.
	 */
	class ChannelListener implements MouseListener{
		int index_label;
		
		public ChannelListener( int index){
			index_label = index;
		}
		public void mouseClicked(MouseEvent e) {
			
		}

		public void mouseEntered(MouseEvent e) {
			
		}

		public void mouseExited(MouseEvent e) {
			
		}

		public void mousePressed(MouseEvent e) {
			// Pressed feedback in a darker shade; mouseReleased sets the final colour.
			label_ch[index_label].setBackGroundGradient(color.darker(), color.darker());
		}

		public void mouseReleased(MouseEvent e) {
			byte channel_clicked = 0;
			// The label text must be a whole number in byte range, or Byte.valueOf throws
			// NumberFormatException.
			channel_clicked = Byte.valueOf(label_ch[index_label].getText());
			
			if (!list_channels.contains( channel_clicked )){		//agregar
				// Both inputs share one limit: once this input's count plus the other's reaches
				// the variant's count, e.g. 6 + 4 with a limit of 10, no channel can be added; the
				// pressed shade is undone before the message.
				if ( (list_channels.size() + list_channels_used.size()) == Variantes.getNumFiltersVUHF( variante ) ){
					label_ch[index_label].setBackGroundGradient(color_default, color_default);
					JOptionPane.showMessageDialog(null, resourceLang.getString("avant6_dlg_channels_max_channels_message"), resourceLang.getString("dlg_channels_max_channels_title"), JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				
				label_ch[index_label].setBackGroundGradient(color, color);
				list_channels.add( channel_clicked );
			}else{
				// Deselects; the index check keeps remove from getting -1.
				label_ch[index_label].setBackGroundGradient(color_default, color_default);
				int index = list_channels.indexOf(  channel_clicked );
				if (index >= 0){			//Se encontro el canal en la lista.
					list_channels.remove(index);
				}
			}
			
		}
	}
	
	
	
	/**
	 * Rebuilds this input's filter list in config from list_channels, one Filter per channel with
	 * the channel given twice and 0 last, sorts it by Filter's natural order and then calls
	 * config.fill_array_filters. Any input other than 0 or 1 returns without touching config.
	 */
	private void update_config_filters(){
		if ( (entrada < 0) || (entrada > 1) ){
			
			return;
		}
		config.list_filters_input[entrada].clear();
		
		for (int i = 0; i < list_channels.size(); i++)
			config.list_filters_input[entrada].add( new Filter( list_channels.get(i), list_channels.get(i), (byte)0) );

		
		Collections.sort(config.list_filters_input[entrada]);
		
		config.fill_array_filters();
		
	}
	
	
	
	/**
	 * Maps each chosen channel to its label and paints it: below Config.CANAL_UHF_MIN the index is
	 * channel minus Config.CANAL_VHF_MIN, else 8 plus channel minus Config.CANAL_UHF_MIN, e.g.
	 * Config.CANAL_UHF_MIN + 5 goes to index 13.
	 */
	private void activate_channels(){
			
		int channel;
		for (int i = 0; i < list_channels.size(); i++){
			channel = list_channels.get(i);
			
			if (channel < Config.CANAL_UHF_MIN){
				int indice = channel - Config.CANAL_VHF_MIN;
				label_ch[indice].setBackGroundGradient(color, color);
			}else{
				int indice = 8;
				indice += ( channel-Config.CANAL_UHF_MIN );
				label_ch[indice].setBackGroundGradient(color, color);
			}
			
		}
	}
	
	
	/**
	 * Clears only on a Yes answer; anything else keeps the choice.
	 */
	private void delete_all_click(){
		
		int resp = JOptionPane.showConfirmDialog(this, resourceLang.getString("question_delete"), 
				resourceLang.getString("btn_delete"), JOptionPane.YES_NO_OPTION);
		
		if ( resp == JOptionPane.YES_OPTION ){
			delete_all();
		}
	}
	
	
	
	/**
	 * Empties the choice and resets the labels in two passes, since only the VHF pass also checks
	 * dab_active. Blocked labels are greyed and disabled, the rest re-enabled in the default
	 * colour; config is untouched until OK.
	 */
	private void delete_all(){
		
		list_channels.clear();
		
		int canal = 0;
		int indice = 0;
		
		for (int i = 0; i < 8; i++){
			
			canal = i + Config.CANAL_VHF_MIN;

			if ( dab_active || list_channels_used.contains( (byte)canal) ){
				label_ch[i].setEnabled(false);
				label_ch[i].setBackGroundGradient(color_ch_not_selectable, color_ch_not_selectable);
			}else{
				label_ch[i].setEnabled(true);
				label_ch[i].setBackGroundGradient(color_default, color_default);
			}
		}
		
	
		for (int i = 8; i < 36; i++){
			
			// Label 8 is the first UHF channel, so label i shows Config.CANAL_UHF_MIN + (i - 8).
			canal = (i -8) + Config.CANAL_UHF_MIN;
			
			if ( list_channels_used.contains( (byte)canal) ){
				label_ch[i].setEnabled(false);
				label_ch[i].setBackGroundGradient(color_ch_not_selectable, color_ch_not_selectable);
			}else{
				label_ch[i].setEnabled(true);
				label_ch[i].setBackGroundGradient(color_default, color_default);
			}
			
		}		//end for
		
	}		//end method
	
	
	

}
