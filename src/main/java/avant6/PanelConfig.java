/*
 * Edits a shared Config for two inputs through a Swing panel laid out as three columns, VHF/UHF,
 * DAB and FM, each with per-input DC and channel subpanels, an output level and equalizer pair,
 * and on/off toggles. Each control handler writes its value straight into Config. update() copies
 * Config back into every control, and save() copies every control into Config. The channel dialogs
 * edit Config themselves, and the panel refreshes when they close. Construction attaches the
 * listeners before the first combo selection, then calls adapta_variante to apply the variant.
 */
package avant6;

import ASuite.Colors;
import ASuite.Fonts;
import ASuite.LabelGradient;
import ASuite.ToggleButton;
import ASuite.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Holds no state of its own beyond references to Config and the child panels, so Config is the
 * single source of truth that update() reads and save() writes.
 */
public class PanelConfig extends JPanel {

	private static final long serialVersionUID = 1208880423296523825L;
	@SuppressWarnings("unused")
	private static final String LOGTAG = "Avant6 - panelConfig";

	/**
	 * Shared by reference with the PanelDC instances and the channel dialogs, which change it in
	 * place rather than returning a copy.
	 */
	private Config config;
	/**
	 * Chooses which channel dialog opens and whether the DAB column shows. The no-argument
	 * constructor leaves it at 0.
	 */
	private int variante;
	private ResourceBundle resourceLang;
	private Avant avant;
	/**
	 * initialize fills indices 0 and 1, and every loop in this class visits only those two,
	 * pairing panel_dc_x[i] with panel_chs_x[i] for input i.
	 */
	private PanelDC[] panel_dc_x = new PanelDC[4];
	private PanelChannels[] panel_chs_x = new PanelChannels[4];

	private JComboBox<Byte> cB_nivel;
	private JComboBox<Byte> cB_ecualizador;
	private JPanel panel_dab;
	private JToggleButton toggle_dab_on;
	private JLabel lbl_nivelDAB_v;
	private JToggleButton toggle_fm_on;
	private JLabel lbl_nivelFM_v;
	private JLabel lblNivel;
	private JLabel lblEcualizador;
	private JLabel lblNivelFM;
	private JLabel lblNivelDAB;

	/**
	 * There are 26 levels, from 105 down to 80, in descending order. JComboBox.setSelectedItem
	 * matches by equals, so config.out_level must equal one of them, or the call returns without
	 * selecting anything or firing the listener.
	 */
	private static final Byte[] UHF_OUTPUT_VALUES = { 105, 104, 103, 102, 101, 100, 99, 98, 97, 96, 95, 94, 93,
			92, 91, 90, 89, 88, 87, 86, 85, 84, 83, 82, 81, 80 };
	/**
	 * Equalizer steps 0 to 5. Each step is subtracted directly from the FM and DAB levels shown in
	 * the labels.
	 */
	private static final Byte[] UHF_EQ_VALUES = { 0, 1, 2, 3, 4, 5 };
	private LabelGradient lblUhf;
	private LabelGradient lblFm;
	private LabelGradient lblDAB;
	private static final int cbWidth = 80;
	private static final int cbHeight = 22;
	private JFrame parent;

	/**
	 * Standalone setup with an English bundle and a default-variant Config. avant stays null and
	 * variante stays 0.
	 */
	public PanelConfig() {
		setBackground(Colors.BACKGROUND_DEFAULT);
		resourceLang = ResourceBundle.getBundle("language.MessagesBundle_en_US", new Locale("en", "US"));
		config = new Config(Variantes.DEFAULT_REF_VAR);
		initialize();
	}

	/**
	 * The caller supplies the Config that this panel reads and mutates, plus the language bundle
	 * used for every label.
	 */
	public PanelConfig(Config config, Avant avant, int variante, ResourceBundle resourceLang) {
		this.config = config;
		this.avant = avant;
		this.variante = variante;
		this.resourceLang = resourceLang;
		initialize();
	}

