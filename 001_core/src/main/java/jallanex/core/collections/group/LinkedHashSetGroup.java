/*
 * A HashSetGroup backed by a LinkedHashMap whose per-key collections are built around
 * LinkedHashSet instead of HashSet. The constructors chain the same way as in the parent, and
 * clone rebuilds an empty group of this class before copying entries in.
 */
package jallanex.core.collections.group;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import jallanex.core.collections.Group;
import jallanex.core.collections.SetUtils;

public class LinkedHashSetGroup extends HashSetGroup {

  private static final long serialVersionUID = 1607712214143695358L;

  public LinkedHashSetGroup() {
    this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
  }

  public LinkedHashSetGroup(int initialCapacity) {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }

  public LinkedHashSetGroup(Group group) {
    this(Math.max((int) (group.size() / DEFAULT_LOAD_FACTOR) + 1, 
		  DEFAULT_INITIAL_CAPACITY), 
	 DEFAULT_LOAD_FACTOR);
    addAll(group);
  }

  public LinkedHashSetGroup(int initialCapacity, float loadFactor) {
    this(initialCapacity, loadFactor, DEFAULT_COLL_INITIAL_CAPACITY);
  }

  public LinkedHashSetGroup(int initialCapacity, float loadFactor,
			    int setInitialCapacity) {
    // Every constructor ends here and backs the group with a LinkedHashMap, so keys iterate and
    // print in the order they were first added.
    this(new LinkedHashMap(initialCapacity, loadFactor));
    this.initialCapacity = initialCapacity;
    this.loadFactor = loadFactor;
    this.collInitialCapacity = setInitialCapacity;
  }

  protected LinkedHashSetGroup(Map groupMap) {
    super(groupMap);
  }

  /**
   * LinkedHashSet iterates in insertion order, so each key's values come back in the order they
   * were first added.
   */
  protected Collection newEntryCollection() {
    return SetUtils.wrappedSet(new LinkedHashSet(collInitialCapacity));
  }

  /**
   * Copies in this group's iteration order, so the clone matches both the key order and the order
   * of each key's values.
   */
  public Object clone() {
    LinkedHashSetGroup result = 
      new LinkedHashSetGroup(initialCapacity, loadFactor, collInitialCapacity);
    result.addAll(this);
    return result;
  }

}
