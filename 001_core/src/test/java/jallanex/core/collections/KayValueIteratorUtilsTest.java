/*
 * Tests the KayValueIterator factories. Each one steps through keys with next() and exposes the
 * current key and value. Their sources are flat key/value arrays, indexed lists, parallel key and
 * value arrays, strided records, a default value, maps and groups. setValue must write back into
 * the source map, array or list. Misuse must fail with the standard iterator and argument
 * exceptions.
 */
package jallanex.core.collections;

import static org.junit.Assert.*;
import static jallanex.core.collections.KayValueIteratorUtils.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.Test;

import jallanex.core.collections.group.HashListGroup;

public class KayValueIteratorUtilsTest {

  /**
   * Collects pairs in visit order; each key returned by next() must also equal getKey(), so the
   * resulting string checks both order and pairing.
   */
  private static String drain(KayValueIterator i) {
    Map m = new LinkedHashMap();
    while (i.hasNext()) {
      Object k = i.next();
      assertEquals(k, i.getKey());
      m.put(k, i.getValue());
    }
    return m.toString();
  }

  @Test
  public void iteratorKinds() {
    Object[] kv = {"a", "1", "b", "2"};
    assertEquals("{a=1, b=2}", drain(segmentKayValueIterator(kv)));
    // An index iterator uses positions as keys, so four elements give keys 0 to 3.
    assertEquals("{0=a, 1=1, 2=b, 3=2}", drain(indexKayValueIterator(Arrays.asList(kv))));
    assertEquals("{a=x, b=y}", drain(indexMappingKayValueIterator(new Object[] {"a", "b"}, new Object[] {"x", "y"})));
    // records of 3 from index 1, key at offset 2, value at 0; the incomplete tail is dropped
    Object[] rec = {"-", "1", "-", "a", "2", "-", "b", "3"};
    // The record at 1 takes key rec[3]=a and value rec[1]=1, and the record at 4 takes rec[6]=b
    // and rec[4]=2; the record at 7 has only one element, so size is 2.
    KayValueIterator i = segmentKayValueIterator(rec, 1, 3, 2, 0);
    assertEquals(2, i.size());
    assertEquals("{a=1, b=2}", drain(i));
    assertEquals("{1=d, 2=d}", drain(defaultValueKayValueIterator(new Object[] {Integer.valueOf(1), Integer.valueOf(2)}, "d")));
    Group g = new HashListGroup();
    g.add("g", "1");
    g.add("g", "2");
    // A group gives each key once, and its value is the collection of all values added under that
    // key.
    i = asKayValueIterator(g);
    assertEquals("g", i.next());
    assertEquals(Arrays.asList(new Object[] {"1", "2"}), new ArrayList((Collection) i.getValue()));
    assertEquals(0, emptyKayValueIterator().size());
    assertFalse(emptyKayValueIterator().hasNext());
  }

  @Test
  public void setValueWritesThrough() {
    Map map = new HashMap();
    map.put("k", "v");
    KayValueIterator i = asKayValueIterator(map);
    i.next();
    // setValue returns the previous value, the way Map.Entry.setValue does.
    assertEquals("v", i.setValue("w"));
    Object[] arr = {"a", "b"};
    i = indexKayValueIterator(arr);
    i.next();
    i.next();
    assertEquals("b", i.setValue("c"));
    List values = new ArrayList(Arrays.asList(new Object[] {"x"}));
    i = indexMappingKayValueIterator(Arrays.asList(new Object[] {"k"}), values);
    i.next();
    i.setValue("y");
    Object[] kv = {"-", "k", "1"};
    // Records of 2 start at index 1, with the key at offset 0 and the value at offset 1, so
    // setValue writes kv[2] and leaves kv[0] as it was.
    i = segmentKayValueIterator(kv, 1, 2, 0, 1);
    i.next();
    i.setValue("3");
    assertEquals("w c y", map.get("k") + " " + arr[1] + " " + values.get(0));
    assertEquals("[-, k, 3]", Arrays.asList(kv).toString());
  }

  @Test
  public void errors() {
    List list = new ArrayList(Arrays.asList(new Object[] {"a", "b"}));
    KayValueIterator i = indexKayValueIterator(list);
    // There is no current entry before the first next(), so getValue fails; remove is not
    // supported at all.
    assertThrows(IllegalStateException.class, () -> i.getValue());
    assertThrows(UnsupportedOperationException.class, () -> i.remove());
    i.next();
    list.add("c");
    // Adding to the list after next() makes the later getValue fail fast.
    assertThrows(ConcurrentModificationException.class, () -> i.getValue());
    KayValueIterator kv = segmentKayValueIterator(new Object[] {"a", "1"});
    assertThrows(IllegalStateException.class, () -> kv.getKey());
    kv.next();
    assertThrows(NoSuchElementException.class, () -> kv.next());
    assertThrows(NoSuchElementException.class, () -> emptyKayValueIterator().next());
    // A group's values cannot be replaced through its iterator.
    assertThrows(UnsupportedOperationException.class, () -> asKayValueIterator(new HashListGroup()).setValue("x"));
    // An odd-length key/value array is rejected when the iterator is built.
    assertThrows(IllegalArgumentException.class, () -> segmentKayValueIterator(new Object[] {"a"}));
    // A start index of 2 on a two-element array leaves no room for any record, and this throws
    // instead of giving an empty iterator.
    assertThrows(IllegalArgumentException.class, () -> segmentKayValueIterator(new Object[] {"a", "b"}, 2, 2, 0, 1));
    // Key and value arrays of different lengths are rejected.
    assertThrows(IllegalArgumentException.class, () -> indexMappingKayValueIterator(new Object[] {"a"}, new Object[0]));
  }
}
