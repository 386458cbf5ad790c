/*
 * Backs the group with a HashMap and gives each key a collection that newEntryCollection builds
 * around a fresh HashSet sized by collInitialCapacity. The constructors chain to the
 * three-argument one, which creates the map and keeps the sizing values for clone.
 */
package jallanex.core.collections.group;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import jallanex.core.collections.Group;
import jallanex.core.collections.SetUtils;

public class HashSetGroup extends AbstractMapGroup
  implements Cloneable, Serializable {

  private static final long serialVersionUID = -2947142673910911339L;

  protected static final int DEFAULT_INITIAL_CAPACITY = 16;

  protected static final float DEFAULT_LOAD_FACTOR = 0.75f;

  protected static final int DEFAULT_COLL_INITIAL_CAPACITY = 8;

  protected int initialCapacity;
  protected float loadFactor;
  protected int collInitialCapacity;
 
  public HashSetGroup() {
    this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
  }

  public HashSetGroup(int initialCapacity) {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }

  /**
   * 100 keys give (int)(100 / 0.75) + 1 = 134 as the map capacity, so the map is sized for all
   * keys before addAll copies them in.
   */
  public HashSetGroup(Group group) {
    this(Math.max((int) (group.size() / DEFAULT_LOAD_FACTOR) + 1, 
		  DEFAULT_INITIAL_CAPACITY), 
	 DEFAULT_LOAD_FACTOR);
    addAll(group);
  }

  public HashSetGroup(int initialCapacity, float loadFactor) {
    this(initialCapacity, loadFactor, DEFAULT_COLL_INITIAL_CAPACITY);
  }

  public HashSetGroup(int initialCapacity, float loadFactor,
		      int setInitialCapacity) {
    this(new HashMap(initialCapacity, loadFactor));
    this.initialCapacity = initialCapacity;
    this.loadFactor = loadFactor;
    this.collInitialCapacity = setInitialCapacity;
  }

  protected HashSetGroup(Map groupMap) {
    super(groupMap);
  }

  protected Collection newEntryCollection() {
    return SetUtils.wrappedSet(new HashSet(collInitialCapacity));
  }

  /**
   * Starts from an empty group with the same sizing fields; addAll then copies each key's values
   * into new sets, so the clone shares value objects but no collections with this group.
   */
  public Object clone() {
    HashSetGroup result = new HashSetGroup(initialCapacity, loadFactor,
					   collInitialCapacity);
    result.addAll(this);
    return result;
  }
}
