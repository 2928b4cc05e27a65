/*
 * Pages through mail messages in a ViewPager, with a separate path for providers where
 * isAvailableMailMessageIdAsOffset is true; for other providers most overrides defer to
 * MailDetailActivity. On the offset path, list fetches ask for ten messages after the current
 * message id as request 2. Deletion always uses request 3, and on this path it asks for no new
 * list. internal_postNetAccess then merges or removes items in mData, publishes mData as the
 * global "MailList", writes the next CurrentIndex into the Intent and rebuilds through
 * internal_onCreate2. setAdapter fills the pager from mData and adds a null page while more
 * messages exist than are loaded.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import java.util.List;

import jp.selrerex.res.AnimationResources;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.fragment.MailDetailPagerAdapter;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailActionRequest;
import jp.selrerex.common.data.mail.MailRequest3;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.util.TimeZoneUtil;

public class MailDetailUxActivity extends MailDetailActivity {
    public static final String FROM_MULTI_PANE = "FromMultiPane";

    private static final String TAG = "MailDetailUxActivity";


    private boolean mFromMultiPane;
    private int scrollState = 0;
    private float startPositionOffset = 0;

    // doNetAccess()より
    private MailListResponse getMails(MailActionRequest request) throws ClientException,
            ServiceUnavailableException, ResponseException {
        final long start = PerformanceTimer.start();
        MailListResponse result = null;
        // The service is looked up by the list's URL, and when none is found the result is null.
        MailService service = getMailServiceWithDraft(mData.getUrl());
        if (service != null) {
            result = service.getMails(request);
        }

        PerformanceTimer.end(start);
        return result;
    }

    @Override
    protected Intent createLinkifyMailActivityIntent(final MailMessage mailMessage) {
        final long start = PerformanceTimer.start();

        final Intent intent =
                LinkifyMailViewActivity.createIntent(this, mData.getUrl(), mData.getMenuId(),
                        mailMessage);

        PerformanceTimer.end(start);
        return intent;
    }

    @Override
    protected void destroyAllItem(MailDetailPagerAdapter pagerAdapter, ViewPager viewPager) {
        // On the offset path, pages are kept and the pager is not cleared.
        if (pagerAdapter != null && !isAvailableMailMessageIdAsOffset(mData.getProviderNo()))
            pagerAdapter.destroyAllItem(viewPager);
    }

    // メール削除
    @Override
    protected void doDeleteMail() {
        prepareMenuActionSheet();
        // 30 is assigned to mShowMode before the request is built.
        mShowMode = 30;
        final String folderId = mData.getFolderId();
        final int pNo = mData.getProviderNo();
        final FolderType menuId = mData.getMenuId();
        // The page number is one past the previous page, so getPrev() of 2 requests page 3.
        mPageNo = mData.getPrev() + 1;
        final MailRequest3 request =
            new MailRequest3(getSessionId(), pNo, menuId, folderId, mPageNo);

        request.addMessageId(mTargetItem.getMessageId());

        if (checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        // On the offset path the server is asked not to send back a list, and
        // internal_postNetAccess case 3 removes the deleted ids locally.
        if (isAvailableMailMessageIdAsOffset(mData.getProviderNo()))
            request.setNeedMailList(false);

        showNetDialog(getString(StringRes.NetDialog_DeleteMail));
        startNetAccess(3, request);
    }

    @Override
    protected void doGetMailList(int count) {
        // On the offset path the count argument is not used; a fixed 10 messages after the current
        // message id are requested.
        if (!isAvailableMailMessageIdAsOffset(mData.getProviderNo())) {
            super.doGetMailList(count);
            return;
        }
        final String folderId = mData.getFolderId();
        final int pNo = mData.getProviderNo();
        final FolderType menuId = mData.getMenuId();
        final String messageId = mTargetItem.getMessageId();
        final MailActionRequest request =
                new MailActionRequest(getSessionId(), pNo, menuId, folderId);
        request.setMessageId(messageId);
        request.setDirection("after");
        request.setCount(10);

        if (checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        String dststr;
        // Public folders get their own progress message.
        if (menuId == FolderType.PUBLIC) {
            dststr = getString(StringRes.NetDialog_GetMailList_PubFolder);
        } else {
            dststr = getString(StringRes.NetDialog_GetMailList);
        }
        showNetDialog(dststr);
        startNetAccess(2, request);
    }

    @Override
    public ServerResponse doNetAccess(int pid, ServerRequest request) throws ApplicationException {
        // Bare id 2 is taken over only on the offset path. Every superclass call receives the
        // original pid, not the bare id.
        if (!isAvailableMailMessageIdAsOffset(mData.getProviderNo()))
            return super.doNetAccess(pid, request);
        final int bareId = MessageCodes.getNetInterfaceId(pid);
        switch (bareId) {
        case 2:
            return getMails((MailActionRequest) request);
        default:
            return super.doNetAccess(pid, request);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // マルチペインから呼ばれた場合は、アニメーションをオーバーライドする
        if (mFromMultiPane) {
            // The transition override comes after super.finish(), where Android expects it, and
            // only when mFromMultiPane is set.
            overridePendingTransition(AnimationResources.maildetail_activity_close_enter,
                    AnimationResources.maildetail_activity_close_exit);
        }
    }

    @Override
    protected int getDispIndex(int index) {
        // getDispIndex and getMailItemIndex shift in opposite directions. With getPrev() of 1
        // outside the offset path, item 0 is shown at position 1, and getMailItemIndex(1) gives 0
        // back. On the offset path both return the index unchanged.
        return (mData.getPrev() > 0 && !isAvailableMailMessageIdAsOffset(mData.getProviderNo())) ? index + 1 : index;
    }

    @Override
    protected int getMailItemIndex(int index) {
        return (mData.getPrev() > 0 && !isAvailableMailMessageIdAsOffset(mData.getProviderNo())) ? index - 1 : index;
    }

    @Override
    protected void internal_onCreate() {
        setContentView(LayoutIds.mail_detail_ux);
        setInstanceDataName();
        mdfViewPager = (ViewPager) findViewById(ViewIds.MailDetail_ViewpagerFragmentUx);
        // The page margin is 10 pixels.
        mdfViewPager.setPageMargin(10);

        // ページャー用のアダプタを生成
        mailDetailFragmentPagerAdapter = new jp.selrerex.android.ui.fragment.mail.MailDetailPagerAdapter(getSupportFragmentManager());
        // The adapter must exist before internal_onCreate2 runs, since setAdapter fills it on the
        // offset path.
        internal_onCreate2();
    }

    @Override
    protected boolean internal_postNetAccess(final int pid, final ServerResponse response) {
        // This switch uses the raw pid, unlike doNetAccess, which strips it first.
        if (!isAvailableMailMessageIdAsOffset(mData.getProviderNo()))
            return super.internal_postNetAccess(pid, response);

        // The current index is captured before the item list changes, and case 3 uses it as the
        // new position.
        final int index = mIndex;

        dismissNetDialog();
        switch (pid) {
        case 2:
        case 4: {
            // メール一覧取得
            final MailListResponse result = (MailListResponse) response;
            final List mailItemList = result.getMailItemList();

            // next が -1 の場合はページ情報を更新しない
            if (result.getNext() != -1) {
                mData.setNext(result.getNext());
                mData.setPrev(result.getPrev());
                mData.setPagingCount(result.getPagingCount());
            }
            // Counts, items, URL and the new-arrival flag update even when paging data is kept;
            // addMailItemList appends to the list already held.
            mData.setUnreadCount(result.getUnreadCount());
            mData.setTotalCount(result.getTotalCount());
            mData.addMailItemList(mailItemList);
            mData.setUrl(result.getUrl());
            mData.setNewArrival(result.getNewArrival());
            setGlobalObject("MailList", mData);

            // The new position is the one after the current message in the merged list. A target
            // at 4 gives CurrentIndex 5, and a target not found in a 12-item list gives 11.
            int targetIndex = getTargetIndex();
            if (mailItemList.size() > 0) {
                int nextPos = (targetIndex >= 0) ? targetIndex + 1 : mData.getMailItemList().size() - 1;
                // インテントを作成（上・下にページ遷移パラメータセット）
                Intent nextIntent = getIntent();
                nextIntent.putExtra("CurrentIndex", nextPos);
                setIntent(nextIntent);
            }
            if(mailItemList.size() > 0){
                // The page is rebuilt only when the response brought at least one message;
                // otherwise the current pages stay.
                mApplication.clearInstance(this.getClass());
                internal_onCreate2();
            }
            break;
        }
        case 3: {
            final List delMsgIds = ((MailListResponse) response).getDelMailItemList();
            int readCount = 0;
            int unreadCount = 0;
            final List mailItems = mData.getMailItemList();
            // The loop runs from the end so that removing an item does not shift the ones still to
            // be visited.
            for (int idx = mailItems.size() - 1; idx >= 0; --idx) {
                final MailMessage mailMessage = (MailMessage) mailItems.get(idx);
                if (delMsgIds.contains(mailMessage.getMessageId())) {
                    if (!mailMessage.isRead())
                        ++unreadCount;
                    mailItems.remove(mailMessage);
                    // readCount counts every removed message, while unreadCount counts only the
                    // unread ones. Removing 3 messages, 1 of them unread, lowers the total by 3
                    // and the unread count by 1.
                    ++readCount;
                }
            }
            mData.setTotalCount(mData.getTotalCount() - readCount);
            mData.setUnreadCount(mData.getUnreadCount() - unreadCount);
            setGlobalObject("MailList", mData);

            if(mailItems.size() > 0){
                int nextPos = index;
                // If the deleted message was last, the position moves back one. Index 5 in a list
                // now holding 5 items becomes 4.
                if (nextPos >= mailItems.size())
                    nextPos = nextPos - 1;
                // インテントを作成（上・下にページ遷移パラメータセット）
                Intent nextIntent = getIntent();
                nextIntent.putExtra("CurrentIndex", nextPos);
                setIntent(nextIntent);
                internal_onCreate2();
            } else {
                // With no messages left, the activity reports RESULT_OK with OpenNew set and
                // enableSetReadFlag cleared, then leaves through the superclass back handling.
                mIndex = -1;
                Intent outIntent = new Intent();
                outIntent.putExtra("OpenNew", true);
                outIntent.putExtra("enableSetReadFlag", false);
                setResult(RESULT_OK, outIntent);
                super.onBackPressed();
            }
            break;
        }
        case 6:
        case 15:
            super.internal_postNetAccess(pid, response);
            break;
        case 910:
            phoneCall();
            break;
        default:
            break;
        }

        // Every pid returns true, including ignored ones.
        return true;
    }

    @Override
    protected void setAdapter(Intent intent, int currentIndex) {
        if (!isAvailableMailMessageIdAsOffset(mData.getProviderNo())) {
            super.setAdapter(intent, currentIndex);
            return;
        }
        // The pager is rebuilt from the whole of mData's list, not only the new items.
        mdfViewPager.clearDisappearingChildren();
        mailDetailFragmentPagerAdapter.removeAll();
        mailDetailFragmentPagerAdapter.addAll(mData.getMailItemList());
        mailDetailFragmentPagerAdapter.setHtmlMailInterFaceFlag(htmlMailInterFaceFlag);
        // The null entry adds one page at the end. A total of 25 with 10 loaded gives 11 pages,
        // the last being null.
        if (mData.getTotalCount() > mData.getMailItemList().size()) {
            // +1 index for progress item.
            mailDetailFragmentPagerAdapter.add(null);
        }

        mSearchCondition = (SearchCondition) intent.getSerializableExtra("SearchCondition");
        mailDetailFragmentPagerAdapter.setSearchCondition(mSearchCondition);

        // this is registered as a global layout listener before the adapter is set.
        mdfViewPager.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mdfViewPager.setAdapter(mailDetailFragmentPagerAdapter);
        mdfViewPager.setOnPageChangeListener(new MailDetailPageChangeListener(this));

    }

    private int getTargetIndex() {
        // The search is linear by message id and returns the first match, or -1 when the current
        // message is not in the list.
        int targetIndex = -1;
        final List mailItemList = mData.getMailItemList();
        for (int i = 0; i < mailItemList.size(); i++) {
            final MailMessage mailmes = (MailMessage) mailItemList.get(i);
            if (mTargetItem.getMessageId().equals(mailmes.getMessageId())) {
                targetIndex = i;
                break;
            }
        }
        return targetIndex;
    }
}
