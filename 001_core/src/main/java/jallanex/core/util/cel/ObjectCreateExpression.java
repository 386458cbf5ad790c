/*
 * Evaluates an @...@ expression that names a class and yields the Class, a static field value, a
 * new array, a constructed instance or a static method result. execute reads the class name up to
 * the first '(', '#', '{' or '@', loads it, and then branches on that delimiter. With '@' the
 * expression ends at once, and with '{' an array of the class's component type is filled from the
 * listed elements. With '(' the arguments are gathered through CELUtils.getArguments before a
 * constructor or the static method is called. After a call, an optional {property=exp} block is
 * applied by doSetProperties, and loading and invocation failures become CELFormatException.
 */
package jallanex.core.util.cel;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jallanex.core.beans.BeanUtilities;
import jallanex.core.beans.InvocationBeansException;
import jallanex.core.helpers.Cutter;
import jallanex.core.helpers.Eval;
import jallanex.core.helpers.Seek;
import jallanex.core.lang.LangUtils;
import jallanex.core.lang.NoSuchResourceException;

/**
 * bean expression literal. [@,@]<br>
 * <br>
 * class or static field<br>
 * @classname@<br>
 * @classname#STATICFIELD@<br>
 * <br>
 * create bean instance<br>
 * @classname(param1,..paramN){property1=exp1,..propertyN=expN}@<br>
 * <br>
 * create bean instance of method<br>
 * @classname#METHOD(param1,..paramN){property1=exp1,..propertyN=expN}@<br>
 * <br>
 * create array<br>
 * @arrayclassname{exp,exp,..expN}@<br>
 */
public class ObjectCreateExpression implements CELExpression  {
  private static final CELLiteral literal=new CELLiteral('@','@');
  public CELLiteral getLiteral() {
    return literal;
  }

