package avant6;

import java.awt.Container;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import ASuite.LabelGradient;
import ASuite.ToggleButton;
import testutil.Gui;

/**
 * The program as a user starts it (Avant6.main), with the parts of its window the tests act on.
 */
class Program {
	final Avant6 frame;
	final PanelConfig panel;
	final Config config;

	Program() {
		Avant6.main(new String[0]);
		frame = Gui.window(Avant6.class);
		panel = frame.panelConfig;
		config = frame.config;
	}

	PanelDC dc(int input) {
		return Gui.call(() -> Gui.all(panel, PanelDC.class).get(input));
	}

	PanelChannels channelsPanel(int input) {
		return Gui.call(() -> Gui.all(panel, PanelChannels.class).get(input));
	}

	JButton channelsButton(int input) {
		return Gui.find(channelsPanel(input), JButton.class, "Channels");
	}

	/** The channels the panel lists for the input. */
	String channels(int input) {
		return Gui.call(() -> Gui.all(channelsPanel(input), JTextArea.class).get(0).getText());
	}

	/** 0: level, 1: equalizer. */
	@SuppressWarnings("unchecked")
	JComboBox<Byte> combo(int index) {
		return Gui.call(() -> Gui.all(panel, JComboBox.class).get(index));
	}

	private Container panelOf(String title) {
		return Gui.find(panel, LabelGradient.class, title).getParent();
	}

	ToggleButton toggle(String title) {
		return Gui.call(() -> Gui.all(panelOf(title), ToggleButton.class).get(0));
	}

	/** The level value shown in the FM or DAB panel. */
	String level(String title) {
		return Gui.call(() -> {
			List<JLabel> labels = Gui.all(panelOf(title), JLabel.class);
			return labels.get(labels.size() - 1).getText();
		});
	}

	boolean showing(String title) {
		return Gui.call(() -> Gui.find(panel, LabelGradient.class, title).isShowing());
	}

	/** Gives the input these channels, as a loaded configuration would, and shows them. */
	void setChannels(int input, int... channels) {
		Gui.onEdt(() -> {
			config.list_filters_input[input].clear();
			for (int channel : channels)
				config.list_filters_input[input].add(new Filter((byte) channel, (byte) channel, (byte) 0));
			config.fill_array_filters();
			panel.update(config.variante);
		});
	}

	/** Chooses the reference in DialogReferences and OK. */
	void selectReference(String label) {
		Gui.click(Gui.find(frame, JButton.class, "Select reference"));
		DialogReferences dialog = Gui.window(DialogReferences.class);
		Gui.press(Gui.find(dialog, JLabel.class, label));
		Gui.onEdt(Gui.find(dialog, JButton.class, "OK")::doClick);
		Gui.waitUntil(() -> !dialog.isShowing());
	}
}
