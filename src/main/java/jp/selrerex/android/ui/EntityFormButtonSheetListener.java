/*
 * Opens the entity form's button action sheet when its item action fires, and leaves all the work
 * to the activity.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ItemActionListener;

class EntityFormButtonSheetListener implements ItemActionListener {

    final EntityObjectFormActivity activity;

    EntityFormButtonSheetListener(EntityObjectFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {
        activity.showButtonActionSheet();
    }

}
