/*
 * Holds the expiry flag from construction and hands it to toChangePassword when performed, so one
 * action class covers both the expired and non-expired cases.
 */
package jp.selrerex.android.ui;

/**
 * パスワード変更画面を開くアクション
 */
class ReLoginChangePasswordAction implements Action {
    
    private ReLoginActivity activity;
    private boolean pwdExpired;
    
    ReLoginChangePasswordAction(ReLoginActivity activity, boolean pwdExpired) {
        this.activity = activity;
        this.pwdExpired = pwdExpired;
    }
    
    @Override
    public void perform() {
        activity.toChangePassword(pwdExpired);
    }
}
