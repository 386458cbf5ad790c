/*
 * Adapts arrays and lists to Sequence as live views: reads and writes go straight to the given
 * array or list, and nothing is copied.
 */
package jallanex.core.collections;

import java.util.List;

public class SequenceUtils {
  public static Sequence asSequence(final Object[] src) {
    return new Sequence() {
      public Object get(int index) {
        return src[index];
      }
      
      // Returns the replaced element, matching the List.set contract.
      public Object set(int index, Object element) {
        Object old = src[index];
        src[index] = element;
        return old;
      }
      
      public int size() {
        return src.length;
      }
    };
  }
  
  public static Sequence asSequence(final List src) {
    return new Sequence() {
      public Object get(int index) {
        return src.get(index);
      }
      
      public Object set(int index, Object element) {
        return src.set(index, element);
      }
      
      public int size() {
        return src.size();
      }
    };
  }
}
