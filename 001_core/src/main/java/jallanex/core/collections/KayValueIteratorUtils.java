/*
 * Builds KayValueIterator adapters over maps, groups, arrays, lists and flat sequences, so callers
 * walk key/value pairs the same way whatever holds them. Each iterator starts before its first
 * pair. next() moves forward and returns the new key, and getKey, getValue and setValue then read
 * or write that current pair. The map, group and index-based iterators throw IllegalStateException
 * if those are called before any next(). Arrays and lists are first wrapped by SequenceUtils, so
 * setValue writes into the caller's own array or list. remove() is rejected by every iterator
 * here.
 */
package jallanex.core.collections;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import jallanex.core.helpers.Eval;
import jallanex.core.lang.Boxing;

public class KayValueIteratorUtils {
  /**
   * Iterator with no pairs. Because there is never a current pair, next and the pair accessors
   * throw NoSuchElementException, while remove throws UnsupportedOperationException like the rest.
   */
  private static class EmptyKayValueIterator implements KayValueIterator {
    EmptyKayValueIterator() {
    }

    @Override
    public Object next() {
      throw new NoSuchElementException();
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Object getKey() {
      throw new NoSuchElementException();
    }

    @Override
    public Object getValue() {
      throw new NoSuchElementException();
    }

    @Override
    public Object setValue(Object value) {
      throw new NoSuchElementException();
    }

    @Override
    public int size() {
      return 0;
    }

    @Override
    public boolean hasNext() {
      return false;
    }
  }

  /**
   * Common base whose only job is to reject remove(); subclasses inherit that and supply the pair
   * access.
   */
  private static abstract class AbstractKayValueIterator implements KayValueIterator {
    AbstractKayValueIterator() {
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }
  }

  private static class MapKayValueIterator extends AbstractKayValueIterator {
    private final Iterator entrys;
    private final int size;

    /**
     * Current entry, null until the first successful next(); entry() uses that null to detect a
     * call made too early.
     */
    private Map.Entry _entry = null;

    MapKayValueIterator(Map map) {
      Set entrySet = map.entrySet();
      this.entrys = entrySet.iterator();
      // The size is taken once here, so size() keeps reporting the count from construction even if
      // the map changes later.
      this.size = entrySet.size();
    }

    @Override
    public boolean hasNext() {
      return entrys.hasNext();
    }

    @Override
    public Object next() {
      if (hasNext()) {
        _next();

        return getKey();
      } else {
        throw new NoSuchElementException();
      }
    }

    @Override
    public Object getKey() {
      return entry().getKey();
    }

    @Override
    public Object getValue() {
      return entry().getValue();
    }

    @Override
    public Object setValue(Object value) {
      // Writes through Map.Entry.setValue, so the map itself changes wherever its entries support
      // setting.
      return entry().setValue(value);
    }

    @Override
    public int size() {
      return size;
    }

    /**
     * Guards every accessor, throwing IllegalStateException until next() has loaded an entry.
     */
    private Map.Entry entry() {
      if (_entry == null) {
        throw new IllegalStateException();
      }

      return _entry;
    }

    private void _next() {
      _entry = (Map.Entry)entrys.next();
    }
  }

  /**
   * Same walk as the map iterator but over Group entries; the value is the entry's getValues()
   * result, and setValue is unsupported.
   */
  private static class GroupKayValueIterator extends AbstractKayValueIterator {
    private final Iterator entrys;
    private final int size;

    private Group.Entry _entry = null;

    GroupKayValueIterator(Group group) {
      Set entrySet = group.entrySet();

      this.entrys = entrySet.iterator();
      this.size = entrySet.size();
    }

    @Override
    public boolean hasNext() {
      return entrys.hasNext();
    }

    @Override
    public Object next() {
      if (hasNext()) {
        _next();

        return getKey();
      }

      throw new NoSuchElementException();
    }

    @Override
    public Object getKey() {
      return entry().getKey();
    }

    @Override
    public Object getValue() {
      return entry().getValues();
    }

    @Override
    public Object setValue(Object value) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
      return size;
    }

    private Group.Entry entry() {
      if (_entry == null) {
        throw new IllegalStateException();
      }

      return _entry;
    }

    private void _next() {
      _entry = (Group.Entry)entrys.next();
    }
  }

