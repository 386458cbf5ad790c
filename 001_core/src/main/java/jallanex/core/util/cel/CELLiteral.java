package jallanex.core.util.cel;

/**
 * begin and end literal of a CEL expression.<br>
 */
public class CELLiteral {
  public final char begin;
  public final char end;

  public CELLiteral(char begin,char end) {
    this.begin=begin;
    this.end=end;
  }
}
