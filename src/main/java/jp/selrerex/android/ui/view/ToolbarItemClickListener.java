/*
 * Click handler that ToolbarDialog.setItems attaches to each visible button; a click calls
 * fireAction on the ToolbarItem it was built with.
 */
package jp.selrerex.android.ui.view;

import android.view.View;

class ToolbarItemClickListener implements View.OnClickListener {

    final ToolbarItem item;
    final ToolbarDialog toolbarDialog;

    ToolbarItemClickListener(ToolbarDialog toolbarDialog,ToolbarItem item) {
      this.toolbarDialog = toolbarDialog;
      this.item = item;
    }

    @Override
    public void onClick(View view) {
      this.item.fireAction();
    }

}
