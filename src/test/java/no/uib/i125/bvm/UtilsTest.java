package no.uib.i125.bvm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest
{
	// A replacement that holds the searched text, or an empty search text, must not loop.
	@Test(timeout = 10000)
	public void replacesEachOccurrenceOnce()
	{
		// Each tab becomes two tabs once, so a\t\tb gets four.
		assertEquals("a\t\t\t\tb", Utils.searchAndReplace("a\t\tb", "\t", "\t\t"));
		assertEquals("ab", Utils.searchAndReplace("ab", "", "x"));
	}
}
