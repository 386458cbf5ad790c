/*
 * Creates CELResourceBundle instances for the bundle cache by loading a properties resource
 * through CELProperties, whose values go through its default binder. The calculator passed in
 * supplies bundle-base logic, locale-based by default.
 */
package jallanex.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

class CELResourceBundleCreater implements XResourceBundleCreater {
	
	private final XResourceBundleBaseCalculator bundleBaseCalculator;
	
	CELResourceBundleCreater() {
		this(new LocaleResourceBundleBaseCalculator());
	}

	CELResourceBundleCreater(XResourceBundleBaseCalculator calculator) {
		this.bundleBaseCalculator = calculator;
	}

	public XResourceBundle createBundle(ClassLoader loader, XResourceBundle parent,
			Object bundleBase, String baseName, String bundleName) {		
		InputStream is = XResourceBundleHelper
			.getPropertiesBundleInputStream(loader, bundleName);
		// A missing resource returns null, so the caller sees no bundle at this level.
		if (is == null) {
			return null;
		} else {
			try {
				CELProperties props = new CELProperties();
				props.load(is);
				Map resources = props.toMap();
				return new CELResourceBundle(parent, bundleBase, resources);
			} catch (IOException e) {
				return null;
			} finally {
				// The stream is closed on both paths, and close errors are ignored so they cannot
				// replace the result.
				try {
					is.close();
				} catch (Exception e) {
					// ignore.
				}
			}
		}
	}

	public ClassLoader getDefaultClassLoader() {
		return CELResourceBundle.class.getClassLoader();
	}
	
	public XResourceBundleBaseCalculator getBundleBaseCalculator() {
		return bundleBaseCalculator;
	}
}
