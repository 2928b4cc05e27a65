/*
 * Opens the mail list screen for a tapped row. The row position indexes the MailListResponse
 * stored as the "MailList" global object. Nothing happens if that object is missing or the row
 * holds a StatusMail. Otherwise the application picks the target activity class, and the position
 * and the read-flag setting go along as extras.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.common.data.mail.MailListResponse;

/**
 * メール一覧のアイテムをクリックで呼び出されるリスナー
 * 
 */
class MailListItemClickListener implements
        AdapterView.OnItemClickListener {
    /**
     * リスナを作成する
     * 
     * @param activity 呼び出し元Activity
     */
    MailListItemClickListener(final TopActivity activity) {
        this.activity = activity;
    }

    final TopActivity activity;

    /**
     * クリック処理。
     * 
     * @param parent AdapterView
     * @param view View
     * @param pos 内部位置
     * @param id 選択行ID
     */
    @Override
    public void onItemClick(final AdapterView parent, final View view, final int pos,
            final long id) {
        final MailListResponse response =
                (MailListResponse) this.activity.getGlobalObject("MailList");
        if (response != null) {
            // pos is used directly as the list index, so the adapter's rows must be in the same
            // order as getMailItemList(); a position past its end throws
            // IndexOutOfBoundsException.
            final Object item = response.getMailItemList().get(pos);
            if (item instanceof StatusMail) {
                // ステータスメールは次画面への切り替えは行わない
            } else {
                // メール一覧画面への切り替え
                final SelrerexApplication application =
                        (SelrerexApplication) this.activity.getApplication();
                final Class<?> targetActivityClass =
                        application
                                .dispatchActivity(DispatchActivityType.MAIL_LIST_ACTIVITY);
                final Intent intent =
                        new Intent(this.activity, targetActivityClass);
                // OpenNew is false because an existing list item is being opened, identified by
                // SelectItemPos.
                intent.putExtra("OpenNew", false);
                intent.putExtra("SelectItemPos", pos);
                intent.putExtra("enableSetReadFlag", this.activity.mInstanceData.getEnableSetReadFlg());
                this.activity.startActivity(intent);
            }
        }
    }

}
