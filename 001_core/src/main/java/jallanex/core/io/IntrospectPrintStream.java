/*
 * Prints arrays, collections and maps as bracketed lists of their elements, and class names in
 * angle brackets, on top of PrintStream. Each element, key and value goes through print(Object),
 * and println(Object) is redirected there too, so a subclass that overrides print(Object) controls
 * how nested values appear. Null containers and null classes print as "null".
 */
package jallanex.core.io;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 配列、コレクション、マップの中身とクラス名を出力するPrintStreamです。 
 * 要素、キー、値はprint(Object)で出力するので、サブクラスが入れ子の出力を決められます。 
 */
public class IntrospectPrintStream
extends PrintStream
{
	
	public IntrospectPrintStream(final OutputStream out, final boolean autoFlush) {
		super(out, autoFlush);
	}
	
	/**
	 * n個の空白を出力します。 
	 */
	public void printsp(final int n) {
		for(int i = 0; i < n; i++) print(' ');
	}
	
	/**
	 * n個の改行を出力します。 
	 */
	public void printlf(final int n) {
		for(int i = 0; i < n; i++) println();
	}
	
	/**
	 * print(Object)で出力して改行します。PrintStream.println(Object)はprint(Object)を呼ばないためです。 
	 */
	public void println(final Object o) {
		// Holding the stream's monitor, which PrintStream's own methods also take, keeps the value
		// and its line end together when threads share the stream.
		synchronized(this) {
			print(o);
			println();
		}
	}
	
	public void printNull() {
		print("null");
	}
	
	/**
	 * オブジェクトのクラス名を"&lt;name&gt;"の形で出力します。nullは"null"です。 
	 */
	public void printClass(final Object o) {
		if(o == null) {
			printNull();
		} else {
			printClass(o.getClass());
		}
	}
	
	public void printClass(final Class c) {
		if(c == null) {
			printNull();
		} else {
			print('<'); print(c.getName()); print('>');
		}
	}
	
	/**
	 * 配列を"[e1, e2]"の形で出力します。配列でなければprint(Object)で出力します。 
	 */
	public void printArray(final Object a) {
		if(a == null) {
			printNull();
		} else if(a.getClass().isArray()) {
			print('[');
			for(int i = 0, size = Array.getLength(a); i < size; i++) {
				if(i > 0) print(", ");
				// Array.get boxes primitive elements, so an element of an int[] reaches
				// print(Object) as an Integer.
				print(Array.get(a, i));
			}
			print(']');
		} else {
			print(a);
		}
	}
	
	/**
	 * コレクションを"[a, b]"の形で出力します。 
	 */
	public void printColl(final Collection c) {
		if(c == null) {
			printNull();
		} else {
			print('[');
			for(Iterator i = c.iterator(); i.hasNext(); ) {
				print(i.next());
				// The separator is written only when another element follows, so three elements
				// print as "[a, b, c]".
				if(i.hasNext()) print(", ");
			}
			print(']');
		}
	}
	
	/**
	 * マップを"{k:v, k2:v2}"の形で出力します。 
	 */
	public void printMap(final Map m) {
		if(m == null) {
			printNull();
		} else {
			print('{');
			for(Iterator i = m.entrySet().iterator(); i.hasNext(); ) {
				final Map.Entry e = (Map.Entry)i.next();
				print(e.getKey());
				print(':');
				print(e.getValue());
				if(i.hasNext()) print(", ");
			}
			print('}');
		}
	}
}
