package jallanex.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of properties read in the properties line format. Backslashes other than
 * unicode escapes are kept as written, so values may carry their own escapes.
 */
public abstract class AbstractXProperties {
	
	/**
	 * Default charset, as java.util.Properties reads.
	 */
	protected static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");
	
	/**
	 * Properties in insertion order.
	 */
	protected final Map lookup = new LinkedHashMap();
	
	/**
	 * Read key/value lines and hand each pair to putProperty.
	 * Blank lines and lines beginning with '#' or '!' are skipped;
	 * the key ends at the first '=' or ':'.
	 * @param in input stream (not closed).
	 * @param charset stream charset.
	 * @param unicodeEscape decode \\uXXXX escapes if true.
	 * @exception IOException read error or illegal format.
	 */
	protected void loadImpl(InputStream in, Charset charset, boolean unicodeEscape)
			throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
		String line;
		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.charAt(0) == '#' || line.charAt(0) == '!') {
				continue;
			}
			int eq = line.indexOf('=');
			int colon = line.indexOf(':');
			int i = (eq < 0 || (colon >= 0 && colon < eq)) ? colon : eq;
			String key = (i < 0) ? line : line.substring(0, i).trim();
			String value = (i < 0) ? "" : line.substring(i + 1).trim();
			if (unicodeEscape) {
				key = unescape(key);
				value = unescape(value);
			}
			putProperty(key, value);
		}
	}
	
	private static String unescape(String s) throws IOException {
		if (s.indexOf('\\') < 0) {
			return s;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != '\\' || i + 1 == s.length()) {
				sb.append(c);
			} else if (s.charAt(i + 1) != 'u') {
				// other escapes are kept as written, pair by pair.
				sb.append(c).append(s.charAt(++i));
			} else {
				int v = 0;
				for (int j = i + 2; j < i + 6; j++) {
					int d = (j < s.length()) ? Character.digit(s.charAt(j), 16) : -1;
					if (d < 0) {
						throw new IOException("Malformed \\uxxxx encoding: " + s);
					}
					v = (v << 4) | d;
				}
				sb.append((char) v);
				i += 5;
			}
		}
		return sb.toString();
	}
	
	/**
	 * Put a property read by loadImpl.
	 * @param key key string.
	 * @param value value string.
	 * @exception IOException illegal property.
	 */
	protected abstract void putProperty(String key, String value) throws IOException;
	
	/**
	 * Get a copy of the properties.
	 * @return insertion-ordered map.
	 */
	public Map toMap() {
		return new LinkedHashMap(lookup);
	}
}
