/*
 * Converts between Java's primitive types and their wrapper classes, both as Class objects and as
 * values, single or in arrays. boxClass and unboxClass are inverse lookups over the eight
 * primitives plus void. The scalar box methods draw on lazily loaded per-type caches so that small
 * values come back as shared instances, and the array methods loop over the scalar ones. asList
 * wraps a primitive array in a fixed-size List view that writes through to the array and keeps a
 * parallel array of boxed values built on demand.
 */
package jallanex.core.lang;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

/**
 * 基本データ型のラッパーである参照型のクラスに関するユーティリティメソッドを提供します。
 */
public class Boxing {

	/**
	 * 渡されたクラスに対し、プリミティブ型のJVM内部でのラッパークラスを返します。
	 * 例えばプリミティブ型のint.classに対し、java.lang.Integer.classが返されます。
	 * 
	 * @param primitiveType
	 *           プリミティブを表すクラス
	 * @return プリミティブに対応するラッパークラス
	 * @throws NullPointerException
	 *            引数がnullの場合に発生します。
	 * @throws IllegalArgumentException
	 *            引数がプリミティブを表すクラスでない場合に発生します。
	 */
	public static Class boxClass(final Class primitiveType) {
		// A null argument is rejected before any comparison, so null never reaches the
		// IllegalArgumentException at the end.
		if (primitiveType == null)
			throw new NullPointerException();
		// Only the exact primitive Class objects match, so a wrapper such as Integer.class falls
		// through every branch and ends in IllegalArgumentException.
		if (boolean.class.equals(primitiveType)) {
			return Boolean.class;
		} else if (char.class.equals(primitiveType)) {
			return Character.class;
		} else if (byte.class.equals(primitiveType)) {
			return Byte.class;
		} else if (short.class.equals(primitiveType)) {
			return Short.class;
		} else if (int.class.equals(primitiveType)) {
			return Integer.class;
		} else if (long.class.equals(primitiveType)) {
			return Long.class;
		} else if (float.class.equals(primitiveType)) {
			return Float.class;
		} else if (double.class.equals(primitiveType)) {
			return Double.class;
		} else if (void.class.equals(primitiveType)) {
			return Void.class;
		}

		// Reached for any reference type, including arrays such as int[].class.
		throw new IllegalArgumentException("It is not a primitive type.");
	}

	/**
	 * 渡されたクラスに対し、参照型のJVM内部でのプリミティブ型クラスを返します。
	 * 例えばラッパークラスのjava.lang.Integer.classに対し、プリミティブ型のint.classが返されます。
	 * 
	 * @param wrpperType
	 *           ラッパーを表すクラス
	 * @return ラッパークラスに対応するプリミティブ型のクラス
	 * @throws NullPointerException
	 *            引数がnullの場合に発生します。
	 * @throws IllegalArgumentException
	 *            引数がラッパーを表すクラスでない場合に発生します。
	 */
	public static Class unboxClass(final Class wrpperType) {
		// Mirrors boxClass: each wrapper Class maps back to its primitive, and
		// boxClass(unboxClass(c)) == c for each of the nine accepted classes.
		if (wrpperType == null) {
			throw new NullPointerException();
		}

		if (Boolean.class.equals(wrpperType)) {
			return boolean.class;
		}

		if (Character.class.equals(wrpperType)) {
			return char.class;
		}

		if (Byte.class.equals(wrpperType)) {
			return byte.class;
		}

		if (Short.class.equals(wrpperType)) {
			return short.class;
		}

		if (Integer.class.equals(wrpperType)) {
			return int.class;
		}

		if (Long.class.equals(wrpperType)) {
			return long.class;
		}

		if (Float.class.equals(wrpperType)) {
			return float.class;
		}

		if (Double.class.equals(wrpperType)) {
			return double.class;
		}

		if (Void.class.equals(wrpperType)) {
			return void.class;
		}

		// Thrown for any class other than the nine wrappers, including the primitive classes
		// themselves.
		throw new IllegalArgumentException("It is not a primitive wrpper type.");
	}

	/*
	 * 基本データ型のラッパーオブジェクトのアンボクシング処理
	 */

