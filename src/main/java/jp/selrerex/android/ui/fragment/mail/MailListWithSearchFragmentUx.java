/*
 * Shows the mail list with pull-to-refresh, except where isGalaho is true, in which case the
 * parent's list is kept. setupListView builds the list and the next-page footer. After each page
 * of data, setPrevNext adds or removes that footer and, when isGalaho is true, sets up the
 * previous-page header. The refresh indicator ends after each network reply, after a successful
 * relogin result and when the network dialog is cancelled.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.fragment.MailListWithSearchFragment;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerResponse;

/**
 * メール一覧画面 に処理を拡張します。
 * <pre>
 * プルリフレッシュ対応のリストを表示します。
 * </pre>
 */
public class MailListWithSearchFragmentUx extends MailListWithSearchFragment {

	/**
	 * Set only on the pull-to-refresh path and stays null when isGalaho is true, which is why each
	 * completion call checks it.
	 */
	PullToRefreshListView mPullToRefreshListView;
	/**
	 * 最新ページかのフラグ
	 */
	protected boolean mIsFirstPage = false;

	/**
	 * A spacer that is not selectable; it is added right after the next-page footer and removed
	 * with it.
	 */
	protected PaddingView paddingView = null;

	@Override
	protected int getRootViewId() {
		long tm = PerformanceTimer.start();
		int id = LayoutIds.maillist_withsearch_fragment_ux;
		PerformanceTimer.end(tm);
		return id;
	}

	@Override
	protected MailListAdapter createMailListAdapter() {
		long tm = PerformanceTimer.start();
		MailListAdapter adapter = null;
		// With no data yet, the adapter gets no items and an unknown folder type.
		if (mData != null) {
			adapter = new MailListAdapter(getActivity(),
					mData.getMailItemList(), mData.getMenuId());
		} else {
			adapter = new MailListAdapter(getActivity(), null,
					FolderType.UNKNOWN);
		}
		PerformanceTimer.end(tm);
		return adapter;
	}

	@Override
	protected void setupListView(View view, LayoutInflater inflater,
			ViewGroup container) {
		long tm = PerformanceTimer.start();
		if (((BaseActivity) getActivity()).isGalaho()) {
			super.setupListView(view, inflater, container);
		} else {
			PullToRefreshListView listView = (PullToRefreshListView) view
					.findViewById(ViewIds.MailList_ListView);
			listView.setAdapter(mAdapter);
			listView.setOnRefreshListener(new MailListPullRefreshListener(this));
			/* レイアウトサイズのスケール */
			Scale scale = getScaleLevel();
			// The next-page container is inflated but not attached here; setPrevNext adds it as a
			// footer when a next page exists.
			mNextContainer = (ViewGroup) inflater.inflate(
					LayoutIds.prev_next_button, mListView, false);
			TextView mStatusBtn = (TextView) mNextContainer
					.findViewById(ViewIds.PrevNext_Btn);
			mStatusBtn.setText(getString(StringRes.MailList_Next));
			// スケーラブルでは無いViewサイズを変更
			UIScalableViewUtil.setScalableViewSize(mNextContainer, scale);

			paddingView = new PaddingView(getActivity());

			// setPrevNext adds footers to the inner ListView, while the wrapper is kept for ending
			// the refresh.
			mListView = listView.getRefreshableView();
			mPullToRefreshListView = listView;
		}
		PerformanceTimer.end(tm);
	}

	@Override
	protected void setPrevNext() {
		long tm = PerformanceTimer.start();
		if (mData == null) {
			mIsFirstPage = false;
		} else {
			// 前後ページNo. の 取得
			int prev = mData.getPrev();
			int next = mData.getNext();
			// A prev value of 0 marks the newest page; with no data the flag is false.
			mIsFirstPage = (prev == 0);
			Scale scale = getScaleLevel();

			// Galaho
			if (((BaseActivity) getActivity()).isGalaho()) {
				// スケーラブルに対応したViewサイズを計算
				UIScalableViewUtil.setScalableViewSize(mPrevContainer, scale);
				// The header is added only once. Later calls only relabel its button: new-mail
				// check on the newest page, previous otherwise.
				if (mListView.getHeaderViewsCount() <= 0) {
					mListView.addHeaderView(mPrevContainer);
				}
				// ボタン表記は「前へ」or「新着確認」
				TextView mStatusBtn = (TextView) mPrevContainer
						.findViewById(ViewIds.PrevNext_Btn);
				if (mIsFirstPage) { // 最新ページ
					mStatusBtn
							.setText(getString(StringRes.MailList_NewMailCheckASLabel));
				} else { // 前へ
					mStatusBtn.setText(getString(StringRes.MailList_Prev));
				}
			}
			// A nonzero next adds the next button and the spacer together, but only when no footer
			// exists yet. A next of 0 removes both, so the footer count acts as a flag for the
			// pair.
			if (next != 0) { // 次ページがある場合
				// スケーラブルに対応したViewサイズを計算
				UIScalableViewUtil.setScalableViewSize(mNextContainer, scale);
				// まだフッターがセットされていなければ
				if (mListView.getFooterViewsCount() <= 0) {
					mListView.addFooterView(mNextContainer);
					mListView.addFooterView(paddingView, null, false);
				}
			} else {
				// まだ 末尾が 設定されているなら
				if (mListView.getFooterViewsCount() > 0) {
					// 前回使用したフッタを削除
					mListView.removeFooterView(mNextContainer);
					mListView.removeFooterView(paddingView);
				}
			}
			PerformanceTimer.end(tm);
		}
	}

	@Override
	public boolean postNetAccess(int messageId, ServerResponse response) {
		// The parent handles the reply first, then the refresh indicator ends whatever the result.
		boolean ret = super.postNetAccess(messageId, response);
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.onRefreshComplete();
		}
		return ret;
	}

	/**
	 * リクエストコード120で正常終了した場合はプルリフレッシュを完了する
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		long tm = PerformanceTimer.start();
		// Only a successful relogin result is handled here, and all it does is end the refresh;
		// any other result goes to the parent.
		if (requestCode == RESULT_FOR_RELOGIN
				&& resultCode == Activity.RESULT_OK) {
			// プルリフレッシュを完了する
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
		PerformanceTimer.end(tm);
	}

	public void onNetDialogCancelClicked() {
		long tm = PerformanceTimer.start();
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.onRefreshComplete();
		}
		PerformanceTimer.end(tm);
	}

	@Override
	protected int getPosition(ListView listView, int position) {
		// Positions are shifted down by one, so a tap reported at 1 maps to the item at 0.
		return position - 1;
	}

}
