/*
 * Shows one provider's call history in a list that can be filtered to all, received or placed
 * calls, and opens a contact's address entry on request. onCreate reads the sign-in flag from the
 * intent and then builds the layout, the toolbar, the list and the segment group, in that order,
 * and the segment setup asks for the first page of "ALL". doNetAccess sends each request type to
 * the call history API or to an address data access, and postNetAccess handles the results. A
 * first search page clears the shared `sources` list and starts a CallHistoryLoadTask for the
 * remaining pages, and every page is then appended to `sources`, which backs the list adapter.
 * After a save, `phoneCallFlag` makes the next search result place the call.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.state.CallHistory;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.util.CallHistoryAdapter;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.address.ContactRequest;
import jp.selrerex.common.data.address.ContactResponse;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.folder.AddressApi;
import jp.selrerex.common.data.folder.AddressRequest;
import jp.selrerex.common.data.folder.AddressResponse;
import jp.selrerex.common.data.folder.ContactAddress;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.callhistory.CallHistoryResult;

/**
 * Creating an instance of this class is the intent obtained by calling the static method createIntent.
 */
public final class CallHistoryActivity extends TimerBaseActivity {

	/** Intent extra key for the service provider number */
	public static final String PROVIDER_NO_KEY = "ProviderNo";

	/**
	 * Use it as a keyword in the Extra Intent
	 * 
	 */
	private static String INTENT_EXTRA_IS_LOGINED = "LOGINED";

	/**
	 * Loads the pages after the first one in the background. Each successful first-page search
	 * cancels any running task before it starts a new one, so only the newest task is kept here.
	 */
	private CallHistoryLoadTask afterTask = null;
	/**
	 * Segment passed to the load task. It is set from the checked radio button to "CALLED",
	 * "CALLING" or "ALL".
	 */
	private String selectedGetType = "ALL";

	/**
	 * Set when a save completes, so that handling the search it triggers also calls phoneCall().
	 * It is cleared before the call so the call is placed once.
	 */
	private boolean phoneCallFlag = false;

	/**
	 * true represents the start of authentication protection
	 */
	private boolean logined = false;

	ListView listView;

	/**
	 * Backs the CallHistoryAdapter directly. The list shows changes to it only after
	 * notifyDataSetChanged, so every clear or append here is followed by that call.
	 */
	final List sources = new ArrayList();

	/**
	 * Picks the request from the item's address service URI. "Mss.do" gives a ContactRequest, and
	 * "Address.do" gives an AddressRequest unless the tree UI is active, in which case an alert is
	 * shown. The result is null when there is no service, when the URI is anything else, or in the
	 * tree case.
	 */
	final ServerRequest startNetGetAddress(CallHistory callHistory) {
		ServerRequest request = null;
		ServiceItem service = callHistory.getAddressService();
		if (service != null) {
			if (service.getUri().equals("Mss.do")) {
				request = new ContactRequest(getSessionId(),
						service.getProviderNo(), null, callHistory
								.getContactId());
			} else if (service.getUri().equals("Address.do")) {
				int uiType = getSelrerexApplication().getUserInterfaceType();
				// The address book cannot be opened with this UI setting
				if (uiType == SelrerexApplication.TYPE_TREE) {
					showAlert(StringIds2.empty, StringIds2.Alert_AddressUISettingWarning);
					request = null;
				} else {
					request = new AddressRequest(getSessionId(), service
							.getProviderNo(), null, callHistory.getContactId());
				}
			}
		}
		return request;
	}

	/**
	 * Creating an instance of this class is the intent obtained by calling the
	 * static method createIntent.
	 * 
	 * @param context
	 *            activity context
	 * @param isLogined
	 *            authentication protected flag (signed in)
	 * @param providerNo
	 *            service provider no
	 * @return
	 */
	public static Intent createIntent(Context context, boolean isLogined,
			Integer providerNo) {
		Intent intent = new Intent(context, CallHistoryActivity.class);
		intent.putExtra(INTENT_EXTRA_IS_LOGINED, isLogined);
		intent.putExtra(PROVIDER_NO_KEY, providerNo);
		return intent;
	}

