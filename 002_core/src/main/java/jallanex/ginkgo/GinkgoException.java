package jallanex.ginkgo;

/**
 * GINKGO文書の読み込み、値の生成に失敗した場合にスローされる例外.
 */
public class GinkgoException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * @param message メッセージ
   */
  public GinkgoException(String message) {
    super(message);
  }

  /**
   * @param message メッセージ
   * @param cause 原因
   */
  public GinkgoException(String message, Throwable cause) {
    super(message, cause);
  }
}
