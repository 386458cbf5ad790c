package jallanex.core.beans;

/**
 * Beanの操作に失敗した場合にスローされる例外です。
 */
public class InvocationBeansException extends Exception {

    /** Serial Version UID */
    private static final long serialVersionUID = -3418827460129745518L;

    /**
     * メッセージを渡し、例外を構築します。
     * @param message メッセージ
     */
    public InvocationBeansException(String message) {
        super(message);
    }

    /**
     * メッセージと原因を渡し、例外を構築します。
     * @param message メッセージ
     * @param cause 原因
     */
    public InvocationBeansException(String message, Throwable cause) {
        super(message, cause);
    }

}
