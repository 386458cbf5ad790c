/*
 * Covers building Parameters from a flat name/value array, from a list of the same shape and from
 * a map, lookups by name and by index, and the setters of ModifiableParameters. The
 * ParametersUtils conversions must produce independent copies: changing the source after
 * getParameters or getModifiableParameters does not reach the copy.
 */
package jallanex.core.collections.params;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import jallanex.core.lang.IllegalIdentifierException;

public class ParametersTest {

  @Test
  public void parametersFromArrayListAndMap() {
    Parameters p = new Parameters(new Object[] {"a", "1", "b", null});
    Map m = new LinkedHashMap();
    m.put("a", "1");
    m.put("b", null);
    assertEquals(p, new Parameters(Arrays.asList(new Object[] {"a", "1", "b", null})));
    assertEquals(p, new Parameters(m));
    assertEquals(2, p.size());
    assertEquals("1", p.getValue("a"));
    assertEquals("1", p.getValue(0));
    assertEquals("b", p.getName(1));
    assertEquals(1, p.getIndex("b"));
    assertTrue(p.containsName("b"));
    // A name that is present with a null value returns null, not the default; only an absent name
    // yields the default.
    assertNull(p.getValue("b", "d"));
    assertEquals("d", p.getValue("x", "d"));
    // An index past the end returns null instead of throwing, unlike setValue below.
    assertNull(p.getValue(2));
    assertEquals("{a=1, b=null}", p.toString());
  }

  @Test
  public void modifiableSetValueAndUnknownIdentifiers() {
    ModifiableParameters p = new ModifiableParameters(new Object[] {"a", "1", "b", "2"});
    // setValue returns the previous value, whether the entry is addressed by name or by index.
    assertEquals("1", p.setValue("a", "x"));
    assertEquals("2", p.setValue(1, "y"));
    assertEquals("{a=x, b=y}", p.toString());
    // Unknown names and out-of-range indexes, negative ones included, throw
    // IllegalIdentifierException; the empty modifiable instance rejects even index 0.
    assertThrows(IllegalIdentifierException.class, () -> p.setValue("c", "z"));
    assertThrows(IllegalIdentifierException.class, () -> p.setValue(2, "z"));
    assertThrows(IllegalIdentifierException.class, () -> p.setValue(-1, "z"));
    assertThrows(IllegalIdentifierException.class,
        () -> ParametersUtils.EMPTY_MODIFIABLE_PARAMETERS.setValue(0, "z"));
    assertEquals(2, p.size());
  }

  @Test
  public void parametersUtils() {
    ModifiableParameters m = ParametersUtils.namesModifiableParameters(new Object[] {"x", "y"});
    assertEquals("{x=null, y=null}", m.toString());
    m.setValue("y", "1");
    Parameters copy = ParametersUtils.getParameters(m);
    m.setValue("y", "2");
    // copy was taken while "y" was "1", so the later change to "2" must not show in it.
    assertEquals(ParametersUtils.nameValueParameters(new Object[] {"x", "y"}, new Object[] {null, "1"}), copy);
    ModifiableParameters back = ParametersUtils.getModifiableParameters(copy);
    back.setValue("x", "3");
    assertNull(copy.getValue("x"));
    assertEquals("3", back.getValue(0));
  }
}
