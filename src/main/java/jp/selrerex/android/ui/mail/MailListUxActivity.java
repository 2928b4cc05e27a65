/*
 * Extra-large mail list screen. On create it picks a layout by whether the list's provider
 * supports message-id offset acquisition and attaches MailListFragmentListener to the list
 * fragment. When the layout has a detail pane, it switches that pane to restricted view and
 * attaches MailDetailFragmentListener; isTablet reports whether that pane exists. A MAIL_GET_MAIL
 * response writes the fetched mail into the stored list and opens it in the edit screen as a
 * service draft. Net dialog cancels are passed on to the list fragment.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.fragment.mail.MailDetailFragmentUx;
import jp.selrerex.android.ui.fragment.mail.MailListWithSearchFragmentUx;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;

/**
 * メール一覧X-Large
 */
public class MailListUxActivity extends jp.selrerex.android.ui.MailListActivity {
    /**
     * Also used by MailDetailFragmentListener for its log output.
     */
    protected static final String TAG = "MailListUxActivity";

    /**
     * Set by MailListFragmentListener.onSelectItem to the intent of the last selection.
     */
    protected Intent mIntent;

    /**
     * 自動でメールをロードするかを判定します
     * 
     * @return 対応サービスの場合はtrue、対応外のサービスの場合はfalseを返却します
     */
    private boolean isAutoLoadingMail() {
        MailListResponse data =
            (MailListResponse) getGlobalObject("MailList");

        // No stored list means no provider to check, so the plain maillist_ux layout is used.
        if (data == null) {
            return false;
        }

        return ServiceUtil.isAvailableFunction(getServiceItem(data
            .getProviderNo()),
            "MailsAcquisitionSpecifiedMessageIdAsOffset");
    }

    /**
     * LargeのレイアウトでViewIdを切り替えるためのメソッドオーバーライド
     */
    @Override
    protected void internal_onCreate() {
        if (isAutoLoadingMail()) {
            setContentView(jp.selrerex.res.LayoutIds.maillist2_ux);
        } else {
            setContentView(jp.selrerex.res.LayoutIds.maillist_ux);
        }

        setSupportHtmlMailFlag();

        // ListFragmentの取得
        FragmentManager fragManager = getSupportFragmentManager();
        // Both layouts must hold a list fragment with this id, as the result is used without a
        // null check.
        mListFragment =
            (MailListWithSearchFragmentUx) fragManager.findFragmentById(jp.selrerex.res.ViewIds.MailListWithSearchFragmentUx);

        mListFragment.setEnableToolbaControl(true);
        // The list fragment receives the activity's launch intent; the listener is registered
        // after this request.
        mListFragment.onDataRequest(getIntent());

        // Fragmentリスナの登録
        MailListFragmentListener listener =
            new MailListFragmentListener(this);

        ((MailListWithSearchFragmentUx) mListFragment)
            .setMailListInterface(listener);

        // Detailfragmentの表示状態チェック
        // Detailの表示がされていれば処理
        mDetailFragment =
            (MailDetailFragmentUx) fragManager.findFragmentById(jp.selrerex.res.ViewIds.MailDetail_FragmentUx);
        // null means the layout has no detail pane, so MailListFragmentListener takes its
        // single-pane paths.
        if (null != mDetailFragment) {
            Log.v(TAG, "Multi Pane mode");
            mDetailFragment
                .setViewMode(jp.selrerex.android.ui.util.ViewMode.RESTRICT_VIEW);

            MailDetailFragmentListener mailDetailListener =
                new MailDetailFragmentListener(this);

            ((MailDetailFragmentUx) mDetailFragment)
                .setMailDetailInterface(mailDetailListener);

        } else {
            Log.v(TAG, "Singple Pane mode");
        }
    }

    /**
     * onResume
     */
    @Override
    protected void internal_onResume() {
        if (null != mListFragment) {
        }
    }

    /**
     * The net dialog is dismissed for every request code, and true is returned in all cases.
     */
    @Override
    protected boolean internal_postNetAccess(int requestCode,
        ServerResponse data) {

        // 通信終了後の後処理を統合
        dismissNetDialog();

        // リクエストコード毎に分岐
        switch (requestCode) {
        case MAIL_GET_MAIL:
            MailListResponse listData =
                (MailListResponse) getGlobalObject("MailList");

            // Page number sent to the edit screen: prev 2 gives page 3, but any search condition
            // forces page 1.
            int index = listData.getPrev() + 1;

            if ((mListFragment != null)
                && mListFragment.existSearchCondition()) {
                index = 1;
            }

            Intent createIntent = null;

            // 詳細取得後は速やかに作成入力画面に遷移する
            MailPageResponse res = (MailPageResponse) data;
            // For this request code the response is read as a MailPageResponse carrying the
            // fetched mail.
            MailMessage mailMessage = res.getMailItem();

            // 一覧の同インデックスの情報を更新する
            listData.setMailItem(mCurrentListPos, mailMessage);
            // グローバルデータの再設定
            setGlobalObject("MailList", listData);

            // By this point the list item at mCurrentListPos has been replaced and the list stored
            // back, so later readers of "MailList" see the fetched mail.
            SelrerexApplication app = (SelrerexApplication) getApplication();

            createIntent =
                app.createIntent(this,
                    DispatchActivityType.MAIL_EDIT_ACTIVITY);

            createIntent.putExtra("TargetAccountProviderNo",
                mailMessage.getProviderNo());
            createIntent.putExtra("ReplyFwdMode", MailEditActivity.MODE_NORMAL);
            // 一覧番号をExtra値として付与
            createIntent.putExtra("CurrentIndex", mCurrentListPos);
            // サービスドラフトモード
            createIntent.putExtra("ServiceDraft", true);
            // ServiceDraft true and FixFromAddr set this apart from the local draft path, which
            // also uses request code 100.
            createIntent.putExtra("FromDraftMailList", true);
            createIntent.putExtra("FixFromAddr", true);

            // ページ情報の設定
            createIntent.putExtra("MailPageNo", index);
            // 取得用オブジェクトのメニューIDを追加する。
            createIntent.putExtra("MenuId", res.getMenuId());
            // フォルダIDを追加する。
            createIntent.putExtra("FolderId", res.getFolderId());

            startActivityForResult(createIntent, 100);
            break;

        default:
            break;
        }

        return true;
    }

    /**
     * The two-pane layout decides the result, not the screen size.
     */
    @Override
    public boolean isTablet() {
        return (null != mDetailFragment);
    }

    /**
     * 設定変更ハンドラ
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNetDialogCancelClicked() {
        // The base class handles the cancel first, and then the list fragment gets its own call.
        super.onNetDialogCancelClicked();

        if (mListFragment != null) {
            MailListWithSearchFragmentUx listFragment =
                (MailListWithSearchFragmentUx) mListFragment;
            listFragment.onNetDialogCancelClicked();
        }
    }

}
