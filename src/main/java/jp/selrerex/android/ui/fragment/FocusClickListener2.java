package jp.selrerex.android.ui.fragment;

import android.view.View;

/**
 * 外部リスナのフォーカス制御 <br>
 *
 * 検索文字列に対するフォーカス制御メソッドを呼び出すリスナ
 */
class FocusClickListener2 implements View.OnClickListener {
	
	/** The fragment. */
	final CardListFragment fragment;
	
	/**
	 * Instantiates a new focus click listener2.
	 *
	 * @param fragment the fragment
	 */
	FocusClickListener2(CardListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		// The clicked view is passed as the view that gets focus.
		fragment.performOnGetForcus(v);
	}
}
