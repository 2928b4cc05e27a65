/*
 * Builds and runs the app-wide settings screen: display scale, whether the user ID, password and
 * APN choice are kept, how much of the login is skipped, and which service opens first.
 * internal_onCreate reads the baseline values from mAppPrefs, decides which rows to show, and
 * fills picklist rows whose edit buttons open a chooser whose result comes back through
 * onActivityResult. Edits live only in fields and widgets until saveSetting writes them.
 * isNeedUpdate compares them with the stored values; the back key and back button use it to ask
 * before discarding. Omission level and first-open choice survive recreation through the
 * instance-state bundle.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.BrowserLaunch;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * アプリ共通設定画面<br>
 * <Li>スケールの設定</li>
 * <li>IDパスワードの保持//li>
 */
public class AppSettingActivity extends TimerBaseActivity {

	/**
	 * Bundle keys under which onSaveInstanceState stores the ID checkbox label and checked state.
	 */
	protected static final String ID_SETTING_TEXT = "idSettingText";
	protected static final String ID_SETTING_VALUE = "idSettingValue";

	/**
	 * Bundle keys for the password checkbox label and checked state.
	 */
	protected static final String PWD_SETTING_TEXT = "pwdSettingText";
	protected static final String PWD_SETTING_VALUE = "pwdSettingValue";

	/**
	 * Bundle keys for the omission level and first-open value being edited, so a recreated screen
	 * keeps unsaved picks.
	 */
	protected static final String KEY_OMISSION_LEVEL = "omissionLevel";

	protected static final String KEY_FIRST_OPEN_NAME = "firstOpenName";
	
	/**
	 * Set to this activity in internal_onCreate and used as the Intent context for the mail
	 * signature screen.
	 */
	protected Context mPackageContext;

	/**
	 * Rows holding the ID and password checkboxes; their visibility decides whether isNeedUpdate
	 * and saveSetting look at those checkboxes at all.
	 */
	protected View idCheckBoxContainer;
	protected View passwordCheckBoxContainer;

	protected CheckBox mIdCheckBox;
	protected CheckBox mPasswordCheckBox;

	protected Button mDoneBtn;
	protected Button mBackBtn;
	protected Button mMailSignetureBtn;

	protected RadioGroup mScaleGroup;

	protected LayoutInflater mInflater;

	protected CheckBox mApnCheckBox;



	/**
	 * Stored APN choice and APN name, read once in internal_onCreate; they are the baseline
	 * isNeedUpdate compares against.
	 */
	protected boolean mChangeApn;

	protected String mApnName;
	
	/**
	 * Omission level being edited; it starts from prefs, changes through onActivityResult, and is
	 * written by saveSetting.
	 */
	protected int mOmissionLevel = 0;

	/**
	 * First-open value being edited: OPEN_NONE or a provider number as a decimal string.
	 */
	protected String mFirstOpenName;

	/**
	 * Stored save-ID and save-password flags, loaded once; they are the baseline for detecting
	 * checkbox changes.
	 */
	protected boolean mSaveId;
	protected boolean mSavePassword;

	/**
	 * Scale level on screen, which starts from getDefaultScale and is compared with it again in
	 * isNeedUpdate.
	 */
	protected int mScaleLevel;

	/**
	 * PropertyItems in the order their rows were added: omission first (if shown), then first-open
	 * (if shown). onActivityResult indexes it by request code.
	 */
	protected ArrayList mPropList;	
	
	protected ViewGroup mParentContainer;
	
	/**
	 * The most recently added picklist row; after internal_onCreate it is the first-open row when
	 * that row exists.
	 */
	protected ViewGroup propContainer;
	
	protected String mLoggingTag;
	
	/**
	 * Inflated picklist rows kept so updateRadioView can rewrite their content text after a new
	 * choice.
	 */
	protected ViewGroup OmissionLabel;
	protected ViewGroup FirstnameLabel;
	
	public static final int NONE					= 0;
	public static final int CERTIFICATION			= 1;
	public static final int CERTIFICATION_ID		= 2;
	public static final int CERTIFICATION_ID_PASSWORD= 3;
	
	public static final int TimeZoneTypeNone	  	= 1;
	public static final int TimeZoneTypeMailAndSchedule	= 2;
	public static final int TimeZoneTypeMail		= 3;
	public static final int TimeZoneTypeSchedule	= 4;

	
	
	public static final int	OMISSION_LEVEL_NONE						= 0;
	public static final int	OMISSION_LEVEL_AUTHKEY					= 1;
	public static final int	OMISSION_LEVEL_AUTHKEY_USERID			= 2;
	public static final int	OMISSION_LEVEL_AUTHKEY_USERID_PASSWORD	= 3;

