/*
 * Checks CELResourceBundle lookup for the msgs bundle. A value comes from the most specific locale
 * that defines it, and lookup falls back through the parent bundles down to the root bundle.
 * getBundle returns the same instance for the same base name and locale. A locale without a bundle
 * falls back to the default locale's bundle before the root.
 */
package jallanex.core.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.Test;

public class CELResourceBundleTest {
	
	private static final Locale JA_JP = new Locale("ja", "JP");
	
	@Test
	public void getBundle() {
		CELResourceBundle b = CELResourceBundle.getBundle("msgs", JA_JP);
		assertEquals("jp", b.getObject("a"));
		assertEquals(Arrays.asList(new Integer[] {1, 2}), b.getObject("j"));
		assertEquals(Integer.valueOf(1), b.getObject("n"));
		// "only" is defined only in the root bundle and is reached through the parent chain.
		assertEquals("root", b.getObject("only"));
		// containsKey also checks the value's type: "x" holds a Long.
		assertTrue(b.containsKey("x", Long.class));
		assertFalse(b.containsKey("x", String.class));
		assertFalse(b.containsKey("zz", Object.class));
		assertEquals("d", b.getObject("zz", "d"));
		List keys = new ArrayList();
		for (Iterator i = b.keyIterator(); i.hasNext();) {
			keys.add(i.next());
		}
		// keyIterator yields each key once across the whole chain, five distinct names in all.
		assertEquals(5, keys.size());
		assertEquals(new HashSet(Arrays.asList(new String[] {"a", "x", "j", "n", "only"})),
			new HashSet(keys));
		assertEquals(JA_JP, b.getLocale());
		// The chain runs ja_JP, then ja, then ROOT, and ends with a null parent.
		assertEquals(Locale.JAPANESE, ((CELResourceBundle) b.parent).getLocale());
		assertEquals(Locale.ROOT, ((CELResourceBundle) b.parent.parent).getLocale());
		assertNull(b.parent.parent.parent);
		assertSame(b, CELResourceBundle.getBundle("msgs", JA_JP, null));
	}
	
	@Test
	public void fallback() {
		Locale def = Locale.getDefault();
		try {
			// FRENCH has no bundle, so lookup falls back to the default locale's bundle; with
			// GERMAN as the default, it ends at ROOT. The default is restored in finally, so other
			// tests keep their locale.
			Locale.setDefault(Locale.JAPANESE);
			assertEquals(Locale.JAPANESE, CELResourceBundle.getBundle("msgs", Locale.FRENCH).getLocale());
			assertEquals(Locale.ROOT, CELResourceBundle.getBundle("msgs", Locale.ROOT).getLocale());
			Locale.setDefault(Locale.GERMAN);
			assertEquals(Locale.ROOT, CELResourceBundle.getBundle("msgs", Locale.FRENCH).getLocale());
		} finally {
			Locale.setDefault(def);
		}
	}
	
	@Test(expected = MissingResourceException.class)
	public void missing() {
		CELResourceBundle.getBundle("nosuch", JA_JP);
	}
}
