package jallanex.core.lang;

import java.io.Serializable;

/**
 * 数値の振る舞いをする変数オブジェクトのインタフェースです。
 */
public interface VariableNumber extends Serializable {

    /**
     * short値を返します。
     * @return short値
     */
    short shortValue();

    /**
     * long値を返します。
     * @return long値
     */
    long longValue();

    /**
     * float値を返します。
     * @return float値
     */
    float floatValue();

    /**
     * double値を返します。
     * @return double値
     */
    double doubleValue();

}
