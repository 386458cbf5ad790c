/*
 * Turns arrays of any element type into read-only Iterators and chains several iterators into one.
 * The array iterators yield either the elements themselves, with primitives passed through
 * Boxing.box, or their String.valueOf text. Every array iterator extends AbstractArrayIterator,
 * which fixes the length when built and advances an index; each subclass only supplies how the
 * element at that index becomes an Object. arrayIterator and toStringArrayIterator inspect the
 * runtime component type to pick an overload, while asIterator and asToStringIterator are chosen
 * at compile time. Every iterator class declared here throws UnsupportedOperationException from
 * remove.
 */
package jallanex.core.collections;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

import jallanex.core.collections.wrapper.UnmodifiableIterator;
import jallanex.core.collections.wrapper.WrappedIterator;
import jallanex.core.helpers.Eval;
import jallanex.core.lang.Boxing;

public class IteratorUtils {

  /**
   * Holds no elements: hasNext is always false and next always throws NoSuchElementException.
   */
  private static class EmptyIterator implements Iterator {

    EmptyIterator() {

    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
      return false;
    }

    @Override
    public Object next() {
      throw new NoSuchElementException();
    }

  }

  /**
   * The cursor starts at 0; hasNext only looks, and next moves it forward.
   */
  private static abstract class AbstractArrayIterator implements Iterator {

    /**
     * Read once in the constructor; a Java array cannot change length, so this bound stays valid
     * for the iterator's life.
     */
    protected final int length;
    protected int index = 0;

    protected AbstractArrayIterator(Object a) {
      // Checked before Array.getLength so that a null array fails with NullPointerException. A
      // non-array object here would make Array.getLength throw IllegalArgumentException.
      if (a == null)
        throw new NullPointerException();
      this.length = Array.getLength(a);
    }

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
      return index < length;
    }

    @Override
    public Object next() {
      // The post-increment hands nextObject the current index and then moves past it. For a
      // two-element array, calls read indexes 0 and 1, and a third call throws.
      if (index < length)
        return this.nextObject(index++);
      else
        throw new NoSuchElementException();
    }