  /**
   * Walks a sequence by position: the key is the boxed index and the value is the element stored
   * there.
   */
  private static class SequenceKayValueIterator extends AbstractKayValueIterator {
    private final Sequence src;
    private final int size;
    /**
     * -1 means before the first element; next() raises it to 0 for the first pair.
     */
    private int _index = -1;

    SequenceKayValueIterator(Object[] src) {
      this(SequenceUtils.asSequence(src));
    }

    SequenceKayValueIterator(List src) {
      this(SequenceUtils.asSequence(src));
    }

    SequenceKayValueIterator(Sequence src) {
      this.src = src;
      this.size = src.size();
    }

    @Override
    public boolean hasNext() {
      // With size 3, _index goes -1, 0, 1 and this stays true while _index + 1 < 3, so next()
      // succeeds exactly three times.
      if (_index + 1 < size) {
        return true;
      } else {
        return false;
      }
    }

    @Override
    public Object next() {
      if (hasNext()) {
        _next();

        return getKey();
      } else {
        throw new NoSuchElementException();
      }
    }

    @Override
    public Object getKey() {
      return Boxing.box(index());
    }

    @Override
    public Object getValue() {
      return src.get(index());
    }

    @Override
    public Object setValue(Object value) {
      // Replaces the element in the source and returns the previous one.
      return src.set(index(), value);
    }

    @Override
    public int size() {
      return size;
    }

    /**
     * The accessors go through this check, so calling them before next() fails rather than reading
     * index -1.
     */
    private int index() {
      if (_index == -1) {
        throw new IllegalStateException();
      }

      // The source is compared with the size captured at construction; any growth or shrink throws
      // ConcurrentModificationException, but replacing elements in place is not detected.
      if (src.size() != size) {
        throw new ConcurrentModificationException();
      }

      return _index;
    }

    private void _next() {
      ++_index;
    }
  }

  /**
   * Pairs two parallel sequences by position: pair i is keys[i] with values[i].
   */
  private static class IndexMappingSequenceKayValueIterator extends AbstractKayValueIterator {
    private final Sequence keys;
    private final Sequence values;
    private final int size;
    private int _index = -1;

    IndexMappingSequenceKayValueIterator(Object[] keys, Object[] values) {
      this(SequenceUtils.asSequence(keys), SequenceUtils.asSequence(values));
    }

    IndexMappingSequenceKayValueIterator(List keys, List values) {
      this(SequenceUtils.asSequence(keys), SequenceUtils.asSequence(values));
    }

    IndexMappingSequenceKayValueIterator(Sequence keys, Sequence values) {
      // Both sequences must be non-null and equally long, so every key has exactly one value.
      if (keys == null || values == null) {
        throw new NullPointerException();
      }

      if (keys.size() != values.size()) {
        throw new IllegalArgumentException();
      }

      this.keys = keys;
      this.values = values;
      this.size = keys.size();
    }

    @Override
    public boolean hasNext() {
      if (_index + 1 < size) {
        return true;
      } else {
        return false;
      }
    }

    @Override
    public Object next() {
      if (hasNext()) {
        _next();

        return getKey();
      } else {
        throw new NoSuchElementException();
      }
    }

    @Override
    public Object getKey() {
      return keys.get(index());
    }

    @Override
    public Object getValue() {
      return values.get(index());
    }

    @Override
    public Object setValue(Object value) {
      // Only the values sequence is written; the keys are never changed.
      return values.set(index(), value);
    }

    @Override
    public int size() {
      return size;
    }

    private int index() {
      if (_index == -1) {
        throw new IllegalStateException();
      }

      // Resizing either sequence after construction makes every accessor throw
      // ConcurrentModificationException.
      if (keys.size() != size || values.size() != size) {
        throw new ConcurrentModificationException();
      }

      return _index;
    }

    private void _next() {
      ++_index;
    }
  }

  /**
   * Treats a flat sequence as fixed-width records beginning at start, reading each record's key
   * and value from fixed offsets inside it.
   */
  private static class SegmentSequenceKayValueIterator extends AbstractKayValueIterator {
    private final int size;
    private final int segment;
    private final int keyOffset;
    private final int valueOffset;
    private final int start;
    private final Sequence src;
    private int _index = -1;

    SegmentSequenceKayValueIterator(Object[] src, int st, int segment, int koff, int voff) {
      this(SequenceUtils.asSequence(src), st, segment, koff, voff);
    }