	/**
	 * First-open value for the first entry built by makeFirstOpenItemString, and the default when
	 * prefs hold none.
	 */
	protected final static String OPEN_NONE = "-1";
	
	public static final int  AppSettingActivityTopActivityRequest = 3001;
	
	/**
	 * Levels read from the storage-level pref; each one enables one more remembered credential,
	 * and the switch in internal_onCreate relies on their order.
	 */
	protected static final int STOREGE_LEVEL_NONE					= 0;
	protected static final int STOREGE_LEVEL_AUTHKEY				= 1;
	protected static final int STOREGE_LEVEL_AUTHKEY_USERID			= 2;
	protected static final int STOREGE_LEVEL_AUTHKEY_USERID_PASSWORD= 3;

	/**
	 * コンテントビューID取得
	 * 
	 * @return
	 */
	protected int getContentViewId() {
		// Overridable so a subclass can supply a different layout with the same view IDs.
		return LayoutIds.appsetting;
	}
	

	/**
	 * 初期化
	 */
	@Override
	protected void internal_onCreate() {

		// Layout must be set before any findViewById below.
		setContentView(getContentViewId());

		mLoggingTag = getClass().getSimpleName();
		// 自前のツールバーの場合は消す
		killToolbar();

		// コンテキスト格納
		mPackageContext = this;

		// Used by the two picklist row builders to inflate rows into mParentContainer.
		mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		//メール署名設定
		mMailSignetureBtn = (Button)findViewById(IdRes.AppSetting_MailSignatureBtn);
		mMailSignetureBtn.setOnClickListener(new MailSignatureClickListener(this));
		// サーバ対応機種でない場合は表示しない
		if (!mApplication.isConfigSupportServer()) {
			mMailSignetureBtn.setVisibility(View.GONE);
		}

				
		// Stored storage level decides which keep-credential checkboxes and omission choices
		// appear; it defaults to NONE.
		int _storageLevel = mAppPrefs.getInt(getResources()
				.getString(StringIds2.AppSharedPref_StorageLevelKey),
				STOREGE_LEVEL_NONE);

		// In this mode the stored level is ignored: browser-launch gives NONE (no checkboxes, no
		// omission row), otherwise AUTHKEY_USERID (ID checkbox only).
		if (mApplication.isMcfgwMode()) {
			if (mApplication.isBrowserLanchMode()) {
				_storageLevel = STOREGE_LEVEL_NONE;
			} else {
				_storageLevel = STOREGE_LEVEL_AUTHKEY_USERID;
			}
		}
		// Hides the shared title text inside each of the three checkbox rows, because the checkbox
		// label itself carries the text.
		TextView mTextView;
		mTextView = (TextView) this.findViewById(IdRes.AppSetting_IDSetting)
				.findViewById(IdRes.CBOnOff_Title);
		mTextView.setVisibility(View.GONE);

		mTextView = (TextView) this.findViewById(IdRes.AppSetting_PassworddSetting)
		.findViewById(IdRes.CBOnOff_Title);
		mTextView.setVisibility(View.GONE);

		mTextView = (TextView) this.findViewById(IdRes.AppSetting_ChangeApnSetting)
		.findViewById(IdRes.CBOnOff_Title);
		mTextView.setVisibility(View.GONE);

		// Both credential rows start hidden and only the storage-level switch below makes them
		// visible.
		idCheckBoxContainer = this.findViewById(IdRes.AppSetting_IDSetting);
		idCheckBoxContainer.setVisibility(View.GONE);

		mIdCheckBox = (CheckBox) this.findViewById(IdRes.AppSetting_IDSetting).findViewById(IdRes.CBOnOff_cb);

		passwordCheckBoxContainer = this.findViewById(IdRes.AppSetting_PassworddSetting);
		passwordCheckBoxContainer.setVisibility(View.GONE);
		
		mPasswordCheckBox = (CheckBox) this.findViewById(IdRes.AppSetting_PassworddSetting)
				.findViewById(IdRes.CBOnOff_cb);

		View apnSetView = this.findViewById(IdRes.AppSetting_ChangeApnSetting);
		apnSetView.setVisibility(View.GONE);

		mApnCheckBox = (CheckBox) this.findViewById(IdRes.AppSetting_ChangeApnSetting).findViewById(IdRes.CBOnOff_cb);

		// Baseline values; all three flags default to false when never stored.
		mSavePassword = mAppPrefs.getBoolean(getResources().getString(
				StringIds2.AppSharedPref_SavePasswordKey), false);
		mSaveId = mAppPrefs.getBoolean(getResources().getString(
				StringIds2.AppSharedPref_SaveIdKey), false);
		mChangeApn = mAppPrefs.getBoolean(getResources().getString(
				StringIds2.AppSharedPref_ChangeApnKey), false);

		mApnName = mAppPrefs.getString(getResources()
				.getString(StringIds2.AppSharedPref_StoreApnIdKey),
				getString(StringIds2.ChangeApn_Unestablished));

		String checkText = "";
		// Level 3 shows the password row and then falls into level 2, which shows the ID row; for
		// example level 2 shows only the ID row, and levels 0 and 1 show neither.
		switch (_storageLevel) {
		case STOREGE_LEVEL_AUTHKEY_USERID_PASSWORD:
			checkText = getResources().getString(StringIds2.AppSetting_SavePassword);
			mPasswordCheckBox.setText(checkText);
			mPasswordCheckBox.setChecked(mSavePassword);
			passwordCheckBoxContainer.setVisibility(View.VISIBLE);
			//下位の処理を継続実行するため意図的にbreakしていない
		case STOREGE_LEVEL_AUTHKEY_USERID:
			checkText = getResources().getString(StringIds2.AppSetting_SaveId);
			mIdCheckBox.setText(checkText);
			mIdCheckBox.setChecked(mSaveId);
			idCheckBoxContainer.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// The SIM operator name decides, together with the app's APN flag, whether the APN section
		// appears.
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
	    String carrierName = tm.getSimOperatorName();
		//apn項目自体をかくす
		if(mApplication.isChangeApn() && !carrierName.equals("KDDI")){
		
				TextView apnNameView = (TextView) this.findViewById(IdRes.AppSetting_ApnNameText);
				apnNameView.setText(mApnName);
				String apnCheckText = "";
				// Checkbox wording differs depending on whether APN settings may be written.
				if (mApnManager.isWriteApnSettingPermission()) {
					apnCheckText = getResources().getString(StringIds2.AppSetting_ChangeApn);
				} else {
					apnCheckText = getResources().getString(StringIds2.AppSetting_CheckApn);
				}
				mApnCheckBox.setText(apnCheckText);
				mApnCheckBox.setChecked(mChangeApn);
				apnSetView.setVisibility(View.VISIBLE);
				// The APN listener is attached only here, so the hidden APN checkbox never reacts.
				mApnCheckBox.setOnClickListener(new ApnClickListener(this));
		}else{
			// Hides every APN view and its surrounding layouts and disables the checkbox, so the
			// APN branches in isNeedUpdate and saveSetting see a non-visible checkbox.
			TextView apnNameView = (TextView) this.findViewById(IdRes.AppSetting_ApnNameText);
			mApnCheckBox.setEnabled(false);
			apnSetView.setVisibility(View.GONE);
			apnNameView.setVisibility(View.GONE);
			this.findViewById(IdRes.AppSetting_ChangeApnSetting).setVisibility(View.GONE);
			this.findViewById(IdRes.AppSetting_ApnNameText).setVisibility(View.GONE);
			this.findViewById(IdRes.linearLayout1).setVisibility(View.GONE);
			this.findViewById(IdRes.linearLayout2).setVisibility(View.GONE);
			this.findViewById(IdRes.linearLayout3).setVisibility(View.GONE);
			// These are the same views as idCheckBoxContainer and passwordCheckBoxContainer, so
			// hiding them here, after the switch, also stops saveSetting from touching the ID and
			// password flags.
			if(BrowserLaunch.isLaunchFromBrowser(mApplication)){
				this.findViewById(IdRes.AppSetting_PassworddSetting).setVisibility(View.GONE);
				this.findViewById(IdRes.AppSetting_IDSetting).setVisibility(View.GONE);
			}			
		}
		
		// リストアイテム生成
		mParentContainer = (ViewGroup) this
				.findViewById(IdRes.omissionSavedEntry_Container);
		
		// Filled below in row order; indexes must stay in step with the request codes the row
		// listeners use.
		mPropList = new ArrayList();

		// 省略設定の取得
		mOmissionLevel = mAppPrefs.getInt(getString(StringIds2.Omission),
				OMISSION_LEVEL_NONE);
		
		//省略ボタンの表示非表示
		if ((_storageLevel > STOREGE_LEVEL_NONE) && !mApplication.isMcfgwMode()) {

			// Radio-type item whose name is the omission title; updateRadioView and
			// onActivityResult recognise it by that name.
			PropertyItem mOmissionItem = new PropertyItem(0, "",
					getResources().getString(StringIds2.Omission_Title),
					"radio", true, true, false);

			// One label per allowed omission level; the array index is the level, used as the
			// value string.
			String omissionStrings[] = makeOmissionString(_storageLevel);

			
			// If the stored level fits, that index is checked; otherwise the last entry is. For
			// example, stored level 2 with only two labels checks index 1.
			if(omissionStrings.length > mOmissionLevel){
	
				for (int idx = 0; omissionStrings.length > idx; idx++) {
					if (mOmissionLevel == idx) {
						mOmissionItem.addValueItem(omissionStrings[idx],
								true, Integer.toString(idx));
		
					} else {
						mOmissionItem.addValueItem(omissionStrings[idx],
								false, Integer.toString(idx));
					}
				}
			}else{
				for (int idx = 0; omissionStrings.length > idx; idx++) {
					if (omissionStrings.length-1 == idx) {
						mOmissionItem.addValueItem(omissionStrings[idx],
								true, Integer.toString(idx));
		
					} else {
						mOmissionItem.addValueItem(omissionStrings[idx],
								false, Integer.toString(idx));
					}
					
				}
			}
			
			

			// Added to the list before the row is built, so its index matches the row's position.
			mPropList.add(mOmissionItem);

			propContainer = getOmissionRadioView(mOmissionItem);
			mParentContainer.addView(propContainer);

		}

		// Defaults to OPEN_NONE when nothing is stored.
		mFirstOpenName = mAppPrefs.getString(getString(StringIds2.FirstOpen), OPEN_NONE);
		
		//共有端末では表示させない
		if (!mApplication.isMcfgwMode()&&!mApplication.isSharedTerminal()) {
			
			// Second radio item, recognised by the first-open title; it is only built outside this
			// mode and off shared terminals.
			PropertyItem mFirstItem = new PropertyItem(1, "",
					getResources().getString(StringIds2.FirstOpen_Title),
					"radio", true, true, false);

			// Each NameValueItem already carries its checked flag, copied straight into the
			// property item.
			List mostUsedList = makeFirstOpenItemString();
			
			for(int idx = 0; mostUsedList.size() > idx ;idx++){			
				NameValueItem nameValue = (NameValueItem) mostUsedList.get(idx);	
				
				mFirstItem.addValueItem(nameValue.getName(), nameValue.isChecked(), nameValue.getValue());						
			}

			mPropList.add(mFirstItem);	
			propContainer = null;
			propContainer = getFirstItemRadioView(mFirstItem);
			mParentContainer.addView(propContainer);
		}

		mScaleGroup = (RadioGroup) findViewById(IdRes.AppliSetting_ScaleGroup);

		// Pref value or mode-dependent default; an unknown value still shows Medium but leaves
		// mScaleLevel unchanged until saveSetting clamps it.
		mScaleLevel = getDefaultScale();
		int idRes = 0;
		// 0:小 1:中 2:大
		switch (mScaleLevel) {
		case SCALE_LEVEL_SMALL:
			if (isDebugMode())
				Log.d(mLoggingTag, "Set Small Scale");
			idRes = IdRes.AppSetting_ScaleSmall;
			break;
		case SCALE_LEVEL_MEDIUM:
			if (isDebugMode())
				Log.d(mLoggingTag, "Set Medium Scale");
			idRes = IdRes.AppSetting_ScaleMedium;
			break;
		case SCALE_LEVEL_LARGE:
			if (isDebugMode())
				Log.d(mLoggingTag, "Set Large Scale");
			idRes = IdRes.AppSetting_ScaleLarge;
			break;
		default:
			Log.w(mLoggingTag, String.format("Unknown scale level [%d]",
					mScaleLevel));
			idRes = IdRes.AppSetting_ScaleMedium;
		}
		mScaleGroup.check(idRes);
		// Listener is attached after check() so the initial selection goes through before it is in
		// place.
		mScaleGroup.setOnCheckedChangeListener(new AppScaleRadioListener(this));

		// Done and Back buttons sit inside the shared navigation include, so they are looked up
		// through it.
		mDoneBtn = (Button) this.findViewById(IdRes.AppSetting_Navigation).findViewById(
				IdRes.Navigation_DoneBtn);
		mDoneBtn.setOnClickListener(new SaveSettingListener(this));

		mBackBtn = (Button) this.findViewById(IdRes.AppSetting_Navigation).findViewById(
				IdRes.Navigation_BackBtn);
		mBackBtn.setOnClickListener(new BackClickListener(this));

		// バージョン情報の表示
		TextView versionTextView = (TextView) this
				.findViewById(IdRes.AppSetting_Version);
		// A "D" suffix marks debug builds in the version text.
		String debugModeText = (isDebugMode()) ? "D" : "";
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			versionTextView
					.setText(String.format(
							getString(StringIds2.AppSetting_VersionFormat),
							mApplication.getAppVersion(),
							packageInfo.versionCode, debugModeText));
		} catch (PackageManager.NameNotFoundException nameException) {
			Log.e(this.getClass().getSimpleName(),
					"Cannot load version/versioncode");
			versionTextView.setText(String.format(
					getString(StringIds2.AppSetting_VersionFormatAlternate),
					mApplication.getAppVersion(), debugModeText));
		}
		
		Log.d(this.getClass().getSimpleName(), "onCreate");
	}
	
