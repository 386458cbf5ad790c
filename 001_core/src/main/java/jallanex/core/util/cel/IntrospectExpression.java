/*
 * Evaluates a %...% expression. The binder first evaluates a base value, then a chain of steps is
 * walked over it, and each step replaces the current object. A [key] step indexes a Map by the raw
 * string key, or a List or array by the key parsed as an int. A name( step calls a method, a name#
 * step reads a field, and a plain name reads a bean property. Bean, index and number failures are
 * rethrown as CELFormatException, and the result is paired with the index just past the closing %.
 */
package jallanex.core.util.cel;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

import jallanex.core.beans.BeanUtilities;
import jallanex.core.beans.InvocationBeansException;
import jallanex.core.helpers.Cutter;
import jallanex.core.helpers.Eval;
import jallanex.core.helpers.Seek;

/**
 * reflect bean expression literal. [%,%]<br>
 */
public class IntrospectExpression implements CELExpression {
  private static final CELLiteral literal=new CELLiteral('%','%');
  public CELLiteral getLiteral() {
    return literal;
  }

  public CELReturnValue execute(CELBinder binder,String exp,int beginIndex,CELContext context) {
    // Skips the opening '%'; the binder then parses the base value, and the index it returns is
    // where the chain starts.
    beginIndex++;
    final char endLiteral=literal.end;
    int off=beginIndex;
    Object o=null;
    
    off=Seek.skipSp(exp,off);

    CELReturnValue stRValue=binder.getReturnValue(exp,off,context);
    o=stRValue.value;
    off=stRValue.nextIndex;

    off=Seek.skipSp(exp,off);

    try{
      for(;off<exp.length();){
        // This looks past spaces only to stop at the closing '%'; off itself is not moved, so the
        // step checks below still see the original position.
        int _skipOff=Seek.skipSp(exp,off);
        if(Eval.isCharAt(exp,_skipOff,endLiteral)){break;}
  
        if(Eval.isCharAt(exp,off,'[')){
          off++;
          // Map keys stay strings, so [1] on a Map looks up "1". After the lookup, off moves past
          // the key and its ']'.
          String key=Cutter.cutIndexOf(exp,off,']');
          if(o instanceof Map){o=((Map)o).get(key);}
          else{
            int index=Integer.parseInt(key);
            if(o instanceof List){o=((List)o).get(index);}
            else if(Eval.isArray(o)){o=Array.get(o,index);}
            else{throw new CELFormatException(new StringBuffer("format err :").append(exp).toString());}
          }
          off+=key.length()+1;
          continue;
        }
  
        if(Eval.isCharAt(exp,off,'.'))off++;
        // A name ends at the first of [ ( . # %, and with none of them the expression is
        // malformed.
        int end=Seek.orIndexOf(exp, "[(.#%".toCharArray(),off);
        if(-1>=end) throw new CELFormatException(new StringBuffer("format err :").append(exp).toString());
  
        if(Eval.isCharAt(exp,end,'(')){
          String methodName=exp.substring(off,end);
          CELReturnValue args=CELUtils.getArguments(binder,exp,end,context);
          // When the current value is a Class, the method is looked up on that class itself.
          Class c=o instanceof Class ? (Class)o : o.getClass();
          o=BeanUtilities.invokeMethod(c,o,methodName,(Object[])args.value);
          off=args.nextIndex;
          continue;
        }
  
        if(Eval.isCharAt(exp,end,'#')){
          String fieldName=exp.substring(off,end);
          o=BeanUtilities.getFieldValue(o,fieldName);
          off=end+1;
          continue;
        }
  
        String propertyName=exp.substring(off,end);
        o=BeanUtilities.getProperty(o,propertyName);
        off=end;
      }
    }catch(InvocationBeansException e){
      throw new CELFormatException(new StringBuffer("format err :").append(exp).toString(),e);
    }catch(IndexOutOfBoundsException e){
      throw new CELFormatException(new StringBuffer("format err :").append(exp).toString(),e);
    }catch(NumberFormatException e){
      throw new CELFormatException(new StringBuffer("format err :").append(exp).toString(),e);
    }

    off=Seek.skipSp(exp,off);
    
    if(!Eval.isCharAt(exp,off,endLiteral)){
      throw new CELFormatException(new StringBuffer("format err :").append(exp).toString());
    }
    return new CELReturnValue(o,++off);
  }
}
