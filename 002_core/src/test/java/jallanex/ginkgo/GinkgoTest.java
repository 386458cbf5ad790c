/*
 * Loads ginkgo.xml from the class path and checks the converted values, the key order that naming
 * scopes produce, and that malformed documents raise GinkgoException with an identifying message
 * fragment. The error cases use a class loader that serves the resource name itself as the XML
 * text whenever the name begins with "<".
 */
package jallanex.ginkgo;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import org.junit.Test;

public class GinkgoTest {

  @Test
  public void values() throws Exception {
    Map m = Ginkgo.load("ginkgo.xml");
    // BigDecimal.equals also compares scale, so the value must keep both fraction digits.
    assertEquals(new BigDecimal("1234.50"), m.get("price"));
    assertEquals(new SimpleDateFormat("yyyy/MM/dd").parse("2005/09/01"), m.get("since"));
    assertEquals(new File("a/b.txt"), m.get("file"));
    assertEquals("v", ((Properties)m.get("conf")).getProperty("k"));
    assertEquals("a<b", ((Pattern)m.get("re")).pattern());
    assertEquals(new URI("http://example.com/a"), m.get("site"));
    assertEquals(new BigInteger("12345"), ((Map)m.get("doc")).get("n"));
  }

  @Test
  public void scopes() {
    Map m = Ginkgo.load("ginkgo.xml");
    // site: public into the document; pub: owner into the document; n stays in doc
    assertEquals("[price, since, file, conf, re, site, pub, own, doc]", m.keySet().toString());
    assertEquals(Collections.singletonMap("site", m.get("site")), m.get("pub"));
    assertEquals(Collections.singletonMap("pub", m.get("pub")), m.get("own"));
    assertEquals("[n]", ((Map)m.get("doc")).keySet().toString());
  }

  /** Serves a resource named "<..." as that very document. */
  private static final ClassLoader STRINGS = new ClassLoader(GinkgoTest.class.getClassLoader()) {
    public InputStream getResourceAsStream(String name) {
      // Any other name falls back to the parent loader, so ordinary class path resources still
      // resolve.
      return name.startsWith("<") ? new ByteArrayInputStream(name.getBytes())
          : super.getResourceAsStream(name);
    }
  };

  @Test
  public void errors() {
    String[][] cases = {
      {"<g><bigDecimal>1,2x</bigDecimal></g>", "BigDecimal"},
      {"<g><date>2005/09/01</date></g>", "Date"},
      {"<g><properties>none.properties</properties></g>", "path:none"},
      {"<g><properties type='no.Such'>a.properties</properties></g>", "class:no.Such"},
      {"<g><regex>(a</regex></g>", "value:(a"},
      {"<g><uri>a b</uri></g>", "URI"},
      {"<g><unknown/></g>", "unknown"},
      {"<g><file id='a'>x</file><file id='a'>y</file></g>", "id:a"},
    };
    // fail runs only if load returns normally; its AssertionError is not a GinkgoException, so it
    // escapes the catch and fails the test.
    for (int i = 0; i < cases.length; i++) {
      try {
        Ginkgo.load(cases[i][0], STRINGS);
        fail(cases[i][0]);
      } catch (GinkgoException e) {
        // The fragment identifies the failing stage, e.g. "id:a" when the second file reuses id a
        // in the root map.
        assertTrue(e.getMessage(), e.getMessage().contains(cases[i][1]));
      }
    }
  }
}
