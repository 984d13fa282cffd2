/*
 * Tests for ConfigurationsXML_CCIR, using files in a temporary folder. The first test parses a
 * missing file to an empty list, adds two entries (one description containing XML-special
 * characters), saves, and parses the file with a new store. It then checks the fields, the
 * restored Config and the filter count, and that sort and edit change the returned list in place.
 * The second test expects an empty list from a file that is not XML, and false from save when the
 * path is a directory.
 */
package avant6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ASuite.ConfigXML;

/** The saved configurations store. */
class ConfigurationsXMLTest {

	@TempDir
	Path folder;

	/**
	 * Every config built here has DAB on, so its filter count is the number of channels plus one.
	 */
	private static Config config(int... channels) {
		Config config = new Config(Variantes.REF_532603);
		for (int channel : channels)
			config.list_filters_input[0].add(new Filter((byte) channel, (byte) channel, (byte) 0));
		config.set_DAB(true);
		config.setUHFDC(1, Config.DC_ON);
		config.out_level = 99;
		return config;
	}

	@Test
	void stores_and_gives_back_the_entries() {
		String path = folder.resolve("config.xml").toString();
		ConfigurationsXML store = new ConfigurationsXML_CCIR(Variantes.REF_532603);
		ArrayList<ConfigXML> list = store.parse(path);
		assertTrue(list.isEmpty());
		store.add("zeta", "532603", "", "02/03/2026", "two & <more>", config(21, 22));
		store.add("Alpha", "532603", "", "01/03/2026", "one", config(40));
		assertTrue(store.save(path));

		ConfigurationsXML read = new ConfigurationsXML_CCIR(Variantes.REF_532603);
		list = read.parse(path);
		// Parsing again returns the same list instance, so list stays current after later parses.
		assertSame(list, read.parse(path));
		assertEquals(2, list.size());
		// Entries come back in file order, so zeta, added first, is at index 0.
		ConfigXML zeta = list.get(0);
		assertEquals("zeta", zeta.name);
		assertEquals("532603", zeta.ref);
		assertEquals("", zeta.zone);
		assertEquals("02/03/2026", zeta.date);
		assertEquals("two & <more>", zeta.description);
		assertEquals(config(21, 22), read.load_config(0));
		// Two channels plus the DAB filter give 3.
		assertEquals(3, read.get_num_filters(0));

		read.sort();
		// After sort, Alpha comes first, and index 0 in edit now means Alpha.
		assertEquals("Alpha", list.get(0).name);
		read.edit(0, "Alpha", "532603", "", "04/03/2026", "edited", config(23, 24, 25));
		assertEquals(4, read.get_num_filters(0));
		assertEquals("edited", list.get(0).description);
		// edit replaces the entry in place, so the count stays 2.
		assertEquals(2, list.size());
	}

	@Test
	void unreadable_and_unwritable_files() throws Exception {
		File bad = folder.resolve("bad.xml").toFile();
		Files.write(bad.toPath(), "not xml".getBytes());
		ConfigurationsXML store = new ConfigurationsXML_CCIR(Variantes.REF_532601);
		assertTrue(store.parse(bad.getPath()).isEmpty());
		// The folder path is a directory, so opening the output stream fails and save returns
		// false.
		assertFalse(store.save(folder.toString()));
	}
}
