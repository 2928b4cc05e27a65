/*
 * Holds a message id and an attachment file name fixed at construction. When the action fires it
 * asks the activity to start downloading that attachment, so each listener is bound to one file of
 * one message.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class DownloadAttachActionListener implements ActionListener
{
    final WebBrowserActivity activity;
    final String messageId;
    final String fileName;

    DownloadAttachActionListener(final WebBrowserActivity activity,
            final String messageId, final String fileName)
    {
        this.activity = activity;
        this.messageId = messageId;
        this.fileName = fileName;
    }

    @Override
    public void onActionFired()
    {
        this.activity.startDownloadAttach(this.messageId, this.fileName);
    }
}
