/*
 * Unit tests for avant6.Config. They build configurations of references 532601 and 532603 and
 * check the byte image from getBytes, its round trip through setBytes, copyUserData and equals,
 * the two-bit DC field of each input, how getInput treats a wide filter, the DAB switch, reset,
 * and each rule enforced by is_config_ok.
 */
package avant6;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/** avant6.Config: the configuration image and its rules. */
class ConfigTest {

	private static void add(Config config, int input, int channel, int bw) {
		// ch_out equals ch_in here, so these filters never convert; the converter case builds its
		// filter by hand.
		config.list_filters_input[input].add(new Filter((byte) channel, (byte) channel, (byte) bw));
	}

	private static Config sample() {
		Config config = new Config(Variantes.REF_532603);
		add(config, 0, 21, 0);
		add(config, 1, 30, 1);
		config.set_DAB(true);
		config.setUHFDC(0, Config.DC_ON);
		config.fm_on = 1;
		config.out_level = 90;
		config.out_eq = 4;
		config.aj_filter[3] = 6;
		config.level_filter[5] = 7;
		config.status = 2;
		return config;
	}

	@Test
	void image_round_trip() {
		byte[] image = sample().getBytes();
		// The expected image is 138 bytes and starts with 0xA9. Input 0's channel 21 appears as
		// 21, 21 and input 1's channel 30 as 0x40|30 twice. fm_on is at offset 65, out_level at
		// 66, out_eq at 67 and status at 71; aj_filter starts at 74 and level_filter at 106.
		assertEquals(138, image.length);
		assertEquals((byte) 0xA9, image[0]);
		assertArrayEquals(new byte[] { 21, 21, 0x40 | 30, 0x40 | 30, (byte) (0x80 | 1), 1, 0 },
				new byte[] { image[1], image[2], image[3], image[4], image[5], image[6], image[7] });
		assertEquals(1, image[65]);
		assertEquals(90, image[66]);
		assertEquals(4, image[67]);
		assertEquals(2, image[71]);
		assertEquals(6, image[74 + 3]);
		assertEquals(7, image[106 + 5]);

		Config copy = new Config(Variantes.REF_532603);
		copy.setBytes(image);
		assertEquals(sample(), copy);
		assertEquals(2, copy.status);
		assertEquals(1, copy.list_filters_input[1].get(0).bw);
		assertEquals(30, copy.list_filters_input[1].get(0).ch_out);
		assertTrue(copy.get_DAB());
		// Writing the restored copy gives back the same bytes, so getBytes and setBytes are
		// inverse for this sample.
		assertArrayEquals(image, copy.getBytes());
	}

	@Test
	void copyUserData_and_equals() {
		Config src = sample();
		src.getBytes();
		Config dst = new Config(Variantes.REF_532603);
		ArrayList<Filter> input1 = dst.list_filters_input[1];
		dst.copyUserData(src);
		assertEquals(src, dst);
		// The destination keeps its own list object, now filled with the source's filters.
		assertSame(input1, dst.list_filters_input[1]);
		assertEquals(30, input1.get(0).ch_out);
		assertEquals(6, dst.aj_filter[3]);
		// status is not copied, yet src and dst compared equal above, so equals does not compare
		// status.
		assertEquals(0, dst.status);

		dst.out_eq = 5;
		assertNotEquals(src, dst);
		assertNotEquals(src, "config");
	}

	@Test
	void dc_per_input() {
		Config config = new Config(Variantes.REF_532601);
		config.setUHFDC(0, 1);
		config.setUHFDC(1, 0);
		config.setUHFDC(2, 3);
		config.setUHFDC(3, 2);
		// 0xB1 is binary 10 11 00 01: input 3 is 2 in bits 6-7, input 2 is 3 in bits 4-5, input 1
		// is 0 in bits 2-3 and input 0 is 1 in bits 0-1.
		assertEquals((byte) 0xB1, config.dc);
		assertEquals(1, config.getUHFDC(0));
		assertEquals(0, config.getUHFDC(1));
		assertEquals(3, config.getUHFDC(2));
		assertEquals(2, config.getUHFDC(3));
		// Input 4 is outside the four two-bit fields, so setting it leaves dc unchanged and
		// reading it gives 0.
		config.setUHFDC(4, 0);
		assertEquals((byte) 0xB1, config.dc);
		assertEquals(0, config.getUHFDC(4));
	}

