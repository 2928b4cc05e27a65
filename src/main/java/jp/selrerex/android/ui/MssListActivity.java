/*
 * Hosts a list fragment of address entries and, when the layout contains one, a detail fragment
 * used as a right pane. The activity hands its launching intent to the list fragment and wires
 * listener objects into both fragments. It forwards the address-view result and touch events to
 * the list fragment. Across instance save and restore, the list fragment's state is kept in the
 * application object.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.data.state.InstanceStateMap;
import jp.selrerex.android.ui.fragment.AddressListListener;
import jp.selrerex.android.ui.fragment.AddressResultListener;
import jp.selrerex.android.ui.fragment.AddressSelectListener2;
import jp.selrerex.android.ui.fragment.MssListFragment;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MssSearchMode;

public class MssListActivity extends TimerBaseActivity {

	public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";
	public static final int RESULT_FOR_ADDRESS_VIEW = 30;
	/**
	 * The layout and fragment ids are protected fields read in onCreate, so a subclass can supply
	 * its own.
	 */
	protected int layoutResourceId = -1;
	protected int addressListFragmentResourceId = IdRes.AddressList_Fragment;
	protected int addressViewFragmentResourceId = IdRes.AddressView_Fragment;
	protected MssListFragment mListFragment;
	protected MssViewFragment mViewFragment;

	protected MssSearchMode searchMode = MssSearchMode.ANY;
	protected HolderType addressSearchTarget = HolderType.Parent;

	protected AddressHolder mssHolder;
	
	
	private AddressSelectListener2 mailSelector = new SelectAddressResultListener(
			this);
	private AddressListListener addressModule = new ListDetailListener(this);
	private AddressResultListener addressResultListener = new AddressDisplayListener(this);
	

	/**
	 * Builds the launch intent under this class's extra keys. The intent later reaches the list
	 * fragment through onDataRequest in onCreate.
	 */
	public static Intent createIntent(Context context, Class cls,
			HolderType searchTarget, MssSearchMode searchMode,
			AddressHolder holder) {

		long enterLog = PerformanceTimer.start();

		Intent intent = new Intent(context, cls);

		intent.putExtra(ADDRESS_SEARCH_MODE, searchMode);
		intent.putExtra(ADDRESS_SEARCH_TARGET, searchTarget);
		intent.putExtra(ADDRESS_HOLDER_KEY, holder);

		PerformanceTimer.end(enterLog);
		return intent;

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		long enterLog = PerformanceTimer.start();
		
		// Only the address-view result goes to the list fragment; the base class still sees every
		// result.
		if(requestCode ==RESULT_FOR_ADDRESS_VIEW)
		{
			mListFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
		PerformanceTimer.end(enterLog);
	}


	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		long enterLog = PerformanceTimer.start();
		super.onCreate(savedInstanceState);

		setContentView(layoutResourceId);

		Intent intent = getIntent();

		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		// Every later method of this class calls the list fragment, so the layout must contain it.
		mListFragment = (MssListFragment) fragmentManager
				.findFragmentById(addressListFragmentResourceId);
		mListFragment.onDataRequest(intent);
		mListFragment.setMailAddressSelectorInterface(mailSelector);
		mListFragment.setAddressListInterface(addressResultListener);

		mViewFragment = (MssViewFragment) fragmentManager
				.findFragmentById(addressViewFragmentResourceId);

		// A detail fragment found in the layout means two panes. It is marked as the right pane
		// and given the list-detail listener.
		if (mViewFragment != null) {
			PerformanceTimer.debug("mViewFragment is not null");
			mViewFragment.setRightPane(true);
			mViewFragment.setAddressViewInterface(addressModule);
		} else
			PerformanceTimer.debug("mViewFragment is null");

		PerformanceTimer.end(enterLog);
	}

	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		long enterLog = PerformanceTimer.start();
		super.onRestoreInstanceState(savedInstanceState);

		// State comes from the application object, keyed by this activity's class, not from the
		// Bundle. The entry under the list fragment's id is handed back to it, and nothing is
		// restored when no map was saved.
		InstanceStateMap stateMap = (InstanceStateMap) mApplication
				.restoreInstance(getClass());

		if (stateMap != null)
			mListFragment.onRestoreInstance(stateMap.get(mListFragment
					.getFragmentId()));
		PerformanceTimer.end(enterLog);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		long enterLog = PerformanceTimer.start();

		// Built before super runs so the application object holds the fragment state, under its
		// fragment id, for onRestoreInstanceState.
		InstanceStateMap stateMap = new InstanceStateMap();
		stateMap.put(mListFragment.getFragmentId(),
				mListFragment.onSaveInstance());

		// グローバルオブジェクトに保存
		mApplication.saveInstance(getClass(), stateMap);

		super.onSaveInstanceState(outState);

		PerformanceTimer.end(enterLog);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		long enterLog = PerformanceTimer.start();
		boolean retValue = false;

		// The list fragment gets the touch first; the base class handles it only when the fragment
		// returns false.
		retValue = mListFragment.onTouchEvent(event);

		if (retValue == false) {
			retValue = super.onTouchEvent(event);
		}
		PerformanceTimer.end(enterLog);

		return retValue;
	}

}
