/*
 * Search action on the global-address search screen: it shows an input-error alert and stays open
 * when all three keys are empty, otherwise it returns the key data under Searchkey with RESULT_OK
 * and closes.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.util.StringUtils;

class GASearchActionListener implements jp.selrerex.android.ui.view.ItemActionListener {

	final GASearchActivity activity;

	GASearchActionListener(GASearchActivity activity) {
		this.activity = activity;
	}

    public void onActionFired() {
        // Each key is checked with StringUtils.isEmpty; one filled key, for example only key 2, is
        // enough to pass.
        if (StringUtils.isEmpty(activity.mKeyData.getKey1()) && StringUtils.isEmpty(activity.mKeyData.getKey2()) && StringUtils.isEmpty(activity.mKeyData.getKey3())) {
            String title = activity.getString(StringIds2.Alert_InputErrorTitle);
            String message = activity.getString(StringIds2.Alert_NoSearchCondition);
            activity.showAlert(title, message);
            return;
        }
        Intent intent = new Intent();
        // mKeyData is sent as an intent extra, so its type must be one an Intent can carry.
        intent.putExtra("Searchkey", activity.mKeyData);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
