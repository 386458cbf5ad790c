/*
 * Supplies locale-keyed bundle bases by passing each call unchanged to the matching locale routine
 * in XResourceBundleHelper. It keeps no state, so one instance can serve any number of bundles.
 */
package jallanex.core.util;

public class LocaleResourceBundleBaseCalculator
	implements XResourceBundleBaseCalculator {
	
	public Object getDefaultBundleBase() {
		return XResourceBundleHelper.getLocaleDefaultBundleBase();
	}

	public String candidateBundleId(final Object bundleBase) {
		return XResourceBundleHelper.candidateLocaleBundleId(bundleBase);
	}

	public Object calculateBundleBase(String baseName, String bundleName) {
		return XResourceBundleHelper.calculateLocaleBundleBase(baseName,
				bundleName);
	}
	
	public String[] candidateHierarchyBundleNames(String baseName,
												Object bundleBase) {
		return XResourceBundleHelper.candidateLocaleBundleNames(baseName,
				bundleBase);
	}	
}
