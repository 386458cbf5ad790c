package jallanex.core.lang;

/**
 * <code>long</code>の振る舞いをする変数オブジェクトです。
 * 変数オブジェクトの有効範囲を越えた値を保持しようとした場合、
 * その範囲内に自動的に丸められます。
 */
public class VariableLong implements VariableNumber, Comparable {


    /** Serial Version UID */
    private static final long serialVersionUID = 2701805134848907904L;



    /** long value */
    private long value;



    /**
     * long値として0を持つオブジェクトを構築します。
     */
    public VariableLong() {
        this(0L);
    }

    /**
     * long値を渡し、オブジェクトを構築します。
     * @param value long値
     */
    public VariableLong(long value) {
        this.value = value;
    }

    /**
     * 数値の文字列を渡し、long値を持つオブジェクトを構築します。
     * @param s 数値の文字列
     * @throws NumberFormatException formatの異常
     */
    public VariableLong(String s) throws NumberFormatException {
        // Accepts decimal digits only. Whitespace, a decimal point, or a value outside the long
        // range throws NumberFormatException.
        value = Long.parseLong(s, 10);
    }


    /**
     * Number値を渡し、long値を持つオブジェクトを構築します。
     * @param value Number値
     */
    public VariableLong(Number value) {
        this.value = value.longValue();
    }

    /**
     * VariableNumber値を渡し、long値を持つオブジェクトを構築します。
     * @param value VariableNumber値
     */
    public VariableLong(VariableNumber value) {
        this.value = value.longValue();
    }


    /**
     * long値で加算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val long値
     * @return 加算後の値
     */
    public long add(long val) {
        // Overflow wraps silently: Long.MAX_VALUE + 1 becomes Long.MIN_VALUE.
        value = value + val;
        return value;
    }

    /**
     * long値で減算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val long値
     * @return 減算後の値
     */
    public long subtract(long val) {
        value = value - val;
        return value;
    }

    /**
     * long値で乗算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val long値
     * @return 乗算後の値
     */
    public long multiply(long val) {
        // Multiplication wraps modulo 2^64. For example, 4294967296 * 4294967296 stores 0.
        value = value * val;
        return value;
    }

    /**
     * long値で除算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val long値
     * @return 除算後の値
     */
    public long divide(long val) {
        // Division truncates toward zero, so -7 / 2 = -3. A zero divisor throws
        // ArithmeticException before the assignment, leaving the value unchanged. Long.MIN_VALUE /
        // -1 stays Long.MIN_VALUE.
        value = value / val;
        return value;
    }

    /**
     * インクリメントを行います。
     * @return インクリメント後の値
     */
    public long increment() {
        value = value + 1L;
        return value;
    }

    /**
     * デクリメントを行います。
     * @return デクリメント後の値
     */
    public long decrement() {
        value = value - 1L;
        return value;
    }


    /**
     * 保持する値を返します。
     * @return 保持する値
     */
    public Number getValue() {
        return Boxing.box(value);
    }

    /**
     * long値を設定します。
     * @param value long値
     */
    public void setValue(long value) {
        this.value = value;
    }

    /**
     * Number値を渡し、long値を設定します。
     * @param value Number値
     */
    public void setValue(Number value) {
        setValue(value.longValue());
    }

    /**
     * VariableNumber値を渡し、long値を設定します。
     * @param value VariableNumber値
     */
    public void setValue(VariableNumber value) {
        setValue(value.longValue());
    }


    /**
     * byte値を返します。
     * @return byte値
     */
    public byte byteValue() {
        return (byte)value;
    }

    /**
     * short値を返します。
     * @return short値
     */
    public short shortValue() {
        return (short)value;
    }

    /**
     * int値を返します。
     * @return int値
     */
    public int intValue() {
        return (int)value;
    }

    /**
     * long値を返します。
     * @return long値
     */
    public long longValue() {
        return value;
    }

    /**
     * float値を返します。
     * @return float値
     */
    public float floatValue() {
        // A float holds 24 mantissa bits, so larger values may round. For example, 16777217
        // becomes 16777216.0.
        return (float)value;
    }

    /**
     * double値を返します。
     * @return double値
     */
    public double doubleValue() {
        // A double holds 53 mantissa bits, so values beyond 2^53 may round.
        return (double)value;
    }



    /**
     * 保持するデータについて、オブジェクトの比較を行います。
     * @param obj 比較したいオブジェクト
     * @return -1,0,1のいずれかで、自身に比べ小さい場合、同じ場合、大きい場合をそれぞれ示す。
     */
    public int compareTo(Object obj) {

        VariableLong anotherLong = (VariableLong)obj;

        // 値を取得
        long thisVal = value;
        long anotherVal = anotherLong.value;

        // Compares explicitly rather than subtracting, because subtraction could overflow when the
        // operands are far apart.
        return (thisVal<anotherVal ? -1 : (thisVal==anotherVal ? 0 : 1));
    }

    /**
     * 保持するデータが同じかどうかを比較します。
     * @param obj 比較したいオブジェクト
     * @return trueの場合、一致、falseの場合、不一致
     */
    public boolean equals(Object obj) {

        if (obj instanceof VariableLong) {
            if (value == ((VariableLong)obj).longValue()) {
                return true;
            }
        }
        return false;
    }


    /**
     * ハッシュコードを返します。
     * @return 値のハッシュコード
     */
    public int hashCode() {
        // Uses the same high/low folding as Long.hashCode.
        return (int)(value ^ (value >>> 32));
    }

    /**
     * 保持する値を文字列にして返します。
     * @return 値の文字列
     */
    public String toString() {
        return String.valueOf(value);
    }

}
