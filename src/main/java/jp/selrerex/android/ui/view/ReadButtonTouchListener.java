/*
 * Toggles a mail's read flag on touch-down and restyles its row right away: the status icon is
 * reset from the adapter, four text views are bolded or unbolded, and then the adapter's read
 * callback receives the item. Acting only on ACTION_DOWN gives one toggle per touch. Nothing
 * happens when no read callback is set.
 */
package jp.selrerex.android.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailMessage;

class ReadButtonTouchListener implements View.OnTouchListener {

	final MailListAdapter adapter;
	final MailMessage item;
	final ImageView statusImage;
	final TextView subjectView;
	final TextView sentDateView;
	final TextView fromView;
	final TextView bodyView;

	ReadButtonTouchListener(
			final MailListAdapter adapter,
			final MailMessage item,
			final ImageView statusImage,
			final TextView subjectView,
			final TextView sentDateView,
			final TextView fromView,
			final TextView bodyView) {
		this.adapter = adapter;
		this.item = item;
		this.statusImage = statusImage;
		this.subjectView = subjectView;
		this.sentDateView = sentDateView;
		this.fromView = fromView;
		this.bodyView = bodyView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (adapter.mReadBtnListener != null) {
				item.setRead(!item.isRead());
				statusImage.setImageResource(adapter.getResouceId(item));

				// Rows in the DRAFT folder never turn bold, whatever their read state.
				boolean isUnkown = adapter.mFolderType == FolderType.DRAFT;

				//  ボタンを押した状態で未読になる場合、太字にする
				if (!item.isRead() && !isUnkown) {
					adapter.setBold(subjectView);
					adapter.setBold(sentDateView);
					adapter.setBold(fromView);
					adapter.setBold(bodyView);
				} else {
					adapter.unsetBold(subjectView);
					adapter.unsetBold(sentDateView);
					adapter.unsetBold(fromView);
					adapter.unsetBold(bodyView);
				}

				adapter.mReadBtnListener.onClick(item);

			}
			break;
		default:
			break;
	}
	// Consuming every event, including the ones ignored above, keeps the view's own touch and
	// click handling from running.
	return true;
	}
}
