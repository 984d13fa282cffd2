/*
 * Panel for one input: a button at the top labelled from the bundle key txt_channels, and a
 * read-only wrapping text area listing the input channel of each filter in list order. The owner
 * attaches a listener to the button with addActionListener and calls refresh_ui with the input's
 * filter list after any change. The panel keeps no reference to the list.
 */
package avant6;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The channel button of one input, with the input's channels listed below it.
 */
public class PanelChannels extends JPanel {
	private static final long serialVersionUID = 1L;

	private JButton button_channels;
	private JTextArea text_channels;

	public PanelChannels(ResourceBundle resourceLang, ArrayList<Filter> list_filters) {
		setLayout(new BorderLayout(0, 5));

		button_channels = new JButton();
		add(button_channels, BorderLayout.NORTH);

		// Three rows and fourteen columns set the preferred size, and word wrapping keeps each
		// channel number whole.
		text_channels = new JTextArea(3, 14);
		text_channels.setEditable(false);
		text_channels.setFocusable(false);
		text_channels.setOpaque(false);
		text_channels.setLineWrap(true);
		text_channels.setWrapStyleWord(true);
		add(text_channels, BorderLayout.CENTER);

		setLanguage(resourceLang);
		refresh_ui(list_filters);
	}

	public void addActionListener(ActionListener listener) {
		button_channels.addActionListener(listener);
	}

	public void refresh_ui(ArrayList<Filter> list_filters) {
		StringBuilder channels = new StringBuilder();
		for (Filter filter : list_filters) {
			// A byte is appended as a decimal number; for filters on channels 21 and 30 the text
			// becomes "21 30" after trim removes the final space. An empty list gives empty text.
			channels.append(filter.ch_in).append(' ');
		}
		text_channels.setText(channels.toString().trim());
	}

	public void setLanguage(ResourceBundle resource) {
		button_channels.setText(resource.getString("txt_channels"));
	}
}
