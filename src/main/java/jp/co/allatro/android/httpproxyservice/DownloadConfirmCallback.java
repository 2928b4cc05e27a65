/*
 * Handles the answer to the dialog from ProxyServiceHelper.confirmHttpProxyServiceApplication: yes
 * opens the download URL, and no just finishes the controller.
 */
package jp.co.allatro.android.httpproxyservice;

import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.YesNoHandler;

final class DownloadConfirmCallback implements YesNoHandler {
    final ActivityContext controller;
    final String downloadurl;

    DownloadConfirmCallback(ActivityContext controller, String downloadurl) {
        this.controller = controller;
        this.downloadurl = downloadurl;
    }

    @Override
    public void performYes() {
        // The helper finishes the controller here as well, and an empty URL skips the view intent.
        ProxyServiceHelper.startHttpProxyServiceApplicationDownload(controller, downloadurl);
    }

    @Override
    public void performNo() {
        controller.finish();
    }
}
