package jallanex.ginkgo.nodes.core.contain;

import jallanex.ginkgo.nodes.AbstractDefaultNode;

/**
 * 公開スコープで内包するノード.
 */
public class PublicContainNode extends AbstractDefaultNode {

  /**
   * @return {1}
   */
  protected int[] getTypes() {
    return new int[] {1};
  }

  /**
   * @return 100
   */
  protected int getNodeScope() {
    // Only this scope value distinguishes this node from the other contain nodes.
    return 100;
  }
}
