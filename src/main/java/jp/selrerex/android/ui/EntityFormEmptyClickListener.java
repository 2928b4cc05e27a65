/*
 * Satisfies AttachListener with a click that does nothing; the stored activity is never used.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.AttachListener;

class EntityFormEmptyClickListener implements AttachListener {

    final EntityObjectFormActivity activity;

    EntityFormEmptyClickListener(EntityObjectFormActivity activity) {
            this.activity = activity;
    }

    @Override
    public void onClick() {
        // 何もしない
    }

}
