package jallanex.core.util.cel;

/**
 * CEL expression.<br>
 * One expression reads the value that starts with its literal.
 */
public interface CELExpression {
  /**
   * The literal that opens and closes this expression.
   */
  CELLiteral getLiteral();

  /**
   * Reads the value that starts at beginIndex (on the opening literal).
   * @return the value and the index just past what was read.
   */
  CELReturnValue execute(CELBinder binder,String expression,int beginIndex,CELContext context);
}