  public CELReturnValue execute(CELBinder binder,String exp,int beginIndex,CELContext context) {
    final char[] nextLiterals={'(','#','{','@'};
    final char[] staticNextLiterals={'(','@'};
  
    beginIndex++;
    final char endLiteral=literal.end;
    int off=beginIndex;
    Class type=null;
    String className=null;
    String staticMethodName=null;
    String staticFieldName=null;
    
    off=Seek.skipSp(exp,off);
    
    // Only the first delimiter matters here; for @java.util.ArrayList()@ it is '(' and the class
    // name is the text before it.
    int nextIndex=Seek.orIndexOf(exp,nextLiterals,off);
    if(Eval.isNegative(nextIndex)){
      throw new CELFormatException(new StringBuffer("format err:").append(exp).toString());
    }
    char offLiteral=exp.charAt(nextIndex);
    
    switch(offLiteral){
    case('('):
      className=exp.substring(off,nextIndex);
      off=nextIndex;
      break;
    case('#'):
      className=exp.substring(off,nextIndex);
      // After '#', the next '(' or '@' tells a static method from a static field. offLiteral is
      // rewritten so that the branches below treat the method like a constructor call and the
      // field like a bare class.
      int staticNextIndex=Seek.orIndexOf(exp,staticNextLiterals,nextIndex);
      if(Eval.isPositive(staticNextIndex)){
        if(Eval.isCharAt(exp,staticNextIndex,'(')){
          staticMethodName=exp.substring(nextIndex+1,staticNextIndex);
          offLiteral='(';
        }
        else{
          staticFieldName=Cutter.trimEnd(exp.substring(nextIndex+1,staticNextIndex));
          offLiteral='@';
        }
        off=staticNextIndex;
      }else{
        throw new CELFormatException(new StringBuffer("format err:").append(exp).toString());
      }
      break;
    default:
      // Trailing spaces before '{' or '@' are trimmed from the name.
      className=Cutter.trimEnd(exp.substring(off,nextIndex));
      off=nextIndex;
    }
    try{
      type=LangUtils.loadClass(className,null);
    }catch(NoSuchResourceException e){
      throw new CELFormatException(new StringBuffer("bean invocation err:").append(exp).toString(),e);
    }
    Object o=null;

   // A static field is read with null as the instance; without a field name, the loaded Class
   // itself is the value.
   if(offLiteral==endLiteral){
      if(null!=staticFieldName){
        try{
         o=BeanUtilities.getFieldValue(type,null,staticFieldName);
        }catch(InvocationBeansException e){
          throw new CELFormatException(new StringBuffer("bean invocation err:").append(exp).toString(),e);
        }
      }else{
        o=type;
      }
     off=Seek.skipSp(exp,off);
    }else if(offLiteral=='{'){
      // Only array classes may take an element list. Each element is stored by Array.set, so an
      // element that doesn't fit the component type raises IllegalArgumentException, which is
      // reported as an array create error.
      if(!Eval.isArrayClass(type)) throw new CELFormatException(new StringBuffer("no array type:").append(exp).toString());
      CELReturnValue rValue=CELUtils.getArrayListReturnValue(binder,exp,off,context,'{','}');
      List elems=(List)rValue.value;
      off=rValue.nextIndex;
      Object a=null;
      try{
        a=Array.newInstance(type.getComponentType(),elems.size());
        int index=0;
        for(Iterator i=elems.iterator();i.hasNext();){
          Array.set(a,index++,i.next());
        }
      }catch(NegativeArraySizeException e){
        throw new CELFormatException(new StringBuffer("array create err:").append(exp).toString(),e);
      }catch(IllegalArgumentException e){
        throw new CELFormatException(new StringBuffer("array create err:").append(exp).toString(),e);
      }
      o=a;
      off=Seek.skipSp(exp,off);
    }
    else if(offLiteral=='('){
      CELReturnValue rValue=CELUtils.getArguments(binder,exp,off,context);
      Object args[]=(Object[])rValue.value;
      off=rValue.nextIndex;
      try{
        if(null!=staticMethodName){
          o=BeanUtilities.invokeMethod(type,null,staticMethodName,args);
        }else{
          o=BeanUtilities.newInstance(type,args);
        }
      }catch(InvocationBeansException e){
        throw new CELFormatException(new StringBuffer("bean invocation err:").append(exp).toString(),e);
      }
      // A Void result is rejected rather than returned.
      if(o instanceof Void){
        throw new CELFormatException(new StringBuffer("method return type void:").append(exp).toString());
      }
      off=Seek.skipSp(exp,off);
      // Anything other than the closing '@' after the arguments must be a {...} property block.
      if(!Eval.isCharAt(exp,off,endLiteral)){
        off=doSetProperties(binder,exp,off,o,context);
      }
    }else{
      throw new CELFormatException(new StringBuffer("format err:").append(exp).toString());
    }
    
    // Every branch must leave off on the closing '@'; the returned index is one past it.
    if(!Eval.isCharAt(exp,off,endLiteral)){
      throw new CELFormatException(new StringBuffer("format err:").append(exp).toString());
    }
    
    return new CELReturnValue(o,++off);
  }
  
  /**
   * Parses {name=exp,...} into an insertion-ordered map and sets those properties on the new
   * object; an empty block sets nothing. Returns the index after the block and any spaces.
   */
  private int doSetProperties(CELBinder binder,String exp,int off,Object o,CELContext context){
    CELReturnValue rPropValue=CELUtils.getLinkedHashMapReturnValue(binder,exp,off,context,'{','}');
    Map props=(Map)rPropValue.value;
    off=rPropValue.nextIndex;
    if(!props.isEmpty()){
      try{
        BeanUtilities.setProperties(o,props);
      }catch(InvocationBeansException e){
        throw new CELFormatException(new StringBuffer("format err:").append(exp).toString(),e);
      }
    }
    off=Seek.skipSp(exp,off);
    return off;
  }
}
