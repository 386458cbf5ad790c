package jallanex.core.util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jallanex.core.helpers.Eval;

/**
 * <p>Utility Class of date class</p>.
 * <p>This class by date class to handle more operations
 * security simplified.</p>.
 */
public class DateUtils {

	/** Default Data Format Value as String else Date parse. */
	public static final String DEFAULT_DATE_FORMAT
		= "yyyy-MM-dd HH:mm:ss.SSS";
	
	/**
	 * Date parse. (DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS")
	 * (strict check)
	 * @param text input string.
	 * @return OK then date object else null.
	 */
	public static Date parse(String text) {
		return parse(text, DEFAULT_DATE_FORMAT, false, true);
	}
	
	/**
	 * Date parse.
	 * (strict check)
	 * @param text input string.
	 * @param pattern pattern string.
	 * @return OK then date object else null.
	 */
	public static Date parse(String text, String pattern) {
		return parse(text, pattern, false, true);
	}
	
	/**
	 * Date parse.
	 * @param text input string.
	 * @param pattern pattern string.
	 * @param strict if true pattern and text can not be consistency then
	 *   <i>not</i> parse.
	 * @return OK then date object else null.
	 */
	public static Date parse(String text, String pattern, boolean strict) {
		return parse(text, pattern, false, strict);
	}
	
	private static Date parse(String text, String pattern,
			boolean lenient, boolean strict) {
		try {
			if (strict) {
				// Strict mode compares only lengths. For example, "yyyy-MM-dd" (10 chars) rejects
				// "2005-9-1" (8 chars) before parsing. Quote characters in the pattern count
				// toward its length.
				if (pattern.length() != text.length()) {
					return null;
				}
			}
			DateFormat fmt = new SimpleDateFormat(pattern);
			// With leniency off, "2005-09-31" fails instead of rolling over to October 1.
			fmt.setLenient(lenient);
			// parse(String) need not consume the whole text, so without the strict length check
			// trailing characters are accepted.
			return fmt.parse(text);
		} catch (ParseException e) {
			return null;
		}		
	}
	
	/**
	 * Like parse(String) plural patterns and strict.<br>
	 * @param text input string.
	 * @param patterns pattern strings.
	 * @return OK then Date object else null.
	 */
	public static Date parse(String text, String[] patterns) {
		return parse(text, patterns, false, true);
	}
	
	/**
	 * Like parse(String) plural patterns.
	 * @param text input string.
	 * @param patterns pattern strings.
	 * @param strict if true pattern and text can not be consistency then
	 *   <i>not</i> parse.
	 * @return OK then Date object else null.
	 */
	public static Date parse(String text, String[] patterns, boolean strict) {
		return parse(text, patterns, false, strict);
	}
	
	private static Date parse(String text, String[] patterns,
			boolean lenient, boolean strict) {
		// One formatter is reused across patterns via applyPattern. The first pattern that parses
		// wins, so pattern order matters.
		final SimpleDateFormat fmt = new SimpleDateFormat();
		fmt.setLenient(lenient);
		int textLen = text.length();
		Date d = null;
		for (int i = 0; i < patterns.length; ++i) {
			// Non-strict mode tries every pattern whatever its length.
			if (!strict || patterns[i].length() == textLen) {
				fmt.applyPattern(patterns[i]);
				try {
					d = fmt.parse(text);
					break;
				} catch (ParseException e) {
					continue;
				}
			}
		}
		// Null when no pattern parsed, including an empty patterns array.
		return d;
	}
	
	/**
	 * Convert format by DEFAULT_DATE_FORMAT ("yyyy-MM-dd HH:mm:ss.SSS").
	 * @param date date or calendar class type.
	 * @return date pattern formated string.
	 * @exception IllegalArgumentException when
	 *	argument date is not java.util.Date or java.util.Calendar type.
	 */
	public static String format(Object date) {
		if (Eval.isOrInstance(date, Date.class, Calendar.class)) {
			// Uses the default locale's symbols with DEFAULT_DATE_FORMAT.
			return format(Locale.getDefault(), date, DEFAULT_DATE_FORMAT);
		} else {
			throw new IllegalArgumentException(
				"argument o is not Date or Calendar :"
					+ date);
		}
	}
	
