/*
 * Reacts to the keyboard showing or hiding on the edit screen. Showing it runs the body's
 * gain-focus handling, shows the keyboard navigation bar and lets the header fill its parent;
 * hiding it removes the bar, runs lose-focus handling only when no action sheet is open, redraws
 * the header, then resizes it in inline mode or switches to no-inline mode.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.LinearLayout;

class MailEditKeyboardVisibilityListener implements VisibilityListener {
	MailEditKeyboardVisibilityListener(MailEditActivity parent) {
		this.activity = parent;
	}

	public void onVisibilityChanged(boolean visible) {
		if (visible) {
			// キーボードが出現したとき
			this.activity.performOnGetForcus(this.activity.mBodyBtn);
			// マージンを再度調整と、ナビゲーションバーを表示
			this.activity.mKeyBoardNavigation.setVisibility(View.VISIBLE);
			this.activity.mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		} else {
			// キーボードが消えたとき、ナビゲーションバーを非表示
			this.activity.mKeyBoardNavigation.setVisibility(View.GONE);
			if (this.activity.mActionSheet == null) {
				// アクションシートが無い場合に限り続ける
				this.activity.performOnLostFocus(this.activity.mBodyBtn);
			}
			this.activity.mHeaderView.invalidate();
			// 引用で有れば、Headerをリサイズ 無ければ、引用なしモードに設定
			if (this.activity.mInlineMode) {
				this.activity.mMailHeaderContainer.resize();
			} else {
				this.activity.setNoInlineMode();
			}
		}
	}

	final MailEditActivity activity;
}
