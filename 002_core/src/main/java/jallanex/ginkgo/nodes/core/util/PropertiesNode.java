/*
 * Builds a Properties object from a resource: the type attribute names the class to instantiate,
 * the node text names the resource, and both are resolved through the context's class loader. A
 * failure to create the object, find the resource or load it becomes a GinkgoException that names
 * the class or the path.
 */
package jallanex.ginkgo.nodes.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.ObjectCreationException;
import jallanex.core.lang.ResourceLoader;
import jallanex.ginkgo.GinkgoException;
import jallanex.ginkgo.nodes.AbstractValueNode;

/**
 * Properties
 *
 */
public class PropertiesNode extends AbstractValueNode {

  protected Object generateValue() {
    String className = getAttribute("type", "java.util.Properties");
    String resourceName = getText();

    Properties props = null;

    try {
      // The type attribute must name java.util.Properties or a subclass of it for this cast to
      // succeed.
      props = (Properties)ResourceLoader.getInstance(className, getContext().getClassLoader());
      InputStream in = ResourceLoader.getResourceAsStream(resourceName, getContext().getClassLoader());
      try {
        props.load(in);
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException ignore) {
            // close failures do not affect the loaded properties
          }
        }
      }

      return props;
    } catch (ObjectCreationException e) {
      throw new GinkgoException("illegal class name is specified. class:" + className, e);
    } catch (NoSuchResourceException e) {
      throw new GinkgoException("no such resource. path:" + resourceName, e);
    } catch (IOException e) {
      throw new GinkgoException("invoke load method errpor. path:" + resourceName, e);
    }
  }
}
