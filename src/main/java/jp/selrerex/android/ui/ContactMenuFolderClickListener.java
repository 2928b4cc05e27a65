/*
 * Tapping a folder row in the contact menu list takes the adapter item at that position as a
 * FolderItem. It then asks the activity to fetch that folder's contact list.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;

import jp.selrerex.common.data.mail.FolderItem;

class ContactMenuFolderClickListener implements AdapterView.OnItemClickListener {

  final ContactMenuListActivity activity;

  ContactMenuFolderClickListener(ContactMenuListActivity activity) {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    FolderItem item = (FolderItem)activity.mAdapter.getItem(position);
    activity.doGetContactList(item);
  }

}
