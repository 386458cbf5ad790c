/*
 * Checks DecimalUtils parse, format and isDecimal against DecimalFormat patterns in a given
 * locale. Whole numbers come back as Long and fractional ones as Double. Parsing reads only a
 * leading number and returns null when there is none, and an invalid pattern raises
 * IllegalArgumentException.
 */
package jallanex.core.util;

import static org.junit.Assert.*;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.junit.Test;

public class DecimalUtilsTest {

	private static final Locale US = Locale.US;

	@Test
	public void parse() {
		assertEquals(Double.valueOf(1234.5), DecimalUtils.parse(US, "1,234.5", "#,##0.0"));
		// In the German locale '.' is the grouping separator, so "1.234" is 1234.
		assertEquals(Long.valueOf(1234), DecimalUtils.parse(Locale.GERMANY, "1.234", "#,##0"));
		// only a leading number is read
		assertEquals(Long.valueOf(12), DecimalUtils.parse(US, "12abc", "#,##0"));
		assertNull(DecimalUtils.parse(US, "abc", "#,##0"));
		assertThrows(IllegalArgumentException.class, () -> DecimalUtils.parse(US, "1", "0.0.0"));
	}

	@Test
	public void format() {
		assertEquals("1,234,567", DecimalUtils.format(US, 1234567L, "#,##0"));
		assertEquals("1.234,50", DecimalUtils.format(Locale.GERMANY, 1234.5, "#,##0.00"));
		// Rounding is half-even: 2.5 goes to 2 and 3.5 to 4.
		assertEquals("2 4", DecimalUtils.format(US, 2.5, "0") + " " + DecimalUtils.format(US, 3.5, "0"));
		assertEquals("007", DecimalUtils.format(new DecimalFormatSymbols(US), 7L, "000"));
	}

	@Test
	public void isDecimal() {
		// Like parse, isDecimal accepts a leading number followed by other text; with several
		// patterns, one match is enough.
		assertTrue(DecimalUtils.isDecimal(US, "12abc", "#"));
		assertFalse(DecimalUtils.isDecimal(US, "", "#"));
		assertFalse(DecimalUtils.isDecimal(US, null, "#"));
		String[] ps = {"#", "x#"};
		assertTrue(DecimalUtils.isDecimal(US, "x1", ps));
		assertFalse(DecimalUtils.isDecimal(US, "y1", ps));
		assertFalse(DecimalUtils.isDecimal(US, null, ps));
		assertFalse(DecimalUtils.isDecimal(US, "1", new String[0]));
	}
}
