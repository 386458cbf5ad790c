/*
 * Renders any object as one string, stepping into arrays, maps and collections and formatting
 * dates. The entry method creates a single counter that every recursive appendObject call shares.
 * Each appended value increments it. At the limit, "..." is written and each enclosing loop breaks
 * while still closing its bracket. The style decides whether a class name in angle brackets goes
 * before nothing, only the outermost value, or every non-null value.
 */
package jallanex.core.text;

import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import jallanex.core.collections.IteratorUtils;
import jallanex.core.lang.VariableInteger;
import jallanex.core.util.DateUtils;

/**
 * Object to String Helper Class.
 */
class ToStringHelper {
	
	/**
	 * The cap counts values across the whole tree, not per container. For a list of 2000 integers,
	 * the list itself takes count 1, so elements 0 to 1022 print, then "[..., 1022, ...]".
	 */
	private static final int REPETITION_LIMIT = 1024;
	
	/**
	 * Normal Style.
	 */
	static final int NORMAL = 0;
	/**
	 * First Nested Class Name Style.
	 */
	static final int CLASSES = 1;
	/**
	 * Deep Nested Class Name Style.
	 */
	static final int DEEP_CLASSES = 2;
		
	/**
	 * Object to String.
	 * @param o target object.
	 * @param style output style.
	 * @return String.
	 */
	static String toString(Object o, int style) {
		// A fresh counter per top-level call keeps one call's count from cutting off the next.
		return toString(o, style, new VariableInteger());
	}
	
	/**
	 * Object to String.
	 * @param o target object.
	 * @param style output style.
	 * @param count repetition count.
	 * @return String.
	 */
	private static String toString(Object o, int style,
				VariableInteger count) {
		if (o == null) {
			return "null";
		} else {
			StringBuffer buf = new StringBuffer();
			appendObject(o, buf, style, count);
			return buf.toString();
		}
	}
	/**
	 * Used for arrays; an empty iterator skips the loop and gives "[]".
	 */
	private static String toString(Iterator i, int style,
				VariableInteger count) {
		StringBuffer buf = new StringBuffer();
		buf.append('[');
		boolean hasNext = i.hasNext();
		while (hasNext) {
			if (appendObject(i.next(), buf, style, count)) {
				break;
			}
			hasNext = i.hasNext();
			if (hasNext) {
				buf.append(", ");
			}
		}
		buf.append(']');
		return buf.toString();
	}
	private static String toString(Map m, int style,
				VariableInteger count) {
		if (m == null) {
			return "null"; 
		} else {
			StringBuffer buf = new StringBuffer();
			if (m.size() != 0) {
				buf.append('{');
				Iterator i = m.entrySet().iterator();
				boolean hasNext = i.hasNext();
				while (hasNext) {
					Map.Entry e = (Map.Entry) i.next();
					Object key = e.getKey();
					Object value = e.getValue();
					// A map holding itself prints a placeholder instead of recursing forever; the
					// placeholder does not advance the counter.
					if (key == m) {
						buf.append("(this Map)");
					} else if (appendObject(key, buf, style, count)) {
						// Breaking here skips the ':' and value, but the closing brace is still
						// appended below.
						break;
					}
					buf.append(':');
					if (value == m) {
						buf.append("(this Map)");
					} else if (appendObject(value, buf, style, count)) {
						break;
					} 
					hasNext = i.hasNext();
					if (hasNext) {
						buf.append(", ");
					}
				}
				buf.append('}');
			} else {
				buf.append("{}");
			}
			return buf.toString();
		}
	}
	private static String toString(Collection c, int style,
				VariableInteger count) {
		if (c == null) {
			return "null";
		} else {
			StringBuffer buf = new StringBuffer();
			if (c.size() != 0) {
				buf.append('[');
				Iterator i = c.iterator();
				boolean hasNext = i.hasNext();
				while (hasNext) {
					Object e = i.next();
					if (e == c) {
						buf.append("(this Collection)");
					} else if (appendObject(e, buf, style, count)) {
						break;
					} 
					hasNext = i.hasNext();
					if (hasNext) {
						buf.append(", ");
					}
				}
				buf.append(']');
			} else {
				buf.append("[]");
			}
			return buf.toString();
		}
	}	
	private static void appendClass(Object o, StringBuffer buf) {
		buf.append('<');
		buf.append(o.getClass().getName());
		buf.append('>');		
	}
	private static boolean appendObject(Object o, StringBuffer buf,
			int style, VariableInteger count) {
		if (count.intValue() >= REPETITION_LIMIT){
			buf.append("...");
			return true;
		}
		// With CLASSES, only a value reached while the count is still zero, the outermost one,
		// gets its class name.
		if (DEEP_CLASSES == style && o != null) {
			appendClass(o, buf);
		} else if (CLASSES == style) {
			if (count.intValue() == 0) {
				appendClass(o, buf);
			}
		}
		// Incremented before recursing, so nested elements see their container already counted.
		count.increment();
		if (o == null) {
			buf.append("null");
		} else {
			// Object arrays are iterated directly; other arrays go through
			// IteratorUtils.toStringArrayIterator.
			if (o.getClass().isArray()) {
				if (o instanceof Object[]) {
					buf.append(toString(IteratorUtils.asIterator(
							(Object[]) o), style, count));
				} else {
					buf.append(toString(IteratorUtils.toStringArrayIterator(
							o), style, count));
				}
			} else if (o instanceof Map) {
				buf.append(toString((Map) o, style, count));
			} else if (o instanceof Collection) {
				buf.append(toString((Collection) o, style, count));
			} else if (o instanceof Timestamp) {
				buf.append(String.valueOf(o));
			} else if (o instanceof Time) {
				buf.append(String.valueOf(o));					
			} else if (o instanceof Date) {
				buf.append(DateUtils.format(o));
			} else if (o instanceof Calendar) {
				buf.append(DateUtils.format(o));
			} else {
				buf.append(String.valueOf(o));
			}
		}
		// False tells the calling loop to continue; only the limit check returns true.
		return false;
	}
}
