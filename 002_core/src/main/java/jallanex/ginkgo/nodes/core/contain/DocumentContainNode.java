package jallanex.ginkgo.nodes.core.contain;

import jallanex.ginkgo.nodes.AbstractDefaultNode;

/**
 * 別のGINKGO文書を内包する.
 */
public class DocumentContainNode extends AbstractDefaultNode {

  /**
   * @return {1}
   */
  protected int[] getTypes() {
    return new int[] {1};
  }

  /**
   * @return 102
   */
  protected int getNodeScope() {
    // Only this scope value distinguishes this node from the other contain nodes.
    return 102;
  }
}
