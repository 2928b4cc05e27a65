/*
 * Shows license text from the AccountInfo passed under LICENSEINFO_KEY, with agree and decline
 * buttons whose listeners are handed this activity. saveLicenseAgreeVersion writes a given version
 * string into the app preferences under the license version key.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.common.data.account.AccountInfo;

/**
 * ユーザーライセンス画面
 */
public class LicenseViewActivity extends BaseActivity {
	
	private static final String LOGTAG = LicenseViewActivity.class.getSimpleName();
	
	public static final String LICENSEINFO_KEY = "LicenseInfo";
	
	/**
	 * Set once in onCreate from the Intent; it supplies the shown text, and as a package-private
	 * field the listeners in this package can read it.
	 */
	AccountInfo response = null;
	
	/** 同意したライセンス内容のバージョン保存 */
	final void saveLicenseAgreeVersion(String version) {
		
		SharedPreferences.Editor editor = mAppPrefs.edit();
		
		editor.putString(getString(StringIds2.AppSharedPref_LicenserVersion), version);
		
		//PREFEERENCE保存
		editor.commit();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// ContentView登録
		setContentView(LayoutIds.license_view);

		
		Intent intent = getIntent();
		response = (AccountInfo) intent.getSerializableExtra(LICENSEINFO_KEY);		

		
		TextView tv = (TextView) findViewById(IdRes.License_Text);
		tv.setText(response.getText());
		
		Button disagreeBtn = (Button) findViewById(IdRes.License_DisagreeBtn);
		disagreeBtn.setOnClickListener(new LicenseDeclineClickListener(this));
		Button agreeBtn = (Button) findViewById(IdRes.License_AgreeBtn);
		agreeBtn.setOnClickListener(new LicenseAcceptClickListener(this));
		
	}
}
