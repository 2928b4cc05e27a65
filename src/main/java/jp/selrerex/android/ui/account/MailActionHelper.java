/*
 * Decides what tapping a mail address does. showMailActionSheet strips 'mailto:', looks up the UC
 * account for the 'UnifiedCom.do' provider, and asks enableUCMail whether any of its mail options
 * is switched on. If none is, an Executable runs, by default opening the in-app mail editor
 * through getPerformClickEmailIntent. Otherwise a sheet offers a new-mail item (when allowed) plus
 * one item per enabled mail option, each opening an external app through OpenMailAppAction.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.res.StringRes;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

/**
 * mailアドレスを対象にActionSheetを表示するためのヘルパークラス。
 */
public class MailActionHelper {

    /**
     * 　指定された UC Account のどれかに Mail が有効にな ServiceOption が有る場合は、true。<br>
     *
     * @param accountList UC account
     * @return true 有効なmail ServiceOption が存在する場合。
     *         false mailアドレスが存在しない場合。
     */
    private static boolean enableUCMail(TimerBaseActivity activity, ServiceAccountList accountList) {

        // Returns true only when a 'UnifiedCom.do' provider exists (-1 means none) and at least
        // one mail option has onoff set. The loop stops at the first enabled option.
        boolean result = false;

        List<ServiceItem> serviceList = activity.getServiceList();
        int providerNo = activity.getProviderNo(serviceList, "UnifiedCom.do");
        if (providerNo != -1) {
            for (ServiceOption item : (List<ServiceOption>) accountList.getMail()) {
                if (item.isOnoff()) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns null when the address is empty or new mail is disabled for the current accounts and
     * services. Otherwise it returns an explicit Intent for the dispatched mail-edit activity.
     */
    public static Intent getPerformClickEmailIntent(TimerBaseActivity activity, String address) {
        long start = PerformanceTimer.start();
        Intent returnValue = null;
        try {
            if (!StringUtils.isEmpty(address)) {
                if (ServiceUtil.enableNewMail(activity.getAccountList(), activity.getServiceList())) {

                    SelrerexApplication app = (SelrerexApplication) activity.getApplication();

                    // インテントを生成する
                    Intent intent = new Intent(activity, app.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));
                    // The edit screen opens in normal mode with the address as its single To
                    // recipient.
                    intent.putExtra("ReplyFwdMode", MailEditActivity.MODE_NORMAL);
                    intent.putExtra("ToAddrSingle", address);

                    returnValue = intent;
                }
            }
        } finally {
            // The finally block ends the timer even if building the Intent throws.
            PerformanceTimer.end(start);
        }
        return returnValue;
    }

    /**
     * mailアドレス選択ダイアログを表示する
     *
     * @param address アドレ스
     */
    public static void showMailActionSheet(TimerBaseActivity activity, String address, ActionListener actionSheetListener) {
        long start = PerformanceTimer.start();

        // An EmailAction is passed as the fallback, so a missing UC mail setup leads to the in-app
        // editor.
        MailActionHelper.showMailActionSheet(activity, address, actionSheetListener, new EmailAction(activity, address));

        PerformanceTimer.end(start);
    }

    public static void showMailActionSheet(TimerBaseActivity activity, String address, ActionListener actionSheetListener, Executable executable) {
        long start = PerformanceTimer.start();

        // mailto: の場合
        if (!StringUtils.isEmpty(address)) {
            if (address.startsWith("mailto:")) {
                address = address.substring("mailto:".length());
            }
        } else {
            PerformanceTimer.end(start);
            return;
        }

        // UCのアカウント設定情報を取得する

        List<ServiceItem> serviceList = activity.getServiceList();
        int providerNo = activity.getProviderNo(serviceList, "UnifiedCom.do");
        // This account is used both by enableUCMail and by the option loop below, so both see the
        // same mail options.
        ServiceAccountList accountList = UcServiceAccounts.getUCServiceAccountList(AccountLookup.find(activity.getAccountList(), providerNo));

        //UC連携のMail無し
        if (!enableUCMail(activity, accountList)) {

            // A null executable is replaced by MailtoAction. Either action does nothing when
            // getPerformClickEmailIntent returns null.
            if (executable == null) {
                executable = new MailtoAction(activity, address);
            }
            executable.execute();
            PerformanceTimer.end(start);
        } else {
            // The application context is handed to each OpenMailAppAction for its startActivity
            // call.
            Context context = activity.getApplicationContext();
            // 新規メール作成が有効か判定する
            boolean isNewMail = ServiceUtil.enableNewMail(activity.getAccountList(), activity.getServiceList());
            // 選択肢ＶＩＥＷを準備
            ActionSheetDialog actionSheet = activity.createActionSheet();
            List items = new ArrayList();

            // 新規メッセージを作成
            ActionItem mainMessageItem = new ActionItem(activity
                    .getString(StringRes.AddressList_MailEditAction));
            // The new-message item uses the caller's listener and is listed first, but only when
            // new mail is enabled.
            mainMessageItem.setActinListener(actionSheetListener);
            // ActionSheetに追加
            if (isNewMail) {
                items.add(mainMessageItem);
            }

            //保存されている設定情報から選択用リストを作成する
            for (ServiceOption option : (List<ServiceOption>) accountList.getMail()) {
                // Each switched-on option becomes an item labelled with the option's label. When
                // tapped, its URL template is filled with the stripped address.
                if (option.isOnoff()) {

                    String url = option.getUrl();
                    String label = option.getLabel();
                    //アイテム生成
                    ActionItem item = new ActionItem(label);

                    //アイテムイベント生成
                    item.setActinListener(new OpenMailAppAction(url, address, context,activity));
                    // ActionSheetに追加
                    items.add(item);
                }
            }
            // enableUCMail returned true for this same account, so the sheet holds at least one
            // option item.
            actionSheet.setActionSheetItems(items);
            // ログアウトを表示しない
            actionSheet.setLogoutButtonEnable(false);
            // メインメニューを表示
            activity.showActionSheet(actionSheet);

            PerformanceTimer.end(start);
        }


    }
}
