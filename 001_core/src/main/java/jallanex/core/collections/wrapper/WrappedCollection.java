package jallanex.core.collections.wrapper;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * Hands every call to the wrapped collection, so callers see only Collection and not its own
 * type.
 */
public class WrappedCollection implements Collection, Serializable {

  private static final long serialVersionUID = -3390185465327604128L;

  protected final Collection collection;

  public WrappedCollection(Collection c) {
    collection = c;
  }

  public int size() {
    return collection.size();
  }

  public boolean isEmpty() {
    return collection.isEmpty();
  }

  public boolean contains(Object o) {
    return collection.contains(o);
  }

  public Iterator iterator() {
    return collection.iterator();
  }

  public Object[] toArray() {
    return collection.toArray();
  }

  public Object[] toArray(Object[] a) {
    return collection.toArray(a);
  }

  public boolean add(Object o) {
    return collection.add(o);
  }

  public boolean remove(Object o) {
    return collection.remove(o);
  }

  public boolean containsAll(Collection c) {
    return collection.containsAll(c);
  }

  public boolean addAll(Collection c) {
    return collection.addAll(c);
  }

  public boolean removeAll(Collection c) {
    return collection.removeAll(c);
  }

  public boolean retainAll(Collection c) {
    return collection.retainAll(c);
  }

  public void clear() {
    collection.clear();
  }

  /**
   * Another wrapper is compared by what it wraps, so wrapped value collections of different
   * groups (an UnmodifiableCollection and a WrappedList, say) are equal both ways.
   */
  public boolean equals(Object o) {
    while (o instanceof WrappedCollection) {
      o = ((WrappedCollection) o).collection;
    }
    return collection.equals(o);
  }

  public int hashCode() {
    return collection.hashCode();
  }

  public String toString() {
    return collection.toString();
  }
}
