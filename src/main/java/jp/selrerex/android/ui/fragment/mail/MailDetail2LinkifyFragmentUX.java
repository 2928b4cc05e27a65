/*
 * Builds the detail view without calling the parent's view creation. It inflates the layout, reads
 * the shared mail list response stored under "MailList", and picks the mail at mIndex unless
 * xlargeFlag is set.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.selrerex.android.data.cache.ReadStatusUpdater;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.common.data.mail.MailListResponse;

public class MailDetail2LinkifyFragmentUX extends MailDetailLinkifyFragmentUX {

	@Override
	protected View internal_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mInflater =inflater;
		View v =inflater.inflate(getRootViewId(), container, false);
        initilizeLayout(v);

        mData = (MailListResponse) getGlobalObject("MailList");
        mMailReadUpdater = ReadStatusUpdater.getInstance(mData.getSessionId(), mData.getProviderNo());

		// The index is checked against both ends. With three mails, an mIndex of 3 or -1 hides the
		// header and footer and requests no data.
		if(!xlargeFlag){
			mMailItemList = mData.getMailItemList();
	        // インデックスが範囲外の場合はヘッダー・フッターを隠す
	        if ( (mMailItemList.size() <= mIndex) || (mIndex < 0) ) {
	        	mHeaderView.setVisibility(View.GONE);
	        	mFooterView.setVisibility(View.GONE);
	        } else {
		        mTargetItem = mMailItemList.get(mIndex);
		        onDataRequest();
	        }
		}

        // Registers this fragment as the callback for mail, mail body and attachment-list network
        // replies.
        addNetAccess(MessageCodes.MAIL_GET_MAIL, this);
        addNetAccess(MessageCodes.MAIL_GET_MAIL_BODY, this);
        addNetAccess(MessageCodes.MAIL_GET_ATTACH_LIST, this);
        return v;
	}

}
