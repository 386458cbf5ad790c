package jallanex.core.util.cel;

/**
 * value read by a CEL expression and the index just past it.<br>
 */
public class CELReturnValue {
  public final Object value;
  public final int nextIndex;

  public CELReturnValue(Object value,int nextIndex) {
    this.value=value;
    this.nextIndex=nextIndex;
  }
}
