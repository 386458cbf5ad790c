/*
 * A stopwatch that times code sections and reports each event as a "label : value" line on a
 * PrintWriter. The state moves from unstarted through start() to running, between running and
 * suspended through suspend() and resume(), and through stop() to stopped, from which only reset()
 * leads back to unstarted. start, split, stop, suspend and resume throw IllegalStateException when
 * called in the wrong state. start, stop and currentTime print clock times in the timeFormat
 * pattern, while time, split and stop print elapsed milliseconds. Every public method except
 * toString locks the instance.
 */
package jallanex.core.util.debug;

/**
 * プログラム実行中に部分的に遅延が発生していないか調べるためのストップウォッチです。 
 */
public class StopWatch {
	// STATIC PROPERTIES ///////////////////////////////////////////////
	public static final StopWatch out = new StopWatch(System.out);
	
	// CONSTANTS ///////////////////////////////////////////////////////
	private static final int STATE_UNSTARTED = 0;
	private static final int STATE_RUNNING = 1;
	private static final int STATE_STOPPED = 2;
	private static final int STATE_SUSPENDED = 3;
	
	// MEMBERS /////////////////////////////////////////////////////////
	private final java.io.PrintWriter writer;
	/**
	 * Holds one of the STATE_ constants, which all state checks test.
	 */
	private int runningState;
	private String timeFormat;
	/**
	 * -1 when not running; resume() moves it forward by the paused span so that elapsed time
	 * leaves the pause out.
	 */
	private long startTime;
	/**
	 * Set only while suspended, to the moment of suspend(); -1 otherwise.
	 */
	private long stopTime;
	/**
	 * The time of the last split(), or of start() before any split.
	 */
	private long splitTime;
	
	// CONSTRUCTORS ////////////////////////////////////////////////////
	public StopWatch() {
		this(System.out);
	}
	public StopWatch(final java.io.PrintStream pstream) {
		// Autoflush is on, so each println reaches the stream at once.
		this(new java.io.PrintWriter(pstream, true));
	}
	public StopWatch(final java.io.PrintWriter writer) {
		this.runningState = STATE_UNSTARTED;
		this.timeFormat = "HH:mm:ss.SSS";
		this.startTime = -1l;
		this.stopTime = -1l;
		this.splitTime = -1l;
		this.writer = writer;
	}
	
	// PUBLIC FUNCTIONS ////////////////////////////////////////////////
	/**
	 * 開始時刻を設定しストップウォッチを動作させます。 
	 * 開始時刻のミリ秒を返します。 
	 * デフォルトのコンストラクタあるいはreset()を呼び出すと、ストップウォッチは動作を停止した状態を設定されています。 
	 */
	public long start() {
		synchronized(this) {
			// A stopped watch gets its own message, since it needs reset() before it can start
			// again.
			if(runningState == STATE_STOPPED) {
				throw new IllegalStateException("Timer must be reset before being restarted. ");
			} else if(runningState != STATE_UNSTARTED) {
				throw new IllegalStateException("Timer already started. ");
			}
			
			stopTime = -1l;
			startTime = System.currentTimeMillis();
			// Starting the split at startTime makes the first split() measure from start.
			splitTime = startTime;
			
			printDate("start", startTime);
			
			runningState = STATE_RUNNING;
			
			return startTime;
		}
	}
	
	
	/**
	 * No state check. Before start or after stop, startTime is -1, so the result is the current
	 * epoch millis plus one. While suspended, it counts up to the suspend.
	 */
	public long time() {
		synchronized(this) {
			final long time = ((runningState == STATE_SUSPENDED) ? stopTime : System.currentTimeMillis()) - startTime;
			printTimeMillis("time ", time);
			return time;
		}
	}
	
	/**
	 * 直前のsplit()あるいはstart()から現在までの経過時間をミリ秒単位で返します。 
	 */
	public long split() {
		synchronized(this) {
			if(runningState != STATE_RUNNING) {
				throw new IllegalStateException("Timer is not running. ");
			}
			
			// Example: start at 1000, a split at 1300 returns 300, and a split again at 1800
			// returns 500. resume() does not shift splitTime, so a split that spans a pause
			// includes the pause.
			final long psplit = splitTime;
			splitTime = System.currentTimeMillis();
			final long time = splitTime - psplit;
			printTimeMillis("split", time);
			return time;
		}
	}
	
