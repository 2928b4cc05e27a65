/*
 * Mail list fragment that loads, pages, searches and deletes mail and reacts when the detail,
 * compose or draft screens return. Requests go out either as direct network calls (startNetAccess)
 * or through three task queues: the inherited paging queue, autoqueue for fetches anchored on a
 * message ID, and searchqueue for searches. Every direct network result comes back through
 * postNetAccess, which merges it into mData, republishes mData as the global "MailList", refreshes
 * the adapter and footer, and restarts paging. internal_onActivityCreated must run before any
 * search or ID-anchored fetch, because it creates autoqueue and searchqueue; stopOperation cancels
 * the paging queue and autoqueue but not searchqueue.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.config.AppConstants;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.queue.AutoMailListener;
import jp.selrerex.android.ui.queue.SearchMailListener;
import jp.selrerex.android.ui.queue.MailPagingQueue;
import jp.selrerex.android.ui.queue.MailTaskQueue;
import jp.selrerex.android.ui.queue.PagingSettings;
import jp.selrerex.android.ui.queue.SearchMailTaskQueue;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.MailActionRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.util.TimeZoneUtil;

public class MailList2WithSearchFragmentUx extends MailListWithSearchFragmentUx {
    /**
     * Queue for fetches anchored on a message ID; null until internal_onActivityCreated, used by
     * executeMail and the meeting-response reload, and cancelled by stopOperation.
     */
    MailTaskQueue autoqueue = null;
    /**
     * Queue for search requests; doSearchMail checks isQueuing on it so that a second search is
     * dropped while one is still running.
     */
    SearchMailTaskQueue searchqueue = null;
    /**
     * Replaced by a new dialog on each showCustoumNetDialog call; it starts null, so
     * dismissCustoumNetDialog needs at least one prior show call.
     */
    private LoggingProgressDialog mNetDialog = null;

    /**
     * Net access progress dialog を閉じる。
     */
    final void dismissCustoumNetDialog() {
        mNetDialog.dismiss();
    }

    /**
     * 選択した時のリクエストを行う（会議返信系のみ）
     */
    private void doGetMailForMeetingResonse(String msgId) {
        // 処理中のバックグラウンド処理があれば、すべて止める。
        stopOperation();
        // 再度、取得していく。
        int pos = getNumByMessageId(msgId);
        // The reload is anchored on a neighbour of the changed message: at index 0 the next item
        // is the base and the fetch goes "before" it, otherwise the previous item is the base and
        // the fetch goes "after". Example: msgId at index 3 gives base index 2 and direction
        // "after"; an unknown msgId gives pos -1, base -2 and an empty base ID.
        int basePos;
        String direction;
        if (pos == 0) {
            basePos = pos + 1;
            direction = "before";
        } else {
            basePos = pos - 1;
            direction = "after";
        }
        // Stays empty when the base index falls outside the list, for example a one-item list with
        // pos 0 gives base index 1, which is not below size 1.
        String baseMsgId = "";
        List<MailMessage> mailMessageList = mData.getMailItemList();
        if (basePos >= 0 && basePos < mailMessageList.size()) {
            baseMsgId = (mailMessageList.get(basePos)).getMessageId();
        }

        mData.setSessionId(this.getSessionId());
        // プログレス表示
        String dialogMessage;
        if (mData.getMenuId() == FolderType.PUBLIC) {
            dialogMessage = getString(StringRes.NetDialog_GetMailList_PubFolder);
        } else {
            dialogMessage = getString(StringRes.NetDialog_GetMailList);
        }
        showCustoumNetDialog(getString(StringRes.NetDialog_NetTitle), dialogMessage);
        // Asks for exactly one message relative to the base ID, so only the changed message is
        // refetched.
        MailActionRequest req = getBasedMIdRequest(baseMsgId, 1, direction);
        // The callback receives the position and ID so it can put the refetched message back in
        // place.
        AutoMailListener listener = new MailListReloadCallback(this, autoqueue, pos, msgId);
        execAutoMail(req, listener);
    }

    /**
     * The listener is attached only when initilizeCreateTasks reports at least one task; with zero
     * tasks nothing is executed and the listener is dropped.
     */
    private void execAutoMail(MailActionRequest req, AutoMailListener listener) {
        if (autoqueue.initilizeCreateTasks(req, mAdapter) > 0) {
            autoqueue.executeTask(AppConstants.AsyncTaskExecuteMode());
            autoqueue.setAutoMailListner(listener);
        }
    }

    /**
     * 次ページへ進む
     */
    final void execNextPage() {
        // Paging happens only while the footer is attached, its last row is on screen, and the
        // loading view is enabled; noMail disables it, which stops further paging.
        if (isShowFooterView() && ((AutoLoadingView) mNextContainer).isEnable()) {
            // Reloads mData from the global "MailList" so paging continues from the list other
            // screens may have changed.
            mData = (MailListResponse) getGlobalObject("MailList");
            // An empty list has no last message to page from, so a full first-page reload is done
            // instead.
            if (mData.getMailItemList().size() == 0) {
                doReloadMail();
            } else {
                ((AutoLoadingView) mNextContainer).startAnimation(true);
                //実際に次のページを取得して、スクロールするのはココ
                doPaging(1);
            }
        }
    }

    /**
     * Each call registers one more global layout listener on the footer, so the next-page check
     * runs again after the coming layout pass.
     */
    final void execNextPageByReDraw() {
        // 次ページをとった後で描画リサイズが入った時に期待通りに表示されるようにするためのLayoutListner
        ViewTreeObserver vto = mNextContainer.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MailListInitialLayoutListener(this));
    }

    private void executeMail() {
        // 二重リクエストのガード。
        long dtstart = PerformanceTimer.start();
        // Returns before cancelling anything when an ID-based fetch is already queued.
        if (autoqueue.isQueuing()) {
            return;
        }
        // Cancels the paging queue before the new fetch; queue is not null-checked here, unlike in
        // stopOperation.
        queue.cancelAllTask(true);

        mData.setSessionId(getSessionId());
        List<MailMessage> mailMessageList = mData.getMailItemList();
        // Anchors on the last loaded message, so the list must hold at least one item or get(size
        // - 1) throws.
        int pos = mailMessageList.size() - 1;
        String msgId = (mailMessageList.get(pos)).getMessageId();

        MailActionRequest req;
        // Asks for the next 10 messages after the last loaded one.
        req = getBasedMIdRequest(msgId, 10, "after");
        AutoMailListener listener = new MailListSearchCallback(this, autoqueue);
        execAutoMail(req, listener);
        PerformanceTimer.end(dtstart);
    }

    /**
     * Builds an ID-anchored request from mData's folder, provider and menu, applies the provider's
     * step setting, adds the device time zone only when checkMailTimeZone allows, and uses mData's
     * URL as the action.
     */
    private MailActionRequest getBasedMIdRequest(String msgId, int pageCount, String direction) {
        String folderId = mData.getFolderId();
        int providerNo = mData.getProviderNo();
        FolderType menuId = mData.getMenuId();

        MailActionRequest actionRequest = new MailActionRequest(this.getSessionId(),
                providerNo, menuId, folderId);
        SelrerexApplication app = ((BaseActivity) getActivity()).getSelrerexApplication();
        PagingSettings.setStepByOption(app, actionRequest, providerNo);
        if (checkMailTimeZone()) {
            actionRequest.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        actionRequest.setMessageId(msgId);
        actionRequest.setCount(pageCount);
        actionRequest.setDirection(direction);
        actionRequest.setAction(mData.getUrl());
        return actionRequest;
    }

    /**
     * Linear scan returning the first matching index, or -1 when no item has that ID.
     */
    final int getNumByMessageId(String msgId) {
        List<MailMessage> mailMessageList = mData.getMailItemList();
        int len = mailMessageList.size();
        for (int i = 0; i < len; i++) {
            if ((mailMessageList.get(i)).getMessageId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when a footer exists and the last visible row is the adapter's last row, which
     * counts headers and footers too.
     */
    final boolean isShowFooterView() {
        return mListView.getFooterViewsCount() > 0
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1;
    }

    /**
     * Saves a copy of the search condition and the current list globally, then stops and disables
     * auto loading and removes the footer before the empty-list handling.
     */
    final void noMail() {
        setGlobalObject("MailSearchCondition", mSearchCondition.copy());
        setGlobalObject("MailList", mData);
        ((AutoLoadingView) mNextContainer).startAnimation(false);
        ((AutoLoadingView) mNextContainer).setEnable(false);
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(mNextContainer);
        }
        resultNoMail();
    }

    /**
     * ActivityResultの処理（会議返信用）
     */
    private void onActivityResultForMeetingResponse(String msgId) {
        int searchMode = mSearchCondition.getSearchMode();
        // Example: prev 2 gives next index 3; if at most one mail is left and the index is at
        // least 2, it falls back to 2 so the search does not start past the remaining results.
        int nextIdx = mData.getPrev() + 1;
        if ((mData.getMailItemList().size() <= 1) && nextIdx >= 2) {
            nextIdx = mData.getPrev();
        }
        // Search modes rerun the search at that index; any other mode refetches only the changed
        // message around its neighbour.
        switch (searchMode) {
            case SearchCondition.MODE_SIMPLE_SEARCH:
            case SearchCondition.MODE_DETAIL_SEARCH:
                doSearchMail(nextIdx);
                break;
            default:
                doGetMailForMeetingResonse(msgId);
        }
    }

    /**
     * Net access progress dialog 表示。
     *
     * @param title   メッセージボックスのタイトル。
     * @param message メッセージに表示される文字列
     */
    private void showCustoumNetDialog(String title, String message) {
        // A new dialog is built on every call; back-key cancel is off, so its cancel button
        // (MailSearchCancelDialogListener) is the only way to cancel.
        mNetDialog = new LoggingProgressDialog(getActivity());
        mNetDialog.setTitle(title);
        mNetDialog.setIndeterminate(false);
        mNetDialog.setCancelable(false);
        mNetDialog.setButton(getString(StringRes.NetDialog_CancelLabel), new MailSearchCancelDialogListener(this));
        mNetDialog.setMessage(message);
        // show throws BadTokenException when the window can no longer be added, for example after
        // the activity has gone; the dialog is then simply not shown.
        try {
            mNetDialog.show();
        } catch (WindowManager.BadTokenException e) {
            // ignore
        }
    }

    @Override
    protected AdapterView.OnItemClickListener createMailListCreckListner() {
        PerformanceTimer.start();

        MailListItemClickListener mailListItemClickListener
                = new MailListItemClickListener(this);

        return mailListItemClickListener;
    }

    @Override
    protected void doDeleteMail(List deleteList) {
        // 処理中のバックグラウンド処理があれば、すべて止める。
        stopOperation();
        long dtstart = PerformanceTimer.start();

        // Non-draft folders delete by message ID with list number prev + 1, while drafts delete by
        // the sequence number of the first selected item only.
        boolean isDraft = (mData.getMenuId() == FolderType.DRAFT);

        MailRequest3 actionReq;
        if (!isDraft) {
            String folderId = mData.getFolderId();
            int providerNo = mData.getProviderNo();
            FolderType menuId = mData.getMenuId();
            int listNum = mData.getPrev() + 1;
            actionReq = new MailRequest3(this.getSessionId(), providerNo, menuId, folderId, listNum);

            // Every selected item's message ID is added to one request, so a multi-selection is
            // deleted in a single call.
            for (MailMessage item : (List<MailMessage>) deleteList) {
                actionReq.addMessageId(item.getMessageId());
            }
            SelrerexApplication app = ((BaseActivity) getActivity()).getSelrerexApplication();
            PagingSettings.setStepByOption(app, actionReq, providerNo);
        } else {
            // Only the first element is used, so a draft delete needs a non-empty list and ignores
            // any further items.
            MailMessage item = (MailMessage) deleteList.get(0);

            // 下書き時のみ
            actionReq = new MailRequest3(this.getSessionId(),
                    item.getSeqNo());
        }
        if (checkMailTimeZone()) {
            actionReq.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        // The delete branch of postNetAccess removes items locally using the response's deleted-ID
        // list instead of replacing mData.
        actionReq.setNeedMailList(false);

        showNetDialog(getString(StringRes.NetDialog_DeleteMail));
        // The result is handled by the MAIL_DELETE_MAIL case of postNetAccess.
        this.startNetAccess(MessageCodes.MAIL_DELETE_MAIL, actionReq);
        PerformanceTimer.end(dtstart);
    }

    @Override
    protected void doGetMail(int requestType) {
        long dtstart = PerformanceTimer.start();
        // requestType is not used; every call becomes an ID-based fetch after the last loaded
        // message.
        executeMail();
        PerformanceTimer.end(dtstart);
    }

    @Override
    public void doReloadMail() {
        long dtstart = PerformanceTimer.start();

        ((AutoLoadingView) mNextContainer).startAnimation(true);
        ((AutoLoadingView) mNextContainer).setEnable(true);
        // 処理中のバックグラウンド処理があれば、すべて止める。
        stopOperation();
        // 初回と同じ条件で最初のページを再度、取得していく。
        ((BaseActivity) getActivity()).doCancel();
        String folderId = mData.getFolderId();
        int providerNo = mData.getProviderNo();
        FolderType menuId = mData.getMenuId();
        // Always page 1, so the postNetAccess receive branch replaces the list instead of
        // appending to it.
        MailRequest3 actionReq = new MailRequest3(this.getSessionId(), providerNo, menuId, folderId, 1);
        SelrerexApplication app = ((BaseActivity) getActivity()).getSelrerexApplication();
        PagingSettings.setStepByOption(app, actionReq, providerNo);
        if (checkMailTimeZone()) {
            actionReq.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        PagingSettings pagingSettings = PagingSettings.getInstance();
        // When this provider uses step-by loading, the page size comes from the settings with a
        // floor of 20: a setting of 10 becomes 20, while 50 stays 50.
        if (pagingSettings.isStepbyWithProviderNo(providerNo, "mailListGettingType")) {
            int count = PagingSettings.getPaging(getSelrerexApplication(), providerNo);
            count = Math.max(20, count);
            actionReq.setCount(count);

        }

        // プログレス表示
        String dialogMessage;
        if (menuId == FolderType.PUBLIC) {
            dialogMessage = getString(StringRes.NetDialog_GetMailList_PubFolder);
        } else {
            dialogMessage = getString(StringRes.NetDialog_GetMailList);
        }
        showNetDialog(dialogMessage);
        // The result arrives in the MAIL_GET_RECV_MAIL case of postNetAccess.
        this.startNetAccess(MessageCodes.MAIL_GET_RECV_MAIL, actionReq);
        PerformanceTimer.end(dtstart);
    }

    @Override
    protected void doSearchMail(int listNum) {
        // 二重リクエストのガード。
        if (searchqueue.isQueuing() || mSearchCondition.isConditionEmpty()) return;
        // List number 1 is a fresh search, so the auto-loading footer is restarted and re-enabled;
        // later pages leave it as it is.
        if (listNum == 1) {
            ((AutoLoadingView) mNextContainer).startAnimation(true);
            ((AutoLoadingView) mNextContainer).setEnable(true);
        }
        long dtstart = PerformanceTimer.start();
        String folderId = mData.getFolderId();
        int providerNo = mData.getProviderNo();
        FolderType menuId = mData.getMenuId();
        // 処理中のバックグラウンド処理があれば、すべて止める。
        stopOperation();
        // All search fields of the current condition are copied onto a request for the given list
        // number.
        MailRequest3 actionReq = new MailRequest3(this.getSessionId(),
                providerNo, menuId, folderId, listNum);
        actionReq.setFromAddr(mSearchCondition.getSearchFromAddr());
        actionReq.setToAddr(mSearchCondition.getSearchToAddr());
        actionReq.setSubject(mSearchCondition.getSearchSubject());
        actionReq.setBody(mSearchCondition.getSearchBody());
        actionReq.setFromDate(mSearchCondition.getSearchFromDate());
        actionReq.setToDate(mSearchCondition.getSearchToDate());
        if (checkMailTimeZone()) {
            actionReq.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        // プログレス表示
        String dialogMessage;
        // Simple search gets one message; a detail search gets an item wording in a public folder
        // and a mail wording elsewhere.
        if (mSearchCondition.getSearchMode() == SearchCondition.MODE_SIMPLE_SEARCH) {
            dialogMessage = getString(StringRes.NetDialog_SearchMail);
        } else if (menuId == FolderType.PUBLIC) {
            dialogMessage = getString(StringRes.NetDialog_SearchItemDetail);
        } else {
            dialogMessage = getString(StringRes.NetDialog_SerchMailDetail);
        }

        showCustoumNetDialog(getString(StringRes.NetDialog_NetTitle), dialogMessage);

        // The search listener is attached only when at least one task was created, as in
        // execAutoMail.
        if (searchqueue.initilizeCreateTasks(actionReq, mAdapter) > 0) {
            searchqueue.executeTask(AppConstants.AsyncTaskExecuteMode());
            SearchMailListener listener = new MailSearchPageCallback(this, searchqueue);
            searchqueue.setAutoMailListner(listener);
        }
        PerformanceTimer.end(dtstart);
    }

    @Override
    protected void executeTask() {
        long dtstart = PerformanceTimer.start();
        // The paging queue is created once on first use and reused afterwards.
        queue = (queue == null) ?
                MailPagingQueue.createTaskQueue(
                        getActivity(),
                        ((SelrerexApplication) getActivity().getApplication()).getDataAccessController()) : queue;
        // Runs the paging tasks only when initilizeCreateTasks creates at least one for the
        // current mData.
        if (queue.initilizeCreateTasks(mData, mAdapter) > 0) {
            queue.executeTask(AppConstants.AsyncTaskExecuteMode());

        }
        PerformanceTimer.end(dtstart);
    }

    @Override
    protected void internal_onActivityCreated() {
        // The parent setup runs first so that mData and mListView exist before the queues and the
        // scroll listener use them.
        super.internal_onActivityCreated();

        autoqueue = MailTaskQueue.createTaskQueue(
                getActivity(),
                ((SelrerexApplication) getActivity().getApplication()).getDataAccessController());
        // The search queue receives mData's URL once here; later URL updates on mData are not
        // passed to it.
        searchqueue = SearchMailTaskQueue.createTaskQueue(
                getActivity(),
                ((SelrerexApplication) getActivity().getApplication()).getDataAccessController(), mData.getUrl());

        // Scroll events go to MailListScrollListener, which works with the footer and paging
        // methods above.
        mListView.setOnScrollListener(new MailListScrollListener(this));
    }

    @Override
    protected void internal_onResume() {
        long dtstart = PerformanceTimer.start();
        super.internal_onResume();

        // Every resume registers another layout listener on the list view.
        ViewTreeObserver vto = mListView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new MailListLayoutListener(this));
        PerformanceTimer.end(dtstart);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        long dtstart = PerformanceTimer.start();
        // Return from the detail screen: reloads mData from the global "MailList", which the
        // detail screen may have changed, and rebinds the adapter.
        if (requestCode == RESULT_FOR_DETAIL && resultCode == Activity.RESULT_OK) {
            mData = (MailListResponse) getGlobalObject("MailList");
            // -1 means no position was returned, and the list position is then left unchanged.
            int currentItemIndex = data.getIntExtra("CurrentIndex", -1);

            mAdapter.setMailList(mData.getMailItemList());
            // readCntCheck が指定されていれば未読件数を１減する
            boolean isReadCntCheck = data.getBooleanExtra("readCntCheck", false);
            if (isReadCntCheck) {
                int cntUnread = mData.getUnreadCount();
                // The unread count drops by exactly one per return flagged with readCntCheck.
                mData.setUnreadCount(cntUnread - 1);
            }
            setToolbarItem(true, true, true);
            setPrevNext();
            // カレントIndexを設定
            if (currentItemIndex >= 0) setListPos(currentItemIndex);
            // メッセージに対しての会議返信などはメッセージの"メッセージID"
            if (data.getBooleanExtra("RefreshList", false)) {
                String msgId = data.getStringExtra("MessageId");
                onActivityResultForMeetingResponse(msgId);
            } else {
                resultNoMail();
            }

        } else if ((requestCode == RESULT_FOR_NEWMAIL || requestCode == RESULT_FOR_DRAFT) && resultCode == Activity.RESULT_OK) {
            // The compose and draft returns are handled only for the two draft folders; in other
            // folders nothing happens.
            boolean isDraft = (mData.getMenuId() == (FolderType.DRAFT)
                    || mData.getMenuId() == (FolderType.SERVICEDRAFT));

            if (isDraft) {
                MailListResponse draftList = null;
                if (data != null) {
                    draftList = (MailListResponse) data.getSerializableExtra("DraftList");
                }
                if (draftList != null) {
                    // The draft entry is removed when isMocoDBDraft(mData) holds and the returned
                    // list has no menu ID, or when it does not hold and both lists have the same
                    // provider number.
                    boolean isSameData = (mData.getProviderNo() == draftList.getProviderNo());
                    boolean isSelrerex = (isMocoDBDraft(mData) && isNoMenuId(draftList));
                    boolean isOldDBMail = (!isMocoDBDraft(mData) && isSameData);
                    boolean isDelete = false;

                    if (isSelrerex || isOldDBMail) {
                        isDelete = true;
                    }

                    // 削除する必要がある場合（モコ内DBの下書きで編集対象ならばすべて削除）
                    if (isDelete) {
                        String msgId = (String) data.getSerializableExtra("MessageId");
                        int readCnt = 0;
                        int totalCnt = 0;

                        if (msgId != null) {

                            List<MailMessage> mailMessageList = mData.getMailItemList();
                            MailMessage item;
                            // Walks backwards so removing an item does not shift indexes still to
                            // visit; each removal before the current row moves it up by one, so
                            // current 5 with a removal at index 2 becomes 4.
                            for (int i = (mailMessageList.size() - 1); i >= 0; i--) {
                                item = mailMessageList.get(i);
                                if (msgId.equals(item.getMessageId())) {
                                    if (!item.isRead()) readCnt++;
                                    if (mCurrentListPos > i) {
                                        mCurrentListPos--;
                                    }
                                    mailMessageList.remove(item);
                                    totalCnt++;
                                }
                            }

                            // Total and unread counts are reduced by what was removed, so the
                            // footer test in setPrevNext stays consistent.
                            mData.setTotalCount(mData.getTotalCount() - totalCnt);
                            mData.setUnreadCount(mData.getUnreadCount() - readCnt);

                            setGlobalObject("MailList", mData);
                            mAdapter.setMailList(mData.getMailItemList());
                        }

                        setPrevNext();

                        // 下書きリストを表示する場合、検索条件をリセットする。
                        mSearchCondition.resetCondition();
                        // Returning to the draft list always clears any search and goes back to
                        // plain list mode.
                        mSearchCondition.setSearchMode(SearchCondition.MODE_MAIL_LIST);

                        // With mails left, the first one is selected through the interface and the
                        // method returns, skipping the toolbar reset and empty-list handling
                        // below.
                        if (mData.getMailItemList().size() > 0) {
                            if (mInterface != null) {
                                mInterface.updateListPos(0); //０番目を選択させる
                            }
                            return;
                        }

                        // 新着ゼロオーバーでボタンが機能するように。
                        setToolbarItem(true, true, true);
                        if (mSimpleSearchBtn != null) {
                            mSimpleSearchBtn.requestFocus();
                        }
                        //新着ゼロ戻りエリアが残らないように。
                        setPrevNext();

                        setListPos(0);

                        // The return value is not used here; the call is made with the list itself
                        // rather than a server response.
                        existPollingResponse(mData);
                        resultNoMail();
                    }
                } else {
                    // A draft return without a "DraftList" extra ends the fragment.
                    if (mInterface != null) {
                        mInterface.finishFragment();
                    }
                }
            }
        } else {
            // Other request codes go to the parent; the timing sample is closed only on this
            // branch.
            super.onActivityResult(requestCode, resultCode, data);
            PerformanceTimer.end(dtstart);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A configuration change only schedules the footer next-page check after the new layout.
        execNextPageByReDraw();
    }

    @Override
    public void onDetach() {
        // Background queues are cancelled before the fragment loses its activity.
        stopOperation();
        super.onDetach();
    }

    @Override
    public boolean postNetAccess(int id, ServerResponse response) {
        long dtstart = PerformanceTimer.start();

        // Every response first ends the pull-to-refresh spinner, stops the footer animation and
        // re-enables the footer, whatever the request was.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }
        ((AutoLoadingView) mNextContainer).startAnimation(false);
        ((AutoLoadingView) mNextContainer).setEnable(true);
        // ネットインターフェースIDへ変換する。
        int serviceId = MessageCodes.getNetInterfaceId(id);
        switch (serviceId) {
            case MessageCodes.MAIL_DELETE_MAIL:
                List<String> delList = ((MailListResponse) response).getDelMailItemList();
                List<MailMessage> mailMessageList = mData.getMailItemList();

                int readCnt = 0;
                int delCnt = 0;

                int len = mailMessageList.size() - 1;
                MailMessage item;
                // Backward walk as in onActivityResult: counts removed unread mails and shifts
                // mCurrentListPos up for each removal before it.
                for (int i = len; i >= 0; i--) {
                    item = mailMessageList.get(i);
                    if (delList.contains(item.getMessageId())) {
                        if (!item.isRead()) {
                            readCnt++;
                        }
                        if (mCurrentListPos > i) {
                            mCurrentListPos--;
                        }
                        mailMessageList.remove(item);
                        delCnt++;
                    }
                }
                // ローカルのポーリング処理でなく、一覧が空になった場合
                if (!existPollingResponse(response)) {
                    if (mailMessageList.size() == 0) {
                        dismissNetDialog();
                        noMail();
                        return true;
                    }
                }

                mData.setTotalCount(mData.getTotalCount() - delCnt);
                mData.setUnreadCount(mData.getUnreadCount() - readCnt);

                setGlobalObject("MailList", mData);
                mAdapter.setMailList(mData.getMailItemList());
                setPrevNext();
                // The selection is clamped to the new end, so position 7 in a list shrunk to 5
                // items becomes 4.
                if (mCurrentListPos >= 0) {
                    int index = mCurrentListPos;
                    if (mCurrentListPos >= mData.getMailItemList().size()) {
                        index = mData.getMailItemList().size() - 1;
                    }
                    setListPos(index);
                }
                // Paging restarts for the shrunk list and the footer check is queued for the next
                // layout.
                executeTask();
                execNextPageByReDraw();
                break;
            case MessageCodes.MAIL_GET_RECV_MAIL:
            case MessageCodes.MAIL_SEARCH_MAIL:
                MailListResponse listResponse = (MailListResponse) response;
                // A zero total or zero new arrivals shows an alert instead of changing the list.
                if (listResponse.getTotalCount() == 0 || listResponse.getNewArrival() == 0) {
                    String title;
                    String msg;
                    if (serviceId == MessageCodes.MAIL_SEARCH_MAIL) {
                        title = getString(StringRes.Alert_SearchTitle);
                        if (listResponse.getMenuId() == FolderType.PUBLIC) {
                            msg = getString(StringRes.Alert_SearchNoItem);
                        } else {
                            msg = getString(StringRes.Alert_SearchNoMail);
                        }
                    } else {
                        if (listResponse.getMenuId() == FolderType.PUBLIC) {
                            title = getString(StringRes.Alert_ItemListTitle);
                            msg = getString(StringRes.Alert_ItemListNoItem);
                        } else {
                            title = getString(StringRes.Alert_MailListTitle);
                            msg = getString(StringRes.Alert_MailListNoMail);
                        }
                    }
                    // Restores the last saved search condition so the failed search does not
                    // replace the one shown.
                    SearchCondition replaceCondition = (SearchCondition) getGlobalObject("MailSearchCondition");
                    if (replaceCondition != null) {
                        mSearchCondition = (SearchCondition) replaceCondition.copy();
                    }
                    setToolbarItem(true, true, true);
                    disableToolbar();
                    enableToolbar();

                    doListViewRefresh();
                    dismissNetDialog();

                    // 総件数がある場合はアラートのみ表示する
                    if (listResponse.getTotalCount() > 0) {
                        showAlert(title, msg);
                        return true;
                    }

                    // ローカルのポーリングを処理する場合は下記を実行させない。
                    if (!existPollingResponse(response)) {
                        // An empty receive replaces mData with the empty response, and the alert's
                        // listener ends the list screen.
                        if (serviceId == MessageCodes.MAIL_GET_RECV_MAIL) {
                            this.mData = listResponse;
                            mAdapter.setMailList(listResponse.getMailItemList());
                            setGlobalObject("MailList", listResponse);
                            showAlert(title, msg, new MailListFinishListener(this));
                            return true;
                        } else {
                            showAlert(title, msg);
                        }
                    }
                    return true;
                }
                if (serviceId == MessageCodes.MAIL_SEARCH_MAIL) {
                    // A search result keeps the folder's current unread count instead of its own.
                    listResponse.setUnreadCount(mData.getUnreadCount());
                }
                // A paged response is appended to the existing list; a next value of -1 leaves the
                // paging position as it was, while counts, URL and new arrivals are always
                // updated.
                if (listResponse.getPage()) {
                    // 無限スクロール用にページ情報を更新する
                    if (listResponse.getNext() != -1) {
                        mData.setNext(listResponse.getNext());
                        mData.setPrev(listResponse.getPrev());
                        mData.setPagingCount(listResponse.getPagingCount());
                    }
                    mData.setTotalCount(listResponse.getTotalCount());
                    mData.setUnreadCount(listResponse.getUnreadCount());
                    mData.addMailItemList(listResponse.getMailItemList());
                    mData.setUrl(listResponse.getUrl());

                    mData.setNewArrival(listResponse.getNewArrival());
                } else {
                    // A non-paged response replaces the whole list.
                    this.mData = listResponse;
                }
                setGlobalObject("MailList", mData);
                // A search saves its condition; a plain list fetch resets the condition to list
                // mode before saving it.
                if (serviceId == MessageCodes.MAIL_SEARCH_MAIL) {
                    setGlobalObject("MailSearchCondition", mSearchCondition.copy());
                } else {
                    mSearchCondition.setSearchMode(SearchCondition.MODE_MAIL_LIST);
                    mSearchCondition.resetCondition();
                    setGlobalObject("MailSearchCondition", mSearchCondition.copy());
                }
                mAdapter.setMailList(mData.getMailItemList());

                setToolbarItem(true, true, true);
                disableToolbar();
                enableToolbar();

                setPrevNext();
                // Only a fresh, non-paged list scrolls back to the first item; appended pages keep
                // the position.
                if (!listResponse.getPage()) setListPos(0);
                executeTask();
                execNextPageByReDraw();
                break;
            case MessageCodes.MAIL_GET_MAIL:
                // The detail reply replaces the selected row, but the row's read flag is carried
                // over from the list item.
                MailMessage curItem = (mData.getMailItemList()).get(mCurrentListPos);
                MailPageResponse mailItem = (MailPageResponse) response;
                MailMessage detailItem = mailItem.getMailItem();
                detailItem.setRead(curItem.isRead());
                mData.setMailItem(mCurrentListPos, detailItem);
                mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
                if (mInterface != null) {
                    Intent intent = new Intent();
                    intent.putExtra("CurrentIndex", mCurrentListPos);
                    intent.putExtra("SearchCondition", mSearchCondition);
                    intent.putExtra("DetailMailItem", mailItem.getMailItem());
                    mInterface.onSelectItem(intent);
                }
                break;
            case MessageCodes.MAIL_GET_MAIL_BODY:
                MailListResponse mailRes = (MailListResponse) response;
                List<MailMessage> mailList = mailRes.getMailItemList();
                // The body reply replaces the selected row with the first mail of the response, so
                // the response must carry at least one mail.
                MailMessage mailData = mailList.get(0);
                mData.setMailItem(mCurrentListPos, mailData);
                mAdapter.setMailList(mData.getMailItemList(), mData.getMenuId());
                if (mInterface != null) {
                    Intent intent = new Intent();
                    intent.putExtra("CurrentIndex", mCurrentListPos);
                    intent.putExtra("SearchCondition", mSearchCondition);
                    intent.putExtra("DetailMailItem", mailData);
                    mInterface.onSelectItem(intent);
                }
                break;
            default:
                break;
        }
        // Shared end step for every case that did not return early.
        doListViewRefresh();
        dismissNetDialog();

        // A fresh, non-paged search that is not a polling response reports its hit count in an
        // alert.
        if (!existPollingResponse(response) && serviceId == MessageCodes.MAIL_SEARCH_MAIL) {
            MailListResponse listResponse = (MailListResponse) response;
            if (!listResponse.getPage()) {
                String title = getResources().getString(StringRes.Alert_SearchTitle);

                //アラートメッセージ編集
                String msgItemNum = null;

                // Public folders use one item format; otherwise 0, 1 and more than 1 new arrivals
                // choose zero, singular and plural wording.
                if (listResponse.getMenuId() == FolderType.PUBLIC) {
                    msgItemNum = String.format(getResources().getString(StringRes.Alert_SearchResultItem),
                            listResponse.getNewArrival());
                } else if (listResponse.getNewArrival() == 0) {
                    msgItemNum = getString(StringRes.Alert_SearchResultMail0);
                } else if (listResponse.getNewArrival() == 1) {
                    msgItemNum = String.format(getResources().getString(StringRes.Alert_SearchResultMail1),
                            listResponse.getNewArrival());
                } else if (listResponse.getNewArrival() > 1) {
                    msgItemNum = String.format(getResources().getString(StringRes.Alert_SearchResultMails),
                            listResponse.getNewArrival());
                }
                showAlert(title, msgItemNum);
            }
        }

        PerformanceTimer.end(dtstart);
        return true;
    }

    @Override
    protected void setPrevNext() {
        long dtstart = PerformanceTimer.start();
        // Create scalable view.
        Scale scale = this.getScaleLevel();
        // The footer is shown while fewer mails are loaded than the total, so 20 loaded out of 53
        // keeps it, and 53 of 53 removes it.
        if (mData.getMailItemList().size() < mData.getTotalCount()) {
            // The next button.
            UIScalableViewUtil.setScalableViewSize(mNextContainer, scale);
            if (mListView.getFooterViewsCount() <= 0) {
                mListView.addFooterView(mNextContainer);
            }
        } else {
            if (mListView.getFooterViewsCount() > 0) {
                mListView.removeFooterView(mNextContainer);
            }
        }
        PerformanceTimer.end(dtstart);
    }

    @Override
    protected void setupListView(View view, LayoutInflater inflater, ViewGroup container) {
        long dtstart = PerformanceTimer.start();
        //ギャラ補用
        if (((BaseActivity) getActivity()).isGalaho()) {
            super.setupListView(view, inflater, container);
        } else {
            PullToRefreshListView mPullToRefreshListView = (PullToRefreshListView) view
                    .findViewById(ViewIds.MailList_ListView);
            mPullToRefreshListView.setAdapter(mAdapter);

            /*
                引き下げでリフレッシュを有効にする。
            */
            mPullToRefreshListView.setOnRefreshListener(new MailListFragmentRefreshListener(this));

            // Create scalable view.
            Scale scale = this.getScaleLevel();
            // The footer is inflated without being attached; setPrevNext adds or removes it later.
            mNextContainer = (ViewGroup)
                    inflater.inflate(LayoutIds.auto_loading_button, mListView, false);
            TextView label = (TextView)
                    mNextContainer.findViewById(ViewIds.PrevNext_Btn);
            label.setText(getString(StringRes.MailList_Next));
            UIScalableViewUtil.setScalableViewSize(mNextContainer, scale);
            paddingView = new PaddingView(getActivity());
            // From here mListView points at the list inside the pull-to-refresh view, which the
            // footer and scroll code use.
            mListView = mPullToRefreshListView.getRefreshableView();
            // The local variable shadows the field, so it is copied to the field here for
            // postNetAccess to use.
            this.mPullToRefreshListView = mPullToRefreshListView;
        /*
            フッター（ローディング画面）の中のボタンも
            クリック出来るようにしたいので、フッターの中のボタンに
            下記を設定してがんばる。
         */
            ((AutoLoadingView) mNextContainer).setClickListener(new MailListNextPageClickListener(this));
        }
        PerformanceTimer.end(dtstart);
    }

    @Override
    public void stopOperation() {
        // Each queue is cancelled only if it exists, since both may still be null before setup.
        if (queue != null) {
            queue.cancelAllTask(true);
        }
        if (autoqueue != null) {
            autoqueue.cancelAllTask(true);
        }
    }

}
