/*
 * Hosts an MssViewFragment: onCreate passes it the launching intent and an MssViewListener, and
 * its state is saved and restored through the application's per-class instance store, keyed by
 * fragment id, not through the Bundle. createIntent packs search mode, target, holder and item
 * under the key constants. Call-history save requests run in doNetAccess, and once the base
 * accepts the response postNetAccess places the call with phoneCall.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.data.state.InstanceStateMap;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.MssSearchMode;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;
import jp.selrerex.common.exception.ApplicationException;

public class MssViewActivity extends TimerBaseActivity {

	private static final String TAG = "AddressViewActivity";
	
	/**
	 * Extra keys that createIntent uses, and that other classes use as well.
	 */
	public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
	public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";

	public final static String ADDRESS_HOLDER_KEY = "AddressHolder";
	
	public final static String ADDRESS_ITEM_KEY = "AddressItem";
	
	public final static String ADDRESS_SHOW_DETAIL = "ShowDetail";
	
	MssViewFragment mViewFragment;

	/**
	 * 表示用Intentを生成する
	 * @param item
	 * @return
	 */
	public static Intent createIntent(AddressHolder holder, MssSearchMode mode, HolderType target, AddressItem item) {

	 	long dbId = PerformanceTimer.start();
	 	
		// The intent has no component set, so the caller must set the target class before starting
		// it.
		Intent intent = new Intent();
		intent.putExtra(ADDRESS_SEARCH_MODE, mode);
		intent.putExtra(ADDRESS_SEARCH_TARGET, target);
		intent.putExtra(ADDRESS_HOLDER_KEY, holder);
		intent.putExtra(ADDRESS_ITEM_KEY, item);
		
		PerformanceTimer.end(dbId);
		
		return intent;
	}
	
	/**
	 * サーバーアクセス処理
	 */
	@Override
	protected ServerResponse doNetAccess(int type, ServerRequest rec) throws ApplicationException {

		ServerResponse ret = null;
		
		switch (type) {
		case CallHistoryHelper.SAVE_CALLHISTORY: {
			
			// Any other request type under this code, or a missing web service, leaves the result
			// null.
			if(rec instanceof CallHistoryRequest) {
				CallHistoryApi webService = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
				
				if(webService != null) {
					ret = webService.saveCallHistory((CallHistoryRequest)rec);
				}
			}
			
			break;
		}
		
		default:
			ret = super.doNetAccess(type, rec);
		}
		
		return ret;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	 	long dbId = PerformanceTimer.start();
	 	
		super.onActivityResult(requestCode, resultCode, data);

		PerformanceTimer.end(dbId);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
	 	long dbId = PerformanceTimer.start();
	 	
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.mssview);

		/*************************
		 * 生成処理を呼び出すだけのつもり
		 *************************/
		mViewFragment = (MssViewFragment)getSupportFragmentManager().findFragmentById(IdRes.AddressView_Fragment);
		mViewFragment.setEnableToolbaControl(true);
    	// The launching intent goes to the fragment, which loads its own data from it.
    	mViewFragment.onDataRequest(getIntent());
		
    	MssViewListener listener = new MssViewListener(this);
    	mViewFragment.setAddressViewInterface(listener);

		PerformanceTimer.end(dbId);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		
	 	long dbId = PerformanceTimer.start();
	 	
		super.onRestoreInstanceState(savedInstanceState);

		// The store is keyed by this class; a null map means nothing was saved, so the fragment is
		// left as it is.
		InstanceStateMap map = 
			(InstanceStateMap)mApplication.restoreInstance(this.getClass());
		
		if (map != null) {
			mViewFragment.onRestoreInstance(map.get(mViewFragment.getFragmentId()));
		}
		
		PerformanceTimer.end(dbId);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		
	 	long dbId = PerformanceTimer.start();
	 	
		// The fragment's state is stored in the application under its fragment id, mirroring
		// onRestoreInstanceState.
		InstanceStateMap map = new InstanceStateMap();
		map.put(mViewFragment.getFragmentId(), mViewFragment.onSaveInstance());
		mApplication.saveInstance(this.getClass(), map);
		
		super.onSaveInstanceState(outState);
		
		PerformanceTimer.end(dbId);
	}

	@Override
	protected boolean postNetAccess(int type, ServerResponse res) {

		boolean ret = super.postNetAccess(type, res);
		
		// The call is placed only after the base accepts the response to a call-history save.
		if(ret) {
			switch (type) { 
				case CallHistoryHelper.SAVE_CALLHISTORY: {
					this.phoneCall();
				}
				break;
			}
		}
		
		return ret;
	}
}
