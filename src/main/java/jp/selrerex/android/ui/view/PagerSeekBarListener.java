/*
 * Turns seek bar movement into page selection for a PagerDialog: dragging updates the selected
 * page and its label, and releasing snaps the bar to that page and notifies the dialog's listener
 * if the page changed.
 */
package jp.selrerex.android.ui.view;

import android.widget.SeekBar;

class PagerSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final PagerDialog dialog;

	PagerSeekBarListener(PagerDialog owner) {
		dialog = owner;
	}

	/**
	 * Progressから現在ページを演算
	 * @param seek 対象のシークバー
	 * @return シークバーの位置に対応するページ
	 */
	int getPage(SeekBar seek) {
		// Progress 100 maps to the last page, and any other value to total·progress/100+1; with 4
		// pages, progress 50 gives 3 and progress 99 gives 4.
		return ((seek.getProgress() / 100) == 1) ? dialog.mTotalPage : 
			(dialog.mTotalPage * seek.getProgress()) / 100 + 1;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// ユーザー操作時は値を更新する
		if (fromUser) {
			dialog.mCurrentSelectedPage = getPage(seekBar);

			dialog.updatePageText(dialog.mCurrentSelectedPage);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Doing notthing.
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// スライドの結果をページへ反映、値へ反映しておく
		int select = getPage(seekBar);
		// The bar is snapped to the slice middle used by resetPtogress whether or not the page
		// changed.
		PagerDialog.resetPtogress(seekBar, select, dialog.mTotalPage);

		// 異なっていたら反映
		if (select != dialog.mCurrentPage) {
			dialog.mCurrentPage = select;

			if (dialog.mPageListener != null) dialog.mPageListener.onChanged(dialog.mCurrentPage);
		}
	}
}
