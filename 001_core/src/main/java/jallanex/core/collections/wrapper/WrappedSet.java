package jallanex.core.collections.wrapper;

import java.util.Set;

/**
 * Hands every call to the wrapped set, so callers see only Set and not its own type.
 */
public class WrappedSet extends WrappedCollection implements Set {

  private static final long serialVersionUID = -6412709837218342905L;

  public WrappedSet(Set set) {
    super(set);
  }
}
