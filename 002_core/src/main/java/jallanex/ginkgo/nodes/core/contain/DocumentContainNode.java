/*
 * Node that accepts only DOM element nodes and reports DOCUMENT as its scope; everything else is
 * inherited from AbstractDefaultNode.
 */
package jallanex.ginkgo.nodes.core.contain;

import org.w3c.dom.Node;

import jallanex.ginkgo.nodes.AbstractDefaultNode;

/**
 * 別のGINKGO文書を内包する.
 */
public class DocumentContainNode extends AbstractDefaultNode {

  /**
   * @return {ELEMENT_NODE}
   */
  protected int[] getTypes() {
    return new int[] {Node.ELEMENT_NODE};
  }

  /**
   * @return DOCUMENT
   */
  protected int getNodeScope() {
    return DOCUMENT;
  }
}
