/*
 * When a list row is tapped, stores its position and a true restart flag in the application's
 * shared objects, then closes the given activity.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * 項目選択時に選択位置とサービス再起動フラグを保存し、画面を終了する
 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {

	final SelrerexApplication2 application;
	final Activity activity;

	ActivityItemClickListener(SelrerexApplication2 application, Activity activity) {
		this.application = application;
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position is the zero-based row index from the adapter view, boxed before it is
		// stored.
		application.setGlobalObject("selectedIndex", position);
		application.setGlobalObject("isRestartService", true);
		// 画面終了
		activity.finish();
		return;
	}

}