	/**
	 * Builds omission labels, their array index being the level. Size is the storage level plus
	 * one, capped at 3: level 1 gives two labels, levels 2 and 3 give three. Level 0 yields a
	 * one-slot array that no case fills. The PASSLOGIC auth type replaces the result with exactly
	 * two entries.
	 */
	protected String[] makeOmissionString(int _storageLevel) {

		String omissionString[] = new String[(_storageLevel + 1) < 3 ? (_storageLevel + 1) : 3];
		switch (_storageLevel) {

		case STOREGE_LEVEL_AUTHKEY_USERID:
		case STOREGE_LEVEL_AUTHKEY_USERID_PASSWORD:
			// Levels 2 and 3 share the same top label and fall through to fill the two lower ones.
			omissionString[2] = getResources().getString(
					StringIds2.Omission2);
			// 下位の処理を継続実行するため意図的にbreakしていない
		case STOREGE_LEVEL_AUTHKEY:
			omissionString[1] = getResources().getString(
					StringIds2.Omission1);
			omissionString[0] = getResources().getString(
					StringIds2.Omission0);
			break;
		default:
			break;
		}

		// For this auth type only two choices are offered whatever the storage level.
		if (mApplication.getAuthType() == SelrerexApplication.AUTHTYPE_PASSLOGIC) {
			omissionString = new String[2];
			omissionString[1] = "ユーザーIDのみ省略";
			omissionString[0] = getResources().getString(
					StringIds2.Omission0);
		}
		

		return omissionString;
	}

