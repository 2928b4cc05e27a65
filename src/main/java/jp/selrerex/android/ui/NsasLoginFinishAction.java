/*
 * The caller receives RESULT_AUTH_METHOD_CHANGED with no data intent, after which the login screen
 * is started.
 */
package jp.selrerex.android.ui;

/**
 * ログイン画面を開いて自身を終了する処理。
 */
class NsasLoginFinishAction implements Action {
    
    private NsasLoginActivity activity;
    
    NsasLoginFinishAction(NsasLoginActivity activity) {
        this.activity = activity;
    }
    
    public void perform() {
        // The result is set before finish() so that the calling activity receives it.
        activity.setResult(BaseActivity.RESULT_AUTH_METHOD_CHANGED, null);
        activity.startLoginActivity();
        activity.finish();
    }
}
