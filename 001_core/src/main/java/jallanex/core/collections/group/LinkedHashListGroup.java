package jallanex.core.collections.group;

import java.util.LinkedHashMap;
import java.util.Map;

import jallanex.core.collections.Group;

public class LinkedHashListGroup extends HashListGroup {

  private static final long serialVersionUID = 6852330081591896390L;

  public LinkedHashListGroup() {
    super();
  }

  public LinkedHashListGroup(int initialCapacity) {
    super(initialCapacity);
  }

  public LinkedHashListGroup(Group group) {
    super(group);
  }

  public LinkedHashListGroup(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
  }

  public LinkedHashListGroup(int initialCapacity, float loadFactor,
			     int listInitialCapacity) {
    // This constructor backs the group with a LinkedHashMap, so keys iterate and print in the
    // order they were first added.
    this(new LinkedHashMap(initialCapacity, loadFactor));
    this.initialCapacity = initialCapacity;
    this.loadFactor = loadFactor;
    this.collInitialCapacity = listInitialCapacity;
  }

  protected LinkedHashListGroup(Map groupMap) {
    super(groupMap);
  }


  /**
   * Rebuilt with the same sizing and refilled through addAll, so the copy's lists are not shared
   * with this group.
   */
  public Object clone() {
    LinkedHashListGroup result = new LinkedHashListGroup(initialCapacity, 
							 loadFactor,
							 collInitialCapacity);
    result.addAll(this);
    return result;
  }
}
