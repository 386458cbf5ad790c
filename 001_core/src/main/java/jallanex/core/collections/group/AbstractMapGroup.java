/*
 * Stores a multimap in which a Map links each key to an Entry holding that key and a Collection of
 * its values. Subclasses pick the map and, through newEntryCollection, the collection type for
 * each key. The public Group methods reject null keys and then pass the work to protected helpers
 * that look up, create or remove Entry objects in groupMap. Iteration, the entry-set view,
 * hashCode, equals and toString all walk the Entry objects stored as map values, and size counts
 * keys, not values.
 */
package jallanex.core.collections.group;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jallanex.core.collections.Group;
import jallanex.core.collections.IteratorUtils;

public abstract class AbstractMapGroup implements Group, Serializable {

  private static final long serialVersionUID = 8416215367209548174L;

  /**
   * Pairs a key with the live collection it was given, so changes made through getValues show up
   * in the group. Two entries are equal when their keys and value collections are equal, whatever
   * the entry class, and hashCode adds the two hashes to stay consistent with that.
   */
  protected static class SimpleEntry implements Entry, Serializable {
    private static final long serialVersionUID = -5271539820661832476L;

    protected final Object key;
    protected final Collection values;

    protected SimpleEntry(Object k, Collection v) {
      key = k;
      values = v;
    }

    public Object getKey() {
      return key;
    }

