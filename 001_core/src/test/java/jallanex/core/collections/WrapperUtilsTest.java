/*
 * Tests the wrapper and iterator helpers. Wrappers forward calls, including equals, hashCode and
 * toString, to the wrapped collection or iterator while hiding its concrete type. Array iterators
 * box primitive elements. A composite iterator chains its parts and skips null and empty ones.
 */
package jallanex.core.collections;

import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

public class WrapperUtilsTest {

  @Test
  public void wrappersPassCallsThroughAndHideTheType() {
    List list = new ArrayList(Arrays.asList("a", "b"));
    Collection c = CollectionsUtils.wrappedCollection(list);
    // The wrapped ArrayList is no longer seen as a List, yet equality with the list holds in both
    // directions.
    assertFalse(c instanceof List);
    c.add("c");
    assertEquals(Arrays.asList("a", "b", "c"), list);
    assertEquals(c, list);
    assertEquals(list.hashCode(), c.hashCode());
    assertEquals("[a, b, c]", c.toString());
    List l = ListUtils.wrappedList(list);
    l.set(0, "x");
    assertEquals(list, l);
    assertEquals(l, list);
    Set s = SetUtils.wrappedSet(new HashSet(list));
    assertEquals(new HashSet(list), s);
    Iterator i = IteratorUtils.wrappedIterator(list.iterator());
    i.next();
    i.remove();
    assertEquals(Arrays.asList("b", "c"), list);
    Iterator u = IteratorUtils.unmodifiableIterator(list.iterator());
    assertEquals("b", u.next());
    assertThrows(UnsupportedOperationException.class, u::remove);
    assertEquals(2, list.size());
  }

  @Test
  public void arrayIteratorHasNextOnlyLooks() {
    Iterator i = IteratorUtils.asIterator(new int[] {1, 2, 3});
    // Calling hasNext a second time does not move the iterator forward.
    assertTrue(i.hasNext());
    assertTrue(i.hasNext());
    assertEquals(1, i.next());
    assertEquals(2, i.next());
    assertEquals(3, i.next());
    assertFalse(i.hasNext());
    assertThrows(NoSuchElementException.class, i::next);
    assertEquals("7", IteratorUtils.toStringArrayIterator(new long[] {7}).next());
  }

  @Test
  public void compositeIteratorSelectsInNext() {
    Iterator i = IteratorUtils.compositeIterator(new Iterator[] {IteratorUtils.asIterator(new Object[] {"a", "b", "c"}),
        null, IteratorUtils.emptyIterator(), IteratorUtils.arrayIterator(new char[] {'d'})});
    List got = new ArrayList();
    // The first next() is called without hasNext, so the composite must choose its current part
    // inside next itself.
    got.add(i.next());
    while (i.hasNext()) {
      got.add(i.next());
    }
    assertEquals(Arrays.asList("a", "b", "c", 'd'), got);
    assertThrows(NoSuchElementException.class, i::next);
  }
}
