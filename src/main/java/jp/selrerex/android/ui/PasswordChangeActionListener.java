/*
 * Starts a password change in one of three ways, chosen by the application's authentication
 * setting. For AUTHTYPE_PASSLOGIC it sends a change-password request carrying the login ID and
 * login session. When isAuthTypeSecureMatrix() is true it first requests a matrix table for the
 * password change. Otherwise it opens the local password setting screen. The two network branches
 * each show a progress dialog and report back under their own status code.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.passlogic.PassLogicRequest;

class PasswordChangeActionListener implements ActionListener {

    private final BaseTopActivity activity;

    PasswordChangeActionListener(BaseTopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionFired() {

        // The AUTHTYPE_PASSLOGIC check comes first, so it wins even if isAuthTypeSecureMatrix()
        // would also return true.
        if( activity.mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC )
        {
            // PassLogic認証: パスワード変更要求を送信する
            PassLogicRequest request = new PassLogicRequest();
            String netDialogMsg = activity.getString( StringIds2.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicChgPass1 );
            request.setParamter( "username", activity.mApplication.getLoginId() );
            // This branch sends the application's login session under SESSIONID_KEY, while the
            // matrix branch uses the activity's session ID through updateSessionId.
            request.setParamter( PassLogicRequest.SESSIONID_KEY, activity.mApplication.getLoginSession() );

            activity.showNetDialog( netDialogMsg );
            activity.startNetAccess( BaseTopActivity.STATUS_PASSLOGIC_CHGPASS1, request );
        }
        else if ( activity.mApplication.isAuthTypeSecureMatrix() )
        {
            // パスワード変更用のマトリクス表を取得する
            jp.selrerex.common.data.auth2.LoginRequestKeys request
                = new jp.selrerex.common.data.auth2.LoginRequestKeys();
            String netDialogMsg = activity.getString( StringIds2.SecureMatrixRandamTable_NetDlgMsg_GetMatrixForPasswordChange );
            request.updateSessionId( activity.getSessionId() );
            request.setParamter( "username", activity.mApplication.getLoginId() );
            activity.showNetDialog( netDialogMsg );
            // The matrix table reply arrives under STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE;
            // this listener opens no screen for it.
            activity.startNetAccess( BaseTopActivity.STATUS_SECUREMATRIX_GETMATRIXFORPASSWORDCHANGE, request );
        }
        else
        {
            // パスワード変更画面起動
            Intent intent = new Intent(activity, PasswordSettingActivity.class);
            activity.startActivity(intent);
        }
    }
}
