/*
 * Unchecked exception thrown by CELBinder and CELUtils when an expression string breaks CEL
 * syntax.
 */
package jallanex.core.util.cel;

/**
 * CEL format exception.<br>
 */
public class CELFormatException extends RuntimeException {
  private static final long serialVersionUID = -3158020418046342173L;

  public CELFormatException(String message) {
    super(message);
  }

  public CELFormatException(String message,Throwable cause) {
    super(message,cause);
  }
}
