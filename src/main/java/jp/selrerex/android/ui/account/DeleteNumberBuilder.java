/*
 * Keeps the dialer activity and creates a new ClearNumberAction on each build call, passing itself
 * and that activity.
 */
package jp.selrerex.android.ui.account;

import jp.selrerex.android.ui.DialerActivity;
import jp.selrerex.android.ui.view.ActionListener;

public class DeleteNumberBuilder {
    private DialerActivity activity;

    public DeleteNumberBuilder(DialerActivity activity) {
        this.activity = activity;
    }

    public ActionListener build() {
        return new ClearNumberAction(this,activity);
    }
}
