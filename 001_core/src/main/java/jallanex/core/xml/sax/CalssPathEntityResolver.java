/*
 * Supplies a SAX parser with one fixed DTD that is read as a class-path resource. resolveEntity
 * loads the configured resource name through the configured class loader inside a privileged
 * block, then wraps the stream in an InputSource. The resource name and the loader are mutable
 * fields that are read afresh on each resolution, so the setters affect the next entity the parser
 * resolves.
 */
package jallanex.core.xml.sax;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.ResourceLoader;

/**
 * ClassLoader経由でDTDリソースファイルを読み込むSAXのEntityResolverです。
 */
public class CalssPathEntityResolver
  implements EntityResolver {
  private String dtdResource = null;  // 内蔵のDTD（DocumentTypeDefinition）リソース。
  private ClassLoader classLoader = null; // DTDリソースを読み込むためのクラスローダ。
  /**
   * 新しいCalssPathEntityResolverを生成します。<br>
   * 本クラスを生成したクラスローダを利用します。
   */
  public CalssPathEntityResolver()
    throws ClassNotFoundException {
    // Leaves the DTD name null, and it stays null until setDtdResource is called.
    this(null, CalssPathEntityResolver.class.getClassLoader());
  }
  /**
   * 新しいCalssPathEntityResolverを生成します。<br>
   * 本クラスを生成したクラスローダを利用します。
   * @param dtd 利用するDTDリソースファイル名。
   */
  public CalssPathEntityResolver(String dtd)
    throws ClassNotFoundException {
    this(dtd, CalssPathEntityResolver.class.getClassLoader());
  }
  /**
   * 新しいCalssPathEntityResolverを生成します。<br>
   * @param dtd 利用するDTDリソースファイル名。
   * @param loader DTDリソースの読み込みに利用するローダ。
   */
  public CalssPathEntityResolver(String dtd, ClassLoader loader) {
    dtdResource = dtd;
    classLoader = loader;
  }

  /**
   * DTDファイルを読み込み、InputSourceを生成します。
   */
  public InputSource resolveEntity(String publicId, String systemId)
                                throws SAXException, IOException {
    // Both IDs are ignored, so every entity resolves to the one configured DTD.

    // 特権付きで、指定のdtdパスを読み込む。
    InputStream stream = (InputStream)
      AccessController.doPrivileged(new PrivilegedAction() {
      // Runs with this class's own permissions, so less-privileged callers further up the stack do
      // not limit the resource lookup.
      public Object run() {
        InputStream inStream = null;
        try {
          // DTDを読み込む。
          inStream = ResourceLoader.getResourceAsStream(dtdResource, classLoader);
        }
        catch (NoSuchResourceException nse) {
          // A missing resource becomes null here and is reported below as an IOException, instead
          // of escaping from the privileged action.
          return null;
        }
        return inStream;
      }});
    // DTDファイルが見つからなければ、例外をスロー。
    if (stream == null) {
      // The message carries the resource name: for a name of x.dtd it reads "not find dtd
      // path:x.dtd".
      throw new IOException(new StringBuffer()
                                .append("not find dtd path:")
                                .append(dtdResource)
                                .toString());
    }
    // 読み込んだDTDファイルのストリームをもとに、InputSourceを生成。
    return new InputSource(stream);
  }

  /**
   * DTDを読み込むクラスローダーを返します。
   */
  public ClassLoader getClassLoader() {
    return this.classLoader;
  }

  /**
   * DTDのリソースファイルを返します。
   */
  public String getDtdResource() {
    return this.dtdResource;
  }
  /**
   * DTDを読み込むクラスローダーをセットします。
   * @param loader クラスローダー
   */
  public void setClassLoader(ClassLoader loader) {
    this.classLoader = loader;
  }
  /**
   * DTDのリソースファイルをセットします。
   * @param dtdResource DTDリソースファイル。クラスパス経由で読み込まれます。
   */
  public void setDtdResource(String dtdResource) {
    // Takes effect at the next resolveEntity call; an InputSource that was already returned keeps
    // its stream.
    this.dtdResource = dtdResource;
  }
}
