/*
 * Checks the program's start state and how the reference dialog changes it. OK switches to 532603
 * and resets, while Cancel or closing the dialog keeps 532601. The test keeps a handle on input
 * 0's filter list before the switch. This shows the same list object is cleared rather than
 * replaced, and that the panel, title and channel dialog follow the new reference.
 */
package avant6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import testutil.Gui;

/** The start and the choice of reference. */
class ProgramTest {

	/**
	 * Disposing every window keeps the next test's window lookups from finding this test's frame
	 * or dialogs.
	 */
	@AfterEach
	void close() {
		Gui.disposeAll();
	}

	@Test
	void start_opens_the_panel_of_532601() {
		Program program = new Program();
		assertTrue(Gui.call(program.frame::getTitle).endsWith("532601"));
		assertEquals(Variantes.REF_532601, program.config.variante);
		assertEquals(2, Gui.call(() -> Gui.all(program.panel, PanelDC.class).size()));
		assertEquals(2, Gui.call(() -> Gui.all(program.panel, PanelChannels.class).size()));
		// At start the level combo shows 105 and the equalizer 0.
		assertEquals((byte) 105, program.combo(0).getSelectedItem());
		assertEquals((byte) 0, program.combo(1).getSelectedItem());
		assertTrue(program.showing("FM"));
		assertFalse(program.showing("DAB"));
	}

	@Test
	void reference_ok_resets_for_532603_while_cancel_and_close_keep_532601() {
		Program program = new Program();
		program.setChannels(0, 21, 22);
		// The list is held here so that assertSame below can prove the reset empties this same
		// list.
		ArrayList<Filter> input0 = program.config.list_filters_input[0];
		JButton select = Gui.find(program.frame, JButton.class, "Select reference");

		Gui.click(select);
		DialogReferences dialog = Gui.window(DialogReferences.class);
		Gui.press(Gui.find(dialog, JLabel.class, "REF. 532603 (LTE700)"));
		Gui.onEdt(Gui.find(dialog, JButton.class, "Cancel")::doClick);
		Gui.click(select);
		DialogReferences dialog2 = Gui.window(DialogReferences.class);
		// A window-closing event stands in for the title bar's close button, and waitUntil lets
		// the dialog finish hiding before the state is read.
		Gui.onEdt(() -> dialog2.dispatchEvent(new WindowEvent(dialog2, WindowEvent.WINDOW_CLOSING)));
		Gui.waitUntil(() -> !dialog2.isShowing());
		assertEquals(Variantes.REF_532601, Gui.call(() -> program.config.variante));
		assertEquals(2, input0.size());
		assertFalse(program.showing("DAB"));

		program.selectReference("REF. 532603 (LTE700)");
		assertEquals(Variantes.REF_532603, Gui.call(() -> program.config.variante));
		// The reference switch clears input 0's list in place instead of giving config a new list.
		assertSame(input0, program.config.list_filters_input[0]);
		assertTrue(input0.isEmpty());
		assertEquals("", program.channels(0));
		assertTrue(program.showing("DAB"));
		assertTrue(Gui.call(program.frame::getTitle).endsWith("532603"));

		Gui.click(program.channelsButton(0));
		DialogChannels2DD channels = Gui.window(DialogChannels2DD.class);
		// Under 532603 the channel dialog holds 36 LabelGradient components.
		assertEquals(36, Gui.call(() -> Gui.all(channels, ASuite.LabelGradient.class).size()));
		Gui.onEdt(Gui.find(channels, JButton.class, "Cancel")::doClick);
	}
}
