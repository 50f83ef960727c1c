package com.calnenix.lijipao.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts down once a second on a java.util.Timer thread: onRunning gets seconds, seconds - 1, ...
 * 1, then onStop runs. The listener is called on that thread, not the UI thread.
 */
public class KWTimer {

	private final int seconds;
	private Timer timer;
	private TimerListener listener;

	public KWTimer(int seconds) {
		this.seconds = seconds;
	}

	public void setTimerListener(TimerListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts from the full count again, cancelling a countdown still running.
	 */
	public synchronized void start() {
		destroy();
		final Timer t = new Timer(true);
		timer = t;
		t.schedule(new TimerTask() {
			private int remaining = seconds;

			@Override
			public void run() {
				TimerListener l = listener;
				if (remaining > 0) {
					if (l != null) {
						l.onRunning(remaining);
					}
					remaining--;
				} else {
					t.cancel();
					if (l != null) {
						l.onStop();
					}
				}
			}
		}, 0, 1000);
	}

	public synchronized void destroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public interface TimerListener {
		void onStop();

		void onRunning(int currentSeconds);
	}
}
