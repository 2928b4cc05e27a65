/*
 * Action-sheet item for JPEG or SVGT conversion: when fired, it starts that conversion through
 * AttachFileAccess with the provider number and message id captured when the sheet was built.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.view.ActionListener;

class JpegConvertActionListener implements ActionListener {
    final AttachFileAccess attachFileAccess;
    final int providerNo;
    final String messageId;

    JpegConvertActionListener(final AttachFileAccess attachFileAccess, final int providerNo, final String messageId) {
        this.attachFileAccess = attachFileAccess;
        this.providerNo = providerNo;
        this.messageId = messageId;
    }

    @Override
    public void onActionFired() {
        attachFileAccess.startConvertToJpegOrSvgt(providerNo, messageId);
    }
}
