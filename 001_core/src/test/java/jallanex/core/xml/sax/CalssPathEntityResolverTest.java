/*
 * Checks that CalssPathEntityResolver answers entity requests with the DTD at the class-path
 * location given to its constructor. The document is then parsed with the DTD's entities and
 * default attribute values, without fetching the declared system id. A missing resource raises
 * IOException naming the path.
 */
package jallanex.core.xml.sax;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class CalssPathEntityResolverTest {

  @Test
  public void resolvesDtdFromClassPath() throws Exception {
    final StringBuffer sb = new StringBuffer();
    XMLReader r = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
    // the system id is ignored: the DTD comes from the class path
    r.setEntityResolver(new CalssPathEntityResolver("jallanex/core/xml/sax/note.dtd"));
    r.setContentHandler(new DefaultHandler() {
      public void startElement(String uri, String local, String name, Attributes atts) {
        sb.append(atts.getValue("lang")).append(':');
      }
      public void characters(char[] ch, int start, int length) {
        sb.append(ch, start, length);
      }
    });
    r.parse(new InputSource(new StringReader(
        "<!DOCTYPE note SYSTEM \"http://nowhere.invalid/note.dtd\"><note>&who;</note>")));
    // The document sets no lang attribute and defines no entities, so "ja" and the text for &who;
    // can only come from the class-path DTD.
    assertEquals("ja:jallanex", sb.toString());
  }

  @Test
  public void missingDtdIsIOException() throws Exception {
    CalssPathEntityResolver r = new CalssPathEntityResolver("no/such.dtd");
    // The public id is null and the system id differs from the configured path; the message names
    // the configured path only.
    IOException e = assertThrows(IOException.class, () -> r.resolveEntity(null, "note.dtd"));
    assertEquals("not find dtd path:no/such.dtd", e.getMessage());
  }
}
