package jallanex.core.lang;

/**
 * <code>float</code>の振る舞いをする変数オブジェクトです。
 * 変数オブジェクトの有効範囲を越えた値を保持しようとした場合、
 * その範囲内に自動的に丸められます。
 */
public class VariableFloat implements VariableNumber, Comparable {


    /** Serial Version UID */
    private static final long serialVersionUID = -7346731887262027974L;


    /** float value */
    private float value;


    /**
     * float値として0を持つオブジェクトを構築します。
     */
    public VariableFloat() {
        this(0.0f);
    }
    /**
     * float値を持つオブジェクトを構築します。
     * @param value float値
     */
    public VariableFloat(float value) {
        this.value = value;
    }

    /**
     * double値から変数オブジェクトを構築します。
     * 範囲の異常があり得るので注意してください。
     * @param value double値
     */
    public VariableFloat(double value) {
        // This is a narrowing conversion. A magnitude above Float.MAX_VALUE, such as 1e40, becomes
        // Infinity, and other values round to float precision.
        this.value = (float)value;
    }

    /**
     * 数値の文字列を渡し、float値を持つオブジェクトを構築します。
     * @param s 数値の文字列
     * @throws NumberFormatException formatの異常
     */
    public VariableFloat(String s) throws NumberFormatException {
        // Float.valueOf trims surrounding whitespace and accepts "NaN" and "Infinity". A null
        // string throws NullPointerException.
        value =  Float.valueOf(s).floatValue();
    }


    /**
     * Number値を渡し、float値を持つオブジェクトを構築します。
     * @param value Number値
     */
    public VariableFloat(Number value) {
        // Uses the argument's own floatValue, so a Double argument is narrowed in the same way as
        // in the double constructor.
        this.value = value.floatValue();
    }

    /**
     * VariableNumber値を渡し、float値を持つオブジェクトを構築します。
     * @param value VariableNumber値
     */
    public VariableFloat(VariableNumber value) {
        this.value = value.floatValue();
    }


    /**
     * float値で加算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val float値
     * @return 加算後の値
     */
    public float add(float val) {
        value = value + val;
        return value;
    }

    /**
     * float値で減算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val float値
     * @return 減算後の値
     */
    public float subtract(float val) {
        value = value - val;
        return value;
    }

    /**
     * float値で乗算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val float値
     * @return 乗算後の値
     */
    public float multiply(float val) {
        value = value * val;
        return value;
    }

    /**
     * float値で除算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val float値
     * @return 除算後の値
     */
    public float divide(float val) {
        // Division by zero never throws. It yields Infinity, or NaN for 0 / 0.
        value = value / val;
        return value;
    }

    /**
     * インクリメントを行います。
     * @return インクリメント後の値
     */
    public float increment() {
        // The int literal is promoted to float. From 2^24 (16777216) upward, adding 1 no longer
        // changes the value.
        value = value + 1;
        return value;
    }

    /**
     * デクリメントを行います。
     * @return デクリメント後の値
     */
    public float decrement() {
        value = value - 1;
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
     * float値を設定します。
     * @param value float値
     */
    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Number値を渡し、float値を設定します。
     * @param value Number値
     */
    public void setValue(Number value) {
        setValue(value.floatValue());
    }

    /**
     * VariableNumber値を渡し、float値を設定します。
     * @param value VariableNumber値
     */
    public void setValue(VariableNumber value) {
        setValue(value.floatValue());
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
        // Float-to-int conversion saturates: 3.0e9f gives Integer.MAX_VALUE, and NaN gives 0.
        return (int)value;
    }

    /**
     * long値を返します。
     * @return long値
     */
    public long longValue() {
        return (long)value;
    }

    /**
     * float値を返します。
     * @return float値
     */
    public float floatValue() {
        return value;
    }

    /**
     * double値を返します。
     * @return double値
     */
    public double doubleValue() {
        // The widening is exact, but it exposes float rounding: 0.1f yields 0.10000000149011612.
        return value;
    }


    /**
     * 保持するデータについて、オブジェクトの比較を行います。
     * @param obj 比較したいオブジェクト
     * @return -1,0,1のいずれかで、自身に比べ小さい場合、同じ場合、大きい場合をそれぞれ示す。
     */
    public int compareTo(Object obj) {

        // Any other type throws ClassCastException, and null throws NullPointerException.
        VariableFloat anotherFloat = (VariableFloat)obj;

        // 値を取得
        float thisVal = value;
        float anotherVal = anotherFloat.value;

        // NaN sorts above positive infinity, and -0.0 sorts below 0.0. This is consistent with
        // equals.
        return Float.compare(thisVal, anotherVal);
    }

    /**
     * 保持するデータが同じかどうかを比較します。
     * @param obj 比較したいオブジェクト
     * @return trueの場合、一致、falseの場合、不一致
     */
    public boolean equals(Object obj) {

        if (obj instanceof VariableFloat) {
            // floatToIntBits maps every NaN to one pattern, so NaN equals NaN while 0.0f and -0.0f
            // differ.
            if (Float.floatToIntBits(((VariableFloat)obj).floatValue()) ==
                Float.floatToIntBits(value)) {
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
        // The bit pattern itself is the hash, which keeps it consistent with equals.
        return Float.floatToIntBits(value);
    }

    /**
     * 保持する値を文字列にして返します。
     * @return 値の文字列
     */
    public String toString() {
        return String.valueOf(value);
    }

}
