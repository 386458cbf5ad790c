/*
 * Static helpers that wrap a list or drain an iterator into it, returning the same list for
 * chaining.
 */
package jallanex.core.collections;

import java.util.Iterator;
import java.util.List;

import jallanex.core.collections.wrapper.WrappedList;

public class ListUtils {
  public static List wrappedList(List list) {
    return new WrappedList(list);
  }
  
  public static List addAll(List l, Iterator elements) {
    while(elements.hasNext()) {
      l.add(elements.next());
    }
    
    return l;
  }
  
  /**
   * The index moves forward after each insert, so adding a, b at 1 to [x, y] gives [x, a, b, y].
   */
  public static List addAll(List l, int index, Iterator elements) {
    while(elements.hasNext()) {
      l.add(index++, elements.next());
    }
    
    return l;
  }
}
