/*
 * Confirmation handler whose Yes opens PincodeActivity with PINCODE_MODE set to
 * PINCODE_MODE_UPDATE; No leaves everything unchanged.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

class PincodeLaunchHandler implements YesNoHandler {
    private final BaseTopActivity activity;

    PincodeLaunchHandler(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void performYes() {
        Intent intent = new Intent(activity, PincodeActivity.class);
        intent.putExtra("PINCODE_MODE", BaseActivity.PINCODE_MODE_UPDATE);
        activity.startActivity(intent);
    }

    @Override
    public void performNo() {
    }
}
