/*
 * Forwards each Group method unchanged to the Group given at construction. It serves as the base
 * for the synchronized and read-only wrappers, which override methods and reach the target through
 * the protected group field. It keeps no state of its own, so the wrapper and the group always
 * show the same contents.
 */
package jallanex.core.collections.wrapper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import jallanex.core.collections.Group;

/**
 * Hands every call to the wrapped group, so callers see only Group and not its own type.
 */
public class WrappedGroup implements Group {

  /**
   * Subclasses use this field directly to get around their own overrides; for example,
   * UnmodifiableGroup wraps what group.get returns.
   */
  protected final Group group;

  public WrappedGroup(Group group) {
    this.group = group;
  }

  public void clear() {
    group.clear();
  }

  public boolean isEmpty() {
    return group.isEmpty();
  }

  public boolean add(Object key) {
    return group.add(key);
  }

  public boolean add(Object key, Object value) {
    return group.add(key, value);
  }

  public boolean addAll(Object key, Collection value) {
    return group.addAll(key, value);
  }

  public void addAll(Group g) {
    group.addAll(g);
  }

  public Iterator iterator() {
    return group.iterator();
  }

  public Iterator iterator(Object key) {
    return group.iterator(key);
  }

  public Collection get(Object key) {
    return group.get(key);
  }

  public Collection remove(Object key) {
    return group.remove(key);
  }

  public boolean remove(Object key, Object value) {
    return group.remove(key, value);
  }

  public boolean containsKey(Object key) {
    return group.containsKey(key);
  }

  public boolean containsValue(Object key, Object value) {
    return group.containsValue(key, value);
  }

  public Set keySet() {
    return group.keySet();
  }

  public Set entrySet() {
    return group.entrySet();
  }

  public int size() {
    return group.size();
  }

  public int size(Object key) {
    return group.size(key);
  }

  public int hashCode() {
    return group.hashCode();
  }

  public boolean equals(Object o) {
    // The identity check makes a wrapper equal to itself, whatever the wrapped group's equals
    // returns for it.
    return o == this || group.equals(o);
  }

  public String toString() {
    return group.toString();
  }
}