	/**
	 * Chooses the data access by the runtime type of the request and returns null for any other
	 * request type.
	 */
	private ServerResponse doNetGetAddress(final ServerRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		ServerResponse response = null;
		if (request instanceof ContactRequest) {
			final ContactRequest mssRequest = (ContactRequest) request;
			final MssDataAccess dataAccess = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
			response = dataAccess.getMss(mssRequest);
		} else if (request instanceof AddressRequest) {
			final AddressRequest addressRequest = (AddressRequest) request;
			final AddressApi dataAccess = (AddressApi) getDataAccessInstance(AddressApi.class);
			response = dataAccess.getAddress(addressRequest);
		}
		return response;
	}

	final int getProviderNo() {
		// Returns -1 when the extra is absent.
		return getIntent().getIntExtra(PROVIDER_NO_KEY, -1);
	}

	@Override
	protected ServerResponse doNetAccess(final int requestType,
			final ServerRequest request) throws ApplicationException {

		final long start = PerformanceTimer.start();

		ServerResponse response = null;
		final CallHistoryApi dataAccess = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);

		// Both search types call the same API method. They differ only in how postNetAccess
		// handles the result, because the foreground search replaces the list and the background
		// one appends. Unknown request types go to the superclass.
		switch (requestType) {
		case CallHistoryHelper.DELETE_CALLHISTORY:
			PerformanceTimer.debug("doNetAccess_DELETE_CALLHISTORY");
			response = dataAccess
					.deleteCallHistory((CallHistoryRequest) request);
			break;
		case CallHistoryHelper.SEARCH_CALLHISTORY:
			PerformanceTimer.debug("doNetAccess_SEARCH_CALLHISTORY");
			// falls through to the search shared with the background request
		case CallHistoryHelper.SEARCH_CALLHISTORY_BG:
			PerformanceTimer.debug("doNetAccess_SEARCH_CALLHISTORY_BG");
			response = dataAccess.searchCallHistory((CallHistoryRequest) request);
			break;

		case CallHistoryHelper.SAVE_CALLHISTORY:
			PerformanceTimer.debug("doNetAccess_SAVE_CALLHISTORY");
			response = dataAccess.saveCallHistory((CallHistoryRequest) request);
			break;

		case MessageCodes.ADDRESS_GET_ADDRESS:
			PerformanceTimer.debug("doNetAccess_ADDRESS_GET_ADDRESS");
			response = doNetGetAddress(request);
			break;
		default:
			PerformanceTimer.debug("doNetAccess_other");
			response = super.doNetAccess(requestType, request);
		}

