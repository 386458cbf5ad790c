package jallanex.core.util.cel;

import java.util.Iterator;

/**
 * CEL variable context.<br>
 */
public interface CELContext {
  /**
   * Iterator of the variable names.
   */
  Iterator nameIterator();

  Object getValue(String name);

  /**
   * @return the old value.
   */
  Object setValue(String name,Object value);

  boolean containsName(String name);
}
