/*
 * Checks calrotor's Config: its 138-byte image, equals and copyUserData, the validity rules for
 * European and Americas references, and the digital, analog, off-air and CATV channel types of
 * 532182. The helpers build a Config for one reference and add filters straight to the per-input
 * lists. This shows that the lists, not only the packed image, hold the filters that equals and
 * getBytes see.
 */
package calrotor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** calrotor.Config: the configuration image and its rules. */
class ConfigTest {

	/**
	 * Builds a config for the reference with a single filter on one input.
	 */
	private static Config with(int ref, int input, int ch_in, int ch_out, int bw) {
		Config config = new Config(ref);
		add(config, input, ch_in, ch_out, bw);
		return config;
	}

	private static void add(Config config, int input, int ch_in, int ch_out, int bw) {
		config.list_filters_input[input].add(new Filter((byte) ch_in, (byte) ch_out, (byte) bw));
	}

	@Test
	void image_round_trip_copyUserData_and_equals() {
		// Channel 21 on input 3, output 25, bandwidth 2.
		Config config = with(Variantes.REF_532131, 3, 21, 25, 2);
		config.setUHFDC(3, Config.DC_ON);
		config.out_eq = 3;
		config.level_filter[31] = 9;
		byte[] image = config.getBytes();
		assertEquals(138, image.length);
		// 0x6A is 0110 1010. Bits 7-6 hold 01 for input 3's ON, and each of the other two-bit
		// fields holds 10.
		assertEquals((byte) 0x6A, image[0]);
		// The input channel byte carries 0xC0 over channel 21, and the output byte carries 0x80
		// over channel 25. The bandwidth 2 comes back out of these bytes at the read below.
		assertEquals((byte) (0xC0 | 21), image[1]);
		assertEquals((byte) (0x80 | 25), image[2]);
		assertEquals(3, image[67]);
		// level_filter[31] lands in the last byte, index 137 of 138.
		assertEquals(9, image[137]);

		Config read = new Config(Variantes.REF_532131);
		read.setBytes(image);
		assertEquals(config, read);
		assertEquals(2, read.list_filters_input[3].get(0).bw);
		assertArrayEquals(image, read.getBytes());

		Config copy = new Config(Variantes.REF_532101);
		// copyUserData also takes the reference, so the copy built for 532101 ends up as 532131.
		copy.copyUserData(read);
		assertEquals(read, copy);
		assertEquals(Variantes.REF_532131, copy.variante);
		assertEquals(25, copy.list_filters_input[3].get(0).ch_out);
		copy.sat_eq = 1;
		// Changing sat_eq alone makes the two configs unequal.
		assertNotEquals(read, copy);

		// a filter edited through the lists counts before getBytes packs it
		Config edited = new Config(Variantes.REF_532131);
		edited.setBytes(image);
		add(edited, 0, 22, 22, 0);
		// The filter added to the list makes the configs unequal even though no getBytes has run
		// since.
		assertNotEquals(read, edited);
	}

	@Test
	void european_rules() {
		Config config = with(Variantes.REF_532131, 0, 21, 21, 3);
		add(config, 1, 5, 12, 0);
		assertTrue(config.is_config_ok(Variantes.REF_532131));
		// Channel 58 with bandwidth 3 reaches past channel 60, so the filter is refused.
		assertFalse(with(Variantes.REF_532131, 0, 58, 58, 3).is_config_ok(Variantes.REF_532131), "past 60");
		assertFalse(with(Variantes.REF_532131, 0, 21, 21, 4).is_config_ok(Variantes.REF_532131), "bw 4");
		assertFalse(with(Variantes.REF_532131, 0, 21, 15, 0).is_config_ok(Variantes.REF_532131), "output 15");
		// A filter on channel 1 of input 2 is valid only for a reference with DAB, such as 532133.
		assertTrue(with(Variantes.REF_532133, 2, 1, 1, 0).is_config_ok(Variantes.REF_532133), "DAB");
		assertFalse(with(Variantes.REF_532131, 2, 1, 1, 0).is_config_ok(Variantes.REF_532131), "DAB without DAB");

		config = new Config(Variantes.REF_532131);
		// Each of the following configs breaks exactly one field, so a false result points at that
		// field: DC value 3, level 89, equalizer 6, LNB 5.
		config.setUHFDC(2, 3);
		assertFalse(config.is_config_ok(Variantes.REF_532131), "DC 3");
		config = new Config(Variantes.REF_532131);
		config.out_level = 89;
		assertFalse(config.is_config_ok(Variantes.REF_532131), "level 89");
		config = new Config(Variantes.REF_532131);
		config.out_eq = 6;
		assertFalse(config.is_config_ok(Variantes.REF_532131), "eq 6");
		config = new Config(Variantes.REF_532131);
		config.sat_lnb = 5;
		assertFalse(config.is_config_ok(Variantes.REF_532131), "lnb 5");
	}

