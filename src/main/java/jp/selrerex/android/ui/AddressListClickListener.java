/*
 * Handles a tap on an address holder in the top screen by requesting that holder's address list.
 * It looks up the service item for "Mss.do" and builds an MssListRequest from the session id,
 * provider number and the holder's folder id. It then shows a progress dialog and passes the
 * request to the activity's network access under STATUS_GET_ADDRESS_LIST.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.async.AddressAsyncUtils;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.MssListRequest;
import jp.selrerex.common.data.service.ServiceItem;

class AddressListClickListener implements View.OnClickListener {
	final MssTopActivity activity;
	final AddressHolder holder;
	AddressListClickListener(MssTopActivity activity, AddressHolder holder) {
		this.activity = activity;
		this.holder = holder;
	}
	public void onClick(View view) {
		ServiceItem serviceItem = ServiceUtil.getServiceItem(this.activity.getServiceList(), "Mss.do");
        // If the service list has no "Mss.do" entry, the tap does nothing: no dialog and no
        // request.
        if(serviceItem != null){
	        // アドレスリストを要求
	        this.activity.mTargetHolder = holder;
	        String sessionId    = this.activity.getSessionId();
	        int    providerNo   = serviceItem.getProviderNo();
	        String tempFolderId = holder.getFolderId();
	        MssListRequest listRequest =  
	            new MssListRequest(sessionId, providerNo, tempFolderId);        
	        AddressAsyncUtils.setupAsyncOption(listRequest, this.activity, providerNo);
	        this.activity.showNetDialog(this.activity.getString(StringIds2.NetDialog_GetAddressList));
	        this.activity.startNetAccess( MssTopActivity.STATUS_GET_ADDRESS_LIST, listRequest );
        }
	}
}
