/*
 * Wraps a value, and its own equals and hashCode decide how entries match.
 */
package jallanex.core.collections;

public interface Entry {

  Object getValue();

  int hashCode();

  boolean equals(Object o);

}
