/*
 * Static factories that feed key/value iterators into the Parameters and ModifiableParameters
 * constructors, plus shared empty instances; conversions build fresh entries in insertion order
 * that share value objects with the source.
 */
package jallanex.core.collections.params;

import java.util.List;

import jallanex.core.collections.KayValueIteratorUtils;

/**
 * Utilities for Parameters.
 */
public class ParametersUtils {

    public static final Parameters EMPTY_PARAMETERS = new Parameters();

    /**
     * Shared and empty, so setValue on it throws IllegalIdentifierException for every index and
     * non-null name.
     */
    public static final ModifiableParameters EMPTY_MODIFIABLE_PARAMETERS = new ModifiableParameters();


    public static ModifiableParameters namesModifiableParameters(Object[] names) {
        // A repeated name keeps one entry, placed where it last occurs: names a, b, a give the
        // order b, a.
        return new ModifiableParameters(KayValueIteratorUtils.defaultValueKayValueIterator(names, null));
    }

    public static ModifiableParameters namesModifiableParameters(List names) {
        return new ModifiableParameters(KayValueIteratorUtils.defaultValueKayValueIterator(names, null));
    }

    public static Parameters nameValueParameters(Object[] names, Object[] values) {
        return new Parameters(KayValueIteratorUtils.indexMappingKayValueIterator(names, values));
    }

    public static Parameters nameValueParameters(List names, List values) {
        return new Parameters(KayValueIteratorUtils.indexMappingKayValueIterator(names, values));
    }


    public static Parameters getParameters(ModifiableParameters parameters) {
        return new Parameters(parameters.kayValueIterator());
    }

    public static ModifiableParameters getModifiableParameters(Parameters parameters) {
        // Entries are new, so setValue on the result leaves parameters unchanged.
        return new ModifiableParameters(parameters.kayValueIterator());
    }

}
