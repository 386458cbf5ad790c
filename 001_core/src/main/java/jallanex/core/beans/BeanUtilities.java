/*
 * Reads and writes JavaBean properties through java.beans introspection, reads public fields, and
 * calls the public method or constructor that best fits a given argument array. Property access
 * looks up a PropertyDescriptor by name and hands its getter or setter to invoke, which
 * invokeMethod also uses. invokeMethod and newInstance test each candidate with isAccept and keep
 * the most specific one through isAssignable. Introspection, lookup and invocation failures are
 * reported as InvocationBeansException; when the called code itself throws, that exception becomes
 * the cause. No state is kept between calls.
 */
package jallanex.core.beans;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import jallanex.core.lang.Boxing;

/**
 * java.beansのイントロスペクションとリフレクションによりBeanを操作するユーティリティです。
 */
public class BeanUtilities {

    /**
     * 読み込み可能な全プロパティの名前と値のMapを返します。"class"も含みます。
     * @param bean Bean
     * @return プロパティ名と値のMap(名前順)
     * @throws InvocationBeansException 読み込みに失敗した場合
     */
    public static Map getProperties(Object bean) throws InvocationBeansException {
        // Introspection runs again on every call, and a descriptor with no getter (a write-only
        // property) is skipped, not reported.
        PropertyDescriptor[] pds = getPropertyDescriptors(bean.getClass());
        // The TreeMap orders the result by property name, so toBeanString prints properties
        // alphabetically.
        Map props = new TreeMap();
        for (int i = 0; i < pds.length; i++) {
            Method read = pds[i].getReadMethod();
            if (read != null) {
                props.put(pds[i].getName(), invoke(read, bean, new Object[0]));
            }
        }
        return props;
    }

    /**
     * プロパティの値を返します。
     * @param bean Bean
     * @param name プロパティ名
     * @return プロパティの値
     * @throws InvocationBeansException 読み込めないプロパティの場合
     */
    public static Object getProperty(Object bean, String name) throws InvocationBeansException {
        // getPropertyDescriptor already throws for an unknown name, so this null check only
        // catches properties that exist but have no getter.
        Method read = getPropertyDescriptor(bean.getClass(), name).getReadMethod();
        if (read == null) {
            throw new InvocationBeansException("no readable property:" + name);
        }
        return invoke(read, bean, new Object[0]);
    }

    /**
     * "address.city"のようにドットで区切ったパスのプロパティの値を返します。
     * 途中の値がnullの場合はnullを返します。
     * @param bean Bean
     * @param path プロパティのパス
     * @return プロパティの値
     * @throws InvocationBeansException 読み込めないプロパティの場合
     */
    public static Object getNestedProperty(Object bean, String path) throws InvocationBeansException {
        // Example: "address.city" splits into ["address", "city"], and each name is read from the
        // value the previous step produced.
        String[] names = path.split("\\.");
        Object o = bean;
        // The loop stops once a value is null, so a null "address" yields null instead of failing
        // on "city".
        for (int i = 0; i < names.length && o != null; i++) {
            o = getProperty(o, names[i]);
        }
        return o;
    }

