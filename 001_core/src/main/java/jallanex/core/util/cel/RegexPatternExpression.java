/*
 * Compiles a /pattern/ expression into a java.util.regex.Pattern, with \/ standing for a literal
 * slash; an unterminated literal or an invalid pattern becomes CELFormatException.
 */
package jallanex.core.util.cel;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * pattern expression literal. //,//<br>
 * <br>
 *  /(\d{5})(-(\d{4}))?/<br>
 * <br>
 */
public class RegexPatternExpression implements CELExpression {
  private static final CELLiteral literal=new CELLiteral('/','/');
  public CELLiteral getLiteral() {
    return literal;
  }

  public CELReturnValue execute(CELBinder binder,String expression,int beginIndex,CELContext context) {
    int nextIndex=CELUtils.findNextIndex(expression,beginIndex,literal.end);
    if(-1==nextIndex){
      throw new CELFormatException(new StringBuffer("format err :").append(expression).toString());
    }
    
    // Only \/ is unescaped here; other backslashes reach Pattern.compile unchanged, so /\d{5}/
    // keeps its \d.
    String exp=expression.substring(beginIndex+1,nextIndex-1)
                                                               .replace("\\/","/");
    
    try{
      return new CELReturnValue(Pattern.compile(exp),nextIndex);
    }catch(PatternSyntaxException e){
      throw new CELFormatException(new StringBuffer("format err :").append(exp).toString(),e);
    }
  }
}
