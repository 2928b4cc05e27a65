/*
 * Shows the items of one contact from the intent as a list and acts on a tapped item by its action
 * type. Email opens a mail action sheet and phone opens a telephone action sheet. URL goes through
 * a server-side web-link check or a yes/no confirmation. Network work is split two ways: web-link
 * requests go to WebLinkDelegate, and STATUS_SAVE_CALLHISTORY saves the call history and then
 * places the call once the save succeeds.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.widget.ListView;

import jp.selrerex.android.data.state.AddressConverter;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.account.LinkyfyLinkActionHelper;
import jp.selrerex.android.ui.account.MailActionHelper;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.view.AddressViewAdapter;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.folder.AddressItem;
import jp.selrerex.common.data.folder.ContactAddress;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.util.StringUtils;

public class AddressViewActivity extends TimerBaseActivity {
	private static final String TAG = AddressViewActivity.class.getSimpleName();

	/**
	 * One delegate is shared by doNetAccess, postNetAccess and startBrowserActivity for web-link
	 * requests.
	 */
	private WebLinkDelegate weblinkdelegate = new WebLinkDelegate(this);

	final void  itemClickAction(AddressItem item){
		String action	= item.getAction();
		String val 		= item.getTextValue();

		// Both action and value must be non-empty; any other action string is ignored.
		if(!StringUtils.isEmpty(action) && !StringUtils.isEmpty(val)){				
			if(action.equals("email")){
				//メール送信処理へ
				startMailActivity(this, val);
			}else if(action.equals("phone")){
				//コール処理へ
				ContactAddress address	= item.getParent();

				// The display name is read from the contact's own items. The provider number is
				// found two parent levels above the contact.
				String name			= AddressConverter.findValue("name", address.getItems());
				String contact_id   = address.getContactId();

				startPhoneActivity(this, val,name, contact_id, address.getParent().getParent().getProviderNo());
			}else if(action.equals("url")){
				//URL起動処理
				startBrowserActivity(this, val);
			}			
		}
	}

	private void startMailActivity(
			TimerBaseActivity  activity, String str){
		String title = str;

		MailActionHelper.showMailActionSheet(activity,title,new AddressViewEmailListener(this, activity, str));
	}

	/** CallHistoryRequest **/
	private static final int STATUS_SAVE_CALLHISTORY = 910;	
	private void startPhoneActivity(
			TimerBaseActivity activity, String phoneNumber,String name, String contactId, Integer non_provider_no){
		LinkyfyLinkActionHelper.showTelNoActionSheet(activity,phoneNumber,name, contactId ,non_provider_no);
	}

	@Override
	protected ServerResponse doNetAccess(int requestId, ServerRequest request) throws ApplicationException{
		ServerResponse res = null;
		// Web-link requests are recognised by the request object before the request id is looked
		// at.
		if (WebLinkDelegate.isWebLinkRequest(request)) {
			// Webリンク関係
			res = weblinkdelegate.doNetqueryWebLinkAction((WebLinkActionRequest)request);
		} else {
			switch (requestId) {
			case STATUS_SAVE_CALLHISTORY:
				// If the request has another type or the API is missing, the result stays null.
				if (request instanceof CallHistoryRequest) {
					CallHistoryApi api = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
					if (api != null) {
						res = api.saveCallHistory((CallHistoryRequest) request);
					}
				}
				break;
			default:
				res = super.doNetAccess(requestId, request);
				break;
			}
		}
		return res;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//----------------------
		//画面レイアウトの設定
		//----------------------
		setContentView(LayoutIds.addressview);

		ListView addListView = (ListView) findViewById(IdRes.AddressView);
		ContactAddress mData = (ContactAddress) getIntent().getSerializableExtra(AddressListActivity.ADDRESS_KEY);

		// Without contact data the list is left with no adapter or click handling.
		if (mData != null){
			AddressViewAdapter mAdapter = new AddressViewAdapter(this, mData.getItems(),this.getScaleLevel());
			addListView.setAdapter(mAdapter);
			addListView.setOnItemClickListener(new AddressItemClickListener(this, addListView));
		}

	}

	@Override
	protected boolean postNetAccess(int requestId, ServerResponse response) {
		// Web-link handling uses the id mapped by MessageCodes, while the call-history branch
		// below uses the raw request id.
		int id = MessageCodes.getNetInterfaceId(requestId);
		if (WebLinkDelegate.isWebLinkRequest(id)) {
			// Webリンク関係
			return weblinkdelegate.postNetAccess(id, response);
		}
		// The call is placed only after the base class reports the history save as successful.
		boolean isSuccess = super.postNetAccess(requestId, response);
		if (isSuccess){
			switch(requestId){
				case STATUS_SAVE_CALLHISTORY:
					phoneCall(); //架電も同時に行う
					break;
			}
		}		
		return isSuccess;
	}

	public void startBrowserActivity(TimerBaseActivity activity, String url){
		// Only non-empty http or https URLs are opened; anything else does nothing.
		if (!StringUtils.isEmpty(url) 
				&& WebLinkDelegate.isHttpOrHttpsScheme(url)) {
			if (activity.getSelrerexApplication().isWeblinkQuerySupportServer()) {
				// サーバーでHTTP/HTTPS範囲チェックありの場合
				weblinkdelegate.doQueryWeblinkAction(getSessionId(), url);
			} else {
				//従来処理
				showYesNoDialog(getString(StringIds2.YesNo_WebBrowserTitle), getString(StringIds2.YesNo_WebBrowserMessage),
						new AddressViewOpenUrlConfirm(this, url));
			}
		}
	}
}
