package jallanex.core.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jallanex.core.helpers.Eval;

/**
 * Extended Resource Bundle.
 */
public abstract class XResourceBundle {
	
	
	protected final Map lookupMap;
	protected final Set lookupKeys;
	protected final XResourceBundle parent;
	protected final Object bundleBase;
	
	protected XResourceBundle(XResourceBundle parent, Object bundleBase,
			Map resources) {
		this.parent = parent;
		this.bundleBase = bundleBase;
		this.lookupMap = resources;
		// resources must be non-null. lookupKeys is a view of that map's key set, not a copy.
		this.lookupKeys = lookupMap.keySet();
	}
	
	protected Object getBundleBase() {
		return bundleBase;
	}
	
	public Iterator keyIterator() {
		// Combines this bundle's keys with the whole parent chain's keys.
		Iterator parentIterator = (parent != null)
				? parent.keyIterator() : null;
		return new XResourceBundleIterator(lookupKeys, parentIterator);
	}
	
	public Object getObject(String key) {
		if (key == null) {
			throw new NullPointerException("resource key as null");
		}
		Object obj = lookupMap.get(key);
		// A key mapped to null here falls through to the parent, so a null value cannot hide a
		// parent value.
		if (obj == null && parent != null) {
			obj = parent.getObject(key);
		}
		return obj;
	}
	
	
	/**
	 * Get resource object or default value when key is not contained.
	 * @param key bundle key string.
	 * @param defaultValue default value object.
	 * @return resource object if key not contained then default value object.
	 */
	public Object getObject(String key, Object defaultValue) {
		// If the key exists here with a null value but a parent holds a value, the parent's value
		// is returned.
		return containsKey(key) ? getObject(key) : defaultValue;
	}
	
	/**
	 * Check whether this bundle or its parents contain the key.
	 * @param key bundle key string.
	 * @return true is contains key.
	 */
	public boolean containsKey(String key) {
		if (key == null) {
			throw new NullPointerException("resource key as null");
		}
		// Searches up the parent chain until the key is found or the chain ends.
		return (lookupMap.containsKey(key)) ? true
			: ((parent != null) ? parent.containsKey(key) : false);
	}
	
	/**
	 * Check whether the key is contained and its value is of the type.
	 * @param key bundle key string.
	 * @param clazz class type.
	 * @return containsKey is true is instance.
	 */
	public boolean containsKey(String key, Class clazz) {
		if (Eval.isOrNull(key, clazz)) {
			throw new NullPointerException("resource key or type as null");
		} else if (containsKey(key)) {
			Object o = getObject(key);
			if (o != null) {
				return clazz.isInstance(o);
			} else {
				// A key present with a null value matches any type.
				return true;
			}
		} else {
			return false;
		}
	}
}
