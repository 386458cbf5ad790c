/*
 * Checks StopWatch timing and its state machine. start, split, suspend, resume, stop and reset
 * must be called in a valid order, or they throw IllegalStateException with a fixed message. Each
 * event is logged to the given writer, and the measured time leaves out suspended intervals.
 */
package jallanex.core.util.debug;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.Test;

public class StopWatchTest {
	
	@Test
	public void startSplitStop() throws Exception {
		final StringWriter s = new StringWriter();
		final StopWatch w = new StopWatch(new PrintWriter(s));
		// The quoted pattern prints a literal T, so the logged timestamps are predictable.
		w.setTimeFormat("'T'");
		w.start();
		Thread.sleep(30);
		final long split = w.split();
		Thread.sleep(30);
		final long time = w.stop();
		// The bounds allow 5 ms of slack on each sleep.
		assertTrue(split + " " + time, split >= 25 && time >= split + 25);
		assertTrue(s.toString(), s.toString().matches("start : T\\Rsplit : " + split
				+ "\\Rstop  : T\\Rsplit : \\d+\\Rtime  : " + time + "\\R"));
	}
	
	@Test
	public void suspendLeavesPauseOut() throws Exception {
		final StopWatch w = new StopWatch(new PrintWriter(new StringWriter()));
		w.start();
		Thread.sleep(40);
		w.suspend();
		Thread.sleep(200);
		w.resume();
		Thread.sleep(40);
		w.suspend();
		Thread.sleep(300);
		final long time = w.time();
		assertEquals(time, w.stop());
		// Only the two 40 ms running stretches count, 80 ms nominal; the upper bound is below the
		// 200 ms pause, so counting any pause would fail. time read after the final suspend must
		// equal what stop returns.
		assertTrue("" + time, time >= 75 && time < 280);
	}
	
	@Test
	public void stateErrors() {
		final StopWatch w = new StopWatch(new PrintWriter(new StringWriter()));
		assertEquals("Timer is not running. ", error(() -> w.split()));
		error(() -> w.stop());
		error(() -> w.suspend());
		error(() -> w.resume());
		w.start();
		assertEquals("Timer already started. ", error(() -> w.start()));
		error(() -> w.resume());
		w.suspend();
		error(() -> w.split());
		error(() -> w.suspend());
		w.stop();
		// After stop, start needs reset first.
		assertEquals("Timer must be reset before being restarted. ", error(() -> w.start()));
		error(() -> w.stop());
		w.reset();
		w.start();
	}
	
	/**
	 * Runs r and returns the message of the IllegalStateException it throws; fail turns a call
	 * that does not throw into a failure.
	 */
	private static String error(final Runnable r) {
		try {
			r.run();
			fail();
		} catch(IllegalStateException e) {
			return e.getMessage();
		}
		return null;
	}
}
