/*
 * Action-sheet item for PDF conversion: when fired, it calls AttachFileAccess.startConvertToPdf
 * with the quality taken from the method info at sheet build time. That call checks the PDF
 * rendering service before any conversion starts.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.view.ActionListener;

class PdfConvertActionListener implements ActionListener {
    final AttachFileAccess attachFileAccess;
    final int providerNo;
    final String messageId;
    final int convertQuality;

    PdfConvertActionListener(final AttachFileAccess attachFileAccess,
                             final int providerNo,
                             final String messageId,
                             final int convertQuality) {
        this.attachFileAccess = attachFileAccess;
        this.providerNo = providerNo;
        this.messageId = messageId;
        this.convertQuality = convertQuality;
    }

    @Override
    public void onActionFired() {
        attachFileAccess.startConvertToPdf(providerNo, messageId, convertQuality);
    }
}
