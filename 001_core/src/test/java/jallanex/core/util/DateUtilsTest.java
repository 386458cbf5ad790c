/*
 * Checks how DateUtils parses, formats and validates dates. Parsing is strict by default: the text
 * must fill the pattern's field widths, invalid calendar days are rejected, and any failure
 * returns null instead of throwing. Passing false relaxes the width rule. With several patterns
 * each one is tried until one succeeds, and an empty pattern array yields null or false.
 */
package jallanex.core.util;

import static org.junit.Assert.*;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.Test;

public class DateUtilsTest {

	/**
	 * Month 8 is September, because GregorianCalendar months start at 0.
	 */
	private static final Date SEP1 = new GregorianCalendar(2005, 8, 1).getTime();

	@Test
	public void parseOnePattern() {
		assertEquals(SEP1, DateUtils.parse("2005-09-01", "yyyy-MM-dd"));
		// strict: the text must be as long as the pattern
		assertNull(DateUtils.parse("2005-9-1", "yyyy-MM-dd"));
		assertEquals(SEP1, DateUtils.parse("2005-9-1", "yyyy-MM-dd", false));
		// not lenient, and no number where one is due
		assertNull(DateUtils.parse("2005-09-31", "yyyy-MM-dd"));
		assertNull(DateUtils.parse("2005-xx-01", "yyyy-MM-dd"));
		// The pattern-less parse and format use a millisecond pattern and round-trip exactly.
		Date d = DateUtils.parse("2005-09-01 13:02:03.004");
		assertEquals("2005-09-01 13:02:03.004", DateUtils.format(d));
	}

	@Test
	public void parseSeveralPatterns() {
		String[] ps = {"yyyy-MM-dd", "yyyy/MM/dd"};
		assertEquals(SEP1, DateUtils.parse("2005/09/01", ps));
		// "9" and "1" are shorter than MM and dd, so strict parsing fails under both patterns.
		assertNull(DateUtils.parse("2005/9/1", ps));
		assertEquals(SEP1, DateUtils.parse("2005/9/1", ps, false));
		assertNull(DateUtils.parse("2005/09/31", ps));
		assertNull(DateUtils.parse("2005/09/01", new String[0]));
	}

	@Test
	public void format() {
		Calendar c = new GregorianCalendar(2005, 8, 1, 13, 2);
		assertEquals("2005/09/01 13:02", DateUtils.format(c, "yyyy/MM/dd HH:mm"));
		// Formatting a Calendar without a pattern prints seconds and milliseconds, zero here.
		assertEquals("2005-09-01 13:02:00.000", DateUtils.format(c));
		assertEquals("September 1, 2005", DateUtils.format(Locale.US, SEP1, DateFormat.LONG));
		assertEquals("Sep", DateUtils.format(Locale.US, c, "MMM"));
		// A String is not accepted as a date value, and a null value is rejected with
		// IllegalArgumentException, not NullPointerException.
		assertThrows(IllegalArgumentException.class, () -> DateUtils.format("2005-09-01"));
		assertThrows(IllegalArgumentException.class, () -> DateUtils.format(null, "yyyy"));
	}

	@Test
	public void isDate() {
		Locale j = Locale.JAPAN;
		assertTrue(DateUtils.isDate("2005/09/01", "yyyy/MM/dd", j));
		assertFalse(DateUtils.isDate("2005-09-01", "yyyy/MM/dd", j));
		assertFalse(DateUtils.isDate("2005/09/31", "yyyy/MM/dd", j));
		// A digits-only string fails because the pattern's separators are required; null returns
		// false instead of throwing.
		assertFalse(DateUtils.isDate("20050931", "yyyy/MM/dd", j));
		assertFalse(DateUtils.isDate(null, "yyyy/MM/dd", j));
		String[] ps = {"yyyy/MM/dd", "yyyy-MM-dd"};
		assertTrue(DateUtils.isDate("2005-09-01", ps, j));
		assertFalse(DateUtils.isDate("2005-09-01", new String[] {"yyyy/MM/dd"}, j));
		assertFalse(DateUtils.isDate("20050931", ps, j));
		assertFalse(DateUtils.isDate("2005-09-01", new String[0], j));
	}
}
