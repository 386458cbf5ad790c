package jallanex.core.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Builds bundle hierarchies through a creater and caches them per class loader.
 */
public class XResourceBundleCache {
	
	private final XResourceBundleCreater creater;
	
	// class loader -> (baseName, bundleName) -> bundle
	private final Map cache = new HashMap();
	
	/**
	 * Constructor.
	 * @param creater bundle creater.
	 */
	public XResourceBundleCache(XResourceBundleCreater creater) {
		this.creater = creater;
	}
	
	/**
	 * @return the creater's default class loader.
	 */
	public ClassLoader getDefaultLoader() {
		return creater.getDefaultClassLoader();
	}
	
	/**
	 * Get the most specific bundle for baseName and bundleBase; when none is more specific
	 * than the base bundle, the default bundle base is tried.
	 * @param baseName base name.
	 * @param bundleBase bundle base.
	 * @param loader class loader, null means the default loader.
	 * @return bundle.
	 * @exception MissingResourceException no bundle found.
	 */
	public synchronized XResourceBundle getBundle(String baseName, Object bundleBase,
			ClassLoader loader) {
		if (loader == null) {
			loader = getDefaultLoader();
		}
		XResourceBundleBaseCalculator calculator = creater.getBundleBaseCalculator();
		String[] names = calculator.candidateHierarchyBundleNames(baseName, bundleBase);
		XResourceBundle base = getBundle(loader, baseName, names[0], null);
		XResourceBundle bundle = findBundle(loader, baseName, names, base);
		Object defaultBase = calculator.getDefaultBundleBase();
		if (bundle == null && (names.length > 1 || base == null)
				&& !defaultBase.equals(bundleBase)) {
			bundle = findBundle(loader, baseName,
				calculator.candidateHierarchyBundleNames(baseName, defaultBase), base);
		}
		if (bundle == null) {
			bundle = base;
		}
		if (bundle == null) {
			String id = calculator.candidateBundleId(bundleBase);
			throw new MissingResourceException("Can't find bundle for base name "
				+ baseName + ", " + id, baseName + "_" + id, "");
		}
		return bundle;
	}
	
	// the most specific bundle below names[0], or null.
	private XResourceBundle findBundle(ClassLoader loader, String baseName,
			String[] names, XResourceBundle parent) {
		XResourceBundle found = null;
		for (int i = 1; i < names.length; i++) {
			XResourceBundle b = getBundle(loader, baseName, names[i], parent);
			if (b != null) {
				parent = found = b;
			}
		}
		return found;
	}
	
	private XResourceBundle getBundle(ClassLoader loader, String baseName,
			String bundleName, XResourceBundle parent) {
		Map bundles = (Map) cache.get(loader);
		if (bundles == null) {
			bundles = new HashMap();
			cache.put(loader, bundles);
		}
		Object key = Arrays.asList(new String[] {baseName, bundleName});
		XResourceBundle bundle = (XResourceBundle) bundles.get(key);
		if (bundle == null) {
			Object bundleBase = creater.getBundleBaseCalculator()
				.calculateBundleBase(baseName, bundleName);
			bundle = creater.createBundle(loader, parent, bundleBase, baseName, bundleName);
			if (bundle != null) {
				bundles.put(key, bundle);
			}
		}
		return bundle;
	}
}
