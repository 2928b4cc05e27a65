/*
 * Runs one polling pass for a PollingTimer, executing each registered ActivationTimer that is
 * valid and due by a single timestamp read at the start of the pass.
 */
package jp.selrerex.android.ui.util;

import java.util.ArrayList;
import java.util.List;

public class PollingRunnable implements Runnable {

	final PollingTimer pollingTimer;

	protected PollingRunnable(PollingTimer PollingTimer) {
		this.pollingTimer = PollingTimer;
	}

	@Override
	public void run() {

		long curTime = System.currentTimeMillis();

		List<ActivationTimer> tasks;
		// Iterates a copy so addTask or removeTask can run meanwhile; a task removed after the
		// copy is taken can still fire in this pass.
		synchronized (pollingTimer.mTaskList) {
			tasks = new ArrayList<ActivationTimer>(pollingTimer.mTaskList);
		}

		for (ActivationTimer timer : tasks) {
			synchronized (timer) {
				if (timer.isValid() && timer.getActivationTime() <= curTime) {
					timer.execute();
				}
			}
		}
	}

}