	/**
	 * Finds the label of the value matching the current edit: mOmissionLevel as a string for the
	 * omission item, mFirstOpenName for the first-open item. Returns null when the value list is
	 * null, the name matches neither title, or no value matches.
	 */
	private String getCheckedNameFromData(PropertyItem pitem) {
		String retString = null;
		List propList = pitem.getValueList();
		if (propList == null) {
			return retString;
		}

		String checkedValue = null;
		if ((pitem.getName().equals(getResources().getString(
				StringIds2.Omission_Title)))) {
			checkedValue = String.valueOf(mOmissionLevel);

		} else if ((pitem.getName().equals(getResources().getString(
				StringIds2.FirstOpen_Title)))) {
			checkedValue = mFirstOpenName;
		}

		Iterator it = propList.iterator();
		PropertyItem.PropertyValueItem Item = null;
		while (it.hasNext()) {
			Item = (PropertyItem.PropertyValueItem) it.next();

			if (Item.getValue().equals(checkedValue)) {
				retString = Item.getName();
				break;
			}

		}

		return retString;
	}

	/**
	 * Rewrites the content text of the row belonging to pitem, chosen by comparing its name with
	 * the two titles, using the label from getCheckedNameFromData.
	 */
	private void updateRadioView(PropertyItem pitem) {

		String content = null;

		TextView textView = null;
		if ((pitem.getName().equals(getResources().getString(
				StringIds2.Omission_Title)))) {

			textView = (TextView) OmissionLabel
					.findViewById(IdRes.PickListView_Content);
			
			content = getCheckedNameFromData(pitem);
			
		} else if ((pitem.getName().equals(getResources().getString(
				StringIds2.FirstOpen_Title)))) {
			textView = (TextView) FirstnameLabel
					.findViewById(IdRes.PickListView_Content);
			content = getCheckedNameFromData(pitem);
		}
		textView.setText(content);


	}

