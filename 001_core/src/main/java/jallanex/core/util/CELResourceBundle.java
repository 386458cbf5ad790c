package jallanex.core.util;

import java.util.Locale;
import java.util.Map;

/**
 * CEL Resource Bundle.
 */
public class CELResourceBundle extends XResourceBundle {
	
	/**
	 * Holder class: the shared cache is built on the first getXResourceBundleCache call. JVM class
	 * initialisation makes that creation happen once.
	 */
	private static final class CELResourceBundleCacheInstance {
		
		// default constructor
		CELResourceBundleCacheInstance() {}
		
		static final XResourceBundleCache instance
			= new XResourceBundleCache(new CELResourceBundleCreater());
	}
	
	CELResourceBundle(XResourceBundle parent, Object bundleBase, Map resources) {
		super(parent, bundleBase, resources);
	}
	
	/**
	 * Get Bundle Locale.
	 * @return bundle locale.
	 */
	public Locale getLocale() {
		// The cast assumes the bundle base is a Locale. The holder's creator uses a
		// LocaleResourceBundleBaseCalculator.
		return (Locale) getBundleBase();
	}
	
	/**
	 * Call getBundle(baseName, Locale.getDefault()).
	 * @param baseName base name.
	 * @return CELResourceBundle.
	 */
	public static CELResourceBundle getBundle(String baseName) {
		// Locale.getDefault() is read on every call, so changing the default locale changes later
		// lookups.
		return getBundle(baseName, Locale.getDefault(), getDefaultLoader());
	}

	/**
	 * Call getBundle(baseName, Locale.getDefault(), loader).
	 * @param baseName base name.
	 * @param loader class loader.
	 * @return CELResourceBundle.
	 */
	public static CELResourceBundle getBundle(String baseName,
			ClassLoader loader) {
		return getBundle(baseName, Locale.getDefault(), loader);
	}
	
	/**
	 * Call getBundle(baseName, locale, getDefaultLoader()).
	 * @param baseName base name.
	 * @param locale bundle locale.
	 * @return CELResourceBundle.
	 */
	public static CELResourceBundle getBundle(String baseName, Locale locale) {
		return getBundle(baseName, locale, getDefaultLoader());
	}

	/**
	 * Get CELResourceBundle by Base Name and Locale.
	 * @param baseName base name.
	 * @param locale bundle locale.
	 * @param loader class loader.
	 * @return CELResourceBundle.
	 */
	public static CELResourceBundle getBundle(String baseName, Locale locale,
						ClassLoader loader) {
		// The cast relies on the shared cache's creator producing only CELResourceBundle
		// instances.
		return (CELResourceBundle) getXResourceBundleCache()
			.getBundle(baseName, locale, loader);
	}
	
	static ClassLoader getDefaultLoader() {
		return getXResourceBundleCache().getDefaultLoader();
	}
	
	static XResourceBundleCache getXResourceBundleCache() {
		return CELResourceBundleCacheInstance.instance;
	}
}
