package jallanex.core.helpers;

/**
 * 文字列や配列の検索を行うヘルパーです。
 */
public class Seek {

    /**
     * 空白を読み飛ばします。
     * @param s 文字列
     * @param off 開始位置
     * @return off以降で空白でない最初の位置、無い場合は文字列長
     */
    public static int skipSp(String s, int off) {
        for (int i = off; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return i;
            }
        }
        return s.length();
    }

    /**
     * 指定の文字を読み飛ばします。
     * @param s 文字列
     * @param chars 読み飛ばす文字
     * @param off 開始位置
     * @return off以降でcharsに含まれない最初の位置、無い場合は文字列長
     */
    public static int skip(String s, char[] chars, int off) {
        for (int i = off; i < s.length(); i++) {
            if (!Eval.isContains(chars, s.charAt(i))) {
                return i;
            }
        }
        return s.length();
    }

    /**
     * いずれかの文字の位置を検索します。
     * @param s 文字列
     * @param chars 検索する文字
     * @param off 開始位置
     * @return off以降でcharsに含まれる最初の位置、無い場合は-1
     */
    public static int orIndexOf(String s, char[] chars, int off) {
        for (int i = off; i < s.length(); i++) {
            if (Eval.isContains(chars, s.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 配列の範囲[from, to)から文字列を検索します。
     * @param a 配列
     * @param key 検索する文字列
     * @param from 開始位置
     * @param to 終了位置(含まない)
     * @return 見つかった位置、無い場合は-1
     */
    public static int indexOf(String[] a, String key, int from, int to) {
        for (int i = from; i < to; i++) {
            if (key == null ? a[i] == null : key.equals(a[i])) {
                return i;
            }
        }
        return -1;
    }

}
