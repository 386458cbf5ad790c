/*
 * Wraps a non-null value in an Entry whose equals and hashCode follow that value's contents or its
 * identity, so arrays can serve as keys in hash-based collections. The value can be a single
 * object or an array of any primitive or object element type. The public factory methods at the
 * bottom pick the nested class by the static type of the argument. Each class rejects null in its
 * constructor and keeps the array as given, without copying it. Equality tests only the other
 * Entry's getValue, so entries of different classes compare equal when their values match by the
 * receiver's rule.
 */
package jallanex.core.collections;

public class EntryUtils {

  /**
   * Matches by reference only: it equals an Entry whose getValue returns this very object, and it
   * hashes with System.identityHashCode, so the object's own equals and hashCode are never
   * consulted.
   */
  static class IdentityEntry implements Entry {

    private final Object src;

    IdentityEntry(Object src) {
      // Null is refused up front, so getValue never returns null for any entry of this class.
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      return System.identityHashCode(src);
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;

      return false;
    }

  }

  /**
   * Like ObjectArrayEntry but compares element by element with ==, so two distinct arrays holding
   * the same objects in the same order match.
   */
  static class IdentityObjectArrayEntry implements Entry {

    private final Object[] src;

    IdentityObjectArrayEntry(Object[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      // Sums identity hashes, so the hash ignores order: {x, y} and {y, x} hash alike but are not
      // equal, and an empty array hashes to 0.
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        hash += System.identityHashCode(src[i]);
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      // The same array short-circuits to true, and a value that is not an Object[] (an int[], for
      // example) can never match.
      if (src == v)
        return true;
      else if (v == null || !(v instanceof Object[]))
        return false;

      Object[] a = (Object[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        if (src[i] != a[i])
          return false;
      }

      return true;
    }

  }

  /**
   * Compares element contents with equals. Two nulls at one index count as a match, and a null
   * against a non-null counts as a mismatch.
   */
  static class ObjectArrayEntry implements Entry {

    private final Object[] src;

    ObjectArrayEntry(Object[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        // A null element adds 0, which stays consistent with equals because a null can only pair
        // with another null.
        hash += (src[i] == null) ? 0 : src[i].hashCode();
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;
      else if (v == null || !(v instanceof Object[]))
        return false;

      Object[] a = (Object[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        // equals is called only when both sides are non-null; otherwise the reference test passes
        // just for null against null.
        if (src[i] != null && a[i] != null) {
          if (!src[i].equals(a[i]))
            return false;
        } else if (src[i] != a[i])
          return false;
      }

      return true;
    }

  }

  /**
   * Byte arrays match when their lengths and every byte are the same, and the hash is the plain
   * sum of the signed bytes.
   */
  static class ByteArrayEntry implements Entry {

    private final byte[] src;

    ByteArrayEntry(byte[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        // Example: {1, 2, 3} hashes to 6, and {-1, 1} hashes to 0 just like an empty array;
        // reordering never changes the sum.
        hash += src[i];
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;
      else if (v == null || !(v instanceof byte[]))
        return false;

      byte[] a = (byte[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        if (a[i] != src[i])
          return false;
      }

      return true;
    }

  }

  /**
   * Same rules as ByteArrayEntry, applied to short elements.
   */
  static class ShortArrayEntry implements Entry {

    private final short[] src;

    ShortArrayEntry(short[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        hash += src[i];
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;
      else if (v == null || !(v instanceof short[]))
        return false;

      short[] a = (short[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        if (a[i] != src[i])
          return false;
      }

      return true;
    }

  }

  static class IntArrayEntry implements Entry {

    private final int[] src;

    IntArrayEntry(int[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        // Int addition wraps on overflow, so {Integer.MAX_VALUE, 1} hashes to Integer.MIN_VALUE
        // rather than failing.
        hash += src[i];
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;
      else if (v == null || !(v instanceof int[]))
        return false;

      int[] a = (int[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        if (a[i] != src[i])
          return false;
      }

      return true;
    }

  }

  static class LongArrayEntry implements Entry {

    private final long[] src;

    LongArrayEntry(long[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        // Folds each long into 32 bits by XOR of its high and low halves: 1L << 32 gives
        // 0x100000001, which casts to 1, the same hash as an element 1.
        hash += (int) (src[i] ^ (src[i] >>> 32));
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;
      else if (v == null || !(v instanceof long[]))
        return false;

      long[] a = (long[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        if (a[i] != src[i])
          return false;
      }

      return true;
    }

  }

  static class FloatArrayEntry implements Entry {

    private final float[] src;

    FloatArrayEntry(float[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        // Uses the raw bit pattern so the hash agrees with the bitwise equality test below.
        hash += Float.floatToIntBits(src[i]);
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;
      else if (v == null || !(v instanceof float[]))
        return false;

      float[] a = (float[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        // Compared by bits like the hash, so 0.0f and -0.0f differ and NaN equals NaN.
        if (Float.floatToIntBits(a[i]) != Float.floatToIntBits(src[i]))
          return false;
      }

      return true;
    }

  }

  static class DoubleArrayEntry implements Entry {

    private final double[] src;

    DoubleArrayEntry(double[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        long bits = Double.doubleToLongBits(src[i]);
        // Same high/low XOR fold as LongArrayEntry, applied to the bit pattern of each double.
        hash += (int) (bits ^ (bits >>> 32));
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;
      else if (v == null || !(v instanceof double[]))
        return false;

      double[] a = (double[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        // Compared by bits like the hash, so 0.0 and -0.0 differ and NaN equals NaN.
        if (Double.doubleToLongBits(a[i]) != Double.doubleToLongBits(src[i]))
          return false;
      }

      return true;
    }

  }

  static class BooleanArrayEntry implements Entry {

    private final boolean[] src;

    BooleanArrayEntry(boolean[] src) {
      if (src == null) {
        throw new NullPointerException();
      }
      this.src = src;
    }

    public Object getValue() {
      return this.src;
    }

    public int hashCode() {
      int hash = 0;
      for (int i = 0; i < src.length; i++) {
        // Adds 1231 per true and 1237 per false, the constants Boolean.hashCode uses, so {true,
        // false} hashes to 2468.
        hash += (src[i] ? 1231 : 1237);
      }
      return hash;
    }

    public boolean equals(Object o) {
      if (this == o)
        return true;

      if (o == null || !(o instanceof Entry))
        return false;

      Entry e = (Entry) o;
      Object v = e.getValue();

      if (src == v)
        return true;
      else if (v == null || !(v instanceof boolean[]))
        return false;

      boolean[] a = (boolean[]) v;
      if (src.length != a.length)
        return false;

      for (int i = 0; i < src.length; i++) {
        if (a[i] != src[i])
          return false;
      }

      return true;
    }

  }

  /**
   * The overloads are resolved by the argument's static type. Each passes the array straight to
   * its class, whose constructor throws NullPointerException for null.
   */
  public static Entry arrayEntry(byte[] a) {
    return new ByteArrayEntry(a);
  }

  public static Entry arrayEntry(short[] a) {
    return new ShortArrayEntry(a);
  }

  public static Entry arrayEntry(int[] a) {
    return new IntArrayEntry(a);
  }

  public static Entry arrayEntry(long[] a) {
    return new LongArrayEntry(a);
  }

  public static Entry arrayEntry(float[] a) {
    return new FloatArrayEntry(a);
  }

  public static Entry arrayEntry(double[] a) {
    return new DoubleArrayEntry(a);
  }

  public static Entry arrayEntry(boolean[] a) {
    return new BooleanArrayEntry(a);
  }

  /**
   * Elements match through equals; identityArrayEntry is the variant that matches them by
   * reference.
   */
  public static Entry arrayEntry(Object[] a) {
    return new ObjectArrayEntry(a);
  }

  public static Entry identityArrayEntry(Object[] a) {
    return new IdentityObjectArrayEntry(a);
  }

  /**
   * Accepts any non-null object, including an array, and matches it only by reference.
   */
  public static Entry identityEntry(Object a) {
    return new IdentityEntry(a);
  }

}
