/*
 * Receives callbacks from the detail pane of the two-pane mail list screen. Touching the pane
 * opens the shown mail full screen: local drafts go to the edit screen, service drafts are fetched
 * first through doGetMailDetail, and any other folder, or no stored list at all, opens
 * MailDetailUxActivity at the same index with the list's search condition. Read-state changes go
 * through ReadStatusUpdater, and then the list fragment redraws its read marks. finishFragment and
 * setActivityResult do nothing.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;

import jp.selrerex.android.data.cache.ReadStatusUpdater;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.fragment.MailFragmentCallback;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.res.AnimationResources;

class MailDetailFragmentListener implements MailFragmentCallback{

    final MailListUxActivity activity;

    MailDetailFragmentListener(MailListUxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishFragment() {
    }

    /*
     * 詳細部分のタッチで、表示中のメールを編集画面または詳細画面で開く
     */
    @Override
    public void onTouchEvent(MotionEvent event) {

        // The flag stops repeated touches from launching a second screen; this class only sets it,
        // so touches stay ignored until the activity clears it.
        if (!activity.mIsRunning) {
            activity.mIsRunning = true;

            if (activity.isDebugMode()) {
                Log.v(activity.TAG, "Detail Touch Listener running");
            }

            // 表示されているDetailのindexを取得してIntent設定する
            int currentIndex = activity.mDetailFragment.getCurrentIndex();

            // -1 means the pane shows no mail, so the first mail, index 0, is used instead.
            if (currentIndex == -1) {
                currentIndex = 0;
            }

            MailListResponse list = (MailListResponse) activity.getGlobalObject("MailList");

            if (list != null) {
                if (list.getMenuId() == FolderType.DRAFT) {
                    // Draftの場合は編集画面のActivityを起動する

                    //処理完了するまで一覧画面の操作をロック.
                    activity.mListFragment.stopOperation();

                    SelrerexApplication app = (SelrerexApplication) activity.getApplication();

                    Intent createIntent = app.createIntent(activity, DispatchActivityType.MAIL_EDIT_ACTIVITY);

                    // Requires currentIndex to lie within the list's mail items.
                    createIntent.putExtra("TargetAccountProviderNo",
                            list.getMailItemList().get(currentIndex)
                                    .getProviderNo());

                    createIntent.putExtra("ReplyFwdMode",
                            MailEditActivity.MODE_NORMAL);

                    createIntent.putExtra("CurrentIndex", currentIndex);

                    // false marks a local draft; the service-draft path in MailListUxActivity sets
                    // true. The edit screen is started with request code 100, as in
                    // MailListFragmentListener and MailListUxActivity.
                    createIntent.putExtra("ServiceDraft", false);

                    createIntent.putExtra("FromDraftMailList", true);

                    // 編集画面に遷移する
                    activity.startActivityForResult(createIntent,
                            100);

                } else if (list.getMenuId() == FolderType.SERVICEDRAFT) {
                    // サービス側の下書きの場合は詳細を取得する
                    activity.doGetMailDetail(currentIndex);

                } else {

                    //処理完了するまで一覧画面の操作をロック.
                    activity.mListFragment.stopOperation();

                    // The search condition lets the detail screen page through the same filtered
                    // list; that screen is started with request code 10.
                    SearchCondition condition =
                            activity.mListFragment.getSearchCondition();

                    Intent data = new Intent();

                    data.setClass(activity, MailDetailUxActivity.class);

                    data.putExtra("CurrentIndex", currentIndex);
                    data.putExtra("SearchCondition",
                            condition);

                    // フルスクリーン表示のフラグを立てる
                    data.putExtra("FromMultiPane", true);

                    // 詳細画面へ遷移します
                    activity.startActivityForResult(data,
                            10);

                    // Called right after startActivityForResult so the opening animation replaces
                    // the default transition.
                    activity.overridePendingTransition(AnimationResources.maildetail_activity_open_enter,
                            AnimationResources.maildetail_activity_open_exit);
                }
            } else {

                //処理完了するまで一覧画面の操作をロック.
                activity.mListFragment.stopOperation();

                // Same as the non-draft branch above, taken when no "MailList" object is stored.
                SearchCondition condition =
                        activity.mListFragment.getSearchCondition();

                Intent data = new Intent();

                data.setClass(activity, MailDetailUxActivity.class);

                data.putExtra("CurrentIndex", currentIndex);
                data.putExtra("SearchCondition", condition);

                // フルスクリーン表示のフラグを立てる
                data.putExtra("FromMultiPane", true);

                // 詳細画面へ遷移します
                activity.startActivityForResult(data,
                        10);

                activity.overridePendingTransition(AnimationResources.maildetail_activity_open_enter,
                        AnimationResources.maildetail_activity_open_exit);
            }

        }
    }

    @Override
    public void setActivityResult(int resultCode, Intent data) {
    }

    /**
     * Reads "enableSetReadUnread" through toString, so that global must be set; Boolean.valueOf
     * gives true only for the text "true" in any letter case.
     */
    @Override
    public void updateReadState(MailMessage item) {
        // リードステータスの変更に伴う詳細更新
        boolean isReadCnt = Boolean.valueOf(activity.getGlobalObject("enableSetReadUnread").toString());
        MailListResponse listRes = (MailListResponse) activity.getGlobalObject("MailList");

        // メールサービスを取得
        String menuUrl = listRes.getUrl();
        // The mail service is chosen by the list's URL, and the updater instance by session id and
        // provider number.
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

        // 一覧のステータスを変更
        activity.mListFragment.setReadState();

    }
}
