/*
 * Resolves a class name to a Class. Names ending in "[]" are resolved component first and turned
 * into an array class, primitive names come from a fixed table, and all other names go through
 * Class.forName.
 */
package jallanex.core.lang;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * クラスの読み込みを行うユーティリティです。
 */
public class LangUtils {

    /** プリミティブ型名とクラスの対応 */
    private static final Map PRIMITIVES = new HashMap();

    static {
        Class[] types = {Boolean.TYPE, Character.TYPE, Byte.TYPE, Short.TYPE,
                         Integer.TYPE, Long.TYPE, Float.TYPE, Double.TYPE, Void.TYPE};
        for (int i = 0; i < types.length; i++) {
            // Keys are the names Class.getName gives, such as "int" and "void", which
            // Class.forName does not resolve.
            PRIMITIVES.put(types[i].getName(), types[i]);
        }
    }

    /**
     * クラス名からクラスを読み込みます。
     * プリミティブ型名(<code>int</code>)と、<code>[]</code>で終わる配列型名
     * (<code>java.lang.String[]</code>)も扱います。
     * @param className クラス名
     * @param loader クラスローダ、nullの場合はスレッドのコンテキストクラスローダ
     * @return クラス
     * @throws NoSuchResourceException クラスが見つからない場合
     */
    public static Class loadClass(String className, ClassLoader loader) throws NoSuchResourceException {
        if (className.endsWith("[]")) {
            // Example: "int[][]" strips to "int[]" and then to "int", so the recursion builds
            // int[] and then int[][]; trim also accepts "java.lang.String []".
            Class component = loadClass(className.substring(0, className.length() - 2).trim(), loader);
            // A zero-length array is created only to obtain its class.
            return Array.newInstance(component, 0).getClass();
        }
        Class c = (Class)PRIMITIVES.get(className);
        if (c != null) {
            return c;
        }
        try {
            // initialize is true, so the class's static initializer runs here.
            return Class.forName(className, true, getClassLoader(loader));
        } catch (ClassNotFoundException e) {
            throw new NoSuchResourceException("no such class:" + className, e);
        } catch (LinkageError e) {
            // LinkageError covers a missing dependency or a failing static initializer, which are
            // reported the same way as an unknown name.
            throw new NoSuchResourceException("no such class:" + className, e);
        }
    }

    /**
     * 利用するクラスローダを返します。
     * nullの場合はスレッドのコンテキストクラスローダ、それも無ければ本クラスのクラスローダです。
     * @param loader クラスローダ
     * @return クラスローダ
     */
    static ClassLoader getClassLoader(ClassLoader loader) {
        if (loader == null) {
            loader = Thread.currentThread().getContextClassLoader();
        }
        if (loader == null) {
            loader = LangUtils.class.getClassLoader();
        }
        return loader;
    }

}
