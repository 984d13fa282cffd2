/*
 * Builds a window with one PanelDC for each of four inputs, all sharing one Config built from the
 * reference given as the first argument, or from Variantes.REF_532182 when there is none. The
 * Digital/Analog button passes the four current channel types from config into DialogConfigAD and
 * writes the types read back from getInputType into config. It then refreshes every panel and
 * re-packs the window. The report button shows DialogFactoryData and prints its result with the
 * user, place and description to standard output.
 */
package calrotor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Example of the host's part for the calrotor library: a window with the DC panel of each of the
 * four inputs, the Digital/Analog dialog and the report data dialog.
 * Usage: calrotor.Example [reference], 532182 by default.
 */
public class Example extends JFrame {

	private static final long serialVersionUID = 1L;

	Config config;
	PanelDC[] panel_dc_x = new PanelDC[4];

	public static void main(String[] args) {
		// A non-numeric argument makes parseInt throw NumberFormatException before any window is
		// built.
		final int ref = args.length > 0 ? Integer.parseInt(args[0]) : Variantes.REF_532182;
		// The window is created on the event dispatch thread, where Swing components are meant to
		// be built.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Example(ref).setVisible(true);
			}
		});
	}

	public Example(int ref) {
		super(Variantes.getDeviceName(ref) + " " + Variantes.getVarName(ref) + " - REF. " + ref);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// The bundle and locale are fixed to en_US, whatever the default locale of the machine.
		final ResourceBundle resourceLang = ResourceBundle.getBundle("language.MessagesBundle_en_US", new Locale("en", "US"));
		// The same Config instance is given to every panel and is read and written by the
		// Digital/Analog listener.
		config = new Config(ref);

		JPanel panel_inputs = new JPanel();
		panel_inputs.setBorder(new EmptyBorder(10, 10, 10, 10));
		panel_inputs.setLayout(new GridLayout(1, 4, 10, 0));
		getContentPane().add(panel_inputs, BorderLayout.CENTER);
		// The panels are kept in panel_dc_x so that the Digital/Analog listener can refresh them
		// after config changes.
		for (int i = 0; i < 4; i++) {
			panel_dc_x[i] = new PanelDC(i, ref, config, resourceLang);
			panel_inputs.add(panel_dc_x[i]);
		}

		JPanel panel_buttons = new JPanel();
		panel_buttons.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		getContentPane().add(panel_buttons, BorderLayout.SOUTH);

		JButton button_ad = new JButton(resourceLang.getString("dlg_config_AD_title"));
		panel_buttons.add(button_ad);
		button_ad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				DialogConfigAD.InputType inputType = new DialogConfigAD(Example.this,
						new DialogConfigAD.InputType(config.get_input_ch_type(0), config.get_input_ch_type(1),
								config.get_input_ch_type(2), config.get_input_ch_type(3)),
						resourceLang).getInputType();
				config.set_input_ch_type(0, inputType.input_0);
				config.set_input_ch_type(1, inputType.input_1);
				config.set_input_ch_type(2, inputType.input_2);
				config.set_input_ch_type(3, inputType.input_3);
				// Each panel re-reads config after the four writes, and pack then fits the window
				// to the panels' new preferred sizes.
				for (PanelDC panel_dc : panel_dc_x) {
					panel_dc.refresh_ui();
				}
				pack();
			}
		});

		JButton button_report = new JButton(resourceLang.getString("pdf_dialog_title"));
		panel_buttons.add(button_report);
		button_report.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				DialogFactoryData dialog = new DialogFactoryData(Example.this, resourceLang);
				int result = dialog.showDialog();
				// Any result other than OK is printed as CANCEL, and the three fields are printed
				// in either case.
				System.out.println((result == DialogFactoryData.OK ? "OK" : "CANCEL") + " user: " + dialog.getUser()
						+ ", place: " + dialog.getPlace() + ", description: " + dialog.getDescription());
			}
		});

		pack();
		// pack runs first so that centring on the screen uses the window's final size.
		setLocationRelativeTo(null);
	}
}
