package jallanex.core.lang;

import java.io.InputStream;

/**
 * クラス、インスタンス、リソースの読み込みを行います。
 */
public class ResourceLoader {

    /**
     * クラス名からクラスを読み込みます。
     * @param className クラス名
     * @return クラス
     * @throws NoSuchResourceException クラスが見つからない場合
     */
    public static Class getClass(String className) throws NoSuchResourceException {
        return LangUtils.loadClass(className, null);
    }

    /**
     * クラス名から、引数なしのコンストラクタでインスタンスを生成します。
     * @param className クラス名
     * @param loader クラスローダ、nullの場合はスレッドのコンテキストクラスローダ
     * @return 生成したインスタンス
     * @throws ObjectCreationException 生成に失敗した場合
     */
    public static Object getInstance(String className, ClassLoader loader) throws ObjectCreationException {
        try {
            return LangUtils.loadClass(className, loader).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new ObjectCreationException("can not create instance:" + className, e);
        } catch (LinkageError e) {
            throw new ObjectCreationException("can not create instance:" + className, e);
        }
    }

    /**
     * リソースのストリームを返します。
     * @param name リソース名
     * @param loader クラスローダ、nullの場合はスレッドのコンテキストクラスローダ
     * @return リソースのストリーム
     * @throws NoSuchResourceException リソースが見つからない場合
     */
    public static InputStream getResourceAsStream(String name, ClassLoader loader) throws NoSuchResourceException {
        InputStream in = LangUtils.getClassLoader(loader).getResourceAsStream(name);
        if (in == null) {
            throw new NoSuchResourceException("no such resource:" + name);
        }
        return in;
    }

}