	/**
	 * Convert format.
	 * @param date date or calendar class type.
	 * @param pattern date format.
	 * @return date pattern formated string.
	 * @exception IllegalArgumentException when
	 *	argument object is not java.util.Date or java.util.Calendar type.
	 */
	public static String format(Object date, String pattern) {
		if (Eval.isOrInstance(date, Date.class, Calendar.class)) {
			return format(Locale.getDefault(), date, pattern);
		} else {
			throw new IllegalArgumentException(
				"argument o is not Date or Calendar :"
					+ date);
		}
	}
	
	/**
	 * Convert format.
	 * @param locale locale.
	 * @param date date or calendar class type.
	 * @param pattern date format.
	 * @return date pattern formated string.
	 * @exception IllegalArgumentException when
	 *	argument date is not java.util.Date or java.util.Calendar type.
	 */
	public static String format(Locale locale, Object date, String pattern) {
		if (Eval.isOrInstance(date, Date.class, Calendar.class)) {
			if (date instanceof Calendar) {
				// Only the instant is kept. The formatter applies the default time zone, not the
				// Calendar's own zone.
				date = ((Calendar) date).getTime();
			}
		} else {
			throw new IllegalArgumentException(
				"argument o is not Date or Calendar :"
					+ date);
		}
		// A new formatter is built per call because SimpleDateFormat instances are not
		// thread-safe.
		final SimpleDateFormat fmt = new SimpleDateFormat(pattern, locale);
		return fmt.format(date);		
	}

	/**
	 * Convert format.
	 * @param locale locale.
	 * @param date date or calendar class type.
	 * @param style of DateFormat.
	 * @return date pattern formated string.
	 * @exception IllegalArgumentException when
	 *	argument date is not java.util.Date or java.util.Calendar type.
	 */
	public static String format(Locale locale, Object date, int style) {
		if (Eval.isOrInstance(date, Date.class, Calendar.class)) {
			if (date instanceof Calendar) {
				date = ((Calendar) date).getTime();
			}
		} else {
			throw new IllegalArgumentException(
				"argument o is not Date or Calendar :"
					+ date);
		}
		// The style must be a DateFormat constant such as SHORT or LONG. Only the date part is
		// formatted, with no time of day.
		final DateFormat fmt = DateFormat.getDateInstance(style, locale);
		return fmt.format(date);
	}
	
	/**
	 * check string to date format pattern date, and fast.<br>
	 * <table><caption></caption>
	 * <tr><td><b>date</b></td><td><b>pattern</b></td>
	 *     <td><b>locale</b></td><td><b>return</b></td></tr>
	 * <tr><td>"2005/09/01"</td><td>"yyyy/MM/dd"</td>
	 *     <td>Locale.JAPAN</td><td>true</td></tr>
	 * <tr><td>"2005-09-01"</td><td>"yyyy/MM/dd"</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * <tr><td>"2005/09/01"</td><td>"yyyy-MM-dd"</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * <tr><td>"20050931"</td><td>"yyyy/MM/dd"</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * </table>
	 * @param date date candidate.
	 * @param pattern date pattern.
	 * @return ok then true else false.
	 * @see #isDate(CharSequence, String, Locale)
	 */
	public static boolean isDate(CharSequence date, String pattern) {
		return isDate(date, pattern, Locale.getDefault());
	}
	
