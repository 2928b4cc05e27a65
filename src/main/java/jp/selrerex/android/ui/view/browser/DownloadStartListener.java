/*
 * WebView download listener that hands downloads to AttachFileAccess. It first clears any pending
 * resource URL so finishedLoadResource will not convert it as well. It then starts a JPEG/SVGT
 * conversion of the download URL only when the local proxy attach route is not in use.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.webkit.DownloadListener;

import jp.selrerex.android.data.state.ConnectInfo;

/**
 * ダウンロード開始リスナー
 */
class DownloadStartListener implements DownloadListener {
    final AttachFileAccess attachFileAccess;

    private final int providerNo;
    private final ConnectInfo connectInfo;
    
    DownloadStartListener(final AttachFileAccess attachFileAccess, final int providerNo, final ConnectInfo connectInfo) {
        this.attachFileAccess  = attachFileAccess;
        this.providerNo = providerNo;
        this.connectInfo = connectInfo;
    }


    @Override
    public void onDownloadStart(
            String url,
            String userAgent,
            String contentDisposition,
            String mimetype,
            long contentLength) {
        Log.v("FileAccess", "onDownloadStart:" + url);
        attachFileAccess.canceledLoadResource(providerNo);
        // 本体Proxyを使用しない場合のみ
        if (!attachFileAccess.useAttachSchemeLocalProxy(connectInfo)) {
            // ファイル変換処理を開始する
            attachFileAccess.startConvertToJpegOrSvgt(providerNo, url);
        }
    }
}
