/*
 * Gives read-only access to a Group: mutators throw, and each object handed out that could change
 * the group is wrapped on the way out. Entries come from an entrySet view whose iterator wraps
 * each one, and iterator() reuses that view, so both paths give read-only entries. The group stays
 * live, so direct changes to it show through.
 */
package jallanex.core.collections.wrapper;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import jallanex.core.collections.Group;

/**
 * Reads pass through; every change throws UnsupportedOperationException. Value collections,
 * iterators, the key set and the entries handed out are read-only as well.
 */
public class UnmodifiableGroup extends WrappedGroup {

  public UnmodifiableGroup(Group group) {
    super(group);
  }

  public void clear() {
    throw new UnsupportedOperationException();
  }

  public boolean add(Object key) {
    throw new UnsupportedOperationException();
  }

  public boolean add(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  public boolean addAll(Object key, Collection value) {
    throw new UnsupportedOperationException();
  }

  public void addAll(Group g) {
    throw new UnsupportedOperationException();
  }

  public Collection remove(Object key) {
    throw new UnsupportedOperationException();
  }

  public boolean remove(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  public Iterator iterator() {
    // Unlike WrappedGroup, this iterates entrySet(), so each element is an UnmodifiableEntry
    // rather than what group.iterator() returns.
    return entrySet().iterator();
  }

  public Iterator iterator(Object key) {
    Iterator i = group.iterator(key);
    // A null iterator for an absent key is passed on as null, not wrapped.
    return i == null ? null : new UnmodifiableIterator(i);
  }

  public Collection get(Object key) {
    Collection c = group.get(key);
    return c == null ? null : new UnmodifiableCollection(c);
  }

  public Set keySet() {
    // The JDK wrapper blocks removal through the key set and its iterator.
    return Collections.unmodifiableSet(group.keySet());
  }

  /**
   * The set's own changes go through its iterator and so throw.
   */
  public Set entrySet() {
    final Set entries = group.entrySet();
    // AbstractSet builds contains, equals and the rest from iterator and size, and its add throws
    // UnsupportedOperationException by default.
    return new AbstractSet() {
      public Iterator iterator() {
        return new UnmodifiableIterator(entries.iterator()) {
          public Object next() {
            return new UnmodifiableEntry((Entry) super.next());
          }
        };
      }

      public int size() {
        return entries.size();
      }
    };
  }

  /**
   * Hands out the values read-only and otherwise acts as the wrapped entry.
   */
  private static class UnmodifiableEntry implements Entry {
    private final Entry entry;

    UnmodifiableEntry(Entry entry) {
      this.entry = entry;
    }

    public Object getKey() {
      return entry.getKey();
    }

    public Collection getValues() {
      return new UnmodifiableCollection(entry.getValues());
    }

    public boolean equals(Object o) {
      // The identity test keeps an entry equal to itself; any other object is compared the way the
      // wrapped entry compares it.
      return o == this || entry.equals(o);
    }

    public int hashCode() {
      return entry.hashCode();
    }

    public String toString() {
      return entry.toString();
    }
  }
}
