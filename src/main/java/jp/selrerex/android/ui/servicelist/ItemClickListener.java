/*
 * Hands a tapped row back to the main side as global objects and then closes the list activity.
 */
package jp.selrerex.android.ui.servicelist;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

   private final IconTopServiceListActivity activity;

    ItemClickListener(final IconTopServiceListActivity activity) {
        this.activity = activity;
   }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int selectedIndex, final long selectedItemId) {
        activity.setGlobalObject("selectedIndex", selectedIndex); // メイン側に選択
        activity.setGlobalObject("isRestartService", true);       // メイン側に選択
        // Both values are stored before finish(), so they are already in place when this screen
        // closes.
        activity.finish();
    }
}
