/*
 * Wraps the node's text in a java.io.File as is; the path is neither checked for existence nor
 * resolved.
 */
package jallanex.ginkgo.nodes.core.util;

import java.io.File;

import jallanex.ginkgo.nodes.AbstractValueNode;

/**
 * ファイル
 *
 */
public class FileNode extends AbstractValueNode {

  protected Object generateValue() {
    String fileName = getText();
    File file = new File(fileName);

    return file;
  }
}