	/**
	 * check string to date format pattern date, and fast.<br>
	 * <table><caption></caption>
	 * <tr><td><b>date</b></td><td><b>pattern</b></td>
	 *     <td><b>locale</b></td><td><b>return</b></td></tr>
	 * <tr><td>"2005/09/01"</td><td>"yyyy/MM/dd"</td>
	 *     <td>Locale.JAPAN</td><td>true</td></tr>
	 * <tr><td>"2005-09-01"</td><td>"yyyy/MM/dd"</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * <tr><td>"2005/09/01"</td><td>"yyyy-MM-dd"</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * <tr><td>"20050931"</td><td>"yyyy/MM/dd"</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * </table>
	 * @param date date candidate.
	 * @param pattern date pattern.
	 * @param locale pattern locale.
	 * @return ok then true else false.
	 * @see #isDate(CharSequence, String[], Locale)
	 */
	public static boolean isDate(CharSequence date, String pattern,
			Locale locale) {
		// A null candidate is never a date.
		if (date == null) {
			return false;
		}
		final String sdate = date.toString();
		// Cheap length check first. For example, "20050931" (8 chars) against "yyyy/MM/dd" (10
		// chars) fails without parsing.
		if (pattern.length() != sdate.length()) {
			return false;
		} else {
			final SimpleDateFormat fmt = new SimpleDateFormat(pattern,
				new DateFormatSymbols(locale));
			// With leniency off, "2005/09/31" is rejected rather than rolled over.
			fmt.setLenient(false);
			try {
				fmt.parse(sdate);
				return true;
			} catch (ParseException ex) {
				return false;
			}
		}
	}
	
	/**
	 * check string to date format pattern date, and fast.<br>
	 * <table><caption></caption>
	 * <tr><td><b>date</b></td><td><b>pattern</b></td>
	 *     <td><b>locale</b></td><td><b>return</b></td></tr>
	 * <tr><td>"2005/09/01"</td>
	 *     <td>["yyyy/MM/dd", "yyyy-MM-dd"]</td>
	 *     <td>Locale.JAPAN</td><td>true</td></tr>
	 * <tr><td>"2005-09-01"</td>
	 *     <td>["yyyy/MM/dd", "yyyy-MM-dd"]</td>
	 *     <td>Locale.JAPAN</td><td>true</td></tr>
	 * <tr><td>"2005-09-01"</td>
	 *     <td>["yyyy/MM/dd"]</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * <tr><td>"20050931"</td>
	 *     <td>["yyyy/MM/dd", "yyyy-MM-dd"]</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * </table>
	 * @param date date candidate.
	 * @param patterns date pattern candidate.
	 * @return ok then true else false.
	 * @see #isDate(CharSequence, String[], Locale)
	 */
	public static boolean isDate(CharSequence date, String[] patterns) {
		return isDate(date, patterns, Locale.getDefault());
	}
	
	/**
	 * check string to date format pattern date, and fast.<br>
	 * <table><caption></caption>
	 * <tr><td><b>date</b></td><td><b>pattern</b></td>
	 *     <td><b>locale</b></td><td><b>return</b></td></tr>
	 * <tr><td>"2005/09/01"</td>
	 *     <td>["yyyy/MM/dd", "yyyy-MM-dd"]</td>
	 *     <td>Locale.JAPAN</td><td>true</td></tr>
	 * <tr><td>"2005-09-01"</td>
	 *     <td>["yyyy/MM/dd", "yyyy-MM-dd"]</td>
	 *     <td>Locale.JAPAN</td><td>true</td></tr>
	 * <tr><td>"2005-09-01"</td>
	 *     <td>["yyyy/MM/dd"]</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * <tr><td>"20050931"</td>
	 *     <td>["yyyy/MM/dd", "yyyy-MM-dd"]</td>
	 *     <td>Locale.JAPAN</td><td>false</td></tr>
	 * </table>
	 * @param date date candidate.
	 * @param patterns date pattern candidate.
	 * @param locale pattern locale.
	 * @return ok then true else false.
	 */
	public static boolean isDate(CharSequence date, String[] patterns,
			Locale locale) {
		if (date == null) {
			return false;
		}
		final int length = patterns.length;
		final String sdate = date.toString();
		final SimpleDateFormat fmt = new SimpleDateFormat();
		fmt.setDateFormatSymbols(new DateFormatSymbols(locale));
		fmt.setLenient(false);
		for (int i = 0; i < length; i++) {
			final String ptrn = patterns[i];
			// Patterns whose length differs from the input are skipped. The first one that parses
			// returns true.
			if (ptrn.length() == sdate.length()) {
				fmt.applyPattern(ptrn);
				try {
					fmt.parse(sdate);
					return true;
				} catch (ParseException e) {
					continue;
				}
			}
		}
		// Also false for an empty patterns array.
		return false;
	}
}