	/**
	 * Builds the three columns left to right along the X axis, wires the listeners, then selects
	 * the stored level and eq so the derived labels are computed.
	 */
	private void initialize() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// PANEL UHF
		JPanel panel_uhf = new JPanel();
		panel_uhf.setBackground(Colors.BACKGROUND_DEFAULT);
		panel_uhf.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		panel_uhf.setLayout(new BorderLayout(0, 0));
		add(panel_uhf);

		lblUhf = LabelGradient.newInstance("VHF / UHF");
		lblUhf.setBackGroundGradient(Colors.INPUT_TITLE1, Colors.INPUT_TITLE2);
		lblUhf.setFont(Fonts.TITLE_INPUT);
		lblUhf.setHorizontalAlignment(SwingConstants.CENTER);
		// One EmptyBorder instance is reused as padding for all three gradient title labels.
		Border margin = new EmptyBorder(5, 5, 5, 5);
		lblUhf.setBorder(margin);
		panel_uhf.add(lblUhf, BorderLayout.NORTH);

		// PANEL CENTRAL
		JPanel panel_filtros = new JPanel();
		panel_filtros.setOpaque(false);
		panel_filtros.setBorder(new EmptyBorder(20, 20, 10, 20));
		panel_uhf.add(panel_filtros, BorderLayout.CENTER);
		panel_filtros.setLayout(new BorderLayout(0, 15));
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		// Juntar los DCs en este horizontal
		JPanel panel_dcs = new JPanel();
		panel_dcs.setOpaque(false);
		panel_filtros.add(panel_dcs, BorderLayout.NORTH);
		panel_dcs.setLayout(new BoxLayout(panel_dcs, BoxLayout.X_AXIS));

		JPanel panel_channels = new JPanel();
		panel_channels.setOpaque(false);
		panel_filtros.add(panel_channels, BorderLayout.CENTER);
		panel_channels.setLayout(new BoxLayout(panel_channels, BoxLayout.X_AXIS));

		// The DC row and the channel row get spacers of the same widths, 80, 100 and 80, so each
		// DC panel sits directly above the channel panel of the same input.
		Component rigidArea_1_dc = Box.createRigidArea(new Dimension(80, 0));
		panel_dcs.add(rigidArea_1_dc);
		Component rigidArea_1_chs = Box.createRigidArea(new Dimension(80, 0));
		panel_channels.add(rigidArea_1_chs);

		panel_dc_x[0] = new PanelDC(0, Variantes.DEFAULT_REF_AVANT6, config, resourceLang);
		panel_dc_x[0].setOpaque(false);
		panel_dcs.add(panel_dc_x[0]);
		// Each channel panel is given the filter list of its own input, and refresh_ui later
		// receives that same list again.
		panel_chs_x[0] = new PanelChannels(resourceLang, config.list_filters_input[0]);
		panel_chs_x[0].setOpaque(false);
		panel_chs_x[0].setBorder(new EmptyBorder(10, 0, 0, 0));
		panel_channels.add(panel_chs_x[0]);

		Component rigidArea_2_dc = Box.createRigidArea(new Dimension(100, 0));
		panel_dcs.add(rigidArea_2_dc);
		Component rigidArea_2_chs = Box.createRigidArea(new Dimension(100, 0));
		panel_channels.add(rigidArea_2_chs);

		panel_dc_x[1] = new PanelDC(1, Variantes.DEFAULT_REF_AVANT6, config, resourceLang);
		panel_dc_x[1].setOpaque(false);
		panel_dcs.add(panel_dc_x[1]);
		panel_chs_x[1] = new PanelChannels(resourceLang, config.list_filters_input[1]);
		panel_chs_x[1].setOpaque(false);
		panel_chs_x[1].setBorder(new EmptyBorder(10, 0, 0, 0));
		panel_channels.add(panel_chs_x[1]);

		Component rigidArea_3_dc = Box.createRigidArea(new Dimension(80, 0));
		panel_dcs.add(rigidArea_3_dc);
		Component rigidArea_3_chs = Box.createRigidArea(new Dimension(80, 0));
		panel_channels.add(rigidArea_3_chs);

