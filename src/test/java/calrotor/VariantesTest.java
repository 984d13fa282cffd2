/*
 * Checks every lookup that calrotor's Variantes answers per reference: names, feature flags,
 * configuration files, filter counts, channel ranges and limits. Each lookup is tried with
 * references that differ in the answer, and several are tried with a number outside the table.
 * Channel range lookups take a second int argument, and the same reference can give different
 * limits for 0 and 1.
 */
package calrotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** calrotor.Variantes: the reference tables. */
class VariantesTest {

	@Test
	void lookups_by_reference() {
		// The variant name holds a middle dot, written as its Unicode escape.
		assertEquals("PRO \u00b7 SAT", Variantes.getVarName(Variantes.REF_532133));
		assertEquals("BASIC", Variantes.getVarName(Variantes.REF_532103));
		assertEquals("(Americas Edition)", Variantes.getVarName(Variantes.REF_532182));
		// An unknown reference gets the INVALID REFERENCE text from both name lookups.
		assertEquals("INVALID REFERENCE", Variantes.getVarName(5321));
		assertEquals("AVANT X", Variantes.getDeviceName(Variantes.REF_532180));
		assertEquals("INVALID REFERENCE", Variantes.getDeviceName(532190));
		assertTrue(Variantes.isSupported(Variantes.REF_532123));
		assertFalse(Variantes.isSupported(532190));
		assertTrue(Variantes.hasSatelite(Variantes.REF_532113));
		assertFalse(Variantes.hasSatelite(Variantes.REF_532121));
		assertTrue(Variantes.hasCATV(Variantes.REF_532181));
		assertFalse(Variantes.hasCATV(Variantes.REF_532131));
		assertTrue(Variantes.hasTuner(Variantes.REF_532132));
		assertFalse(Variantes.hasTuner(Variantes.REF_532111));
		// References can share a file: 532103 uses 532131's and 532181 uses 532180's. 532182 has
		// its own file, and an unknown reference gets a name built from its number.
		assertEquals("config_532131.xml", Variantes.getConfigFile(Variantes.REF_532103));
		assertEquals("config_532180.xml", Variantes.getConfigFile(Variantes.REF_532181));
		assertEquals("config_532182.xml", Variantes.getConfigFile(Variantes.REF_532182));
		assertEquals("config_532190.xml", Variantes.getConfigFile(532190));
		assertTrue(Variantes.hasAutosearch(Variantes.REF_532132));
		assertFalse(Variantes.hasAutosearch(Variantes.REF_532131));
		// 532132 counts one filter fewer than 532131.
		assertEquals(31, Variantes.getNumFilters(Variantes.REF_532132));
		assertEquals(32, Variantes.getNumFilters(Variantes.REF_532131));
		// For 532182 the VHF minimum depends on the second argument: 7 for 1 and 2 for 0.
		assertEquals(7, Variantes.get_VHF_min(Variantes.REF_532182, 1));
		assertEquals(2, Variantes.get_VHF_min(Variantes.REF_532182, 0));
		assertEquals(5, Variantes.get_VHF_min(Variantes.REF_532131, 1));
		// 532180 reaches VHF channel 13 where 532131 stops at 12.
		assertEquals(13, Variantes.get_VHF_max(Variantes.REF_532180, 0));
		assertEquals(12, Variantes.get_VHF_max(Variantes.REF_532131, 0));
		assertEquals(14, Variantes.get_UHF_min(Variantes.REF_532181, 0));
		assertEquals(21, Variantes.get_UHF_min(Variantes.REF_532101, 0));
		assertEquals(60, Variantes.get_UHF_max(Variantes.REF_532131, 0));
		assertEquals(48, Variantes.get_UHF_max(Variantes.REF_532113, 0));
		// Among the UHF maximums, 60 is the fallback for an unknown reference, 532113 stops at 48,
		// and 532182 at 51.
		assertEquals(51, Variantes.get_UHF_max(Variantes.REF_532182, 0));
		assertEquals(60, Variantes.get_UHF_max(532190, 0));
		// The Americas reference allows equalizer 8 against 5, and satellite equalizer 20 against
		// 15.
		assertEquals(8, Variantes.get_UHF_EQ_max(Variantes.REF_532180));
		assertEquals(5, Variantes.get_UHF_EQ_max(Variantes.REF_532131));
		assertEquals(31, Variantes.get_SAT_AT_max(Variantes.REF_532182));
		assertEquals(20, Variantes.get_SAT_EQ_max(Variantes.REF_532182));
		assertEquals(15, Variantes.get_SAT_EQ_max(Variantes.REF_532131));
		assertTrue(Variantes.is_LATAM_USA(Variantes.REF_532180));
		assertFalse(Variantes.is_LATAM_USA(Variantes.REF_532133));
		assertTrue(Variantes.hasDAB(Variantes.REF_532123));
		assertFalse(Variantes.hasDAB(Variantes.REF_532132));
	}
}