	/**
	 * 渡されたCharacterオブジェクトのプリミティブ型の値を返します。
	 * @param src 変換元
	 * @return プリミティブ型の値
	 * @throws NullPointerException 変換元がnullの場合に発生します。
	 */
	public static char unbox(Character src) {
		// Uses the language's automatic unboxing, which calls charValue() and so throws
		// NullPointerException on a null argument; the other one-argument overloads below work the
		// same way for their types.
		return src;
	}
	public static boolean unbox(Boolean src) {
		return src;
	}
	public static byte unbox(Byte src) {
		return src;
	}
	public static short unbox(Short src) {
		return src;
	}
	public static int unbox(Integer src) {
		return src;
	}
	public static long unbox(Long src) {
		return src;
	}
	public static float unbox(Float src) {
		return src;
	}
	public static double unbox(Double src) {
		return src;
	}

	/**
	 * 渡されたCharacterオブジェクトのプリミティブ型の値を返します。
	 * nullが渡された場合には指定した値を代わりに返します。
	 * @param src 変換元
	 * @param nullValue 変換元がnullの場合に返す値
	 * @return プリミティブ型の値もしくはnullを表す際に指定した値
	 */
	public static char unbox(Character src, char nullValue) {
		// The null check comes first, so a null argument never reaches charValue(); e.g.
		// unbox(null, 'x') yields 'x' and unbox('a', 'x') yields 'a'. Each overload below follows
		// the same pattern.
		return src == null ? nullValue : src.charValue();
	}
	public static boolean unbox(Boolean src, boolean nullValue) {
		return src == null ? nullValue : src.booleanValue();
	}
	public static byte unbox(Byte src, byte nullValue) {
		return src == null ? nullValue : src.byteValue();
	}
	public static short unbox(Short src, short nullValue) {
		return src == null ? nullValue : src.shortValue();
	}
	public static int unbox(Integer src, int nullValue) {
		return src == null ? nullValue : src.intValue();
	}
	public static long unbox(Long src, long nullValue) {
		return src == null ? nullValue : src.longValue();
	}
	public static float unbox(Float src, float nullValue) {
		return src == null ? nullValue : src.floatValue();
	}
	public static double unbox(Double src, double nullValue) {
		return src == null ? nullValue : src.doubleValue();
	}

	/*
	 * 基本データ型のプリミティブ値をボクシングしラッパークラスを返す処理。
	 */

	/**
	 * A cache of instances used by {@link #box(char)}
	 */
	private static class CharacterCache {
		CharacterCache() {
		}
		/**
		 * Holds one instance for each char 0 through 127, filled once when the nested class is
		 * first loaded by a call to box(char).
		 */
		static final Character cache[] = new Character[128];

		static {
			for (int i = 0; i < cache.length; i++)
				cache[i] = new Character((char) i);
		}
	}

	public static Character box(char src) {
		return src <= 127 ? CharacterCache.cache[src] : new Character(src);
	}
	public static Boolean box(boolean src) {
		// Automatic boxing goes through Boolean.valueOf, so the result is always Boolean.TRUE or
		// Boolean.FALSE.
		return src;
	}

	private static class ByteCache {
		ByteCache() {
		}

		/**
		 * 256 slots cover every byte value: slot i holds the value i - 128.
		 */
		static final Byte cache[] = new Byte[256];

		static {
			for (int i = 0; i < cache.length; i++)
				cache[i] = new Byte((byte) (i - 128));
		}
	}

	public static Byte box(byte src) {
		// No range check is needed because every byte lies in -128..127; adding 128 shifts it to
		// an index, e.g. -128 goes to 0 and 127 to 255, so this overload never allocates.
		return ByteCache.cache[src + 128];
	}

	/**
	 * A cache of instances used by {@link #box(short)} 
	 *
	 */
	private static class ShortCache {
		ShortCache() {
		}

		/**
		 * Same layout as the byte cache: slot i holds the short value i - 128.
		 */
		static final Short cache[] = new Short[256];