    SegmentSequenceKayValueIterator(List src, int st, int segment, int koff, int voff) {
      this(SequenceUtils.asSequence(src), st, segment, koff, voff);
    }

    SegmentSequenceKayValueIterator(Sequence src, int st, int segment, int koff, int voff) {
      if (src == null) {
        throw new NullPointerException();
      }

      int size = src.size();

      // Rejects a segment, offset or start that fails its Eval.isRange check; the exception
      // message lists all five numbers.
      if (!Eval.isRange(segment, 0, size) || !Eval.isRange(koff, 0, segment) || !Eval.isRange(voff, 0, segment) || !Eval.isRange(st, 0, size - 1)) {
        throwIllegalArgumentException(st, segment, koff, voff, size);
      }

      // Counts only whole records, so a trailing remainder is dropped. With size 11, start 1 and
      // segment 3, (11 - 1) / 3 = 3 records at positions 1–3, 4–6 and 7–9, and position 10 is
      // ignored.
      this.size = (size - st) / segment;
      this.segment = segment;
      this.keyOffset = koff;
      this.valueOffset = voff;
      this.start = st;
      this.src = src;
    }

    private void throwIllegalArgumentException(int st, int segment, int koff, int voff, int size) {
      throw new IllegalArgumentException(new StringBuffer("size:").append(size).append(", segment:").append(segment).append(", keyOffset:").append(koff).append(", valueOffset:").append(voff).append(", start:").append(st).toString());
    }

    @Override
    public boolean hasNext() {
      if (_index + 1 < size) {
        return true;
      } else {
        return false;
      }
    }

    @Override
    public Object next() {
      if (hasNext()) {
        ++_index;

        return getKey();
      } else {
        throw new NoSuchElementException();
      }
    }

    @Override
    public Object getKey() {
      return src.get(keyIndex());
    }

    @Override
    public Object getValue() {
      return src.get(valueIndex());
    }

    @Override
    public Object setValue(Object value) {
      return src.set(valueIndex(), value);
    }

    @Override
    public int size() {
      return size;
    }

    private int keyIndex() {
      check();

      // With _index 2, segment 3, start 1 and keyOffset 0, the key sits at 2 * 3 + 1 + 0 = 7.
      return _index * segment + start + keyOffset;
    }

    private int valueIndex() {
      check();

      return _index * segment + start + valueOffset;
    }

    /**
     * Only the before-first-next state is checked; the source size is not compared again here.
     */
    private void check() {
      if (_index < 0) {
        throw new IllegalStateException();
      }
    }
  }

  /**
   * Reads a flat sequence as alternating keys and values, so pair i is the key at 2i and the value
   * at 2i + 1.
   */
  private static class KeyValueSequenceKayValueIterator extends AbstractKayValueIterator {
    private final int size;
    private final Sequence src;
    private int _index = -1;

    KeyValueSequenceKayValueIterator(Object[] src) {
      this(SequenceUtils.asSequence(src));
    }

    KeyValueSequenceKayValueIterator(List src) {
      this(SequenceUtils.asSequence(src));
    }

    KeyValueSequenceKayValueIterator(Sequence src) {
      if (src == null) {
        throw new NullPointerException("argument is null");
      }

      // A trailing key without a value is refused; a sequence of 6 elements gives 3 pairs.
      if (src.size() % 2 != 0) {
        throw new IllegalArgumentException(new StringBuffer("odd number, size:").append(src.size()).toString());
      }

      this.size = src.size() / 2;
      this.src = src;
    }

    @Override
    public boolean hasNext() {
      if (_index + 1 < size) {
        return true;
      } else {
        return false;
      }
    }

    @Override
    public Object next() {
      if (hasNext()) {
        ++_index;

        return getKey();
      } else {
        throw new NoSuchElementException();
      }
    }

    @Override
    public Object getKey() {
      return src.get(keyIndex());
    }

    @Override
    public Object getValue() {
      return src.get(valueIndex());
    }

    @Override
    public Object setValue(Object value) {
      return src.set(valueIndex(), value);
    }

    @Override
    public int size() {
      return size;
    }

    private int keyIndex() {
      check();

      // For _index 1, the key is read at position 2 and the value at 3.
      return _index * 2;
    }

