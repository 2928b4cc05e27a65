/*
 * Action that, when performed, has the auth password activity post a network authentication with 4
 * and the server response it was built with.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerResponse;

class SecureMatrixAuthPasswordPostAuthAction implements Action
{
    final SecureMatrixAuthPasswordInputActivity activity;
    final ServerResponse response;

    SecureMatrixAuthPasswordPostAuthAction(
            final SecureMatrixAuthPasswordInputActivity activity,
            final ServerResponse response )
    {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void perform()
    {
        // ログイン・パスワード認証を行う
        activity.postNetAuthenticate( 4,
                response );
    }
}
