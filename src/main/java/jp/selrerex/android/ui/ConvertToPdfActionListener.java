/*
 * Captures a message id and a conversion quality at construction. When the action fires, both are
 * passed to the activity's startConvertToPdf, so each listener instance stands for one specific
 * conversion request.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class ConvertToPdfActionListener implements ActionListener
{
    final WebBrowserActivity activity;
    final String messageId;
    final int convertQuality;

    ConvertToPdfActionListener(final WebBrowserActivity activity,
            final String messageId, final int convertQuality)
    {
        this.activity = activity;
        this.messageId = messageId;
        this.convertQuality = convertQuality;
    }

    @Override
    public void onActionFired()
    {
        this.activity.startConvertToPdf(this.messageId, this.convertQuality);
    }
}
