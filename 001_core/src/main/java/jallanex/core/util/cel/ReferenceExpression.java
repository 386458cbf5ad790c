/*
 * Evaluates a ^name^ expression by looking the name up in the context, where \^ stands for a
 * literal '^' inside the name; an unknown name is a format error.
 */
package jallanex.core.util.cel;

/**
 * id reference context expression literal. ^,^<br>
 * <br>
 * ^my var^<br>
 */
public class ReferenceExpression implements CELExpression {
  private static final CELLiteral literal=new CELLiteral('^','^');
  public CELLiteral getLiteral() {
    return literal;
  }

  public CELReturnValue execute(CELBinder binder,String expression,int beginIndex,CELContext context) {
    int nextIndex=CELUtils.findNextIndex(expression,beginIndex,literal.end);
    if(-1==nextIndex){
      throw new CELFormatException(new StringBuffer("format err :").append(expression).toString());
    }
    
    // nextIndex is one past the closing '^', so the name spans beginIndex+1 to nextIndex-1.
    String refid=expression.substring(beginIndex+1,nextIndex-1).replace("\\^","^");
    
    if(context.containsName(refid)){
      Object o=context.getValue(refid);
      return new CELReturnValue(o,nextIndex);
    }
    
    throw new CELFormatException(new StringBuffer("not contains reference id:").append(refid).toString());
  }
}
