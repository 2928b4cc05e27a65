/*
 * Action-sheet item for direct browsing: when fired, it starts the attachment download through
 * AttachFileAccess with the provider number, message id and file name captured when the sheet was
 * built.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.view.ActionListener;

/**
 * ActionSheet
 */
class DownloadActionListener implements ActionListener {
    final AttachFileAccess attachFileAccess;
    final int providerNo;
    final String messageId;
    final String fileName;

    DownloadActionListener(final AttachFileAccess attachFileAccess, final int providerNo, final String messageId, final String fileName) {
        this.attachFileAccess = attachFileAccess;
        this.providerNo = providerNo;
        this.messageId = messageId;
        this.fileName = fileName;
    }

    @Override
    public void onActionFired() {
        attachFileAccess.startDownloadAttach(providerNo, messageId, fileName);
    }
}
