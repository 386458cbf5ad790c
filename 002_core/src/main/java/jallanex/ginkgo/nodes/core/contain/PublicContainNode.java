/*
 * Element-only node that reports PUBLIC as its scope; it overrides only the accepted node types
 * and the scope of AbstractDefaultNode.
 */
package jallanex.ginkgo.nodes.core.contain;

import org.w3c.dom.Node;

import jallanex.ginkgo.nodes.AbstractDefaultNode;

/**
 * 公開スコープで内包するノード.
 */
public class PublicContainNode extends AbstractDefaultNode {

  /**
   * @return {ELEMENT_NODE}
   */
  protected int[] getTypes() {
    return new int[] {Node.ELEMENT_NODE};
  }

  /**
   * @return PUBLIC
   */
  protected int getNodeScope() {
    return PUBLIC;
  }
}
