/*
 * Checks DebugPrintStream output written to an in-memory buffer. It covers arrays, collections,
 * maps and beans printed inline, printed with class names and printed as indented tables, a
 * comparison of two maps, nanosecond timestamps, and the locking of the print methods. The
 * expected line ends come from String.format's %n, so they match the platform separator.
 */
package jallanex.core.util.debug;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class DebugPrintStreamTest {
	
	public static class Bean {
		public String getName() { return "x"; }
	}
	
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DebugPrintStream out = new DebugPrintStream(bytes, true);
	
	@Test
	public void print() {
		out.print(new Object[] {new int[] {1, 2}, "a", null});
		out.print(Collections.singletonMap("d", java.sql.Date.valueOf("2020-01-02")));
		out.println();
		out.printTypeColl(Arrays.asList(1, "a"));
		out.println();
		// With a width of 2, the three elements wrap onto two rows, "1, 2" and "3".
		out.printArrayTbl(new int[] {1, 2, 3}, 2);
		out.printBeanTbl(new Bean());
		out.printCollTbl(Arrays.asList(new int[] {7}));
		// Each key prints TRUE or FALSE for whether the two maps' values are equal: a differs (1
		// against 2), while the int arrays under b count as equal by content.
		out.printCompMap(new TreeMap(Map.of("a", 1, "b", new int[] {1})), Map.of("a", 2, "b", new int[] {1}));
		assertEquals(String.format("[[1, 2], a, null]{d:2020-01-02 00:00:00.000}%n"
				+ "<java.util.Arrays$ArrayList>[<java.lang.Integer>1, <java.lang.String>a]%n"
				+ "<[I>[%n  1, 2%n  3%n]%n"
				+ Bean.class.getName() + "{%n  name=x%n}%n"
				+ "<java.util.Arrays$ArrayList>[%n  [7]%n]%n"
				+ "FALSE : a=1, 2%nTRUE : b=[1], [1]%n"), bytes.toString());
	}
	
	@Test
	public void timestampNanos() {
		// A Timestamp prints all nine fraction digits.
		out.print(Timestamp.valueOf("2020-01-02 13:02:03.005"));
		assertEquals("2020-01-02 13:02:03.005000000", bytes.toString());
	}
	
	@Test(timeout = 10000)
	public void printAndTitledPrintDoNotDeadlock() throws Exception {
		Thread t = new Thread(() -> out.print(new int[] {1}));
		t.setDaemon(true);
		// This thread holds the stream's monitor and waits until t is BLOCKED, which shows that
		// print takes that lock; the titled print then runs on the holding thread without
		// deadlock, and t's output follows it.
		synchronized(out) {
			t.start();
			// t waits for the stream lock while this thread holds it
			while (t.getState() != Thread.State.BLOCKED) {
				Thread.yield();
			}
			out.print("n", 3);
		}
		t.join();
		assertEquals("n : 3[1]", bytes.toString());
	}
}
