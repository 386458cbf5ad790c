/*
 * Element-only node that reports OWNER as its scope; it overrides only the accepted node types and
 * the scope of AbstractDefaultNode.
 */
package jallanex.ginkgo.nodes.core.contain;

import org.w3c.dom.Node;

import jallanex.ginkgo.nodes.AbstractDefaultNode;

/**
 * 属主スコープで内包するノード.
 */
public class OwnerContainNode extends AbstractDefaultNode {

  /**
   * @return {ELEMENT_NODE}
   */
  protected int[] getTypes() {
    return new int[] {Node.ELEMENT_NODE};
  }

  /**
   * @return OWNER
   */
  protected int getNodeScope() {
    return OWNER;
  }
}
