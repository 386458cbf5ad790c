package jallanex.core.lang;

/**
 * オブジェクトの生成に失敗した場合にスローされる例外です。
 */
public class ObjectCreationException extends Exception {

    /** Serial Version UID */
    private static final long serialVersionUID = 316231801817277177L;

    /**
     * メッセージを渡し、例外を構築します。
     * @param message メッセージ
     */
    public ObjectCreationException(String message) {
        super(message);
    }

    /**
     * メッセージと原因を渡し、例外を構築します。
     * @param message メッセージ
     * @param cause 原因
     */
    public ObjectCreationException(String message, Throwable cause) {
        super(message, cause);
    }

}
