package jallanex.core.collections.params;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jallanex.core.collections.KayValueIterator;
import jallanex.core.collections.KayValueIteratorUtils;

/**
 * An Object that maintains name/value pairs. For example, Parameters might contain mappings from parameter names, such as "from", "to", etc. to their values.
 * <p>
 * Note: Some methods specified in java.util.Map interface are not supported in this Parameters class.
 * 
 */
public final class Parameters extends BaseParameters implements Serializable {
    private static final long serialVersionUID = -2819772961569801313L;


    /**
     * Parameters-specific Entry class.
     */
    public static final class Entry extends BaseParameters.BaseEntry {

        Entry(String name, Object value, int hashCode) {
            super(name, value, hashCode);
        }

    }


    /**
     * Constructs new Parameters instance.
     */
    public Parameters() {
        super();
    }

    /**
     * Constructs new Parameters instance initialized with the contents of array.
     * 
     * @param nameValue the entries whose to be stored in this collection
     */
    public Parameters(Object[] nameValue) {
        super(KayValueIteratorUtils.segmentKayValueIterator(nameValue));
    }

    /**
     * Constructs new Parameters instance initialized with the contents of list.
     * 
     * @param nameValue the entries whose to be stored in this collection
     */
    public Parameters(List nameValue) {
        super(KayValueIteratorUtils.segmentKayValueIterator(nameValue));
    }

    /**
     * Constructs new Parameters instance initialized with the contents of map.
     * 
     * @param prams the entries whose to be stored in this collection
     */
    public Parameters(Map prams) {
        super(KayValueIteratorUtils.asKayValueIterator(prams));
    }

    /**
     * Constructs new Parameters instance initialized with the contents of the specified collection.
     * 
     * @param prams the entries whose to be stored in this collection
     */
    public Parameters(Parameters prams) {
        // Copies in the source's insertion order and reuses its value references.
        super(prams.kayValueIterator());
    }

    /* package */
    Parameters(KayValueIterator i) {
        super(i);
    }


    /**
     * Returns a Parameters-specific entry object.
     * 
     * @param name The name of entry
     * @param value The value of entry
     * @param hashCode The hash code of name
     * @return A new {@link Parameters.Entry} object.
     */
    /* package */
    BaseParameters.BaseEntry newEntry(String name, Object value, int hashCode) {
        // Every entry here is a Parameters.Entry, which the casts in equals and toString rely on.
        // No public method of this class changes a value after construction.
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

        // A ModifiableParameters with the same entries is never equal, because the type must
        // match.
        if (!(o instanceof Parameters)) {
            return false; // typical case
        }

        Parameters p = (Parameters) o;
        if (size != p.size()) {
            return false; // typical case
        }

        // Comparison is by position, so insertion order matters as well as names and values.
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
            // Stops a collection that contains itself from recursing without end.
            buf.append(value == this ? "(this Parameters)" : value);
            hasNext = i.hasNext();
            if (hasNext) {
                buf.append(", ");
            }
        }

        buf.append("}");

        return buf.toString();
    }

    public Object clone() {
        // New entries holding the same value references.
        return new Parameters(this);
    }

}