	@Test
	void getInput_covers_the_wide_bandwidth() {
		Config config = new Config(Variantes.REF_532601);
		add(config, 0, 21, 0);
		add(config, 1, 30, 1);
		// A wide filter on 30 also covers 31 but not 32; a normal filter on 21 covers only 21; -1
		// means no input holds the channel.
		assertEquals(0, config.getInput((byte) 21));
		assertEquals(1, config.getInput((byte) 31));
		assertEquals(-1, config.getInput((byte) 22));
		assertEquals(-1, config.getInput((byte) 32));
	}

	@Test
	void dab_and_reset() {
		Config config = sample();
		assertTrue(config.get_DAB());
		// A DAB filter with bandwidth 1 no longer reads as DAB on; set_DAB(false) empties the DAB
		// list.
		config.list_filters_input[Config.INPUT_DAB].get(0).bw = 1;
		assertFalse(config.get_DAB());
		config.set_DAB(false);
		assertFalse(config.get_DAB());
		assertTrue(config.list_filters_input[Config.INPUT_DAB].isEmpty());

		ArrayList<Filter> input0 = config.list_filters_input[0];
		// reset empties the existing lists in place and sets the new reference, leaving a config
		// equal to a fresh one of that reference.
		config.reset(Variantes.REF_532601);
		assertSame(input0, config.list_filters_input[0]);
		assertTrue(input0.isEmpty());
		assertEquals(new Config(Variantes.REF_532601), config);
		assertEquals(Variantes.REF_532601, config.variante);
	}

	private static Config valid() {
		Config config = new Config(Variantes.REF_532601);
		// Baseline that 532601 accepts: channel 5 and wide channel 21 on input 0, channel 60 on
		// input 1; each case below breaks one rule.
		add(config, 0, 5, 0);
		add(config, 0, 21, 1);
		add(config, 1, 60, 0);
		return config;
	}

	@Test
	void is_config_ok_accepts_a_valid_configuration_and_rejects_each_broken_rule() {
		assertTrue(valid().is_config_ok(Variantes.REF_532601));
		assertFalse(valid().is_config_ok(Variantes.REF_532603), "channel 60 above the 48 of 532603");

		Config config = valid();
		config.setUHFDC(1, 3);
		assertFalse(config.is_config_ok(Variantes.REF_532601), "DC 3");

		config = valid();
		add(config, 3, 22, 0);
		assertFalse(config.is_config_ok(Variantes.REF_532601), "input 3");

		config = valid();
		// Channels 22 to 39 add 18 filters to the baseline's 3, making 21, which is rejected.
		for (int channel = 22; channel < 40; channel++)
			add(config, 1, channel, 0);
		assertFalse(config.is_config_ok(Variantes.REF_532601), "21 filters");

		config = valid();
		add(config, 1, 15, 0);
		assertFalse(config.is_config_ok(Variantes.REF_532601), "channel 15");

		config = valid();
		// An output channel different from the input channel is rejected on 532601.
		config.list_filters_input[1].add(new Filter((byte) 40, (byte) 41, (byte) 0));
		assertFalse(config.is_config_ok(Variantes.REF_532601), "converter");

		config = valid();
		config.set_DAB(true);
		assertFalse(config.is_config_ok(Variantes.REF_532601), "DAB without DAB");
		config.list_filters_input[1].clear();
		// The same DAB configuration is accepted on 532603 once input 1 is cleared, because that
		// removes channel 60, which is above 532603's 48.
		assertTrue(config.is_config_ok(Variantes.REF_532603));

		config = valid();
		config.out_level = 79;
		assertFalse(config.is_config_ok(Variantes.REF_532601), "level 79");
	}
}
