/*
 * Shows a contact list received through the intent and lets the user search it on the server. When
 * the search finds matches, the shown fragment is replaced by a search-result fragment. onCreate
 * reads the response, folder name and select mode from the intent and puts the list fragment into
 * the container. It also wires the search field and button, and adds the toolbar select action
 * only in select mode. doNetAccess sends the search through AddressApi. postNetAccess then swaps
 * in or refreshes the result fragment, or alerts when nothing matched. Fragment state is kept in
 * the application object under this class across recreation.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import jp.selrerex.android.data.state.InstanceStateMap;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.fragment.AddressListFragment;
import jp.selrerex.android.ui.fragment.AddressSearchListFragment;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.folder.AddressApi;
import jp.selrerex.common.data.folder.AddressResponse;
import jp.selrerex.common.data.folder.AddressSearchRequest;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public class AddressListActivity extends TimerBaseActivity {
	private static final String TAG = AddressListActivity.class.getSimpleName();

	//ネットワークステータス		
	public static final int STATUS_ADDRESS_SEARCH_ADDRESS = 100;

	//entityfoldername
	public static final String ADDRESS_FOLDERNAME_KEY= "FolderName";

	//message data
	public static final String ADDRESS_KEY = "Address";
	public static final String ADDRESS_PROVIDERNO_KEY = "ProviderNo";
	public static final String ADDRESS_RESPONE_KEY = "AddressResponse";
	public static final String ADDRESS_SELECTMODE_KEY = "SelectMode";
	public static final String ADDRESS_SELECTMODE_SELECT = "Select";
	public static final String ADDRESS_SELECTMODE_DETAIL = "Detail";
	//return value
	public static final String RESULT_SELECT_MAIL_LIST = "Result-List";

	/**
	 * Latest address data: taken from the intent at creation and replaced by each search response.
	 */
	AddressResponse addressResponse;

	/**
	 * Fragment currently in the container; after the first successful search it is an
	 * AddressSearchListFragment.
	 */
	BaseFragment 	mAddressFragment;
	private Intent 	data;
	EditText 		mSearchText;
	private Button 	mSearchBtn;	
	String 			folderName;
	/**
	 * The default is overwritten in onCreate by the intent extra, which is null when the caller
	 * omits it; then no toolbar action is added.
	 */
	private String 	selectMode = ADDRESS_SELECTMODE_SELECT;

	/**
	 * edit button disp
	 */
	private void setToolbarItem(){
		// Only the third slot carries an item, the selection action.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;
		items[1] = null;		
		items[2] = new ToolbarItem("Selected",getResources().getDrawable(DrawableIds.toolbar_exec_action));
		items[2].setActionListener(new AddressSelectionActionListener(this));

		addToolbarItems(items);	
	}

	@Override
	protected ServerResponse doNetAccess(int requestId, ServerRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		AddressApi api = (AddressApi) getDataAccessInstance(AddressApi.class);
		AddressResponse res = null;
		// Only the search request is handled; any other request id returns null.
		switch(requestId){
		case STATUS_ADDRESS_SEARCH_ADDRESS:
			res = api.searchAddress((AddressSearchRequest) request);
			break;
		}
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//-----------------------
		//	Intentの取得
		//-----------------------
		data 			= getIntent();
		addressResponse = (AddressResponse) data.getSerializableExtra(ADDRESS_RESPONE_KEY);
		folderName		= data.getStringExtra(ADDRESS_FOLDERNAME_KEY);
		selectMode 		= data.getStringExtra(ADDRESS_SELECTMODE_KEY);

		//----------------
		//	画面レイアウトの設定
		//----------------
		setContentView(LayoutIds.addresslist);
		FragmentManager manager	= getSupportFragmentManager();
		
		//----------------------
		//一覧Fragment
		//----------------------
		mAddressFragment = (BaseFragment) manager.findFragmentById(IdRes.AddressList_Contaner);
		// After recreation the fragment manager already holds the fragment, so a new one is added
		// only when none is found; otherwise the container would get a second copy.
		if (mAddressFragment == null) {
			mAddressFragment = new AddressListFragment();
			mAddressFragment.setEnableToolbaControl(true);
			Bundle args = new Bundle();
			args.putSerializable(ADDRESS_RESPONE_KEY, addressResponse);
			args.putString(ADDRESS_SELECTMODE_KEY, selectMode);

			mAddressFragment.setArguments(args);
			manager.beginTransaction().add(IdRes.AddressList_Contaner, mAddressFragment).commit();
		}
		
		//----------------------
		//	検索画面
		//----------------------		
		mSearchText	= (EditText) findViewById(IdRes.AddressList_Search).findViewById(
				IdRes.Search_Input);

		// The folder name is formatted into the hint text.
		mSearchText.setHint(getString(StringIds2.Address_SearchTitle, folderName));
		mSearchText.setOnFocusChangeListener(new AddressSearchFocusListener(this));

		mSearchBtn  	= (Button) findViewById(IdRes.AddressList_Search).findViewById(
				IdRes.Search_Btn);
		mSearchBtn.setOnClickListener(new SearchClickListener(this));

		//　Toolbarの設定
		if(selectMode != null && selectMode.equals(ADDRESS_SELECTMODE_SELECT)){
			setToolbarItem();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onCreate has already assigned mAddressFragment by now, so the saved state is handed back
		// under that fragment's id.
		InstanceStateMap stateMap = (InstanceStateMap) mApplication.restoreInstance(getClass());
		if (stateMap != null) {
			mAddressFragment.onRestoreInstance(stateMap.get(mAddressFragment.getFragmentId()));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		InstanceStateMap stateMap = new InstanceStateMap();
		// Fragment state goes into the application object, keyed by this class, rather than into
		// outState.
		stateMap.put(mAddressFragment.getFragmentId(), mAddressFragment.onSaveInstance());
		mApplication.saveInstance(getClass(), stateMap);
		super.onSaveInstanceState(outState);
	}	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The fragment gets the event first; the activity handles it only when the fragment does
		// not.
		boolean handled = mAddressFragment.onTouchEvent(event);
		if (!handled){
			handled = super.onTouchEvent(event);
		}		
		return handled;		
	}

	@Override
	protected boolean postNetAccess(int requestId, ServerResponse response) {
		switch(requestId){	
		case STATUS_ADDRESS_SEARCH_ADDRESS:
			addressResponse = (AddressResponse) response;	
			// An empty result keeps the current fragment and shows a no-items alert instead.
			if (addressResponse.getAddresses().getAddress().size() > 0){
				//Fragmentの再設定
				if (!(mAddressFragment instanceof AddressSearchListFragment)){
					mAddressFragment = new AddressSearchListFragment();

					Bundle bundle = new Bundle();
					// This literal key equals ADDRESS_RESPONE_KEY, the key the fragments read the
					// response under.
					bundle.putSerializable("AddressResponse", addressResponse);
					bundle.putString(ADDRESS_SELECTMODE_KEY, selectMode);

					mAddressFragment.setArguments(bundle);

					FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
					transaction.replace(IdRes.AddressList_Contaner, mAddressFragment);
					transaction.commit();
				}else{
					((BookmarkSelectionListener)mAddressFragment).onDataRequest(addressResponse);
				}
				// Focus leaves the search input and moves to the list container.
				performOnLostFocus(mSearchText);
				FrameLayout contener = (FrameLayout) findViewById(IdRes.AddressList_Contaner);
				contener.requestFocus();
			}else{
				showAlert(getString(StringIds2.Alert_SearchTitle), getString(StringIds2.Alert_SearchNoItem));
			}
			break;
		}
		// Runs for every request id, and the method always reports success.
		dismissNetDialog();		
		return true; 
	} 

}
