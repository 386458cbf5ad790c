/*
 * Holds exactly one key and its values as a fixed group. The constructor copies the values into a
 * new ArrayList, which SingletonEntry wraps in an UnmodifiableCollection, and every mutator throws
 * UnsupportedOperationException. Queries compare the argument with the single key using equals and
 * answer from the one entry. keySet and entrySet are lazily built Collections.singleton sets, and
 * equals runs the same check as AbstractMapGroup.
 */
package jallanex.core.collections.group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import jallanex.core.collections.Group;
import jallanex.core.collections.wrapper.UnmodifiableCollection;

public class SingletonGroup implements Group, Serializable {

  private static final long serialVersionUID = 1874733670601283635L;

  private final Entry entry;
  
  /**
   * Copying into a new ArrayList means later changes to the caller's collection are not seen; a
   * null collection fails here, in the ArrayList constructor.
   */
  public SingletonGroup(Object key, Collection values) {
    entry = new SingletonEntry(key, new ArrayList(values));
  }

  public boolean add(Object key) {
    throw new UnsupportedOperationException();
  }

  public boolean add(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  public void addAll(Group g) {
    throw new UnsupportedOperationException();
  }

  public boolean addAll(Object key, Collection c) {
    throw new UnsupportedOperationException();
  }

  public Collection remove(Object key) {
    throw new UnsupportedOperationException();
  }

  public boolean remove(Object key, Object value) {
    throw new UnsupportedOperationException();
  }

  public void clear() {
    throw new UnsupportedOperationException();
  }

  /**
   * Built on first use and transient, so after deserialization they are rebuilt from entry.
   */
  private transient Set keySet = null;
  private transient Set entrySet = null;
  
  public Set keySet() {
    if(keySet == null) {
      keySet = Collections.singleton(entry.getKey());
    }
    return keySet;
  }

  public Set entrySet() {
    if(entrySet == null) {
      entrySet = Collections.singleton(entry);
    }
    return entrySet;
  }

  public Collection get(Object key) {
    // A null or non-matching key gives null, because the comparison is made on the stored key.
    return entry.getKey().equals(key) ? entry.getValues() : null;
  }

  public Iterator iterator() {
    return entrySet().iterator();
  }

  /**
   * A non-matching key returns null here, not an empty iterator.
   */
  public Iterator iterator(Object key) {
    return entry.getKey().equals(key) ? entry.getValues().iterator() : null;
  }

  public boolean isEmpty() {
    return false;
  }

  public boolean containsKey(Object key) {
    return entry.getKey().equals(key);
  }

  public boolean containsValue(Object key, Object value) {
    if(entry.getKey().equals(key) && entry.getValues().contains(value)) {
      return true;
    }
    return false;
  }

  public int size() {
    return 1;
  }

  public int size(Object key) {
    return entry.getKey().equals(key) ? entry.getValues().size() : 0;
  }

  /**
   * Equals the sum AbstractMapGroup computes over its entries, here taken over the single entry.
   */
  public int hashCode() {
    return entry.hashCode();
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof Group)) {
      return false;
    }
    Group t = (Group) o;
    // Since size is always 1, only a group with exactly one key can be equal.
    if (t.size() != size()) {
      return false;
    }

    return entrySet().equals(t.entrySet());
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("{");
    buf.append(entry.getKey());
    buf.append('=');
    buf.append(entry.getValues());
    buf.append("}");
    return buf.toString();
  }

  /**
   * An inner entry that keeps the wrapped copy, with equals and hashCode following the same rules
   * as SimpleEntry, so it can match entries from map-based groups.
   */
  private class SingletonEntry implements Entry, Serializable {
    private static final long serialVersionUID = -787602226179661703L;
    
    private final Object key;
    private final Collection values;
    
    SingletonEntry(Object key, Collection values) {
      this.key = key;
      this.values = new UnmodifiableCollection(values);
    }

    public Object getKey() {
      return key;
    }

    public Collection getValues() {
      return values;
    }

    public int hashCode() {
      return key.hashCode() + values.hashCode();
    }

    public boolean equals(Object o) {
      if(this == o) {
	return true;
      }
      if(o == null || ! (o instanceof Entry)) {
	return false;
      }
      Entry e = (Entry)o;
      if(!key.equals(e.getKey()) || !values.equals(e.getValues())) {
        return false;
      }
      return true;
    }

    public String toString() {
      return new StringBuffer().append(key).append("=").append(values).toString();
    }
  }
}
