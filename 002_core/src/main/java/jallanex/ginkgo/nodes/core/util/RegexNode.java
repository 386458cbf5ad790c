/*
 * Compiles the node's text into a Pattern with default flags.
 */
package jallanex.ginkgo.nodes.core.util;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import jallanex.ginkgo.GinkgoException;
import jallanex.ginkgo.nodes.AbstractValueNode;

/**
 * 正規表現
 *
 */
public class RegexNode extends AbstractValueNode {

  protected Object generateValue() {
    String regex = getText();
    try {
      return Pattern.compile(regex);
    } catch (PatternSyntaxException e) {
      // The cause keeps the syntax error's description and index; the message adds the pattern
      // text.
      throw new GinkgoException("value:" + regex, e);
    }
  }
}
