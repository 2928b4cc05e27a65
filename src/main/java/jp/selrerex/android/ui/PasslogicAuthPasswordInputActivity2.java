/*
 * Replaces the parent's password-change step: it starts the parent input screen with the input
 * type, the response and the start-login flag, returns that intent as RESULT_OK, and closes
 * itself.
 */
package jp.selrerex.android.ui;

import android.content.Intent;

import jp.selrerex.common.data.passlogic.PassLogicResponse;

/**
 * パスワード変更の分岐のPasswordInput
 */
public class PasslogicAuthPasswordInputActivity2 extends PasslogicAuthPasswordInputActivity {
	private Class getNextActivityClass(){
		return PasslogicAuthPasswordInputActivity.class;
	}
    @Override
	protected void nextChangePasswordActivity(int passwordType, PassLogicResponse request) {
	    Intent intent = new Intent(this, getNextActivityClass());
	    intent.setAction(Intent.ACTION_VIEW);
	    intent.putExtra("passlogic_inputtype_key", passwordType);
	    intent.putExtra("passlogic_response_key", request);
	    // Passes the start-login flag through unchanged, using true when the launching intent
	    // lacks it.
	    intent.putExtra("passlogic_startLoginActivity",getIntent().getBooleanExtra("passlogic_startLoginActivity", true));
	    setResult(RESULT_OK, intent);
	    dismissNetDialog();
    	startActivity(intent);
    	finish();
	}
}
