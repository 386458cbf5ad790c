package jallanex.core.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

/**
 * Basic DecimalFormat wrapper class.
 * this class by DecimalFormat class to handle by more secure and
 * easier to handle.<br>
 */
public class DecimalUtils {

	/**
	 * Like parse(Locale, String, String) and Locale.getDefault().
	 * @param text input text.
	 * @param pattern pattern string.
	 * @return OK then number object else null.
	 * @see #parse(Locale, String, String)
	 * @see #parse(DecimalFormatSymbols, String, String)
	 */
	public static Number parse(String text, String pattern) {
		// Locale.getDefault() is read on every call.
		return parse(Locale.getDefault(), text, pattern);
	}
	
	/** Like parse with locale symbols.
	 * @param locale format locale.
	 * @param text input text.
	 * @param pattern pattern string.
	 * @return OK then number object else null.
	 * @see #parse(String, String)
	 * @see #parse(DecimalFormatSymbols, String, String)
	 */
	public static Number parse(Locale locale, String text, String pattern) {
		return parse(new DecimalFormatSymbols(locale), text, pattern);
	}	
	
	/**
	 * Pattern syntax string to number instance.<br>
	 * (number to text, is use format method)<br>
	 * <ul>
	 *  <li>number to text : <i>is use format method</i>.</li>
	 *  <li>text to number : <b>is use parse method</b>.</li>
	 * </ul>
	 * @param symbols decimal format symbols.
	 * @param text input text.
	 * @param pattern pattern syntax string.
	 * @return OK then number object else null.
	 * @see #parse(String, String)
	 * @see #parse(Locale, String, String)
	 */
	public static Number parse(DecimalFormatSymbols symbols,
			String text, String pattern) {
		try {
			// An invalid pattern throws IllegalArgumentException here. That is not caught, so it
			// propagates instead of giving null.
			DecimalFormat fmt = new DecimalFormat(pattern, symbols);
			// Only a leading number is parsed. For example, "12abc" with "#,##0" gives 12, and
			// text with no leading number gives null. The result is a Long when the value is
			// integral and fits, otherwise a Double.
			return fmt.parse(text);
		} catch (ParseException ex) {
			return null;
		}
	}
	
	/**
	 * Number format. (like format(Locale, long, String)
	 * and Locale.getDefault())
	 * @param number target number.
	 * @param pattern number syntax.
	 * @return formated string.
	 * @see #format(Locale, long, String)
	 * @see #format(DecimalFormatSymbols, long, String)
	 * @see #parse(String, String)
	 */
	public static String format(long number, String pattern) {
		return format(Locale.getDefault(), number, pattern);		
	}
	
	/**
	 * Number format.
	 * @param locale format locale.
	 * @param number target number.
	 * @param pattern number syntax.
	 * @return formated string.
	 * @see #format(Locale, double, String)
	 * @see #format(DecimalFormatSymbols, double, String)
	 * @see #parse(Locale, String, String)
	 */
	public static String format(Locale locale, long number,
			String pattern) {
		DecimalFormat fmt = new DecimalFormat(pattern,
				new DecimalFormatSymbols(locale));
		// The pattern must be valid, otherwise the DecimalFormat constructor throws
		// IllegalArgumentException.
		return fmt.format(number);
	}
	
	/**
	 * Number format.
	 * use DecimalFormatSymbols.
	 * @param symbols decimal format symbols.
	 * @param number format number.
	 * @param pattern number syntax string.
	 * @return formated string.
	 * @see #format(Locale, long, String)
	 * @see #format(Locale, double, String)
	 * @see #parse(DecimalFormatSymbols, String, String)
	 */
	public static String format(DecimalFormatSymbols symbols,
			long number, String pattern) {
		DecimalFormat fmt = new DecimalFormat(pattern, symbols);
		return fmt.format(number);
	}
	
	/**
	 * Number format. (like format(Locale, double, String)
	 * and Locale.getDefault())
	 * @param number target number.
	 * @param pattern number syntax.
	 * @return formated string.
	 * @see #format(Locale, long, String)
	 * @see #parse(String, String)
	 */
	public static String format(double number, String pattern) {
		return format(Locale.getDefault(), number, pattern);		
	}
	
	/**
	 * Number format.
	 * @param locale format locale.
	 * @param number target number.
	 * @param pattern number syntax.
	 * @return formated string.
	 * @see #format(Locale, long, String)
	 * @see #parse(Locale, String, String)
	 */
	public static String format(Locale locale, double number,
			String pattern) {
		DecimalFormat fmt = new DecimalFormat(pattern,
				new DecimalFormatSymbols(locale));
		// DecimalFormat rounds HALF_EVEN by default, so format(2.5, "0") gives "2" and format(3.5,
		// "0") gives "4".
		return fmt.format(number);
	}
	
