/*
 * Returns the text between double quotes as a String, turning each \" into a quote; other
 * backslash sequences are kept as written.
 */
package jallanex.core.util.cel;

/**
 * string literal expression literal [",",].<br>
 * <br>
 *  "my,string"
 * <br>
 */
public class StringExpression implements CELExpression {
  private static final CELLiteral literal=new CELLiteral('"','"');
  public CELLiteral getLiteral() {
    return literal;
  }

  public CELReturnValue execute(CELBinder binder,String expression,int beginIndex,CELContext context) {
    // nextIndex is one past the closing quote; an unclosed string is a format error.
    final int nextIndex=CELUtils.findNextIndex(expression,beginIndex,literal.end);
    if(-1==nextIndex){
      throw new CELFormatException(new StringBuffer("format err :").append(expression).toString());
    }
    final String exp=expression.substring(beginIndex+1,nextIndex-1).replace("\\\"","\"");
    return new CELReturnValue(exp,nextIndex);
  }
}
