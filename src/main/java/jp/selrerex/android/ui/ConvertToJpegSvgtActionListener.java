/*
 * Binds a message id to an action listener. Firing the action asks the activity to start its
 * JPEG-or-SVGT conversion for that message, and the id stays fixed after construction.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ActionListener;

class ConvertToJpegSvgtActionListener implements ActionListener
{
    final WebBrowserActivity activity;
    final String messageId;

    ConvertToJpegSvgtActionListener(final WebBrowserActivity activity,
            final String messageId)
    {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void onActionFired()
    {
        this.activity.startConvertToJpegOrSvgt(this.messageId);
    }

}
