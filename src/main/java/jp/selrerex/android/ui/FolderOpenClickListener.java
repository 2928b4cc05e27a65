/*
 * Handles a tap on a folder whose behaviour depends on the mail-delete flag. With the flag on, the
 * tap opens the mail list the same way as any folder. With the flag off, it shows a yes/no dialog
 * built from the stored title, message and handler, and the list is not loaded.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.widget.TextView;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

class FolderOpenClickListener implements View.OnClickListener
{
    final TopActivity activity;
    final boolean trashFolderMailOperationFlag;  //メール削除ON/OFF
    final ServiceItem service;
    final FolderItem item;
    final String folderId;
    final TextView unreadMail;
    final String title;
    final String message;
    final YesNoHandler trashDialogHandler;

    FolderOpenClickListener(final TopActivity activity,
            final boolean trashFolderMailOperationFlag,
            final ServiceItem service, final FolderItem item,
            final String folderId, final TextView unreadMail,
            final String title, final String message,
            final YesNoHandler trashDialogHandler)
    {
        this.activity = activity;
        this.trashFolderMailOperationFlag = trashFolderMailOperationFlag;
        this.service = service;
        this.item = item;
        this.folderId = folderId;
        this.unreadMail = unreadMail;
        this.title = title;
        this.message = message;
        this.trashDialogHandler = trashDialogHandler;
    }

    @Override
    public void onClick(final View v)
    {
        // With the flag on, this tap does exactly what FolderMailListClickListener does for an
        // ordinary folder.
        if (this.trashFolderMailOperationFlag)
        {
            this.activity.getMailList(this.service, this.item, this.folderId,
                this.unreadMail);
        }
        else
        {
            // What happens on Yes or No is left entirely to trashDialogHandler; this listener does
            // nothing after showing the dialog.
            this.activity.showYesNoDialog(this.title, this.message,
                this.trashDialogHandler);
        }
    }
}
