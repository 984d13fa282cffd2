/*
 * Panel for one input's antenna DC: a gradient title naming the input, then the DC label and three
 * radio buttons, AUTO, ON and OFF, in one button group. The constructor selects the button that
 * matches config.getUHFDC. Each click calls update_config_dc, which writes the choice back with
 * setUHFDC. Only this input's two bits of config.dc change, so several panels can share one
 * Config. When config changes elsewhere, the owner must call refresh_ui so the buttons follow it.
 */
package avant6;

import ASuite.Colors;
import ASuite.Fonts;
import ASuite.LabelGradient;

import java.awt.BorderLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Antenna DC of one VHF/UHF input (0 or 1): AUTO, ON or OFF, kept in that input's two bits of
 * Config.dc.
 */
public class PanelDC extends JPanel {
	private static final long serialVersionUID = 1L;

	// Numero de entrada correspondiente al panel (0 .. 1)
	private int entrada;
	private Config config;

	private JRadioButton rb_auto;
	private JRadioButton rb_on;
	private JRadioButton rb_off;
	private LabelGradient lbl_V_UHF;

	public PanelDC(int entrada, int variante, Config config, ResourceBundle resourceLang) {
		this.entrada = entrada;
		this.config = config;

		setLayout(new BorderLayout(0, 0));

		lbl_V_UHF = LabelGradient.newInstance("");
		// Only input 0 gets the UHF1 colours; every other value of entrada uses the UHF2 pair.
		if (entrada == 0)
			lbl_V_UHF.setBackGroundGradient(Colors.UHF1_COLOR1, Colors.UHF1_COLOR2);
		else
			lbl_V_UHF.setBackGroundGradient(Colors.UHF2_COLOR1, Colors.UHF2_COLOR2);
		// setLanguage writes into lbl_V_UHF, so it can only run after the label exists; it is
		// public so the title can be relabelled later.
		setLanguage(resourceLang);
		lbl_V_UHF.setHorizontalAlignment(JLabel.CENTER);
		lbl_V_UHF.setFont(Fonts.TITLE_UHFi);
		lbl_V_UHF.setBorder(new EmptyBorder(5, 5, 5, 5));
		add(lbl_V_UHF, BorderLayout.NORTH);

		// DC label beside the three buttons, stacked
		JPanel panel = new JPanel();
		panel.setBorder(new LineBorder(Colors.INPUT_TITLE1));
		panel.setOpaque(false);
		// Three rows by two columns: each row puts a label before its button. Only the first label
		// reads DC, and the empty ones keep the buttons in one column.
		panel.setLayout(new GridLayout(3, 2, 8, 3));
		add(panel, BorderLayout.CENTER);

		rb_auto = new JRadioButton("AUTO");
		rb_on = new JRadioButton("ON");
		rb_off = new JRadioButton("OFF");
		// The group makes the three choices exclusive, and one listener serves all of them.
		ButtonGroup rb_group = new ButtonGroup();
		ActionListener listener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				update_config_dc();
			}
		};
		JRadioButton[] buttons = { rb_auto, rb_on, rb_off };
		for (JRadioButton rb : buttons) {
			JLabel lblDC = new JLabel(rb == rb_auto ? "DC" : "");
			lblDC.setHorizontalAlignment(JLabel.RIGHT);
			panel.add(lblDC);
			rb.setOpaque(false);
			rb_group.add(rb);
			rb.addActionListener(listener);
			panel.add(rb);
		}

		// setSelected does not fire ActionEvents, so showing the value from config does not write
		// it back.
		refresh_ui();
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The gradient is painted after the default painting and before the children are drawn, so
		// the non-opaque buttons and inner panel show it through.
		super.paintComponent(g);
		// Vertical gradient background.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(0, 0, Colors.INPUT_TITLE1, 0, getHeight(), Colors.INPUT_TITLE2));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
	}

	/**
	 * Shows the input's DC from config; the value 3 is shown as AUTO.
	 */
	public void refresh_ui() {
		switch (config.getUHFDC(entrada)) {
		case Config.DC_ON:
			rb_on.setSelected(true);
			break;
		case Config.DC_OFF:
			rb_off.setSelected(true);
			break;
		default:
			rb_auto.setSelected(true);
			break;
		}
	}

	public void update_config_dc() {
		// AUTO is the fallback; ON or OFF replaces it when that button is selected.
		int value_dc = Config.DC_AUTO;
		if (rb_on.isSelected())
			value_dc = Config.DC_ON;
		if (rb_off.isSelected())
			value_dc = Config.DC_OFF;
		config.setUHFDC(entrada, value_dc);
	}

	public void setLanguage(ResourceBundle resource) {
		// The title shows entrada plus one, so input 0 is labelled 1.
		lbl_V_UHF.setText(resource.getString("title_v_uhf") + " " + (entrada + 1));
	}
}
