/*
 * Opens the dialer screen for one service and passes that service's provider number as the
 * ProviderNo extra. Each service button gets its own listener instance, because the item is fixed
 * when the listener is built.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.common.data.service.ServiceItem;

class DialerClickListener implements View.OnClickListener {
    private final BaseTopActivity activity;
    private final ServiceItem item;

    DialerClickListener(BaseTopActivity activity, ServiceItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DialerActivity.class);
        intent.putExtra("ProviderNo", item.getProviderNo());
        activity.startActivity(intent);
    }
}
