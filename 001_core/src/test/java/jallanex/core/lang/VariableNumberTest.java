/*
 * Checks the mutable number classes. Their arithmetic wraps like Java's primitive operators, and
 * constructors and setValue that take another variable number narrow with primitive casts.
 * compareTo and equals follow the wrapper classes' rules for NaN, signed zero and mismatched
 * types.
 */
package jallanex.core.lang;

import static org.junit.Assert.*;

import org.junit.Test;

public class VariableNumberTest {

  @Test
  public void arithmeticWraps() {
    VariableShort s = new VariableShort((short) 32767);
    assertEquals(-32768, s.add((short) 1));
    assertEquals(32767, s.decrement());
    assertEquals(-32768, s.increment());
    s.setValue((short) 300);
    // 300 * 300 = 90000, and truncating to a short leaves 90000 - 65536 = 24464.
    assertEquals(24464, s.multiply((short) 300));
    VariableLong l = new VariableLong(Long.MAX_VALUE);
    assertEquals(Long.MIN_VALUE, l.increment());
    // l holds Long.MIN_VALUE after the increment, and MIN_VALUE / -1 overflows back to MIN_VALUE,
    // as in Java's long division.
    assertEquals(Long.MIN_VALUE, l.divide(-1));
    assertEquals(Double.POSITIVE_INFINITY, new VariableDouble(1).divide(0), 0);
  }

  @Test
  public void fromAnotherVariableNumber() {
    // Narrowing 70000 to a short gives 70000 - 65536 = 4464, and the double 2.9 truncates to 2.
    assertEquals(4464, new VariableShort(new VariableLong(70000)).shortValue());
    assertEquals(2L, new VariableLong(new VariableDouble(2.9)).longValue());
    assertEquals(0.1f, new VariableFloat(new VariableDouble(0.1)).floatValue(), 0);
    VariableDouble d = new VariableDouble(0);
    d.setValue(new VariableShort((short) -5));
    assertEquals(-5.0, d.doubleValue(), 0);
  }

  @Test
  public void compareToAndEquals() {
    assertTrue(new VariableShort((short) -32768).compareTo(new VariableShort((short) 32767)) < 0);
    assertTrue(new VariableLong(Long.MIN_VALUE).compareTo(new VariableLong(Long.MAX_VALUE)) < 0);
    // As with Double.equals, NaN equals NaN and 0.0 differs from -0.0, and -0.0f orders before
    // 0.0f.
    assertEquals(new VariableDouble(Double.NaN), new VariableDouble(Double.NaN));
    assertNotEquals(new VariableDouble(0.0), new VariableDouble(-0.0));
    assertTrue(new VariableFloat(-0.0f).compareTo(new VariableFloat(0.0f)) < 0);
    assertEquals(new VariableLong(5).hashCode(), new VariableLong(5).hashCode());
    // Different classes are never equal even with the same value, and compareTo across classes
    // throws ClassCastException.
    assertNotEquals(new VariableShort((short) 1), new VariableLong(1));
    assertThrows(ClassCastException.class, () -> new VariableLong(1).compareTo(new VariableDouble(1)));
  }
}
