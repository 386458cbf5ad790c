/*
 * Parses the node's text into a java.net.URI, rethrowing URISyntaxException as GinkgoException
 * with the rejected string in the message.
 */
package jallanex.ginkgo.nodes.core.util;

import java.net.URI;
import java.net.URISyntaxException;

import jallanex.ginkgo.GinkgoException;
import jallanex.ginkgo.nodes.AbstractValueNode;

public class URINode extends AbstractValueNode {

  protected Object generateValue() {
    String str = getText();
    try {
      return new URI(str);
    } catch (URISyntaxException e) {
      throw new GinkgoException("illegal URI format. " + str, e);
    }
  }
}
