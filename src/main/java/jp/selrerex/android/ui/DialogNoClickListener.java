/*
 * Handles the No button of a yes/no dialog. It dismisses the dialog, tells the activity the dialog
 * closed, then calls performNo on the handler if one was given.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.view.View;

class DialogNoClickListener implements View.OnClickListener
{
    final WebBrowserActivity activity;
    final Dialog dialog;
    final YesNoHandler handler;

    DialogNoClickListener(final WebBrowserActivity activity,
            final Dialog dialog, final YesNoHandler handler)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void onClick(final View view)
    {
        this.dialog.dismiss();
        // Only this No path notifies the activity through onDismissYesNoDialog. A null handler
        // skips just the No callback, not the dismissal.
        this.activity.onDismissYesNoDialog();

        if (null != this.handler)
        {
            this.handler.performNo();
        }
    }
}
