package ASuite;

import javax.swing.JToggleButton;

/**
 * The ON/OFF toggle of the FM and DAB panels.
 */
public class ToggleButton extends JToggleButton {
	private static final long serialVersionUID = 1L;

	public ToggleButton(String text) {
		super(text);
	}
}
