/*
 * Opens an external mail app for one address. When fired, it fills the option's URL template and
 * wraps the result in an ACTION_VIEW Intent. If no app can handle the Intent, it shows an error
 * alert on the activity instead.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.res.StringRes;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionListener;

final class OpenMailAppAction implements ActionListener {
    final String urlTemplate;
    final String mailAddress;
    final Context context;
    final TimerBaseActivity activity;

    OpenMailAppAction(String urlTemplate, String mailAddress, Context context, TimerBaseActivity activity) {
        this.urlTemplate = urlTemplate;
        this.mailAddress = mailAddress;
        this.context = context;
        this.activity = activity;
    }

    @Override  public void onActionFired() {
       String url = urlTemplate.replace("#MADDRESS#", mailAddress);

                        // Uri を生成する
                        Uri uri = Uri.parse(url);

                        // インテントを生成する
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK is set because context may be the application context, and
                        // Android requires this flag when starting an activity from a non-Activity
                        // context.
                        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);

                        //アプリが存在するかのチェック
                        if (BaseActivity.checkImplicitIntent(context, intent)) {
                            context.startActivity(intent);
                        } else  {
                            //エラーメッセージ生成
                            String title = activity.getString(StringRes.Alert_AddressList_ErrorTitle);
                            String message = activity.getString(StringRes.Alert_AddressList_Mail_App_ErrorMessage);
                            activity.showAlert(title, message);
                        }

    }
}
