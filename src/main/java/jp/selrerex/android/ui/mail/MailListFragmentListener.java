/*
 * Receives callbacks from the mail list fragment of MailListUxActivity. A selected row goes to the
 * detail fragment when the screen has one. Otherwise local drafts open the edit screen, service
 * drafts are fetched with doGetMailDetail, and other folders open MailDetailUxActivity.
 * updateListPos keeps the detail pane on the list position, updateReadState saves read state and
 * refreshes the detail pane, and finishFragment closes the activity.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;

import jp.selrerex.android.data.cache.ReadStatusUpdater;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.fragment.MailListCallback;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailService;

class MailListFragmentListener implements MailListCallback {

    final MailListUxActivity activity;

    MailListFragmentListener(MailListUxActivity activity) {
        this.activity = activity;
    }

    /**
     * フラグメント終了時にActivityを終了させる
     * 
     * @see jp.selrerex.android.ui.fragment.MailListCallback#finishFragment()
     */
    @Override
    public void finishFragment() {
        activity.finish();
    }

    /**
     * 項目クリック時のコールバック
     * 
     * @see jp.selrerex.android.ui.fragment.MailListCallback#onSelectItem(android.content.Intent)
     */
    @Override
    public void onSelectItem(Intent intent) {
        // Stored before branching; the single-pane detail path sets its class and starts it as it
        // is.
        activity.mIntent = intent;
        // A non-null detail fragment marks two-pane mode, the same test isTablet uses.
        if (activity.mDetailFragment != null) {
            // HTMLメールの詳細表示対応
            intent.putExtra(
                    "HtmlMailInterface",
                    activity.htmlMailInterFaceFlag);

            activity.mDetailFragment.onDataRequest_ForXlarge(intent);
        }
        // Draftモードの場合は個別に遷移する。
        else {

            MailListResponse list = (MailListResponse) activity.getGlobalObject("MailList");

            // With no stored list both checks fail and the else branch opens the detail screen.
            if ((list != null) && (list.getMenuId() == FolderType.DRAFT)) {

                // -1 is the default when the extra is absent; in that case no screen opens and
                // nothing else happens.
                int currentIndex = intent.getIntExtra("CurrentIndex", -1);

                if (currentIndex != -1) {

                    SelrerexApplication app = (SelrerexApplication) activity.getApplication();

                    Intent createIntent = app.createIntent(activity, DispatchActivityType.MAIL_EDIT_ACTIVITY);

                    // As in the detail pane's touch handler, the edit screen gets the provider
                    // number of the mail at currentIndex and is started with request code 100.
                    createIntent.putExtra("TargetAccountProviderNo",
                            list.getMailItemList().get(currentIndex)
                                    .getProviderNo());

                    createIntent.putExtra("ReplyFwdMode",
                            MailEditActivity.MODE_NORMAL);

                    createIntent.putExtra("CurrentIndex", currentIndex);

                    createIntent.putExtra("ServiceDraft", false);

                    createIntent.putExtra("FromDraftMailList", true);

                    // 編集画面に遷移する
                    activity.startActivityForResult(createIntent,
                            100);
                }
            } else if ((list != null)
                    && (list.getMenuId() == FolderType.SERVICEDRAFT)) {

                int currentIndex = intent.getIntExtra("CurrentIndex", -1);

                if (currentIndex != -1) {

                    activity.doGetMailDetail(currentIndex);

                }

            } else {

                // The intent from the list fragment is reused with its extras; unlike the two-pane
                // branch, no HtmlMailInterface extra is added. The request code is 10.
                activity.mIntent.setClass(activity,
                        MailDetailUxActivity.class);

                // 詳細画面へ遷移します
                activity.startActivityForResult(activity.mIntent,
                        10);
            }

        }
    }

    /**
     * Acts only in two-pane mode; in single pane, position changes are ignored.
     */
    @Override
    public void updateListPos(int pos) {

        if (activity.mDetailFragment != null) {
            // The "MailList" global must be set here, as it is read without a null check.
            MailListResponse listResponse = (MailListResponse) activity.getGlobalObject("MailList");

            // Returns when the list is empty or pos is not below the item count. The detail pane is
            // then left unchanged.
            if ((listResponse.getMailItemList().size() == 0)
                    || (listResponse.getMailItemList().size() <= pos)) {
                return;
            }

            // With 5 items, pos 4 loads the last mail and pos 5 returns before this point.
            SearchCondition condition = activity.mListFragment.getSearchCondition();

            Intent data = new Intent();
            data.putExtra("CurrentIndex", pos);
            data.putExtra("SearchCondition", condition);

            // HTMLメールの詳細表示対応
            data.putExtra(
                    "HtmlMailInterface",
                    activity.htmlMailInterFaceFlag);

            // A fresh intent carries only the index, search condition and HTML flag, unlike
            // onSelectItem, which forwards the list fragment's intent.
            activity.mDetailFragment.onDataRequest_ForXlarge(data);
        }
    }

    /**
     * Same update as the detail pane listener, but afterwards the detail pane, when present, shows
     * the new status instead of the list.
     */
    @Override
    public void updateReadState(MailMessage item) {
        // リードステータスの変更に伴う詳細更新
        boolean isReadCnt = Boolean.valueOf(activity.getGlobalObject("enableSetReadUnread").toString());
        MailListResponse listRes = (MailListResponse) activity.getGlobalObject("MailList");

        // メールサービスを取得
        String menuUrl = listRes.getUrl();
        MailService mailService = activity.getMailService(menuUrl);

        // 既読の状態を更新
        ReadStatusUpdater updater = ReadStatusUpdater.getInstance(
                activity.getSessionId(),
                listRes.getProviderNo());

        updater.update((SelrerexApplication) activity.getApplication(),
                mailService,
                activity.getSessionId(),
                activity.getServiceItem(listRes.getProviderNo()),
                isReadCnt,
                item);

        // 詳細のステータスを変更
        if (activity.mDetailFragment != null) {
            activity.mDetailFragment.setMailStatusView(item);
        }

    }
}
