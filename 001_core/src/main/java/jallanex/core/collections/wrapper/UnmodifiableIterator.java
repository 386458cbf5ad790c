/*
 * Blocks Iterator.remove, which always throws; the other calls delegate to the wrapped iterator.
 */
package jallanex.core.collections.wrapper;

import java.util.Iterator;

/**
 * Reads pass through; remove throws UnsupportedOperationException.
 */
public class UnmodifiableIterator extends WrappedIterator {

  public UnmodifiableIterator(Iterator i) {
    super(i);
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
