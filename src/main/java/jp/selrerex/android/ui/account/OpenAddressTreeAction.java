/*
 * Created for each Address.do service whose useUCLink is '1'. When fired, it reads the
 * application's UI type and then either shows an alert or starts the address tree screen for the
 * stored provider number.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.res.StringRes;
import android.content.Intent;

import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionListener;

/**
 * Addressのツリー画面を開くActionListener。
 * UI種別が 0 の場合は、画面を開かずに警告を表示する。
 */
final class OpenAddressTreeAction implements ActionListener {
    final TimerBaseActivity activity;

    final Integer providerNo;

    OpenAddressTreeAction(TimerBaseActivity activity, Integer providerNo) {
        this.activity = activity;
        this.providerNo = providerNo;
    }

    @Override
    public void onActionFired() {
        int userInterfaceType = activity.getSelrerexApplication().getUserInterfaceType();
        // UI type 0 ends here with an alert built from an empty title resource and the address-UI
        // warning message.
        if (userInterfaceType == 0) {
            activity.showAlert(StringRes.empty,StringRes.Alert_AddressUISettingWarning);
        } else {
            // The application builds the Intent for the address tree screen, and the provider
            // number goes in the 'ProviderNo' extra.
            Intent callbackIntent = activity.getSelrerexApplication().createIntent(activity, DispatchActivityType.ADDRESS_TREE_ACTIVITY);
            callbackIntent.putExtra("ProviderNo", providerNo);
            activity.startActivity(callbackIntent);
        }
    }
}
