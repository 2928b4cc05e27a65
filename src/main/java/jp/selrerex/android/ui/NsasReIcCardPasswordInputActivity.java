/*
 * Asks again for the card password and re-runs only the authentication step. doNsasAuthenticate
 * checks the input and starts status 1. When postNetAccess accepts the reply, it stores the auth
 * method, dismisses the dialog and finishes with RESULT_OK. No data is loaded and no login
 * settings are written here.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.auth.IcCardAuthApi;
import jp.selrerex.common.data.auth.IcCardAuthRequest;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * NSASパスワードお待ちを解除
 *
 */
public class NsasReIcCardPasswordInputActivity extends TimerBaseActivity{
	/**
	 * The only request id; it selects the auth branch in doNetAccess and postNetAccess.
	 */
	private static final int STATUS_NSAS_AUTENTICATE=1;

	private EditText mIcCardPasswordEdit;

    /**
     * Set when the progress dialog is cancelled; while it is true, doNsasAuthenticate returns
     * immediately.
     */
    boolean mCancel = false;

	/**
	 * 表示コンテンツVIEW_IDを取得
	 */
    protected int getContentViewId() {
		return LayoutIds.passwordinput;
	}

	/**
	 * 入力されたパスワードでNSAS認証を開始する
	 */
	final void doNsasAuthenticate() {
		if (mCancel) {
			return;
		}

		String password = mIcCardPasswordEdit.getText().toString();
		// Whitespace-only input counts as empty and shows the input-error alert instead of sending
		// a request.
		if (StringUtils.isEmpty(password.trim())) {
			showAlert(getString(StringIds2.Alert_InputErrorTitle),
					getString(StringIds2.NsasIcCardPasswordInput_NullPassword) + getString(StringIds2.Login_NullAlertMessage));
		} else {
			IcCardAuthRequest request = new IcCardAuthRequest(mApplication.getLoginSession(), password);
			showNetDialog(getString(StringIds2.NetDialog_NsasAutenticate));
			startNetAccess(STATUS_NSAS_AUTENTICATE, request);
		}
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#doNetAccess(int, jp.selrerex.common.data.ServerRequest)
	 */
	@Override
	protected ServerResponse doNetAccess(int netResId, ServerRequest req) throws ClientException, ResponseException {
		ServerResponse resp = null;

		switch(netResId){
		// Any id other than status 1 makes this method return null.
		case STATUS_NSAS_AUTENTICATE:
			IcCardAuthApi api = (IcCardAuthApi) getDataAccessInstance(IcCardAuthApi.class);
			IcCardAuthRequest request = (IcCardAuthRequest) req;
			resp = api.authenticate(request);
			break;
		}

		return resp;
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#internal_onCreate()
	 */
	@Override
	protected void internal_onCreate() {
		setContentView(getContentViewId());

		mIcCardPasswordEdit = (EditText) findViewById(IdRes.PasswordInput_Password);
		mIcCardPasswordEdit.setHint(getString(StringIds2.NsasIcCardPasswordInput_PasswordHint));

		Button backBtn=(Button) findViewById(IdRes.Navigation_BackBtn);
		backBtn.setText(getString(StringIds2.NsasIcCardPasswordInput_BackBtnLabel));

		Button loginBtn=(Button) findViewById(IdRes.Navigation_DoneBtn);
		loginBtn.setText(getString(StringIds2.NsasIcCardPasswordInput_LoginBtnLabel));

        backBtn.setOnClickListener(new NsasReIcCardCancelClickListener(this));
		loginBtn.setOnClickListener(new NsasReIcCardAuthClickListener(this));
	}

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back only finishes this screen and, unlike the first-login password screen,
		// does not clear the session.
		if(KeyEvent.KEYCODE_BACK==keyCode){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

    /* (non-Javadoc)
     * @see jp.selrerex.android.ui.BaseActivity#onNetDialogCancelClicked()
     */
    @Override
    protected void onNetDialogCancelClicked() {
    	mCancel = true;
        super.onNetDialogCancelClicked();
    }

	/* (非 Javadoc)
	 * @see jp.selrerex.android.ui.BaseActivity#postNetAccess(int, jp.selrerex.common.data.ServerResponse)
	 */
	@Override
	protected boolean postNetAccess(int netResId, ServerResponse resp) {
		// When the base class rejects the response, no auth method is stored and no result is set.
		if(!super.postNetAccess(netResId, resp)){
			return false;
		}

		switch(netResId){
		case STATUS_NSAS_AUTENTICATE:
			saveAuthMethod();

			dismissNetDialog();
			// RESULT_OK is set only on this success path, before finishing, so the caller receives
			// it.
			setResult(Activity.RESULT_OK, null);

			finish();
			break;
		}
		return true;
	}
	private void saveAuthMethod() {
		String authMethod = (String) getGlobalObject("AuthMethod");

		// A missing or empty AuthMethod global leaves the stored preference unchanged.
		if (!StringUtils.isEmpty(authMethod)) {
			SharedPreferences.Editor e = mAppPrefs.edit();
			e.putString(getString(StringIds2.AppSharedPref_AuthMethod), authMethod);
	        e.commit();
		}
	}

    /* (non-Javadoc)
     * @see jp.selrerex.android.ui.BaseActivity#showReLogin(java.lang.String, java.lang.String)
     */
    @Override
    protected void showReLogin(String alertTitle, String errorMessage) {
        // Shows this screen's own timeout text, ignores errorMessage, and passes
        // NsasReIcCardCancelAction as the alert's action.
        showAlert(alertTitle, getString(StringIds2.NsasIcCardPasswordInput_SessionTimeout), new NsasReIcCardCancelAction(this));
    }
}