		JPanel panel_out = new JPanel();
		panel_out.setBorder(new EmptyBorder(10, 0, 0, 0));
		panel_out.setOpaque(false);
		panel_out.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		panel_out.setAlignmentX(Component.RIGHT_ALIGNMENT);
		panel_out.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		panel_filtros.add(panel_out, BorderLayout.SOUTH);

		// Juntar los Salida (Nivel, ecualize)
		JPanel panel_uhf_out = new JPanel();
		panel_uhf_out.setOpaque(false);
		// Three columns with any number of rows, so the six children wrap into two rows: labels
		// with a spacer between them, then the two combos with a spacer.
		panel_uhf_out.setLayout(new GridLayout(0, 3, 0, 0));
		panel_out.add(panel_uhf_out);

		lblNivel = new JLabel(resourceLang.getString("txt_level")); // "Nivel"
		lblNivel.setHorizontalAlignment(SwingConstants.CENTER);
		panel_uhf_out.add(lblNivel);

		Component rigidArea_1 = Box.createRigidArea(new Dimension(5, 0));
		panel_uhf_out.add(rigidArea_1);

		lblEcualizador = new JLabel(resourceLang.getString("txt_equalizer")); // "Ecualizador"
		lblEcualizador.setHorizontalAlignment(SwingConstants.CENTER);
		panel_uhf_out.add(lblEcualizador);

		cB_nivel = new JComboBox<>();
		cB_nivel.setBorder(new EmptyBorder(0, 0, 0, 0));
		cB_nivel.setPreferredSize(new Dimension(cbWidth, cbHeight));

		panel_uhf_out.add(cB_nivel);
		// A DefaultComboBoxModel built from a non-empty array starts with its first element
		// selected, so the level reads 105 until config.out_level is selected below.
		DefaultComboBoxModel<Byte> model = new DefaultComboBoxModel<>(UHF_OUTPUT_VALUES);
		cB_nivel.setModel(model);

		Component rigidArea_4 = Box.createRigidArea(new Dimension(5, 0));
		panel_uhf_out.add(rigidArea_4);

		DefaultComboBoxModel<Byte> model_eq = new DefaultComboBoxModel<>(UHF_EQ_VALUES);
		cB_ecualizador = new JComboBox<>();
		cB_ecualizador.setBorder(new EmptyBorder(0, 0, 0, 0));
		cB_ecualizador.setPreferredSize(new Dimension(cbWidth, cbHeight));
		panel_uhf_out.add(cB_ecualizador);
		// The equalizer model starts on 0. No listener is attached yet, so neither model
		// assignment touches Config.
		cB_ecualizador.setModel(model_eq);

		// PANEL DAB
		panel_dab = new JPanel();
		panel_dab.setPreferredSize(new Dimension(100, 10));
		panel_dab.setBackground(Colors.BACKGROUND_DEFAULT);
		panel_dab.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		panel_dab.setLayout(new BorderLayout(0, 0));
		add(panel_dab);

		lblDAB = LabelGradient.newInstance(resourceLang.getString("title_dab"));
		lblDAB.setBackGroundGradient(Colors.INPUT_TITLE1, Colors.INPUT_TITLE2);
		lblDAB.setBorder(margin);
		lblDAB.setFont(Fonts.TITLE_INPUT);
		lblDAB.setVerticalAlignment(SwingConstants.TOP);
		lblDAB.setHorizontalAlignment(SwingConstants.CENTER);
		panel_dab.add(lblDAB, BorderLayout.NORTH);

		JPanel panel_dab_on = new JPanel();
		panel_dab_on.setBorder(new EmptyBorder(0, 5, 0, 5));
		panel_dab_on.setOpaque(false);
		panel_dab_on.setLayout(new BoxLayout(panel_dab_on, BoxLayout.Y_AXIS));
		panel_dab.add(panel_dab_on, BorderLayout.CENTER);

		Component rigidArea_dab = Box.createRigidArea(new Dimension(100, 40));
		panel_dab_on.add(rigidArea_dab);

		toggle_dab_on = new ToggleButton("OFF");
		toggle_dab_on.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel_dab_on.add(toggle_dab_on);

