/*
 * Contract for computing a bundle base, its identifier and the bundle names to search.
 */
package jallanex.core.util;

public interface XResourceBundleBaseCalculator {
	
	Object getDefaultBundleBase();
	
	String candidateBundleId(Object bundleBase);

	Object calculateBundleBase(String baseName, String bundleName);

	String[] candidateHierarchyBundleNames(String baseName,
										Object bundleBase);
}
