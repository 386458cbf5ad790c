package jallanex.core.util.cel;

/**
 * list literal expression literal. [[,]]<br>
 * <br>
 *  [ exp, [exp], [[exp]], ]<br>
 */
public class ListExpression implements CELExpression {
  private static final CELLiteral literal=new CELLiteral('[',']');
  public CELLiteral getLiteral() {
    return literal;
  }

  /**
   * The list literal starts at '['. The result cannot be modified.
   */
  public CELReturnValue execute(CELBinder binder,String expression,int beginIndex,CELContext context) {
    return CELUtils.getUnmodifiableList(binder,expression,beginIndex,context);
  }
}
