package jallanex.core.collections.params;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import jallanex.core.collections.KayValueIterator;
import jallanex.core.collections.KayValueIteratorUtils;

/**
 * Base class of Parameters class.
 * 
 */
/* package */
abstract class BaseParameters implements Cloneable, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The maximum capacity.
     */
    static final int MAXIMUM_CAPACITY = 1 << 30;

    /**
     * The hash table of entries.
     */
    BaseEntry[] table;

    /**
     * The end entry of list, ordered by insertion to list. The table element was refered if the entry was present in the table.
     */
    BaseEntry endEntry;

    /**
     * The number of key-value mappings contained in this map.
     */
    int size;

    /**
     * The combined hash code for all entries in this Parameters collection.
     */
    int hashCode;


    /**
     * Base class of Parameters-specific Entry class.
     */
    /* package */static class BaseEntry implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The inner name of entry.
         */
        final String name;

        /**
         * The hash code of name of entry.
         */
        final int hashCode;

        /**
         * The value of entry.
         */
        Object value;

        /**
         * The next entry in the table .
         */
        BaseEntry next;

        /**
         * The before entry in the entry list order by insertion.
         */
        BaseEntry before;

        /**
         * The after entry in the entry list order by insertion.
         */
        BaseEntry after;

        /**
         * Constructs new entry.
         * 
         * @param name The name of entry
         * @param value The value of entry
         * @param hashCode The hashCode
         */
        /* package */
        BaseEntry(String name, Object value, int hashCode) {
            // Lookups compare this field before the name, so it must be the value from hash(name),
            // not name.hashCode().
            super();

            this.name = name;
            this.hashCode = hashCode;
            this.value = value;
        }

        /**
         * Returns the name corresponding to this entry.
         * 
         * @return the name corresponding to this entry
         */
        public String getName() {
            return name;
        }

        /**
         * Returns the value corresponding to this entry.
         * 
         * @return the value corresponding to this entry
         */
        public Object getValue() {
            return value;
        }

        /**
         * Returns the hash code of entry.
         * 
         * @return the hash code of entry
         */
        public int hashCode() {
            // Depends only on the name, so setValue leaves it and the collection sum unchanged.
            // Since equals also checks the value, equal entries still have equal hash codes.
            return hashCode;
        }

        /**
         * Compares the specified object with this entry for equality.
         * 
         * @param o object to be compared for equality with this entry
         * @return <tt>true</tt> if the specified object is equal to this entry
         */
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BaseEntry)) {
                return false;
            }
            BaseEntry e = (BaseEntry) o;
            // The name must be non-null here. Values compare by equals, and two nulls count as
            // equal.
            if (name.equals(e.getName()) && (value != null ? value.equals(e.getValue()) : e.getValue() == null)) {
                return true;
            }

            return false;
        }

        /**
         * Returns a String representation of this entry. This consists of <tt>"name=value"</tt>.
         * 
         * @return a String representation of this entry
         */
        public String toString() {
            return new StringBuffer(String.valueOf(name)).append("=").append(value).toString();
        }

    }


    /* package */
    BaseParameters() {
        this(KayValueIteratorUtils.emptyKayValueIterator());
    }

    /* package */
    BaseParameters(KayValueIterator i) {
        // The table is sized once from the count the iterator reports, and no later step grows it.
        size = i.size();

        // For example, 5 entries give 4 buckets, 6 give 8, and 0 gives a zero-length table.
        final int capacity = capacity(size);

        table = new BaseEntry[capacity];

        putAllForCreate(i);
    }

    /**
     * Builds both structures in one pass. Each entry goes into its hash bucket and is appended to
     * a doubly linked list in iteration order. The list is closed into a ring at the end, with
     * endEntry on the last entry.
     */
    void putAllForCreate(KayValueIterator i) {
        BaseEntry _entry = null;
        BaseEntry _beginEntry = null;

        while (i.hasNext()) {
            i.next();
            // Names are the keys' toString(), so a null key throws NullPointerException here.
            String name = i.getKey().toString();
            Object value = i.getValue();

            final int hashCode = hash(name);
            final int index = indexFor(hashCode, table.length);

            final BaseEntry newEntry = newEntry(name, value, hashCode);

            final BaseEntry oldEntry = putEntry(index, newEntry);
            // putEntry has already unlinked the replaced entry, so it no longer counts. If it was
            // the current tail or head, the local pointers move to its neighbours, so the new
            // entry is appended to the live list.
            if (oldEntry != null) {
                size--;
                if (oldEntry == _entry) {
                    _entry = oldEntry.before;
                }
                if (oldEntry == _beginEntry) {
                    _beginEntry = oldEntry.after;
                }
            }

            // Until the ring is closed, the head's before and the tail's after stay null, which
            // removeLinkList relies on.
            if (_entry != null) {
                _entry.after = newEntry;
                newEntry.before = _entry;
            } else {
                _beginEntry = newEntry;
            }
            _entry = newEntry;
        }

        if (_entry != null) {
            endEntry = _entry;

            // make end entry points to head entry.
            endEntry.after = _beginEntry;
            // Once closed, endEntry.after is the first entry, and every forward walk starts there.
            _beginEntry.before = endEntry;
        } else {
            // no entries
            endEntry = null;
        }

        // Computed after the list is final, so replaced entries are not counted.
        hashCode = _hashCode(this);
    }

    /**
     * Returns a BaseParameters-specific entry object.
     * 
     * @param name The name of entry
     * @param value The value of entry
     * @param hashCode The hash code of name
     * @return A new entry object.
     */
    abstract BaseEntry newEntry(String name, Object value, int hashCode);


    /**
     * Returns the number of entries in this collection.
     * 
     * @return the number of entries in this collection
     */
    public int size() {
        return size;
    }

    /**
     * Returns a Iterator over the entries contained in this collection.
     * <p>
     * The order of entries by this Iterator is the same order as entries were added to this collection.
     * 
     * @return a Iterator over the entries contained in this collection
     */
    public Iterator iterator() {
        return new ParametersIterator();
    }

    /**
     * Implementation of the Iterator interface for Parameters.
     */
    private class ParametersIterator implements Iterator {

        /**
         * Starting on the last entry means the first next() steps to endEntry.after, the first
         * entry.
         */
        ParametersIterator() {
            e = endEntry;
        }

        private int _index = -1;
        private BaseEntry e;

        public boolean hasNext() {
            // The ring has no null end, so iteration stops by counting up to size rather than by
            // reaching null.
            if (e != null && ((_index + 1) < size)) {
                return true;
            }

            return false;
        }

        public Object next() {
            if (hasNext()) {
                _index++;
                e = e.after;
                return e;
            }

            throw new NoSuchElementException();
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

    /**
     * Returns a KayValueIterator over the entries contained in this collection.
     * <p>
     * The order of entries by this KayValueIterator is the same order as entries was added to this collection.
     * 
     * @return a KayValueIterator over the entries contained in this collection
     */
    public KayValueIterator kayValueIterator() {
        return new ParametersKayValueIterator();
    }

    /**
     * Implementation of the KayValueIterator interface for Parameters.
     */
    class ParametersKayValueIterator implements KayValueIterator {

        BaseEntry e;
        int _index;

        ParametersKayValueIterator() {
            // Same starting point and counting rule as ParametersIterator.
            e = endEntry;
            _index = -1;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        public boolean hasNext() {
            if (e != null && ((_index + 1) < size)) {
                return true;
            }

            return false;
        }

        public Object next() {
            if (hasNext()) {
                _index++;
                e = e.after;
                return getKey();
            }

            throw new NoSuchElementException();
        }

        /**
         * Returns the name corresponding to the last entry returned by this KayValueIterator.
         * 
         * @return the name corresponding to the last entry returned by this KayValueIterator
         * @throws IllegalStateException if no entry was returned yet
         */
        public Object getKey() {
            check();

            return e.name;
        }

        /**
         * Returns the value corresponding to the last entry returned by this KayValueIterator.
         * 
         * @return the value corresponding to the last entry returned by this KayValueIterator
         * @throws IllegalStateException if no entry was returned yet
         */
        public Object getValue() {
            check();

            return e.value;
        }

        public Object setValue(Object value) {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the number of entries in this collection.
         * 
         * @return the number of entries in this collection
         */
        public int size() {
            return size;
        }

        /**
         * An _index of -1 means next() has not been called yet.
         */
        void check() {
            if (_index == -1) {
                throw new IllegalStateException();
            } else if (e == null) {
                throw new java.util.NoSuchElementException();
            }
        }
    }

    /**
     * Returns <tt>true</tt> if this collection contains no entries.
     * 
     * @return <tt>true</tt> if this collection contains no entries
     */
    public boolean isEmpty() {
        // endEntry is null only when construction read no entries.
        if (endEntry == null)
            return true;
        return false;
    }

    /**
     * Returns the entry name for the specified entry index in this collection.
     * <p>
     * The sequential order of elements by returned by the parameter <tt>i</tt> starts from 0 to <tt>this.size()-1</tt>
     * 
     * @param index number of entry whose name is to be returned
     * @return entry name for the specified entry index in this collection
     */
    public String getName(int index) {
        BaseEntry e = getEntry(index);
        if (e != null) {
            return e.name;
        }

        return null;
    }

    /**
     * Returns the index for the specified entry name in this collection.
     * <p>
     * The sequential order of elements by returned by the parameter <tt>i</tt> starts from 0 to <tt>this.size()-1</tt>
     * 
     * @param name entry name whose index is to be returned
     * @return index for the specified entry name in this collection
     */
    public int getIndex(String name) {
        return getEntryIndex(name);
    }

    /**
     * Returns the value to which the specified name is mapped, or null if the collection contains no mapping for the key.
     * <p>
     * The contained value is returned for the specified name even if the containing value is null. If this map permits null values, then a return value of null does not necessarily indicate
     * that the collection contains no mapping for the name; it's also possible that the collection explicitly maps the key to null. The containsName(name) operation may be used to distinguish
     * these two cases.
     * 
     * @param name name whose associated value is to be returned
     * @return the value to which the specified name is mapped, or <tt>null</tt> if this collection contains no mapping for the specified name
     */
    public Object getValue(String name) {
        BaseEntry e = getEntry(name);
        if (e != null) {
            return e.value;
        }

        return null;
    }

    /**
     * Returns the value to which the specified name is mapped, or a default value if the collection contains no mapping for the key.
     * <p>
     * The contained value is returned for the specified name even if the containing value is null. If this map permits null values, then a return value of null does not necessarily indicate
     * that the collection contains no mapping for the name; it's also possible that the collection explicitly maps the key to null. The containsName(name) operation may be used to distinguish
     * these two cases.
     * 
     * @param name name whose associated value is to be returned
     * @param defaultValue value to be returned if the parameters contain no mapping
     * @return the value to which the specified name is mapped, or defaultValue if this collection contains no mapping for the specified name
     */
    public Object getValue(String name, String defaultValue) {
        BaseEntry e = getEntry(name);
        if (e != null) {
            return e.value;
        }

        return defaultValue;
    }

    /**
     * Returns the value for the specified entry index in this collection.
     * <p>
     * The contained value is returned for the specified index even if the containing value is null.
     * <p>
     * The sequential order of elements by returned by the parameter <tt>i</tt> starts from 0 to <tt>this.size()-1</tt>
     * 
     * @param index number of entry whose value is to be returned
     * @return the value for the specified entry index, or <tt>null</tt> if this collection contains no mapping for the specified index
     */
    public Object getValue(int index) {
        BaseEntry e = getEntry(index);
        if (e != null) {
            return e.value;
        }

        return null;
    }

    /**
     * Returns the value for the specified entry index in this collection, or a default value if the collection contains no mapping for the key.
     * <p>
     * The contained value is returned for the specified index even if the containing value is null.
     * <p>
     * The sequential order of elements by returned by the parameter <tt>i</tt> starts from 0 to <tt>this.size()-1</tt>
     * 
     * @param index number of entry whose value is to be returned
     * @param defaultValue value to be returned if the parameters contain no mapping
     * @return the value for the specified entry index, or defaultValue if there is no metching index
     */
    public Object getValue(int index, String defaultValue) {
        BaseEntry e = getEntry(index);
        if (e != null) {
            return e.value;
        }

        return defaultValue;
    }

    /**
     * Returns <tt>true</tt> if the specified name exists in this collection.
     * 
     * @param name name whose presence in this collection is to be tested
     * @return <tt>true</tt> if this collection contains a mapping for the specified name
     */
    public boolean containsName(String name) {
        if (getEntry(name) != null) {
            return true;
        }

        return false;
    }

    /**
     * Returns the hash code value for this collection. It is the sum of the hash codes of all entries, and an entry hash code is the spread hash value of its name.
     * 
     * @return the hash code value for this map
     * @see BaseParameters.BaseEntry#hashCode()
     * @see Object#hashCode()
     * @see Object#equals(Object)
     */
    public int hashCode() {
        return hashCode;
    }

    /**
     * Compares the specified object with this collection for equality.
     * 
     * @param o object to be compared for equality with this collection
     * @return <tt>true</tt> if the specified object is equal to this collection
     */
    public abstract boolean equals(Object o);

    /**
     * Returns a string representation of this collection. The string representation consists of a list of name entries in the order returned by this collection's Iterator, enclosed in braces
     * ("<tt>{}</tt>"). Adjacent elements are separated by the characters "<tt>, </tt>" (comma and space). Each entry is rendered as the name, an equals sign ("<tt>=</tt>"), and the associated
     * value. Keys and values are converted to strings as by <tt>StringBuffer.append(Object)</tt>.
     * 
     * @return a string representation of this collection
     */
    public abstract String toString();

    public abstract Object clone();


    /**
     * Returns the index of the specified entry name in this collection. Returns -1 if the entry name does not exist in this collection.
     * <p>
     * Time complexity: <tt>O(n)</tt>.
     * <p>
     * The first index of this collection is 0.
     * 
     * @param name the entry name to search for.
     * @return The index of the specified entry name in this collection
     */
    int getEntryIndex(String name) {
        // A null name always throws, even on an empty collection.
        if (name == null) {
            throw new NullPointerException("entry name is null");
        }

        if (!isEmpty()) {
            // Walks forward from the first entry, so the result is the 0-based position in
            // insertion order.
            BaseEntry e = endEntry.after;
            for (int i = 0; i < size; i++) {
                if (name.equals(e.name)) {
                    return i;
                }
                e = e.after;
            }
        }

        return -1;
    }

    /**
     * Returns the entry corresponding to the specified entry name in this collection. Returns <tt>null</tt> if no entry has the name.
     * <p>
     * Time complexity: averaged <tt>O(1)</tt>.
     * 
     * @param name The entry name to search for.
     * @return The entry corresponding to the specified entry name in this collection
     */
    BaseEntry getEntry(String name) {
        if (name == null) {
            throw new NullPointerException("entry name is null");
        }

        // The guard also keeps indexFor off the zero-length table of an empty collection.
        if (!isEmpty()) {
            final int hashCode = hash(name);
            final int index = indexFor(hashCode, table.length);

            for (BaseEntry e = table[index]; e != null; e = e.next) {
                // The cheap int comparison runs first, so equals runs only on matching hashes.
                if (e.hashCode == hashCode && name.equals(e.name)) {
                    return e;
                }
            }
        }

        return null;
    }

    /**
     * Returns the entry corresponding to the specified entry index in this collection. Returns <tt>null</tt> if the index is out of range.
     * <p>
     * Time complexity: averaged <tt>O(n)</tt>.
     * <p>
     * The sequential order of elements by returned by the parameter <tt>i</tt> starts from 0 to <tt>this.size()-1</tt>
     * 
     * @param index The index of entry to search for.
     * @return The entry corresponding to the specified entry index in this collection
     */
    BaseEntry getEntry(int index) {
        if (!isEmpty() && index >= 0 && index < size) {
            // Walks from the nearer end, taking at most about size/2 steps. For example, with size
            // 10, index 3 takes 3 steps forward from the first entry, and index 7 takes 2 steps
            // back from endEntry.
            if (index < (size >> 1)) {
                // search from begin

                BaseEntry e = endEntry.after;
                for (int i = 0; i < index; i++) {
                    e = e.after;
                }

                return e;
            } else {
                // search from end

                BaseEntry e = endEntry;
                for (int i = size - 1; i > index; i--) {
                    e = e.before;
                }

                return e;
            }
        }

        return null;
    }

    /**
     * Puts the specified entry into the table bucket at the specified index. An entry in the bucket that has the same name is replaced and unlinked from the entry list.
     * <p>
     * Time complexity: averaged <tt>O(1)</tt>.
     * 
     * @param index index of the table bucket
     * @param newEntry the mapping of name and value to be stored
     * @return the replaced entry, or <tt>null</tt>
     */
    BaseEntry putEntry(int index, BaseEntry newEntry) {
        // Bucket chains link through next and are separate from the insertion list, which links
        // through before and after.
        BaseEntry oldEntry = null;
        BaseEntry e = table[index];

        if (e != null && eq(e, newEntry)) {
            // The head of the bucket has the same name.
            oldEntry = e;
            newEntry.next = e.next;
            table[index] = newEntry;
            removeLinkList(oldEntry);
        } else if (e != null) {
            while (e != null) {
                if (e.next == null) {
                    e.next = newEntry;
                    break;
                } else if (eq(e.next, newEntry)) {
                    oldEntry = e.next;
                    if (oldEntry.next != null) {
                        newEntry.next = oldEntry.next;
                    }
                    e.next = newEntry;
                    // Only the before/after neighbours are relinked. The caller adjusts its own
                    // head and tail pointers.
                    removeLinkList(oldEntry);
                    break;
                }
                e = e.next;
            }
        } else {
            // In an empty bucket, the new entry becomes the head.
            table[index] = newEntry;
        }

        return oldEntry;
    }

    /**
     * Returns the capacity of the table for specified size of data.
     * <p>
     * The capacity is the smallest power of 2 that is not less than <tt>size - 1</tt>, limited by MAXIMUM_CAPACITY, or 0 for an empty size.
     * 
     * @param size The specified size of data.
     * @return the capacity of the table for specified size of data
     */
    int capacity(int size) {
        // An empty collection gets a zero-length table, and lookups avoid it by checking isEmpty
        // first.
        if (size == 0) {
            return 0;
        }

        // Find a power of 2 >= initialCapacity
        int capacity = 1;
        // Sizes to size - 1. For example, size 5 gives 4 buckets and size 1 gives 1. The result is
        // always a power of 2, which indexFor needs.
        int initialCapacity = size - 1;
        // The cap stops the shift loop before it can pass 1 << 30 and overflow.
        if (initialCapacity > MAXIMUM_CAPACITY) {
            initialCapacity = MAXIMUM_CAPACITY;
        }
        while (capacity < initialCapacity) {
            capacity <<= 1;
        }

        return capacity;
    }

    /**
     * Returns index for hash code h. On the base of capacity of table.
     * 
     * @param hashCode A hash code of entry name.
     * @param capacity Table capacity.
     * @return index for hash code h
     */
    int indexFor(int hashCode, int capacity) {
        // The mask equals a modulo only for a power-of-2 capacity, and a negative hash still lands
        // in range. For example, capacity 8 gives mask 7, so hash 13 goes to bucket 5.
        return hashCode & (capacity - 1);
    }

    /**
     * Returns a hash value for the specified name. In order to reduce hash collision, hash value is spread.
     * 
     * @param name name whose hash code is to be computed
     * @return a hash value for the specified name
     */
    int hash(String name) {
        int h = name.hashCode();
        // Mixes high bits into the low bits that indexFor keeps, so hash codes that differ only in
        // high bits still spread across buckets.
        h += (h << 9) ^ 0xffffffff;
        h ^= h >>> 14;
        h += h << 4;
        h ^= h >>> 10;

        return h;
    }

    static void removeLinkList(BaseEntry oldEntry) {
        // The null checks cover the open list during construction, where the head has no before
        // and the tail no after.
        if (oldEntry.after != null) {
            oldEntry.after.before = oldEntry.before;
        }
        if (oldEntry.before != null) {
            oldEntry.before.after = oldEntry.after;
        }
    }

    /**
     * Matches by name only. Chain entries are compared without their hash.
     */
    static boolean eq(BaseEntry entry, BaseEntry entry2) {
        return entry.name.equals(entry2.name);
    }

    static int _hashCode(BaseParameters params) {
        // Sum of the name hashes. Overflow wraps, and entry order does not change the result.
        int hashCode = 0;
        if (!params.isEmpty()) {
            BaseEntry e = params.endEntry.after;
            for (int i = 0; i < params.size; i++) {
                hashCode += e.hashCode;
                e = e.after;
            }
        }

        return hashCode;
    }

}
