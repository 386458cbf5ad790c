/*
 * Turns the node's text into a BigDecimal after passing it through the feature's toNumberString.
 */
package jallanex.ginkgo.nodes.core.math;

import java.math.BigDecimal;

import jallanex.ginkgo.GinkgoException;
import jallanex.ginkgo.nodes.AbstractValueNode;

public class BigDecimalNode extends AbstractValueNode {

  protected Object generateValue() {
    String buff = getFeature().toNumberString(getText());
    try {
      return new BigDecimal(buff);
    } catch (NumberFormatException e) {
      // The message shows the converted string, which is what BigDecimal rejected, not the raw
      // text.
      throw new GinkgoException("illegal format of BigDecimal. " + buff, e);
    }
  }
}
