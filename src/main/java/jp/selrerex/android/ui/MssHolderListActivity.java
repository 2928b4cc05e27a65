/*
 * Shows a list of address holders and acts on a tap in one of two modes set by the ActionMode
 * extra: picking a mail address, or renaming a group. In mail-select mode an organization holder
 * opens OUAddressListActivity at once. Any other holder first fetches its address list over the
 * network (STATUS_GET_ADDRESS_LIST), stores the response as the global "AddressListResponse", then
 * opens PersonalAddressListActivity. The picked address goes back to the caller and this activity
 * finishes. In rename mode TextBoxModalActivity collects the new name, a MenuTreeRequest is sent
 * (STATUS_SAVE_GROUP), and the returned names are copied into the shared group list. mTargetHolder
 * carries the tapped holder across these round trips.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.async.AddressAsyncUtils;
import jp.selrerex.android.ui.view.GroupListAdapter2;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.MssListRequest;
import jp.selrerex.common.data.address.MssListResponse;
import jp.selrerex.common.data.address.MenuTreeRequest;
import jp.selrerex.common.data.address.AddressMenuResponse;
import jp.selrerex.common.data.address.HolderType;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.android.data.state.ServiceUtil;

public class MssHolderListActivity extends TimerBaseActivity {

	/**
	 * Read in onCreate. An absent extra means MAIL_SELECT_MODE, and any value other than
	 * MAIL_SELECT_MODE shows only the group list.
	 */
	public static final String ACTION_MODE_KEY = "ActionMode";
	public static final int MAIL_SELECT_MODE = 10;
	public static final int MODIFY_GROUP_NAME_MODE = 20;

	public static final String RESULT_SELECT_MAIL = "SelectedMailAdress";
	/**
	 * Request codes for startActivityForResult. On an OK result, onActivityResult treats every
	 * code except RESULT_FOR_MODIFY_GROUP_NAME as a mail pick and then finishes.
	 */
	public static final int RESULT_FOR_SELECT_MAIL_PERSONAL = 100;
	public static final int RESULT_FOR_SELECT_MAIL_OU = 200;
	public static final int RESULT_FOR_MODIFY_GROUP_NAME = 300;

	/**
	 * Status codes passed to startNetAccess and switched on in doNetAccess and postNetAccess; any
	 * other code goes to the base class.
	 */
	public static final int STATUS_SAVE_GROUP = 100;
	public static final int STATUS_GET_ADDRESS_LIST = 110;

	int mActionMode;
	GroupListAdapter2 mAdapter;
	private ListView mListView;
	/**
	 * The holder tapped last. It is set before a network call or child activity starts, so the
	 * result handlers can use it after the round trip.
	 */
	private AddressHolder mTargetHolder;

	/**
	 * A null holder does nothing. For a non-organization holder nothing happens either when the
	 * service list has no "Mss.do" item, so no dialog is shown.
	 */
	final void actionMailSelectMode(AddressHolder holder) {

		if (holder != null) {

			// 機関の場合
			if (holder.getType() == HolderType.ORGANIZATION) {
				showOUAddressList(holder);
			}
			// 個人の場合
			else {

				ServiceItem serviceItem = ServiceUtil.getServiceItem(
						getServiceList(), "Mss.do");

				if (serviceItem != null) {

					// Saved before the request so that postNetAccess can pass this holder to
					// PersonalAddressListActivity once the list arrives.
					mTargetHolder = holder;

					String sessionId = getSessionId();
					int providerNo = serviceItem.getProviderNo();
					String folderId = holder.getFolderId();

					MssListRequest request = new MssListRequest(sessionId,
							providerNo, folderId);
					AddressAsyncUtils.setupAsyncOption(request, this,
							providerNo);

					// This dialog is dismissed in postNetAccess, and only on success.
					showNetDialog(getString(StringIds2.NetDialog_GetAddressList));
					startNetAccess(STATUS_GET_ADDRESS_LIST, request);
				}

			}
		}
	}

	/**
	 * Opens the text-box modal prefilled with the holder's current name. The new name comes back
	 * in onActivityResult under RESULT_FOR_MODIFY_GROUP_NAME.
	 */
	final void actionModifyGroupName(AddressHolder holder) {
		if (holder != null) {

			// crate Intent
			Intent intent = new Intent(this, TextBoxModalActivity.class);

			intent.putExtra("TitleLabel",
					getString(StringIds2.AddressList_ModifyGroupName));

			intent.putExtra("InitialValue",
					holder.getName());

			intent.putExtra("PropertyType",
					ParamKey.address_groupName);

			mTargetHolder = holder;

			startActivityForResult(intent, RESULT_FOR_MODIFY_GROUP_NAME);
		}
	}

	/**
	 * Builds the mail-select list: menu entries except GROUPHOLDER ones, followed by every group
	 * entry. Example: menu [org A, GROUPHOLDER G, holder P] and groups [X, Y] give [A, P, X, Y]. A
	 * null source is skipped, so two nulls give an empty list.
	 */
	private List createAddressHolderList( ) {
		
		List holderList = new ArrayList();

		List list = getAddressMenuList();
		if (list != null) {
			for (Object obj : list) {
				AddressHolder holder = (AddressHolder) obj;
				if (holder.getType() != HolderType.GROUPHOLDER)
					holderList.add(holder);
			}
		}

		list = getAddressGroupList();
		if (list != null) {
			for (Object obj : list) {
				AddressHolder holder = (AddressHolder) obj;
				holderList.add(holder);
			}
		}

		return holderList;
	}

	/**
	 * Sends the rename only when a holder exists, the name is non-empty and an "Mss.do" service
	 * item is found; otherwise the rename is dropped without a message.
	 */
	private void doSaveGroup(AddressHolder holder, String newName) {

		if (holder != null && !StringUtils.isEmpty(newName)) {

			ServiceItem serviceItem = ServiceUtil.getServiceItem(
					getServiceList(), "Mss.do");

			if (serviceItem != null) {

				String sessionId = getSessionId();
				int providerNo = serviceItem.getProviderNo();
				String folderId = holder.getFolderId();

				MenuTreeRequest request = new MenuTreeRequest(sessionId,
						providerNo, folderId, newName);

				showNetDialog(getString(StringIds2.NetDialog_AddressSaveGroup));
				startNetAccess(STATUS_SAVE_GROUP, request);
			}
		}
	}

	private MssListResponse getAddressList(MssListRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {

		return ((MssDataAccess) getDataAccessInstance(MssDataAccess.class)).getMssList(request);
	}

	private AddressMenuResponse saveGroup(MenuTreeRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {

		return ((MssDataAccess) getDataAccessInstance(MssDataAccess.class)).saveGroup(request);
	}

	private void showOUAddressList(AddressHolder holder) {

		Intent intent = new Intent(this, OUAddressListActivity.class);
		intent.putExtra("AddressSelect", true);
		intent.putExtra("AddressHolder", holder);

		startActivityForResult(intent, RESULT_FOR_SELECT_MAIL_OU);
	}

	private void showPersonalAddressList(AddressHolder holder) {

		Intent intent = new Intent(this, PersonalAddressListActivity.class);
		intent.putExtra("AddressSelect", true);
		intent.putExtra("AddressHolder", holder);

		startActivityForResult(intent, RESULT_FOR_SELECT_MAIL_PERSONAL);
	}

	/**
	 * Copies names from the server's list onto the shared group list in place, matching by folder
	 * id. Example: a returned holder with folder id f2 and name Team renames the stored f2 group
	 * to Team. Returned entries with no match are ignored, and the break renames only the first
	 * match. A null or empty list changes nothing.
	 */
	private void updateGroupList(List list) {

		if (list != null && list.size() != 0) {

			List orginalList = getAddressGroupList();

			for (Object newObj : list) {

				AddressHolder newHolder = (AddressHolder) newObj;

				for (Object orginalObj : orginalList) {

					AddressHolder orginalHolder = (AddressHolder) orginalObj;

					if (newHolder.getFolderId().equals(
							orginalHolder.getFolderId())) {
						orginalHolder.setName(newHolder.getName());
						break;
					}
  
				}
			}
		}
	}

	/**
	 * Runs the request for this activity's two status codes, casting it to the request type built
	 * for that status; the response is then handled in postNetAccess.
	 */
	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest request)
			throws ApplicationException {

		ServerResponse response = null;

		switch (status) {

		case STATUS_SAVE_GROUP:
			response = saveGroup((MenuTreeRequest) request);
			break;

		case STATUS_GET_ADDRESS_LIST:
			response = getAddressList((MssListRequest) request);
			break;

		default:
			response = super.doNetAccess(status, request);
			break;
		}

		return response;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {

			if (requestCode == RESULT_FOR_MODIFY_GROUP_NAME) {

				String newName = data
						.getStringExtra("Result-String");
				
				// Uses the holder saved in actionModifyGroupName; an empty name leaves the group
				// unchanged.
				doSaveGroup(mTargetHolder, newName);
				
			} else {

				// Both pick request codes read the same extra. Any other request code leaves
				// paramName null, which returns RESULT_CANCELED.
				String paramName =null;
				

				if (requestCode == RESULT_FOR_SELECT_MAIL_PERSONAL) {
					paramName = "MailAddress";
				} else if (requestCode == RESULT_FOR_SELECT_MAIL_OU) {
					paramName = "MailAddress";
				}
  
				if (StringUtils.isEmpty(paramName))
					setResult(RESULT_CANCELED);
				else {
					
					String mailAddres = data
							.getStringExtra(paramName);
					
					Intent retIntent = new Intent();
					
					retIntent.putExtra(RESULT_SELECT_MAIL, mailAddres);
					
					setResult(RESULT_OK, retIntent);
				}
				
				// Finishes in every pick case, so the caller gets the address straight from this
				// screen.
				finish();
			}
		}

		// 個人アドレスリストから戻った際にグローバル変数をクリアする
		if(requestCode == RESULT_FOR_SELECT_MAIL_PERSONAL)
		{
			// Runs for any result code, so the list stored in postNetAccess does not outlive the
			// personal list screen.
			setGlobalObject("AddressListResponse", null);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.cardgrouplist);

		mActionMode = getIntent().getIntExtra(ACTION_MODE_KEY,
				MAIL_SELECT_MODE);

		
		List list =null;
		
		// Mail-select mode mixes menu and group holders. Other modes show the group list itself,
		// which updateGroupList edits and postNetAccess sets on the adapter again.
		if(mActionMode == MAIL_SELECT_MODE)
		{
			list = createAddressHolderList();
		}
		else {
			list = getAddressGroupList();
		}
			
		mAdapter = new GroupListAdapter2(this, list, getScaleLevel());
		mListView = (ListView) findViewById(IdRes.CardGroupList);
		// On older Android versions a ListView requires footers to be added before setAdapter. The
		// false argument keeps the padding row from being selected.
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setOnItemClickListener(new HolderListItemClickListener(this));
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected boolean postNetAccess(int status, ServerResponse response) {

		String alertTitle = null;
		String alertMessage = null;
		// Nothing below runs, dismissNetDialog included, unless the base class reports success.
		boolean isSuccess = super.postNetAccess(status, response);

		if (isSuccess) {

			switch (status) {

			case STATUS_SAVE_GROUP:

				AddressMenuResponse menuResponse = (AddressMenuResponse) response;

				List list = menuResponse.getMenuList();

				updateGroupList(list);

				// Sets the shared group list on the adapter again so the renamed entries are
				// redrawn.
				mAdapter.setAddressHolderList(getAddressGroupList());

				break;

			case STATUS_GET_ADDRESS_LIST:

				MssListResponse addressListResponse = (MssListResponse) response;

				List addressList = addressListResponse.getMssList();

				// A null or empty list shows a no-result alert instead of opening the personal
				// list.
				if (addressList == null || addressList.size() == 0) {
					alertTitle = getString(StringIds2.AddressList_AlertTitle);
					alertMessage = getString(StringIds2.AddressList_NoResult);
				} else {

					// グローバル変数にクエリの結果（アドレスリスト）を保存する
					setGlobalObject("AddressListResponse",
							addressListResponse);

					showPersonalAddressList(mTargetHolder);
				}

				break;
			}

			dismissNetDialog();

			// Only the empty-list case sets both strings, so the alert appears only then, after
			// the dialog is gone.
			if (!StringUtils.isEmpty(alertTitle)
					&& !StringUtils.isEmpty(alertMessage))
				showAlert(alertTitle, alertMessage);

		}

		return isSuccess;
	}
}
