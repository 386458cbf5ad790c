package jallanex.core.collections.params;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jallanex.core.collections.KayValueIterator;
import jallanex.core.collections.KayValueIteratorUtils;

/**
 * An Object that maintains name/value pairs. For example, ModifiableParameters might contain mappings from parameter names, such as "from", "to", etc. to their values.
 * <p>
 * ModifiableParameters.setValue(name, value) updates the value of the existing entry associated with the name, and returns the previous value.
 * <p>
 * This table keeps its entries in a list in the order in which they were added. Therefore, it is easy to retrieve and update the individual entries in the order in which they were added.
 * <p>
 * Note: Some methods specified in java.util.Map interface are not supported in this Parameters class.
 * 
 */
public final class ModifiableParameters extends BaseModifiableParameters implements Serializable {
    private static final long serialVersionUID = -3940871984003891833L;


    /**
     * ModifiableParameters-specific Entry class.
     */
    public static final class Entry extends BaseModifiableParameters.ModifiableEntry {

        Entry(String name, Object value, int hashCode) {
            super(name, value, hashCode);
        }

    }


    /**
     * Constructs new Parameters instance.
     */
    public ModifiableParameters() {
        super();
    }

    /**
     * Constructs new Parameters instance initialized with the contents of array.
     * 
     * @param nameValue the entries whose to be stored in this collection
     */
    public ModifiableParameters(Object[] nameValue) {
        super(KayValueIteratorUtils.segmentKayValueIterator(nameValue));
    }

    /**
     * Constructs new Parameters instance initialized with the contents of list.
     * 
     * @param nameValue the entries whose to be stored in this collection
     */
    public ModifiableParameters(List nameValue) {
        super(KayValueIteratorUtils.segmentKayValueIterator(nameValue));
    }

    /**
     * Constructs new Parameters instance initialized with the contents of map.
     * 
     * @param prams the entries whose to be stored in this collection
     */
    public ModifiableParameters(Map prams) {
        super(KayValueIteratorUtils.asKayValueIterator(prams));
    }

    /**
     * Constructs new Parameters instance initialized with the contents of the specified collection.
     * 
     * @param prams the entries whose to be stored in this collection
     */
    public ModifiableParameters(ModifiableParameters prams) {
        // Entries are read in the source's insertion order, so the copy keeps that order and
        // reuses the same value references.
        super(prams.kayValueIterator());
    }

    /* package */
    ModifiableParameters(KayValueIterator i) {
        super(i);
    }


    /**
     * Returns a ModifiableParameters-specific entry object.
     * 
     * @param name The name of entry
     * @param value The value of entry
     * @param hashCode The hash code of name
     * @return A new {@link ModifiableParameters.Entry} object.
     */
    /* package */
    BaseParameters.BaseEntry newEntry(String name, Object value, int hashCode) {
        // Every entry here is created by this method, so the casts to Entry in equals and
        // toString, and to ModifiableEntry in setValue, hold.
        return new Entry(name, value, hashCode);
    }

    /**
     * Compares the specified object with this collection for equality.
     * 
     * @param o object to be compared for equality with this collection
     * @return <tt>true</tt> if the specified object is equal to this collection
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true; // typical case
        }

        // A Parameters with the same content is never equal to this, because the type must match.
        if (!(o instanceof ModifiableParameters)) {
            return false; // typical case
        }

        ModifiableParameters p = (ModifiableParameters) o;
        // Equal sizes make both iterators run out together.
        if (size != p.size()) {
            return false; // typical case
        }

        // Entries compare pairwise in insertion order, so the same names and values in another
        // order are not equal.
        Iterator i = iterator();
        Iterator j = p.iterator();

        for (boolean hasNext = i.hasNext() && j.hasNext(); hasNext;) {
            Entry e = (Entry) i.next();
            Entry e2 = (Entry) j.next();
            if (!e.equals(e2)) {
                return false;
            }

            hasNext = i.hasNext() && j.hasNext();
        }

        return true;
    }

    /**
     * Returns a string representation of this collection. The string representation consists of a list of name entries in the order returned by this collection's Iterator, enclosed in braces
     * ("<tt>{}</tt>"). Adjacent elements are separated by the characters "<tt>, </tt>" (comma and space). Each entry is rendered as the name, an equals sign ("<tt>=</tt>"), and the associated
     * value. Keys and values are converted to strings as by <tt>StringBuffer.append(Object)</tt>.
     * 
     * @return a string representation of this collection
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("{");

        Iterator i = iterator();
        boolean hasNext = i.hasNext();
        while (hasNext) {
            Entry e = (Entry) i.next();
            buf.append(e.name);
            buf.append('=');
            Object value = e.value;
            // Stops a collection that holds itself from recursing in toString without end.
            buf.append(value == this ? "(this ModifiableParameters)" : value);
            hasNext = i.hasNext();
            if (hasNext) {
                buf.append(", ");
            }
        }

        buf.append("}");

        return buf.toString();
    }

    public Object clone() {
        // The copy has new entries, so setValue on either side leaves the other alone. The value
        // objects themselves are shared.
        return new ModifiableParameters(this);
    }

}
