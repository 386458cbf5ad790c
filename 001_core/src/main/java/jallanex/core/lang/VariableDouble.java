package jallanex.core.lang;

/**
 * <code>double</code>の振る舞いをする変数オブジェクトです。
 * 変数オブジェクトの有効範囲を越えた値を保持しようとした場合、
 * その範囲内に自動的に丸められます。
 */
public class VariableDouble implements VariableNumber, Comparable {


    /** Serial Version UID */
    private static final long serialVersionUID = -6608858548559575301L;


    /** double value */
    private double value;


    /**
     * Double値として0を持つオブジェクトを構築します。
     */
    public VariableDouble() {
        this(0.0);
    }

    /**
     * doube値を持つオブジェクトを構築します。
     * @param value double値
     */
    public VariableDouble(double value) {
        this.value = value;
    }

    /**
     * 数値の文字列を渡し、double値を持つオブジェクトを構築します。
     * @param s 数値の文字列
     * @throws NumberFormatException formatの異常
     */
    public VariableDouble(String s) throws NumberFormatException {
        // Double.valueOf trims surrounding whitespace and also accepts "NaN", "Infinity" and hex
        // forms. A null string throws NullPointerException, not NumberFormatException.
        value =  Double.valueOf(s).doubleValue();
    }


    /**
     * Number値を渡し、double値を持つオブジェクトを構築します。
     * @param value Number値
     */
    public VariableDouble(Number value) {
        this.value = value.doubleValue();
    }

    /**
     * VariableNumber値を渡し、double値を持つオブジェクトを構築します。
     * @param value VariableNumber値
     */
    public VariableDouble(VariableNumber value) {
        this.value = value.doubleValue();
    }


    /**
     * double値で加算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val double値
     * @return 加算後の値
     */
    public double add(double val) {
        // Overflow follows IEEE rules and does not wrap: a result beyond Double.MAX_VALUE becomes
        // infinity.
        value = value + val;
        return value;
    }

    /**
     * double値で減算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val double値
     * @return 減算後の値
     */
    public double subtract(double val) {
        value = value - val;
        return value;
    }

    /**
     * double値で乗算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val double値
     * @return 乗算後の値
     */
    public double multiply(double val) {
        value = value * val;
        return value;
    }

    /**
     * double値で除算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val double値
     * @return 除算後の値
     */
    public double divide(double val) {
        // Division by 0.0 never throws. 1.0 / 0.0 gives Infinity, and 0.0 / 0.0 gives NaN, which
        // then carries through all later arithmetic.
        value = value / val;
        return value;
    }

    /**
     * インクリメントを行います。
     * @return インクリメント後の値
     */
    public double increment() {
        // From 2^53 (9007199254740992) upward, adding 1.0 no longer changes the value.
        value = value + 1.0;
        return value;
    }

    /**
     * デクリメントを行います。
     * @return デクリメント後の値
     */
    public double decrement() {
        value = value - 1.0;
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
     * double値を設定します。
     * @param value double値
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Number値を渡し、double値を設定します。
     * @param value Number値
     */
    public void setValue(Number value) {
        setValue(value.doubleValue());
    }

    /**
     * VariableNumber値を渡し、double値を設定します。
     * @param value VariableNumber値
     */
    public void setValue(VariableNumber value) {
        setValue(value.doubleValue());
    }


    /**
     * byte値を返します。
     * @return byte値
     */
    public byte byteValue() {
        // The value is narrowed to int first. For example, 300.7 truncates to 300, and the low
        // eight bits leave 44. NaN gives 0.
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
        // Out-of-range values saturate at Integer.MIN_VALUE or Integer.MAX_VALUE, and NaN becomes
        // 0.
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
        return (float)value;
    }

    /**
     * double値を返します。
     * @return double値
     */
    public double doubleValue() {
        return value;
    }


    /**
     * 保持するデータについて、オブジェクトの比較を行います。
     * @param obj 比較したいオブジェクト
     * @return -1,0,1のいずれかで、自身に比べ小さい場合、同じ場合、大きい場合をそれぞれ示す。
     */
    public int compareTo(Object obj) {

        // Any other type, including other VariableNumber kinds, throws ClassCastException. A null
        // argument throws NullPointerException.
        VariableDouble anotherDouble = (VariableDouble)obj;

        // 値を取得
        double thisVal = value;
        double anotherVal = anotherDouble.value;

        // Double.compare gives a total order: NaN sorts above positive infinity, and -0.0 sorts
        // below 0.0. This matches equals.
        return Double.compare(thisVal, anotherVal);
    }

    /**
     * 保持するデータが同じかどうかを比較します。
     * @param obj 比較したいオブジェクト
     * @return trueの場合、一致、falseの場合、不一致
     */
    public boolean equals(Object obj) {

        if (obj instanceof VariableDouble) {
            // Comparing bits makes NaN equal to itself and 0.0 unequal to -0.0, unlike ==.
            if (Double.doubleToLongBits(((VariableDouble)obj).doubleValue()) ==
                Double.doubleToLongBits(value)) {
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
        long bits = Double.doubleToLongBits(value);
        // Folds the high and low 32 bits together, the same as Double.hashCode, so values that are
        // equal also hash alike.
        return (int)(bits ^ (bits >>> 32));
    }

    /**
     * 保持する値を文字列にして返します。
     * @return 値の文字列
     */
    public String toString() {
        return String.valueOf(value);
    }

}
