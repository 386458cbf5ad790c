package jallanex.core.collections.params;

import jallanex.core.collections.KayValueIterator;
import jallanex.core.lang.IllegalIdentifierException;

/**
 * Base class of Modifiable Parameters class.
 * 
 */
/* package */
abstract class BaseModifiableParameters extends BaseParameters {

    /**
     * ModifiableParameters-specific Entry class.
     */
    /* package */static class ModifiableEntry extends BaseEntry {

        /* package */
        ModifiableEntry(String name, Object value, int hashCode) {
            super(name, value, hashCode);
        }

        /**
         * Set a value to this entry.
         * 
         * @param value a new value to be stored in this entry
         * @return an old value corresponding to this entry
         */
        public Object setValue(Object value) {
            // Only the value changes. Name and hash code are final, so the table bucket, the
            // insertion order and the collection hash code all stay valid.
            Object oldValue = this.value;
            this.value = value;
            return oldValue;
        }

    }


    /* package */
    BaseModifiableParameters() {
        super();
    }

    /* package */
    BaseModifiableParameters(KayValueIterator i) {
        super(i);
    }


    /**
     * Returns a KayValueIterator over the elements contained in this collection.
     * <p>
     * The returned KayValueIterator can also {@link KayValueIterator#setValue(Object) setValue(newValue)} to the entry which the last key/value was obtained by this Iterator to replace an
     * old value.
     * 
     * @return a KayValueIterator over the elements contained in this collection
     */
    public KayValueIterator kayValueIterator() {
        // Overrides the base iterator, whose setValue always throws UnsupportedOperationException,
        // with one that writes through to the entry.
        return new ModifiableParametersKayValueIterator();
    }

    /**
     * Implementation of the KayValueIterator interface for ModifiableParameters.
     */
    class ModifiableParametersKayValueIterator extends ParametersKayValueIterator {

        ModifiableParametersKayValueIterator() {
            super();
        }

        public Object setValue(Object value) {
            check();

            // check() rejects a call made before the first next(). The cast holds because
            // ModifiableParameters.newEntry creates every entry as a subclass of ModifiableEntry.
            return ((ModifiableEntry) e).setValue(value);
        }

    }

    /**
     * Replaces the value associated with the specified name in this collection.
     * 
     * @param name name with which the specified value is to be associated
     * @param value value to be associated with the specified name
     * @return the previous value associated with <tt>name</tt>
     * @throws IllegalIdentifierException if this collection contains no entry for the name
     */
    public Object setValue(String name, Object value) {
        // A null name throws NullPointerException from getEntry. Nothing is ever added here, so
        // size and order never change.
        ModifiableEntry e = (ModifiableEntry) getEntry(name);

        if (e != null) {
            return swapValue(e, value);
        }

        // A missing name is an error, not an insert.
        throw new IllegalIdentifierException("name:" + name);
    }

    /**
     * Associates the specified value with the specified index in this collection.
     * 
     * @param index index with which the specified value is to be associated
     * @param value value to be associated with the specified name
     * @return the previous value associated with <tt>index</tt>
     * @throws IllegalIdentifierException if this collection contains no entry for the index
     */
    public Object setValue(int index, Object value) {
        ModifiableEntry e = (ModifiableEntry) getEntry(index);

        if (e != null) {
            return swapValue(e, value);
        }

        // Reached for any index outside 0 to size-1, and for every index on an empty collection.
        throw new IllegalIdentifierException("index:" + index);
    }

    static Object swapValue(ModifiableEntry entry, Object value) {
        Object old = entry.getValue();
        entry.setValue(value);
        return old;
    }

}
