/*
 * Manages the browser's bookmarks for one provider: it fetches the list from the server, caches it
 * in the application global object "BrowserBookmark_List", and decides which toolbar and menu
 * entries to offer. While mUnsafedBookmark is set, a user action (sheet, new or list) is recorded
 * in mNeedBookmarkAction and a fetch starts; postGetBookmarkList replays that action once the
 * response arrives. Network work goes through NetAccessCallback: startGetBookmark and
 * startAddBookmark start an access with a NetEventCode, doNetAccess calls BookmarkApi, and
 * postNetAccess routes the response into the cache. Results of the list and edit activities come
 * back through onActivityResult.
 */
package jp.selrerex.android.ui.bookmark;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.BookmarkEditActivity;
import jp.selrerex.android.ui.BookmarkListActivity;
import jp.selrerex.android.ui.fragment.NetAccessCallback;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.bookmark.BookmarkApi;
import jp.selrerex.common.data.bookmark.BookmarkGroup;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkListResponse;
import jp.selrerex.common.data.bookmark.BookmarkRequest;
import jp.selrerex.common.data.bookmark.BookmarkUtils;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public class BookmarkManager implements NetAccessCallback {
	private final BrowserCallback uiEventHandler;
	private final ActivityContext base;
	private final int providerNo;
	
	/**
	 * True while the cached list is absent or may be out of date. Set before every fetch or add
	 * request and cleared only in updateBookmarkList.
	 */
	private boolean mUnsafedBookmark;
	
	/**
	 * Action to replay after the next list response; 0 means none. Reset to 0 after each list
	 * response.
	 */
	private int mNeedBookmarkAction = 0;
	private final int BOOKMARKACTION_SHEET = 1;
	private final int BOOKMARKACTION_NEW = 2;
	private final int BOOKMARKACTION_LIST = 3;
	
	/**
	 * Passed to the list activity as "UseTab".
	 */
	public boolean tabEnable;
	public boolean disposed;
	
	/**
	 * Keys are provider numbers boxed as Integer, values are SessionUrlMatcher; every access
	 * synchronizes on this map.
	 */
	@SuppressLint("UseSparseArrays")
	private final Map invalidUrlMap = new HashMap();
	
	public BookmarkManager(ActivityContext base, int providerNo, BrowserCallback uiEventHandler) {
		this.base= base;
		this.providerNo = providerNo;
		this.uiEventHandler = uiEventHandler;
		
		mNeedBookmarkAction = 0;
		// Starting stale makes the first bookmark action fetch the list before showing anything.
		mUnsafedBookmark = true;
		
		disposed = false;
	}
	
	/**
	 * Writes the item at pos and returns pos+1, or returns -1 without writing once pos reaches
	 * end. Example: end 3, pos 2 stores at index 2 and returns 3; pos 3 returns -1.
	 */
	private static int addItemAndReturnNextPos(Object toolbarItems[], int end, int pos, Object toolbarItem) {
		Object objs[] = toolbarItems;
		if(end <= pos) {
			pos = -1;
		} else {
			objs[pos++] = toolbarItem;
		}
		
		return pos;
	}
	
	/**
	 * True only when the list is cached, the count of PERSONAL items is at most the maximum (the
	 * check is <=, so 10 items against a max of 10 passes), and the current URL is not a session
	 * URL. Returns false when no list is cached.
	 */
	private boolean canAddBookmark() {
		boolean canAdd = false;
		List bookmarks = (List) base.getSelrerexApplication().getGlobalObject("BrowserBookmark_List");
		if(bookmarks != null) {
			int countMy = 0;
			Iterator iterator = bookmarks.iterator();
			do
			{
				if(!iterator.hasNext())
					break;
				BookmarkItem bookmarkItem = (BookmarkItem) iterator.next();
				if(bookmarkItem.group == BookmarkGroup.PERSONAL)
					countMy++;
			} while(true);
			if(countMy <= base.getSelrerexApplication().getBookmarkCountMax()) {
				String url = uiEventHandler.getCurrentWebUrl();
				if(!isUrlForSession(providerNo, url))
					canAdd = true;
			}
		}
		
		return canAdd;
	}
	
	/**
	 * Both fetch helpers look up BookmarkApi from the base context and return its server response
	 * as is.
	 */
	private ServerResponse doAddBookmark(final int netCode, final BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return ((BookmarkApi) base.getDataAccessInstance(BookmarkApi.class)).addBookmark(request);
	}
	
	private ServerResponse doGetBookmarkList(final int netCode, final BookmarkRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		return ((BookmarkApi) base.getDataAccessInstance(BookmarkApi.class)).getBookmarkList(request);
	}
	
	/**
	 * Toolbar tap: with a stale list it queues the sheet and fetches; otherwise it shows the sheet
	 * at once.
	 */
	final void firedBookmarkAction() {
		if(mUnsafedBookmark) {
			mNeedBookmarkAction = BOOKMARKACTION_SHEET;
			startGetBookmark();
		} else {
			showBookmarkActionSheet();
		}
	}
	
	/**
	 * pos is the index returned by the list activity; an index that yields no item is ignored.
	 */
	private void goBookmark(final int pos, final boolean openTab) {
		BookmarkItem item = BookmarkUtils.getItem((List) base.getSelrerexApplication().getGlobalObject("BrowserBookmark_List"), pos);
		if(item != null) {
			uiEventHandler.loadUrl(item.urlString, openTab);
		}
	}
	
	/**
	 * The service exists only if both the count and depth maxima are positive; for example, count
	 * 20 with depth 0 gives false, which hides the toolbar item and menu entries.
	 */
	private boolean hasBookmarkService() {
		boolean result = false;
		if((base.getSelrerexApplication().getBookmarkCountMax() > 0) && ( base.getSelrerexApplication().getBookmarkDepthMax() > 0)) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * The add response carries the full updated list, which replaces the cache.
	 */
	private void postAddBookmark(final int netCode, final BookmarkListResponse response) {
		updateBookmarkList(response.getBookmarkList());
		base.dismissNetDialog();
	}
	
	/**
	 * Updates the cache before the switch because NEW and LIST re-check the enable and editable
	 * flags that updateBookmarkList has just recomputed; an empty list therefore shows nothing for
	 * LIST.
	 */
	private void postGetBookmarkList(final int netCode, final BookmarkListResponse response) {
		base.dismissNetDialog();
		updateBookmarkList(response.getBookmarkList());
		switch(mNeedBookmarkAction) {
		case BOOKMARKACTION_SHEET:
			showBookmarkActionSheet();
			break;
		case BOOKMARKACTION_NEW:
			if(base.getSelrerexApplication().getBookmarkEditable()) showAddBookmarkEdit();
			break;
		case BOOKMARKACTION_LIST:
			if(base.getSelrerexApplication().getBookmarkEnable()) showBookmarkList();
			break;
		}
		// Cleared so that a later fetch started directly by startGetBookmark replays nothing.
		mNeedBookmarkAction = 0;
	}
	
	/**
	 * Opens the edit activity prefilled with the page title and URL. Nothing opens when there is
	 * no page status or the URL is a session URL. The result returns through onActivityResult as
	 * RESULT_FOR_ADDBOOKMARK.
	 */
	final void showAddBookmarkEdit() {
		if(mUnsafedBookmark) {
			mNeedBookmarkAction = BOOKMARKACTION_NEW;
			startGetBookmark();
		} else {
			PageStatus pageStatus = uiEventHandler.getCurrentWebStatus();
			
			if ((pageStatus != null) && (!isUrlForSession(providerNo, pageStatus.url))) {
				final Map data = new HashMap();
				data.put("EditForNew", true);
				final BookmarkItem newItem = new BookmarkItem(pageStatus.title);
				newItem.urlString = pageStatus.url;
				data.put("EditInitialItem", newItem);
				uiEventHandler.startActivityForResult(BookmarkEditActivity.class, data, UIEventCode.RESULT_FOR_ADDBOOKMARK.toInt());
			}
		}
	}
	
	/**
	 * "New" appears only when bookmarks are editable and canAddBookmark passes; "List" always
	 * appears. The logout button is turned off for this sheet.
	 */
	private void showBookmarkActionSheet() {
		final ActionSheetDialog actionSheetDialog = base.createActionSheet();
		final List items = new ArrayList();
		if(base.getSelrerexApplication().getBookmarkEditable() && canAddBookmark()) {
			final ActionItem actionItem = new ActionItem(base.getString(StringIds2.Bookmark_Actionsheet_New));
			actionItem.setActinListener(new NewBookmarkSheetListener(this));
			items.add(actionItem);
		}
		final ActionItem actionItem = new ActionItem(base.getString(StringIds2.Bookmark_Actionsheet_List));
		actionItem.setActinListener(new BookmarkListSheetListener(this));
		items.add(actionItem);
		actionSheetDialog.setActionSheetItems(items);
		actionSheetDialog.setLogoutButtonEnable(false);
		base.showActionSheet(actionSheetDialog);
	}
	
	final void showBookmarkList() {
		if(mUnsafedBookmark) {
			mNeedBookmarkAction = BOOKMARKACTION_LIST;
			startGetBookmark();
		} else {
			final Map data = new HashMap();
			data.put("ProviderNo", providerNo);
			data.put("UseTab", tabEnable);
			uiEventHandler.startActivityForResult(BookmarkListActivity.class, data, UIEventCode.RESULT_FOR_BOOKMARKLIST.toInt());
		}
	}
	
	
	/**
	 * Marks the list stale before sending, so any action taken during the request fetches again;
	 * postAddBookmark then replaces the cache.
	 */
	private void startAddBookmark(BookmarkItem bookmarkItem) {
		final BookmarkRequest request = new BookmarkRequest(base.getSessionId());
		request.bookmarkItem = bookmarkItem;
		request.providerNo = providerNo;
		mUnsafedBookmark = true;
		base.showNetDialog(base.getString(StringIds2.NetDialog_UpdateBookmark));
		base.startNetAccess(NetEventCode.WBROWSER_ADDBOOKMARK.toInt(), request);
	}
	
	/**
	 * The toolbar callback comes last, because ifNeedBookmarkToolbarItem reads the flags set just
	 * above.
	 */
	private void updateBookmarkList(List list) {
		base.setGlobalObject("BrowserBookmark_List", list);
		mUnsafedBookmark = false;
		base.getSelrerexApplication().setBookmarkEnable(BookmarkUtils.hasBookmarks(list));
		base.getSelrerexApplication().setBookmarkEditable(BookmarkUtils.hasPersonalBookmark(list));
		uiEventHandler.onToolbarChanged();
	}
	
	/**
	 * "New" needs a fresh list because canAddBookmark counts cached items. "List" is also offered
	 * while stale, since its listener fetches first.
	 */
	public void addMenuActionSheet(final List actionItems) {
		if (this.hasBookmarkService()) {
			if(!mUnsafedBookmark && base.getSelrerexApplication().getBookmarkEditable() && canAddBookmark()) {
				String newBookmark = base.getString(StringIds2.Bookmark_Actionsheet_New);
				final ActionItem actionItem = new ActionItem(newBookmark);
				actionItem.setActinListener(new NewBookmarkMenuListener(this));
				actionItems.add(actionItem);
			}
			if(mUnsafedBookmark || base.getSelrerexApplication().getBookmarkEnable()) {
				String showBookmarkList = base.getString(StringIds2.Bookmark_Actionsheet_List);
				final ActionItem actionItem = new ActionItem(showBookmarkList);
				actionItem.setActinListener(new BookmarkListMenuListener(this));
				actionItems.add(actionItem);
			}
		}
	}
	
	/**
	 * A negative pos passes through unchanged. Otherwise at most one item is placed within the
	 * window min(length, pos+countMax), and the next free slot is returned. Example: length 5,
	 * countMax 2, pos 5 gives end 5, then -1, which becomes 5.
	 */
	public int addToolbarItem(final ToolbarItem toolbarItems[], final int countMax, int pos) {
		if(pos >= 0) {
			int end = Math.min(toolbarItems.length, pos + countMax);
			ToolbarItem bookmarkToolbarItem = ifNeedBookmarkToolbarItem();
			
			if(null != bookmarkToolbarItem) {
				pos = BookmarkManager.addItemAndReturnNextPos(toolbarItems, end, pos, bookmarkToolbarItem);
			}
			
			// The assert runs only with assertions enabled; the following if handles a full window
			// at runtime by returning the array length.
			assert (pos >= 0);
			if(pos < 0) {
				pos = toolbarItems.length;
			}
		}
		return pos;
	}
	
	public ToolbarItem createBookmarkToolbarItem() {
		ToolbarItem toolbarItem = new ToolbarItem("Menu", base.getResources().getDrawable(DrawableIds.toolbar_ic_bookmark));
		toolbarItem.setActionListener(new BookmarkActionFiredListener(this));
		return toolbarItem;
	}
	
	/**
	 * Clears the shared cached list; a second call does nothing.
	 */
	public void dispose() {
		if(disposed) return;
		disposed = true;
		base.setGlobalObject("BrowserBookmark_List", null);
	}
	
	/**
	 * Returns null for network codes this manager does not handle.
	 */
	@Override
	public ServerResponse doNetAccess(final int netCode, final ServerRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		final NetEventCode netEventCode = NetEventCode.toEnum(netCode);
		if (netEventCode != null) {
			switch (netEventCode) {
			case WBROWSER_GETBOOKMARKLIST:
				return doGetBookmarkList(netCode, (BookmarkRequest)request);
			
			case WBROWSER_ADDBOOKMARK:
				return doAddBookmark(netCode, (BookmarkRequest)request);
			default:
				break;
			}
		}
		return null;
	}
	
	public Set getNetStatusList() {
		return NetEventCode.getIntValues();
	}
	
	/**
	 * Offered while the list is stale because whether bookmarks exist is not known until the fetch
	 * completes.
	 */
	public ToolbarItem ifNeedBookmarkToolbarItem() {
		if (this.hasBookmarkService()) {
			if(base.getSelrerexApplication().getBookmarkEnable() || mUnsafedBookmark) {
				return createBookmarkToolbarItem();
			}
		}
		return null;
	}
	
	public boolean isResponsibleUIRequestCode(final int requestCode) {
		return UIEventCode.getIntValues().contains(requestCode);
	}
	
	/**
	 * A null or empty URL, or a provider with no matcher, counts as not a session URL.
	 */
	public boolean isUrlForSession(int providerNo, String url) {
		if (url != null && url.length() != 0) {
			synchronized (invalidUrlMap) {
				final SessionUrlMatcher matcher = (SessionUrlMatcher) invalidUrlMap.get(providerNo);
				if(matcher != null) {
					return matcher.isUrlForSession(url);
				}
				return false;
			}
		}
		return false;
	}
	
	/**
	 * An unknown request code throws. The relogin flag takes precedence over the result code. On
	 * OK from the list, a false "Result-Condition" marks the cache stale; otherwise the bookmark
	 * at "Result-Bookmark" (default index 0) is opened. On OK from the edit activity, the returned
	 * item is sent to the server.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, final Intent bundle) {
		boolean useResult = false;
		UIEventCode responsible = UIEventCode.toEnum(requestCode);
		if (responsible == null) {
			throw new IllegalArgumentException("requestCode " + requestCode + " is not responsible");
		}
		
		boolean result = bundle != null && bundle.getBooleanExtra("Result-Relogin", false);
		if (result) {
			uiEventHandler.doPostReLogin();
		} else {
			if (resultCode == Activity.RESULT_OK) {
				switch (responsible) {
				case RESULT_FOR_BOOKMARKLIST:
					boolean hasAddBookmark = bundle.getBooleanExtra("Result-Condition", true);
					if(!hasAddBookmark) {
						mUnsafedBookmark = true;
						useResult = true;
					} else {
						int ref = bundle.getIntExtra("Result-Bookmark", 0);
						boolean openTab = bundle.getBooleanExtra("Result-OpenTab", false);
						goBookmark(ref, openTab);
						useResult = true;
					}
					break;
				case RESULT_FOR_ADDBOOKMARK:
					BookmarkItem bookmarkItem = (BookmarkItem) bundle.getSerializableExtra("Result-Bookmark");
					startAddBookmark(bookmarkItem);
					useResult = true;
					break;
				default:
					break;
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				switch (responsible) {
				case RESULT_FOR_BOOKMARKLIST:
				case RESULT_FOR_ADDBOOKMARK:
					useResult = true;
					break;
				default:
					break;
				}
			} else {
				// Result codes other than OK and CANCELED are accepted without action.
				useResult = true;
			}
			
			// Throws when a known request code has no branch for an OK or CANCELED result.
			if (!useResult) {
				throw new IllegalArgumentException("requestCode " + requestCode + " is not implemented");
			}
		}
	}
	
	@Override
	public boolean postNetAccess(final int netCode, ServerResponse response) {
		boolean result = false;
		
		final NetEventCode netEventCode = NetEventCode.toEnum(netCode);
		if (netEventCode != null) {
			switch (netEventCode) {
			case WBROWSER_GETBOOKMARKLIST:
				postGetBookmarkList(netCode, (BookmarkListResponse)response);
				result = true;
				break;
			
			case WBROWSER_ADDBOOKMARK:
				postAddBookmark(netCode, (BookmarkListResponse)response);
				result = true;
				break;
			default:
				break;
			}
		}
		return result;
	}
	
	/**
	 * Leaves the list stale, so the next user action fetches again.
	 */
	@Override
	public void postNetAccessError(final int netCode) {
	}
	
	@Override
	public void postNetCanceled(final int netCode) {
	}
	
	/**
	 * Creates the matcher for a provider on first use, inside the lock so that two callers cannot
	 * both insert one.
	 */
	public void setUrlForSession(final int providerNo, final String url, final boolean result) {
		synchronized (invalidUrlMap) {
			SessionUrlMatcher matcher = (SessionUrlMatcher)invalidUrlMap.get(providerNo);
			if (matcher == null) {
				matcher = new SessionUrlMatcher();
				invalidUrlMap.put(providerNo, matcher);
			}
			matcher.setUrlForSession(url, result);
		}
	}
		
	/**
	 * Does nothing without the bookmark service; otherwise it marks the list stale, shows the
	 * progress dialog and starts the fetch, whose response reaches postNetAccess.
	 */
	public void startGetBookmark() {
		if(this.hasBookmarkService()) {
			final BookmarkRequest request = new BookmarkRequest(base.getSessionId());
			request.providerNo = providerNo;
			mUnsafedBookmark = true;
			base.showNetDialog(base.getString(StringIds2.NetDialog_GetBookmark));
			base.startNetAccess(NetEventCode.WBROWSER_GETBOOKMARKLIST.toInt(), request);
		}
	}
}
