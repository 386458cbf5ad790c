package jallanex.core.helpers;

/**
 * 値の評価を行うヘルパーです。
 */
public class Eval {

    /**
     * 配列か評価します。
     * @param o 評価するオブジェクト
     * @return 配列の場合true
     */
    public static boolean isArray(Object o) {
        return o != null && o.getClass().isArray();
    }

    /**
     * 配列型のクラスか評価します。
     * @param c 評価するクラス
     * @return 配列型の場合true
     */
    public static boolean isArrayClass(Class c) {
        return c != null && c.isArray();
    }

    /**
     * null、空文字、または空白のみの文字列か評価します。
     * @param s 評価する文字列
     * @return 空白の場合true
     */
    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 指定位置の文字が一致するか評価します。
     * @param s 文字列
     * @param index 位置
     * @param c 文字
     * @return 一致する場合true、位置が範囲外の場合false
     */
    public static boolean isCharAt(String s, int index, char c) {
        return index >= 0 && index < s.length() && s.charAt(index) == c;
    }

    /**
     * 文字配列が文字を含むか評価します。
     * @param a 文字配列
     * @param c 文字
     * @return 含む場合true
     */
    public static boolean isContains(char[] a, char c) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * 文字列が文字を含むか評価します。
     * @param s 文字列
     * @param c 文字
     * @return 含む場合true
     */
    public static boolean isContains(String s, char c) {
        return s.indexOf(c) >= 0;
    }

    /**
     * 負数か評価します。
     * @param n 数値
     * @return 負数の場合true
     */
    public static boolean isNegative(int n) {
        return n < 0;
    }

    /**
     * 正数か評価します。
     * @param n 数値
     * @return 正数の場合true
     */
    public static boolean isPositive(int n) {
        return n > 0;
    }

    /**
     * いずれかのクラスのインスタンスか評価します。
     * @param o オブジェクト
     * @param a クラス
     * @param b クラス
     * @return いずれかのインスタンスの場合true
     */
    public static boolean isOrInstance(Object o, Class a, Class b) {
        return a.isInstance(o) || b.isInstance(o);
    }

    /**
     * いずれかがnullか評価します。
     * @param a オブジェクト
     * @param b オブジェクト
     * @return いずれかがnullの場合true
     */
    public static boolean isOrNull(Object a, Object b) {
        return a == null || b == null;
    }

    /**
     * 範囲内(min <= n <= max)か評価します。
     * @param n 数値
     * @param min 最小値
     * @param max 最大値
     * @return 範囲内の場合true
     */
    public static boolean isRange(int n, int min, int max) {
        return min <= n && n <= max;
    }

    /**
     * 指定位置から接頭辞で始まるか評価します。
     * @param s 文字列
     * @param prefix 接頭辞
     * @param offset 開始位置
     * @return 接頭辞で始まる場合true
     */
    public static boolean isStartsWith(String s, String prefix, int offset) {
        return s.startsWith(prefix, offset);
    }

}
