/*
 * Checks Boxing's mapping between primitive and wrapper classes, the boxing and unboxing of single
 * values and arrays, and asList, which wraps an array as a List that reads and writes the array
 * itself.
 */
package jallanex.core.lang;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class BoxingTest {

  @Test
  public void classes() {
    assertEquals(Integer.class, Boxing.boxClass(int.class));
    assertEquals(Void.class, Boxing.boxClass(void.class));
    assertEquals(char.class, Boxing.unboxClass(Character.class));
    // Each direction rejects a class of the other kind with IllegalArgumentException, and a null
    // class gives NullPointerException.
    assertThrows(IllegalArgumentException.class, () -> Boxing.boxClass(Integer.class));
    assertThrows(IllegalArgumentException.class, () -> Boxing.unboxClass(int.class));
    assertThrows(NullPointerException.class, () -> Boxing.unboxClass(null));
  }

  @Test
  public void valuesAndArrays() {
    // assertSame shows that boxing reuses cached instances for these small values; 128 is only
    // compared by equality.
    assertSame(Boxing.box(-128), Boxing.box(-128));
    assertEquals(Integer.valueOf(128), Boxing.box(128));
    assertSame(Boxing.box((byte) 127), Boxing.box((byte) 127));
    assertEquals(Long.valueOf(-129), Boxing.box(-129L));
    assertEquals(Character.valueOf('\u00ff'), Boxing.box('\u00ff'));
    // The two-argument unbox substitutes the default for null, while the one-argument form throws;
    // the array form replaces each null element, giving {1, 7}.
    assertEquals(7, Boxing.unbox((Integer) null, 7));
    assertThrows(NullPointerException.class, () -> Boxing.unbox((Long) null));
    assertArrayEquals(new int[] {1, 7}, Boxing.unbox(new Integer[] {1, null}, 7));
    assertArrayEquals(new Short[] {(short) -1, (short) 200}, Boxing.box(new short[] {-1, 200}));
  }

  @Test
  public void asListWritesThrough() {
    int[] a = {1, 2};
    List l = Boxing.asList((Object) a);
    assertEquals(Integer.valueOf(1), l.set(0, Integer.valueOf(5)));
    assertEquals(5, a[0]);
    a[1] = 9;
    assertEquals(Integer.valueOf(9), l.get(1));
    // indexOf matches by equals, so a Long 9 is not found among Integer elements, and set with a
    // Long fails with ClassCastException.
    assertEquals(1, l.indexOf(Integer.valueOf(9)));
    assertEquals(-1, l.indexOf(Long.valueOf(9)));
    assertThrows(ClassCastException.class, () -> l.set(0, Long.valueOf(1)));
    String[] s = {"x"};
    Boxing.asList((Object) s).set(0, "y");
    assertEquals("y", s[0]);
    // A non-array argument is rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> Boxing.asList("x"));
  }
}
