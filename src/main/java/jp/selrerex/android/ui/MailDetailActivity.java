/*
 * Shows one page of a mail list as swipeable detail pages, fetches bodies on demand, and handles
 * deleting, replying, forwarding and paging to neighbouring list pages. The list lives in the
 * global object "MailList" and is mirrored in mData. setAdapter builds the pager from that list
 * and adds a null placeholder page at each end that has a further page. Selecting a placeholder
 * starts a request for that page. Each request goes through startNetAccess, is served in
 * doNetAccess, and its result lands in postNetAccess and internal_postNetAccess, which update
 * mData, the global copy, the intent's CurrentIndex extra and the visible fragment.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.cache.ReadStatusUpdater;
import jp.selrerex.android.data.state.MailSelection;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.fragment.MailDetailPagerAdapter;
import jp.selrerex.android.ui.fragment.MailFragmentCallback;
import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.HolderType;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryHelper;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MailRequest2;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MailService2;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.TimeZoneUtil;

public class MailDetailActivity extends TimerBaseActivity 
												implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Log tag string; the only log call in this class uses its own literal tag.
     */
    private final static String TAG = "MailDetailActivity";
    
    /**
     * Values for mShowMode, which records why the current request was started so that
     * internal_postNetAccess can choose the page to show afterwards.
     */
    public static final int SHOW_NONE					= 0;
    public static final int SHOW_NEXT					= 10;
    public static final int SHOW_PREVIOUS				= 20;
    public static final int SHOW_DELETE					= 30;
    public static final int SHOW_BODY					= 40;
    
    /**
     * Bit flags combined in mSkipCancel; onGlobalLayout and the page-change listener in setAdapter
     * use them to ignore the first page selection caused by the initial positioning.
     */
    public static final int FRAGMENT_SKIP_NONE			= 0x00000000;
    public static final int FRAGMENT_SKIP_NOTREADY		= 0x00010000;
    public static final int FRAGMENT_SKIP_READY			= 0x00020000;
    
    /**
     * Passed as the showMode argument of doGetMail by onCreateFragment.
     */
    protected static final int GET_MAIL                 = 1;
    
    /**
     * Intent extra holding the item index (not the pager position) of the mail to show;
     * internal_postNetAccess and onSaveInstanceState rewrite it so that internal_onCreate2 can
     * reopen the same mail.
     */
    public static final String CURRENT_INDEX_KEY        = "CurrentIndex";
    public static final String DETAIL_MAIL_ITEM_KEY     = "DetailMailItem";
    public static final String SEARCH_CONDITION_KEY     = "SearchCondition";
    
    public static final int MODE_NEXT       = 1;
    public static final int MODE_PREV       = 0;
    
    /**
     * Holds FRAGMENT_SKIP_* bits; NOTREADY alone means the next onPageSelected is swallowed once,
     * after which it becomes NOTREADY|READY (0x00030000) and later selections reset it to NONE.
     */
    public int mSkipCancel = 0;

    public MailDetailPagerAdapter mailDetailFragmentPagerAdapter;

    protected SearchCondition mSearchCondition;
    
    protected ReadStatusUpdater mMailReadUpdater; 

    /**
     * Copied into the adapter by setAdapter, so it must be set before the first setAdapter call;
     * onCreate ensures this by calling setSupportHtmlMailFlag before internal_onCreate.
     */
    public boolean htmlMailInterFaceFlag = false; 

    public ViewPager mdfViewPager;

    /**
     * Pager position, not list index: when mData.getPrev() > 0 the leading placeholder shifts
     * every mail by one, so convert with getMailItemIndex before indexing mData.
     */
    public int mIndex = 0;
    
    /**
     * Local copy of the global "MailList"; handlers re-read or overwrite both together so they
     * stay the same object.
     */
    public MailListResponse mData;
    
    public MailMessage mTargetItem = null;

    /**
     * Read by postNetAccess only for REPLY and REPLY_ALL; FORWARD always passes false to
     * replyMail.
     */
    boolean mNeedQuote = false;

    /**
     * Checked and then reset to NONE by postNetAccess after every response; REPLY, REPLY_ALL or
     * FORWARD there opens the edit screen once the mail has been fetched.
     */
    protected MailAction mMailMode = MailAction.GET_MAIL;

    public int mShowMode;
    
    /**
     * Page number sent with the delete request, computed in doDeleteMail as prev + 1.
     */
    protected int mPageNo = 0;
    
    
    /**
     * Looks up the provider of the current list and stores whether it offers "HtmlMailInterface"
     * both in the field and in the global object "html_mail_send"; if "MailList" is absent the
     * flag keeps its false default.
     */
    private void setSupportHtmlMailFlag(){
    	MailListResponse mailListInfo = (MailListResponse) getGlobalObject("MailList");
    	if ( mailListInfo != null ) {

    		htmlMailInterFaceFlag = ServiceUtil.isAvailableFunction( getServiceItem(mailListInfo.getProviderNo()), "HtmlMailInterface");
    		this.setGlobalObject("html_mail_send", Boolean.valueOf(htmlMailInterFaceFlag));
    	}
    	
    }

	/**
	 * Cancels only a body fetch started from onCreateFragment (mShowMode SHOW_BODY), so paging or
	 * deleting requests already in flight are left running.
	 */
	public void cancelGetBody() {
		if ( mShowMode == MailDetailActivity.SHOW_BODY ) {
			doCancel();
			setOnNetAccess(false);
			mShowMode = MailDetailActivity.SHOW_NONE;
		}
	}

	/**
	 * Clears the fragments the adapter created for the pager, so a rebuilt list does not reuse
	 * pages from the old one; a null adapter is ignored.
	 */
	protected void destroyAllItem(MailDetailPagerAdapter adapter, ViewPager pager) {
		if ( adapter != null ) {
			adapter.destroyAllItem(pager);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
    	
    	// Keys 1 and 3 zoom the current page out and in only when mApplication.isGalaho() is true,
    	// and only on key-down; the event is still passed to super afterwards.
    	if ( mApplication.isGalaho() ) {
					if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
						switch ( event.getKeyCode() ) {
						case KeyEvent.KEYCODE_1 :
							MailDetailFragment fragment = (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, mIndex);
							fragment.zoomOut();
							break;
						case KeyEvent.KEYCODE_3 :
							fragment = (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, mIndex);
							fragment.zoomIn();
							break;
						default :
							break;
						}
					}
    	}
    	
        return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Deletion is allowed only in the MAIL, SENT and TRASH folders and never while showing search
	 * results; with no list loaded it stays true.
	 */
	private boolean canDelete() {
		boolean result = true;
		if ( mData != null ) {
			switch (mData.getMenuId()) {
			case MAIL:
			case SENT:
			case TRASH:
				result = true;
				break;
			default:
				result = false;
				break;
			}
			int searchMode = mSearchCondition.getSearchMode();
			if (searchMode == SearchCondition.MODE_SIMPLE_SEARCH
				|| searchMode == SearchCondition.MODE_DETAIL_SEARCH ) {
    			result = false;
			}
		}
		return result;
	}
	
	/**
	 * Passes the HTML body when present, otherwise the text body, and an empty string when item is
	 * null; ProviderNo is added only in Mcfgw mode, with -1 for a null item.
	 */
	protected Intent createLinkifyMailActivityIntent(MailMessage item) {
		Intent intent = new Intent(this, LinkifyTextViewActivity.class);
		intent.putExtra("Mail_Body",  item != null ? (item.getHTMLBody() != null ? item.getHTMLBody() : item.getTextBody()) : "");
		SelrerexApplication app = (SelrerexApplication)this.getApplication();
		if (app.isMcfgwMode()) {
			intent.putExtra("ProviderNo", item != null ? item.getProviderNo() : -1);
		}
		return intent;
	}
	
	// Sender first, then the To and Cc addresses of the target mail.
	protected ArrayList<MailAddress2> createMailAddressList() {
		// Stays null when there is no target mail; otherwise the capacity is 1 + To + Cc, for
		// example 2 To and 1 Cc addresses give 4.
		ArrayList<MailAddress2> list = null;
		if ( mTargetItem != null ) {
			List<MailAddress2> toList = mTargetItem.getToAddressList();
			List<MailAddress2> ccList = mTargetItem.getCcAddressList();
			MailAddress2 fromAddress = mTargetItem.getFromAddress();
			int size = 1;
			if ( toList != null ) {
				size += toList.size();
			}
			if ( ccList != null ) {
				size += ccList.size();
			}
			list = new ArrayList<MailAddress2>(size);
			list.add(fromAddress);
			if ( toList != null ) {
				for ( MailAddress2 address : toList ) {
					list.add(address);
				}
			}
			if ( ccList != null ) {
				for ( MailAddress2 address : ccList ) {
					list.add(address);
				}
			}
		}
		return list;
	}
	
	/**
	 * Deletes the target mail and asks the server for the current page in the same request, so the
	 * response replaces the list shown.
	 */
	protected void doDeleteMail() {
        
        // Rebuilds the menu sheet before the request is sent.
        this.prepareMenuActionSheet();
        
        // SHOW_DELETE tells internal_postNetAccess to pick a neighbouring mail once the refreshed
        // list arrives.
        mShowMode = SHOW_DELETE;


        String folderId       = mData.getFolderId();
        int    providerNo     = mData.getProviderNo();
        FolderType menuId     = mData.getMenuId();

        
        // prev holds the previous page number, so the current page is one more: prev 0 gives page
        // 1, prev 4 gives page 5.
        mPageNo = mData.getPrev() + 1;

        MailRequest3 request = new MailRequest3(getSessionId(), providerNo, menuId, folderId, mPageNo );
        request.addMessageId(mTargetItem.getMessageId());

        if ( checkMailTimeZone() ) {
        	request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        
        String dialogMessage = getString(StringIds2.NetDialog_DeleteMail);
        showNetDialog(dialogMessage);
        startNetAccess(MessageCodes.MAIL_DELETE_MAIL, request);
        
	}
    
	/**
	 * Requests the complete mail; mMailMode is set to GET_MAIL so postNetAccess opens no editor
	 * when the reply arrives, and the result is handled under MAIL_GET_MAIL.
	 */
	public void doGetMail( MailMessage mail, final int showMode ) {
		int           providerNo = mail.getProviderNo();
		String        folderId   = mail.getFolderId();
		MailType      mailType   = mail.getMailType();
		String        messageId  = mail.getMessageId() ;
		FolderType       menuId     = mData.getMenuId();

		// The public folder and ordinary folders use different progress texts.
		String dialogMessage = null;
		if ( menuId == FolderType.PUBLIC ) {
			dialogMessage = getString(StringIds2.NetDialog_GetItem);
		} 
		else {
			dialogMessage = getString(StringIds2.NetDialog_GetMail);
		}

		mMailMode = MailAction.GET_MAIL;
		MailRequest2 request = new MailRequest2(getSessionId(), providerNo, folderId,
				menuId, mailType, messageId, -1);

        // The device time zone is sent only when checkMailTimeZone() allows it; every request
        // built in this class follows the same rule.
        if ( checkMailTimeZone() ) {
        	request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

		startNetAccess(MessageCodes.MAIL_GET_MAIL, request);
	}
	
	/**
	 * Fetches only the body of the mail at list index index through a one-id list request;
	 * StatusMail entries are skipped and nothing is sent for them.
	 */
	public void doGetMailBody(int index) {
		long ts = PerformanceTimer.start();
		MailMessage item = mData.getMailItemList().get(index);
		if (!(item instanceof StatusMail)) {
			List<String> list = new ArrayList<String>();
			list.add(item.getMessageId());
			MailListRequest req = new MailListRequest(getSessionId(),
					mData.getProviderNo(),
					mData.getFolderId(),
					mData.getMenuId(),
					MailType.UNKNOWN,
					null
					);
			req.setMessageIds(list);
			
	        if ( checkMailTimeZone() ) {
	        	req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
	        }
			
			startNetAccess(MessageCodes.MAIL_GET_MAIL_BODY, req);
			PerformanceTimer.end(ts);
		}
	}
	
	/**
	 * page is the page number taken from getPrev() or getNext().
	 */
	protected void doGetMailList(int page) {
		// Page data comes from the current list, so the request stays in the same provider, folder
		// and menu.
		String folderId = this.mData.getFolderId();
		int providerNo = this.mData.getProviderNo();
		FolderType menuId = this.mData.getMenuId();
		MailRequest3 request = new MailRequest3(getSessionId(), providerNo, menuId, folderId, page);

		if ( this.checkMailTimeZone() ) {
			request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
		}

		String str;
		if (menuId == FolderType.PUBLIC){
			str = getString(StringIds2.NetDialog_GetMailList_PubFolder);
		}else{
			str = getString(StringIds2.NetDialog_GetMailList);
		}

		// The dialog is dismissed by internal_postNetAccess, which rebuilds the pager from the new
		// list.
		showNetDialog(str);
		startNetAccess(MessageCodes.MAIL_GET_RECV_MAIL, request);
	}
	
	
	/**
	 * Rebuilds the whole screen from the global list; it runs at creation and again after each
	 * page change, so it must read everything from the global object and the intent.
	 */
	protected void internal_onCreate2() {

		mData = (MailListResponse)getGlobalObject("MailList");
		
		// Old fragments are destroyed before the adapter receives the new list.
		destroyAllItem(mailDetailFragmentPagerAdapter, mdfViewPager);
		Intent intent = getIntent();
		mSearchCondition = (SearchCondition)intent.getSerializableExtra(SEARCH_CONDITION_KEY);

		mailDetailFragmentPagerAdapter.setMailListResponse(mData);
		
		// A selection saved by onSaveInstanceState takes precedence over the intent and is cleared
		// at once, so it is used only for one rebuild.
		MailSelection param = (MailSelection) mApplication.restoreInstance(this.getClass());
		int index;
		if (param != null){
			index = param.getIndex();
			mApplication.clearInstance(this.getClass());
		}else{
			index = intent.getIntExtra(CURRENT_INDEX_KEY, 0);
		}
		// index is a list index; for example index 3 with a previous page becomes pager position
		// 4.
		mIndex = getDispIndex(index);

		mMailReadUpdater = ReadStatusUpdater.getInstance(mData.getSessionId(), mData.getProviderNo());

		// The item is taken with the list index, not the pager position.
		mTargetItem = mData.getMailItemList().get(index);

		setAdapter(intent, index);

		setToolbarItem();
		this.prepareMenuActionSheet();
		
		
	}
	
	/**
	 * Creates the pager and its adapter once and then hands over to internal_onCreate2, which page
	 * changes can call again without recreating views.
	 */
	@Override
	protected void internal_onCreate() {

		setContentView(LayoutIds.mail_detail);

		setInstanceDataName();

		mdfViewPager = (ViewPager)findViewById(IdRes.MailDetail_ViewpagerFragment);
		// Puts a 10-pixel gap between pages.
		mdfViewPager.setPageMargin(10);
		
		mailDetailFragmentPagerAdapter = new MailDetailPagerAdapter(getSupportFragmentManager());
		
		internal_onCreate2();
	}

	/**
	 * Applies a successful response to the screen; postNetAccess calls it only when the base class
	 * accepted the response, and it always returns true.
	 */
	protected boolean internal_postNetAccess(int async, ServerResponse res) {
		boolean result = false;
		List<MailMessage> resList = null;
		MailListResponse info = null;
		Intent intent = null;

		int targetIndex = 0;
		// Captured before any handler changes mIndex; the paging and delete branches base their
		// choice on it.
		int oldIndex = this.mIndex;
		
		// The progress dialog is closed for every response code, including ones this switch
		// ignores.
		dismissNetDialog();
		
		switch (async) {

			case MessageCodes.MAIL_GET_MAIL_BODY:
			{
				// The response is a one-element list, matching the single id sent by
				// doGetMailBody.
				info = (MailListResponse)res;
				resList = info.getMailItemList();
				MailMessage item = resList.get(0);
				
				// Re-read so the update lands in the list that is current now rather than in a
				// copy taken before the request.
				mData = (MailListResponse)this.getGlobalObject("MailList");
				int selectedIndex = this.getMailItemIndex(this.mIndex);
				
				MailMessage selectedItem = mData.getMailItemList().get(selectedIndex);
				// The body is applied only if the user is still on that mail; if they have swiped
				// away, the response is not stored and the other page is left untouched.
				if (selectedItem.getMessageId().equals(item.getMessageId())){
					MailDetailFragment fragment = (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, mIndex);
					if (item.getHTMLBody() != null) {
						// The fragment converts the HTML before it is stored, so the global list
						// keeps the converted form.
						String body = fragment.convBody(item.getHTMLBody());
						item.setHTMLBody(body);
					}
					
					// The list and its global copy are updated before the fragment is refreshed,
					// so a later rebuild shows the same content.
					mData.setMailItem(selectedIndex, item);
					setGlobalObject("MailList", mData);
					fragment.gotMailBody();
					if (!item.isRead()) {
						fragment.setReadStatus(item);
					}
					fragment.setContents(item);
				}
				
				// The intent is updated even when the mail no longer matches, so a later rebuild
				// reopens the currently displayed mail.
				intent = getIntent();
				intent.putExtra(CURRENT_INDEX_KEY, selectedIndex);
				setIntent(intent);
				this.prepareMenuActionSheet();
				
				break;
			}
			case MessageCodes.MAIL_GET_MAIL:
			{
				// Same flow as the body-only case, but the response is a whole page item and is
				// marked complete with setGotAll(true).
				MailPageResponse pageResponse = (MailPageResponse)res;
				MailMessage item = pageResponse.getMailItem();
				item.setGotAll(true);
				mData = (MailListResponse)this.getGlobalObject("MailList");
				int selectedIndex = this.getMailItemIndex(this.mIndex);
				
				MailMessage selectedItem = mData.getMailItemList().get(selectedIndex);
				if (selectedItem.getMessageId().equals(item.getMessageId())){
					
					MailDetailFragment fragment = (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, mIndex);
					
					if ( item.getHTMLBody() != null ) {
						String body = fragment.convBody(item.getHTMLBody());
						item.setHTMLBody(body);
					}
					
					mData.setMailItem(selectedIndex, item);
					setGlobalObject("MailList", mData);

					fragment.gotMailBody();
					if (!item.isRead()) {
						fragment.setReadStatus(item);
					}
					fragment.setContents(item);
				}
				
				intent = getIntent();
				intent.putExtra(CURRENT_INDEX_KEY, selectedIndex);
				setIntent(intent);
				this.prepareMenuActionSheet();
				
				break;
			}

			case MessageCodes.MAIL_GET_RECV_MAIL:
			case MessageCodes.MAIL_SEARCH_MAIL:
				
				info = (MailListResponse) res;

				// A search response carries over the unread count from the list it replaces.
				if (async == MessageCodes.MAIL_SEARCH_MAIL){
					info.setUnreadCount(mData.getUnreadCount());
				}
				
				setGlobalObject("MailList", info);
				
				mData = (MailListResponse)getGlobalObject("MailList");
				
				// Going back lands on the last mail of the previous page and going forward on the
				// first mail of the next page; any other mode keeps the old position.
				targetIndex = oldIndex;
				List<MailMessage> mailList = mData.getMailItemList();
				if ( mailList.size() > 0 ) {
					if ( mShowMode == MailDetailActivity.SHOW_PREVIOUS ) {
						targetIndex = mailList.size() - 1;
					}else if (mShowMode == MailDetailActivity.SHOW_NEXT ) {
						targetIndex = 0;
					}
				}
					
				intent = getIntent();
				intent.putExtra(CURRENT_INDEX_KEY, targetIndex);
				setIntent(intent);
				
				// The saved selection is dropped so internal_onCreate2 takes the index just
				// written to the intent.
				mApplication.clearInstance(this.getClass());
				internal_onCreate2();
				
				break;

			case MessageCodes.MAIL_DELETE_MAIL:
				
				info = (MailListResponse)res;
				
				mailList = info.getMailItemList();
				// Both values come from the list before deletion; mData is replaced on the next
				// lines.
				boolean hasPrev = mData.getPrev() > 0 ? true : false;
				int oldPageNo = mData.getPrev() + 1;
				
				mData = info;
				setGlobalObject("MailList", mData);
				
				if ( mailList.size() > 0 ) {
					// Choose the item to show in place of the deleted one.
					if ( mShowMode == MailDetailActivity.SHOW_DELETE  ) {
						// With a previous page, oldIndex is a pager position one above the list
						// index, so the decrement yields the list index of the mail that followed
						// the deleted one; without one it points at the mail before it, for
						// example position 3 gives item 2.
						--oldIndex;
						// At the start of the list, the last mail is chosen if the server returned
						// a different page than before and the first mail otherwise; an index past
						// the end is clamped to the last mail.
						if ( oldIndex < 0 || (hasPrev && oldIndex == 0)  ) {
							if (oldPageNo != mData.getPrev() + 1){
								targetIndex = mailList.size() - 1;
							}else{
								targetIndex = 0;
							}
						}else if ( oldIndex >= mailList.size() ) {
							targetIndex = mailList.size() - 1;
						}else {
							targetIndex = oldIndex;
						}
					}else {
						targetIndex = oldIndex;
					}
					
					// The target and the pager position are derived from the same list index, for
					// example list index 2 with a previous page gives position 3.
					mTargetItem = mData.getMailItemList().get(targetIndex);

					this.mIndex = getDispIndex(targetIndex);
					intent = getIntent();
					intent.putExtra(CURRENT_INDEX_KEY, targetIndex);
					setIntent(intent);
					
					setAdapter(getIntent(), targetIndex);
					
				}else {
					// With nothing left on the page the screen closes and tells the caller to
					// reopen the list without marking mails as read; the early return skips the
					// rest of the method.
					setGlobalObject("MailList", mData);
					Intent nextIntent = new Intent();
					nextIntent.putExtra("OpenNew", true);
					nextIntent.putExtra("enableSetReadFlag",  false);
					setResult(RESULT_OK, nextIntent);
					super.onBackPressed();
					return true;
				}
				
				break;

			case CallHistoryHelper.SAVE_CALLHISTORY:
			{
				// The call history save that ran before the call has finished, so the call itself
				// is started now.
				phoneCall();
				break;
			}
			
			default:
				break;
		}

		result = true;

		return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful re-login the body of the current mail is requested again.
		if (requestCode == RESULT_FOR_RELOGIN) {
			if (resultCode == RESULT_OK) {
				doGetMailBody(getMailItemIndex(mIndex));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onBackActionFired() {
		// The caller receives the current list index on every back action.
		setResultIntent();
		return super.onBackActionFired();
	}
	

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		Log.v("TEST", "onConfigrationChanged was called!!");
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setSupportHtmlMailFlag must run before internal_onCreate because setAdapter copies the
		// flag into the adapter.
		super.onCreate(savedInstanceState);
		
		setSupportHtmlMailFlag();
		
		internal_onCreate();
	}

	/**
	 * Acts only if item is the mail now displayed, so callbacks from neighbouring pages created
	 * ahead of time start no requests.
	 */
	public void onCreateFragment(MailMessage item){
		boolean isVisible = getDisplayedMessageId() != null && item != null && getDisplayedMessageId().equals(item.getMessageId());
		if ( isVisible ) {
			MailDetailFragment fragment = (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, mIndex);
			// The fragment gets this activity's callback and its toolbar is refreshed before any
			// content is loaded.
			fragment.setMailDetailInterface(mListener);
			fragment.updateToolBar();
			// With the HTML interface, any mail not yet complete is fetched in full; otherwise an
			// async-body mail fetches only its body, a mail the fragment reports as skipped is
			// fetched in full, and anything else is shown from the cached item.
			if (this.htmlMailInterFaceFlag && !item.isGotAll()){
				fragment.showProgressBar(true);
				mShowMode = SHOW_BODY;
				doGetMail(item, GET_MAIL);
			}else{
				
				if (item.isAsyncBody()){
					fragment.showProgressBar(true);
					mShowMode = SHOW_BODY;
					doGetMailBody(this.getMailItemIndex(mIndex));
				}else {
				
					if ( fragment.isSkipMail(item) ) {
						fragment.showProgressBar(true);
						mShowMode = SHOW_BODY;
						doGetMail(item, GET_MAIL);
					}else {
						fragment.setContents(item);
					}
					// Read status is set here only for complete mails; fetched mails get it in
					// internal_postNetAccess.
					if ( item.isGotAll() ) {
						fragment.setReadStatus(item);
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		long ts = PerformanceTimer.start();
		super.onDestroy();
		
		// Any request still running is cancelled after the base teardown.
		doCancel();
		PerformanceTimer.end(ts);
	}
	
	/**
	 * Runs once after the first layout of a freshly built pager and then unregisters itself, so
	 * later layouts do not move the pager.
	 */
	@Override
	public void onGlobalLayout() {

		// For position 0 READY is set at once, so the selection listener never swallows a page;
		// for a later position the selection caused by setCurrentItem below is swallowed.
		if ( mIndex > 0 ) {
			mSkipCancel = FRAGMENT_SKIP_NOTREADY;
		}
		else {
			mSkipCancel = FRAGMENT_SKIP_READY;
		}
		// Moves without animation to the position computed in internal_onCreate2 or by the delete
		// handler.
		mdfViewPager.setCurrentItem(mIndex, false);
		mdfViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandled = false;

		switch ( keyCode ) {
			// Back sets the result and then falls through to super; left and right d-pad keys are
			// reported as handled and never reach super.
			case KeyEvent.KEYCODE_BACK :
				setResultIntent();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT :
			case KeyEvent.KEYCODE_DPAD_RIGHT :{
				isHandled = true;
				break;
			}
			default :
				break;
		}
		return isHandled ? isHandled : super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		this.prepareMenuActionSheet();
	}

	/**
	 * Saves the list index, the search condition and the target mail through the application and
	 * also writes the index to the intent, so either path restores the same mail.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MailSelection param = new MailSelection();
		param.setCondition(mSearchCondition);
		int targetIndex = getMailItemIndex(this.mIndex);
		param.setIndex(targetIndex);
		param.setMailItem(mTargetItem);
		mApplication.saveInstance(this.getClass(), param);
		
		Intent intent = getIntent();
		intent.putExtra(CURRENT_INDEX_KEY, targetIndex);
		setIntent(intent);
	}

    /**
     * The base class checks the response first; only if it accepts it does internal_postNetAccess
     * update the screen.
     */
    @Override
	protected boolean postNetAccess(int async, ServerResponse res) {
    	long ts = PerformanceTimer.start();
		boolean result = super.postNetAccess(async, res);

		if ( result ) {
			result = internal_postNetAccess(async, res);
		}

		// A pending reply or forward started by doReplyMail opens the editor here, after the full
		// mail has been stored.
		switch(mMailMode) {
			case REPLY:
			case REPLY_ALL:
				this.replyMail(mMailMode, mNeedQuote);
				break;
			case FORWARD:
				this.replyMail(mMailMode, false );
				break;
			case GET_MAIL:
			default:
				break;
		}
		// Reset after every response, including errors accepted by the base class, so a reply
		// fires at most once.
		mMailMode = MailAction.NONE;
		PerformanceTimer.end(ts);
		return result;
	}

	@Override
	protected void postNetAccessError(int async, ServerRequest req) {
		long ts = PerformanceTimer.start();
		// Only mail fetches built with MailRequest2 are checked; the page is put into its error
		// state only if the failed id is still the target mail.
		if ( req instanceof MailRequest2 ) {
			MailRequest2 request = (MailRequest2)req;
			if ( request.getMessageId() != null && request.getMessageId().equals(mTargetItem.getMessageId())) {
				MailDetailFragment fragment = (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, mIndex);
				fragment.setErrorState();
			}
		}
		PerformanceTimer.end(ts);
	}

	/**
	 * Only timed; a cancelled request changes nothing on screen.
	 */
	@Override
	protected void postNetCanceled(int async, ServerRequest req) {
		long ts = PerformanceTimer.start();
		PerformanceTimer.end(ts);
	}

	/**
	 * Builds a sheet with reply, reply-all and forward entries in that order, each bound to a
	 * listener that receives this activity, and hides its logout button.
	 */
	protected ActionSheetDialog prepareMailActionSheet() {
    	long ts = PerformanceTimer.start();
    	ActionSheetDialog dialog = this.createActionSheet();
    	List<ActionItem> list = new ArrayList<ActionItem>(3);
        String title = getResources().getString(StringIds2.MailDetail_Reply);
        ActionItem item = new ActionItem(title);
        item.setActinListener(new MailDetailReplyListener(this));
        list.add(item);
        
        title = getResources().getString(StringIds2.MailDetail_ReplyAll);
        item = new ActionItem(title);
        item.setActinListener(new MailDetailReplyAllListener(this));
        list.add(item);
        
        title = getResources().getString(StringIds2.MailDetail_Forward);
        item = new ActionItem(title);
        item.setActinListener(new MailDetailForwardListener(this));
        list.add(item);

        dialog.setActionSheetItems(list);
        dialog.setLogoutButtonEnable(false);
        PerformanceTimer.end(ts);
        return dialog;
    }

	/**
	 * Rebuilds the menu sheet from the active services and the current mail; it runs after every
	 * list change, page selection and fetch because the entries depend on them.
	 */
	public void prepareMenuActionSheet() {
		List<ActionItem> list = new ArrayList<ActionItem>(1);
		
		final String cardService = "Card.do";
        final String mssService = "Mss.do";
        
        if (isServiceActive(cardService)) {
	        String title = getString(StringIds2.MailDetail_AddCard);
	        
	        ActionItem cardItem = new ActionItem(title);
	        cardItem.setActinListener(new MailDetailAddListener(this));
	        
	        list.add(cardItem);
        }
        
        // One entry is added for each address holder that is not a group holder and allows new
        // entries.
        if (isServiceActive(mssService)) {
	        List<AddressHolder> holders = getAddressMenuList();
	        
	        if(holders != null){
		        for(final AddressHolder ah:holders){
			        if(ah.getType() != HolderType.GROUPHOLDER && ah.canNew()){
			        
				        ActionItem mssItem = new ActionItem(ah.getName());
				        mssItem.setActinListener(new MailDetailAddToHolderListener(this, ah));
				        
				        list.add(mssItem);
				     }
		        }
	        }
        }
        
    	// On a placeholder page the list index equals the list size and no menu is set; a
    	// full-fetch entry is offered only while the mail is incomplete.
    	int disp = getMailItemIndex(mIndex);
    	if ( disp < mData.getMailItemList().size() ) {
		    MailMessage item = mData.getMailItemList().get(disp);
		    if ( !item.isGotAll() ) {
		        String title = getString(StringIds2.MailDetail_GetFull);
		        ActionItem availableItem = new ActionItem(title);
		        availableItem.setActinListener(new MailDetailFetchListener(this, item));
		        list.add(availableItem);
	        }
			this.setMenuActionSheetItem(list);
    	}
	}


	/**
	 * Maps the action to an edit mode, with a quote only when initWithQuote is true; other actions
	 * return without opening anything.
	 */
	protected void replyMail(MailAction mode, boolean initWithQuote) {
		int replyFwdMode;
		switch(mode) {
		case REPLY:
			replyFwdMode = initWithQuote
			             ? MailEditActivity.MODE_REPLY_QUOTE
			             : MailEditActivity.MODE_REPLY;
			break;
		case REPLY_ALL:
			replyFwdMode = initWithQuote
							? MailEditActivity.MODE_REPLY_ALL_QUOTE
                            : MailEditActivity.MODE_REPLY_ALL;
			break;
		case FORWARD:
			replyFwdMode = MailEditActivity.MODE_FORWARD;
			break;
		default:
			return;
		}
		
		mMailMode = MailAction.GET_MAIL;

		MailMessage item = mTargetItem;
		
		SelrerexApplication selrerexApp = (SelrerexApplication) getApplication();
		// The edit screen class is chosen by the application, and request code 10 identifies its
		// result.
		Class nextClass = selrerexApp.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY);
		Intent intent = new Intent(this, nextClass);
		intent.putExtra("TargetAccountProviderNo", item.getProviderNo());
		intent.putExtra("ReplyFwdMode", replyFwdMode);
		intent.putExtra("MenuId", mData.getMenuId());
		intent.putExtra(CURRENT_INDEX_KEY, getMailItemIndex(mIndex));

		startActivityForResult(intent, 10);
		
	}
	
	/**
	 * Converts a list index to a pager position by adding one when a previous page exists: list 0
	 * becomes 1 with a previous page and stays 0 without.
	 */
	protected int getDispIndex( int index ) {
		int targetIndex = index;
		if ( mData.getPrev() > 0 ) {
			targetIndex++;
		}
		return targetIndex;
	}
	
	/**
	 * Inverse of getDispIndex; the leading placeholder at position 0 maps to -1 when a previous
	 * page exists.
	 */
	protected int getMailItemIndex( int index ) {
		int targetIndex = index;
		if ( mData.getPrev() > 0 ) {
			targetIndex--;
		}
		return targetIndex;
	}
	
	/**
	 * Reply and reply-all ask whether to quote through a yes/no dialog; forward either fetches the
	 * full mail first through doReplyMail or opens the editor directly with the loaded content.
	 */
	protected void showQuoteAlert(final MailAction mode) {
		int dispIndex = getMailItemIndex(mIndex);
		
		if ( mode == MailAction.REPLY || mode == MailAction.REPLY_ALL ) {
            String titleString = getString(mode == MailAction.REPLY ? StringIds2.MailDetail_Reply
                    : StringIds2.MailDetail_ReplyAll);
			// The format string gets the number 8192 as its argument.
			String messageString = String.format(getString(StringIds2.MailDetail_QuoteMessage), Integer.valueOf(8192));
			showYesNoDialog(titleString,
					messageString, 
					new MailDetailReplyConfirmListener(this, dispIndex, mode));
		}
		else if ( mode == MailAction.FORWARD ) {
			MailMessage item = mData.getMailItemList().get(dispIndex);
			if ( !item.isGotAll() ) {
				this.doReplyMail(mode);
				mNeedQuote = true;
			}
			else {
				replyMail(mode, true);
			}
		}
	}
	
	/**
	 * Pager layout is [placeholder if prev > 0] mails [placeholder if next > 0]; with prev 2, next
	 * 4 and 3 mails the adapter holds 5 pages.
	 */
	protected void setAdapter(Intent intent, int index) {
		mdfViewPager.clearDisappearingChildren();
		
		mailDetailFragmentPagerAdapter.removeAll();

		if ( mData.getPrev() > 0 ) {
			mailDetailFragmentPagerAdapter.add(null);
		}
		mailDetailFragmentPagerAdapter.addAll(mData.getMailItemList());

		mailDetailFragmentPagerAdapter.setHtmlMailInterFaceFlag(this.htmlMailInterFaceFlag);

		if ( mData.getNext() > 0 ) {
			mailDetailFragmentPagerAdapter.add(null);
		}
		mSearchCondition = (SearchCondition)intent.getSerializableExtra(SEARCH_CONDITION_KEY);
		mailDetailFragmentPagerAdapter.setSearchCondition(mSearchCondition);
		
		
		// Registered before setAdapter so the first layout of the new pages triggers
		// onGlobalLayout.
		mdfViewPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
		
		mdfViewPager.setAdapter(mailDetailFragmentPagerAdapter);
		mdfViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position) {
				mIndex = position;
				
				// The first selection after the initial positioning is skipped.
				if ( (mSkipCancel & FRAGMENT_SKIP_NOTREADY ) == FRAGMENT_SKIP_NOTREADY
						&& (mSkipCancel & FRAGMENT_SKIP_READY) != FRAGMENT_SKIP_READY ){
					mSkipCancel |= FRAGMENT_SKIP_READY;
					return;
				}
				mSkipCancel = FRAGMENT_SKIP_NONE;

				// The trailing placeholder loads the next page and the leading one the previous
				// page; a real mail cancels any pending body fetch, becomes the target and
				// refreshes the neighbouring headers and the menu.
				if ( position == mailDetailFragmentPagerAdapter.getCount() - 1 && mData.getNext() > 0 ) {
					show(SHOW_NEXT, position);
				}
				else if ( mData.getPrev() > 0 && position == 0 ) {
					show(SHOW_PREVIOUS, position);
				} 
				else {
					cancelGetBody();
					mTargetItem = mData.getMailItemList().get(getMailItemIndex(position));
					onCreateFragment(mTargetItem);
					setHeaderView();
					prepareMenuActionSheet();
				}
			}
		});
	}
	
	/**
	 * Refreshes the headers of the pages either side of mIndex, skipping any neighbour for which
	 * no fragment is found.
	 */
	public void setHeaderView(){
		MailDetailFragment fragment = (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, mIndex - 1);
		if (fragment != null){
			fragment.setHeaderView();
		}
		fragment = (MailDetailFragment) mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, mIndex + 1);
		if (fragment != null){
			fragment.setHeaderView();
		}
	}
	
	/**
	 * Three slots: mail actions, delete and new; the delete slot stays null when canDelete() is
	 * false, and the items are added while the toolbar is disabled.
	 */
	protected void setToolbarItem() {
		long ts = PerformanceTimer.start();

		ToolbarItem[] items = new ToolbarItem[3];

		items[0] = new ToolbarItem("mailAction", this.getResources().getDrawable(DrawableIds.toolbar_ic_mail));
		items[0].setActionListener(new MailDetailActionSheetListener(this));

		if (this.canDelete()) {
			items[1] = new ToolbarItem("Delete", this.getResources().getDrawable(DrawableIds.toolbar_ic_delete));
			items[1].setActionListener(new MailDetailDeleteListener(this));
		}
		else {
			items[1] = null;
		}

		items[2] = new ToolbarItem("New", this.getResources().getDrawable(DrawableIds.toolbar_ic_new));
		items[2].setActionListener(new MailDetailEditListener(this));

		disableToolbar();
		addToolbarItems(items);
		enableToolbar();

		PerformanceTimer.end(ts);
	}
	
	/**
	 * Starts loading the adjacent page and scrolls back one step off the placeholder onto the last
	 * real mail, except when isGalaho() is true; a running request first puts that mail's page
	 * into its cancel state.
	 */
	public void show(int direct, int index) {

		if ( direct == MailDetailActivity.SHOW_NEXT ) {
			if ( getOnNetAccess() ) {
				((MailDetailFragment)mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, index - 1)).setCancelState();
			}
			doPaging(MailDetailActivity.SHOW_NEXT);
			if ( !isGalaho() ) {
				mdfViewPager.setCurrentItem(index - 1);
			}
		}
		else {
			if ( getOnNetAccess() ) {
				((MailDetailFragment)mailDetailFragmentPagerAdapter.findFragmentByPosition(mdfViewPager, index + 1)).setCancelState();
			}
			doPaging(MailDetailActivity.SHOW_PREVIOUS);
			if ( !isGalaho() ) {
				mdfViewPager.setCurrentItem(index + 1);
			}
		}
	}

    /**
     * Runs each request against the matching service call and passes unknown codes to the base
     * class; it returns null when the service or API instance is missing or the call-history
     * request has the wrong type.
     */
    @Override
	public ServerResponse doNetAccess(int async, ServerRequest data ) throws ApplicationException {
    	ServerResponse res = null;
    	
    	switch( MessageCodes.getNetInterfaceId( async ) ) {
    	
    	
    	case CallHistoryHelper.SAVE_CALLHISTORY:
			if ( data instanceof CallHistoryRequest ) {
				
				CallHistoryApi api = (CallHistoryApi) getDataAccessInstance(CallHistoryApi.class);
				
				if ( api != null ) {
					res =  api.saveCallHistory((CallHistoryRequest) data);
				}
			}
    		break;
    		case MessageCodes.MAIL_GET_MAIL_BODY:
				res = getMailMulti((MailListRequest) data);
				break;
    		case MessageCodes.MAIL_GET_MAIL:
				res = getMail((MailRequest2) data);
    			break;
    		case MessageCodes.MAIL_GET_RECV_MAIL:
				res = getMailList((MailRequest3) data);
    			break;
    		case MessageCodes.MAIL_SEARCH_MAIL:
				res = searchMail((MailRequest3) data);
    			break;
        	case MessageCodes.MAIL_DELETE_MAIL:
				res = deleteMail((MailRequest3) data);
    			break;

    		default :
    			res = super.doNetAccess(async, data );
    			break;
    	}
    	
    	return res;
    }
    
    /**
     * Fetches the full target mail and records mode so that postNetAccess opens the editor when
     * the mail arrives.
     */
    protected void doReplyMail( MailAction mode ) {
    	
    	mMailMode = mode;
    	
    	
    	MailMessage item = mTargetItem;
		int providerNo = item.getProviderNo();
		String folderId = item.getFolderId();
		FolderType menuId = mData.getMenuId();
		MailType mailType = item.getMailType();
		String messageId = item.getMessageId();
        MailRequest2 request = new MailRequest2(getSessionId(), providerNo, folderId,
                menuId, mailType, messageId, -1);


        if ( checkMailTimeZone() ) {
        	request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        String dialogMessage = null;
        if ( menuId == FolderType.PUBLIC ) {
            dialogMessage = getString(StringIds2.NetDialog_GetItem);
        } else {
            dialogMessage = getString(StringIds2.NetDialog_GetMail);
        }

        // The dialog is shown even when no request is started because another one is already
        // running.
        showNetDialog(dialogMessage);

        if ( !this.getOnNetAccess() ) {
			startNetAccess(MessageCodes.MAIL_GET_MAIL, request);
		}
    
    }

    
    /**
     * Cancels a pending body fetch, records direct in mShowMode, and requests the previous or next
     * page, repeating the search when the list came from a search.
     */
    private void doPaging(int direct ) {
		this.cancelGetBody();
    	int nPageNo;
    	
    	
        if ( direct == MailDetailActivity.SHOW_PREVIOUS ) {
        	nPageNo = mData.getPrev(); 
        } else {
        	nPageNo = mData.getNext();
        }
        
        mShowMode = direct;
        


		switch ( mSearchCondition.getSearchMode() ) {
			case SearchCondition.MODE_DETAIL_SEARCH:
			case SearchCondition.MODE_SIMPLE_SEARCH:
				doSearchMail(nPageNo);
				break;
			default: 
	            doGetMailList(nPageNo);
				break;
        }

    }

    /**
     * Sends nothing when the search condition is empty, so no dialog appears and mShowMode keeps
     * the value set by doPaging.
     */
    private void doSearchMail(int requestPage) {
        String folderId       = mData.getFolderId();
        int    providerNo     = mData.getProviderNo();
        FolderType    menuId         = mData.getMenuId();
        
        
        if (!mSearchCondition.isConditionEmpty()) {
            MailRequest3 request = new MailRequest3(getSessionId(), providerNo, menuId,
                    folderId, requestPage);
            
			request.setFromAddr(mSearchCondition.getSearchFromAddr());
            request.setToAddr(mSearchCondition.getSearchToAddr());
            request.setSubject(mSearchCondition.getSearchSubject());
            request.setBody(mSearchCondition.getSearchBody());
            request.setFromDate(mSearchCondition.getSearchFromDate());
            request.setToDate(mSearchCondition.getSearchToDate());

            if ( checkMailTimeZone() ) {
            	request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }

            
            // Simple search has one progress text; detail search uses separate texts for the
            // public folder and other folders.
            String dialogMessage = mSearchCondition.getSearchMode() == SearchCondition.MODE_SIMPLE_SEARCH ?
            			getResources().getString(StringIds2.NetDialog_SearchMail) :
            				menuId == FolderType.PUBLIC
            				? getString(StringIds2.NetDialog_SearchItemDetail)
            				: getString(StringIds2.NetDialog_SerchMailDetail);

            showNetDialog(dialogMessage);
            startNetAccess(MessageCodes.MAIL_SEARCH_MAIL, request);
        }
    }
    
    /**
     * Returns the list index of the current page to the caller.
     */
    private void setResultIntent(){
		Intent intent = new Intent();
		
		intent.putExtra(CURRENT_INDEX_KEY   , getMailItemIndex(mIndex));
		
		setResult(RESULT_OK, intent);
    }

    /**
     * Returns null on placeholder pages, whose list index is -1 or equal to the list size.
     */
    public String getDisplayedMessageId() {
    	String messageId = null;
    	int index = getMailItemIndex(mIndex);
    	if ( mData.getMailItemList().size() > index && index >= 0 ) {
    		messageId = mData.getMailItemList().get(index).getMessageId();
    	}
    	return messageId;
    }
    
    /**
     * Returns the index just before the first StatusMail in the adapter: for [A, B, StatusMail]
     * the loop stops at 2 and 1 is returned; with no StatusMail it returns the last index, and for
     * an empty list 0.
     */
    public int getMailIndex() {
    	List<MailMessage> list = mailDetailFragmentPagerAdapter.getAll();
    	int index = 0;
    	for ( ; index < list.size(); ++index ) {
    		if ( list.get(index) instanceof StatusMail)
    		{
    			break;
    		}
    	}
    	return index > 0 ? index - 1 : 0;
    }
    
    public List<MailMessage> getMailList() {
    	return mData.getMailItemList();
    }
    
    /**
     * The "Draft.do" list uses the MailService2 data access instance; every other URL goes through
     * getMailService.
     */
    public MailService getMailServiceWithDraft(String url) {
    	if ( url.equals("Draft.do") ) {
    		return (MailService) getDataAccessInstance(MailService2.class);
    	}
    	else {
    		return getMailService(url);
    	}
    }
    /**
     * Only list paging uses the draft-aware lookup; a missing service yields null instead of an
     * exception.
     */
    private MailListResponse getMailList(MailRequest3 request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        long startTime = PerformanceTimer.start();
        MailService api = getMailServiceWithDraft(mData.getUrl());
        MailListResponse item = api != null ? api.getRecvMail(request) : null;
        PerformanceTimer.end(startTime);
        return item;
    }
    
    private MailPageResponse getMail(MailRequest2 request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        MailService api = getMailService(mData.getUrl());
        return api != null ? api.getMail(request) : null;
    }
    
    private MailListResponse getMailMulti(MailListRequest request)
        throws ClientException, ServiceUnavailableException,
        ResponseException {
        	PerformanceTimer.start();
            MailService api = getMailService(mData.getUrl());
            return api != null ? api.getMailMulti(request) : null;
    }
    
    private MailListResponse deleteMail(MailRequest3 request) 
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        MailService api = getMailService(mData.getUrl());
        return api != null ? api.deleteMail(request) : null;
    }

    private MailListResponse searchMail(MailRequest3 request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        MailService api = getMailService(mData.getUrl());
        return api != null ? api.searchMail(request) : null;
    }

	/**
	 * Handed to each displayed fragment in onCreateFragment so the fragment can call back into
	 * this activity.
	 */
	public MailFragmentCallback mListener = new MailDetailFragmentCallback(this);
}
