package jallanex.core.util.cel;

/**
 * set literal expression literal. <,><br>
 * <br>
 *  < exp, exp, exp, >
 * <br>
 */
public class SetExpression implements CELExpression {
  private static final CELLiteral literal=new CELLiteral('<','>');
  public CELLiteral getLiteral() {
    return literal;
  }
  
  public CELReturnValue execute(CELBinder binder,String expression,int beginIndex,CELContext context) {
    // The set literal starts at '<'. The result cannot be modified.
    return CELUtils.getUnmodifiableSet(binder,expression,beginIndex,context);
  }

}
