/*
 * A print stream for debug output that chooses a formatter for each value. print(Object) walks an
 * ordered list of Printer objects, hands the value to the first one whose isAssignable accepts it,
 * and otherwise falls back to the superclass print. The defaults cover arrays, maps, collections,
 * dates and regex patterns, and each stream copies them into its own list, which callers can
 * extend or reorder. On top of this sit titled "title : value" overloads, rule lines, table
 * layouts for arrays, collections, maps and beans, and comparisons of beans or maps. Composite
 * methods hold the stream's monitor so other threads cannot interleave their output, and all
 * access to the printer list locks the list.
 */
package jallanex.core.util.debug;

import java.io.OutputStream;
import java.lang.reflect.Array;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jallanex.core.beans.BeanUtilities;

public class DebugPrintStream
extends jallanex.core.io.IntrospectPrintStream
{
	
	/**
	 * Built-in printers in lookup order: arrays, maps, collections, dates, regex patterns. Because
	 * print(Object) takes the first match, an earlier entry wins when a value fits more than one.
	 */
	protected static final List DEFAULT_PRINTERS;
	
	static {
		List dps = new java.util.ArrayList();
		
		// 配列
		dps.add(new Printer() {
			public void print(final DebugPrintStream stream, final Object o) {
				stream.printArray(o);
			}
			public boolean isAssignable(final Object o) {
				// The null check is needed because getClass() on null would throw, so null matches
				// no default printer.
				if(o != null && o.getClass().isArray()) {
					return true;
				} else {
					return false;
				}
			}
		});
		// マップ
		dps.add(new Printer() {
			public void print(final DebugPrintStream stream, final Object o) {
				stream.printMap((Map)o);
			}
			public boolean isAssignable(final Object o) {
				return (o instanceof Map);
			}
		});
		// コレクション
		dps.add(new Printer() {
			public void print(final DebugPrintStream stream, final Object o) {
				stream.printColl((Collection)o);
			}
			public boolean isAssignable(final Object o) {
				return (o instanceof Collection);
			}
		});
		// 日付
		dps.add(new Printer() {
			public void print(final DebugPrintStream stream, final Object o) {
				stream.printDate((Date)o);
			}
			public boolean isAssignable(final Object o) {
				return (o instanceof Date);
			}
		});
		// 正規表現パターン
		dps.add(new Printer() {
			public void print(final DebugPrintStream stream, final Object o) {
				// Holding the stream lock keeps the three parts together; Pattern.compile("a+",
				// Pattern.CASE_INSENSITIVE) prints a+,2.
				synchronized(stream) {
					stream.print(((java.util.regex.Pattern)o).pattern());
					stream.print(',');
					stream.print(((java.util.regex.Pattern)o).flags());
				}
			}
			public boolean isAssignable(final Object o) {
				return (o instanceof java.util.regex.Pattern);
			}
		});
		
		// The list is wrapped read-only so no stream can change the shared defaults; instances
		// copy it instead.
		DEFAULT_PRINTERS = java.util.Collections.unmodifiableList(dps);
	}
	
	/**
	 * Each instance gets its own copy of the defaults, so adding or removing a printer affects
	 * only this stream; the list also serves as the lock for all list access.
	 */
	protected final List printers = new java.util.ArrayList(DEFAULT_PRINTERS);
	
	public DebugPrintStream() {
		this(System.out);
	}
	public DebugPrintStream(final boolean autoFlush) {
		this(System.out, autoFlush);
	}
	public DebugPrintStream(final OutputStream out) {
		this(out, false);
	}
	public DebugPrintStream(final OutputStream out, final boolean autoFlush) {
		super(out, autoFlush);
	}
	
	/**
	 * Returns an array snapshot taken under the list lock, so later changes to the list do not
	 * affect it.
	 */
	public Printer[] getPrinters() {
		synchronized(printers) {
			return (Printer[])printers.toArray(new Printer[0]);
		}
	}
	public void addPrinter(final Printer printer) {
		synchronized(printers) {
			printers.add(printer);
		}
	}
	/**
	 * Inserting at index 0 gives the new printer priority over all defaults, because lookup stops
	 * at the first match. An out-of-range index throws IndexOutOfBoundsException.
	 */
	public void addPrinter(final int index, final Printer printer) {
		synchronized(printers) {
			printers.add(index, printer);
		}
	}
	/**
	 * An out-of-range index yields false rather than an exception. Removing a null entry that was
	 * added earlier also yields false.
	 */
	public boolean removePrinter(final int index) {
		synchronized(printers) {
			try {
				return (printers.remove(index) != null);
			} catch(IndexOutOfBoundsException e) {
			}
		}
		return false;
	}
	/**
	 * Removes the first entry equal to printer and reports whether one was found.
	 */
	public boolean removePrinter(final Printer printer) {
		synchronized(printers) {
			return printers.remove(printer);
		}
	}
	
	/**
	 * Any exception thrown while selecting or printing is swallowed, so output may stop partway
	 * with no error. Objects no printer accepts, null included, go to the superclass print.
	 * The stream lock is taken before the printers lock, in the same order as the titled
	 * overloads, so that the two cannot deadlock.
	 */
	public synchronized void print(final Object o) {
		try {
			synchronized(printers) {
				Printer printer = null;
				// Scans in list order; the break keeps the first match.
				for(Iterator i = printers.iterator(); i.hasNext(); ) {
					final Printer p = (Printer)i.next();
					if(p.isAssignable(o)) {
						printer = p;
						break;
					}
				}
				if(printer != null) {
					synchronized(this) {
						printer.print(this, o);
					}
				} else {
					super.print(o);
				}
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Bypasses the printer list: the given printer is used only if it accepts o, and otherwise
	 * nothing is written. Unlike print(Object), exceptions are not caught here, and a null printer
	 * throws.
	 */
	public void print(final Object o, final Printer printer) {
		if(printer.isAssignable(o)) {
			synchronized(this) {
				printer.print(this, o);
			}
		}
	}
	
	/**
	 * Writes "title : value". The title goes through print(Object) and so through the printers,
	 * while the String separator resolves to print(String) and skips lookup. The stream lock keeps
	 * the parts from interleaving with other threads.
	 */
	public void print(final Object title, final boolean value) {
		synchronized(this) {
			print(title); print(" : "); print(value); 
		}
	}
	public void print(final Object title, final char value) {
		synchronized(this) {
			print(title); print(" : "); print(value); 
		}
	}
	public void print(final Object title, final double value) {
		synchronized(this) {
			print(title); print(" : "); print(value); 
		}
	}
	public void print(final Object title, final float value) {
		synchronized(this) {
			print(title); print(" : "); print(value); 
		}
	}
	public void print(final Object title, final int value) {
		synchronized(this) {
			print(title); print(" : "); print(value); 
		}
	}
	public void print(final Object title, final long value) {
		synchronized(this) {
			print(title); print(" : "); print(value); 
		}
	}
	public void print(final Object title, final Object value) {
		synchronized(this) {
			print(title); print(" : ");print(value);
		}
	}
	/**
	 * Writes "title : name=value"; the next overload writes "title : name=value1, value2".
	 */
	public void print(final Object title, final Object name, final Object value) {
		synchronized(this) {
			print(title); print(" : ");print(name); print('='); print(value);
		}
	}
	public void print(final Object title, final Object name, final Object value1, final Object value2) {
		synchronized(this) {
			print(title); print(" : ");print(name); print('='); print(value1); print(", "); print(value2); 
		}
	}
	
	/**
	 * The newline is written only when the printer accepts o, so a rejected value leaves no output
	 * at all.
	 */
	public void println(final Object o, final Printer printer) {
		synchronized(this) {
			if(printer.isAssignable(o)) {
				printer.print(this, o);
				println();
			}
		}
	}
	
	/**
	 * Each println variant wraps the matching print overload and the newline in one lock, so the
	 * whole line stays unbroken.
	 */
	public void println(final Object title, final boolean value) {
		synchronized(this) {
			print(title, value); println();
		}
	}
	public void println(final Object title, final char value) {
		synchronized(this) {
			print(title, value); println();
		}
	}
	public void println(final Object title, final double value) {
		synchronized(this) {
			print(title, value); println();
		}
	}
	public void println(final Object title, final float value) {
		synchronized(this) {
			print(title, value); println();
		}
	}
	public void println(final Object title, final int value) {
		synchronized(this) {
			print(title, value); println();
		}
	}
	public void println(final Object title, final long value) {
		synchronized(this) {
			print(title, value); println();
		}
	}
	public void println(final Object title, final Object value) {
		synchronized(this) {
			print(title, value); println();
		}
	}
	public void println(final Object title, final Object name, final Object value) {
		synchronized(this) {
			print(title, name, value); println();
		}
	}
	public void println(final Object title, final Object name, final Object value1, final Object value2) {
		synchronized(this) {
			print(title, name, value1, value2); println();
		}
	}
	
	/**
	 * Builds a run of len dashes. Zero prints nothing, and a negative len makes the array
	 * allocation throw NegativeArraySizeException.
	 */
	public void printLine(final int len) {
		synchronized(this) {
			final char c[] = new char[len];
			for(int i = 0; i < len; i++) c[i] = '-';
			print(c);
		}
	}

	public void printLineln(final int len) {
		synchronized(this) {
			printLine(len); println();
		}
	}

	/**
	 * Writes a title banner: a newline, then the title between two dash rules of len characters
	 * each, with printsp(2) on both sides of the title, then a newline.
	 */
	public void printLineln(final Object title, final int len) {
		synchronized(this) {
			println();
			printLine(len);
			printsp(2);
			print(title);
			printsp(2);
			printLine(len);
			println();
		}
	}

	/**
	 * beginLine and endLine are passed to printlf before and after the rule.
	 */
	public void printLineln(final int len, final int beginLine, final int endLine) {
		synchronized(this) {
			printlf(beginLine); printLine(len); printlf(endLine);
		}
	}
	
	public void printDLine(final int len) {
		synchronized(this) {
			final char c[] = new char[len];
			for(int i = 0; i < len; i++) c[i] = '=';
			print(c);
		}
	}

	/**
	 * Delegates with 1 for both printlf counts, unlike printLineln(int), which only appends
	 * println().
	 */
	public void printDLineln(final int len) {
		printDLineln(len, 1, 1);
	}

	/**
	 * Same banner layout as printLineln(Object, int), but with '=' rules.
	 */
	public void printDLineln(final Object title, final int len) {
		synchronized(this) {
			println();
			printDLine(len);
			printsp(2);
			print(title);
			printsp(2);
			printDLine(len);
			println();
		}
	}

	public void printDLineln(final int len, final int beginLine, final int endLine) {
		synchronized(this) {
			printlf(beginLine); printDLine(len); printlf(endLine);
		}
	}
	
	/**
	 * Writes each element preceded by printClass, between brackets and separated by ", ". Elements
	 * go through print(Object), so nested arrays, maps and dates use their printers.
	 */
	public void printTypeColl(final Collection c) {
		synchronized(this) {
			if(c == null) {
				printNull();
			} else if(c.size() == 0) {
				printClass(c); print("[]");
			} else {
				printClass(c); super.print('[');
				for(Iterator i = c.iterator(); i.hasNext(); ) {
					final Object o = i.next();
					
					printClass(o);
					
					// An element that is the collection itself is replaced by a marker, which
					// stops endless recursion into itself.
					print((o == c) ? "(this Collection)" : o);
					
					if(i.hasNext()) super.print(", ");
				}
				super.print(']');
			}
		}
	}
	
	/**
	 * CLASS:VALUE
	 */
	public void printTypeMap(final Map m) {
		synchronized(this) {
			if(m == null) {
				printNull();
			} else if(m.size() == 0) {
				printClass(m); print("{}");
			} else {
				printClass(m); print('{');
				// st is true only before the first entry, so ", " goes between entries and never
				// before the first.
				boolean st = true;
				for(Iterator i = m.entrySet().iterator(); i.hasNext(); ) {
					final Map.Entry e = (Map.Entry)i.next();
					final Object key = e.getKey();
					final Object value = e.getValue();
					if(st) st = false;
					else print(", ");
					
					printClass(key);
					
					// A key or value that is the map itself prints a marker, so a map that
					// contains itself does not recurse forever.
					print((key == m) ? "(this Map)" : key);
					
					print(':');
					
					printClass(value);
					
					print((value == m) ? "(this Map)" : value);
				}
				print('}');
			}
		}
	}
	
	/**
	 * Prints one element per indented line between brackets, each through printArray, so a
	 * two-dimensional array comes out as a grid of rows. Null prints printNull() and a newline,
	 * and a non-array goes straight to the superclass println.
	 */
	public void printArrayTbl(final Object a) {
		synchronized(this) {
			if(a == null) {
				printNull(); super.println();
			} else if(a.getClass().isArray()) {
				printClass(a.getClass()); super.println('[');
				for(int i = 0, size = Array.getLength(a); i < size; i++) {
					printsp(2);
					printArray(Array.get(a, i));
					super.println();
				}
				super.println(']');
			} else {
				super.println(a);
			}
		}
	}
	
	public void printArrayTbl(final Object a, final int column) {
		synchronized(this) {
			if(a == null) {
				printNull(); super.println();
			} else if(a.getClass().isArray()) {
				final int  size = Array.getLength(a);
				// An empty array or a non-positive column count prints just the class and "[]",
				// which also keeps the division below away from zero.
				if(size == 0 || column <= 0) {
					printClass(a); println("[]");
				} else {
					printClass(a); super.println('[');
					// The row count is size divided by column, rounded up: size 7 with column 3
					// gives 7 % 3 = 1, so 7 / 3 + 1 = 3 rows, holding 3, 3 and 1 elements.
					final int row = ((size % column) == 0)?(size / column):((size / column) + 1);
					int inx = 0;
					for(int i = 0; i < row && inx < size; i++) {
						printsp(2);
						for(int j = 0; j < column && inx < size; inx++, j++) {
							printArray(Array.get(a, inx));
							// A separator follows an element only when it is neither the last in
							// its row nor the last overall, so rows never end with ", ".
							if (j + 1 < column && inx + 1 < size) {
								print(", ");
							}
						}
						println();
					}
					super.println(']');
				}
			} else {
				super.println(a);
			}
		}
	}
	
	/**
	 * Writes one element per line inside brackets; an element that is the collection itself prints
	 * a marker instead.
	 */
	public void printCollTbl(final Collection c) {
		synchronized(this) {
			if(c == null) {
				printNull(); super.println();
			} else if(c.size() == 0) {
				printClass(c); println("[]");
			} else {
				printClass(c); println('[');
				for(Iterator i = c.iterator(); i.hasNext(); ) {
					printsp(2);
					final Object o = i.next();
					println((o == c) ? "(this Collection)" : o);
				}
				println(']');
			}
		}
	}
	
	public void printCollTbl(final Collection c, final int column) {
		synchronized(this) {
			if(c == null) {
				printNull(); super.println();
			} else if(c.size() == 0 || column <= 0) {
				printClass(c); println("[]");
			} else {
				final Iterator i = c.iterator();
				printClass(c); println('[');
				// hasNext carries over between rows, so the outer loop ends exactly when the
				// iterator is drained.
				for(boolean hasNext = i.hasNext(); hasNext; ) {
					printsp(2);
					
					for(int icolumn = 0; hasNext && icolumn < column; icolumn++) {
						final Object o = i.next();
						
						print((o == c) ? "(this Collection)" : o);
						
						hasNext = i.hasNext();
						// The separator follows every element except the very last, so a full row
						// ends with ", " when more elements follow: five items in columns of 2
						// give "a, b, ", "c, d, ", "e".
						if(hasNext) super.print(", ");
					}
					println();
				}
				println(']');
			}
		}
	}
	
	/**
	 * Writes one key:value pair per indented line inside braces, with the map itself replaced by a
	 * marker wherever it appears as a key or value.
	 */
	public void printMapTbl(final Map m) {
		synchronized(this) {
			if(m == null) {
				printNull(); super.println();
			} else if(m.size() == 0) {
				printClass(m); println("{}");
			} else {
				printClass(m); println('{');
				for(Iterator i = m.entrySet().iterator(); i.hasNext(); ) {
					final Map.Entry e = (Map.Entry)i.next();
					final Object key = e.getKey();
					final Object value = e.getValue();
					
					printsp(2);
					
					print((key == m) ? "(this Map)" : key);
					print(':');
					println((value == m) ? "(this Map)" : value);
				}
				println('}');
			}
		}
	}
	
	public void printBeanTbl(final Object bean) {
		synchronized(this) {
			final Map props;
			try {
				// If the properties cannot be read, the method writes only a newline and returns,
				// so no partial table appears.
				props = BeanUtilities.getProperties(bean);
			} catch(Exception e) {
				println(); return;
			}
			print(bean.getClass().getName());
			println('{');
			for(final Iterator i = props.entrySet().iterator(); i.hasNext(); ) {
				final Map.Entry e = (Map.Entry)i.next();
				// The class property is skipped, leaving only the bean's own values; values pass
				// through print(Object) and its printers.
				if("class".equals(e.getKey())) continue;
				
				printsp(2);
				print((String) e.getKey());
				print('=');
				print(e.getValue());
				println();
			}
			println('}');
		}
	}
	
	/**
	 * Each bean's table is preceded by its index in brackets, such as "[0]", on the same line as
	 * that bean's class name.
	 */
	public void printBeansTbl(final Object beans[]) {
		synchronized(this) {
			printClass(beans); println();
			println('[');
			for(int i = 0; i < beans.length; i++) {
				printsp(2);
				print("[" + i + "]");
				printBeanTbl(beans[i]);
			}
			println(']');
		}
	}
	
	public void printDate(final java.util.Date date) {
		// formatDate returns Object, so the result goes through print(Object). A formatted String
		// matches no default printer, which keeps the Date printer, which calls this method, from
		// looping. A null date stays null and reaches the superclass print.
		print(formatDate(date));
	}

	public void printCurrentTime() {
		printDate(new java.util.Date(System.currentTimeMillis()));
	}
	
	/**
	 * Reads both beans' properties and compares them with printCompMap; if either read fails, only
	 * a newline is written.
	 */
	public void printCompBean(final Object from, final Object to) {
		synchronized(this) {
			final Map fromProp;
			final Map toProp;
			try {
				fromProp = BeanUtilities.getProperties(from);
				toProp = BeanUtilities.getProperties(to);
			} catch(Exception e) {
				println(); return;
			}
			printCompMap(fromProp, toProp);
		}
	}
	
	/**
	 * Only keys of from are visited, so keys present only in to go unreported, and a key missing
	 * from to compares against null. Each key yields a line such as "FALSE : age=30, 31", or TRUE
	 * when deepEquals holds.
	 */
	public void printCompMap(final Map from, final Map to) {
		synchronized(this) {
			for(final Iterator i = from.entrySet().iterator(); i.hasNext(); ) {
				final Map.Entry e = (Map.Entry)i.next();
				final Object fromValue = e.getValue();
				final Object toValue = to.get(e.getKey());
				if(deepEquals(fromValue, toValue)) {
					println("TRUE", e.getKey(), fromValue, toValue);
				} else {
					println("FALSE", e.getKey(), fromValue, toValue);
				}
			}
		}
	}
	
	/**
	 * Writes printClass(value), a colon, then the value through print(Object).
	 */
	public void printType(final Object value) {
		synchronized(this) {
			printClass(value); print(':'); print(value);
		}
	}
	
	public void printTypeln(final Object value) {
		synchronized(this) {
			printClass(value); print(':'); println(value);
		}
	}
	
	/**
	 * Timestamp and Time are checked before Date because both extend it. Nanos are appended
	 * as nine digits: 5000000 gives ".005000000". Non-dates are returned unchanged.
	 */
	protected static Object formatDate(final Object date) {
		if(date instanceof Timestamp) {
			final String s = formatDate((Date)date, "yyyy-MM-dd HH:mm:ss");
			// Adding 10^9 to the nanos (0 to 999999999) always yields ten digits, so dropping the
			// leading 1 left-pads them to nine: 123 becomes "000000123".
			return new StringBuffer(s).append('.').append(String.valueOf(1000000000 + ((Timestamp)date).getNanos()).substring(1)).toString();
		} else if(date instanceof Time) {
			return formatDate((Date)date, "HH:mm:ss");
		} else if(date instanceof Date) {
			return formatDate((Date)date, "yyyy-MM-dd HH:mm:ss.SSS");
		} else {
			return date;
		}
	}
	
	/**
	 * A new SimpleDateFormat is made per call because instances are not thread-safe and these
	 * static methods share none. It uses the default time zone and locale.
	 */
	protected static String formatDate(final Date date, final String pattern) {
		final SimpleDateFormat formatter = new SimpleDateFormat(pattern);
		return formatter.format(date);
	}
	
	/**
	 * Null equals only null. Two arrays must have the same component type and length, and their
	 * elements are then compared one by one, boxed by Array.get and recursing into nested arrays;
	 * so int[]{1} and Integer[]{1} differ. Anything else, including an array against a non-array,
	 * falls to equals.
	 */
	protected static boolean deepEquals(final Object from, final Object to) {
		if(from == null || to == null) return (from == to);
		if(from.getClass().isArray() && to.getClass().isArray()) {
			if(!from.getClass().getComponentType().equals(to.getClass().getComponentType())) return false;
			final int size = Array.getLength(from);
			if(size != Array.getLength(to)) return false;
			for(int i = 0; i < size; i++) {
				final Object o1 = Array.get(from, i);
				final Object o2 = Array.get(to, i);
				if(o1 == null || o2 == null) {
					if(o1 == o2) continue;
					else return false;
				} else {
					if(deepEquals(o1, o2)) continue;
					else return false;
				}
			}
			return true;
		}
		return from.equals(to);
	}

	/**
	 * 値を出力または文字列化するためのインターフェイスを定義します。 
	 */
	public static interface Printer {
		/**
		 * This class calls print only after isAssignable returned true for the same value, and
		 * with the stream's lock held.
		 */
		public void print(final DebugPrintStream stream, final Object o);
		/**
		 * print(Object) hands the value to the first printer that returns true, so a printer that
		 * accepts too broadly hides every later printer.
		 */
		public boolean isAssignable(final Object o);
	}
}
