/*
 * Base for nodes whose value is built from their trimmed text and CDATA, ignoring child elements.
 * generateValue runs once, on the first getValue.
 */
package jallanex.ginkgo.nodes;

import org.w3c.dom.Node;

/**
 * 要素の文字列から値を生成するノードの基底.
 */
public abstract class AbstractValueNode extends AbstractDefaultNode {

  private Object value;
  private boolean generated;

  /**
   * @return 一度だけ生成した値
   */
  public Object getValue() {
    // The flag, not a null check, marks the cache, so a null result is not generated again.
    if (!generated) {
      value = generateValue();
      generated = true;
    }
    return value;
  }

  /**
   * @return 値
   */
  protected abstract Object generateValue();

  /**
   * @return {TEXT_NODE, CDATA_SECTION_NODE}
   */
  protected int[] getTypes() {
    return new int[] {Node.TEXT_NODE, Node.CDATA_SECTION_NODE};
  }

  /**
   * 子を持たないため名付けには使われない.
   * @return OWNER
   */
  protected int getNodeScope() {
    return OWNER;
  }
}
