/*
 * Click listener that acts only when the application's user-interface type is TYPE_TREE, where it
 * shows an alert about the address UI setting; in any other mode the click does nothing.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;

class AddressUiWarningClickListener implements View.OnClickListener {

    private final BaseTopActivity activity;

    AddressUiWarningClickListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ( activity.getSelrerexApplication().getUserInterfaceType() == SelrerexApplication.TYPE_TREE ) {
            activity.showAlert( StringIds2.empty, StringIds2.Alert_AddressUISettingWarning );
        }
    }
}
