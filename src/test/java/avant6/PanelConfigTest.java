/*
 * Drives the configuration panel through a running copy of the program and checks what each
 * control writes into its Config. Program starts the window and finds the controls, and every
 * action goes through Gui on the event thread. Actions that may open a modal dialog or option pane
 * are posted with Gui.click or Gui.press, and Gui.window or Gui.answer then waits for that window.
 * Each test builds its own Program, and the windows are disposed afterwards.
 */
package avant6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import ASuite.LabelGradient;
import ASuite.ToggleButton;
import testutil.Gui;

/** The configuration panel in the program's window. */
class PanelConfigTest {

	/**
	 * Every window is disposed after each test, so a later Gui.window or option pane search cannot
	 * pick up a window left by an earlier test.
	 */
	@AfterEach
	void close() {
		Gui.disposeAll();
	}

	@Test
	void dc_buttons_set_the_two_bits_of_their_input() {
		Program program = new Program();
		// onEdt waits for doClick to return, and a radio button opens no dialog, so the config is
		// already written when the assertion reads it.
		Gui.onEdt(Gui.find(program.dc(0), JRadioButton.class, "ON")::doClick);
		Gui.onEdt(Gui.find(program.dc(1), JRadioButton.class, "AUTO")::doClick);
		// 0xAA: both OFF; input 1 bits 1-0 to 01, input 2 bits 3-2 to 00
		assertEquals((byte) 0xA1, program.config.dc);
		// Input 2 going back to OFF puts bits 3-2 back to 10: 1010 0001 becomes 1010 1001, which
		// is 0xA9.
		Gui.onEdt(Gui.find(program.dc(1), JRadioButton.class, "OFF")::doClick);
		assertEquals((byte) 0xA9, program.config.dc);
	}

	@Test
	void channels_picked_in_the_dialog_are_written_on_ok_and_listed() {
		Program program = new Program();
		// The channels dialog is modal, so the click is posted with invokeLater instead of waited
		// on, and Gui.window then polls until the dialog shows.
		Gui.click(program.channelsButton(0));
		DialogChannels dialog = Gui.window(DialogChannels.class);
		// Gui.press posts each press to the event queue, and the later OK click is queued behind
		// them, so every press is handled before OK.
		for (String channel : new String[] { "30", "5", "21", "60" })
			Gui.press(Gui.find(dialog, LabelGradient.class, channel));
		// A second press on 60 unselects it. Three channels stay, and the panel lists them in
		// ascending order whatever the press order was.
		Gui.press(Gui.find(dialog, LabelGradient.class, "60"));
		Gui.onEdt(Gui.find(dialog, JButton.class, "OK")::doClick);
		Gui.waitUntil(() -> "5 21 30".equals(program.channels(0)));
		assertEquals(3, program.config.list_filters_input[0].size());
		// Index 1 holding channel 21 shows that the filter list itself is kept in ascending order:
		// 5, 21, 30.
		assertEquals(21, program.config.list_filters_input[0].get(1).ch_out);

		// the other input: those channels locked, and Cancel drops the edit
		Gui.click(program.channelsButton(1));
		DialogChannels dialog2 = Gui.window(DialogChannels.class);
		// A channel that input 0 already holds is disabled in input 1's dialog.
		assertFalse(Gui.find(dialog2, LabelGradient.class, "21").isEnabled());
		Gui.press(Gui.find(dialog2, LabelGradient.class, "22"));
		Gui.onEdt(Gui.find(dialog2, JButton.class, "Cancel")::doClick);
		Gui.waitUntil(() -> !dialog2.isShowing());
		// After Cancel, the press on 22 leaves input 1's list empty and its text area blank.
		assertTrue(program.config.list_filters_input[1].isEmpty());
		assertEquals("", program.channels(1));
	}

