/*
 * Handles the Yes button of a yes/no dialog. It dismisses the dialog and then calls performYes on
 * the handler if one was given.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

class DialogYesClickListener implements View.OnClickListener
{
    final WebBrowserActivity activity;
    final Dialog dialog;
    final YesNoHandler handler;

    DialogYesClickListener(final WebBrowserActivity activity,
            final Dialog dialog, final YesNoHandler handler)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(final View view)
    {
        // The dialog is dismissed first, so it is already gone when the handler runs. Unlike the
        // No listener, this path never calls onDismissYesNoDialog.
        this.dialog.dismiss();

        if (null != this.handler)
        {
            this.handler.performYes();
        }
    }
}
