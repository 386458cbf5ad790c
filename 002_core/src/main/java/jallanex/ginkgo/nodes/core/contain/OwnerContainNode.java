package jallanex.ginkgo.nodes.core.contain;

import jallanex.ginkgo.nodes.AbstractDefaultNode;

/**
 * 属主スコープで内包するノード.
 */
public class OwnerContainNode extends AbstractDefaultNode {

  /**
   * @return {1}
   */
  protected int[] getTypes() {
    return new int[] {1};
  }

  /**
   * @return 101
   */
  protected int getNodeScope() {
    // Only this scope value distinguishes this node from the other contain nodes.
    return 101;
  }
}
