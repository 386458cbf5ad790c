/*
 * Reads a DOM element into a node. It copies the element's attributes, then walks its child nodes
 * and keeps only the node types that getTypes lists. Child elements become nodes, with the class
 * looked up by tag name in nodes.properties, and the remaining pieces are joined into the text.
 * Each child with an id attribute has its value recorded under that id in this node's map.
 * Depending on getNodeScope, the value is also recorded in the nearest document node's map
 * (PUBLIC) or in the owner's map (OWNER). read must run before getContext, getFeature or getText,
 * because those fields are set only there.
 */
package jallanex.ginkgo.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import jallanex.core.lang.ObjectCreationException;
import jallanex.core.lang.ResourceLoader;
import jallanex.ginkgo.GinkgoContext;
import jallanex.ginkgo.GinkgoException;
import jallanex.ginkgo.GinkgoFeature;

/**
 * 全てのノードの基底.
 * 要素の属性とgetTypes()の型の内容を読み、子要素はノードとして生成し、
 * 属性"id"を持つ子の値をgetNodeScope()に従って名付ける.
 */
public abstract class AbstractDefaultNode {

  /** 公開スコープ. 子は文書のMapにも名付けられる. */
  public static final int PUBLIC = 100;

  /** 属主スコープ. 子は属主のMapにも名付けられる. */
  public static final int OWNER = 101;

  /** 文書スコープ. 内容は別の文書で、子は他に名付けられない. */
  public static final int DOCUMENT = 102;

  /** 要素名 → ノードのクラス名 */
  private static final Properties NODES = new Properties();

  static {
    // Loaded once, when the class initializes; an IOException here fails class initialization with
    // a GinkgoException.
    InputStream in = AbstractDefaultNode.class.getResourceAsStream("/nodes.properties");
    try {
      try {
        NODES.load(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      throw new GinkgoException("can not read nodes.properties", e);
    }
  }

  private GinkgoContext context;
  private GinkgoFeature feature;
  private Map attributes = new HashMap();
  private String text;
  /** 名付けられた id → 値 */
  private Map values = new LinkedHashMap();
  private AbstractDefaultNode owner;
  private AbstractDefaultNode document;

  /**
   * 文書のルート要素として読み込む.
   * @param context 文脈
   * @param feature 機能
   * @param element 要素
   */
  public void read(GinkgoContext context, GinkgoFeature feature, Element element) {
    read(context, feature, element, null);
  }

  private void read(GinkgoContext context, GinkgoFeature feature, Element element,
      AbstractDefaultNode owner) {
    this.context = context;
    this.feature = feature;
    this.owner = owner;
    // The root node and any node whose own scope is DOCUMENT start a new document; every other
    // node inherits its owner's document, so PUBLIC names land in the nearest enclosing document
    // node.
    this.document = (owner == null || getNodeScope() == DOCUMENT) ? this : owner.document;

    NamedNodeMap attrs = element.getAttributes();
    for (int i = 0; i < attrs.getLength(); i++) {
      attributes.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
    }

    int[] types = getTypes();
    StringBuffer buff = new StringBuffer();
    NodeList children = element.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      Node child = children.item(i);
      // Unlisted node types are dropped silently; for example, a node whose types lack
      // ELEMENT_NODE ignores nested elements instead of rejecting them.
      if (!contains(types, child.getNodeType())) {
        continue;
      }
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        readChild((Element)child);
      } else {
        buff.append(child.getNodeValue());
      }
    }
    // The text and CDATA pieces are joined before trimming, so only whitespace at the outer ends
    // is removed, e.g. " 1,234.50 " becomes "1,234.50".
    text = buff.toString().trim();
  }

  private void readChild(Element element) {
    String name = element.getTagName();
    String className = NODES.getProperty(name);
    // An unmapped tag name fails the whole load rather than being skipped.
    if (className == null) {
      throw new GinkgoException("unknown node. name:" + name);
    }
    AbstractDefaultNode node;
    try {
      // Node classes are created through this class's own loader, not the document's context
      // loader, so every mapped class must be visible to the library's loader.
      node = (AbstractDefaultNode)ResourceLoader.getInstance(className,
          AbstractDefaultNode.class.getClassLoader());
    } catch (ObjectCreationException e) {
      throw new GinkgoException("can not create node. class:" + className, e);
    }
    // The child is read completely, recursively, before its value is taken, so a container child's
    // map already holds its own named children.
    node.read(context, feature, element, this);
    // The value is produced even when the child has no id, so conversion errors also surface for
    // unnamed elements.
    Object value = node.getValue();
    String id = node.getAttribute("id", null);
    if (id == null) {
      return;
    }
    name(values, id, value);
    // The scope consulted is this node's, and it decides where its children are also named. For
    // example, a PUBLIC node with id "pub" holding a child with id "site" puts site into its own
    // map and into the document map. If an OWNER node then holds pub, pub goes into that node's
    // owner's map. This gives the document key order site, pub, and so on.
    if (getNodeScope() == PUBLIC) {
      name(document.values, id, value);
    } else if (getNodeScope() == OWNER && owner != null) {
      name(owner.values, id, value);
    }
  }

  private static void name(Map map, String id, Object value) {
    // Maps are shared across levels, so an id clashes even when the earlier entry came from a
    // nested node's scope.
    if (map.containsKey(id)) {
      throw new GinkgoException("duplicate id. id:" + id);
    }
    map.put(id, value);
  }

  private static boolean contains(int[] types, int type) {
    for (int i = 0; i < types.length; i++) {
      if (types[i] == type) {
        return true;
      }
    }
    return false;
  }

  /**
   * @return 文脈
   */
  public GinkgoContext getContext() {
    return context;
  }

  /**
   * @return 機能
   */
  public GinkgoFeature getFeature() {
    return feature;
  }

  /**
   * @return 前後の空白を除いた内容の文字列
   */
  public String getText() {
    return text;
  }

  /**
   * @param name 属性名
   * @param defaultValue 属性が無い場合の値
   * @return 属性の値
   */
  public String getAttribute(String name, String defaultValue) {
    String value = (String)attributes.get(name);
    return value == null ? defaultValue : value;
  }

  /**
   * @return 子の id → 値 の変更不可のMap(追加順)
   */
  public Object getValue() {
    // The wrapper is read-only for callers but still shows the LinkedHashMap's insertion order.
    return Collections.unmodifiableMap(values);
  }

  /**
   * @return 内容として読むorg.w3c.dom.Nodeの型. ELEMENT_NODEは子要素をノードとして読む.
   */
  protected abstract int[] getTypes();

  /**
   * @return 子を名付けるスコープ. PUBLIC, OWNER, DOCUMENT のいずれか.
   */
  protected abstract int getNodeScope();
}
