/*
 * Parses an XML resource found through a class loader and turns its root element into a map of
 * named values. The one-argument load uses the current thread's context class loader. The
 * two-argument load finds the resource, parses it into a DOM, and wraps a missing resource, parser
 * setup, parse and read failures in GinkgoException, each with the resource path. A
 * DocumentContainNode then reads the root element with a fresh context holding the same loader,
 * and its value is returned as a Map.
 */
package jallanex.ginkgo;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.ResourceLoader;
import jallanex.ginkgo.nodes.AbstractDefaultNode;
import jallanex.ginkgo.nodes.core.contain.DocumentContainNode;

/**
 * GINKGO文書を読み込み、その値を返す.
 * ルート要素が文書で、その子要素がノードになる.
 */
public class Ginkgo {

  /**
   * スレッドのコンテキストクラスローダで文書を読み込む.
   * @param resource 文書のリソース名
   * @return id → 値 の変更不可のMap
   */
  public static Map load(String resource) {
    return load(resource, Thread.currentThread().getContextClassLoader());
  }

  /**
   * 文書を読み込む.
   * @param resource 文書のリソース名
   * @param loader 文書とリソースを読み込むクラスローダ
   * @return id → 値 の変更不可のMap
   */
  public static Map load(String resource, ClassLoader loader) {
    Document doc;
    try {
      InputStream in = ResourceLoader.getResourceAsStream(resource, loader);
      try {
        doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
      } finally {
        // Closing in finally frees the stream even when parsing throws; an IOException from close
        // is reported as a read error.
        in.close();
      }
    } catch (NoSuchResourceException e) {
      throw new GinkgoException("no such document. path:" + resource, e);
    } catch (ParserConfigurationException e) {
      throw new GinkgoException("parser error. path:" + resource, e);
    } catch (SAXException e) {
      throw new GinkgoException("parse error. path:" + resource, e);
    } catch (IOException e) {
      throw new GinkgoException("read error. path:" + resource, e);
    }
    // The root element is read as a document of its own.
    AbstractDefaultNode root = new DocumentContainNode();
    // The loader passed to load goes into the context, so nodes can reach other resources through
    // the same loader.
    root.read(new GinkgoContext(loader), new GinkgoFeature(), doc.getDocumentElement());
    return (Map)root.getValue();
  }
}
