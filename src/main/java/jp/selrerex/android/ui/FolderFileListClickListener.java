/*
 * Handles a tap on a file-manager folder. It records the folder and service on the activity, shows
 * a progress dialog, and starts a network request for that folder's file list with status
 * STATUS_GET_FILE_LIST.
 */
package jp.selrerex.android.ui;

import android.view.View;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.filemanager.FileListRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

class FolderFileListClickListener implements View.OnClickListener
{
    final TopActivity activity;
    final FolderItem item;
    final ServiceItem service;
    final String folderId;

    FolderFileListClickListener(final TopActivity activity,
            final FolderItem item, final ServiceItem service,
            final String folderId)
    {
        this.activity = activity;
        this.item = item;
        this.service = service;
        this.folderId = folderId;
    }

    @Override
    public void onClick(final View v)
    {
        // Both targets are written to the activity before any request starts, so the activity
        // already holds the selected folder and service when the access begins.
        this.activity.mTargetFolder = this.item;
        this.activity.mTargetService = this.service;

        final String msg = this.activity.getString(StringIds2.FileManager_NetDlgMsg_GetFileList);
        final int providerNo = this.service.getProviderNo();

        // The request carries the activity's session id, the service's provider number and the
        // folder id. The two empty strings and the trailing 0 are passed as they stand.
        final FileListRequest fl = new FileListRequest(
            this.activity.getSessionId(), providerNo, this.folderId, "", "",
            0);

        // The dialog is shown before startNetAccess is called.
        this.activity.showNetDialog(msg);
        this.activity.startNetAccess(BaseTopActivity.STATUS_GET_FILE_LIST, fl);
    }
}