	@Test
	void latam_usa_rules() {
		int ref = Variantes.REF_532180;
		assertTrue(with(ref, 0, 2, 2, 2).is_config_ok(ref), "2-4 digital");
		assertTrue(with(ref, 0, 5, 5, 1).is_config_ok(ref), "5-6 digital");
		// Channel 3 with bandwidth 2 crosses from one VHF band into the next and is refused, while
		// 2 with bandwidth 2 and 5 with bandwidth 1 stay inside their bands.
		assertFalse(with(ref, 0, 3, 3, 2).is_config_ok(ref), "3-5 crosses bands");
		// An output of 14 is valid here, the low end of the 14-51 range, while channel 50 with
		// bandwidth 2 passes 51.
		assertTrue(with(ref, 0, 48, 14, 3).is_config_ok(ref), "14-51");
		assertFalse(with(ref, 0, 50, 50, 2).is_config_ok(ref), "past 51");
		Config config = new Config(ref);
		config.out_eq = 8;
		// Equalizer 8 is within range for this reference, where European references stop below 6.
		assertTrue(config.is_config_ok(ref), "eq 8");

		// 532182: analog inputs lose 2-6, CATV outputs reach 94 and 100 on
		ref = Variantes.REF_532182;
		config = with(ref, 1, 2, 2, 0);
		// Switching to off-air empties the lists, so the filter is added again.
		config.set_output_ch_type(Config.CH_TYPE_OUTPUT_OFF_AIR);
		add(config, 1, 2, 2, 0);
		assertTrue(config.is_config_ok(ref));
		// Setting bit 5 of sat_lnb makes channel 2 on input 1 invalid.
		config.sat_lnb |= 1 << 5;
		assertFalse(config.is_config_ok(ref), "analog 2");
		assertTrue(with(ref, 0, 21, 94, 0).is_config_ok(ref), "CATV 94");
		assertFalse(with(ref, 0, 21, 95, 0).is_config_ok(ref), "CATV 95");
		assertTrue(with(ref, 0, 21, 100, 0).is_config_ok(ref), "CATV 100");
		// 130 no longer fits a signed byte, so as a stored byte it reads -126. The check must read
		// it unsigned to accept it.
		assertTrue(with(ref, 0, 21, 130, 0).is_config_ok(ref), "CATV 130, above a signed byte");
		config = new Config(ref);
		config.sat_lnb |= 0x02;
		// On 532182, bit 1 of sat_lnb alone makes the config invalid.
		assertFalse(config.is_config_ok(ref), "lnb bit 1");
	}

	@Test
	void output_type_of_532182_resets_and_keeps_the_input_bits_and_packs_catv_channels() {
		Config config = with(Variantes.REF_532182, 0, 21, 120, 0);
		// An output above the off-air range makes the output type CATV.
		assertEquals(Config.CH_TYPE_OUTPUT_CATV, config.get_output_ch_type());
		byte[] image = config.getBytes();
		// A CATV output is packed as the plain channel number with no flag bits, and the bandwidth
		// reads back as 0.
		assertEquals(120, image[2]);
		Config read = new Config(Variantes.REF_532182);
		read.setBytes(image);
		assertEquals(120, read.list_filters_input[0].get(0).ch_out);
		assertEquals(0, read.list_filters_input[0].get(0).bw);

		config.set_input_ch_type(2, Config.CH_TYPE_INPUT_ANALOG);
		config.set_output_ch_type(Config.CH_TYPE_OUTPUT_CATV);
		// Setting the output type it already has leaves the filters in place.
		assertEquals(1, config.list_filters_input[0].size());
		config.set_output_ch_type(Config.CH_TYPE_OUTPUT_OFF_AIR);
		// A change of output type empties the lists, the channel type becomes 0x40, and input 2
		// stays analog.
		assertTrue(config.list_filters_input[0].isEmpty());
		assertEquals(0x40, config.get_ch_type());
		assertEquals(1, config.get_input_ch_type(2));

		add(config, 0, 21, 21, 2);
		// Back on off-air, an output byte again carries the 0x80 flag, here over channel 21.
		assertEquals((byte) (0x80 | 21), config.getBytes()[2]);

		Config other = new Config(Variantes.REF_532131);
		other.set_output_ch_type(Config.CH_TYPE_OUTPUT_CATV);
		// A reference without CATV ignores the output type and keeps channel type 0.
		assertEquals(0, other.get_ch_type());
	}

	@Test
	void input_and_channel_types() {
		Config config = with(Variantes.REF_532182, 0, 3, 3, 0);
		add(config, 0, 20, 20, 0);
		add(config, 1, 4, 4, 0);
		config.set_input_ch_type(0, Config.CH_TYPE_INPUT_ANALOG);
		assertEquals(1, config.get_input_ch_type(0));
		// Turning input 0 analog drops channel 3 and keeps channel 20, which then packs into byte
		// 1 as plain 20.
		assertEquals(1, config.list_filters_input[0].size());
		assertEquals(20, config.getBytes()[1]);
		config.set_input_ch_type(0, Config.CH_TYPE_INPUT_DIGITAL);
		assertEquals(0, config.get_input_ch_type(0));

		// same output type: input 1 turning analog loses channel 4
		config.set_channel_type((byte) 0x21);
		assertEquals(0x21, config.get_ch_type());
		assertTrue(config.list_filters_input[1].isEmpty());
		assertEquals(1, config.list_filters_input[0].size());
		// other output type: reset
		config.set_channel_type((byte) 0x20);
		assertTrue(config.list_filters_input[0].isEmpty());
		assertEquals(0x20, config.get_ch_type());

		Config other = new Config(Variantes.REF_532131);
		other.set_channel_type((byte) 0x21);
		// On a reference without these channel types, set_channel_type leaves sat_lnb at 0.
		assertEquals(0, other.sat_lnb);
	}

	@Test
	void dab_input_and_getInput() {
		Config config = with(Variantes.REF_532133, 3, 1, 1, 0);
		add(config, 1, 40, 40, 3);
		assertTrue(config.is_dab_input(3));
		assertFalse(config.is_dab_input(1));
		// Input 1 holds channel 40 with bandwidth 3, covering 40 to 43. So 43 maps to input 1, 44
		// matches no input and gives -1, and DAB channel 1 maps to input 3.
		assertEquals(1, config.getInput((byte) 43));
		assertEquals(-1, config.getInput((byte) 44));
		assertEquals(3, config.getInput((byte) 1));
	}
}
