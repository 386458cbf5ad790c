/*
 * Adds List's index-based methods to WrappedCollection. Collection methods go through the
 * inherited collection field and List methods through list, and both hold the same object.
 */
package jallanex.core.collections.wrapper;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * Hands every call to the wrapped list, so callers see only List and not its own type.
 */
public class WrappedList extends WrappedCollection implements List {

  private static final long serialVersionUID = 5107349162285338610L;

  /**
   * Holds the same object as the inherited collection field, typed as List so the index methods
   * need no cast.
   */
  protected final List list;

  public WrappedList(List list) {
    super(list);
    this.list = list;
  }

  public boolean addAll(int index, Collection c) {
    return list.addAll(index, c);
  }

  public Object get(int index) {
    return list.get(index);
  }

  public Object set(int index, Object element) {
    return list.set(index, element);
  }

  public void add(int index, Object element) {
    list.add(index, element);
  }

  public Object remove(int index) {
    return list.remove(index);
  }

  public int indexOf(Object o) {
    return list.indexOf(o);
  }

  public int lastIndexOf(Object o) {
    return list.lastIndexOf(o);
  }

  public ListIterator listIterator() {
    // The list iterators and the subList view come straight from the wrapped list and are not
    // wrapped, so changes made through them reach it.
    return list.listIterator();
  }

  public ListIterator listIterator(int index) {
    return list.listIterator(index);
  }

  public List subList(int fromIndex, int toIndex) {
    return list.subList(fromIndex, toIndex);
  }
}
