package jallanex.core.util.cel;

import jallanex.core.helpers.Cutter;
import jallanex.core.helpers.Eval;
import jallanex.core.helpers.Seek;

/** 
 * no literal expression literal.<br>
 * <br>
 *  null true false<br>
 *  [+|-]0xhex [+|-]octal [+|-]number [+|-]number. [+|-]number.number<br>
 *  [+|-]number(B|I|S|L|F|D)<br>
 *  [_|alphabet][_|-|:|alphabet|number]<br>
 */
public class NoLiteralExpression implements CELExpression {
  /**
   * Both ends are (char)0 because bare tokens have no delimiters.
   */
  private static final CELLiteral literal=new CELLiteral((char)0,(char)0);

  public CELLiteral getLiteral() {
    return literal;
  }
  
  private static final char[] NUM_CHARS="-+xX0123456789abcdefABCDEF.BSILFD".toCharArray();
  private static final char[] NUM_BEGIN_CHARS="-+0123456789.".toCharArray();
  private static final char[] REF_CHARS="_-:abcdefghijklnmopqrstuvwxyzABCDEFGHIJKLNMOPQRSTUVWXYZ0987654321".toCharArray();
  private static final char[] REF_BEGIN_CHARS="_abcdefghijklnmopqrstuvwxyzABCDEFGHIJKLNMOPQRSTUVWXYZ".toCharArray();

  public CELReturnValue execute(CELBinder binder,String expression,int beginIndex,CELContext context) {
    int off=Seek.skipSp(expression,beginIndex);
    // Keywords are tried before numbers and names, so they are never looked up in the context. A
    // keyword counts only as a whole word, so a name such as "nullable" is still looked up.
    final String word=expression.substring(off,Seek.skip(expression,REF_CHARS,off));
    if(word.equals("null")) return new CELReturnValue(null,off+="null".length());

    if(word.equals("true")) return new CELReturnValue(Boolean.TRUE,off+="true".length());
    if(word.equals("false")) return new CELReturnValue(Boolean.FALSE,off+="false".length());

    // A leading sign, digit or '.' selects number parsing before the identifier test.
    if(Eval.isContains(NUM_BEGIN_CHARS,expression.charAt(off))) return executeNumber(expression,off);
    if(Eval.isContains(REF_BEGIN_CHARS,expression.charAt(off))) return executeReference(expression,off,context);

    throw new CELFormatException(new StringBuffer("format err :").append(expression).toString());
  }

  private CELReturnValue executeReference(String expression,int off,CELContext context){
    // The name runs over REF_CHARS and must already exist in the context. An unknown name is an
    // error, not null.
    int endIndex=Seek.skip(expression,REF_CHARS,off);
    Object ref=null;
    final String refId=expression.substring(off,endIndex);
    if(context.containsName(refId)){
      ref=context.getValue(refId);
      return new CELReturnValue(ref,endIndex);
    }
    
    throw new CELFormatException(new StringBuffer("format err, no contains id:").append(expression).toString());
  }

  private CELReturnValue executeNumber(String expression,int off){
    // The token runs over NUM_CHARS. Its last character picks the type, but in a hex literal B, D
    // and F are digits.
    int endIndex=Seek.skip(expression,NUM_CHARS,off);
    Object num=null;
    final String exp=expression.substring(off,endIndex);
    try{
      final boolean hex=Eval.isContains(exp,'x')||Eval.isContains(exp,'X');
      final char  numLiteral=(hex&&"BDF".indexOf(Cutter.end(exp))>=0)?0:Cutter.end(exp);
      final String snum=Cutter.cut(exp,0,1);
      // "12L" gives Long 12. Without a suffix, a '.' gives Double, otherwise Integer.decode, which
      // accepts 0x hex and leading-0 octal.
      switch(numLiteral){
      case('B'):num=Byte.decode(snum);break;
      case('S'):num=Short.decode(snum);break;
      case('I'):num=Integer.decode(snum);break;
      case('L'):num=Long.decode(snum);break;
      case('F'):num=Float.valueOf(snum);break;
      case('D'):num=Double.valueOf(snum);break;
      default:
        if(Eval.isContains(exp,'.')) num=Double.valueOf(exp);
        else num=Integer.decode(exp);
      }
    }catch(NumberFormatException e){
      throw new CELFormatException(new StringBuffer("format err :").append(exp).toString(),e);
    }
    return new CELReturnValue(num,endIndex);
  }
}
