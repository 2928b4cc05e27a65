/*
 * Callback for the read/write password dialog raised after a PDF conversion reply asks for both
 * passwords. It keeps the status and conversion request from that reply.
 */
package jp.selrerex.android.ui.view.browser;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment.ReadWritePasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ServerRequest;

/**
 * 読み取り/書き込みパスワード設定時の処理
 */
class PasswordReadWriteCallback implements ResultCallback<ReadWritePasswordFragment> {
    
    private final AttachFileAccess attachFileAccess;
    
    private final int status;
    private final ServerRequest request;

    PasswordReadWriteCallback(
            final AttachFileAccess attachFileAccess,
            final int status, final ServerRequest request) {
        this.attachFileAccess = attachFileAccess;
        this.status = status;
        this.request = request;
    }
    
    @Override
    public void callback(ReadWritePasswordFragment passwordFragment) {
        // Both passwords are read from the dialog and handed over together; readWritePasswordCheck
        // sets them on the stored request and sends it again.
        final String readPassword = passwordFragment.getReadPassword();
        final String writePassword = passwordFragment.getWiｒtePassword();
        attachFileAccess.readWritePasswordCheck(status, request, readPassword, writePassword);
    }
}
