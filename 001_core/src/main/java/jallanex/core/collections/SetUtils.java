/*
 * Returns the given set behind a WrappedSet, so only Set is visible.
 */
package jallanex.core.collections;

import java.util.Set;

import jallanex.core.collections.wrapper.WrappedSet;

public class SetUtils {
  public static Set wrappedSet(Set set) {
    return new WrappedSet(set);
  }
}
