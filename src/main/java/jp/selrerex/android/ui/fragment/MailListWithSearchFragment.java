/*
 * Shows one page of a mail folder as a list with a simple-search bar, a previous-page header row,
 * a next-page footer row and toolbar actions, and sends all server work through the base
 * fragment's net-access mechanism. Each do* method builds a request, shows a progress dialog and
 * calls startNetAccess with a message code. doNetAccess later maps that code to a service chosen
 * by the current list's URL, and postNetAccess, postNetAccessError or postNetCanceled applies the
 * outcome to the adapter, toolbar and paging rows. The current page (mData) and search state
 * (mSearchCondition) are mirrored in the global objects "MailList" and "MailSearchCondition";
 * other screens read these, and they are the point the search state returns to when a request
 * fails or finds nothing. onCreate registers the message codes and loads mData, onCreateView
 * builds the views, onActivityCreated wires the listeners or finishes the activity when there is
 * no list, and onResume starts the polling tasks.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.config.AppConstants;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.queue.MailListTaskQueue;
import jp.selrerex.android.ui.queue.PagingSettings;
import jp.selrerex.android.ui.queue.ServiceRegistry;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.MailListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.TapGestureListener;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MailRequest2;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MailService2;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneUtil;

public class MailListWithSearchFragment extends BaseFragment implements NetAccessCallback
{
    /**
     * Container of the simple-search bar; internal_onActivityCreated hides it when the folder
     * cannot be searched.
     */
    protected ViewGroup mSimpleSearch;
    /**
     * Header row for the previous page and footer row for the next page; setPrevNext shows or
     * hides each one from mData's prev and next numbers.
     */
    public ViewGroup mPrevContainer;
    public ViewGroup mNextContainer;
    /**
     * Prefix loaded from a string resource in internal_onCreate; isSkipMail compares sender
     * addresses against it.
     */
    protected String mSkipMailKey;

    public ListView mListView;
    public MailListAdapter mAdapter;
    /**
     * Current search state. Restores and failures replace it with a copy of the global
     * "MailSearchCondition", so any other holder of the old reference stops seeing later changes.
     */
    public SearchCondition mSearchCondition = new SearchCondition();

    protected EditText mSimpleSearchText;
    protected Button mSimpleSearchBtn;

    /**
     * Page currently shown. A null value makes onActivityCreated finish the activity, and most do*
     * methods read it without a null check.
     */
    public MailListResponse mData;

    /**
     * Values for doPaging's mode; any value other than MODE_PREV is treated as the next page.
     */
    public static final int MODE_PREV = 0;
    public static final int MODE_NEXT = 1;

    /**
     * Request codes that onActivityResult branches on; RESULT_FOR_NEWMAIL and RESULT_FOR_DRAFT
     * share one branch.
     */
    public static final int RESULT_FOR_DELETE = 10;
    public static final int RESULT_FOR_SEARCH = 20;
    public static final int RESULT_FOR_DETAIL = 30;

    public static final int RESULT_FOR_DRAFT = 100;
    public static final int RESULT_FOR_NEWMAIL = 110;

    public static final int RESULT_FOR_RELOGIN = 120;

    /**
     * Intent extra keys read in onDataRequest; NO_SELECT marks that no row is remembered.
     */
    public static final String SELECT_ITEM_POS = "SelectItemPos";
    public static final String NEW_LIST_KEY = "OpenNew";
    public static final int NO_SELECT = -1;

    /**
     * Detects single taps in onTouchEvent so that the search field can give up focus.
     */
    protected GestureDetector mTapDetector;
    /**
     * Data index (header rows not counted) of the row being opened. postNetAccess writes the
     * fetched item back at this index for MAIL_GET_MAIL and MAIL_GET_MAIL_BODY, so it must still
     * point at the same row when the reply arrives.
     */
    protected int mCurrentListPos = NO_SELECT;

    /**
     * Taken from the starting intent; when true, setToolbarItem keeps the bulk-action button even
     * in folders where deleting is off.
     */
    protected boolean enableSetReadFlag = false;

	/**
	 * Set to true just before a search the user starts; postNetAccess shows the result-count alert
	 * only while it is true and then clears it, and the error and cancel paths clear it as well.
	 */
	public boolean mNewAction = false;

	/**
	 * Host callback, null-checked at every use; it receives list-position updates, the
	 * selected-item intent and finish requests.
	 */
	public MailListCallback mInterface = null;

    public MailListWithSearchFragment() { }

    public int getCurrentListPos() {
        return mCurrentListPos;
    }
	
	/**
	 * Forwards to the adapter, and does nothing before onCreateView has created one.
	 */
	public void setReadState() {
		if (mAdapter != null) {
			mAdapter.setReadState();
		}
	}
	
	/**
	 * Created the first time executeTask runs, from the activity and the application's data-access
	 * controller, and reused after that.
	 */
	protected MailListTaskQueue queue = null;
	protected void executeTask(){
		long s = PerformanceTimer.start();
		if (queue == null) {
			queue = MailListTaskQueue.createTaskQueue(
					this.getActivity(), 
					((SelrerexApplication)getActivity().getApplication()).getDataAccessController());
		}
		// initilizeCreateTasks receives the current page and adapter and returns a count; tasks
		// run only when it is positive, so a page with nothing to poll starts nothing.
		if (queue.initilizeCreateTasks(mData, mAdapter) > 0) {
			queue.executeTask(AppConstants.AsyncTaskExecuteMode());
		}
		PerformanceTimer.end(s);
	}
	
	/**
	 * True only when a condition object exists and is not empty.
	 */
	public boolean existSearchCondition(){
		long s = PerformanceTimer.start();
		if (mSearchCondition != null){
			if (!mSearchCondition.isConditionEmpty()){
				return true;
			}
		}
		else {
			PerformanceTimer.end(s);
		}
		
		return false;
	}
	
	public SearchCondition getSearchCondition() {
		return mSearchCondition;
	}
	
	public void setMailListInterface(MailListCallback mInterface) {
		this.mInterface = mInterface;
	}
	
	/**
	 * Starts from true and turns false unless the folder is MAIL, SENT, DRAFT, SERVICEDRAFT or
	 * TRASH, and also turns false while a simple or detail search is shown. With no mData it
	 * returns true. Example: TRASH in list mode gives true; the same folder after a simple search
	 * gives false.
	 */
	final boolean canDelete(FolderType mode) {
		
		boolean result = true;
		
		long s = PerformanceTimer.start();
		
		if (mData != null) {
			switch (mData.getMenuId()) {
			case MAIL:
			case SENT:
			case DRAFT:
			case SERVICEDRAFT:
			case TRASH:
				break;
			default:
				result = false;
			}
			
			// 検索では選択できないようにする (10: 簡単検索, 20: 詳細検索)
			int searchMode = mSearchCondition.getSearchMode();
			if (searchMode == SearchCondition.MODE_SIMPLE_SEARCH || 
					searchMode == SearchCondition.MODE_DETAIL_SEARCH) {
				result = false;
			}
			PerformanceTimer.end(s);
		}
	
		return result;
	}
	
	/**
	 * False for the "Svgt.do", "Draft.do" and "Pop.do" URLs and true otherwise, including when
	 * mData is null; this controls both the search toolbar button and the simple-search bar.
	 */
	protected boolean canSearch() {
		long s = PerformanceTimer.start();
		if (mData != null) {
			String url = mData.getUrl();
			if ("Svgt.do".toString().equals(url)) {
				return false;
			}else if ("Draft.do".toString().equals(url)) {
				return false;
			}else if ("Pop.do".toString().equals(url)) {
				return false;
			}
		}
		PerformanceTimer.end(s);
		return true;
	}
	
	/**
	 * Converts a ListView position to a data index by subtracting the header rows. With the single
	 * previous-page header, position 3 becomes index 2.
	 */
	protected int getPosition(ListView listview, int pos) {
		return pos - listview.getHeaderViewsCount();
	}
	
	/**
	 * The prev and next values are page numbers that doPaging passes on, and zero means that page
	 * does not exist. The containers must already be built by setupListView.
	 */
	protected void setPrevNext() {
		
		long s = PerformanceTimer.start();
		
		if (mData == null) {
			mPrevContainer.setVisibility(View.GONE);
			mNextContainer.setVisibility(View.GONE);
		} else {
			if (mData.getPrev() != 0) {
				mPrevContainer.setVisibility(View.VISIBLE);
			} else {
				mPrevContainer.setVisibility(View.GONE);
			}
			
			if (mData.getNext() != 0) {
				mNextContainer.setVisibility(View.VISIBLE);
			} else {
				mNextContainer.setVisibility(View.GONE);
			}
			PerformanceTimer.end(s);
		}
	}
	
	/**
	 * i is a data index. It highlights row i in the adapter and, when needed, scrolls the list so
	 * that the row is shown, then reports i to the host.
	 */
	public void setListPos(int i) {
		
		long s = PerformanceTimer.start();
		
		final int headerCount = mListView.getHeaderViewsCount();
		mAdapter.setChoiceDetailMail(i);
		int start = mListView.getFirstVisiblePosition();
		int end = mListView.getLastVisiblePosition();
		
		// Scrolls only when i is 0 or is not strictly between the first and last visible
		// positions; setSelection adds the header count, so i=5 with one header selects list
		// position 6.
		if (i == 0 || 
				start >= i || i >= end) {
			mListView.setSelection(i + headerCount);
		}	
		if (mInterface != null) {
	    	mInterface.updateListPos(i);
	    }
		PerformanceTimer.end(s);
		
	}
	
	/**
	 * Builds an empty adapter with FolderType.UNKNOWN when there is no page. internal_onCreateView
	 * calls this before it re-reads mData from the globals, so this uses the value loaded in
	 * internal_onCreate.
	 */
	protected MailListAdapter createMailListAdapter() {
		
		long s = PerformanceTimer.start();
		
		MailListAdapter adapter;
        if (mData != null)
        	adapter = new MailListAdapter(getActivity(), mData.getMailItemList(),mData.getMenuId());
        else
        	adapter = new MailListAdapter(getActivity(), null,FolderType.UNKNOWN);
        PerformanceTimer.end(s);
        return adapter;
    }
	
	/**
	 * Returns a row-click listener bound to this fragment; internal_onActivityCreated installs it
	 * on the list.
	 */
	protected AdapterView.OnItemClickListener createMailListCreckListner() {
		PerformanceTimer.start();
    	return new MailListItemClickListener(this);
    }
	
	/**
	 * prevOrNext is the page number to fetch. The request copies the session, provider, folder and
	 * menu from the current page, and postNetAccess handles the reply under MAIL_GET_RECV_MAIL.
	 * mData must not be null.
	 */
	protected void doGetMail(final int prevOrNext) {
		
		long s = PerformanceTimer.start();
    	
    	final String sessId = getSessionId();
    	final String folderId = mData.getFolderId();
    	final int providerNo = mData.getProviderNo();
		final FolderType menuId = mData.getMenuId();
    	    	
    	final MailRequest3 mailReq = 
    		new MailRequest3(sessId, providerNo, menuId, folderId, prevOrNext);
    	
    	// Paging step size comes from the application's options for this provider.
    	PagingSettings.setStepByOption(((BaseActivity)getActivity()).getSelrerexApplication(), mailReq,providerNo);
    	
    	if (checkMailTimeZone()) {
    		mailReq.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
    	}
    	
    	// Public folders get their own progress text; every other folder uses the mail-list text.
    	if (menuId == FolderType.PUBLIC) {
    		showNetDialog(getString(StringIds2.NetDialog_GetMailList_PubFolder));
    	}
    	else {
    		showNetDialog(getString(StringIds2.NetDialog_GetMailList));
    	}
	
		startNetAccess(MessageCodes.MAIL_GET_RECV_MAIL, mailReq);
		PerformanceTimer.end(s);
	}
	
	/**
	 * Removes in place every item whose status is STATUS_NONE and returns the same list, so the
	 * list inside the response is changed too. The index does not move after a removal because the
	 * next item shifts into that slot: [A, x, x, B] removes at index 1 twice and then reaches B at
	 * index 1.
	 */
	private List setMailItem_RemoveDummy(List listMailItem) {
		int i = 0;
		while (i < listMailItem.size()) {
			MailMessage mailMessage = (MailMessage)listMailItem.get(i);
			int status = mailMessage.getMailStatus();
			// ダミーのメールを取り除く
			if (status == StatusMail.STATUS_NONE) {
				listMailItem.remove(i);
				continue;
			}
			i++;
		}
		return listMailItem;
	}
	
	/**
	 * Does nothing, with no dialog and no request, when the condition is empty. Otherwise it
	 * copies the from, to, subject, body and date filters into a paged request for page
	 * prevOrNext.
	 */
	protected void doSearchMail(final int prevOrNext) {	
		
		long s = PerformanceTimer.start();
		
    	String sessId = getSessionId();
    	String folderId = mData.getFolderId();
    	int providerNo = mData.getProviderNo();
		FolderType menuId = mData.getMenuId();
    	    	
    	if (!mSearchCondition.isConditionEmpty()) {
    		MailRequest3 mailReq = 
    			new MailRequest3(sessId, providerNo, menuId, folderId, prevOrNext);
    		
    		mailReq.setFromAddr(mSearchCondition.getSearchFromAddr());
        	mailReq.setToAddr(mSearchCondition.getSearchToAddr());
        	mailReq.setSubject(mSearchCondition.getSearchSubject()); 	
        	mailReq.setBody(mSearchCondition.getSearchBody());
        	
        	mailReq.setFromDate(mSearchCondition.getSearchFromDate());
        	mailReq.setToDate(mSearchCondition.getSearchToDate());
        	
        	if (checkMailTimeZone()) {
        		mailReq.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        	}
        	
        	// The progress text is chosen by search mode first and by whether the folder is public
        	// second.
        	if (mSearchCondition.getSearchMode() == SearchCondition.MODE_SIMPLE_SEARCH) {
        		showNetDialog(getString(StringIds2.NetDialog_SearchMail));
        	}
        	else if (menuId == FolderType.PUBLIC) {
        		showNetDialog(getString(StringIds2.NetDialog_SearchItemDetail));
        	}
        	else {
        		showNetDialog(getString(StringIds2.NetDialog_SerchMailDetail));
        	}
    		startNetAccess(MessageCodes.MAIL_SEARCH_MAIL, mailReq);
    		PerformanceTimer.end(s);
    	}
	}
	
	/**
	 * Folders other than DRAFT send one request carrying every message ID plus paging data, so the
	 * reply is the refreshed page. DRAFT sends only the first item's sequence number. listMailItem
	 * must not be empty.
	 */
	protected void doDeleteMail(List listMailItem) {
		
		long s = PerformanceTimer.start();
		
		boolean isMulti = mData.getMenuId() != FolderType.DRAFT;
		
		MailRequest3 mailReq;
		String sessId = getSessionId();
		if (isMulti) {
			String folderId = mData.getFolderId();
	    	int providerNo = mData.getProviderNo();
			FolderType menuId = mData.getMenuId();
			// Page number of the list being shown: prev is the page before it, so prev 2 asks for
			// page 3 again.
			int prevOrNext = mData.getPrev() + 1; // 表示中のリスト
			
			mailReq = 
				new MailRequest3(sessId, providerNo, menuId, folderId, prevOrNext);
			Iterator itr = listMailItem.iterator();
			while (itr.hasNext()) {
				MailMessage mailMessage = (MailMessage) itr.next();
				mailReq.addMessageId(mailMessage.getMessageId());
			}
			
			PagingSettings.setStepByOption(((BaseActivity)getActivity()).getSelrerexApplication(), mailReq, providerNo);
		}
		else {
			MailMessage mailMessage = (MailMessage) listMailItem.get(0);
			mailReq = new MailRequest3(sessId, mailMessage.getSeqNo());
		}
		
    	if (checkMailTimeZone()) {
    		mailReq.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
    	}
    	
    	showNetDialog(getString(StringIds2.NetDialog_DeleteMail));
    	
    	startNetAccess(MessageCodes.MAIL_DELETE_MAIL, mailReq);
		
		PerformanceTimer.end(s);
		
	}
	
	/**
	 * Wraps a single message in a one-element list and uses the list overload.
	 */
	protected void doDeleteMail(MailMessage mailMessage) {
		
		long s = PerformanceTimer.start();
		
		List listMailItem = new ArrayList(1);
		listMailItem.add(mailMessage);
		doDeleteMail(listMailItem);
		
		PerformanceTimer.end(s);
	}
	
	/**
	 * listPos is a data index. Provider and folder come from the message itself, while the menu
	 * comes from the page. mCurrentListPos is set before the request starts so that postNetAccess
	 * can put the reply back at that index.
	 */
	public void doGetMailDetail(int listPos) {
		
		long s = PerformanceTimer.start();
		
		MailMessage mailMessage = mData.getMailItemList().get(listPos);
		
		// メールの明細取得処理
		final int providerNo = mailMessage.getProviderNo();
		final String folderId = mailMessage.getFolderId();
		final FolderType menuId = mData.getMenuId();
		final MailType mailType = mailMessage.getMailType();
		final String id = mailMessage.getMessageId();
		
		final MailRequest2 mailReq = 
			new MailRequest2(getSessionId(), providerNo, folderId, menuId, mailType, id, -1);
		
    	if (checkMailTimeZone()) {
    		mailReq.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
    	}
		
		if (menuId == FolderType.PUBLIC) {
			showNetDialog(getResources().getString(StringIds2.NetDialog_GetItem));
		} else {
			showNetDialog(getResources().getString(StringIds2.NetDialog_GetMail));
		}
		mCurrentListPos = listPos;
		startNetAccess(MessageCodes.MAIL_GET_MAIL, mailReq);
		
		PerformanceTimer.end(s);
	}
	/**
	 * Status placeholder rows (StatusMail) are ignored. Other rows fetch their one message ID
	 * through getMailMulti, which asks for a text body, and the reply replaces the row at listPos.
	 */
	public void doGetMailBody(int listPos) {
		
		long s = PerformanceTimer.start();
		
		MailMessage mailMessage = mData.getMailItemList().get(listPos);
		if(  mailMessage instanceof StatusMail) {
			return; // NOP
		}
		
		List list = new ArrayList();
		list.add(mailMessage.getMessageId());
		
		final MailListRequest ir = new MailListRequest(getSessionId(), mData.getProviderNo(), 
				mData.getFolderId(), mData.getMenuId(), MailType.UNKNOWN, null);
		ir.setMessageIds(list);
		    	
		if (checkMailTimeZone()) {
    		ir.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
    	}

		showNetDialog(getResources().getString(StringIds2.NetDialog_GetMailList));
		mCurrentListPos = listPos;
		startNetAccess(MessageCodes.MAIL_GET_MAIL_BODY, ir);
		PerformanceTimer.end(s);
	
	}

	/**
	 * Shows the empty-list alert only when the page's total count is zero; its action is
	 * MailListExitAction.
	 */
	protected void resultNoMail() {
		if (mData.getTotalCount() == 0) {
			showAlert(getString(StringIds2.Alert_MailListTitle), 
					getString(StringIds2.Alert_MailListNoMail), 
					new MailListExitAction(this));
		}
	}
	
	/**
	 * Fetches page 1 through doGetMail; a successful reply then resets the search condition to
	 * list mode in postNetAccess.
	 */
	public void doReloadMail() {
		
		long s = PerformanceTimer.start();
		
		doGetMail(1);
		PerformanceTimer.end(s);
	}

	/**
	 * Takes the prev or next page number from the current page. While a search is shown it pages
	 * through the search results instead of the plain folder.
	 */
	public void doPaging(final int mode) { // mode = MODE_PREV or MODE_NEXT
		
		long s = PerformanceTimer.start();
		
		int prevOrNext = 0;
		if (mode == MODE_PREV) {
			prevOrNext = mData.getPrev();
		}
		else {
			prevOrNext = mData.getNext();
		}
		
		int searchMode = mSearchCondition.getSearchMode();
		
		switch(searchMode){
		case SearchCondition.MODE_SIMPLE_SEARCH:
		case SearchCondition.MODE_DETAIL_SEARCH:
			doSearchMail(prevOrNext);
			break;
		default:
			doGetMail(prevOrNext);
		}
		PerformanceTimer.end(s);
	}
	
	/**
	 * Returns true only when a search request was sent. Empty or blank input does nothing. Input
	 * that fails the length or character checks for the fromAddr rules shows an alert and moves
	 * focus back to the field. Valid text replaces the whole condition with a simple search on the
	 * sender address and asks for page 1.
	 */
	protected boolean doSearchAction() {
		
		long s = PerformanceTimer.start();
		
		boolean ret = false;
		String searchText = mSimpleSearchText.getText().toString().trim();
		
		if (!StringUtils.isEmpty(searchText)) {
			dismissInputMethodKey(mSimpleSearchText);
			
			if (!checkInputLength(ParamKey.fromAddr, searchText)) {
				showAlert(getInputLengthErrorTitle(), getInputLengthErrorMessage(ParamKey.fromAddr));
				mSimpleSearchText.requestFocus();
			}else if (!checkInputString(ParamKey.fromAddr, searchText)) {
				showAlert(getInputStringErrorTitle(), getInputStringErrorMessage(ParamKey.fromAddr));
				mSimpleSearchText.requestFocus();
			}else {
		
				mSearchCondition.resetCondition();
				mSearchCondition.setSearchMode(SearchCondition.MODE_SIMPLE_SEARCH);
		    	mSearchCondition.setSearchFromAddr(searchText);
		    	
		    	mNewAction = true;
		    	doSearchMail(1);
		    	
		    	ret = true;
		    	PerformanceTimer.end(s);
			}
		}
		
		return ret;
	}
	
	/**
	 * Hook that does nothing here; postNetAccess calls it after each reply.
	 */
	protected void doListViewRefresh() {}
	
	@Override
	public int getFragmentId() {
		long s = PerformanceTimer.start();
		PerformanceTimer.end(s);
		return MessageCodes.FRAGMENT_MAIL_LIST;
	}
	
	/**
	 * Layout inflated by internal_onCreateView.
	 */
	protected int getRootViewId() {
		long s = PerformanceTimer.start();
		PerformanceTimer.end(s);
		return LayoutIds.maillist_withsearch_fragment;
	}

	/**
	 * Header and footer rows are added before setAdapter, because older platform versions reject
	 * header views added after an adapter is set. Exactly one header is added, which is the offset
	 * used by getPosition and setListPos.
	 */
	protected void setupListView(View v, LayoutInflater inflater, ViewGroup container) {
		
		long s = PerformanceTimer.start();
		
		mListView = (ListView) v.findViewById(IdRes.MailList_ListView);
	
		//Scale選択
		Scale scale = this.getScaleLevel();
		//前ボタン作成
		mPrevContainer = (ViewGroup) inflater.inflate(LayoutIds.prev_next_button, mListView, false);
		((TextView)mPrevContainer.findViewById(IdRes.PrevNext_Btn)).setText(getString(StringIds2.MailList_Prev));
		UIScalableViewUtil.setScalableViewSize(mPrevContainer, scale);
		mListView.addHeaderView(mPrevContainer);
        
		// 次ボタン作成
		mNextContainer = (ViewGroup) inflater.inflate(LayoutIds.prev_next_button, mListView, false);
		((TextView)mNextContainer.findViewById(IdRes.PrevNext_Btn)).setText(getString(StringIds2.MailList_Next));
		UIScalableViewUtil.setScalableViewSize(mNextContainer, scale);
    	mListView.addFooterView(mNextContainer);
    	
    	// The padding footer is added with isSelectable false, so it cannot be clicked or
    	// selected.
    	mListView.addFooterView(new PaddingView(getActivity()), null, false);
		mListView.setAdapter(mAdapter);
		
		PerformanceTimer.end(s);
	}
	
	protected View internal_onCreateView(LayoutInflater inflater, ViewGroup container) {
		
		long s = PerformanceTimer.start();
		
		final View v = inflater.inflate(getRootViewId(), container, false);
		mAdapter = createMailListAdapter();
		// The global value is turned into text and parsed as a Boolean, so only "true" (in any
		// letter case) enables the feature; a missing value disables it.
		if (getGlobalObject("enableSetReadUnread") != null) {
			boolean enableSetReadUnread = 
				Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString()).booleanValue();
			mAdapter.setRead(enableSetReadUnread);
		} else {
			mAdapter.setRead(false);
		}
		//Scale設定
	    mAdapter.setScaleLevel(getScaleLevel());
		mTapDetector = new GestureDetector(new TapGestureListener());
		setupListView(v, inflater, container);
		
		mSimpleSearch = (ViewGroup) v.findViewById(IdRes.MailList_Search);
		
		// Re-reads the page after the adapter was built, so it replaces the value loaded in
		// internal_onCreate.
		mData = (MailListResponse)this.getGlobalObject("MailList");
		
		PerformanceTimer.end(s);
		
		return v;
	}
	
	/**
	 * Reads the remembered row and the read-flag option from the intent and clears the search
	 * condition.
	 */
	public void onDataRequest(Intent request) {
		
		long s = PerformanceTimer.start();
		
		mCurrentListPos = request.getIntExtra(SELECT_ITEM_POS, NO_SELECT);
		enableSetReadFlag = request.getBooleanExtra("enableSetReadFlag", false);
		mAdapter.setChoiceDetailMail(mCurrentListPos);
		SearchCondition sc;
		mSearchCondition.resetCondition();
		// NEW_LIST_KEY defaults to true, so the saved condition is restored only when the intent
		// explicitly says false.
		if (!request.getBooleanExtra(NEW_LIST_KEY, true)) {
			sc = (SearchCondition)this.getGlobalObject("MailSearchCondition");
			if (sc != null) {
			   mSearchCondition = (SearchCondition) sc.copy();
			}
		}
		
		PerformanceTimer.end(s);
	}
	
	/**
	 * The service class comes from ServiceRegistry for the page's URL; the result is null when no
	 * class is found or the instance is not a MailService.
	 */
	private MailPageResponse getMail(MailRequest2 req) throws ClientException, ServiceUnavailableException, ResponseException {
		long s = PerformanceTimer.start();
		MailPageResponse resp = null;
		// メールの明細読込み処理
		MailService mailService = getMailService(ServiceRegistry.getSupportedMailMultiProtocolWithAction(mData.getUrl())); 
		resp = mailService == null ? null : mailService.getMail(req);
		PerformanceTimer.end(s);
		return resp;
	}
	
	private MailListResponse getMailMulti(MailListRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		long s = PerformanceTimer.start();
		MailListResponse resp = null;
		// メール情報要求(複数件)処理
		MailService mailService = getMailService(ServiceRegistry.getSupportedMailMultiProtocolWithAction(mData.getUrl())); 
		req.setBodyFormat("text");
		resp = mailService == null ? null : mailService.getMailMulti(req);
		PerformanceTimer.end(s);
		return resp;
	}
	
	/**
	 * Picks the service by exact URL match across six URLs; any other URL returns null.
	 */
	private MailListResponse getMailList(MailRequest3 req) throws ClientException, ServiceUnavailableException, ResponseException {
		long s = PerformanceTimer.start();
		MailListResponse resp = null;
		//	データ取得
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			PopService servRef = (PopService) getDataAccessInstance(PopService.class);
			resp = servRef.getRecvMail(req);
		}
		else if (url.equals("Exchange.do")) {
			ExchangeService servRef = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			resp = servRef.getRecvMail(req);
		}
		else if (url.equals("Imap.do")) {
			ImapActions servRef = (ImapActions) getDataAccessInstance(ImapActions.class);
			resp = servRef.getRecvMail(req);
		}
		else if (url.equals("Notes.do")) {
			NotesService servRef = (NotesService) getDataAccessInstance(NotesService.class);
			resp = servRef.getRecvMail(req);
		}
		else if (url.equals("Draft.do")) {
			MailService2 servRef = (MailService2) getDataAccessInstance(MailService2.class);
			resp = servRef.getRecvMail(req);
		}
		else if (url.equals("Svgt.do")) {
			MailApiSettings servRef = (MailApiSettings)getDataAccessInstance(MailApiSettings.class);
			resp = servRef.getRecvMail(req);
		}
		PerformanceTimer.end(s);
		return resp;

	}
	/**
	 * Uses the same six-way URL dispatch as getMailList.
	 */
	private MailListResponse deleteMail(MailRequest3 req) throws ClientException, ServiceUnavailableException, ResponseException {
		long s = PerformanceTimer.start();
		MailListResponse resp = null;
		
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			PopService servRef = (PopService) getDataAccessInstance(PopService.class);
			resp = servRef.deleteMail(req);
		}
		else if (url.equals("Exchange.do")) {
			ExchangeService servRef = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			resp = servRef.deleteMail(req);
		}
		else if (url.equals("Imap.do")) {
			ImapActions servRef = (ImapActions) getDataAccessInstance(ImapActions.class);
			resp = servRef.deleteMail(req);
		}
		else if (url.equals("Notes.do")) {
			NotesService servRef = (NotesService) getDataAccessInstance(NotesService.class);
			resp = servRef.deleteMail(req);
		}
		else if (url.equals("Draft.do")) {
			MailService2 servRef = (MailService2) getDataAccessInstance(MailService2.class);
			resp = servRef.deleteMail(req);
		}
		else if (url.equals("Svgt.do")) {
			MailApiSettings servRef = (MailApiSettings)getDataAccessInstance(MailApiSettings.class);
			resp = servRef.deleteMail(req);
		}
		
		PerformanceTimer.end(s);
		return resp;

	}
	/**
	 * Dispatches only five URLs: "Draft.do" returns null here.
	 */
	private MailListResponse searchMail(MailRequest3 req) throws ClientException, ServiceUnavailableException, ResponseException {
		long s = PerformanceTimer.start();
		MailListResponse resp = null;
		String url = mData.getUrl();
		if (url.equals("Pop.do")) {
			PopService servRef = (PopService) getDataAccessInstance(PopService.class);
			resp = servRef.searchMail(req);
		}
		else if (url.equals("Exchange.do")) {
			ExchangeService servRef = (ExchangeService) getDataAccessInstance(ExchangeService.class);
			resp = servRef.searchMail(req);
		}
		else if (url.equals("Imap.do")) {
			ImapActions servRef = (ImapActions) getDataAccessInstance(ImapActions.class);
			resp = servRef.searchMail(req);
		}
		else if (url.equals("Notes.do")) {
			NotesService servRef = (NotesService) getDataAccessInstance(NotesService.class);
			resp = servRef.searchMail(req);
		}
		else if (url.equals("Svgt.do")) {
			MailApiSettings servRef = (MailApiSettings)getDataAccessInstance(MailApiSettings.class);
			resp = servRef.searchMail(req);
		}
		PerformanceTimer.end(s);
		return resp;

	}

	/**
	 * Returns null when cls is null, when no instance is available, or when the instance is not a
	 * MailService.
	 */
	private MailService getMailService(Class cls) {
		long s = PerformanceTimer.start();
		Object mailword = null;
		MailService re = null;
		if (cls != null) {
			mailword = getDataAccessInstance(cls);
			if (mailword != null) {
				if (mailword instanceof MailService) {
					re = (MailService)mailword;
				}
			}
		}
		PerformanceTimer.end(s);
		return re;
	}
	
	/**
	 * Registers this fragment as the handler for five message codes, so the base class sends their
	 * doNetAccess and post callbacks here. A copy of the current condition is stored globally as
	 * the starting point for later rollbacks.
	 */
	protected void internal_onCreate() {
		
		long s = PerformanceTimer.start();
		
    	//現在のNetAccessIdリストと自クラスの対応づけ
    	addNetAccess(MessageCodes.MAIL_GET_RECV_MAIL, this);
    	addNetAccess(MessageCodes.MAIL_SEARCH_MAIL, this);
    	addNetAccess(MessageCodes.MAIL_DELETE_MAIL, this);
    	addNetAccess(MessageCodes.MAIL_GET_MAIL, this);
		addNetAccess(MessageCodes.MAIL_GET_MAIL_BODY, this);

		mSkipMailKey = getString(StringIds2.MailList_SkipMailKey);
		
		SearchCondition c = (SearchCondition)mSearchCondition.copy();  
		setGlobalObject("MailSearchCondition", c);
		
		mData = (MailListResponse) this.getGlobalObject("MailList");
		PerformanceTimer.end(s);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		long s = PerformanceTimer.start();
    	internal_onCreate();
    	PerformanceTimer.end(s);
    }
    
	/**
	 * With no list data there is nothing to show, so the hosting activity is finished instead of
	 * wiring the views.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		long s = PerformanceTimer.start();
		super.onActivityCreated(savedInstanceState);
		if (mData != null) {
			internal_onActivityCreated();
		} else {
			getActivity().finish();
		}
		PerformanceTimer.end(s);
	}
    
	/**
	 * True only for the DRAFT menu id; a null response gives false.
	 */
	protected boolean isMocoDBDraft(ServerResponse resp){
		boolean sameMenuId = false;
		long s = PerformanceTimer.start();
		if (resp != null){
			FolderType menuId = resp.getMenuId();
			if (menuId == FolderType.DRAFT) {
				sameMenuId = true;
			}else {
				PerformanceTimer.end(s);
			}
		}
		
	    return sameMenuId;		
	}
	
	/**
	 * True only for the SERVICEDRAFT menu id; a null response gives false.
	 */
	final boolean isServiceDraft(ServerResponse resp){
		boolean sameMenuId = false;
		long s = PerformanceTimer.start();
		if (resp != null){
			FolderType menuId = resp.getMenuId();
			if (menuId == FolderType.SERVICEDRAFT) {
				sameMenuId = true;
			}else {
				PerformanceTimer.end(s);
			}
		}
		
	    return sameMenuId;		
	}
	
	/**
	 * True for a null response, a null menu id or FolderType.UNKNOWN.
	 */
	protected boolean isNoMenuId(ServerResponse resp){
		boolean isNoMenuId = true;
		long s = PerformanceTimer.start();
		if (resp != null){
			FolderType menuId = resp.getMenuId();
			if (menuId != null && menuId != FolderType.UNKNOWN){
				PerformanceTimer.end(s);
				isNoMenuId = false;
			}
		}
		
		return isNoMenuId;
	}
	
	/**
	 * pos is a data index. Only MAIL folders on "Exchange.do" or "Notes.do" are checked, and a
	 * sender address starting with mSkipMailKey or with the fixed error text counts as a skipped
	 * mail.
	 */
	public boolean isSkipMail(int pos) {
		long s = PerformanceTimer.start();
		String url = mData.getUrl();
		if (mData.getMenuId() == FolderType.MAIL && (url.equals("Exchange.do") || url.equals("Notes.do"))) {
			String address = mData.getMailItemList().get(pos).getFromAddress().getAddress();
			if (address.startsWith(mSkipMailKey)
					|| address.startsWith("An error occurred by e-Mail Address acquisition")) {
				return true;
			}
		}
		PerformanceTimer.end(s);
		return false;
	}
	
    /**
     * The remembered position is read first because setListPos and the listeners below do not
     * change it. Row 0 is selected when nothing is remembered.
     */
    protected void internal_onActivityCreated() {
		
		long s = PerformanceTimer.start();
		
		int savedPosition = mCurrentListPos;
		
		mAdapter.setOnDeleteButtonListener(new MailDeleteListener(this));
		mAdapter.setOnReadButtonListener(new MailReadStateListener(this));
        mListView.setOnItemClickListener(createMailListCreckListner());
        
        GestureDetector gestureDetector = new GestureDetector(new FlingGestureListener());
        mListView.setOnTouchListener(new MailListTouchListener(this, gestureDetector));
        
        setPrevNext();
		
		mListView.requestFocus();
		
		if (savedPosition == NO_SELECT) {
			setListPos(0);
	    }
	    else { //List側のポジションを復元
	    	setListPos(savedPosition);
	    }	
		
		// 検索不可、送信済フォルダ、サービス下書きなら簡単検索ビューを無効にする
		boolean disableSearchView = true;
		if (canSearch()) {
			// By operator precedence this reads as (mData set and SENT) or SERVICEDRAFT, so the
			// bar is enabled only for searchable folders that are neither SENT nor SERVICEDRAFT.
			if (!(mData != null && mData.getMenuId() == FolderType.SENT ||
					mData.getMenuId()== FolderType.SERVICEDRAFT)) {
				disableSearchView = false;
			}			
		}
		
		if (disableSearchView) {
			mSimpleSearch.setVisibility(View.GONE);
		}
		else { 
	        mSimpleSearchText = (EditText)mSimpleSearch.findViewById(IdRes.Search_Input);
	        mSimpleSearchText.setHint(StringIds2.MailList_SimpleSearchHint);
			// Email-address input type, because the simple search matches the sender address.
			mSimpleSearchText.setRawInputType(InputType.TYPE_CLASS_TEXT|
					InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);	
	        mSimpleSearchText.setOnFocusChangeListener(handleToolbarListener());
			mSimpleSearchText.setOnClickListener(new MailListFocusClickListener(this));
	        mSimpleSearchText.setOnEditorActionListener(new MailSearchEditorActionListener(this));
	        
	        mSimpleSearchBtn = (Button)mSimpleSearch.findViewById(IdRes.Search_Btn);
	        mSimpleSearchBtn.setOnClickListener(new MailSearchClickListener(this));
			
	    }
			
		// Builds the action sheet and the toolbar, then hands mData to existPollingResponse.
		prepareMenuActionSheet();
		setToolbarItem(true, true, true);
		
		existPollingResponse(mData);
		
		PerformanceTimer.end(s);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = internal_onCreateView(inflater, container);
        
        return v;
    }
    
    /**
     * When the shown page has no mails, saves it globally and goes back through an intent to the
     * dispatched mail-list activity, marked as a new list with the read flag off.
     */
    @Override
    public void onPause() {
    	super.onPause();
    	if (mData != null && mData.getMailItemList().size() == 0) {
    		setGlobalObject("MailList", mData);
    		SelrerexApplication application = (SelrerexApplication) getActivity().getApplication();
    		Intent intent = new Intent(getActivity(), application.dispatchActivity(DispatchActivityType.MAIL_LIST_ACTIVITY));
    		intent.putExtra(NEW_LIST_KEY, true);
    		intent.putExtra("enableSetReadFlag", false);
    		onBackPressed(intent);
    	}
    }
    
    /**
     * Reloads the page and the condition from the globals. The condition is copied so the global
     * stays unchanged. The UI is refreshed and row 0 selected only when a page exists.
     */
    @Override
    public void onRestoreInstance(Serializable storedObject) {
    	super.onRestoreInstance(storedObject);
    	long s = PerformanceTimer.start();
    	mData = (MailListResponse) this.getGlobalObject("MailList");
    	
    	SearchCondition sc = (SearchCondition)this.getGlobalObject("MailSearchCondition");
    	if (sc != null) {
		   mSearchCondition = (SearchCondition) sc.copy();
		}
		
		if (mData != null) {
			mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
			
			//Toolbarの状態を更新
			setToolbarItem(true, true, true);
			
			// PrevNextの状態を更新
			setPrevNext();
			
			// メール一覧先頭に選択状態を移動する
			setListPos(0);
			
		}
		PerformanceTimer.end(s);
	}
	
    /**
     * Stores a copy of the current condition so that later edits do not leak into the saved one.
     */
    @Override
    public Serializable onSaveInstance() {
    	long s = PerformanceTimer.start();
    	SearchCondition c = (SearchCondition)mSearchCondition.copy();    	
	    this.setGlobalObject("MailSearchCondition", c);
	    PerformanceTimer.end(s);
    	return super.onSaveInstance();
    }
    
    /**
     * Each request code reloads state that the child screen left in the globals; the base class
     * handler always runs at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	long s = PerformanceTimer.start();
    	if (requestCode == RESULT_FOR_DELETE) {
			if (resultCode == Activity.RESULT_OK) {
				String stat = data.getStringExtra("ResultAction");
				boolean refresh = false;
				boolean read = false;
				// A missing or unknown action leaves refresh and read both false, so it follows
				// the unread path below.
				if (stat != null && stat.equals("Delete")) {
					refresh = true;
				}else if (stat != null && stat.equals("SetRead")){
					read = true;
				}else if (stat != null && stat.equals("SetUnRead")){
					read = false;
				} 
				
				// 削除操作の場合リストを再取得
				if (refresh) {
					// After a delete, the list is fully refreshed from the global page and the
					// empty-list alert may appear.
					mData = (MailListResponse) this.getGlobalObject("MailList");
					mAdapter.setMailList(mData.getMailItemList());
					setToolbarItem(true, true, true);		
		    		if (mSimpleSearchBtn != null) {
			    		mSimpleSearchBtn.requestFocus();
			    	}
					setPrevNext();		
					setListPos(0);
					existPollingResponse(mData);
					resultNoMail();
				}else {
					// 既読、未読戻しの場合には、一覧のステータスの変更を行う
					mData = (MailListResponse) this.getGlobalObject("MailList");
					mAdapter.setMailList(mData.getMailItemList());
					
					// 入れ換え後、未読数を再計算して更新
					int unread = mData.getUnreadCount();
					// Negative unread counts are left unchanged. Example: unread 5 and
					// MODIFIEDCOUNT 2 gives 3 after SetRead and 7 after SetUnRead; a count of 7
					// with SetRead clamps to 0.
					if (unread >= 0) {
						int count = data.getIntExtra("MODIFIEDCOUNT", 0);
						if (read) {
							unread = unread - count;
							if (unread < 0) {
								unread = 0;
							}
							mData.setUnreadCount(unread);
						}else {
							mData.setUnreadCount(unread + count);
						}
					}
				}
			}
		}else if (requestCode == RESULT_FOR_SEARCH) {	
			if (resultCode == Activity.RESULT_OK) {
				
				// Empty strings are stored as null so that the condition treats them as unset; the
				// search then runs in detail mode from page 1 and shows the result-count alert.
				String v = data.getStringExtra("ResultFromAddr"); 
		    	if (StringUtils.isEmpty(v)) {
		    		mSearchCondition.setSearchFromAddr(null);
		    	}
		    	else {
		    		mSearchCondition.setSearchFromAddr(v);
		    	}
		    	
				v = data.getStringExtra("ResultToAddr"); 
		    	if (StringUtils.isEmpty(v)) {
		    		mSearchCondition.setSearchToAddr(null);
		    	}
		    	else {
		    		mSearchCondition.setSearchToAddr(v);
		    	}
		    	
				v = data.getStringExtra("ResultSubject"); 
		    	if (StringUtils.isEmpty(v)) {
		    		mSearchCondition.setSearchSubject(null);
		    	}
		    	else {
		    		mSearchCondition.setSearchSubject(v);
		    	}
		    	
				v = data.getStringExtra("ResultBody"); 
		    	if (StringUtils.isEmpty(v)) {
		    		mSearchCondition.setSearchBody(null);
		    	}
		    	else {
		    		mSearchCondition.setSearchBody(v);
		    	}
		    	
				// 日付 ----------------------------------
				Calendar fd = (Calendar) data.getSerializableExtra(" ResultFromDate");
		    	mSearchCondition.setSearchFromDate(fd);
				Calendar td = (Calendar) data.getSerializableExtra("ResultToDate");
		    	mSearchCondition.setSearchToDate(td);
		    	
		    	mSearchCondition.setSearchMode(SearchCondition.MODE_DETAIL_SEARCH);  

		    	mNewAction = true;
		    	doSearchMail(1);
			}
		}else if (requestCode == RESULT_FOR_DETAIL ) {
    		if (resultCode == Activity.RESULT_OK) {
    			// The detail screen may have changed the list, so the page is reloaded from the
    			// global object; readCntCheck lowers the unread count by exactly one.
    			mData = (MailListResponse) this.getGlobalObject("MailList");
    			int pos = data.getIntExtra("CurrentIndex", NO_SELECT);
				mAdapter.setMailList(mData.getMailItemList());
				if (data.getBooleanExtra("readCntCheck", false)) { //メール明細の既読数更新フラグがTrueなら更新
					int readCnt = mData.getUnreadCount();				
					mData.setUnreadCount(readCnt - 1);
				}
				
				//Toolbarの状態を更新
				setToolbarItem(true, true, true);		
				
				// PrevNextの状態を更新
				setPrevNext();
				
				if (pos >= 0) {
					setListPos(pos);
				}
				
				// 一覧を再取得する
				boolean isShowNextDetail = data.getBooleanExtra("RefreshList", false);
				// RefreshList reloads the current page (prev + 1). When that page holds only one
				// item, it moves to the previous page instead.
				if (isShowNextDetail) {
					if(mData.getMailItemList().size() > 1) {
						doGetMail(mData.getPrev() + 1);
					}else {
						// 一覧数が１件表示の場合は前頁を表示させる
						doPaging(MODE_PREV);
					}
				} else{  
					// 削除明細画面から戻った場合もメール件数が0件の場合はメッセージ
					resultNoMail();
				}
    		}
    	}
		else if ((requestCode == RESULT_FOR_NEWMAIL ||
				requestCode == RESULT_FOR_DRAFT)) {
			if (resultCode == Activity.RESULT_OK){
				// Only draft folders take the returned "DraftList"; other folders ignore this
				// result.
				if (mData.getMenuId() == FolderType.DRAFT ||
						mData.getMenuId() == FolderType.SERVICEDRAFT) {
					MailListResponse listResp = null;
					if (data != null) {
						listResp = (MailListResponse) data.getSerializableExtra("DraftList");
					}
					if (listResp != null) {
						// The DRAFT folder accepts a reply that has no menu id whatever its
						// provider; other folders need matching provider numbers. Example:
						// SERVICEDRAFT with provider 3 accepts a reply from provider 3, while
						// DRAFT rejects that same reply if it carries a menu id.
						boolean isMailCorrespond = mData.getProviderNo() == listResp.getProviderNo();
						boolean isMocoDbCorrespond = isMocoDBDraft(mData) && isNoMenuId(listResp);
						
						if (isMocoDBDraft(mData)) {
							isMailCorrespond = false;
						}
						
						isMailCorrespond = isMocoDbCorrespond || isMailCorrespond;
						if (isMailCorrespond) {
							// メニューID、フォルダID、URLを設定
							MailListResponse tmp = (MailListResponse) this.getGlobalObject("MailList");
							if (tmp != null) {
								// The reply takes its URL, menu and folder from the global page so
								// that later dispatch by URL keeps working.
								listResp.setUrl(tmp.getUrl());
								listResp.setMenuId(tmp.getMenuId());
								listResp.setFolderId(tmp.getFolderId());
							}
							
							mData =listResp;
							// グローバルオブジェクトに保存
							this.setGlobalObject("MailList", mData);
							
							mAdapter.setMailList(mData.getMailItemList());
							
							setPrevNext();
							
				           	// 検索条件をクリアする
				    		mSearchCondition.resetCondition();
				    		mSearchCondition.setSearchMode(SearchCondition.MODE_MAIL_LIST);  
				    	       	
				        	int selectedItem;
							// A non-empty list only reports row 0 to the host; an empty one also
							// refreshes the toolbar and paging rows and shows the empty-list
							// alert.
							if (mData.getMailItemList().size() > 0 ) {
								selectedItem = 0;
								if (mInterface != null) {
							        mInterface.updateListPos(selectedItem);
								}
							}
							else {
								//Toolbarの状態を更新
								setToolbarItem(true, true, true);		
					    		if (mSimpleSearchBtn != null) {
						    		mSimpleSearchBtn.requestFocus();
						    	}
								setPrevNext();		
								setListPos(0);
								existPollingResponse(mData);
								resultNoMail();
			
							}
						}
					}else {
						// A missing reply asks the host to close this fragment.
						if (mInterface != null) {
					        mInterface.finishFragment();
						}
					}
				}
    		}
		} 	
    	super.onActivityResult(requestCode, resultCode, data);
    	PerformanceTimer.end(s);
    }
	
    /**
     * A single tap while the search field has focus removes its focus; the event is then passed on
     * to the base class.
     */
    @Override
	public boolean onTouchEvent (MotionEvent event) {
    	long s = PerformanceTimer.start();
		if (mSimpleSearchText != null){
			if (mTapDetector.onTouchEvent(event)) {
				if (mSimpleSearchText.hasFocus()){
					this.performOnLostFocus(mSimpleSearchText);
				}
			}
		}
		PerformanceTimer.end(s);
		
		return super.onTouchEvent(event);
	}
    
    
    /**
     * Polling tasks are started again on every resume.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	long s = PerformanceTimer.start();
    	internal_onResume();
    	this.executeTask();
    	PerformanceTimer.end(s);
    }

	public void stopOperation() {}
	
    /**
     * Posting to the list view defers the runnable until the current message-queue work has
     * finished.
     */
    protected void internal_onResume() {
    	
    	long s = PerformanceTimer.start();
    	if (mSimpleSearchText != null) {
			mListView.post(new MailSearchLostFocusRunnable(this));
			PerformanceTimer.end(s);
		}
    	
    }	
    
    /**
     * Handles replies for the five registered codes and always returns true.
     */
    @Override
    public boolean postNetAccess(int msgcode, ServerResponse resp) {
    	
    	long s = PerformanceTimer.start();
    	
    	MailListResponse listResp;
    	
    	int iFace = MessageCodes.getNetInterfaceId(msgcode); 
    	switch (iFace) {
    	
    	case MessageCodes.MAIL_DELETE_MAIL:
    	case MessageCodes.MAIL_GET_RECV_MAIL:
    	case MessageCodes.MAIL_SEARCH_MAIL:
    	    
    		listResp = (MailListResponse)resp;
    		
    		// Zero total or zero new arrivals ends here: the condition goes back to the saved
    		// global copy, the toolbar is refreshed, and the method returns before the adapter and
    		// paging rows are updated.
    		if (listResp.getTotalCount()==0 || listResp.getNewArrival()==0) {
    			
    			String alertTitle;
        		String alertMessage;
        		
        		if (iFace==MessageCodes.MAIL_SEARCH_MAIL) { // 検索時の０件処理
        			
        			alertTitle = getString(StringIds2.Alert_SearchTitle);
            		
            		if (listResp.getMenuId() == FolderType.PUBLIC) {
            			alertMessage = getString(StringIds2.Alert_SearchNoItem);
            		} else {
            			alertMessage = getString(StringIds2.Alert_SearchNoMail);
            		}
        		}
        		else { // メールリスト取得の０件処理
        			
            		if (listResp.getMenuId() == FolderType.PUBLIC) {
            			alertTitle = getString(StringIds2.Alert_ItemListTitle);
            			alertMessage = getString(StringIds2.Alert_ItemListNoItem);
            		} else {
            			alertTitle = getString(StringIds2.Alert_MailListTitle);
            			alertMessage = getString(StringIds2.Alert_MailListNoMail);
            		}
        		}
        		        		
        		mNewAction = false;
        		
        		// 取得に失敗したら直前のものに戻す
        		
        		SearchCondition sc = (SearchCondition)this.getGlobalObject("MailSearchCondition");
            	if (sc != null) {
				   mSearchCondition = (SearchCondition) sc.copy();
				}
            	
        		setToolbarItem(true, true, true);		
        		disableToolbar();
        		enableToolbar();
            		
        		doListViewRefresh();

        		dismissNetDialog();
        		
        		// A positive total with no new arrivals means only placeholder rows came back, so
        		// only the alert is shown.
        		if (listResp.getTotalCount() > 0) { // Dummyにより結果状態が発生しているので、メッセージ表示のみ行う
        			showAlert(alertTitle, alertMessage);       			
        		}
        		else if ( !existPollingResponse(resp) ) { // ポーリング遷移が発生するものはそちらの処理に任せる
        			
        			// When no polling follows, a list or delete reply becomes the (empty) page
        			// with an alert that finishes the screen; a search only shows the alert and
        			// keeps the previous page.
        			switch (iFace) {
        			case MessageCodes.MAIL_DELETE_MAIL:
        			case MessageCodes.MAIL_GET_RECV_MAIL:
            			mData = listResp;
            			// 一覧を更新
                		mAdapter.setMailList(listResp.getMailItemList());
                		this.setGlobalObject("MailList", listResp);
                		showAlert(alertTitle, alertMessage, new MailListFinishAction(this));	
        				break;
        			case MessageCodes.MAIL_SEARCH_MAIL:
                		showAlert(alertTitle, alertMessage);	
                		
        				break;
        			default:
        				break;
        			}
        		}
        		// 検索、リストは一覧表示をしないこととなるので以下の処理をスキップ
        		return true; 
    		}
    	
    		if (iFace == MessageCodes.MAIL_SEARCH_MAIL) {
    			// Search replies keep the unread count of the page they replace.
    			listResp.setUnreadCount(this.mData.getUnreadCount());
    		}
    		
    		// Listに再設定
    		mData = listResp;
    		this.setGlobalObject("MailList", mData);
    		
    		// A search stores its condition as the new rollback point; a list or delete reply
    		// switches back to list mode and stores that.
    		if (iFace == MessageCodes.MAIL_SEARCH_MAIL) {
    			this.setGlobalObject("MailSearchCondition", mSearchCondition.copy());
    		} else {
    			// 検索条件をクリアする
    			mSearchCondition.setSearchMode(SearchCondition.MODE_MAIL_LIST);
    			mSearchCondition.resetCondition();
    			this.setGlobalObject("MailSearchCondition", mSearchCondition.copy());
    		}
    		
    		//Adapterの更新
           	mAdapter.setMailList(setMailItem_RemoveDummy(listResp.getMailItemList()));
        	
    		//Toolbarの状態を更新
    		setToolbarItem(true, true, true);	
    		disableToolbar();
    		enableToolbar();
    		
    		// PrevNextの状態を更新
    		setPrevNext();
    		
    		// 一覧先頭に選択状態を移動する
    		setListPos(0);
    		
    		// ポーリングを実行
    		executeTask();
        	break;
    		
    	case MessageCodes.MAIL_GET_MAIL:
    		MailMessage oldItem = 
    			mData.getMailItemList().get(mCurrentListPos);
    		MailPageResponse pageResp = (MailPageResponse)resp;
    		MailMessage newItem = pageResp.getMailItem();
    		// The detail reply replaces the row but keeps the row's read flag.
    		newItem.setRead(oldItem.isRead());
    		mData.setMailItem(mCurrentListPos, newItem);
    		
    		// adapterの再設定
    		mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());

        	if(mInterface != null) {
        		Intent i = new Intent();
        		i.putExtra("CurrentIndex", this.mCurrentListPos);
        		i.putExtra("SearchCondition", this.mSearchCondition);
        		i.putExtra("DetailMailItem", pageResp.getMailItem());
        		mInterface.onSelectItem(i);
        	}
    		break;
    	case MessageCodes.MAIL_GET_MAIL_BODY:
    		MailListResponse bodyResp = (MailListResponse)resp;
    		// Only the first item of the reply is used, matching the single ID that doGetMailBody
    		// sent.
    		MailMessage newItem2 = bodyResp.getMailItemList().get(0);
    		mData.setMailItem(mCurrentListPos, newItem2);
    		
    		// adapterの再設定
    		mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());

        	if(mInterface != null) {
        		Intent i = new Intent();
        		i.putExtra("CurrentIndex", this.mCurrentListPos);
        		i.putExtra("SearchCondition", this.mSearchCondition);
        		i.putExtra("DetailMailItem", newItem2);
        		mInterface.onSelectItem(i);
        	}
    		break;
    	}

		doListViewRefresh();

    	dismissNetDialog();
    	
		// The result-count alert is shown only for a search the user started and only when no
		// polling follows. Example: 3 new arrivals in a mail folder uses Alert_SearchResultMails
		// with 3.
		if (!existPollingResponse(resp) && iFace == MessageCodes.MAIL_SEARCH_MAIL && mNewAction) {
			String title = getResources().getString(StringIds2.Alert_SearchTitle);

			MailListResponse searchResp = (MailListResponse)resp;
			String message = null;
			if (searchResp.getMenuId() == FolderType.PUBLIC) {
				message = String.format(getResources().getString(StringIds2.Alert_SearchResultItem), searchResp.getNewArrival());
			}else {
				if (searchResp.getNewArrival() == 0) {
					message = getString(StringIds2.Alert_SearchResultMail0);
				}else if (searchResp.getNewArrival() == 1) {
					message = String.format(getResources().getString(StringIds2.Alert_SearchResultMail1), searchResp.getNewArrival());
				}else if (searchResp.getNewArrival() > 1) {
					message = String.format(getResources().getString(StringIds2.Alert_SearchResultMails), searchResp.getNewArrival());
				}
			}

			showAlert(title, message);
		}
		
		// Cleared after every reply so that a later paging search does not show the count alert
		// again.
		mNewAction = false;
    	
    	PerformanceTimer.end(s);
    	return true;
    }

    /**
     * Only list, search and delete codes roll the condition back to the global copy and refresh
     * the toolbar; other codes only run the base handling.
     */
    @Override
    public void postNetAccessError(int msgcode) {
    	long s = PerformanceTimer.start();
    	
    	super.postNetCanceled(msgcode);
    	
    	switch (MessageCodes.getNetInterfaceId(msgcode)) {
    	
    	case MessageCodes.MAIL_SEARCH_MAIL:

    	case MessageCodes.MAIL_DELETE_MAIL:
    	case MessageCodes.MAIL_GET_RECV_MAIL:

    		mNewAction = false;

    		// 取得に失敗したら直前のものに戻す
    		SearchCondition sc = (SearchCondition)this.getGlobalObject("MailSearchCondition");
        	if (sc != null) {
			   mSearchCondition = (SearchCondition) sc.copy();
			}
        	
    		//Toolbarの状態を更新
    		setToolbarItem(true, true, true);	
    		disableToolbar();
    		enableToolbar();
    		break;
    	}
    	
    	PerformanceTimer.end(s);
    }
    
    /**
     * Same rollback as postNetAccessError, run when the user cancels the request.
     */
    @Override
    public void postNetCanceled(int msgcode) {
    	
    	long s = PerformanceTimer.start();
    	
    	super.postNetCanceled(msgcode);
    	
    	switch (MessageCodes.getNetInterfaceId(msgcode)) {
    	
    	case MessageCodes.MAIL_SEARCH_MAIL:

    	case MessageCodes.MAIL_DELETE_MAIL:
    	case MessageCodes.MAIL_GET_RECV_MAIL:

    		mNewAction = false;

    		// 取得に失敗したら直前のものに戻す
    		SearchCondition sc = (SearchCondition)this.getGlobalObject("MailSearchCondition");
        	if (sc != null) {
			   mSearchCondition = (SearchCondition) sc.copy();
			}
        	
    		//Toolbarの状態を更新
    		setToolbarItem(true, true, true);	
    		disableToolbar();
    		enableToolbar();
    		break;
    	}
    	
    	
    	PerformanceTimer.end(s);
    }
    
    /**
     * Casts each request to the type its do* method built; an unknown code returns null.
     */
    @Override
	public ServerResponse doNetAccess(int msgcode,
			ServerRequest req) throws ClientException,
			ServiceUnavailableException, ResponseException {
    	
    	long s = PerformanceTimer.start();
    	
		ServerResponse response = null;
		switch(MessageCodes.getNetInterfaceId(msgcode)) {
		case MessageCodes.MAIL_GET_RECV_MAIL:
			response = getMailList((MailRequest3) req);
			break;
		case MessageCodes.MAIL_SEARCH_MAIL:
			response = searchMail((MailRequest3) req);
			break;
		case MessageCodes.MAIL_DELETE_MAIL:
			response = deleteMail((MailRequest3) req);
			break;
		case MessageCodes.MAIL_GET_MAIL:
			response = getMail((MailRequest2) req);
			break;
		case MessageCodes.MAIL_GET_MAIL_BODY:
			response = getMailMulti((MailListRequest)req);
			break;
		}
		
		PerformanceTimer.end(s);
		
		return response;
	}
    
	/**
	 * Adds one action that resets the search and reloads; nothing is added when toolbar control is
	 * off.
	 */
	protected void prepareMenuActionSheet() {
		
		long s = PerformanceTimer.start();
		
		if (this.getEnableToolbarControl()) {
			List <ActionItem> actionList = new ArrayList<ActionItem>(2);
			
			String menuStr = getResources().getString(StringIds2.MailList_GetMailASLabel);
	    	ActionItem item; 
	        item = new ActionItem(menuStr);
	        item.setActinListener(new ResetSearchAndReloadAction(this));
	        
	        actionList.add(item);
	        setMenuActionSheetItem(actionList);
			
			PerformanceTimer.end(s);
		}
	}
    
    /**
     * Always fills three fixed slots, 0 search, 1 bulk action and 2 new mail, with null for any
     * hidden button. The bulk button is hidden only when the folder is DRAFT or cannot be deleted
     * and enableSetReadFlag is false. Example: SENT after a search with the flag off is hidden;
     * with the flag on it is shown.
     */
    protected void setToolbarItem(boolean enableSearch, boolean enableBulkAction, boolean enableComposeMail) {

    	long s = PerformanceTimer.start();
    	
    	if (this.getEnableToolbarControl()) {
	    	resetToolbarItems();
	    	
	    	ToolbarItem[] menuItems = new ToolbarItem[3];
	    	
	    	if (enableSearch) {
	    		enableSearch = this.canSearch();
	    	}
	    	
	    	// Search
	    	ToolbarItem menuItem0 = null;
	    	if (enableSearch) {
	    		menuItem0 = new ToolbarItem("Search", getResources().getDrawable(DrawableIds.toolbar_ic_search));
	    		menuItem0.setActionListener(new OpenSearchActivityAction(this));
	    		menuItems[0] = menuItem0;
	    	}else {
	    		menuItems[0] = null;
	    	}
	    	
	    	// BulkAction
			ToolbarItem menuItem1 = null;
			if (enableBulkAction && mData != null) {
				boolean isCanDeleteFolder = canDelete(mData.getMenuId());
				enableBulkAction = isCanDeleteFolder;
			}
			
			// The adapter's delete mode follows whether the folder can be deleted, whether or not
			// the button is shown.
			mAdapter.setDeleteMode(enableBulkAction);
			
	    	if(((mData != null && mData.getMenuId() == FolderType.DRAFT) || !enableBulkAction) && !enableSetReadFlag) { //下書きまたは削除不可で、既読設定も無効なら表示しない
	    		menuItems[1] = null;
	    	}else {
	    		menuItem1 = new ToolbarItem("Delete", getResources().getDrawable(DrawableIds.toolbar_ic_bulkaction));
	    		menuItem1.setActionListener(new OpenDeleteActivityAction(this));
	    		menuItems[1] = menuItem1;
	    	}
			
	    	
	    	// Edit
			ToolbarItem menuItem2 = null;
			if (enableComposeMail) {
				menuItem2 = new ToolbarItem("New",getResources().getDrawable(DrawableIds.toolbar_ic_new));
				menuItem2.setActionListener(new OpenDraftEditorAction(this));
				menuItems[2] = menuItem2;
			}else {
				menuItems[2] = null;
			}
			
			PerformanceTimer.end(s);
			this.addToolbarItems(menuItems);
    	}
	}


}
