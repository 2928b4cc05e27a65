/*
 * Handles taps on the file list: header rows page backwards, footer rows page forwards, files that
 * cannot be converted raise an alert, and any other row goes to fileItemClicked with its adapter
 * index.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import jp.selrerex.android.resources.StringIds2;

class FileListItemClickListener implements AdapterView.OnItemClickListener {

	final FileListActivity activity;

	FileListItemClickListener(FileListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView av, View v, int pos, long id) {
		// Focus leaves the search box on every tap, including header and footer taps.
		activity.performOnLostFocus(activity.mSimpleSearchText);
		ListView listView = (ListView) av;
        int hc = listView.getHeaderViewsCount();
        // Headers take the first hc positions; a header row that is not visible is ignored.
        if ((hc > 0) && (pos < hc)) {
            if (v.getVisibility() == View.VISIBLE) {
                activity.doPreviousPage();
            }
            return;
        }
        // Turns the list position into an adapter index: with one header, list position 3 becomes
        // adapter item 2.
        pos = pos - hc;
        int fc = listView.getFooterViewsCount();
        // A position past the last adapter item is the footer; with 20 items, index 20 is the
        // footer.
        if ((pos >= activity.mAdapter.getCount()) && (fc > 0)) {
            if (v.getVisibility() == View.VISIBLE) {
                activity.doNextPage();
            }
            return;
        }
        if (activity.mAdapter.isConvert(pos) == false) {
            String title = activity.getString(StringIds2.AttachList_NotSupportAttachFileTitle);
            String message = activity.getString(StringIds2.AttachList_NotSupportAttachFileMessage);
            activity.showAlert(title, message);
            return;
        }
        activity.fileItemClicked(pos);
	}
}
