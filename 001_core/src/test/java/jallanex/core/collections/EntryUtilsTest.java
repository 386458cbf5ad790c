/*
 * Tests that EntryUtils entries work as map keys. Array entries compare by element values and
 * element type. Identity array entries compare their elements by reference. An identity entry
 * compares the array itself by reference.
 */
package jallanex.core.collections;

import static org.junit.Assert.*;
import static jallanex.core.collections.EntryUtils.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class EntryUtilsTest {

  /**
   * Builds new arrays on each call, so later lookups can match only by content; index 7 holds the
   * Object array.
   */
  private static Entry[] entries() {
    return new Entry[] {arrayEntry(new byte[] {1, -1}), arrayEntry(new short[] {1, 2}), arrayEntry(new int[] {1, 2}),
        arrayEntry(new long[] {1L << 32, -1}), arrayEntry(new float[] {1f, 2f}), arrayEntry(new double[] {1, 2}),
        arrayEntry(new boolean[] {true, false}), arrayEntry(new Object[] {"a", null})};
  }

  @Test
  public void arrayEntriesAreMapKeysByValue() {
    Map m = new HashMap();
    Entry[] keys = entries();
    for (int i = 0; i < keys.length; i++) {
      m.put(keys[i], Integer.valueOf(i));
    }
    Entry[] others = entries();
    for (int i = 0; i < others.length; i++) {
      assertEquals(Integer.valueOf(i), m.get(others[i]));
    }
    assertEquals(keys.length, m.size());
    // A distinct String object with the same text still finds index 7, so Object elements are
    // compared with equals.
    assertEquals(Integer.valueOf(7), m.get(arrayEntry(new Object[] {new String("a"), null})));
    // same sum of elements, other order, other length or other element type: no match
    assertNull(m.get(arrayEntry(new int[] {2, 1})));
    assertNull(m.get(arrayEntry(new int[] {1, 2, 0})));
    assertNull(m.get(arrayEntry(new long[] {1, 2})));
    assertNull(m.get(arrayEntry(new Object[] {null, "a"})));
    assertThrows(NullPointerException.class, () -> arrayEntry((int[]) null));
  }

  @Test
  public void identityEntries() {
    String a = "a";
    Object[] arr = {a};
    assertEquals(identityArrayEntry(arr), identityArrayEntry(new Object[] {a}));
    assertEquals(identityArrayEntry(arr).hashCode(), identityArrayEntry(new Object[] {a}).hashCode());
    assertNotEquals(identityArrayEntry(arr), identityArrayEntry(new Object[] {new String(a)}));
    // An identity entry of an array equals the value entry of that same array, while a second
    // array holding the same element does not match it.
    assertEquals(identityEntry(arr), arrayEntry(arr));
    assertNotEquals(identityEntry(arr), identityEntry(new Object[] {a}));
    assertThrows(NullPointerException.class, () -> identityEntry(null));
  }
}
