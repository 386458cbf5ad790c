package jallanex.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import jallanex.core.helpers.Cutter;
import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.ResourceLoader;
import jallanex.core.util.cel.CELBinder;
import jallanex.core.util.cel.CELContext;

/**
 * CEL Properties.
 */
public class CELProperties extends AbstractXProperties {
	
	/**
	 * CEL binder.
	 */
	protected final CELBinder binder;
	
	/**
	 * CEL context.
	 */
	protected final CELContext context = new CELContext() {
		
		// Per-instance variable store. A value is bound against the variables present when its
		// putProperty runs, so a variable affects only later calls.
		private HashMap m = new HashMap();

		@Override
		public Iterator nameIterator() {
			return m.keySet().iterator();
		}

		@Override
		public Object getValue(String name) {
			return m.get(name);
		}

		@Override
		public Object setValue(String name, Object value) {
			return m.put(name, value);
		}

		@Override
		public boolean containsName(String name) {
			return m.containsKey(name);
		}
		
	};
	
	/**
	 * Constructor.
	 */
	public CELProperties() {
		this(CELBinder.getObjectCreationBinder());
	}
	/**
	 * Constructor.
	 */
	public CELProperties(CELBinder binder) {
		this.binder = binder;
	}
	
	/**
	 * Load to this properties.
	 * @param inStream property file input stream.
	 * @exception IOException illegal format.
	 */
	public synchronized void load(InputStream inStream) throws IOException {
		loadImpl(inStream, DEFAULT_CHARSET, true);
	}
	/**
	 * Load to this properties.
	 * @param inStream property file input stream.
	 * @param charsetName property file charset name.
	 * @exception IOException illegal format.
	 */
	public synchronized void load(InputStream inStream, String charsetName)
			throws IOException {
		// Charset.forName throws for an illegal or unsupported name before any input is read.
		loadImpl(inStream, Charset.forName(charsetName), false);
	}
	/**
	 * Load to this properties.
	 * @param inStream property file input stream.
	 * @param charset property file charset.
	 * @exception IOException illegal format.
	 */
	public synchronized void load(InputStream inStream, Charset charset)
			throws IOException {
		loadImpl(inStream, charset, false);
	}
	
	/**
	 * Get property value.
	 * @param key key string.
	 * @return value object.
	 */
	public Object getProperty(String key) {
		return lookup.get(key);
	}
	/**
	 * Get property value.
	 * @param key key string.
	 * @param defaultValue default value object.
	 * @return value object if property null then return default value obiject.
	 */
	public Object getProperty(String key, Object defaultValue) {
		Object o = getProperty(key);
		// A key mapped to null and an absent key both yield defaultValue.
		return o == null ? defaultValue : o;
	}
	
	/**
	 * Put property; "$name" keys set context variables,
	 * "@import" imports a class into the context.
	 * @param key key string.
	 * @param value value string.
	 */
	protected void putProperty(String key, String value) throws IOException {
		// The key must be non-empty, since charAt(0) throws on an empty string.
		if (key.charAt(0) == '$') {
			// "$" keys only set context variables. They never reach lookup, so getProperty cannot
			// return them.
			context.setValue(key.substring(1), binder.getValue(value, context));
		} else if (key.charAt(0) == '@') {
			// "@" keys other than "@import" are ignored.
			if (key.equals("@import")) {
				Class c = null;
				try {
					c = ResourceLoader.getClass(value);
				} catch (NoSuchResourceException e) {
					// Converted so that load callers see a missing class as an IOException.
					throw new IOException(e.getMessage());
				}
				String className = Cutter.cutLastIndexOf(c.getName(), '.', 0);
				context.setValue(className, c);
			} 
		} else {
			lookup.put(key, binder.getValue(value, context));
		}
	}
}
