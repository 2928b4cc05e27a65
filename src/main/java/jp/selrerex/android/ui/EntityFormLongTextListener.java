/*
 * Opens LongTextViewActivity to show a long text field's value under its title, which are passed
 * as the TitleString and ContentString extras. Nothing is returned.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.ui.view.SelectionListener;

class EntityFormLongTextListener implements SelectionListener {

    final EntityObjectFormActivity activity;

    EntityFormLongTextListener(EntityObjectFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String title, String value) {
        Intent intent = new Intent(activity, LongTextViewActivity.class);
        intent.putExtra("TitleString", title);
        intent.putExtra("ContentString", value);
        activity.startActivity(intent);
    }

}
