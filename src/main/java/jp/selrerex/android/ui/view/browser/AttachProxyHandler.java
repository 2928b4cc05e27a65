/*
 * Receives attach URLs from the local proxy service and passes each to
 * AttachFileAccess.doAttachUrl with the status fixed at creation; the boolean result is discarded.
 */
package jp.selrerex.android.ui.view.browser;

import jp.co.allatro.android.localproxyservice.AttachCallback;

/**
 * 本体Proxyへのアクセス
 */
class AttachProxyHandler implements AttachCallback {
    
    private final AttachFileAccess fileAccess;
    private final int status;
    
    AttachProxyHandler(AttachFileAccess fileAccess, int status) {
        this.fileAccess = fileAccess;
        this.status = status;
    }
    
    /**
     * LocalProxyServiceからのコールバック
     */
    @Override
    public void attach(String url) {
        fileAccess.doAttachUrl(status, url);
    }
}