    /**
     * セッタを通してプロパティを設定します。
     * @param bean Bean
     * @param nameToValue プロパティ名と値のMap
     * @throws InvocationBeansException 設定に失敗した場合
     */
    public static void setProperties(Object bean, Map nameToValue) throws InvocationBeansException {
        // Entries are written in the map's iteration order; if one fails, the ones already written
        // stay set.
        for (Iterator i = nameToValue.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry)i.next();
            String name = (String)e.getKey();
            // Descriptors come from the bean's runtime class, so properties that only a subclass
            // declares can be written too.
            Method write = getPropertyDescriptor(bean.getClass(), name).getWriteMethod();
            if (write == null) {
                throw new InvocationBeansException("no writable property:" + name);
            }
            invoke(write, bean, new Object[] {e.getValue()});
        }
    }

    /**
     * publicフィールドの値を返します。
     * @param o オブジェクト
     * @param field フィールド名
     * @return フィールドの値
     * @throws InvocationBeansException 読み込みに失敗した場合
     */
    public static Object getFieldValue(Object o, String field) throws InvocationBeansException {
        return getFieldValue(o.getClass(), o, field);
    }

    /**
     * publicフィールドの値を返します。
     * @param type フィールドを持つクラス
     * @param o オブジェクト、staticフィールドの場合はnull
     * @param field フィールド名
     * @return フィールドの値
     * @throws InvocationBeansException 読み込みに失敗した場合
     */
    public static Object getFieldValue(Class type, Object o, String field) throws InvocationBeansException {
        try {
            // getField finds public fields only, inherited ones included; a missing field, or a
            // non-static field read with null o, is wrapped as the cause.
            return type.getField(field).get(o);
        } catch (Exception e) {
            throw new InvocationBeansException("field access error:" + type.getName() + "#" + field, e);
        }
    }

    /**
     * 引数を受け取れるpublicメソッドを呼び出します。
     * プリミティブ型の引数はそのラッパーを受け取ります。
     * @param type メソッドを持つクラス
     * @param target 対象オブジェクト、staticメソッドの場合はnull
     * @param name メソッド名
     * @param args 引数
     * @return 戻り値
     * @throws InvocationBeansException 呼び出しに失敗した場合
     */
    public static Object invokeMethod(Class type, Object target, String name, Object[] args) throws InvocationBeansException {
        // getMethods includes inherited public methods, so overloads declared on a superclass
        // compete as well.
        Method[] methods = type.getMethods();
        Method method = null;
        for (int i = 0; i < methods.length; i++) {
            // A candidate replaces the current choice only when each of its parameter types is
            // assignable to the current one's, so the most specific fit wins; for an Integer
            // argument, m(Integer) beats m(Object) whichever is met first. When neither is more
            // specific, the first one met is kept. isAssignable needs no length check because
            // isAccept has already matched both lengths to args.
            if (methods[i].getName().equals(name) && isAccept(methods[i].getParameterTypes(), args)
                && (method == null || isAssignable(methods[i].getParameterTypes(), method.getParameterTypes()))) {
                method = methods[i];
            }
        }
        if (method == null) {
            throw new InvocationBeansException("no such method:" + type.getName() + "#" + name);
        }
        // target is passed on unchanged, so null only works for static methods.
        return invoke(method, target, args);
    }

    /**
     * 引数を受け取れるpublicコンストラクタでインスタンスを生成します。
     * @param type 生成するクラス
     * @param args 引数
     * @return 生成したインスタンス
     * @throws InvocationBeansException 生成に失敗した場合
     */
    public static Object newInstance(Class type, Object[] args) throws InvocationBeansException {
        // getConstructors returns public constructors only, and the same most-specific rule as in
        // invokeMethod picks among them.
        Constructor[] constructors = type.getConstructors();
        Constructor constructor = null;
        for (int i = 0; i < constructors.length; i++) {
            if (isAccept(constructors[i].getParameterTypes(), args)
                && (constructor == null || isAssignable(constructors[i].getParameterTypes(), constructor.getParameterTypes()))) {
                constructor = constructors[i];
            }
        }
        if (constructor == null) {
            throw new InvocationBeansException("no such constructor:" + type.getName());
        }
        try {
            return constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            // The exception thrown by the constructor body becomes the cause, not the reflective
            // wrapper around it.
            throw new InvocationBeansException("constructor error:" + type.getName(), e.getTargetException());
        } catch (Exception e) {
            throw new InvocationBeansException("constructor error:" + type.getName(), e);
        }
    }

    /**
     * クラス名と"class"以外のプロパティを<code>{name=value, ...}</code>の形式で返します。
     * @param bean Bean
     * @return Beanの文字列
     * @throws InvocationBeansException 読み込みに失敗した場合
     */
    public static String toBeanString(Object bean) throws InvocationBeansException {
        // Example: a bean with name "a" and age 3 gives "<class name>{age=3, name=a}", with the
        // keys sorted by the TreeMap.
        Map props = getProperties(bean);
        props.remove("class");
        return bean.getClass().getName() + props;
    }


    private static PropertyDescriptor[] getPropertyDescriptors(Class type) throws InvocationBeansException {
        try {
            // The BeanInfo includes properties inherited from superclasses, up to and including
            // the one from Object's getClass.
            return Introspector.getBeanInfo(type).getPropertyDescriptors();
        } catch (IntrospectionException e) {
            throw new InvocationBeansException("introspection error:" + type.getName(), e);
        }
    }

    private static PropertyDescriptor getPropertyDescriptor(Class type, String name) throws InvocationBeansException {
        PropertyDescriptor[] pds = getPropertyDescriptors(type);
        // Names are matched exactly and case-sensitively against the descriptor names, which are
        // decapitalized, e.g. getFirstName gives "firstName".
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getName().equals(name)) {
                return pds[i];
            }
        }
        throw new InvocationBeansException("no such property:" + type.getName() + "." + name);
    }

    private static Object invoke(Method method, Object target, Object[] args) throws InvocationBeansException {
        try {
            // A public method of a non-public class is not reflectively callable from other
            // packages by default, so the same signature is first looked for on a public interface
            // or superclass, and setAccessible is the last resort.
            if (!Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
                Method m = getPublicMethod(method.getDeclaringClass(), method);
                if (m != null) {
                    method = m;
                } else {
                    method.setAccessible(true);
                }
            }
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The message names only the method; the method's own exception is the cause.
            throw new InvocationBeansException("method error:" + method.getName(), e.getTargetException());
        } catch (Exception e) {
            throw new InvocationBeansException("method error:" + method.getName(), e);
        }
    }

    /** 非publicクラスのメソッドと同じシグネチャの、publicな上位型のメソッドを探します。 */
    private static Method getPublicMethod(Class type, Method method) {
        // Reached when the superclass chain runs past Object, or when an interface (which has no
        // superclass) is exhausted; this ends that branch of the search.
        if (type == null) {
            return null;
        }
        if (Modifier.isPublic(type.getModifiers())) {
            try {
                // getMethod also searches the public type's supertypes, so a match anywhere above
                // it counts.
                return type.getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
        // Interfaces are tried before the superclass, depth first.
        Class[] interfaces = type.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Method m = getPublicMethod(interfaces[i], method);
            if (m != null) {
                return m;
            }
        }
        return getPublicMethod(type.getSuperclass(), method);
    }

    /** 引数をパラメータ型が受け取れるか判定します。プリミティブ型はラッパーを受け取ります。 */
    private static boolean isAccept(Class[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // A null argument fits any reference parameter but no primitive one. Otherwise a
            // primitive parameter type is boxed first, so an int parameter accepts an Integer but
            // a long parameter does not.
            if (args[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** 各パラメータ型が、対応するパラメータ型に代入可能か判定します。 */
    private static boolean isAssignable(Class[] types, Class[] to) {
        for (int i = 0; i < types.length; i++) {
            // Example: Integer to Object passes and Object to Integer fails; int and Integer box
            // to the same class, so they count as assignable both ways.
            if (!wrap(to[i]).isAssignableFrom(wrap(types[i]))) {
                return false;
            }
        }
        return true;
    }

    /** プリミティブ型はラッパークラスに、それ以外はそのまま返します。 */
    private static Class wrap(Class type) {
        return type.isPrimitive() ? Boxing.boxClass(type) : type;
    }

}
