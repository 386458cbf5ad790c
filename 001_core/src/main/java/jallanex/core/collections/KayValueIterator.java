/*
 * Iterator over keyed items, exposing the current key, value, value replacement and size.
 */
package jallanex.core.collections;

import java.util.Iterator;

public interface KayValueIterator extends Iterator {

  Object next();

  void remove();

  Object getKey();

  Object getValue();

  Object setValue(Object obj);

  int size();
}
