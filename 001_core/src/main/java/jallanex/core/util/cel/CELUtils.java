package jallanex.core.util.cel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import jallanex.core.helpers.Eval;
import jallanex.core.helpers.Seek;

/**
 * CEL utilities.<br>
 * Each reader returns the value read and the index just past its closing bracket.
 */
public class CELUtils {
  private CELUtils() {}

  /**
   * The index just past the first end after beginIndex that is not escaped by a backslash, or -1.
   */
  public static int findNextIndex(String exp,int beginIndex,char end) {
    for(int i=beginIndex+1;i<exp.length();i++){
      char c=exp.charAt(i);
      // A backslash escapes the char after it.
      if(c=='\\'){i++;continue;}
      if(c==end) return i+1;
    }
    return -1;
  }

  /**
   * Reads (exp, exp, ..) from the '(' at off into an Object[].
   */
  public static CELReturnValue getArguments(CELBinder binder,String exp,int off,CELContext context) {
    CELReturnValue rValue=getArrayListReturnValue(binder,exp,off,context,'(',')');
    return new CELReturnValue(((List)rValue.value).toArray(),rValue.nextIndex);
  }

  /**
   * Reads comma-separated expressions from open at off to its close into an ArrayList.
   * A trailing comma is allowed.
   */
  public static CELReturnValue getArrayListReturnValue(CELBinder binder,String exp,int off,CELContext context,char open,char close) {
    off=checkOpen(exp,off,open);
    ArrayList list=new ArrayList();
    for(;;){
      off=Seek.skipSp(exp,off);
      if(Eval.isCharAt(exp,off,close)) return new CELReturnValue(list,++off);
      CELReturnValue rValue=binder.getReturnValue(exp,off,context);
      list.add(rValue.value);
      off=nextElement(exp,rValue.nextIndex,close);
    }
  }

  /**
   * Reads key=value pairs from open at off to its close into a LinkedHashMap.
   * A trailing comma is allowed.
   */
  public static CELReturnValue getLinkedHashMapReturnValue(CELBinder binder,String exp,int off,CELContext context,char open,char close) {
    off=checkOpen(exp,off,open);
    LinkedHashMap map=new LinkedHashMap();
    for(;;){
      off=Seek.skipSp(exp,off);
      if(Eval.isCharAt(exp,off,close)) return new CELReturnValue(map,++off);
      CELReturnValue key=binder.getReturnValue(exp,off,context);
      off=Seek.skipSp(exp,key.nextIndex);
      if(!Eval.isCharAt(exp,off,'=')){
        throw new CELFormatException(new StringBuffer("format err, no '=' :").append(exp).toString());
      }
      CELReturnValue value=binder.getReturnValue(exp,++off,context);
      map.put(key.value,value.value);
      off=nextElement(exp,value.nextIndex,close);
    }
  }

  /**
   * Reads [..] into an unmodifiable List.
   */
  public static CELReturnValue getUnmodifiableList(CELBinder binder,String exp,int off,CELContext context) {
    CELReturnValue rValue=getArrayListReturnValue(binder,exp,off,context,'[',']');
    return new CELReturnValue(Collections.unmodifiableList((List)rValue.value),rValue.nextIndex);
  }

  /**
   * Reads &lt;..&gt; into an unmodifiable, insertion-ordered Set.
   */
  public static CELReturnValue getUnmodifiableSet(CELBinder binder,String exp,int off,CELContext context) {
    CELReturnValue rValue=getArrayListReturnValue(binder,exp,off,context,'<','>');
    return new CELReturnValue(Collections.unmodifiableSet(new LinkedHashSet((List)rValue.value)),rValue.nextIndex);
  }

  /**
   * Reads {..} into an unmodifiable, insertion-ordered Map.
   */
  public static CELReturnValue getUnmodifiableMap(CELBinder binder,String exp,int off,CELContext context) {
    CELReturnValue rValue=getLinkedHashMapReturnValue(binder,exp,off,context,'{','}');
    return new CELReturnValue(Collections.unmodifiableMap((Map)rValue.value),rValue.nextIndex);
  }

  /**
   * Index just past open at off.
   */
  private static int checkOpen(String exp,int off,char open) {
    if(!Eval.isCharAt(exp,off,open)){
      throw new CELFormatException(new StringBuffer("format err, no '").append(open).append("' :").append(exp).toString());
    }
    return ++off;
  }

  /**
   * After an element: steps over ',' or stops on close; anything else is an error.
   */
  private static int nextElement(String exp,int off,char close) {
    off=Seek.skipSp(exp,off);
    if(Eval.isCharAt(exp,off,',')) return ++off;
    if(Eval.isCharAt(exp,off,close)) return off;
    throw new CELFormatException(new StringBuffer("format err, no ',' or '").append(close).append("' :").append(exp).toString());
  }
}