	/**
	 * Inflates a picklist row without attaching it (the caller adds it) and keeps it in
	 * OmissionLabel. The title is set only for required items. Content is the first checked
	 * value's label, null if none is checked, or empty when there is no value list. The edit
	 * button gets a listener only when a list exists.
	 */
	protected ViewGroup getOmissionRadioView(PropertyItem pitem) {

		OmissionLabel = (ViewGroup) mInflater.inflate(
				LayoutIds.picklist_view, mParentContainer, false);

		TextView textView = (TextView) OmissionLabel.findViewById(
				IdRes.PickListView_Title);
		if (pitem.isRequire()) {
			textView.setText(pitem.getName());
		}

		textView = (TextView) OmissionLabel.findViewById(
				IdRes.PickListView_Content);
		List propList = pitem.getValueList();
		String content = null;
		if (propList != null) {
			Iterator it = propList.iterator();
			while (it.hasNext()) {
				PropertyItem.PropertyValueItem Item = (PropertyItem.PropertyValueItem) it
						.next();
				if (Item.isChecked()) {
					content = Item.getName();
					break;
				}
			}
		} else {
			content = "";
		}
		textView.setText(content);

		if (propList != null) {
			ImageButton radioEditBtn = (ImageButton) OmissionLabel.findViewById(
					IdRes.PickListView_EditBtn);
			View.OnClickListener listener = new RadioPropertyClickListener(this,
					propList, pitem);
			radioEditBtn.setOnClickListener(listener);
		}

		return OmissionLabel;
	}

