/*
 * Shows one card's details through a single CardViewFragment and handles the save-call-history
 * network request for it. doNetAccess runs the SAVE_CALLHISTORY request and passes every other id
 * to the base class. postNetAccess places the phone call only after the base class reports that
 * request as successful. Fragment state is kept in the application-level store keyed by this class
 * and the fragment id, as in CardListActivity.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import jp.selrerex.android.data.state.InstanceStateMap;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.fragment.CardViewFragment;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.exception.ApplicationException;

/**
 * カード詳細画面
 */
public class CardViewActivity extends TimerBaseActivity {


	@Override
	protected ServerResponse doNetAccess(int requestId, ServerRequest param) throws ApplicationException {
		// Stays null if the parameter is not a CallHistoryRequest or no CallHistoryApi instance is
		// returned, so nothing is saved.
		ServerResponse result = null;
		switch(requestId) {
		// 通話履歴の保存
		case CallHistoryHelper.SAVE_CALLHISTORY:
			if (param instanceof CallHistoryRequest) {
				CallHistoryApi api = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
				if (api != null) {
					result = api.saveCallHistory((CallHistoryRequest) param);
				}
			}
			break;

		default:
			result = super.doNetAccess(requestId, param);
		}
		return result;
	}

	// 詳細メイン表示
	CardViewFragment mCardViewFragment;

	/*
	 * (非 Javadoc)
	 *
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.cardview_detail);

		// ------------------
		// メイン情報の表示
		// ------------------
		// 入力されたリクエスト情報からダウンロードを開始する
		FragmentManager fm = getSupportFragmentManager();
		// The layout must contain IdRes.CardView_Fragment, because every later call uses this
		// field without a null check.
		mCardViewFragment = (CardViewFragment) fm.findFragmentById(IdRes.CardView_Fragment);
		// ツールバー制御を有効にする
		mCardViewFragment.setEnableToolbaControl(true);
		// 詳細呼び出し
		mCardViewFragment.onDataRequest(getIntent());

		// インターフェイスを設定して制御を委譲
		CardViewFragmentListener listener = new CardViewFragmentListener(this);
		// Fragment callbacks go to a listener that holds this activity, so control returns here
		// rather than staying in the fragment.
		mCardViewFragment.setCardViewInterface(listener);
	}

	@Override
	protected boolean postNetAccess(int requestId, ServerResponse response) {
		boolean isSuccess = super.postNetAccess(requestId, response);

		// A failed save leaves isSuccess false, so phoneCall is skipped and no call is made
		// without a saved history entry.
		if (isSuccess) {
			switch(requestId) {
			case CallHistoryHelper.SAVE_CALLHISTORY:
				// コールデータを保存したら通話へ
				phoneCall();
				break;
			}
		}

		return isSuccess;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// インスタンスデータの復帰
		InstanceStateMap map = (InstanceStateMap) mApplication
				.restoreInstance(getClass());
		if (map != null) {
			mCardViewFragment.onRestoreInstance(map.get(mCardViewFragment.getFragmentId()));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// A new map is built on each save and holds only the detail fragment's state.
		InstanceStateMap map = new InstanceStateMap();
		map.put(mCardViewFragment.getFragmentId(), mCardViewFragment.onSaveInstance());
		mApplication.saveInstance(getClass(), map);
		super.onSaveInstanceState(outState);
	}
}