		static {
			for (int i = 0; i < cache.length; i++)
				cache[i] = new Short((short) (i - 128));
		}
	}

	public static Short box(short src) {
		// Values outside -128..127 get a fresh instance; inside, the offset maps e.g. -5 to slot
		// 123, so equal small values come back as the same object.
		return (src >= -128 && src <= 127) ? ShortCache.cache[src + 128] : new Short(src);
	}

	/**
	 * A cache of instances used by {@link #box(int)} 
	 *
	 */
	private static class IntegerCache {
		IntegerCache() {
		}

		/**
		 * Slot i holds the int value i - 128, read by box(int) with the same offset rule as the
		 * short cache.
		 */
		static final Integer cache[] = new Integer[256];

		static {
			for (int i = 0; i < cache.length; i++)
				cache[i] = new Integer(i - 128);
		}
	}

	public static Integer box(int src) {
		return (src >= -128 && src <= 127) ? IntegerCache.cache[src + 128] : new Integer(src);
	}

	/**
	 * A cache of instances used by {@link #box(long)} 
	 *
	 */
	private static class LongCache {
		LongCache() {
		}

		/**
		 * Slot i holds the long value i - 128.
		 */
		static final Long cache[] = new Long[256];

		static {
			for (int i = 0; i < cache.length; i++)
				cache[i] = new Long(i - 128);
		}
	}
	public static Long box(long src) {
		// The cast to int happens only after the range check has passed, so the value is at most
		// 127 in magnitude and the cast cannot change it.
		return (src >= -128 && src <= 127) ? LongCache.cache[(int) src + 128] : new Long(src);
	}

	public static Float box(float src) {
		// Float and double have no cache here: every call creates a new instance, even for equal
		// values.
		return new Float(src);
	}
	public static Double box(double src) {
		return new Double(src);
	}

	/*
	 * 配列に対する処理。参照型のラッパークラスの配列とプリミティブ型の配列の間を互いにアンボクシングしあう。
	 */