	/**
	 * Same construction as getOmissionRadioView, but keeps the row in FirstnameLabel and wires
	 * FirstOpenRadioClickListener to the edit button.
	 */
	protected ViewGroup getFirstItemRadioView(PropertyItem pitem) {

		FirstnameLabel = (ViewGroup) mInflater.inflate(
				LayoutIds.picklist_view, mParentContainer, false);

		TextView textView = (TextView) FirstnameLabel.findViewById(
				IdRes.PickListView_Title);
		if (pitem.isRequire()) {
			textView.setText(pitem.getName());
		}

		textView = (TextView) FirstnameLabel.findViewById(
				IdRes.PickListView_Content);
		List propList = pitem.getValueList();
		String content = null;
		if (propList != null) {
			Iterator it = propList.iterator();
			while (it.hasNext()) {
				PropertyItem.PropertyValueItem Item = (PropertyItem.PropertyValueItem) it
						.next();
				if (Item.isChecked()) {
					content = Item.getName();
					break;
				}
			}
		} else {
			content = "";
		}
		textView.setText(content);

		if (propList != null) {
			ImageButton radioEditBtn = (ImageButton) FirstnameLabel.findViewById(
					IdRes.PickListView_EditBtn);
			View.OnClickListener listener = new FirstOpenRadioClickListener(this,
					propList, pitem);
			radioEditBtn.setOnClickListener(listener);
		}

		return FirstnameLabel;
	}


	/**
	 * Opens the mail signature screen; nothing comes back to this activity from it.
	 */
	protected void doMailSignetureSetting(){
		Intent intent = new Intent(mPackageContext ,MailSignatureSettingActivity.class);
		startActivity(intent);
		
	}
	
	/**
	 * Stored scale, defaulting to SMALL in this mode and MEDIUM otherwise; isNeedUpdate uses it as
	 * the saved baseline.
	 */
	protected int getDefaultScale() {
		if (mApplication.isMcfgwMode()){
			return mAppPrefs.getInt(getResources()
					.getString(StringIds2.AppSharedPref_ScaleLevel),
					SCALE_LEVEL_SMALL);
		}else {
			return mAppPrefs.getInt(getResources()
					.getString(StringIds2.AppSharedPref_ScaleLevel),
					SCALE_LEVEL_MEDIUM);
		}
	}