	/**
	 * 停止時刻を設定しストップウォッチを停止させます。 
	 * 経過時間をミリ秒単位で返します。 
	 */
	public long stop() {
		synchronized(this) {
			if(runningState != STATE_RUNNING && runningState != STATE_SUSPENDED) {
				throw new IllegalStateException("Timer is not running. ");
			}
			
			final long start = startTime;
			final long end = System.currentTimeMillis();
			// When stopped while suspended, the paused span is left out.
			final long time = ((runningState == STATE_SUSPENDED) ? stopTime : end) - start;
			printDate("stop ", end);
			// The closing split line appears only when splitTime is later than startTime, as after
			// a split(); right after start() the two are equal.
			if(start < splitTime) printTimeMillis("split", end - splitTime);
			printTimeMillis("time ", time);
			
			// Clearing the fields to -1 and setting STATE_STOPPED makes start() refuse until
			// reset() is called.
			startTime = -1;
			stopTime = -1;
			splitTime = -1;
			runningState = STATE_STOPPED;
			
			return time;
		}
	}
	
	/**
	 * ストップウォッチを一時停止させます。 
	 * resume()を呼び出すと再び動作します。 
	 * この関数はデバッグ用です。 
	 */
	public void suspend() {
		synchronized(this) {
			if(runningState != STATE_RUNNING) {
				throw new IllegalStateException("Timer must be running to suspend. ");
			}
			
			stopTime = System.currentTimeMillis();
			runningState = STATE_SUSPENDED;
		}
	}
	
	
	/**
	 * ストップウォッチを再起動させます。 
	 * suspend()により動作を停止した場合のみ呼び出し可能です。 
	 * この関数はデバッグ用です。 
	 */
	public void resume() {
		synchronized(this) {
			if(runningState != STATE_SUSPENDED) {
				throw new IllegalStateException("Timer must be suspended to resume. ");
			}
			
			// Example: start at 1000, suspend at 1500, resume at 2000 shifts startTime to 1500, so
			// time() at 2200 gives 700, which is the 500 before the pause plus the 200 after it.
			startTime += (System.currentTimeMillis() - stopTime);
			stopTime = -1;
			runningState = STATE_RUNNING;
		}
	}
	
	/**
	 * 現在の時刻を返します。 
	 */
	public long currentTime() {
		synchronized(this) {
			final long currentTime = System.currentTimeMillis();
			printDate("time ", currentTime);
			return currentTime;
		}
	}
	
	
	/**
	 * ストップウォッチをリセットします。 
	 * ストップウォッチが停止している場合は再起動させることができます。 
	 */
	public void reset() {
		synchronized(this) {
			// Allowed in any state, including running, and writes nothing.
			runningState = STATE_UNSTARTED;
			startTime = -1l;
			stopTime = -1l;
			splitTime = -1l;
		}
	}

	/**
	 * ストップウォッチの状態を文字列で返します。 
	 */
	public String toString() {
		// Shows the raw fields; -1 marks a value that is not set.
		final StringBuffer sb = new StringBuffer();
		sb.append("Timer{");
		sb.append("start=").append(startTime);
		sb.append(", ");
		sb.append("stop=").append(stopTime);
		sb.append(", ");
		sb.append("split=").append(splitTime);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * 時刻の書式を取得します。 
	 */
	public String getTimeFormat() {
		synchronized(this) {
			return timeFormat;
		}
	}

	/**
	 * 時刻の書式を設定します。 
	 * パターンの書式はローカルのSimpleDateFormatと同一です。 
	 */
	public void setTimeFormat(final String timeFormat) {
		synchronized(this) {
			// The pattern is not checked here; an invalid one makes SimpleDateFormat throw
			// IllegalArgumentException at the next start(), stop() or currentTime().
			this.timeFormat = timeFormat;
		}
	}
	
	// PRIVATE FUNCTIONS ///////////////////////////////////////////////
	private void printTimeMillis(final Object title, final long time) {
		// Labels are padded to five characters, as in "time " and "stop ", so the values line up
		// under "start" and "split".
		writer.print(title);
		writer.print(" : ");
		writer.print(time);
		writer.println();
	}

	private void printDate(final Object title, final long time) {
		writer.print(title);
		writer.print(" : ");
		writer.print(formatDate(new java.util.Date(time)));
		writer.println();
	}
	
	private String formatDate(final java.util.Date date) {
		// A new formatter per call picks up the current timeFormat, in the default time zone.
		final java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(timeFormat);
		return formatter.format(date);
	}
}