	/**
	 * Number format.
	 * use DecimalFormatSymbols.
	 * @param symbols decimal format symbols.
	 * @param number format number.
	 * @param pattern number syntax string.
	 * @return formated string.
	 * @see #format(Locale, long, String)
	 * @see #format(Locale, double, String)
	 * @see #parse(DecimalFormatSymbols, String, String)
	 */
	public static String format(DecimalFormatSymbols symbols,
			double number, String pattern) {
		DecimalFormat fmt = new DecimalFormat(pattern, symbols);
		return fmt.format(number);
	}
	
	/**
	 * check number string.<br>
	 * parse number by pattern and locale default.
	 * @param num number candidate string.
	 * @param pattern number pattern.
	 * @return ok then true else false.
	 * @see #isDecimal(Locale, CharSequence, String)
	 * @see #isDecimal(DecimalFormatSymbols, CharSequence, String)
	 */
	public static boolean isDecimal(CharSequence num, String pattern) {
		return isDecimal(Locale.getDefault(), num, pattern);
	}
	
	/** check number string.<br>
	 * parse number by pattern and locale.
	 * @param locale number locale.
	 * @param num number candidate string.
	 * @param pattern number pattern.
	 * @return ok then true else false.
	 * @see #isDecimal(CharSequence, String)
	 * @see #isDecimal(DecimalFormatSymbols, CharSequence, String)
	 */
	public static boolean isDecimal(Locale locale, CharSequence num,
			String pattern) {
		return isDecimal(new DecimalFormatSymbols(locale), num, pattern);
	}
	
	/**
	 * check number string.<br>
	 * use DecimalForatSymbols.
	 * @param symbols decimal format symbols.
	 * @param num number candidate string.
	 * @param pattern number pattern.
	 * @return ok then true else false.
	 * @see #isDecimal(CharSequence, String)
	 * @see #isDecimal(Locale, CharSequence, String)
	 * @see #parse(DecimalFormatSymbols, String, String)
	 */
	public static boolean isDecimal(DecimalFormatSymbols symbols,
			CharSequence num, String pattern) {
		// A null candidate is never a number.
		if (num == null) {
			return false;
		} else {
			try {
				DecimalFormat fmt = new DecimalFormat(pattern,
					symbols);
				// Succeeds when a leading number parses, so "12abc" counts as a decimal. An empty
				// string fails.
				fmt.parse(num.toString());
				return true;
			} catch (ParseException e) {
				return false;
			}
		}
	}

	/**
	 * check number string.<br>
	 * pater match to number candidate.
	 * @param num number candidate string.
	 * @param patterns number pattern candidate.
	 * @return ok then true else false.
	 * @see #isDecimal(Locale, CharSequence, String[])
	 * @see #isDecimal(DecimalFormatSymbols, CharSequence, String[])
	 */
	public static boolean isDecimal(CharSequence num, String[] patterns) {
		return isDecimal(Locale.getDefault(), num, patterns);
	}
	
	/**
	 * check number string.<br>
	 * pater match to number candidate.
	 * @param locale number locale.
	 * @param num number candidate string.
	 * @param patterns number pattern candidate.
	 * @return ok then true else false.
	 * @see #isDecimal(CharSequence, String)
	 * @see #isDecimal(DecimalFormatSymbols, CharSequence, String[])
	 */
	public static boolean isDecimal(Locale locale, CharSequence num,
			String[] patterns) {
		return isDecimal(new DecimalFormatSymbols(locale), num, patterns);
	}
	
	/**
	 * check number string.<br>
	 * pater match to number candidate.
	 * use DecimalForatSymbols.
	 * @param symbols decimal format symbols.
	 * @param num number candidate string.
	 * @param patterns number pattern candidate.
	 * @return ok then true else false.
	 * @see #isDecimal(CharSequence, String)
	 * @see #isDecimal(Locale, CharSequence, String)
	 * @see #parse(DecimalFormatSymbols, String, String)
	 */
	public static boolean isDecimal(DecimalFormatSymbols symbols,
			CharSequence num, String[] patterns) {
		if (num == null) {
			return false;
		} else {
			final String snum = num.toString();
			// One formatter is reused. applyPattern replaces the pattern while the symbols set
			// above stay in place.
			final DecimalFormat fmt = new DecimalFormat();
			fmt.setDecimalFormatSymbols(symbols);
			for (int i = 0; i < patterns.length; i++) {
				try {
					// An invalid pattern throws IllegalArgumentException out of the loop instead
					// of being skipped. Unlike DateUtils, there is no length check.
					fmt.applyPattern(patterns[i]);
					fmt.parse(snum);
					return true;
				} catch (ParseException ex) {
					continue;
				}
			}
		}
		// Also false for an empty patterns array.
		return false;
	}
}
