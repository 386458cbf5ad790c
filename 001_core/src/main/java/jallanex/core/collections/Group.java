/*
 * Declares a mapping from each key to a Collection of values, with add, remove, lookup and size
 * both for the whole group and per key. Inside this interface the simple name Entry means the
 * nested Group.Entry, not the package's Entry type.
 */
package jallanex.core.collections;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Entry:->Collection
 * 
 */
public interface Group {

  void clear();

  boolean isEmpty();

  boolean add(Object key);

  boolean add(Object key, Object value);

  boolean addAll(Object key, Collection value);

  void addAll(Group group);

  Iterator iterator();

  Iterator iterator(Object key);

  Collection get(Object key);

  Collection remove(Object key);

  boolean remove(Object key, Object value);

  boolean containsKey(Object key);

  boolean containsValue(Object key, Object value);

  Set keySet();

  Set entrySet();

  int size();

  int size(Object key);

  int hashCode();

  boolean equals(Object o);

  public interface Entry {

    Object getKey();

    Collection getValues();

    boolean equals(Object o);

    int hashCode();

    String toString();
  }
}