		JPanel panel_dabOut = new JPanel();
		panel_dabOut.setOpaque(false);
		panel_dab.add(panel_dabOut, BorderLayout.SOUTH);
		GridBagLayout gbl_panel_dabOut = new GridBagLayout();
		gbl_panel_dabOut.columnWidths = new int[] { 0 };
		// Row 0 is an empty 30-pixel band, the level caption sits in row 1, and the number sits in
		// row 2.
		gbl_panel_dabOut.rowHeights = new int[] { 30, 25, 35 };
		gbl_panel_dabOut.columnWeights = new double[] { 0.0 };
		gbl_panel_dabOut.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		panel_dabOut.setLayout(gbl_panel_dabOut);

		lblNivelDAB = new JLabel(resourceLang.getString("txt_level")); // Nivel
		GridBagConstraints gbc_label_nivelDAB = new GridBagConstraints();
		gbc_label_nivelDAB.fill = GridBagConstraints.HORIZONTAL;
		gbc_label_nivelDAB.gridx = 0;
		gbc_label_nivelDAB.gridy = 1;
		panel_dabOut.add(lblNivelDAB, gbc_label_nivelDAB);

		// 102 is what onCBSalida_change computes for level 105 and eq 0 (105 - 3 - 0). It is
		// replaced as soon as the stored level is selected.
		lbl_nivelDAB_v = new JLabel("102"); // Numero
		lbl_nivelDAB_v.setVerticalAlignment(SwingConstants.TOP);
		lbl_nivelDAB_v.setHorizontalTextPosition(SwingConstants.CENTER);
		lbl_nivelDAB_v.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_lbl_nivelDAB = new GridBagConstraints();
		gbc_lbl_nivelDAB.fill = GridBagConstraints.BOTH;
		gbc_lbl_nivelDAB.gridx = 0;
		gbc_lbl_nivelDAB.gridy = 2;
		panel_dabOut.add(lbl_nivelDAB_v, gbc_lbl_nivelDAB);

		// PANEL FM
		JPanel panel_fm = new JPanel();
		panel_fm.setPreferredSize(new Dimension(100, 10));
		panel_fm.setBackground(Colors.BACKGROUND_DEFAULT);
		panel_fm.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		panel_fm.setLayout(new BorderLayout(0, 0));
		add(panel_fm);

		lblFm = LabelGradient.newInstance(resourceLang.getString("title_fm"));
		lblFm.setBackGroundGradient(Colors.INPUT_TITLE1, Colors.INPUT_TITLE2);
		lblFm.setBorder(margin);
		lblFm.setFont(Fonts.TITLE_INPUT);
		lblFm.setVerticalAlignment(SwingConstants.TOP);
		lblFm.setHorizontalAlignment(SwingConstants.CENTER);
		panel_fm.add(lblFm, BorderLayout.NORTH);

		JPanel panel_fm_on = new JPanel();
		panel_fm_on.setBorder(new EmptyBorder(0, 5, 0, 5));
		panel_fm_on.setOpaque(false);
		panel_fm_on.setLayout(new BoxLayout(panel_fm_on, BoxLayout.Y_AXIS));
		panel_fm.add(panel_fm_on, BorderLayout.CENTER);

		Component rigidArea_5 = Box.createRigidArea(new Dimension(100, 40));
		panel_fm_on.add(rigidArea_5);

		toggle_fm_on = new ToggleButton("OFF");
		toggle_fm_on.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel_fm_on.add(toggle_fm_on);

		JPanel panel_fmOut = new JPanel();
		panel_fmOut.setOpaque(false);
		panel_fm.add(panel_fmOut, BorderLayout.SOUTH);
		GridBagLayout gbl_panel_fmOut = new GridBagLayout();
		gbl_panel_fmOut.columnWidths = new int[] { 0 };
		gbl_panel_fmOut.rowHeights = new int[] { 30, 25, 35 };
		gbl_panel_fmOut.columnWeights = new double[] { 0.0 };
		gbl_panel_fmOut.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		panel_fmOut.setLayout(gbl_panel_fmOut);