    public Collection getValues() {
      return values;
    }

    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || !(o instanceof Entry)) {
        return false;
      }
      Entry e = (Entry) o;
      if (!key.equals(e.getKey()) || !values.equals(e.getValues())) {
        return false;
      }
      return true;
    }

    public int hashCode() {
      return key.hashCode() + values.hashCode();
    }

    public String toString() {
      return new StringBuffer().append(key).append("=").append(values).toString();
    }

  }

  /**
   * Maps each key to its Entry rather than straight to its collection, which is why lookups cast
   * to Entry and containsEntry searches the map's values.
   */
  protected final Map groupMap;
  
  protected AbstractMapGroup(Map groupMap) {
    this.groupMap = groupMap;
  }
  
  //---------------- Group interface -----------------
  public void clear() {
    groupMap.clear();
  }

  public boolean isEmpty() {
    return groupMap.isEmpty();
  }

  public boolean add(Object key) {
    if(key == null) throw new NullPointerException();
    return addEntry(key);
  }

  public boolean add(Object key, Object value) {
    if(key == null) throw new NullPointerException();
    return addEntryValue(key, value);
  }

  public boolean addAll(Object key, Collection c) {
    if(key == null || c == null) throw new NullPointerException();
    return addEntryValues(key, c);
  }

  public void addAll(Group g) {
    if(g == null) throw new NullPointerException();
    addAllEntrys(g);
  }

  public Iterator iterator() {
    return newEntryIterator();
  }

  /**
   * Returns the key's own collection iterator, so its remove edits the group; an absent key gets
   * an empty iterator rather than null.
   */
  public Iterator iterator(Object key) {
    if(key == null) throw new NullPointerException();
    Collection values = getEntryValues(key);
    return values != null ? values.iterator()
      : IteratorUtils.emptyIterator();
  }

  public Collection get(Object key) {
    if(key == null) throw new NullPointerException();
    return getEntryValues(key);
  }

  public Collection remove(Object key) {
    if(key == null) throw new NullPointerException();
    return removeEntryByKey(key);
  }

  public boolean remove(Object key, Object value) {
    if(key == null) throw new NullPointerException();
    return removeValue(key, value);
  }

  public boolean containsKey(Object key) {
    if(key == null) throw new NullPointerException();
    return groupMap.containsKey(key);
  }

  public abstract Object clone();

  public boolean containsValue(Object key, Object value) {
    if(key == null) throw new NullPointerException();
    Collection c = getEntryValues(key);
    return c != null ? c.contains(value) : false;
  }

  public Set keySet() {
    return groupMap.keySet();
  }

  /**
   * Built on the first entrySet call; being transient, it is null again after deserialization and
   * is rebuilt on demand.
   */
  private transient Set entrySet = null;

  public Set entrySet() {
    if (entrySet == null)
      entrySet = new EntrySet(this);

    return entrySet;
  }

  /**
   * A live view: iteration, size, contains, remove and clear all call back into the group, and
   * AbstractSet builds equals and hashCode on top of those.
   */
  private static class EntrySet extends AbstractSet {
    private final AbstractMapGroup group;

    public EntrySet(AbstractMapGroup g) {
      group = g;
    }

    public Iterator iterator() {
      return group.iterator();
    }

    public boolean contains(Object o) {
      if (!(o instanceof Entry))
        return false;
      Entry e = (Entry) o;
      return group.containsEntry(e);
    }

    public boolean remove(Object o) {
      if (!(o instanceof Entry))
        return false;
      Entry e = (Entry) o;
      return group.removeEntry(e);
    }

    public int size() {
      return group.size();
    }

    public void clear() {
      group.clear();
    }

   }

  public int size() {
    return groupMap.size();
  }

  public int size(Object key) {
    if(key == null) throw new NullPointerException();
    Collection c = getEntryValues(key);
    return c != null ? c.size() : 0;
  }

  /**
   * Adds up the entry hashes, so the result does not depend on iteration order; for a SimpleEntry
   * each term is the key hash plus the values hash.
   */
  public int hashCode() {
    int h = 0;
    Iterator i = iterator();
    while (i.hasNext()) {
      h += i.next().hashCode();
    }
    return h;
  }

  /**
   * Comparing key counts first is a cheap check; entrySet equality then uses EntrySet.contains and
   * containsEntry to test that each of the other group's entries equals one held here.
   */
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (!(o instanceof Group)) {
      return false;
    }
    Group t = (Group) o;
    if (t.size() != size()) {
      return false;
    }

    return entrySet().equals(t.entrySet());
  }

  /**
   * Prints key=values pairs inside braces in map iteration order, and writes (this Group) where a
   * key or values object is this group, so a self-reference does not recurse.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("{");

    Iterator i = iterator();
    boolean hasNext = i.hasNext();
    while (hasNext) {
      Entry e = (Entry) i.next();
      Object key = e.getKey();
      Object values = e.getValues();
      buf.append(key == this ? "(this Group)" : key);
      buf.append('=');
      buf.append(values == this ? "(this Group)" : values);
      hasNext = i.hasNext();
      if (hasNext)
        buf.append(", ");
    }

    buf.append("}");
    return buf.toString();
  }

  /**
   * A linear scan of groupMap's values using Entry equals, so its cost grows with the number of
   * keys.
   */
  protected boolean containsEntry(Entry entry) {
    if(entry == null) throw new NullPointerException();
    return groupMap.containsValue(entry);
  }

  /**
   * Removes through the entry iterator, whose remove deletes the mapping from groupMap, and stops
   * at the first match.
   */
  protected boolean removeEntry(Entry entry) {
    if(entry == null) throw new NullPointerException();
    Iterator i = iterator();
    while (i.hasNext()) {
      Entry e = (Entry) i.next();
      if (e.equals(entry)) {
        i.remove();
        return true;
      }
    }
    return false;
  }

  
  protected Entry getEntry(Object key) {
    if(key == null) throw new NullPointerException();
    return (Entry) groupMap.get(key);
  }

  protected Collection getEntryValues(Object key) {
    Entry e = getEntry(key);
    return e == null ? null : e.getValues();
  }

  /**
   * Returns true when the key already had an entry and false when one was just created; adding key
   * a twice gives false, then true.
   */
  protected boolean addEntry(Object key) {
    boolean ret = true;
    Entry e = getEntry(key);
    if(e == null) {
      e = newEntry(key);
      groupMap.put(key, e);
      ret = false;
    }
    return ret;
  }

  protected Collection removeEntryByKey(Object key) {
    Entry e = (Entry)groupMap.remove(key);
    return e == null ? null : e.getValues();
  }

  protected boolean removeValue(Object key, Object value) {
    Collection c = getEntryValues(key);
    return c != null ? c.remove(value) : false;
  }

  /**
   * Creates the entry on demand, giving the same true-if-present result as addEntry, then adds the
   * value; the return does not depend on whether the collection changed.
   */
  protected boolean addEntryValue(Object key, Object value) {
    boolean ret = true;
    Entry e = getEntry(key);
    if(e == null) {
      e = newEntry(key);
      groupMap.put(key, e);
      ret = false;
    }
    e.getValues().add(value);
    return ret;
  }

  protected boolean addEntryValues(Object key, Collection values) {
    boolean ret = true;
    Entry e = getEntry(key);
    if(e == null) {
      e = newEntry(key);
      groupMap.put(key, e);
      ret = false;
    }
    e.getValues().addAll(values);
    return ret;
  }

  /**
   * Merges each entry of g: a key already present gets g's values added to its collection, and a
   * new key gets a fresh collection, so no collection is shared with g.
   */
  protected void addAllEntrys(Group g) {
    Iterator i = g.iterator();
    while (i.hasNext()) {
      Entry entry = (Entry)i.next();
      addEntryValues(entry.getKey(), entry.getValues());
    }
  }

  protected Entry newEntry(Object key) {
    return newEntry(key, newEntryCollection());
  }

  protected Iterator newEntryIterator() {
    return groupMap.values().iterator();
  }

  protected Entry newEntry(Object key, Collection values) {
    return new SimpleEntry(key, values);
  }

  protected abstract Collection newEntryCollection();
}
