/*
 * Long-press handler for the trash folder. With the mail-delete flag on, it shows the yes/no
 * dialog and consumes the press; with the flag off, it leaves the press unhandled.
 */
package jp.selrerex.android.ui;

import android.view.View;

class TrashFolderLongClickListener implements View.OnLongClickListener
{
    final TopActivity activity;
    final boolean trashFolderMailOperationFlag;  //メール削除ON/OFF
    final String title;
    final String message;
    final YesNoHandler trashDialogHandler;

    TrashFolderLongClickListener(final TopActivity activity,
            final boolean trashFolderMailOperationFlag, final String title,
            final String message, final YesNoHandler trashDialogHandler)
    {
        this.activity = activity;
        this.trashFolderMailOperationFlag = trashFolderMailOperationFlag;
        this.title = title;
        this.message = message;
        this.trashDialogHandler = trashDialogHandler;
    }

    @Override
    public boolean onLongClick(final View view)
    {
        // ゴミ箱の長押しメール削除機能
        if (this.trashFolderMailOperationFlag)
        {
            this.activity.showYesNoDialog(this.title, this.message,
                this.trashDialogHandler);

            // Returning true marks the long click as handled, so Android does not also deliver a
            // normal click when the finger lifts.
            return true;
        }

        // Returning false leaves the long press unconsumed, so the view's ordinary click handling
        // can still run on release.
        return false;
    }

}
