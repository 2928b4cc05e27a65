/*
 * Runs the card list screen, which can also serve as an address picker, around a list fragment and
 * an optional detail fragment found in the inflated layout. onCreate picks the layout from the
 * "AddressSelect" extra, hands the launch intent to the list fragment and attaches listeners that
 * hold this activity. When the layout has a card view fragment, it is set up as a right pane for a
 * two-pane display. Only the list fragment's state goes into the application-level store, keyed by
 * this class and the fragment id, and touch events reach that fragment before the activity.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MotionEvent;

import jp.selrerex.android.data.state.InstanceStateMap;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.fragment.CardListFragment;
import jp.selrerex.android.ui.fragment.CardViewFragment;

public class CardListActivity extends TimerBaseActivity {
	private static final String TAG = "CardListActivity";
	private CardListFragment mCardListFragment;

	CardViewFragment mCardViewFragment;
	/**
	 * Request code for card view results; onActivityResult forwards only results carrying this
	 * code to the list fragment.
	 */
	public static final int RESULT_FOR_CARDVIEW = 20;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code skip the fragment, but the base class is called in
        // every case.
        if( requestCode == RESULT_FOR_CARDVIEW ) {
       		mCardListFragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * (非 Javadoc)
	 * @see jp.selrerex.android.ui.TimerBaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// True only when a caller such as ContactMenuListActivity opens this screen to pick an
		// address; a missing extra means the normal list.
		boolean IsMailSelect = intent.getBooleanExtra("AddressSelect", false);
		Log.v(TAG, String.format("mailSelect [%s]", IsMailSelect ? "true" : "false"));

		if(!IsMailSelect){
			setContentView(LayoutIds.cardlist);
		} else {
			setContentView(LayoutIds.cardlist_single);
		}
		FragmentManager fm = getSupportFragmentManager();
		// The lookup needs setContentView first, and both layouts must contain
		// IdRes.CardList_Fragment or the calls below throw NullPointerException.
		mCardListFragment = (CardListFragment) fm.findFragmentById(IdRes.CardList_Fragment);
		// ツールバー制御を有効にする
		mCardListFragment.setEnableToolbaControl(true);

		// The fragment receives the whole launch intent, so extras a caller adds (such as "Mode"
		// and "CardListResponse") are there for it to read.
		mCardListFragment.onDataRequest(intent);

		CardListAddressSelectListener listener = new CardListAddressSelectListener(this);
		mCardListFragment.setMailAddressSelectorInterface(listener);

		CardListCardListener cardListener = new CardListCardListener(this);
		mCardListFragment.setCardListInterface(cardListener);

		// 2画面対応
		mCardViewFragment = (CardViewFragment) fm.findFragmentById(IdRes.CardView_Fragment);
		// The detail fragment exists only in layouts that have a second pane, so null here means
		// single pane.
		if(mCardViewFragment != null) {
			Log.v(TAG, "Multi pane");
			CardListDetailListener listDetailListener = new CardListDetailListener(this);
			mCardViewFragment.setCardViewInterface(listDetailListener);
			mCardViewFragment.setRightPane(true);
		} else {
			Log.v(TAG, "Single pane");
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// インスタンスデータの復帰
		InstanceStateMap map = (InstanceStateMap) mApplication
				.restoreInstance(getClass());
		// Null when nothing was saved for this class, in which case the fragment keeps what
		// onCreate gave it.
		if (map != null) {
			mCardListFragment.onRestoreInstance(map.get(mCardListFragment.getFragmentId()));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		InstanceStateMap map = new InstanceStateMap();
		map.put(mCardListFragment.getFragmentId(), mCardListFragment.onSaveInstance());
		mApplication.saveInstance(getClass(), map);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHandled = mCardListFragment.onTouchEvent(event);
		if (!isHandled) {
			isHandled = super.onTouchEvent(event);
		}
		return isHandled;
	}
}
