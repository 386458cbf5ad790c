package jallanex.core.lang;

/**
 * リソースが見つからない場合にスローされる例外です。
 */
public class NoSuchResourceException extends Exception {

    /** Serial Version UID */
    private static final long serialVersionUID = 870049428055769587L;

    /**
     * メッセージを渡し、例外を構築します。
     * @param message メッセージ
     */
    public NoSuchResourceException(String message) {
        super(message);
    }

    /**
     * メッセージと原因を渡し、例外を構築します。
     * @param message メッセージ
     * @param cause 原因
     */
    public NoSuchResourceException(String message, Throwable cause) {
        super(message, cause);
    }

}
