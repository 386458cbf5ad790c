/*
 * Tests that SequenceUtils.asSequence returns live views. set writes into the backing array or
 * list and returns the old value. size and get follow later list growth, and bad indexes raise the
 * backing type's exception.
 */
package jallanex.core.collections;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SequenceUtilsTest {

  @Test
  public void viewsWriteThrough() {
    Object[] a = {"a", "b"};
    Sequence s = SequenceUtils.asSequence(a);
    assertEquals("b", s.set(1, "c"));
    assertEquals("c", a[1]);
    assertEquals("a", s.get(0));
    assertEquals(2, s.size());
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.get(2));
    List l = new ArrayList();
    l.add("x");
    Sequence t = SequenceUtils.asSequence(l);
    assertEquals("x", t.set(0, "y"));
    l.add("z");
    assertEquals("[y, z] 2 z", l + " " + t.size() + " " + t.get(1));
    assertThrows(IndexOutOfBoundsException.class, () -> t.set(2, "w"));
  }
}