		lblNivelFM = new JLabel(resourceLang.getString("txt_level")); // Nivel
		GridBagConstraints gbc_label_nivelFM = new GridBagConstraints();
		gbc_label_nivelFM.fill = GridBagConstraints.HORIZONTAL;
		gbc_label_nivelFM.gridx = 0;
		gbc_label_nivelFM.gridy = 1;
		panel_fmOut.add(lblNivelFM, gbc_label_nivelFM);

		// 95 matches the FM formula for level 105 and eq 0 (105 - 10 - 0).
		lbl_nivelFM_v = new JLabel("95");
		lbl_nivelFM_v.setVerticalAlignment(SwingConstants.TOP);
		lbl_nivelFM_v.setHorizontalTextPosition(SwingConstants.CENTER);
		lbl_nivelFM_v.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_lbl_nivelFM = new GridBagConstraints();
		gbc_lbl_nivelFM.fill = GridBagConstraints.BOTH;
		gbc_lbl_nivelFM.gridx = 0;
		gbc_lbl_nivelFM.gridy = 2;
		panel_fmOut.add(lbl_nivelFM_v, gbc_lbl_nivelFM);

		// ============================ Eventos ===
		// --------------Boton channels 1----------------------------------------//
		panel_chs_x[0].addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				onChannel_click(0);
			}
		});

		// --------------Boton channels 2---------------------------------------//
		panel_chs_x[1].addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				onChannel_click(1);
			}
		});

		// --------------Activador FM----------------------------------------//
		toggle_fm_on.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				onFm_change();
			}
		});

		// --------------Combo box salida----------------------------------------//
		cB_nivel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				onCBSalida_change();
			}
		});

		// --------------Combo box eq----------------------------------------//
		cB_ecualizador.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				onCBEq_change();
			}
		});

		// --------------Activador DAB----------------------------------------//
		toggle_dab_on.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				onDAB_change();
			}
		});
		// Runs after the listeners are attached so the handlers fill in the level labels from
		// config's level and eq.
		cB_nivel.setSelectedItem(config.out_level);
		cB_ecualizador.setSelectedItem(config.out_eq);

		// This call also runs update() and sets DAB visibility, so the toggles reflect Config from
		// the start.
		adapta_variante(variante);

	}

	/**
	 * Opens the full channel dialog when the variant's UHF maximum exceeds
	 * Config.CANAL_UHF_MAX_2DD, and the 2DD dialog otherwise. Both write into config, and on close
	 * the panel reloads everything from it.
	 */
	private void onChannel_click(int input) {
		// Assumes the panel sits inside a JFrame, since the ancestor Window is cast to JFrame
		// before being passed as the dialog owner.
		JFrame topFrame = (JFrame) SwingUtilities.getWindowAncestor(this);
		if(Variantes.get_UHF_max(variante) > Config.CANAL_UHF_MAX_2DD) {
			DialogChannels dialogChannels = new DialogChannels(topFrame, input, config, variante, resourceLang);
			dialogChannels.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosed(WindowEvent e) {
					update();
					panel_chs_x[input].refresh_ui(config.list_filters_input[input]);
				}
			});
			
		}else{
			DialogChannels2DD dialogChannels = new DialogChannels2DD(topFrame, input, config, variante, resourceLang);
			dialogChannels.addWindowListener(new WindowAdapter() {
	
				@Override
				public void windowClosed(WindowEvent e) {
					update();
					panel_chs_x[input].refresh_ui(config.list_filters_input[input]);
				}
			});
		}
	}

		/**
		 * Recomputes both derived levels from the current pair of combos and then stores only the
		 * level. For example, level 100 with eq 2 shows FM 88 (100 - 10 - 2) and DAB 95 (100 - 3 -
		 * 2).
		 */
		private void onCBSalida_change() {
			lbl_nivelFM_v.setText(
					String.valueOf(((Byte) cB_nivel.getSelectedItem()) - 10 - (Byte) cB_ecualizador.getSelectedItem()));
			lbl_nivelDAB_v.setText(
					String.valueOf(((Byte) cB_nivel.getSelectedItem()) - 3 - (Byte) cB_ecualizador.getSelectedItem()));
			config.out_level = (Byte) (cB_nivel.getSelectedItem());
		}

		/**
		 * Uses the same formulas as onCBSalida_change but stores only the equalizer, so either
		 * combo keeps both labels in step.
		 */
		private void onCBEq_change() {
			lbl_nivelFM_v.setText(
					String.valueOf(((Byte) cB_nivel.getSelectedItem()) - 10 - (Byte) cB_ecualizador.getSelectedItem()));
			lbl_nivelDAB_v.setText(
					String.valueOf(((Byte) cB_nivel.getSelectedItem()) - 3 - (Byte) cB_ecualizador.getSelectedItem()));
			config.out_eq = (Byte) (cB_ecualizador.getSelectedItem());

		}

		/**
		 * Config stores FM as an int flag, 1 for on and 0 for off, which update() compares against
		 * 1 when restoring the toggle.
		 */
		private void onFm_change() {
			if (toggle_fm_on.isSelected()) {
				toggle_fm_on.setText("ON ");
				config.fm_on = 1;
			} else {
				toggle_fm_on.setText("OFF");
				config.fm_on = 0;
			}
		}

		// Turning DAB on removes the VHF channels of both inputs, after confirmation
		private void onDAB_change() {
			// Set if either input holds at least one filter with an output channel in the VHF
			// range, which is the only case that asks for confirmation.
			boolean bVHFChannels = false; 
			if (toggle_dab_on.isSelected()) {
				for(int i = 0 ; i < 2 ; i++) {
					if(input_has_vhf(i)){
						bVHFChannels=true;
					}
				}
				if(bVHFChannels){
					Object[] options = { resourceLang.getString("btn_continue"), resourceLang.getString("btn_cancel")};
					int resp = JOptionPane.showOptionDialog(this,
		    				resourceLang.getString("dlg_vhf_channels_deleted_msg"),
		    				resourceLang.getString("dlg_vhf_channels_deleted_title"),
		    				JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
		    				null, options, options[0]);
					// Continue is options[0], which returns YES_OPTION (0). Cancel or closing the
					// dialog (CLOSED_OPTION) falls into the else branch and leaves the channels
					// untouched.
					if(resp == JOptionPane.YES_OPTION){
						for(int i = 0 ; i < 2 ; i++) {
							remove_vhf_channels(i);
						}
						// Called only after VHF filters are removed from both inputs, so it runs
						// on the reduced lists before update() redraws the channel panels.
						config.fill_array_filters();
						this.toggle_dab_on.setText("ON ");
						config.set_DAB(true);
						this.update();
					} else{
						this.toggle_dab_on.setText("OFF");
						// setSelected on a button fires no ActionEvent, so unchecking here does
						// not re-enter this handler.
						this.toggle_dab_on.setSelected(false);
					}
				}else{
					// With no VHF channels present, DAB turns on without a dialog and without an
					// update(), since no channel list changed.
					this.toggle_dab_on.setText("ON ");
					config.set_DAB(true);
				}
			} else {
				// Turning DAB off only clears the flag. Removed VHF channels are not restored.
				this.toggle_dab_on.setText("OFF");
				config.set_DAB(false);
			}
		}

		/**
		 * Copies Config into every control. The combo selections fire their listeners, which
		 * recompute the labels and write the same values back into config.
		 */
		private void update() {
			this.requestFocusInWindow();
			for (int i = 0; i < 2; i++) {
				panel_dc_x[i].refresh_ui();
				panel_chs_x[i].refresh_ui(config.list_filters_input[i]);
			}
			cB_nivel.setSelectedItem(this.config.out_level);
			cB_ecualizador.setSelectedItem(this.config.out_eq);
			if (this.config.fm_on == 1) {
				this.toggle_fm_on.setSelected(true);
				toggle_fm_on.setText("ON ");
			} else {
				this.toggle_fm_on.setSelected(false);
				toggle_fm_on.setText("OFF");
			}
			// For variants without DAB, the toggle shows OFF whatever config.get_DAB() holds.
			// Config itself is left unchanged here.
			if (Variantes.hasDAB(variante)) {
				if (this.config.get_DAB()) {
					this.toggle_dab_on.setSelected(true);
					toggle_dab_on.setText("ON ");
				} else {
					this.toggle_dab_on.setSelected(false);
					toggle_dab_on.setText("OFF");
				}
			} else {
				this.toggle_dab_on.setSelected(false);
				toggle_dab_on.setText("OFF");
			}
		}

		/**
		 * Replaces the level model and selects config's level in it before update(), so the combo
		 * listener keeps config.out_level.
		 */
		public void adapta_variante(int variante) {
			// Stored before update() so that Variantes.hasDAB below and inside update() both see
			// the new variant.
			this.variante = variante;

			DefaultComboBoxModel<Byte> model = new DefaultComboBoxModel<>(UHF_OUTPUT_VALUES);
			this.cB_nivel.setModel(model);
			this.cB_nivel.setSelectedItem(this.config.out_level);
			this.update();

			// The DAB column is shown or hidden with setVisible, so its controls keep their state
			// while hidden.
			if (Variantes.hasDAB(variante)) {
				this.panel_dab.setVisible(true);
			} else
				this.panel_dab.setVisible(false);

		}

		/**
		 * Changes the variant and redraws, but unlike adapta_variante it neither rebuilds the
		 * level model nor changes DAB visibility.
		 */
		public void update(int variante) {
			this.variante = variante;
			this.update();
		}

		/**
		 * Pushes the DC panels' values into config first, then overwrites the level, eq, FM and
		 * DAB fields from the current controls.
		 */
		public void save() {
			for (int i = 0; i < 2; i++) {
				panel_dc_x[i].update_config_dc();
			}

			this.config.out_level = ((Byte) this.cB_nivel.getSelectedItem());
			this.config.out_eq = ((Byte) this.cB_ecualizador.getSelectedItem());
			if (this.toggle_fm_on.isSelected()) {
				this.config.fm_on = 1;
			} else {
				this.config.fm_on = 0;
			}
			if (this.toggle_dab_on.isSelected()) {
				this.config.set_DAB(true);
			} else {
				this.config.set_DAB(false);
			}
		}

		/**
		 * The UHF title is fixed text, while the other captions come from the new bundle. Both
		 * input subpanels receive the same bundle.
		 */
		public void setLanguage(ResourceBundle resource) {
			resourceLang = resource;

			lblUhf.setText("VHF / UHF");
			lblFm.setText(resourceLang.getString("title_fm"));
			lblDAB.setText(resourceLang.getString("title_dab"));
			lblNivel.setText(resourceLang.getString("txt_level"));
			lblEcualizador.setText(resourceLang.getString("txt_equalizer"));
			lblNivelFM.setText(resourceLang.getString("txt_level"));
			lblNivelDAB.setText(resourceLang.getString("txt_level"));
			for (int i = 0; i < 2; i++) {
				panel_dc_x[i].setLanguage(resource);
				panel_chs_x[i].setLanguage(resource);
			}

		}

		@Override
		public void setEnabled(boolean enabled) {
			Utils.enableComponents(this, enabled);
		}

		/**
		 * Returns true at the first filter whose ch_out lies in the inclusive range CANAL_VHF_MIN
		 * to CANAL_VHF_MAX. An empty list gives false.
		 */
		private boolean input_has_vhf(int input) {
			for (Filter filter : this.config.list_filters_input[input]) {
				if (filter.ch_out >= Config.CANAL_VHF_MIN && filter.ch_out <= Config.CANAL_VHF_MAX)
					return true;
				}
			return false;
		}

		/**
		 * Removing through the iterator avoids the ConcurrentModificationException that removing
		 * inside a for-each would raise. It uses the same inclusive range as input_has_vhf, so
		 * that check returns false for this input afterwards.
		 */
		private void remove_vhf_channels(int input) {
			Iterator<Filter> iterator = this.config.list_filters_input[input].iterator();

			while (iterator.hasNext()) {
				Filter filter = iterator.next();
				if (filter.ch_out >= Config.CANAL_VHF_MIN && filter.ch_out <= Config.CANAL_VHF_MAX) {
					iterator.remove();
				}
			}
		}
	}
