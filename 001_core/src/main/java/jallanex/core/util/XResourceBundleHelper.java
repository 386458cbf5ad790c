package jallanex.core.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for resource bundles; the locale methods back
 * LocaleResourceBundleBaseCalculator.
 */
public class XResourceBundleHelper {
	
	private XResourceBundleHelper() {}
	
	/**
	 * Get the properties resource of a bundle.
	 * @param loader class loader.
	 * @param bundleName bundle name ('.' separated).
	 * @return stream of bundleName + ".properties", or null if none.
	 */
	public static InputStream getPropertiesBundleInputStream(ClassLoader loader,
			String bundleName) {
		return loader.getResourceAsStream(bundleName.replace('.', '/') + ".properties");
	}
	
	/**
	 * @return Locale.getDefault().
	 */
	public static Object getLocaleDefaultBundleBase() {
		return Locale.getDefault();
	}
	
	/**
	 * @return locale.toString().
	 */
	public static String candidateLocaleBundleId(Object locale) {
		return locale.toString();
	}
	
	/**
	 * Get the locale that the suffix of bundleName after "baseName_" names.
	 * @return locale, Locale.ROOT for baseName itself.
	 */
	public static Object calculateLocaleBundleBase(String baseName, String bundleName) {
		if (bundleName.length() <= baseName.length()) {
			return Locale.ROOT;
		}
		String[] s = bundleName.substring(baseName.length() + 1).split("_", 3);
		return new Locale(s[0], (s.length > 1) ? s[1] : "", (s.length > 2) ? s[2] : "");
	}
	
	/**
	 * Get bundle names for a locale, most general first:
	 * baseName, baseName_lang, baseName_lang_COUNTRY, baseName_lang_COUNTRY_variant;
	 * names whose own part is empty are left out.
	 */
	public static String[] candidateLocaleBundleNames(String baseName, Object locale) {
		Locale l = (Locale) locale;
		String[] parts = {l.getLanguage(), l.getCountry(), l.getVariant()};
		List names = new ArrayList();
		names.add(baseName);
		String name = baseName;
		for (int i = 0; i < parts.length; i++) {
			name = name + "_" + parts[i];
			if (parts[i].length() > 0) {
				names.add(name);
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}
}
