/*
 * Forwards a read-button tap on a mail row to the top activity, handing the tapped MailMessage to
 * updateReadState.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.view.ReadBtnListener;
import jp.selrerex.common.data.mail.MailMessage;

class ReadStateClickListener implements ReadBtnListener {

    private final BaseTopActivity activity;

    ReadStateClickListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MailMessage model) {
        activity.updateReadState(model);
    }

}
