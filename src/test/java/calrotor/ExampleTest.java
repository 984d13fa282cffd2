/*
 * Starts the calrotor Example window for a given reference and drives its DC panels, the
 * digital/analog dialog and the factory-data dialog. Each test checks what reaches the shared
 * Config, a panel's title, or standard output. The modal dialogs are opened with Gui.click and
 * found with Gui.window. Each dialog is closed, and its effect is waited for, before the next
 * step.
 */
package calrotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ASuite.LabelGradient;
import testutil.Gui;

/** The calrotor library as the example joins it. */
class ExampleTest {

	@AfterEach
	void close() {
		Gui.disposeAll();
	}

	/**
	 * The reference goes in as the program argument, and the call returns once the Example window
	 * shows.
	 */
	private static Example start(int ref) {
		Example.main(new String[] { String.valueOf(ref) });
		return Gui.window(Example.class);
	}

	private static String title(Example example, int input) {
		// The first LabelGradient in an input's DC panel holds that input's title.
		return Gui.call(() -> Gui.all(example.panel_dc_x[input], LabelGradient.class).get(0).getText());
	}

	@Test
	void dc_panels_titles_and_bits() {
		Example example = start(Variantes.REF_532133);
		// Only references with DAB add the DAB suffix to input 4's title.
		assertEquals("VHF / UHF 4 / DAB", title(example, 3));
		Gui.onEdt(Gui.find(example.panel_dc_x[3], JRadioButton.class, "ON")::doClick);
		assertEquals(Config.DC_ON, example.config.getUHFDC(3));
		assertEquals(Config.DC_OFF, example.config.getUHFDC(2));
		Gui.onEdt(Gui.find(example.panel_dc_x[0], JRadioButton.class, "AUTO")::doClick);
		// Input 3 ON and input 0 AUTO give 01 10 10 00, which is 0x68.
		assertEquals((byte) 0x68, example.config.dc);
		// The first window is disposed so that Gui.window finds the second Example, not this one.
		Gui.disposeAll();

		assertEquals("VHF / UHF 4", title(start(Variantes.REF_532131), 3));
	}

	private static void chooseTypes(Example example, int input, String button) {
		Gui.click(Gui.find(example, JButton.class, "Digital / Analog inputs"));
		DialogConfigAD dialog = Gui.window(DialogConfigAD.class);
		// Index 1 of an input's combo picks analog.
		Gui.onEdt(() -> Gui.all(dialog, JComboBox.class).get(input).setSelectedIndex(1));
		// A null button means closing by the title bar, sent as a window-closing event.
		if (button == null) // the title bar's close
			Gui.onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		else
			Gui.onEdt(Gui.find(dialog, JButton.class, button)::doClick);
		Gui.waitUntil(() -> !dialog.isShowing());
	}

	@Test
	void analog_input_on_ok_and_nothing_on_cancel_or_close() {
		Example example = start(Variantes.REF_532182);
		chooseTypes(example, 1, "OK");
		Gui.waitUntil(() -> example.config.get_input_ch_type(1) == 1);
		// An analog input's title gains the (A) suffix.
		assertEquals("VHF / UHF 2  (A)", title(example, 1));

		chooseTypes(example, 2, "Cancel");
		assertEquals(0, Gui.call(() -> example.config.get_input_ch_type(2)));
		assertEquals(1, example.config.get_input_ch_type(1));
		// After Cancel, input 3's title keeps no suffix, and the earlier OK on input 2 still
		// stands.
		assertEquals("VHF / UHF 3", title(example, 2));
		chooseTypes(example, 3, null);
		assertEquals(0, Gui.call(() -> example.config.get_input_ch_type(3)));
	}

	private static String report(Example example, String button) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for a buffer with autoflush, so the dialog's printed line can be
		// read. The finally block puts the real stream back even when a wait or lookup fails.
		System.setOut(new PrintStream(printed, true));
		try {
			Gui.click(Gui.find(example, JButton.class, "Report data"));
			DialogFactoryData dialog = Gui.window(DialogFactoryData.class);
			Gui.onEdt(() -> {
				Gui.all(dialog, JTextField.class).get(0).setText("Ana");
				Gui.all(dialog, JTextField.class).get(1).setText("Lugo");
				Gui.all(dialog, JTextField.class).get(2).setText("Roof");
			});
			Gui.onEdt(Gui.find(dialog, JButton.class, button)::doClick);
			// Printing may come after the click returns, so the buffer is polled until something
			// arrives.
			Gui.waitUntil(() -> printed.size() > 0);
			return printed.toString().trim();
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void report_data_ok_and_cancel() {
		Example example = start(Variantes.REF_532131);
		assertEquals("OK user: Ana, place: Lugo, description: Roof", report(example, "OK"));
		// Cancel prints a line starting with CANCEL, and the dialog no longer shows after either
		// button.
		assertTrue(report(example, "Cancel").startsWith("CANCEL"));
		assertFalse(Gui.showing(DialogFactoryData.class));
	}
}
