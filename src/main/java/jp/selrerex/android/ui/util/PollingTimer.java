/*
 * Polls a list of ActivationTimers at a fixed period on a shared scheduler thread. Tasks join and
 * leave through addTask and removeTask, which lock the same list that PollingRunnable copies on
 * each pass. start schedules the pass with no initial delay, and stop or shutdown cancel it.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PollingTimer {

	/**
	 * Package-visible because PollingRunnable reads it; every access in addTask, removeTask and
	 * the pass locks on this list.
	 */
	List<ActivationTimer> mTaskList = new ArrayList<ActivationTimer>();
	/**
	 * Static and single-threaded, so every PollingTimer shares one thread; shutdown() only cancels
	 * this instance's polling.
	 */
	private static ScheduledExecutorService sSchedule = Executors
			.newSingleThreadScheduledExecutor();
	private ScheduledFuture<?> mFuture;

	private PollingRunnable mTimer;
	private int mPollingTimeInMilliSec;

	private String mLogTag;

	public PollingTimer(int pollingTimeInMilliSec) {
		this(pollingTimeInMilliSec, PollingTimer.class.getSimpleName());
	}

	public PollingTimer(int pollingTimeInMilliSec, String logTag) {

		mPollingTimeInMilliSec = pollingTimeInMilliSec;
		this.mTimer = new PollingRunnable(this);
		mLogTag = logTag;

	}

	public void addTask(ActivationTimer task) {
		synchronized (mTaskList) {
			mTaskList.add(task);
		}
	}

	public void removeTask(ActivationTimer task) {
		synchronized (mTaskList) {
			mTaskList.remove(task);
		}
	}

	public void shutdown() {
		Log.v(mLogTag, "timer shutdown");
		if (mFuture != null)
			mFuture.cancel(true);
	}

	public void start() {
		Log.v(mLogTag, "timer start");
		// The period must be positive or scheduleAtFixedRate throws IllegalArgumentException; the
		// first pass runs at once.
		mFuture = sSchedule.scheduleAtFixedRate(mTimer, 0,
				mPollingTimeInMilliSec, TimeUnit.MILLISECONDS);
	}

	public void stop() {

		Log.v(mLogTag, "timer stop");

		// Cancelling with true interrupts a pass already running; a null future means start was
		// never called.
		if (mFuture != null)
			mFuture.cancel(true);
	}
}
