package jallanex.core.util;

/**
 * Creates the bundles of an XResourceBundleCache.
 */
public interface XResourceBundleCreater {
	
	/**
	 * Create a bundle.
	 * @return bundle, or null when bundleName has no resource.
	 */
	XResourceBundle createBundle(ClassLoader loader, XResourceBundle parent,
			Object bundleBase, String baseName, String bundleName);
	
	ClassLoader getDefaultClassLoader();
	
	XResourceBundleBaseCalculator getBundleBaseCalculator();
}
