package jallanex.core.lang;

/**
 * <code>short</code>の振る舞いをする変数オブジェクトです。
 * 変数オブジェクトの有効範囲を越えた値を保持しようとした場合、
 * その範囲内に自動的に丸められます。
 */
public class VariableShort implements VariableNumber, Comparable {


    /** Serial Version UID */
    private static final long serialVersionUID = -600586506847151307L;



    /** short value */
    private short value;



    /**
     * short値として0を持つオブジェクトを構築します。
     */
    public VariableShort() {
        this((short)0);
    }

    /**
     * short値を持つオブジェクトを構築します。
     * @param value short値
     */
    public VariableShort(short value) {
        this.value = value;
    }

    /**
     * 数値の文字列を渡し、short値を持つオブジェクトを構築します。
     * @param s 数値の文字列
     * @throws NumberFormatException formatの異常
     */
    public VariableShort(String s) throws NumberFormatException {
        // Radix 10. A value outside -32768..32767 throws NumberFormatException instead of
        // wrapping.
        value = Short.parseShort(s, 10);
    }

    /**
     * Number値を渡し、short値を持つオブジェクトを構築します。
     * @param value Number値
     */
    public VariableShort(Number value) {
        // Number.shortValue narrows, so an Integer of 40000 becomes -25536.
        this.value = value.shortValue();
    }

    /**
     * VariableNumber値を渡し、short値を持つオブジェクトを構築します。
     * @param value VariableNumber値
     */
    public VariableShort(VariableNumber value) {
        this.value = value.shortValue();
    }


    /**
     * short値で加算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val short値
     * @return 加算後の値
     */    
    public short add(short val) {
        // The arithmetic runs in int, and the cast wraps the result: 32767 + 1 stores -32768.
        value = (short)(value + val);
        return value;
    }

    /**
     * short値で減算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val short値
     * @return 減算後の値
     */    
    public short subtract(short val) {
        value = (short)(value - val);
        return value;
    }

    /**
     * short値で乗算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val short値
     * @return 乗算後の値
     */    
    public short multiply(short val) {
        // 300 * 300 = 90000 in int, which is stored as 24464.
        value = (short)(value * val);
        return value;
    }

    /**
     * short値で除算を行います。
     * 値の範囲が越える場合、強制的に丸められます。
     * @param val short値
     * @return 除算後の値
     */    
    public short divide(short val) {
        // A zero divisor throws ArithmeticException before the assignment. -32768 / -1 is 32768 in
        // int and wraps back to -32768.
        value = (short)(value / val);
        return value;
    }

    /**
     * インクリメントを行います。
     * @return インクリメント後の値
     */
    public short increment() {
        // Prefix ++ on a short narrows implicitly, so 32767 wraps to -32768, the same as add.
        return ++value;
    }

    /**
     * デクリメントを行います。
     * @return デクリメント後の値
     */
    public short decrement() {
        return --value;
    }


    /**
     * 保持する値を返します。
     * @return 保持する値
     */
    public Number getValue() {
        return Boxing.box(value);
    }

    /**
     * short値を設定します。
     * @param value short値
     */
    public void setValue(short value) {
        this.value = value;
    }

    /**
     * Number値を渡し、short値を設定します。
     * @param value Number値
     */
    public void setValue(Number value) {
        setValue(value.shortValue());
    }

    /**
     * VariableNumber値を渡し、short値を設定します。
     * @param value VariableNumber値
     */
    public void setValue(VariableNumber value) {
        setValue(value.shortValue());
    }


    /**
     * byte値を返します。
     * @return byte値
     */
    public byte byteValue() {
        // Keeps only the low eight bits, so 200 becomes -56.
        return (byte)value;
    }

    /**
     * short値を返します。
     * @return short値
     */
    public short shortValue() {
        return value;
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
        return (double)value;
    }

    /**
     * 保持するデータについて、オブジェクトの比較を行います。
     * @param obj 比較したいオブジェクト
     * @return 負、0、正のいずれかで、自身に比べ小さい場合、同じ場合、大きい場合をそれぞれ示す。
     */    
    public int compareTo(Object obj) {
        VariableShort anotherShort = (VariableShort)obj;
        // The subtraction runs in int. Both operands fit in 16 bits, so the difference stays
        // within -65535..65535 and cannot overflow.
        return value - anotherShort.value;
    }

    /**
     * 保持するデータが同じかどうかを比較します。
     * @param obj 比較したいオブジェクト
     * @return trueの場合、一致、falseの場合、不一致
     */    
    public boolean equals(Object obj) {
        if (obj instanceof VariableShort) {
            if (this.value == ((VariableShort)obj).shortValue()) {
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
        // The value itself, sign-extended, is the hash, so it agrees with equals.
        return (int)value;
    }

    /**
     * 保持する値を文字列にして返します。
     * @return 値の文字列
     */
    public String toString() {
        return String.valueOf(value);
    }

}