	public static char[] unbox(Character[] src) {
		// Reading src.length throws NullPointerException for a null array; an empty array yields
		// an empty result. Each element goes through the scalar unbox, so a single null element
		// throws as well.
		int size = src.length;
		char[] a = new char[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i]);
		return a;
	}
	public static boolean[] unbox(Boolean[] src) {
		int size = src.length;
		boolean[] a = new boolean[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i]);
		return a;
	}
	public static byte[] unbox(Byte[] src) {
		int size = src.length;
		byte[] a = new byte[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i]);
		return a;
	}
	public static short[] unbox(Short[] src) {
		int size = src.length;
		short[] a = new short[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i]);
		return a;
	}
	public static int[] unbox(Integer[] src) {
		int size = src.length;
		int[] a = new int[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i]);
		return a;
	}
	public static long[] unbox(Long[] src) {
		int size = src.length;
		long[] a = new long[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i]);
		return a;
	}
	public static float[] unbox(Float[] src) {
		int size = src.length;
		float[] a = new float[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i]);
		return a;
	}
	public static double[] unbox(Double[] src) {
		int size = src.length;
		double[] a = new double[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i]);
		return a;
	}

	public static char[] unbox(Character[] src, char nullValue) {
		// Like the one-argument form, except that null elements become nullValue, e.g. {1, null,
		// 3} with nullValue -1 gives {1, -1, 3}; the array itself must still be non-null.
		int size = src.length;
		char[] a = new char[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i], nullValue);
		return a;
	}
	public static boolean[] unbox(Boolean[] src, boolean nullValue) {
		int size = src.length;
		boolean[] a = new boolean[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i], nullValue);
		return a;
	}
	public static byte[] unbox(Byte[] src, byte nullValue) {
		int size = src.length;
		byte[] a = new byte[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i], nullValue);
		return a;
	}
	public static short[] unbox(Short[] src, short nullValue) {
		int size = src.length;
		short[] a = new short[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i], nullValue);
		return a;
	}
	public static int[] unbox(Integer[] src, int nullValue) {
		int size = src.length;
		int[] a = new int[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i], nullValue);
		return a;
	}
	public static long[] unbox(Long[] src, long nullValue) {
		int size = src.length;
		long[] a = new long[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i], nullValue);
		return a;
	}
	public static float[] unbox(Float[] src, float nullValue) {
		int size = src.length;
		float[] a = new float[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i], nullValue);
		return a;
	}
	public static double[] unbox(Double[] src, double nullValue) {
		int size = src.length;
		double[] a = new double[size];
		for (int i = 0; i < size; i++)
			a[i] = unbox(src[i], nullValue);
		return a;
	}

	/**
	 * Boxing goes element by element through the scalar box, so elements within a type's cache
	 * range share cached instances, and each result array is newly allocated.
	 */
	public static Character[] box(char[] src) {
		int len = src.length;
		Character[] a = new Character[len];
		for (int i = 0; i < len; i++)
			a[i] = box(src[i]);
		return a;
	}
	public static Boolean[] box(boolean[] src) {
		int len = src.length;
		Boolean[] a = new Boolean[len];
		for (int i = 0; i < len; i++)
			a[i] = box(src[i]);
		return a;
	}
	public static Byte[] box(byte[] src) {
		int len = src.length;
		Byte[] a = new Byte[len];
		for (int i = 0; i < len; i++)
			a[i] = box(src[i]);
		return a;
	}
	public static Short[] box(short[] src) {
		int len = src.length;
		Short[] a = new Short[len];
		for (int i = 0; i < len; i++)
			a[i] = box(src[i]);
		return a;
	}
	public static Integer[] box(int[] src) {
		int len = src.length;
		Integer[] a = new Integer[len];
		for (int i = 0; i < len; i++)
			a[i] = box(src[i]);
		return a;
	}
	public static Long[] box(long[] src) {
		int len = src.length;
		Long[] a = new Long[len];
		for (int i = 0; i < len; i++)
			a[i] = box(src[i]);
		return a;
	}
	public static Float[] box(float[] src) {
		int len = src.length;
		Float[] a = new Float[len];
		for (int i = 0; i < len; i++)
			a[i] = box(src[i]);
		return a;
	}
	public static Double[] box(double[] src) {
		int len = src.length;
		Double[] a = new Double[len];
		for (int i = 0; i < len; i++)
			a[i] = box(src[i]);
		return a;
	}

	public static List asList(final Object array) {
		// getClass() on a null argument throws NullPointerException before the array check.
		final Class c = array.getClass();
		if (c.isArray()) {
			// The dispatch looks only at the component type, so a nested array like int[][] has
			// component int[], matches no primitive, and is handled as an Object[].
			final Class type = c.getComponentType();
			if (boolean.class.equals(type)) {
				return asList((boolean[]) array);
			} else if (char.class.equals(type)) {
				return asList((char[]) array);
			} else if (byte.class.equals(type)) {
				return asList((byte[]) array);
			} else if (short.class.equals(type)) {
				return asList((short[]) array);
			} else if (int.class.equals(type)) {
				return asList((int[]) array);
			} else if (long.class.equals(type)) {
				return asList((long[]) array);
			} else if (float.class.equals(type)) {
				return asList((float[]) array);
			} else if (double.class.equals(type)) {
				return asList((double[]) array);
			} else {
				// Arrays of reference type, wrapper arrays such as Integer[] included, go to
				// Arrays.asList, which gives a fixed-size list backed by the same array.
				return Arrays.asList((Object[]) array);
			}
		}

		// Any non-array object ends here, with its class named in the message.
		throw new IllegalArgumentException(new StringBuffer().append("It is not an array class. class:").append(c)
				.toString());
	}

	public static List asList(char[] src) {
		return new BoxingCharacterList(src);
	}
	public static List asList(boolean[] src) {
		return new BoxingBooleanList(src);
	}
	public static List asList(byte[] src) {
		return new BoxingByteList(src);
	}
	public static List asList(short[] src) {
		return new BoxingShortList(src);
	}
	public static List asList(int[] src) {
		return new BoxingIntegerList(src);
	}
	public static List asList(long[] src) {
		return new BoxingLongList(src);
	}
	public static List asList(float[] src) {
		return new BoxingFloatList(src);
	}
	public static List asList(double[] src) {
		return new BoxingDoubleList(src);
	}

	/**
	 * Fixed-size List view over a char[]; add and remove come from AbstractList and throw
	 * UnsupportedOperationException, and equals, hashCode and iteration reach the elements through
	 * get. The seven classes below repeat this design for the other primitive types.
	 */
	private static class BoxingCharacterList extends AbstractList implements RandomAccess, Serializable {
		private static final long serialVersionUID = 6638257886143004938L;
		/**
		 * Boxed copies filled on demand by get; a slot may be null or stale until that index is
		 * read again.
		 */
		private final Character[] oa; // boxing array
		private final char[] a; // primitive array
		private final int size;
		BoxingCharacterList(char[] src) {
			if (src == null)
				throw new NullPointerException();
			// The caller's array is kept, not copied, so writes through set reach the caller and
			// changes the caller makes to the array show up in later reads.
			this.a = src;
			this.oa = new Character[src.length];
			this.size = src.length;
		}

		public Object get(int index) {
			Character e = oa[index];
			char c = a[index];
			// The boxed value is rebuilt when the slot is empty or no longer matches the
			// primitive, e.g. after the caller changed the backing array; if a[5] went from 'a' to
			// 'b', the next get(5) boxes 'b' and stores it.
			if (e == null || e.charValue() != c) {
				e = box(c); // rebox
				oa[index] = e;
			}
			return e;
		}

		public Object[] toArray() {
			// Builds a fresh array from the primitive values rather than handing out the boxed
			// array, so callers cannot change the list through the result.
			return box(a);
		}

		public int size() {
			// Fixed at construction; the backing array's length never changes, so the two always
			// agree.
			return this.size;
		}

		public Object set(int index, Object element) {
			// Reading the old value first also checks the index, so an out-of-range index throws
			// before either array changes.
			Object oldValue = get(index);
			Character e = (Character) element;
			this.oa[index] = e;
			// A non-Character element fails at the cast before any write; a null element is stored
			// into oa and then throws NullPointerException on unboxing, leaving the primitive
			// unchanged, and the next get reboxes from it.
			this.a[index] = e;
			return oldValue;
		}

		public int indexOf(Object o) {
			// Only a Character can match, so for example an Integer holding 97 is not found even
			// where the array holds 'a'.
			if (o == null || !(o instanceof Character)) {
				return -1;
			}
			char c = ((Character) o);
			// Compares primitive values directly, so equal values match even when the stored boxed
			// instance differs; the first matching index wins.
			for (int i = 0; i < this.a.length; i++) {
				if (c == this.a[i])
					return i;
			}
			return -1;
		}
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}
	}

	/**
	 * Boolean counterpart of the char list view, with the same on-demand boxing, write-through and
	 * fixed size.
	 */
	private static class BoxingBooleanList extends AbstractList implements RandomAccess, Serializable {
		private static final long serialVersionUID = 6810601098347546248L;
		private final Boolean[] oa;
		private final boolean[] a;
		private final int size;
		BoxingBooleanList(boolean[] src) {
			if (src == null)
				throw new NullPointerException();
			this.a = src;
			this.oa = new Boolean[src.length];
			this.size = src.length;
		}

		public Object get(int index) {
			Boolean e = oa[index];
			boolean b = a[index];
			// box(boolean) hands back one of the two shared Boolean constants, so a rebox here
			// never allocates.
			if (e == null || e.booleanValue() != b) {
				e = box(b);
				oa[index] = e;
			}
			return e;
		}

		public Object[] toArray() {
			return box(a);
		}

		public int size() {
			return this.size;
		}

		public Object set(int index, Object element) {
			Object oldValue = get(index);
			Boolean e = (Boolean) element;
			this.oa[index] = e;
			this.a[index] = e;
			return oldValue;
		}

		/**
		 * {@inheritDoc}
		 */
		public int indexOf(Object o) {
			if (o == null || !(o instanceof Boolean)) {
				return -1;
			}
			boolean c = ((Boolean) o);
			for (int i = 0; i < this.a.length; i++) {
				if (c == this.a[i])
					return i;
			}
			return -1;
		}
		/**
		 * {@inheritDoc}
		 */
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}

	}

	/**
	 * Byte counterpart; every value is boxed from the full byte cache, so get never allocates a
	 * new instance.
	 */
	private static class BoxingByteList extends AbstractList implements RandomAccess, Serializable {
		private static final long serialVersionUID = 1277033107320125751L;
		private final Byte[] oa;
		private final byte[] a;
		private final int size;
		BoxingByteList(byte[] src) {
			if (src == null)
				throw new NullPointerException();
			this.a = src;
			this.oa = new Byte[src.length];
			this.size = src.length;
		}

		public Object get(int index) {
			Byte e = oa[index];
			byte n = a[index];
			if (e == null || e.byteValue() != n) {
				e = box(n);
				oa[index] = e;
			}
			return e;
		}

		public Object[] toArray() {
			return box(a);
		}

		public int size() {
			return this.size;
		}

		public Object set(int index, Object element) {
			Object oldValue = get(index);
			Byte e = (Byte) element;
			this.oa[index] = e;
			this.a[index] = e;
			return oldValue;
		}

		public int indexOf(Object o) {
			if (o == null || !(o instanceof Byte)) {
				return -1;
			}
			byte c = ((Byte) o);
			for (int i = 0; i < this.a.length; i++) {
				if (c == this.a[i])
					return i;
			}
			return -1;
		}
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}

	}

	/**
	 * Short counterpart; reboxing allocates only for values outside -128..127.
	 */
	private static class BoxingShortList extends AbstractList implements RandomAccess, Serializable {
		private static final long serialVersionUID = -9094585892460261341L;
		private final Short[] oa;
		private final short[] a;
		private final int size;
		BoxingShortList(short[] src) {
			if (src == null)
				throw new NullPointerException();
			this.a = src;
			this.oa = new Short[src.length];
			this.size = src.length;
		}

		public Object get(int index) {
			Short e = oa[index];
			short n = a[index];
			if (e == null || e.shortValue() != n) {
				e = box(n);
				oa[index] = e;
			}
			return e;
		}

		public Object[] toArray() {
			return box(a);
		}

		public int size() {
			return this.size;
		}

		public Object set(int index, Object element) {
			Object oldValue = get(index);
			Short e = (Short) element;
			this.oa[index] = e;
			this.a[index] = e;
			return oldValue;
		}

		public int indexOf(Object o) {
			if (o == null || !(o instanceof Short)) {
				return -1;
			}
			short c = ((Short) o);
			for (int i = 0; i < this.a.length; i++) {
				if (c == this.a[i])
					return i;
			}
			return -1;
		}
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}

	}

	/**
	 * Int counterpart; indexOf accepts only Integer, so a Long of the same value returns -1.
	 */
	private static class BoxingIntegerList extends AbstractList implements RandomAccess, Serializable {
		private static final long serialVersionUID = 767093705989246755L;
		private final Integer[] oa;
		private final int[] a;
		private final int size;
		BoxingIntegerList(int[] src) {
			if (src == null)
				throw new NullPointerException();
			this.a = src;
			this.oa = new Integer[src.length];
			this.size = src.length;
		}

		public Object get(int index) {
			Integer e = oa[index];
			int n = a[index];
			if (e == null || e.intValue() != n) {
				e = box(n);
				oa[index] = e;
			}
			return e;
		}

		public Object[] toArray() {
			return box(a);
		}

		public int size() {
			return this.size;
		}

		public Object set(int index, Object element) {
			Object oldValue = get(index);
			Integer e = (Integer) element;
			this.oa[index] = e;
			this.a[index] = e;
			return oldValue;
		}

		public int indexOf(Object o) {
			if (o == null || !(o instanceof Integer)) {
				return -1;
			}
			int c = ((Integer) o);
			for (int i = 0; i < this.a.length; i++) {
				if (c == this.a[i])
					return i;
			}
			return -1;
		}
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}

	}

	/**
	 * Long counterpart, with the same cache range and exact-type rule in indexOf.
	 */
	private static class BoxingLongList extends AbstractList implements RandomAccess, Serializable {
		private static final long serialVersionUID = 2183721053988839211L;
		private final Long[] oa;
		private final long[] a;
		private final int size;
		BoxingLongList(long[] src) {
			if (src == null)
				throw new NullPointerException();
			this.a = src;
			this.oa = new Long[src.length];
			this.size = src.length;
		}

		public Object get(int index) {
			Long e = oa[index];
			long n = a[index];
			if (e == null || e.longValue() != n) {
				e = box(n);
				oa[index] = e;
			}
			return e;
		}

		public Object[] toArray() {
			return box(a);
		}

		public int size() {
			return this.size;
		}

		public Object set(int index, Object element) {
			Object oldValue = get(index);
			Long e = (Long) element;
			this.oa[index] = e;
			this.a[index] = e;
			return oldValue;
		}

		public int indexOf(Object o) {
			if (o == null || !(o instanceof Long)) {
				return -1;
			}
			long c = ((Long) o);
			for (int i = 0; i < this.a.length; i++) {
				if (c == this.a[i])
					return i;
			}
			return -1;
		}
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}

	}

	/**
	 * Float counterpart; boxing here always allocates, because box(float) has no cache.
	 */
	private static class BoxingFloatList extends AbstractList implements RandomAccess, Serializable {
		private static final long serialVersionUID = -3016391580546624796L;
		private final Float[] oa;
		private final float[] a;
		private final int size;
		BoxingFloatList(float[] src) {
			if (src == null)
				throw new NullPointerException();
			this.a = src;
			this.oa = new Float[src.length];
			this.size = src.length;
		}

		public Object get(int index) {
			Float e = oa[index];
			float n = a[index];
			// NaN is never equal to itself, so a NaN element is reboxed on every get and comes
			// back as a new instance each time.
			if (e == null || e.floatValue() != n) {
				e = box(n);
				oa[index] = e;
			}
			return e;
		}

		public Object[] toArray() {
			return box(a);
		}

		public int size() {
			return this.size;
		}

		public Object set(int index, Object element) {
			Object oldValue = get(index);
			Float e = (Float) element;
			this.oa[index] = e;
			this.a[index] = e;
			return oldValue;
		}

		public int indexOf(Object o) {
			if (o == null || !(o instanceof Float)) {
				return -1;
			}
			float c = ((Float) o);
			// Primitive == means a NaN is never found, and 0.0f and -0.0f match each other.
			for (int i = 0; i < this.a.length; i++) {
				if (c == this.a[i])
					return i;
			}
			return -1;
		}
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}

	}

	/**
	 * Double counterpart; the same NaN and signed-zero behaviour applies in get and indexOf.
	 */
	private static class BoxingDoubleList extends AbstractList implements RandomAccess, Serializable {
		private static final long serialVersionUID = 6488819686037994629L;
		private final Double[] oa;
		private final double[] a;
		private final int size;
		BoxingDoubleList(double[] src) {
			if (src == null)
				throw new NullPointerException();
			this.a = src;
			this.oa = new Double[src.length];
			this.size = src.length;
		}

		public Object get(int index) {
			Double e = oa[index];
			double n = a[index];
			// For a NaN element the comparison is always true, so each read of that index creates
			// a new Double.
			if (e == null || e.doubleValue() != n) {
				e = box(n);
				oa[index] = e;
			}
			return e;
		}

		public Object[] toArray() {
			return box(a);
		}

		public int size() {
			return this.size;
		}

		public Object set(int index, Object element) {
			Object oldValue = get(index);
			Double e = (Double) element;
			this.oa[index] = e;
			this.a[index] = e;
			return oldValue;
		}

		public int indexOf(Object o) {
			if (o == null || !(o instanceof Double)) {
				return -1;
			}
			// Unboxed once before the loop, so each element costs only a primitive comparison;
			// contains below relies on this index search.
			double c = ((Double) o);
			for (int i = 0; i < this.a.length; i++) {
				if (c == this.a[i])
					return i;
			}
			return -1;
		}
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}

	}

}