		PerformanceTimer.end(start);
		return response;
	}

	private ListView setupListView() {

		final long start = PerformanceTimer.start();

		// Row clicks, the info and delete buttons, and touches each get their own listener bound
		// to this activity.
		final CallHistoryItemClickListener clickListener = new CallHistoryItemClickListener(
				this);

		final ListView resource = (ListView) findViewById(IdRes.listView_ch);
		resource.setOnItemClickListener(clickListener);

		// Built on `sources` itself, so later changes to that list reach the rows without
		// replacing the adapter.
		final CallHistoryAdapter adapter = new CallHistoryAdapter(
				getApplicationContext(), this.sources);
		// Processing to be performed when the info button is pressed
		adapter.setInfoInvoker(new CallHistoryAddressListener(this));

		// Processing to be done when clicking the delete button
		adapter.setDeleteInvoker(new CallHistoryDeleteListener(this));

		resource.setOnTouchListener(new CallHistoryTouchListener(this, resource));
		resource.setAdapter(adapter);

		PerformanceTimer.end(start);

		return resource;
	}

	/**
	 * Must run after `listView` is assigned, because it reads the list's adapter. The group is
	 * checked before the listener is attached, so the initial selection does not reach
	 * CallHistoryFilterListener, and page "0" of "ALL" is requested directly. When the group is
	 * absent, nothing is loaded and null is returned.
	 */
	private RadioGroup setupSegmentedButton() {

		final long start = PerformanceTimer.start();

		final RadioGroup resource = (RadioGroup) findViewById(IdRes.viewingSegmentGroup);
		if (resource != null) {

			resource.check(IdRes.allButton);

			sources.clear();

			final ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof BaseAdapter) {
				((BaseAdapter) adapter).notifyDataSetChanged();
			}

			CallHistoryHelper.getOriginationHistoryData(this, getProviderNo(),
					"0", "ALL");

			resource.setOnCheckedChangeListener(new CallHistoryFilterListener(
					this));

		}

		PerformanceTimer.end(start);
		return resource;
	}

	protected void setupViewConponents() {

		final long start = PerformanceTimer.start();

		// The layout has to be in place before the findViewById calls in the steps below.
		setContentView(getLayoutInflater().inflate(LayoutIds.call_history, null));

		setToolbarItem();

		this.listView = setupListView();
		setupSegmentedButton();

		PerformanceTimer.end(start);
	}

	private void setToolbarItem() {
		ToolbarItem addressToolbarItem = LinkyfyLinkActionHelper
				.setupAddressToolbarItem(this);
		// The address item is shown only to a signed-in user and only when the helper supplies
		// one.
		if (logined && (addressToolbarItem != null)) {
			addToolbarItems(new ToolbarItem[] { addressToolbarItem, null, null });
		}
	}

	/**
	 * A contact response opens MssViewActivity in detail mode. An address response opens
	 * AddressViewActivity with the first address only, and opens nothing when the list is empty.
	 */
	private void postNetGetAddress(final ServerResponse response) {
		if (response instanceof ContactResponse) {
			final ContactResponse mssResponse = (ContactResponse) response;
			Intent intent = new Intent();
			intent.putExtra("AddressItem", mssResponse.getMssItem());
			intent.putExtra("ShowDetail", true);
			intent.setClass(this, MssViewActivity.class);
			startActivity(intent);
		} else if (response instanceof AddressResponse) {
			final AddressResponse addressResponse = (AddressResponse) response;
			final List list = addressResponse.getAddresses().getAddress();
			if (list.size() >= 1) {
				final ContactAddress address = (ContactAddress) list.get(0);
				Intent intent = new Intent(this, AddressViewActivity.class);
				intent.putExtra("Address", address);
				startActivity(intent);
			}
		}
	}

	@Override
	protected boolean postNetAccess(final int requestType,
			final ServerResponse response) {

		final long startPostNetAccess = PerformanceTimer.start();

		boolean result = false;

		try {
			// The superclass decides whether the response is usable. When it returns false, no
			// case below runs and only the dialog is dismissed.
			result = super.postNetAccess(requestType, response);

			if (result) {
				CallHistoryResult ucResponse = null;
				if (response instanceof CallHistoryResult) {
					ucResponse = (CallHistoryResult) response;
				}

				final int responceCode = response.getCode();

				switch (requestType) {
				case MessageCodes.ADDRESS_GET_ADDRESS:
					PerformanceTimer.debug("postNetAccess_ADDRESS_GET_ADDRESS");
					postNetGetAddress(response);
					break;

				// Reload the history of the selected segment, then place the call.
				case CallHistoryHelper.SAVE_CALLHISTORY:

					RadioGroup group = (RadioGroup) findViewById(IdRes.viewingSegmentGroup);

					// Maps the checked button to a segment string. For example, the receive button
					// gives "CALLED", and an unrecognized id falls back to "ALL".
					int checked = group.getCheckedRadioButtonId();

					String nowSegment;
					if (checked == IdRes.allButton) {
						nowSegment = "ALL";
					} else if (checked == IdRes.reciveButton) {
						nowSegment = "CALLED";
					} else if (checked == IdRes.calledButton) {
						nowSegment = "CALLING";
					} else {
						nowSegment = "ALL";
					}
					phoneCallFlag = true;

					CallHistoryHelper.getOriginationHistoryData(this,
							getProviderNo(), "0", nowSegment);
					break;

				case CallHistoryHelper.SEARCH_CALLHISTORY:
					PerformanceTimer.debug("postNetAccess_SEARCH_CALLHISTORY");
					if ((ucResponse != null) && (responceCode == ServerResponse.CODE_SUCCESS)) {
						PerformanceTimer.debug("(ucResponse != null) && (responceCode == 200)");
						sources.clear();

						CallHistoryResult callHistoryResult = (CallHistoryResult) response;

						// The number of background pages is found by integer division. For
						// example, a total of 45 with 20 per page gives 45 / 20 = 2, so a task for
						// 2 pages starts, while a total of 10 gives 0 and no task starts. A page
						// size of 0 leaves the count at 0, which avoids dividing by zero.
						int pageDataCnt = callHistoryResult.getPageDataCnt();
						int totle = callHistoryResult.getTotal();
						int pageCnt = 0;

						if (pageDataCnt > 0) {
							pageCnt = totle / pageDataCnt;
						}
						PerformanceTimer.debug("pageDataCnt:%d", pageDataCnt);
						PerformanceTimer.debug("pageCnt:%d", pageCnt);
						PerformanceTimer.debug("totle:%d", totle);
						
						if (afterTask != null) {
							afterTask.cancel(true);
							afterTask = null;
						}
						if (pageCnt >= 1) {
							RadioGroup segmentGroup = (RadioGroup) findViewById(IdRes.viewingSegmentGroup);
							int checkedId = segmentGroup.getCheckedRadioButtonId();
							if (checkedId == IdRes.reciveButton) {
								selectedGetType = "CALLED";
							} else if (checkedId == IdRes.calledButton) {
								selectedGetType = "CALLING";
							} else {
								selectedGetType = "ALL";
							}
							afterTask = new CallHistoryLoadTask(this, pageCnt,
									selectedGetType);
							afterTask.execute();
						}

					} else {
						PerformanceTimer.debug("(ucResponse == null)");
					}

					// Runs whether or not the search succeeded, as long as the superclass accepted
					// the response.
					if (phoneCallFlag) {
						phoneCallFlag = false;
						phoneCall();
					}
					// falls through: the first page is added like a background page
				case CallHistoryHelper.SEARCH_CALLHISTORY_BG:
					PerformanceTimer.debug("postNetAccess_SEARCH_CALLHISTORY_BG");
					// Appends the new page and then walks the whole list, not only the new
					// entries. Each anonymous caller gets the non-notification name, and each
					// entry's address service is recomputed.
					if ((ucResponse != null) && (responceCode == ServerResponse.CODE_SUCCESS)) {
						sources.addAll(ucResponse.getCallHistoryList());

						for (final Iterator iter = sources.iterator(); iter
								.hasNext();) {
							final CallHistory item = (CallHistory) iter.next();
							final boolean anonymous = item.getAnonymous();
							if (anonymous) {
								final String name = getString(StringIds2.CallerID_Non_Notification_Message);
								item.setName(name);
							}
							setupAddressService(item);
						}

						final ListAdapter adapter = listView.getAdapter();
						if (adapter instanceof BaseAdapter) {
							((BaseAdapter) adapter).notifyDataSetChanged();
						}
					}
					break;
				default:
				}
			}

		} finally {
			PerformanceTimer.end(startPostNetAccess);
		}

		// Reached after both true and false results, but not when an exception leaves the try
		// block.
		this.dismissNetDialog();

		return result;
	}

	/**
	 * A missing contact id or "0" means the entry has no address link. Otherwise a provider id
	 * that is null or 0 selects the service by the "Mss.do" URI, and any other value selects it by
	 * provider number.
	 */
	private void setupAddressService(CallHistory callHistory) {
		String contactId = callHistory.getContactId();
		if (contactId == null || contactId.equals("0")) {
			callHistory.setAddressService(null);
		} else {
			Integer providerNo = callHistory.getContactProviderId();
			ServiceItem item = null;
			if (providerNo == null || providerNo.intValue() == 0) {
				item = ServiceUtil.getServiceItem(getServiceList(),
						"Mss.do");
			} else {
				item = ServiceUtil.getServiceItem(getServiceList(), providerNo
						.intValue());
			}
			callHistory.setAddressService(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		final long start = PerformanceTimer.start();

		// Authentication protection flag
		logined = getIntent().getBooleanExtra(INTENT_EXTRA_IS_LOGINED, false);

		// `logined` has to be set before setupViewConponents runs, because setToolbarItem reads it
		// there.
		super.onCreate(savedInstanceState);

		setupViewConponents();

		PerformanceTimer.end(start);
	}

}
