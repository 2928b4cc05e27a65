/*
 * On Yes to a confirmation, requests the attachment list of the event's mail from the server; on
 * No, does nothing.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.common.data.MailItem;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.MenuEvent;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.MailRequest2;
import jp.selrerex.common.util.TimeZoneUtil;

class AttachListConfirmListener implements YesNoHandler {

    @SuppressWarnings("synthetic-access")
    AttachListConfirmListener(final TimerBaseActivity activity,
            final MenuEvent event) {
        this.activity = activity;
        this.event = event;
    }

    final TimerBaseActivity activity;
    final MenuEvent event;

    @Override
    public void performYes() {
        // The event's URL is stored on the activity before the request is built.
        this.activity.mExecAction = this.event.getUrl();

        // 添付ファイル一覧を取得
        final MailItem mail = this.event.getEventMailItem();
        final int providerNo = mail.getProviderNo();
        final String folderId = mail.getFolderId();
        // The folder type comes from the event's menu id, not from the mail item.
        final FolderType folderType = this.event.getMenuId();
        final MailType mailType = mail.getMailType();
        final String messageId = mail.getMessageId();
        final MailRequest2 req =
                new MailRequest2(this.activity.getSessionId(), providerNo,
                        folderId, folderType, mailType, messageId);

        // The default time zone is added only when checkMailTimeZone is true; otherwise this code
        // sets none.
        if (this.activity.checkMailTimeZone()) {
            req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        // The progress dialog is shown before startNetAccess, so it is up when the request goes
        // out.
        this.activity.showNetDialog(this.activity
                .getString(StringIds2.NetDialog_GetAttachList));

        this.activity.startNetAccess(MessageCodes.NET_POLLING_ATTACH_MAIL, req);
    }

    @Override
    public void performNo() {
    }

}
