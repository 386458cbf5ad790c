package jallanex.core.util;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Iterates the keys of a bundle, then the parent's keys that the bundle does not hold.
 */
public class XResourceBundleIterator implements Iterator {
	
	private final Set keys;
	private final Iterator keyIterator;
	private final Iterator parentIterator;
	private Object next;
	private boolean hasNext;
	
	/**
	 * Constructor.
	 * @param keys bundle keys.
	 * @param parentIterator parent key iterator, or null.
	 */
	public XResourceBundleIterator(Set keys, Iterator parentIterator) {
		this.keys = keys;
		this.keyIterator = keys.iterator();
		this.parentIterator = parentIterator;
		fetch();
	}
	
	private void fetch() {
		hasNext = true;
		if (keyIterator.hasNext()) {
			next = keyIterator.next();
			return;
		}
		while (parentIterator != null && parentIterator.hasNext()) {
			next = parentIterator.next();
			if (!keys.contains(next)) {
				return;
			}
		}
		next = null;
		hasNext = false;
	}
	
	public boolean hasNext() {
		return hasNext;
	}
	
	public Object next() {
		if (!hasNext) {
			throw new NoSuchElementException();
		}
		Object o = next;
		fetch();
		return o;
	}
	
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
