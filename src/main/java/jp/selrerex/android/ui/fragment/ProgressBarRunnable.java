/*
 * Task that shows or hides the fragment's progress bar. Hiding uses GONE, which also frees the
 * bar's layout space. The task does nothing while the bar is not yet set.
 */
package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * プログレスバーの表示/非表示
 */
class ProgressBarRunnable implements Runnable {
	/** 親Fragment */
	private final MailDetailFragment fragment;

	/** true=見える false=見えない */
	private final boolean show;

	ProgressBarRunnable(final MailDetailFragment fragment,
			final boolean show) {
		this.fragment = fragment;
		this.show = show;
	}

	@Override
	public void run() {
		if (fragment.mProgressBar != null) {
			if (show) {
				fragment.mProgressBar.setVisibility(View.VISIBLE);
			} else {
				fragment.mProgressBar.setVisibility(View.GONE);
			}
		}
	}
}
