package jallanex.core.collections.wrapper;

import java.util.Iterator;

/**
 * Hands every call to the wrapped iterator, so callers see only Iterator and not its own type.
 */
public class WrappedIterator implements Iterator {

  protected final Iterator iterator;

  public WrappedIterator(Iterator i) {
    iterator = i;
  }

  public boolean hasNext() {
    return iterator.hasNext();
  }

  public Object next() {
    return iterator.next();
  }

  public void remove() {
    iterator.remove();
  }

  public boolean equals(Object o) {
    return o == this || iterator.equals(o);
  }

  public int hashCode() {
    return iterator.hashCode();
  }

  public String toString() {
    return iterator.toString();
  }
}