    private int valueIndex() {
      check();

      return _index * 2 + 1;
    }

    private void check() {
      if (_index < 0) {
        throw new IllegalStateException();
      }
    }
  }

  /**
   * Turns each element into a key, using its toString(), and pairs every key with the same default
   * value.
   */
  private static class DefaultValueKayValueIterator extends AbstractKayValueIterator {
    private final Sequence sequence;
    private final Object defaultValue;
    private int _index = -1;

    DefaultValueKayValueIterator(Object[] src, Object defaultValue) {
      this(SequenceUtils.asSequence(src), defaultValue);
    }

    DefaultValueKayValueIterator(List src, Object defaultValue) {
      this(SequenceUtils.asSequence(src), defaultValue);
    }

    DefaultValueKayValueIterator(Sequence src, Object defaultValue) {
      this.sequence = src;
      this.defaultValue = defaultValue;
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
      if (hasNext()) {
        ++_index;

        return getKey();
      }

      throw new NoSuchElementException();
    }

    @Override
    public boolean hasNext() {
      // Reads the sequence size on every call instead of storing it at construction, so a list
      // that grows or shrinks changes how many pairs are produced.
      if (_index + 1 < sequence.size()) {
        return true;
      }

      return false;
    }

    @Override
    public Object getKey() {
      // There is no before-first check, so calling this before next() passes -1 to the sequence; a
      // null element throws NullPointerException through toString().
      return sequence.get(_index).toString();
    }

    @Override
    public Object getValue() {
      // Returns the same default for every position, even before next().
      return defaultValue;
    }

    @Override
    public Object setValue(Object value) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
      return sequence.size();
    }
  }

  /**
   * Builds a new empty iterator on each call.
   */
  public static KayValueIterator emptyKayValueIterator() {
    return new EmptyKayValueIterator();
  }

  public static KayValueIterator asKayValueIterator(Map map) {
    return new MapKayValueIterator(map);
  }

  public static KayValueIterator asKayValueIterator(Group group) {
    return new GroupKayValueIterator(group);
  }
  
  public static KayValueIterator indexKayValueIterator(List list) {
    return new SequenceKayValueIterator(list);
  }

  public static KayValueIterator indexKayValueIterator(Object[] array) {
    return new SequenceKayValueIterator(array);
  }
  
  public static KayValueIterator indexMappingKayValueIterator(List keys, List values) {
    return new IndexMappingSequenceKayValueIterator(keys, values);
  }

  public static KayValueIterator indexMappingKayValueIterator(Object[] keys, Object[] values) {
    return new IndexMappingSequenceKayValueIterator(keys, values);
  }
  
  /**
   * Despite the segment name, these two build alternating key/value pairs, the same as two-element
   * records with key first.
   */
  public static KayValueIterator segmentKayValueIterator(List list) {
    return new KeyValueSequenceKayValueIterator(list);
  }

  public static KayValueIterator segmentKayValueIterator(Object[] array) {
    return new KeyValueSequenceKayValueIterator(array);
  }

  /**
   * Records start at position 0 of the source.
   */
  public static KayValueIterator segmentKayValueIterator(List list, int segment, int keyOffset, int valueOffset) {
    return segmentKayValueIterator(list, 0, segment, keyOffset, valueOffset);
  }

  public static KayValueIterator segmentKayValueIterator(Object[] array, int segment, int keyOffset, int valueOffset) {
    return segmentKayValueIterator(array, 0, segment, keyOffset, valueOffset);
  }

  public static KayValueIterator segmentKayValueIterator(List list, int start, int segment, int keyOffset, int valueOffset) {
    return new SegmentSequenceKayValueIterator(list, start, segment, keyOffset, valueOffset);
  }

  public static KayValueIterator segmentKayValueIterator(Object[] array, int start, int segment, int keyOffset, int valueOffset) {
    return new SegmentSequenceKayValueIterator(array, start, segment, keyOffset, valueOffset);
  }
  
  /**
   * Each element's string form becomes a key, mapped to defaultValue.
   */
  public static KayValueIterator defaultValueKayValueIterator(Object[] array, Object defaultValue) {
    return new DefaultValueKayValueIterator(array, defaultValue);
  }

  public static KayValueIterator defaultValueKayValueIterator(List list, Object defaultValue) {
    return new DefaultValueKayValueIterator(list, defaultValue);
  }
}
