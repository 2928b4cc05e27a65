/*
 * Modal search form: the user types a keyword and picks a search mode with radio buttons. The done
 * button submits through SearchSubmitClickListener and the back button cancels through
 * CancelSearchClickListener. The department option is shown only when the caller sets the
 * COMPANY_SEARCH extra to true.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.common.data.address.MssSearchMode;

public class MssSearchModalActivity extends TimerBaseActivity {

	public static final String COMPANY_SEARCH = "BooleanIsCompanySearch";
	public static final String RESULT_MODE_KEY = "ResultMode";
	public static final String RESULT_STRING_KEY = "Result-String";

	private boolean mIsCompanySearch;

	/**
	 * Maps a search mode to its ParamKey, for example KANA to addrsearch_kana. A mode outside the
	 * listed cases keeps addrsearch_any.
	 */
	final ParamKey getPropertyType(MssSearchMode searchMode) {

		ParamKey propertyType = ParamKey.addrsearch_any;

		switch (searchMode) {
		case ANY:
			propertyType = ParamKey.addrsearch_any;
			break;
		case NAME:
			propertyType = ParamKey.addrsearch_name;
			break;
		case KANA:
			propertyType = ParamKey.addrsearch_kana;
			break;
		case DEPARTMENT:
			propertyType = ParamKey.addrsearch_department;
			break;
		case TEL_PREFIX:
			propertyType = ParamKey.addrsearch_tel_prefix;
			break;
		case TEL_SUFFIX:
			propertyType = ParamKey.addrsearch_tel_suffix;
			break;
		}
		return propertyType;
	}

	/**
	 * Maps the checked radio button id to a search mode; an id matching none of the listed buttons
	 * gives ANY.
	 */
	final MssSearchMode getSearchMode(int radioSelectId) {

		MssSearchMode searchMode = MssSearchMode.ANY;

		if (radioSelectId == IdRes.AddressSearch_Any)
			searchMode = MssSearchMode.ANY;
		else if (radioSelectId == IdRes.AddressSearch_Name)
			searchMode = MssSearchMode.NAME;
		else if (radioSelectId == IdRes.AddressSearch_Kana)
			searchMode = MssSearchMode.KANA;
		else if (radioSelectId == IdRes.AddressSearch_Department)
			searchMode = MssSearchMode.DEPARTMENT;
		else if (radioSelectId == IdRes.AddressSearch_TelPrefix)
			searchMode = MssSearchMode.TEL_PREFIX;
		

		return searchMode;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.msssearch_modal);

		// 機関のサーチの時はIsCompanySearch==true
		mIsCompanySearch = getIntent().getBooleanExtra(COMPANY_SEARCH, false);

		EditText editText = (EditText) findViewById(IdRes.AddressSearch_Keyword);
		RadioGroup radioGroup = (RadioGroup) findViewById(IdRes.AddressSearch_RadioGroup);
		if (!mIsCompanySearch) {
			// 該当の項目を表示させない
			RadioButton radioButton = (RadioButton) findViewById(IdRes.AddressSearch_Department);
			// GONE also removes the button's space from the layout, so the department mode can't
			// be chosen.
			radioButton.setVisibility(View.GONE);
		}

		View navigationBar = findViewById(IdRes.AddressSearch_Navigation);
		
		// キャンセルボタンをセット
		Button cancelButton = (Button) navigationBar
				.findViewById(IdRes.Navigation_BackBtn);
		cancelButton.setOnClickListener(new CancelSearchClickListener(this));

		// 完了（実行）ボタンをセット
		Button searchButton = (Button) navigationBar.findViewById(IdRes.Navigation_DoneBtn);
		// Keyboard focus moving down or right from the done button goes back to the keyword field.
		searchButton.setNextFocusDownId(IdRes.AddressSearch_Keyword);
		searchButton.setNextFocusRightId(IdRes.AddressSearch_Keyword);
		searchButton.setOnClickListener(new SearchSubmitClickListener(this, radioGroup,
				editText));
		
		killToolbar();

		// Focus is set last, after the toolbar is removed, so typing starts in the keyword field.
		editText.requestFocus();
	}
}
