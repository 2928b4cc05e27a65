/*
 * Callback for the read-password dialog raised after a PDF conversion reply asks for one. It keeps
 * the status and conversion request from that reply.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ServerRequest;

/**
 * 読み取り用パスワード設定時の処理
 */
class PasswordReadCallback implements ResultCallback<PasswordFragment> {
    
    private final  AttachFileAccess attachFileAccess;
    
    private final int status;
    private final ServerRequest request;

    PasswordReadCallback(
            final  AttachFileAccess attachFileAccess,
            final int status, final ServerRequest request) {
        this.attachFileAccess = attachFileAccess;
        this.status = status;
        this.request = request;
    }
    
    @Override
    public void callback(PasswordFragment passwordFragment) {
        String password = passwordFragment.getPassword();
        // The entered password goes to readPasswordCheck, which sets it on this same request and
        // sends it again.
        attachFileAccess.readPasswordCheck(status, request, password);
    }
}
