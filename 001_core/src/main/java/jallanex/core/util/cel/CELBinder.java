package jallanex.core.util.cel;

import java.util.HashMap;
import java.util.Map;

import jallanex.core.helpers.Seek;

/**
 * CEL binder.<br>
 * Hands each value to the expression whose begin literal is found there.
 */
public class CELBinder {
  private static final CELBinder objectCreationBinder=new CELBinder(new CELExpression[]{
    new StringExpression(),new ListExpression(),new MapExpression(),new SetExpression(),
    new ReferenceExpression(),new RegexPatternExpression(),new IntrospectExpression(),
    new ObjectCreateExpression(),new NoLiteralExpression()});

  /**
   * begin literal(Character) to CELExpression. (char)0 takes every other char.
   */
  private final Map expressions=new HashMap();

  public CELBinder(CELExpression[] expressions) {
    for(int i=0;i<expressions.length;i++){
      this.expressions.put(Character.valueOf(expressions[i].getLiteral().begin),expressions[i]);
    }
  }

  /**
   * The binder over all nine expressions.
   */
  public static CELBinder getObjectCreationBinder() {
    return objectCreationBinder;
  }

  /**
   * Reads the value that starts at off (after spaces).
   */
  public CELReturnValue getReturnValue(String exp,int off,CELContext context) {
    off=Seek.skipSp(exp,off);
    if(off>=exp.length()){
      throw new CELFormatException(new StringBuffer("format err, no value :").append(exp).toString());
    }
    CELExpression e=(CELExpression)expressions.get(Character.valueOf(exp.charAt(off)));
    if(null==e) e=(CELExpression)expressions.get(Character.valueOf((char)0));
    if(null==e){
      throw new CELFormatException(new StringBuffer("format err :").append(exp).toString());
    }
    return e.execute(this,exp,off,context);
  }

  /**
   * The value of exp, which must hold one expression and nothing after it but spaces.
   */
  public Object getValue(String exp,CELContext context) {
    CELReturnValue rValue=getReturnValue(exp,0,context);
    if(Seek.skipSp(exp,rValue.nextIndex)<exp.length()){
      throw new CELFormatException(new StringBuffer("format err :").append(exp).toString());
    }
    return rValue.value;
  }
}
