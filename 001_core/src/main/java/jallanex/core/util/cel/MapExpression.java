package jallanex.core.util.cel;

/**
 * map literal expression literal. [{,}]<br>
 * <br>
 *  { exp=exp, exp=[exp], exp=[[exp]], }<br>
 */
public class MapExpression implements CELExpression {
  private static final CELLiteral literal=new CELLiteral('{','}');
  public CELLiteral getLiteral() {
    return literal;
  }

  /**
   * The map literal starts at '{'. The result cannot be modified.
   */
  public CELReturnValue execute(CELBinder binder,String expression,int beginIndex,CELContext context) {
    return CELUtils.getUnmodifiableMap(binder,expression,beginIndex,context);
  }
}
