/*
 * Makes a collection read-only: each mutator of WrappedCollection is overridden to throw, and the
 * iterator is wrapped. Reads still reach the live collection, so later changes to it show through.
 */
package jallanex.core.collections.wrapper;

import java.util.Collection;
import java.util.Iterator;

/**
 * Reads pass through; every change, also through the iterator, throws
 * UnsupportedOperationException.
 */
public class UnmodifiableCollection extends WrappedCollection {

  private static final long serialVersionUID = 2261842950317426794L;

  public UnmodifiableCollection(Collection c) {
    super(c);
  }

  public Iterator iterator() {
    // Wrapping is what blocks Iterator.remove, which would otherwise reach the collection.
    return new UnmodifiableIterator(collection.iterator());
  }

  public boolean add(Object o) {
    throw new UnsupportedOperationException();
  }

  public boolean remove(Object o) {
    throw new UnsupportedOperationException();
  }

  public boolean addAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  public boolean removeAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  public boolean retainAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  public void clear() {
    throw new UnsupportedOperationException();
  }
}
