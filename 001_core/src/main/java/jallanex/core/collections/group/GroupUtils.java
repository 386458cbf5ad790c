/*
 * Static factories for Group instances: singletonGroup builds a one-key SingletonGroup, and its
 * array form turns the values into a list first, while the other three methods pass the given
 * group to the wrapper class of the same name.
 */
package jallanex.core.collections.group;

import java.util.Arrays;
import java.util.Collection;

import jallanex.core.collections.Group;
import jallanex.core.collections.wrapper.SynchronizedGroup;
import jallanex.core.collections.wrapper.UnmodifiableGroup;
import jallanex.core.collections.wrapper.WrappedGroup;

public class GroupUtils {

  public static Group unmodifiableGroup(Group g) {
    return new UnmodifiableGroup(g);
  }
  
  public static Group singletonGroup(Object key, Object[] values) {
    return new SingletonGroup(key, Arrays.asList(values));
  }
  
  public static Group singletonGroup(Object key, Collection values) {
    return new SingletonGroup(key, values);
  }

  public static Group synchronizedGroup(Group group) {
    return new SynchronizedGroup(group);
  }

  public static Group wrappedGroup(Group group) {
    return new WrappedGroup(group);
  }
}
