package jallanex.core.lang;

/**
 * 保持していない名前やインデックスを指定した場合にスローされる例外です。
 */
public class IllegalIdentifierException extends RuntimeException {

    /** Serial Version UID */
    private static final long serialVersionUID = 7385021938461528301L;

    /**
     * メッセージを渡し、例外を構築します。
     * @param message メッセージ
     */
    public IllegalIdentifierException(String message) {
        super(message);
    }

}
