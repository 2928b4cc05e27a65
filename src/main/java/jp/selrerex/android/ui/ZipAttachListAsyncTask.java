/*
 * Fetches the contents of each zip attachment off the UI thread and adds them to the zip list.
 * doInBackground asks the activity for each file's entries and records a zip expand state on each
 * item. onPostExecute then runs on the UI thread, passes the collected results to the
 * ZipAttachListAdapter and refreshes the list once.
 */
package jp.selrerex.android.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ZipAttachListAdapter;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.AttachInfo;
import jp.selrerex.common.data.mail.MailAttachInfo;

/**
 * ZIPファイルの添付ファイル一覧を取得
 */
class ZipAttachListAsyncTask extends AsyncTask<List<AttachInfo>, Integer, List<MailAttachInfo>> implements Serializable {

    private static final long serialVersionUID = 1L;
    private final ZipAttachListActivity zipAttachListActivity;

    ZipAttachListAsyncTask(ZipAttachListActivity zipAttachListActivity) {
        this.zipAttachListActivity = zipAttachListActivity;
    }

    @Override
    protected List<MailAttachInfo> doInBackground(List<AttachInfo>... params) {
        // Only the first parameter list is processed.
        List<AttachInfo> attachList = params[0];
        List<MailAttachInfo> responseList = new ArrayList<MailAttachInfo>(attachList.size());
        for (AttachInfo item : attachList) {
            try {
                Log.d("ZipAttachListActivity", "getZipAttachList no=" + item.getFileNo());
                MailAttachInfo response = zipAttachListActivity.getZipAttachList(item.getFileNo());
                // A successful result is kept and its item gets state 2; any other code sets state
                // 4 and adds nothing to the list.
                if (response.getCode() == ServerResponse.CODE_SUCCESS) {
                    responseList.add(response);
                    item.setZipExpandState(2);
                } else {
                    item.setZipExpandState(4);
                }
            } catch (Exception e) {
                // An exception leaves the item's state unchanged, shows an alert with the
                // exception message and moves on to the next item.
                Log.e("ZipListTask", "LoadZipListThread", e);
                String title = zipAttachListActivity.getString(StringIds2.Alert_NetAlertTitle);
                zipAttachListActivity.showAlert(title, e.getMessage());
            }
            // Checked after each item: a cancelled task returns null instead of a partial list.
            if (isCancelled()) {
                responseList = null;
                break;
            }
        }
        return responseList;
    }

    @Override
    protected void onPostExecute(List<MailAttachInfo> result) {
        // A cancelled task adds nothing; otherwise every successful result is appended and the
        // list is refreshed once at the end.
        if (!isCancelled()) {
            @SuppressWarnings("unchecked")
            ZipAttachListAdapter adapter = (ZipAttachListAdapter) zipAttachListActivity.getAdapter();
            for (MailAttachInfo r : result) {
                Log.d("ZipAttachListActivity", "on getZipAttachList no=" + r.getFileNo());
                adapter.addZipEntries(r);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