    /**
     * return next object
     * 
     * @param inx
     * @return
     */
    protected abstract Object nextObject(int inx);

  }

  private static class ObjectArrayIterator extends AbstractArrayIterator {

    private final Object[] a;

    ObjectArrayIterator(Object[] a) {
      // super runs first and rejects null, so this typed field is only assigned for a non-null
      // array; every subclass below follows the same pattern.
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return a[inx];
    }

  }

  private static class CharacterArrayIterator extends AbstractArrayIterator {

    private final char[] a;

    CharacterArrayIterator(char[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      // Primitive elements come back wrapped by Boxing.box, not as raw values.
      return Boxing.box(a[inx]);
    }

  }

  private static class BooleanArrayIterator extends AbstractArrayIterator {

    private final boolean[] a;

    BooleanArrayIterator(boolean[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return Boxing.box(a[inx]);
    }

  }

  private static class ByteArrayIterator extends AbstractArrayIterator {

    private final byte[] a;

    ByteArrayIterator(byte[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return Boxing.box(a[inx]);
    }

  }

  private static class ShortArrayIterator extends AbstractArrayIterator {

    private final short[] a;

    ShortArrayIterator(short[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return Boxing.box(a[inx]);
    }

  }

  private static class IntegerArrayIterator extends AbstractArrayIterator {

    private final int[] a;

    IntegerArrayIterator(int[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return Boxing.box(a[inx]);
    }

  }

  private static class LongArrayIterator extends AbstractArrayIterator {

    private final long[] a;

    LongArrayIterator(long[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return Boxing.box(a[inx]);
    }

  }

  private static class FloatArrayIterator extends AbstractArrayIterator {

    private final float[] a;

    FloatArrayIterator(float[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return Boxing.box(a[inx]);
    }

  }

  private static class DoubleArrayIterator extends AbstractArrayIterator {

    private final double[] a;

    DoubleArrayIterator(double[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return Boxing.box(a[inx]);
    }

  }

  private static class ObjectToStringArrayIterator extends AbstractArrayIterator {

    private final Object[] a;

    ObjectToStringArrayIterator(Object[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      // String.valueOf(Object) yields "null" for a null element, so this iterator never returns
      // null.
      return String.valueOf(a[inx]);
    }

  }

  private static class CharacterToStringArrayIterator extends AbstractArrayIterator {

    private final char[] a;

    CharacterToStringArrayIterator(char[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      // String.valueOf(char) gives a one-character string.
      return String.valueOf(a[inx]);
    }

  }

  private static class BooleanToStringArrayIterator extends AbstractArrayIterator {

    private final boolean[] a;

    BooleanToStringArrayIterator(boolean[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return String.valueOf(a[inx]);
    }

  }

  private static class ByteToStringArrayIterator extends AbstractArrayIterator {

    private final byte[] a;

    ByteToStringArrayIterator(byte[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return String.valueOf(a[inx]);
    }

  }

  private static class ShortToStringArrayIterator extends AbstractArrayIterator {

    private final short[] a;

    ShortToStringArrayIterator(short[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return String.valueOf(a[inx]);
    }

  }

  private static class IntegerToStringArrayIterator extends AbstractArrayIterator {

    private final int[] a;

    IntegerToStringArrayIterator(int[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return String.valueOf(a[inx]);
    }

  }

  private static class LongToStringArrayIterator extends AbstractArrayIterator {

    private final long[] a;

    LongToStringArrayIterator(long[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return String.valueOf(a[inx]);
    }

  }

  private static class FloatToStringArrayIterator extends AbstractArrayIterator {

    private final float[] a;

    FloatToStringArrayIterator(float[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      // String.valueOf(float) writes 1.0f as "1.0".
      return String.valueOf(a[inx]);
    }

  }

  private static class DoubleToStringArrayIterator extends AbstractArrayIterator {

    private final double[] a;

    DoubleToStringArrayIterator(double[] a) {
      super(a);
      this.a = a;
    }

    @Override
    protected Object nextObject(int inx) {
      return String.valueOf(a[inx]);
    }

  }

  private static class CompositeIterator implements Iterator {

    /**
     * Drawn from in array order. A null slot is skipped, because a null current iterator keeps the
     * selection loop running.
     */
    final Iterator[] iters;

    CompositeIterator(Iterator[] is) {
      this.iters = is;
    }

    /**
     * i is the iterator currently being read and index is its slot. index starts at -1 so that the
     * first advance selects slot 0.
     */
    private Iterator i;
    private int index = -1;

    @Override
    public void remove() {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasNext() {
      // Moves past exhausted or null iterators until one has an element or the array runs out.
      // Example: for {empty, [a], empty}, the first call moves to slot 1 and returns true. After a
      // is taken, the next call moves through slot 2, runs off the end and returns false.
      while (i == null || !i.hasNext()) {
        index++;
        if (index < iters.length)
          i = iters[index];
        else
          break;
      }
      // no iterator was ever selected when the array is empty
      return i != null && i.hasNext();
    }

    @Override
    public Object next() {
      // Going through hasNext lets next work without a prior hasNext call, and makes it throw once
      // every iterator is drained.
      if (!hasNext())
        throw new NoSuchElementException();
      return i.next();
    }

  }

  /**
   * The array is kept as passed, without copying; a null array throws NullPointerException on the
   * first hasNext.
   */
  public static Iterator compositeIterator(Iterator[] is) {
    return new CompositeIterator(is);
  }

  /**
   * Returns a fresh instance on each call.
   */
  public static Iterator emptyIterator() {
    return new EmptyIterator();
  }

  /**
   * array to Iterator
   * 
   * @param a array
   * @return Iterator
   * @throws NullPointerException if a==null
   * @throws IllegalArgumentException if a is not an array
   */
  public static Iterator arrayIterator(Object a) {
    // Null is rejected before Eval.isArray is consulted.
    if (a == null)
      throw new NullPointerException();

    if (Eval.isArray(a)) {
      // The runtime component type decides the branch, so an Object holding a String[] takes the
      // Object[] path, since any reference array can be cast to Object[].
      final Class type = a.getClass().getComponentType();
      if (!type.isPrimitive()) {
        // Object[]
        return asIterator((Object[]) a);
      } else {
        // primitive
        if (type == char.class)
          return asIterator((char[]) a);
        else if (type == boolean.class)
          return asIterator((boolean[]) a);
        else if (type == byte.class)
          return asIterator((byte[]) a);
        else if (type == short.class)
          return asIterator((short[]) a);
        else if (type == int.class)
          return asIterator((int[]) a);
        else if (type == long.class)
          return asIterator((long[]) a);
        else if (type == float.class)
          return asIterator((float[]) a);
        else if (type == double.class)
          return asIterator((double[]) a);
      }
    }
    // Reached when Eval.isArray rejects a or no primitive branch matches; the message appends a's
    // own toString.
    throw new IllegalArgumentException(new StringBuffer().append("is not Array:").append(a).toString());
  }

  public static Iterator asIterator(Object[] a) {
    // These overloads skip the runtime dispatch in arrayIterator and are the direct route when the
    // array type is known at compile time.
    return new ObjectArrayIterator(a);
  }

  public static Iterator asIterator(char[] a) {
    return new CharacterArrayIterator(a);
  }

  public static Iterator asIterator(boolean[] a) {
    return new BooleanArrayIterator(a);
  }

  public static Iterator asIterator(byte[] a) {
    return new ByteArrayIterator(a);
  }

  public static Iterator asIterator(short[] a) {
    return new ShortArrayIterator(a);
  }

  public static Iterator asIterator(int[] a) {
    return new IntegerArrayIterator(a);
  }

  public static Iterator asIterator(long[] a) {
    return new LongArrayIterator(a);
  }

  public static Iterator asIterator(float[] a) {
    return new FloatArrayIterator(a);
  }

  public static Iterator asIterator(double[] a) {
    return new DoubleArrayIterator(a);
  }

  /**
   * array to Iterator of String
   * 
   * @param a array
   * @return Iterator of String
   * @throws NullPointerException if a==null
   * @throws IllegalArgumentException if a is not an array
   */
  public static Iterator toStringArrayIterator(Object a) {
    // Uses the same type dispatch as arrayIterator, but each element comes back as its
    // String.valueOf text.
    if (a == null)
      throw new NullPointerException();

    if (Eval.isArray(a)) {
      final Class type = a.getClass().getComponentType();
      if (!type.isPrimitive()) {
        return asToStringIterator((Object[]) a);
      } else {
        if (type == char.class)
          return asToStringIterator((char[]) a);
        else if (type == boolean.class)
          return asToStringIterator((boolean[]) a);
        else if (type == byte.class)
          return asToStringIterator((byte[]) a);
        else if (type == short.class)
          return asToStringIterator((short[]) a);
        else if (type == int.class)
          return asToStringIterator((int[]) a);
        else if (type == long.class)
          return asToStringIterator((long[]) a);
        else if (type == float.class)
          return asToStringIterator((float[]) a);
        else if (type == double.class)
          return asToStringIterator((double[]) a);
      }
    }
    throw new IllegalArgumentException(new StringBuffer().append("is not Array:").append(a).toString());
  }

  public static Iterator asToStringIterator(Object[] a) {
    return new ObjectToStringArrayIterator(a);
  }

  public static Iterator asToStringIterator(char[] a) {
    return new CharacterToStringArrayIterator(a);
  }

  public static Iterator asToStringIterator(boolean[] a) {
    return new BooleanToStringArrayIterator(a);
  }

  public static Iterator asToStringIterator(byte[] a) {
    return new ByteToStringArrayIterator(a);
  }

  public static Iterator asToStringIterator(short[] a) {
    return new ShortToStringArrayIterator(a);
  }

  public static Iterator asToStringIterator(int[] a) {
    return new IntegerToStringArrayIterator(a);
  }

  public static Iterator asToStringIterator(long[] a) {
    return new LongToStringArrayIterator(a);
  }

  public static Iterator asToStringIterator(float[] a) {
    return new FloatToStringArrayIterator(a);
  }

  public static Iterator asToStringIterator(double[] a) {
    return new DoubleToStringArrayIterator(a);
  }

  public static Iterator unmodifiableIterator(final Iterator i) {
    return new UnmodifiableIterator(i);
  }

  public static Iterator wrappedIterator(Iterator i) {
    return new WrappedIterator(i);
  }

}
