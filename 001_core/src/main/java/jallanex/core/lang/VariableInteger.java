package jallanex.core.lang;

/**
 * <code>int</code>の振る舞いをする変数オブジェクトです。
 * 変数オブジェクトの有効範囲を越えた値を保持しようとした場合、
 * その範囲内に自動的に丸められます。
 */
public class VariableInteger implements VariableNumber {


    /** Serial Version UID */
    private static final long serialVersionUID = 4130224586113416587L;



    /** int value */
    private int value;



    /**
     * int値として0を持つオブジェクトを構築します。
     */
    public VariableInteger() {
        this.value = 0;
    }


    /**
     * インクリメントを行います。
     * @return インクリメント後の値
     */
    public int increment() {
        return ++value;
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
        return value;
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

}