	/**
	 * Writes every edited value in one editor commit, and only if isNeedUpdate reports a change.
	 */
	protected void saveSetting() {

		if (isDebugMode()) {
			Log.d(mLoggingTag, "saveSetting called");
		}

		if (!isNeedUpdate()) {
			if (isDebugMode()) {
				Log.d(mLoggingTag, "no need to update");
			}
			return;
		}
		SharedPreferences.Editor _ed = mAppPrefs.edit();

		// Out-of-range scale values are stored as MEDIUM; the field itself is reset too.
		if ((mScaleLevel < SCALE_LEVEL_SMALL)
				|| (SCALE_LEVEL_LARGE < mScaleLevel)) {
			Log.w(this.getClass().getSimpleName(),
					String.format("Illegal scale level [%d]", mScaleLevel));
			mScaleLevel = SCALE_LEVEL_MEDIUM;
		}
		_ed.putInt(
				getResources().getString(StringIds2.AppSharedPref_ScaleLevel),
				mScaleLevel);

		boolean bKeepValue = true;
		// Unchecking "keep ID" also blanks the stored user ID, and the password block below does
		// the same for the password; hidden rows leave both untouched.
		if (idCheckBoxContainer.getVisibility() == View.VISIBLE) {
			bKeepValue = mIdCheckBox.isChecked();
			_ed.putBoolean(
					getResources().getString(StringIds2.AppSharedPref_SaveIdKey),
					bKeepValue);
			if (!bKeepValue) {
				_ed.putString(getResources().getString(
						StringIds2.AppSharedPref_StoreUserId), "");
			}
		}

		if (passwordCheckBoxContainer.getVisibility() == View.VISIBLE) {
			bKeepValue = mPasswordCheckBox.isChecked();
			_ed.putBoolean(
					getResources().getString(
							StringIds2.AppSharedPref_SavePasswordKey),
					bKeepValue);
			if (!bKeepValue) {
				_ed.putString(getResources().getString(
						StringIds2.AppSharedPref_StorePassword), "");
			}
		}

		// Omission level is written only while propContainer, the last row added, exists and is
		// visible.
		if (propContainer != null){
			if (propContainer.getVisibility() == View.VISIBLE){
				_ed.putInt(getString(StringIds2.Omission), mOmissionLevel);
			}	
		}
		
		_ed.putString("FirstOpen", mFirstOpenName);
		
		if(mApplication.isChangeApn() && mApnCheckBox.getVisibility() == View.VISIBLE) {
			bKeepValue = mApnCheckBox.isChecked();
			_ed.putBoolean(getResources().getString(StringIds2.AppSharedPref_ChangeApnKey),
					bKeepValue);
			// The APN name is stored only when the APN checkbox is on; turning it off keeps the
			// old stored name.
			if (bKeepValue){
				_ed.putString(getResources().getString(StringIds2.AppSharedPref_StoreApnIdKey),mApnName);
			}
		}

		_ed.commit();

	}

