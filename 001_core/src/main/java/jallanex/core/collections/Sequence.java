/*
 * Minimal indexed view with get, set and size.
 */
package jallanex.core.collections;

public interface Sequence {
  public Object get(int index);
  public Object set(int index, Object element);
  public int size();
}
