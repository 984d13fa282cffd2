/*
 * Shows a modal grid of channel labels for one of two inputs, lets the user toggle which channels
 * that input uses, and on OK writes the choice back into the shared Config. The constructor copies
 * the channel numbers of both inputs' filter lists into two local lists, so edits touch only these
 * copies until update_config_filters replaces this input's filter list. Channels held by the other
 * input are greyed out and get no listener, so they cannot be picked. ChannelListener adds or
 * removes a channel on mouse release and repaints its label, capped by the variant's filter count.
 * Clear empties the choice after a confirmation.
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

public class DialogChannels extends JDialog {
	
    private static final long serialVersionUID = 1L;
    /**
     * One label per channel: indexes 0-7 hold channels from Config.CANAL_VHF_MIN upward and 8-47
     * hold channels from Config.CANAL_UHF_MIN upward; activate_channels and delete_all rely on
     * this mapping.
     */
    private LabelGradient[] label_ch= new LabelGradient[48] ;
    /**
     * Highlight colour of a selected channel, set from entrada in the constructor; only inputs 0
     * and 1 assign it.
     */
    private Color color;
    private Color color_default = Colors.BACKGROUND_DEFAULT;
	private Color color_ch_not_selectable = Colors.CH_NOT_SELECTABLE;
	private Config config;
	private int entrada;	//0(uhf1), 1(uhf2)
	/**
	 * Passed to Variantes.getNumFiltersVUHF to get the channel limit checked in mouseReleased.
	 */
	private int variante;
	private JFrame parent;
	
	private ResourceBundle resourceLang;
	
	/**
	 * Working copy of this input's channels; config is left as it was until OK is pressed.
	 */
	private ArrayList<Byte> list_channels;
	/**
	 * Channels of the other input, fixed while the dialog is open; they are shown disabled and
	 * count towards the shared limit.
	 */
	private ArrayList<Byte> list_channels_used;
	

	public DialogChannels(final JFrame parent, int input, Config cfg, int vari, ResourceBundle langFromPrincipal) {
		super(parent);
		getContentPane().setBackground(Colors.BACKGROUND_DEFAULT);
		setTitle(langFromPrincipal.getString("txt_channels")+ "  " + langFromPrincipal.getString("title_vhf_uhf") + " " + (input + 1));
		config = cfg;
		entrada = input;
		resourceLang = langFromPrincipal;
		variante = vari;
		this.parent = parent;
		
		switch(entrada){
			case 0:
				color = Colors.UHF1_COLOR1;
				break;
			case 1:
				color = Colors.UHF2_COLOR1;
				break;
				
		}
		
		// Each input's own filter list feeds list_channels and the other input's list feeds
		// list_channels_used, so input 1 swaps the roles of input 0; only ch_in of each Filter is
		// kept.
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

		// Keeps both lists in ascending channel order; the contains lookups below work without it.
		Collections.sort(list_channels);
		Collections.sort(list_channels_used);
		
		

		/*------------------------ CONFIGURATION CHANNELS ----------------------------
												CANALES  5-20     21-60
					  																		*/
					  
		JPanel channels_panel = new JPanel();
		channels_panel.setBackground(Colors.BACKGROUND_DEFAULT);
		channels_panel.setBorder(new EmptyBorder(10, 10, 10, 10));
		getContentPane().add(channels_panel, BorderLayout.CENTER);
		
		// With 5 rows set, GridLayout ignores the column count and derives it from the components:
		// 2 spacers plus 48 channels make 50 cells, so 10 columns.
		channels_panel.setLayout(new GridLayout(5, 10, 0, 0));
		


		// Pads each label by 20 pixels on every side; the same instance is shared by all channel
		// labels.
		EmptyBorder empty = new EmptyBorder(20, 20, 20, 20);
		JLabel empty_label = new JLabel(" ");
		empty_label.setBackground(color_default);

		channels_panel.add(empty_label);				// 2 empty elements to line up the channels
		empty_label = new JLabel(" ");								//according to the channel plane.
		empty_label.setBackground(color_default);	
		channels_panel.add(empty_label);	
		
		

		// Label text is i + Config.CANAL_VHF_MIN and is parsed back into the channel number on
		// release, so it must stay a plain number.
		for (int i = 0; i < 8; i++){

			label_ch[i] = LabelGradient.newInstance(String.valueOf(i + Config.CANAL_VHF_MIN));
			label_ch[i].setBorder(empty);
			label_ch[i].setHorizontalAlignment(JLabel.CENTER);
			label_ch[i].setFont(new Font("Tahoma", Font.PLAIN, 16));
			
			if (list_channels_used.contains( (byte)(i + Config.CANAL_VHF_MIN) )){		//Canal esta usado por otra entrada VHF/UHF.
				// Marked -1 instead of an input and given no listener, so clicks on it never reach
				// ChannelListener.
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
		
	
		// The 40 UHF labels fill indexes 8-47, so channel Config.CANAL_UHF_MIN + i sits at index i
		// + 8.
		for (int i = 0; i < 40; i++){
			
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


		// Must run after every label exists, since it paints labels looked up by index for the
		// channels already in this input's list.
		activate_channels();			// Esta rutina activa los canales para esta entrada VHF/UHF

		/*-----------------------------BUTTONS-------------------------------*/

		JPanel buttons_panel = new JPanel();
		buttons_panel.setOpaque(false);
		buttons_panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		JButton button_cancel = new JButton(resourceLang.getString("btn_cancel"));
		button_cancel.setPreferredSize(new Dimension(90, 23));
		// Closes without calling update_config_filters, so config keeps its previous filter list.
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
				// Runs before dispose so the edited list reaches config.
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
		// Modal, with setVisible(true) last: the constructor blocks there until the dialog closes,
		// so every component has to be built first.
		setModal(true);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
		
	}
	
	
	
	/**
	 * Handles presses on one selectable label; index_label is that label's position in label_ch.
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
			// Pressed feedback in a darker shade; mouseReleased always sets the final colour.
			label_ch[index_label].setBackGroundGradient(color.darker(), color.darker());
		}

		public void mouseReleased(MouseEvent e) {
			byte channel_clicked = 0;
			// Byte.valueOf throws NumberFormatException if the label text is not a whole number in
			// -128..127.
			channel_clicked = Byte.valueOf(label_ch[index_label].getText());
			
			if (!list_channels.contains( channel_clicked )){		//agregar
				
				// Both inputs share one limit: adding is refused once this input's count plus the
				// other's equals the variant's count, e.g. a limit of 10 with 4 used by the other
				// input allows 6 here. The label loses its pressed shade before the message.
				if ( (list_channels.size() + list_channels_used.size()) == Variantes.getNumFiltersVUHF( variante ) ){
					label_ch[index_label].setBackGroundGradient(color_default, color_default);
					JOptionPane.showMessageDialog(null, resourceLang.getString("avant6_dlg_channels_max_channels_message"), resourceLang.getString("dlg_channels_max_channels_title"), JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				
				label_ch[index_label].setBackGroundGradient(color, color);
				list_channels.add( channel_clicked );
			}else{
				// Already selected, so it is deselected; the indexOf guard avoids calling remove
				// with -1.
				label_ch[index_label].setBackGroundGradient(color_default, color_default);
				int index = list_channels.indexOf(  channel_clicked );
				if (index >= 0){			//Se encontro el canal en la lista.
					list_channels.remove(index);
				}
			}
			
		}
	}
	
	
	
	/**
	 * Replaces this input's filter list in config with one Filter per selected channel, passing
	 * the channel twice and 0 last, sorts it by Filter's natural order, then calls
	 * config.fill_array_filters. An input outside 0-1 leaves config untouched.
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
	 * Paints each selected channel's label with the input colour: below Config.CANAL_UHF_MIN the
	 * index is channel minus Config.CANAL_VHF_MIN, otherwise 8 plus channel minus
	 * Config.CANAL_UHF_MIN, e.g. Config.CANAL_UHF_MIN + 3 goes to index 11.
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
				indice += (channel - Config.CANAL_UHF_MIN);
				label_ch[indice].setBackGroundGradient(color, color);
			}
		}
		
	}
	
	
	/**
	 * Only a Yes answer clears; No or closing the question keeps the choice.
	 */
	private void delete_all_click(){
		
		int resp = JOptionPane.showConfirmDialog(this, resourceLang.getString("question_delete"), 
				resourceLang.getString("btn_delete"), JOptionPane.YES_NO_OPTION);
		
		if ( resp == JOptionPane.YES_OPTION ){
			delete_all();
		}
	}
	
	
	
	/**
	 * Empties the choice and resets all 48 labels: the other input's channels stay disabled and
	 * greyed, and every other label is re-enabled with the default colour. Config changes only if
	 * OK is pressed afterwards.
	 */
	private void delete_all(){
		
		list_channels.clear();
		
		int canal = 0;
		int indice = 0;
		
		for (int i = 0; i < 48; i++){
			
			if (i < 8){
				// indice is the band's first label index, 0 for VHF and 8 for UHF, so label 10
				// maps to Config.CANAL_UHF_MIN + 2.
				indice = 0;
				canal = i + Config.CANAL_VHF_MIN;
			}else{
				indice = 8;
				canal = (i - indice) + Config.CANAL_UHF_MIN;
			}
			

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
