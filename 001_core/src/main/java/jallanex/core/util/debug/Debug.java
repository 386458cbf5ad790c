/*
 * Shared auto-flushing debug streams that wrap standard output and standard error.
 */
package jallanex.core.util.debug;

public class Debug {
	public static final DebugPrintStream out = new DebugPrintStream(System.out, true);
	public static final DebugPrintStream err = new DebugPrintStream(System.err, true);
}