	@Test
	void the_21st_channel_is_refused_and_clear_asks_first() {
		Program program = new Program();
		// Input 1 gets 19 channels, 21 to 39. Channel 5 on input 0 brings the total to 20, so
		// channel 6 would be the 21st.
		program.setChannels(1, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39);
		Gui.click(program.channelsButton(0));
		DialogChannels dialog = Gui.window(DialogChannels.class);
		Gui.press(Gui.find(dialog, LabelGradient.class, "5"));
		Gui.press(Gui.find(dialog, LabelGradient.class, "6"));
		// Gui.answer returns the pane's message after pressing its first button, so the refusal
		// text is checked and the pane is closed.
		assertEquals("The two inputs already hold the most channels allowed (20).", Gui.answer(0));

		JButton clear = Gui.find(dialog, JButton.class, "Clear");
		Gui.click(clear);
		// The second button declines the clear, so channel 5 survives and is written on OK.
		Gui.answer(1);
		Gui.onEdt(Gui.find(dialog, JButton.class, "OK")::doClick);
		Gui.waitUntil(() -> "5".equals(program.channels(0)));

		Gui.click(program.channelsButton(0));
		DialogChannels dialog2 = Gui.window(DialogChannels.class);
		Gui.click(Gui.find(dialog2, JButton.class, "Clear"));
		// The first button confirms the clear. Input 0 ends empty, while input 1 keeps all 19
		// channels.
		Gui.answer(0);
		Gui.onEdt(Gui.find(dialog2, JButton.class, "OK")::doClick);
		Gui.waitUntil(() -> program.config.list_filters_input[0].isEmpty());
		assertEquals(19, program.config.list_filters_input[1].size());
	}

	@Test
	void level_and_equalizer_set_the_config_and_the_fm_and_dab_levels() {
		Program program = new Program();
		// The combo items are Byte, so the value is cast to byte. A boxed Integer would not equal
		// any item.
		Gui.onEdt(() -> program.combo(0).setSelectedItem((byte) 100));
		Gui.onEdt(() -> program.combo(1).setSelectedItem((byte) 2));
		assertEquals(100, program.config.out_level);
		assertEquals(2, program.config.out_eq);
		// With level 100 and equalizer 2, the FM panel shows 88 and the DAB panel shows 95.
		assertEquals("88", program.level("FM"));
		assertEquals("95", program.level("DAB"));

		// a panel built on, or adapted to, a config keeps its level and equalizer
		Config loaded = new Config(Variantes.REF_532603);
		loaded.out_level = 100;
		loaded.out_eq = 2;
		// Gui.call builds the panel on the event thread and hands it back to the test thread.
		PanelConfig panel = Gui.call(() -> new PanelConfig(loaded, new Avant(), Variantes.REF_532603,
				ResourceBundle.getBundle("language.MessagesBundle_en_US")));
		assertEquals(100, loaded.out_level);
		assertEquals(2, loaded.out_eq);
		// The second JComboBox found under the panel is the equalizer.
		assertEquals((byte) 2, Gui.call(() -> Gui.all(panel, JComboBox.class).get(1).getSelectedItem()));
		// Adapting the panel to another reference keeps the loaded level.
		Gui.onEdt(() -> panel.adapta_variante(Variantes.REF_532601));
		assertEquals(100, loaded.out_level);
	}

	@Test
	void fm_toggle_sets_fm_on() {
		Program program = new Program();
		ToggleButton fm = program.toggle("FM");
		Gui.onEdt(fm::doClick);
		assertEquals(1, program.config.fm_on);
		// The on text carries a trailing space.
		assertEquals("ON ", fm.getText());
		Gui.onEdt(fm::doClick);
		assertEquals(0, program.config.fm_on);
	}

