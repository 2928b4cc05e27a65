package jp.selrerex.android.ui.util;

public class PollingRunnable implements Runnable {

	final PollingTimer pollingTimer;

	protected PollingRunnable(PollingTimer PollingTimer) {
		this.pollingTimer = PollingTimer;
	}

	@Override
	public void run() {

		long curTime = System.currentTimeMillis();

		for (ActivationTimer timer : pollingTimer.mTaskList) {
			// Locks each timer so the validity check and execute() cannot interleave with other
			// code synchronized on it.
			synchronized (timer) {
				// Fires every valid timer whose activation time is at or before now.
				if (timer.isValid() && timer.getActivationTime() <= curTime) {
					timer.execute();
				}
			}
		}
	}

}
