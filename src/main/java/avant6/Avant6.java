/*
 * Main window: a PanelConfig showing one Config for the current reference (variante), with a row
 * of three buttons above it. Choosing a reference resets config, adapts the panel and retitles the
 * window. Opening a configuration lets DialogOpen copy a saved entry into the same config, and the
 * panel is then updated from it. Saving calls panelConfig.save before DialogSave receives config.
 * The variante and config fields are shared by all three listeners and must stay on the same
 * reference.
 */
package avant6;

import ASuite.Colors;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The program's window: the configuration panel of one reference, and the buttons that choose
 * the reference, open and save configurations.
 */
public class Avant6 extends JFrame {

	private static final long serialVersionUID = 1L;

	private ResourceBundle resourceLang;
	private int variante;
	Config config;
	PanelConfig panelConfig;

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Avant6().setVisible(true);
			}
		});
	}

	public Avant6() {
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// The icon is read from the classpath, so the image has to be packaged under
		// resources/images.
		setIconImage(Toolkit.getDefaultToolkit().getImage(Avant6.class.getResource("/resources/images/avant6_20.png")));
		getContentPane().setBackground(Colors.BACKGROUND_DEFAULT);

		resourceLang = ResourceBundle.getBundle("language.MessagesBundle_en_US", new Locale("en", "US"));
		variante = Variantes.DEFAULT_REF_VAR_AVANT6;
		// config has to exist before PanelConfig is built, because the panel is given it.
		config = new Config(variante);
		panelConfig = new PanelConfig(config, new Avant(), variante, resourceLang);
		getContentPane().add(panelConfig, BorderLayout.CENTER);

		JPanel panel_buttons = new JPanel();
		panel_buttons.setOpaque(false);
		panel_buttons.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		getContentPane().add(panel_buttons, BorderLayout.NORTH);

		JButton button_ref = new JButton(resourceLang.getString("txt_select_ref"));
		panel_buttons.add(button_ref);
		JButton button_open = new JButton(resourceLang.getString("txt_open_config"));
		panel_buttons.add(button_open);
		JButton button_save = new JButton(resourceLang.getString("txt_save_config"));
		panel_buttons.add(button_save);

		button_ref.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The dialog starts from the current reference and returns the one the user picks.
				int ref = new DialogReferences(Avant6.this, variante, resourceLang).showDialog();
				// -1: cancelled, the reference stays
				if (ref != -1) {
					variante = ref;
					// reset is called before the panel adapts; ConfigTest expects reset to clear
					// the filter lists in place and leave a config equal to a fresh Config of the
					// new reference.
					config.reset(ref);
					panelConfig.adapta_variante(ref);
					refresh_title();
					pack();
				}
			}
		});
		button_open.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// DialogOpen writes into config only when OK is pressed, so the panel is updated
				// only then.
				if (new DialogOpen(Avant6.this, config, variante, resourceLang).showDialog() == DialogOpen.OK) {
					panelConfig.update(variante);
				}
			}
		});
		button_save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// panelConfig.save runs first, so whatever it writes into config is already there
				// when DialogSave receives config.
				panelConfig.save();
				new DialogSave(Avant6.this, config, variante, resourceLang).showDialog();
			}
		});

		// The title is set once here and again after each change of reference, through the same
		// method.
		refresh_title();
		pack();
		setLocationRelativeTo(null);
	}

	private void refresh_title() {
		setTitle(Variantes.getDeviceName(variante) + " - REF. " + variante);
	}
}