	@Test
	void dab_asks_before_removing_vhf_channels_and_then_locks_them() {
		Program program = new Program();
		// The DAB panel only shows under 532603, so that reference is chosen first.
		program.selectReference("REF. 532603 (LTE700)");
		// Input 0 holds VHF channel 5 and UHF channel 21, and input 1 holds VHF channel 7. These
		// are the channels the DAB question is about.
		program.setChannels(0, 5, 21);
		program.setChannels(1, 7);
		ToggleButton dab = program.toggle("DAB");

		Gui.click(dab);
		// The second button refuses. The toggle drops back to off and no channel is removed.
		Gui.answer(1);
		assertFalse(Gui.call(dab::isSelected));
		assertFalse(program.config.get_DAB());
		assertEquals("5 21", program.channels(0));

		Gui.click(dab);
		// The first button accepts. DAB turns on, channels 5 and 7 are removed, and 21 is kept.
		Gui.answer(0);
		Gui.waitUntil(() -> program.config.get_DAB());
		assertEquals("21", program.channels(0));
		assertEquals("", program.channels(1));
		assertEquals("ON ", dab.getText());

		Gui.click(program.channelsButton(0));
		DialogChannels2DD dialog = Gui.window(DialogChannels2DD.class);
		// With DAB on, the dialog is the DialogChannels2DD kind, with channel 12 locked and UHF
		// channel 22 still free.
		assertFalse(Gui.find(dialog, LabelGradient.class, "12").isEnabled());
		assertTrue(Gui.find(dialog, LabelGradient.class, "22").isEnabled());
		Gui.onEdt(Gui.find(dialog, JButton.class, "Cancel")::doClick);

		// Turning DAB off opens no question, so a synchronous doClick is enough.
		Gui.onEdt(dab::doClick);
		assertFalse(program.config.get_DAB());
	}

	@Test
	void save_update_language_and_enabled() {
		Program program = new Program();
		PanelConfig panel = program.panel;
		Config config = program.config;

		// save: the panel's state into config
		Gui.onEdt(() -> {
			Gui.find(program.dc(1), JRadioButton.class, "ON").setSelected(true);
			program.toggle("FM").setSelected(true);
			// The controls are set directly, and save() then copies the panel's state into config.
			panel.save();
		});
		assertEquals(Config.DC_ON, config.getUHFDC(1));
		assertEquals(1, config.fm_on);

		// update: config into the panel
		Gui.onEdt(() -> {
			config.setUHFDC(0, Config.DC_AUTO);
			config.out_level = 90;
			config.fm_on = 0;
			// update takes the reference and pushes config back into the controls, so the edits
			// made to config just before must show.
			panel.update(Variantes.REF_532601);
		});
		assertTrue(Gui.find(program.dc(0), JRadioButton.class, "AUTO").isSelected());
		assertEquals((byte) 90, program.combo(0).getSelectedItem());
		assertFalse(program.toggle("FM").isSelected());

		// Only the six keys setLanguage is tested on are supplied. The second input's title comes
		// out as the title_v_uhf text followed by its number, "Entrada 2".
		ResourceBundle spanish = new ListResourceBundle() {
			protected Object[][] getContents() {
				return new Object[][] { { "title_fm", "FM" }, { "title_dab", "DAB" }, { "txt_level", "Nivel" },
						{ "txt_equalizer", "Ecualizador" }, { "title_v_uhf", "Entrada" }, { "txt_channels", "Canales" } };
			}
		};
		Gui.onEdt(() -> panel.setLanguage(spanish));
		assertNotNull(Gui.find(panel, JLabel.class, "Ecualizador"));
		assertNotNull(Gui.find(panel, LabelGradient.class, "Entrada 2"));
		assertNotNull(Gui.find(program.channelsPanel(0), JButton.class, "Canales"));

		Gui.onEdt(() -> panel.setEnabled(false));
		for (Component component : Gui.call(() -> Gui.all(panel, Component.class)))
			assertFalse(component.isEnabled(), component.toString());
		Gui.onEdt(() -> panel.setEnabled(true));
		assertTrue(Gui.find(program.dc(0), JRadioButton.class, "ON").isEnabled());
		assertTrue(Gui.call(() -> Gui.all(panel, JComboBox.class).get(1).isEnabled()));
	}

	@Test
	void no_argument_constructor_builds_a_panel() {
		// The no-argument constructor still builds two DC panels and two channel panels.
		PanelConfig panel = Gui.call(PanelConfig::new);
		assertEquals(2, Gui.call(() -> Gui.all(panel, PanelDC.class).size()));
		assertEquals(2, Gui.call(() -> Gui.all(panel, PanelChannels.class).size()));
	}
}
