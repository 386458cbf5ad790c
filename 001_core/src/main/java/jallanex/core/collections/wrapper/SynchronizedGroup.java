/*
 * Serializes access to a Group: each Group method is overridden as synchronized and delegates to
 * WrappedGroup, so all calls share this wrapper's monitor. The lock is the wrapper, not the
 * wrapped group, so code that still holds the group itself bypasses it.
 */
package jallanex.core.collections.wrapper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import jallanex.core.collections.Group;

/**
 * Every call runs synchronized on this wrapper. Iterators and views handed out are not guarded,
 * so callers walking them synchronize on the wrapper themselves.
 */
public class SynchronizedGroup extends WrappedGroup {

  /**
   * The group is kept by reference, not copied; only calls made through this wrapper are locked.
   */
  public SynchronizedGroup(Group group) {
    super(group);
  }

  public synchronized void clear() {
    super.clear();
  }

  public synchronized boolean isEmpty() {
    return super.isEmpty();
  }

  public synchronized boolean add(Object key) {
    return super.add(key);
  }

  public synchronized boolean add(Object key, Object value) {
    return super.add(key, value);
  }

  public synchronized boolean addAll(Object key, Collection value) {
    return super.addAll(key, value);
  }

  public synchronized void addAll(Group g) {
    super.addAll(g);
  }

  public synchronized Iterator iterator() {
    return super.iterator();
  }

  public synchronized Iterator iterator(Object key) {
    return super.iterator(key);
  }

  public synchronized Collection get(Object key) {
    return super.get(key);
  }

  public synchronized Collection remove(Object key) {
    return super.remove(key);
  }

  public synchronized boolean remove(Object key, Object value) {
    return super.remove(key, value);
  }

  public synchronized boolean containsKey(Object key) {
    return super.containsKey(key);
  }

  public synchronized boolean containsValue(Object key, Object value) {
    return super.containsValue(key, value);
  }

  public synchronized Set keySet() {
    return super.keySet();
  }

  public synchronized Set entrySet() {
    return super.entrySet();
  }

  public synchronized int size() {
    return super.size();
  }

  public synchronized int size(Object key) {
    return super.size(key);
  }

  public synchronized int hashCode() {
    return super.hashCode();
  }

  /**
   * Only this wrapper's monitor is held; the other object is read without taking its lock.
   */
  public synchronized boolean equals(Object o) {
    return super.equals(o);
  }

  public synchronized String toString() {
    return super.toString();
  }
}
