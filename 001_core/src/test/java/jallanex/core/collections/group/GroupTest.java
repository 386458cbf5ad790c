/*
 * Exercises the Group multi-map implementations and the GroupUtils wrappers through the shared
 * Group interface. Each test builds a group with fill from a flat key/value array and then checks
 * get, size, toString, equality and hash codes. List-backed groups must keep duplicate values,
 * set-backed ones drop them, and the linked variants must report keys and values in insertion
 * order. Singleton and unmodifiable views must throw UnsupportedOperationException on every
 * mutation path, and serialized copies must stay equal and still accept additions.
 */
package jallanex.core.collections.group;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;

import org.junit.Test;

import jallanex.core.collections.Group;

public class GroupTest {

  /**
   * Reads kv as alternating key and value, so kv must have even length; an odd length makes kv[i +
   * 1] throw ArrayIndexOutOfBoundsException. It returns the same group, so construction and
   * filling fit in one expression.
   */
  private static Group fill(Group g, Object[] kv) {
    for (int i = 0; i < kv.length; i += 2) {
      g.add(kv[i], kv[i + 1]);
    }
    return g;
  }

  /**
   * Two values under "k" and one under "j", giving tests a group with one multi-value key.
   */
  private static final Object[] KV = {"k", "a", "k", "b", "j", "c"};

  @Test
  public void hashListGroupKeepsDuplicatesInOrder() {
    Group g = fill(new HashListGroup(), new Object[] {"a", 1, "a", 1, "a", 2});
    assertEquals(Arrays.asList(1, 1, 2), g.get("a"));
    assertEquals(3, g.size("a"));
    // remove with a value takes out only one of the two equal 1s, so the list becomes [1, 2].
    assertTrue(g.remove("a", 1));
    assertEquals("{a=[1, 2]}", g.toString());
    // Adding to the clone, both under an existing key and under a new one, must leave the original
    // unchanged, so clone must not share its value collections with the source.
    Group c = (Group) ((HashListGroup) g).clone();
    assertEquals(g, c);
    c.add("a", 3);
    c.add("b", 4);
    assertEquals("{a=[1, 2]}", g.toString());
  }

  @Test
  public void hashSetGroupDropsDuplicates() {
    Group g = fill(new HashSetGroup(), new Object[] {"a", 1, "a", 1, "a", 2});
    assertEquals(2, g.size("a"));
    assertEquals(new HashSet(Arrays.asList(1, 2)), g.get("a"));
  }

  @Test
  public void linkedGroupsKeepInsertionOrder() {
    // Key 30 is added twice with "z" and key 5 gets two different values, so list variants keep
    // "z" twice while set variants keep it once; keys must stay in first-insertion order 30, 20,
    // 10, 5.
    Object[] kv = {30, "z", 20, "y", 10, "x", 5, "w", 5, "v", 30, "z"};
    // Covers the default, capacity, capacity-and-load-factor and copy constructors; the copy
    // constructor must keep the source's order.
    Group[] gs = {fill(new LinkedHashListGroup(), kv), fill(new LinkedHashSetGroup(), kv),
        new LinkedHashListGroup(fill(new LinkedHashListGroup(4), kv)), fill(new LinkedHashSetGroup(4, 0.75f), kv)};
    for (Group g : gs) {
      assertEquals(Arrays.asList(30, 20, 10, 5), new ArrayList(g.keySet()));
      assertEquals(Arrays.asList("w", "v"), new ArrayList(g.get(5)));
    }
    assertEquals("{30=[z, z], 20=[y], 10=[x], 5=[w, v]}", gs[0].toString());
    assertEquals("{30=[z], 20=[y], 10=[x], 5=[w, v]}", gs[1].toString());
  }

  @Test
  public void singletonGroupIsFixedAndEqualsLikeGroups() {
    Group s = GroupUtils.singletonGroup("k", new Object[] {"a", "b"});
    assertEquals(Arrays.asList("a", "b"), new ArrayList(s.get("k")));
    assertThrows(UnsupportedOperationException.class, () -> s.add("k", "c"));
    assertThrows(UnsupportedOperationException.class, () -> s.get("k").add("c"));
    assertThrows(UnsupportedOperationException.class, () -> {
      Iterator i = s.iterator("k");
      i.next();
      i.remove();
    });
    Group h = fill(new HashListGroup(), new Object[] {"k", "a", "k", "b"});
    // Array and list arguments to singletonGroup must build equal groups, and equality with a
    // HashListGroup holding the same values must hold in both directions with equal hash codes;
    // reversing the value order makes a different group.
    assertEquals(s, GroupUtils.singletonGroup("k", Arrays.asList("a", "b")));
    assertEquals(s, h);
    assertEquals(h, s);
    assertEquals(h.hashCode(), s.hashCode());
    assertNotEquals(s, GroupUtils.singletonGroup("k", new Object[] {"b", "a"}));
  }

  @Test
  public void unmodifiableGroupRefusesChanges() {
    Group h = fill(new HashListGroup(), KV);
    Group u = GroupUtils.unmodifiableGroup(h);
    assertEquals(h, u);
    assertEquals(u, h);
    assertEquals(u.get("k"), Arrays.asList("a", "b"));
    assertThrows(UnsupportedOperationException.class, () -> u.add("k", "x"));
    assertThrows(UnsupportedOperationException.class, () -> u.remove("k"));
    assertThrows(UnsupportedOperationException.class, () -> u.get("k").add("x"));
    assertThrows(UnsupportedOperationException.class, () -> u.get("k").iterator().remove());
    assertThrows(UnsupportedOperationException.class, () -> u.keySet().remove("k"));
    assertThrows(UnsupportedOperationException.class, () -> u.entrySet().clear());
    // Even the values collection reached through an entry from the iterator must refuse clear.
    assertThrows(UnsupportedOperationException.class, () -> ((Group.Entry) u.iterator().next()).getValues().clear());
    // Failed mutations through the view must leave the backing group untouched.
    assertEquals(fill(new HashListGroup(), KV), h);
  }

  @Test
  public void groupsOfOtherTypesWithSameContentAreEqual() {
    Group h = fill(new HashListGroup(), KV);
    Group l = fill(new LinkedHashListGroup(), KV);
    assertEquals(h, l);
    assertEquals(l, h);
    assertEquals(h.hashCode(), l.hashCode());
    // One extra value under an existing key is enough to break equality.
    l.add("j", "d");
    assertNotEquals(h, l);
  }

  @Test
  public void groupsSurviveSerialization() throws Exception {
    Group[] gs = {fill(new HashListGroup(), KV), fill(new LinkedHashSetGroup(), KV)};
    for (Group g : gs) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      new ObjectOutputStream(bytes).writeObject(g);
      Group r = (Group) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
      assertEquals(g, r);
      assertEquals(g.toString(), r.toString());
      // The deserialized group must still be modifiable: "k" goes from two values to three.
      r.add("k", "z");
      assertEquals(3, r.size("k"));
    }
  }
}
