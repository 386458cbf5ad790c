/*
 * A HashListGroup backed by a LinkedHashMap. It inherits newEntryCollection, so each key's values
 * still go into the ArrayList-based collection, and clone returns this same class.
 */
package jallanex.core.collections.group;

import java.util.LinkedHashMap;
import java.util.Map;

import jallanex.core.collections.Group;

public class LinkedHashListGroup extends HashListGroup {

  private static final long serialVersionUID = 6852330081591896390L;

  public LinkedHashListGroup() {
    this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
  }

  public LinkedHashListGroup(int initialCapacity) {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }

  /**
   * 12 keys give (int)(12 / 0.75) + 1 = 17, which is above the minimum of 16, so 17 is used.
   */
  public LinkedHashListGroup(Group group) {
    this(Math.max((int) (group.size() / DEFAULT_LOAD_FACTOR) + 1, 
		  DEFAULT_INITIAL_CAPACITY), 
	 DEFAULT_LOAD_FACTOR);
    addAll(group);
  }

  public LinkedHashListGroup(int initialCapacity, float loadFactor) {
    this(initialCapacity, loadFactor, DEFAULT_COLL_INITIAL_CAPACITY);
  }

  public LinkedHashListGroup(int initialCapacity, float loadFactor,
			     int listInitialCapacity) {
    // Every constructor ends here and backs the group with a LinkedHashMap, so keys iterate and
    // print in the order they were first added.
    this(new LinkedHashMap(initialCapacity, loadFactor));
    this.initialCapacity = initialCapacity;
    this.loadFactor = loadFactor;
    this.collInitialCapacity = listInitialCapacity;
  }

  protected LinkedHashListGroup(Map groupMap) {
    super(groupMap);
  }


  /**
   * addAll walks this group's LinkedHashMap values in order and puts them into the clone's new
   * LinkedHashMap in that order, so the clone keeps the same key order.
   */
  public Object clone() {
    LinkedHashListGroup result = new LinkedHashListGroup(initialCapacity, 
							 loadFactor,
							 collInitialCapacity);
    result.addAll(this);
    return result;
  }
}