	/**
	 * Returns false and shows a yes/no dialog when there are unsaved edits; CancelConfirmListener
	 * handles the answer.
	 */
	protected boolean isBackActionOK() {

		boolean retVal = true;
		
		if (isNeedUpdate()) {
			showYesNoDialog(getString(StringIds2.YesNo_NoticeTitle),
					getString(StringIds2.YesNo_CancelBeforeSave),
					new CancelConfirmListener(this));
			retVal = false;
		}
		
		return retVal;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning without calling super stops the default back handling while the dialog is up.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (!isBackActionOK()) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 変更必要判定
	 * 
	 * @return 必要ならtrue
	 */
	protected boolean isNeedUpdate() {

		// Checks run in order and the first difference returns true; hidden checkbox rows are
		// skipped.
		if (idCheckBoxContainer.getVisibility() == View.VISIBLE) {
			if (mSaveId != mIdCheckBox.isChecked()) {
				return true;
			}
		}
		if (passwordCheckBoxContainer.getVisibility() == View.VISIBLE) {
			if (mSavePassword != mPasswordCheckBox.isChecked()) {
				return true;
			}
		}

		if (mApplication.isChangeApn() && mApnCheckBox.getVisibility() == View.VISIBLE) {
			if (mChangeApn != mApnCheckBox.isChecked()) {
				return true;				
			} else {
				// With the checkbox unchanged, a different APN name compared with the stored one
				// still counts as a change.
				if (!mApnName.equals(mAppPrefs.getString(getResources()
						.getString(StringIds2.AppSharedPref_StoreApnIdKey),
						getString(StringIds2.ChangeApn_Unestablished)))) {
					return true;
				}
			}				
		}


		if (           mOmissionLevel != mAppPrefs.getInt(getString(StringIds2.Omission), OMISSION_LEVEL_NONE)) {
			return true;
		}
		
		if(!mFirstOpenName.equals(mAppPrefs.getString(getString(StringIds2.FirstOpen), OPEN_NONE))){
			 return true;
		}
		
		if (mScaleLevel != getDefaultScale()) {
			return true;
		}


		return false;
	}

	/**
	 * アクティビティが再度復帰した場合の処理
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores labels and checked states saved by onSaveInstanceState.
		mIdCheckBox.setText(savedInstanceState.getString(ID_SETTING_TEXT));
		mIdCheckBox
				.setChecked(savedInstanceState.getBoolean(ID_SETTING_VALUE));

		mPasswordCheckBox.setText(savedInstanceState
				.getString(PWD_SETTING_TEXT));
		mPasswordCheckBox.setChecked(savedInstanceState
				.getBoolean(PWD_SETTING_VALUE));

		// Missing omission level keeps the current value; a missing first-open value leaves
		// mFirstOpenName as it is.
		int omissionLevel = savedInstanceState.getInt(KEY_OMISSION_LEVEL, mOmissionLevel);
		String firstOpenName = savedInstanceState.getString(KEY_FIRST_OPEN_NAME);
		boolean omissionChanged = omissionLevel != mOmissionLevel;
		boolean firstOpenChanged = firstOpenName != null && !firstOpenName.equals(mFirstOpenName);
		mOmissionLevel = omissionLevel;
		if (firstOpenName != null) {
			mFirstOpenName = firstOpenName;
		}
		// Only rows whose value actually changed are redrawn; any item not named with the omission
		// title is treated as the first-open item.
		Iterator it = mPropList.iterator();
		while (it.hasNext()) {
			PropertyItem item = (PropertyItem) it.next();
			boolean isOmission = item.getName().equals(getResources().getString(
					StringIds2.Omission_Title));
			if (isOmission ? omissionChanged : firstOpenChanged) {
				updateRadioView(item);
			}
		}

		Log.d(getClass().getSimpleName(), "onRestoreInstanceState");
	}

	/**
	 * アクティビティがスタックから外れる前の処理
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Labels are saved along with checked states because they depend on storage level and APN
		// permission.
		outState.putString(ID_SETTING_TEXT, mIdCheckBox.getText().toString());
		outState.putBoolean(ID_SETTING_VALUE, mIdCheckBox.isChecked());

		outState.putString(PWD_SETTING_TEXT, mPasswordCheckBox.getText()
				.toString());
		outState.putBoolean(PWD_SETTING_VALUE, mPasswordCheckBox.isChecked());
		
		outState.putInt(KEY_OMISSION_LEVEL,	mOmissionLevel);

		outState.putString(KEY_FIRST_OPEN_NAME,	mFirstOpenName);
		
		Log.d(getClass().getSimpleName(), "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	/**
	 * アクティビティが実行状態になった時に呼び出される
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Base setup must finish before internal_onCreate builds the screen.
		super.onCreate(savedInstanceState);
		internal_onCreate();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		// Cancelled or failed results are ignored; the request code is used as the index into
		// mPropList.
		if (resultCode == RESULT_OK) {
			PropertyItem propItem = (PropertyItem) mPropList
			.get(requestCode);
			
			if (propItem != null) {
				switch (propItem.getType()) {
				case RADIO:
					// The chooser returns a NameValueItem under "ResultValue"; for omission its
					// value is parsed as the integer level, for first-open it is kept as the
					// string.
					NameValueItem value = (NameValueItem) data
							.getSerializableExtra("ResultValue");
					if ((propItem.getName().equals(getResources().getString(
							StringIds2.Omission_Title)))) {
						mOmissionLevel = Integer.parseInt(value.getValue());
					} else if ((propItem.getName().equals(getResources().getString(
							StringIds2.FirstOpen_Title)))) {
						mFirstOpenName = value.getValue();
					}		
				
					updateRadioView(propItem);
					break;
				default:
					break;
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * First entry is the OPEN_NONE choice; then one entry per account whose service URI is not in
	 * the excluded list, valued by its provider number. An entry is checked when its value equals
	 * mFirstOpenName.
	 */
	protected List makeFirstOpenItemString() {

		List retList = new ArrayList();
		
		NameValueItem nameValue = new NameValueItem(getResources().getString(
				StringIds2.FirstOpen1), "-1", mFirstOpenName.equals("-1"));
		retList.add(nameValue);
		

		
		List accountList = getAccountList();
		if(accountList != null){
			Iterator itAccount = accountList.iterator();
	
			while(itAccount.hasNext()){
				ServiceAccount acc = (ServiceAccount)itAccount.next();
				
				List serviceList = getServiceList();
				String uri = null;
				Iterator itService = serviceList.iterator();
				
				while(itService.hasNext()){
					ServiceItem item = (ServiceItem)itService.next();

					// Scans the whole service list, so uri ends as the last service whose provider
					// number matches the account's.
					uri = (acc.getProviderNo() == item.getProviderNo())? item.getUri() : uri;					
				}
				
				if(!(  uri.equals("WebBrowser.do")
						||uri.equals("Svgt.do")
						||	uri.equals("Crm.do")									
						|| uri.equals("Mss.do")
						|| uri.equals("Card.do")
						|| uri.equals("Pop.do")
						|| uri.equals("Draft.do")
						|| uri.equals("New.do")
						|| uri.equals("Preference.do")		
						)){		
			
					
						nameValue = new NameValueItem(acc.getName(), Integer.toString(acc.getProviderNo()),
								mFirstOpenName.equals(Integer.toString(acc.getProviderNo())));
						retList.add(nameValue);
				}
			}
		}
		
		return retList;
	}	
}
