/*
 * Checks how Parameters handles repeated names, and that Parameters and ModifiableParameters
 * round-trip through Java serialization with equal content and order. A repeated name keeps only
 * its last value and moves to where it last appeared, so index lookup, toString and equality all
 * see the collapsed order.
 */
package jallanex.core.collections.params;

import static org.junit.Assert.*;

import java.io.*;

import org.junit.Test;

public class BaseParametersTest {

  @Test
  public void repeatedNameKeepsLastValueAtLastPlace() {
    Parameters p = new Parameters(new Object[] {"a", "1", "a", "2"});
    assertEquals("{a=2}", p.toString());
    assertEquals(1, p.size());
    p = new Parameters(new Object[] {"a", "1", "b", "2", "b", "3"});
    assertEquals("{a=1, b=3}", p.toString());
    assertEquals(2, p.size());
    // "a" is first at index 0 and then repeated after "b", so it ends at index 1 with value 3, and
    // the order becomes b, a.
    p = new Parameters(new Object[] {"a", 1, "b", 2, "a", 3});
    assertEquals("{b=2, a=3}", p.toString());
    assertEquals(2, p.size());
    assertEquals(1, p.getIndex("a"));
    assertEquals(3, p.getValue("a"));
    assertEquals(new Parameters(new Object[] {"b", 2, "a", 3}), p);
    assertEquals(new Parameters(new Object[] {"b", 2, "a", 3}).hashCode(), p.hashCode());
  }

  @Test
  public void parametersSurviveSerialization() throws Exception {
    Object[] kv = {"a", "1", "b", 2};
    Object[] ps = {new Parameters(kv), new ModifiableParameters(kv)};
    for (Object p : ps) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      new ObjectOutputStream(bytes).writeObject(p);
      Object r = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
      assertEquals(p, r);
      assertEquals("{a=1, b=2}", r.toString());
      // getValue on the base type must return the Integer 2 itself, not its string form.
      assertEquals(2, ((BaseParameters) r).getValue("b"));
    }
  }
}
