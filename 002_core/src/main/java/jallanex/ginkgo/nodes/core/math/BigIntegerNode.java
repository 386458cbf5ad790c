/*
 * Turns the node's text into a BigInteger after passing it through the feature's toNumberString.
 */
package jallanex.ginkgo.nodes.core.math;

import java.math.BigInteger;

import jallanex.ginkgo.GinkgoException;
import jallanex.ginkgo.nodes.AbstractValueNode;

public class BigIntegerNode extends AbstractValueNode {

  protected Object generateValue() {
    String str = getFeature().toNumberString(getText());
    try {
      return new BigInteger(str);
    } catch (NumberFormatException e) {
      // The message shows the converted string, which is what BigInteger rejected, not the raw
      // text.
      throw new GinkgoException("illegal format of BigInteger. " + str, e);
    }
  }
}
