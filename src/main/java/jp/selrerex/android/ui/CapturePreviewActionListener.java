package jp.selrerex.android.ui;

import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ItemActionListener;

/**
 * Action listener bound to one capture preview activity: Post sends the picture.
 */
class CapturePreviewActionListener implements ItemActionListener
{
	final CapturePreviewActivity activity;

	CapturePreviewActionListener(CapturePreviewActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onActionFired()
	{
		long start = PerformanceTimer.start();
		new CapturePostTask(this.activity).execute(this.activity.capture);
		PerformanceTimer.end(start);
	}

}
