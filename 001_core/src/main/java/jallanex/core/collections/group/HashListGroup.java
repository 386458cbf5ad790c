/*
 * Backs the group with a HashMap and gives each key a collection that newEntryCollection builds
 * around a fresh ArrayList sized by collInitialCapacity. Every public constructor chains to the
 * three-argument one, which builds the map and records the sizing values. clone uses those values
 * to make an empty group of the same shape, then copies the entries in with addAll.
 */
package jallanex.core.collections.group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import jallanex.core.collections.Group;
import jallanex.core.collections.ListUtils;

public class HashListGroup extends AbstractMapGroup
  implements Cloneable, Serializable {

  private static final long serialVersionUID = -4114868662758877981L;

  protected static final int DEFAULT_INITIAL_CAPACITY = 16;

  protected static final float DEFAULT_LOAD_FACTOR = 0.75f;

  protected static final int DEFAULT_COLL_INITIAL_CAPACITY = 8;

  /**
   * Assigned by the three-argument constructor; when only the protected Map constructor runs, they
   * keep their default zero.
   */
  protected int initialCapacity;
  protected float loadFactor;
  protected int collInitialCapacity;
  
  public HashListGroup() {
    this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
  }

  public HashListGroup(int initialCapacity) {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }

  /**
   * Sizes the map before copying: 30 keys give (int)(30 / 0.75) + 1 = 41, while 6 keys give 9,
   * which is raised to the minimum of 16.
   */
  public HashListGroup(Group group) {
    this(Math.max((int) (group.size() / DEFAULT_LOAD_FACTOR) + 1, 
		  DEFAULT_INITIAL_CAPACITY), 
	 DEFAULT_LOAD_FACTOR);
    addAll(group);
  }

  public HashListGroup(int initialCapacity, float loadFactor) {
    this(initialCapacity, loadFactor, DEFAULT_COLL_INITIAL_CAPACITY);
  }

  public HashListGroup(int initialCapacity, float loadFactor,
		       int listInitialCapacity) {
    this(new HashMap(initialCapacity, loadFactor));
    this.initialCapacity = initialCapacity;
    this.loadFactor = loadFactor;
    this.collInitialCapacity = listInitialCapacity;
  }

  protected HashListGroup(Map groupMap) {
    super(groupMap);
  }


  protected Collection newEntryCollection() {
    return ListUtils.wrappedList(new ArrayList(collInitialCapacity));
  }

  public Object clone() {
    HashListGroup result = new HashListGroup(initialCapacity, loadFactor,
					     collInitialCapacity);
    result.addAll(this);
    return result;
  }
}
