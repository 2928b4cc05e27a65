/*
 * Lets the user remove a row from the lookup result list. When the gesture detector accepts a
 * touch, the row under the touch point is found. A yes/no dialog then asks to delete it, naming
 * its primary field, and DeleteItemConfirmListener carries out the deletion.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import jp.selrerex.common.data.crm.EntityObject;

class LookupTouchListener implements View.OnTouchListener {

	/**
	 * This field is package-visible so that DeleteItemConfirmListener can reach the activity
	 * through this listener.
	 */
	final LookupControlModalActivity activity;

	private final GestureDetector detector;

	LookupTouchListener(LookupControlModalActivity activity, GestureDetector detector) {
		this.activity = activity;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (detector.onTouchEvent(event)) {
			// タッチ座標から選択アイテムを取得
			int itemPos = activity.mListView.pointToPosition((int) event.getX(),
					(int) event.getY());

			// pointToPosition returns a negative value when no row is under the point, so both
			// bounds are checked before the adapter is read.
			if (itemPos >= 0 && activity.mListView.getCount() > itemPos) {
				EntityObject target = (EntityObject) activity.mAdapter.getItem(itemPos);
				String title = activity
						.getString(StringRes.Lookup_CurrentRecord);
				String message = String
						.format(activity
										.getString(StringRes.Lookup_ConfirmDeleteTarget),
								target.getPrimaryField());

				YesNoHandler listener = new DeleteItemConfirmListener(this, itemPos);
				activity.showYesNoDialog(title, message, listener);
			}
		}
		// Always returns false, so the touch is not consumed and the list keeps its normal
		// handling.
		return false;
	}
}
