/*
 * Loads property files from the class path into CELProperties, with and without an explicit
 * charset, and checks the resulting values, the key order and the failure of an unresolvable
 * import. The load helper closes the stream in finally, even when loading throws.
 */
package jallanex.core.util;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class CELPropertiesTest {
	
	private static CELProperties load(String name, String charset) throws IOException {
		CELProperties p = new CELProperties();
		InputStream in = CELPropertiesTest.class.getResourceAsStream("/" + name);
		try {
			if (charset == null) {
				p.load(in);
			} else {
				p.load(in, charset);
			}
		} finally {
			in.close();
		}
		return p;
	}
	
	@Test
	public void loadDefaultCharset() throws IOException {
		CELProperties p = load("p1.properties", null);
		assertEquals("\u3042", p.getProperty("a"));
		assertEquals("x=1", p.getProperty("n"));
		assertEquals("a:b\"c", p.getProperty("s"));
		assertEquals("V", p.getProperty("r"));
		// A name that begins with $ is not stored as a property, under either spelling.
		assertNull(p.getProperty("$v"));
		assertNull(p.getProperty("v"));
		assertEquals("d", p.getProperty("zz", "d"));
		// toMap holds the keys in the order a, n, s, r, without the $-prefixed entry.
		assertEquals("[a, n, s, r]", p.toMap().keySet().toString());
	}
	
	@Test
	public void loadCharset() throws IOException {
		CELProperties p = load("p2.properties", "UTF-8");
		assertEquals("\u3042", p.getProperty("u"));
		// no unicode escapes when a charset is given.
		assertEquals("\\u3042", p.getProperty("e"));
	}
	
	@Test(expected = IOException.class)
	public void importMissingClass() throws IOException {
		// An @import that names a class that cannot be found makes the load fail with IOException.
		new CELProperties().load(new ByteArrayInputStream("@import=no.Such".getBytes()));
	}
}
