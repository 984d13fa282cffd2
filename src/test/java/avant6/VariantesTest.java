/*
 * Checks the static lookups that Variantes answers for each reference, including what they give
 * for an unknown number. 5326 and 532602 are not supported.
 */
package avant6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** avant6.Variantes: the reference tables. */
class VariantesTest {

	@Test
	void lookups_by_reference() {
		assertEquals("AVANT 6", Variantes.getDeviceName(Variantes.REF_532603));
		// An unknown reference gets the text INVALID REFERENCE, not an exception.
		assertEquals("INVALID REFERENCE", Variantes.getDeviceName(5326));
		assertTrue(Variantes.isSupported(Variantes.REF_532601));
		assertFalse(Variantes.isSupported(532602));
		// 532603 shares 532601's configuration file, while an unknown reference gets a file name
		// built from its number.
		assertEquals("config_532601.xml", Variantes.getConfigFile(Variantes.REF_532603));
		assertEquals("config_5326.xml", Variantes.getConfigFile(5326));
		assertEquals(20, Variantes.getNumFilters(Variantes.REF_532601));
		// 532603 counts 21 filters, one more than its 20 VHF/UHF filters.
		assertEquals(21, Variantes.getNumFilters(Variantes.REF_532603));
		assertEquals(20, Variantes.getNumFiltersVUHF(Variantes.REF_532603));
		assertTrue(Variantes.hasDAB(Variantes.REF_532603));
		assertFalse(Variantes.hasDAB(Variantes.REF_532601));
		assertEquals(60, Variantes.get_UHF_max(Variantes.REF_532601));
		assertEquals(48, Variantes.get_UHF_max(Variantes.REF_532603));
		// An unknown reference falls back to a UHF maximum of 60.
		assertEquals(60, Variantes.get_UHF_max(5326));
	}
}
