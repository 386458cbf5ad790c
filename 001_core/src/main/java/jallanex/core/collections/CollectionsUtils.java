package jallanex.core.collections;

import java.util.Collection;
import java.util.Iterator;

import jallanex.core.collections.wrapper.WrappedCollection;

public class CollectionsUtils {

  public static Collection wrappedCollection(Collection coll) {
    return new WrappedCollection(coll);
  }

  /**
   * Adds every remaining element of the iterator to the collection.
   * 
   * @param c target collection
   * @param elements elements to add
   * @return the target collection
   */
  public static Collection addAll(Collection c, Iterator elements) {
    // Consumes the iterator until it is exhausted. The result of each add is ignored, so elements
    // a Set rejects as duplicates are dropped silently.
    while (elements.hasNext()) {
      c.add(elements.next());
    }
    return c;
  }

}
