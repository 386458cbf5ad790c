package jallanex.core.helpers;

/**
 * 文字列の切り出しを行うヘルパーです。
 */
public class Cutter {

    /**
     * 先頭と末尾から指定の文字数を取り除きます。
     * @param s 文字列
     * @param head 先頭から取り除く文字数
     * @param tail 末尾から取り除く文字数
     * @return 切り出した文字列
     */
    public static String cut(String s, int head, int tail) {
        return s.substring(head, s.length() - tail);
    }

    /**
     * 末尾の文字を返します。
     * @param s 文字列
     * @return 末尾の文字
     */
    public static char end(String s) {
        return s.charAt(s.length() - 1);
    }

    /**
     * 開始位置から次の文字の前までを切り出します。
     * @param s 文字列
     * @param off 開始位置
     * @param c 区切り文字
     * @return 切り出した文字列
     */
    public static String cutIndexOf(String s, int off, char c) {
        return s.substring(off, s.indexOf(c, off));
    }

    /**
     * 最後の文字の後ろ(さらにoffsetだけ先)から切り出します。
     * @param s 文字列
     * @param c 区切り文字
     * @param offset 区切り文字の後ろからのオフセット
     * @return 切り出した文字列
     */
    public static String cutLastIndexOf(String s, char c, int offset) {
        return s.substring(s.lastIndexOf(c) + 1 + offset);
    }

    /**
     * 末尾の空白を取り除きます。
     * @param s 文字列
     * @return 末尾の空白を取り除いた文字列
     */
    public static String trimEnd(String s) {
        int end = s.length();
        while (end > 0 && Character.isWhitespace(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(0, end);
    }

}
