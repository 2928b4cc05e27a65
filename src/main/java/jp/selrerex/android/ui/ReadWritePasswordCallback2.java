/*
 * Receives the result of the read/write password dialog. It passes both entered passwords to the
 * activity's readWritePasswordCheck, together with the status and server request fixed when this
 * callback was built.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.common.data.ServerRequest;

class ReadWritePasswordCallback2 implements ResultCallback
{
    final WebBrowserActivity activity;
    final int reStatus;
    final ServerRequest reRequest;

    ReadWritePasswordCallback2(final WebBrowserActivity activity,
            final int reStatus, final ServerRequest reRequest)
    {
        this.activity = activity;
        this.reStatus = reStatus;
        this.reRequest = reRequest;
    }

    @Override
    public void callback(final Object result)
    {
        // The Object overload casts to the fragment type, so a result of any other type throws
        // ClassCastException. A null result passes the cast but fails when its getters are called.
        this.callback((PasswordDialogFragment.ReadWritePasswordFragment) result);
    }

    public void callback(final PasswordDialogFragment.ReadWritePasswordFragment result)
    {
        this.activity.readWritePasswordCheck(this.reStatus, this.reRequest,
            result.getReadPassword(), result.getWiｒtePassword());
    }
}
