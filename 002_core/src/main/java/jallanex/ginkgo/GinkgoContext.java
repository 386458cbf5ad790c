/*
 * Holds the class loader given to Ginkgo.load, shared by every node read from one document.
 */
package jallanex.ginkgo;

/**
 * GINKGO文書を読み込む際の文脈.
 */
public class GinkgoContext {

  private ClassLoader classLoader;

  /**
   * @param classLoader 文書を読み込んだクラスローダ
   */
  public GinkgoContext(ClassLoader classLoader) {
    this.classLoader = classLoader;
  }

  /**
   * @return 文書を読み込んだクラスローダ
   */
  public ClassLoader getClassLoader() {
    return classLoader;
  }
}
