/*
 * Edits one service account picked by its list position, shows one row per property item, and
 * saves the edits to the server. onCreate takes the account from the list, seeds mUpdateRequest
 * with its name and provider, and calls parseServiceAccount, which builds each row, copies each
 * starting value into the request and records the row in mPropViewMap. Edit buttons open
 * sub-screens whose results come back through onActivityResult, which writes to the request first
 * and then refreshes the row. The Done item calls doSaveAccount, and the save goes through
 * doNetAccess and postNetAccess. The back key and the back action both go through
 * isChangeDataExist before the screen may close.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.ActivityState;
import jp.selrerex.android.resources.ColorIds;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.PreferenceService;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.PropertyItem.PropertyType;
import jp.selrerex.common.data.preference.PropertyItem.PropertyValueItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.preference.ServiceAccountRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.PrefsObjectStore;
import jp.selrerex.common.util.StringUtils;

/**
 * アカウント設定Activity
 */
public class ServiceSettingActivity extends TimerBaseActivity {

	//region constant

	///保存アカウントステータス
	public static final int STATUS_SAVE_ACCOUNT = 10;
	///リスト位置キー
	public static final String LIST_POS_KEY = "ListPosition";

	///アカウント名称表示フラグ
	public static boolean mServiceNameVisible = true;

	public static final String RESULT_KEY = "ResultAccountList";
	/**
	 * Request code for the name editor. onActivityResult tests for it before treating the request
	 * code as a property id, so this value takes priority over any property with the same id.
	 */
	public static final int RESULT_FOR_SERVICE_NAME = 0x7FFD;

	//endregion

	//region member variable

	///元アカウント(編集前)
	private String mOriginServiceName;
	///TempBean_Acount
	ServiceAccountRequest mUpdateRequest;
	/**
	 * Content text of the name row. onActivityResult and updateAllView both write to it.
	 */
	private TextView mServiceNameView;
	///開いたとき設定
	private ViewGroup mParentContainer;
	///LayoutInflater
	private LayoutInflater mInflater;
	///Property
	private List mPropList;
	///map<Int,ViewGroup)
	private Map mPropViewMap = new HashMap();
	/// UnifiedComService Flag
	private boolean isUCService = false;

	//endregion

	//region public methods

	/**
	 * サービス保存
	 */
	final void doSaveAccount() {
		// Gets one formatted line for each missing required field, with the service name checked
		// first, so one alert can list every gap.
		final StringBuilder errMsg = new StringBuilder();
		String format = getString(StringIds2.ServiceSetting_RequiredNull);
		//必須項目の未設定をチェック
		if (StringUtils.isEmpty(mUpdateRequest.getName())) {
			errMsg.append(String.format(format, getString(StringIds2.ServiceSetting_ServiceNameLabel)));
		}
		// Required properties are checked against the values held in the request, not the item's
		// own text, so edits made on this screen count.
		for (Object aMPropList : mPropList) {
			PropertyItem it = (PropertyItem) aMPropList;
			if (it.isRequire() && StringUtils.isEmpty(mUpdateRequest.getPropertyData(it.getId()))) {
				errMsg.append(String.format(format, it.getName()));
			}
		}
		// If any field is missing, only the alert is shown and no network call starts.
		if (errMsg.length() > 0) {
			errMsg.append(getString(StringIds2.ServiceSetting_RequiredNullMessage));
			showAlert(getString(StringIds2.ServiceSetting_RequiredNullTitle), errMsg.toString());
		} else {
			// The session id is refreshed just before sending.
			String sid = getSessionId();
			mUpdateRequest.updateSessionId(sid);
			showNetDialog(getString(StringIds2.NetDialog_SaveAccountMessage));
			startNetAccess(STATUS_SAVE_ACCOUNT, mUpdateRequest);
		}
	}

	//endregion

	//region private methods

	/**
	 * ChecBox View取得
	 *
	 * @param it PropertyItem
	 * @return ViewGroup
	 */
	private ViewGroup getCheckBoxView(PropertyItem it) {
		// The view is inflated with attachToRoot false, because parseServiceAccount decides
		// whether to add it to the container.
		ViewGroup view = (ViewGroup) mInflater.inflate(LayoutIds.checkbox_onoff, mParentContainer, false);
		TextView title = (TextView) view.findViewById(IdRes.CBOnOff_Title);
		// The title is hidden because the checkbox label already shows the item name.
		title.setVisibility(View.GONE);

		CheckBox checkBox = (CheckBox) view.findViewById(IdRes.CBOnOff_cb);
		checkBox.setChecked(it.isChecked());
		checkBox.setEnabled(!it.isReadonly());
		checkBox.setText(it.getName());
		checkBox.setOnCheckedChangeListener(new PropertyCheckedChangeListener(this, it));

		if (it.isRequire()) {
			checkBox.setTextColor(getResources().getColor(ColorIds.textInRequired));
		}
		return view;
	}

	/**
	 * PicklistからネームのみをQueryする
	 *
	 * @param it PropertyItem
	 * @return String
	 */
	private String getCheckedNameFromData(PropertyItem it) {
		// Maps the value stored in the request back to its display name by matching it against the
		// item's value list. It returns null when the list is null or nothing matches.
		String filter_value = mUpdateRequest.getPropertyData(it.getId());
		List values = it.getValueList();

		String result = null;
		if (values != null) {
			for (Object value : values) {
				PropertyValueItem elem = (PropertyValueItem) value;
				// Each element's value must be non-null here, because equals is called on it.
				if (elem.getValue().equals(filter_value)) {
					result = elem.getName();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * PicklistからValueをQueryする
	 *
	 * @param it PropertyItem
	 * @return String
	 */
	private String getCheckedValue(PropertyItem it) {

		// Returns the value of the first element the item itself marks as checked, so this is the
		// account's starting choice, not the edited one. It returns null if the list is null or
		// nothing is checked.
		List values = it.getValueList();
		String result = null;
		if (values != null) {
			for (Object value : values) {
				PropertyValueItem elem = (PropertyValueItem) value;
				if (elem.isChecked()) {
					result = elem.getValue();
					break;
				}
			}
		}
		return result;
	}

	/**
	 * InputTextView 取得
	 *
	 * @param it PropertyItem
	 * @return ViewGroup
	 */
	private ViewGroup getInputTextView(PropertyItem it) {

		// Builds a labelled text row. The property type picks the ParamKey handed to the edit
		// button's listener, and TEXT, ALL_TEXT and NUMBER show the raw text.
		ViewGroup view = (ViewGroup) mInflater.inflate(LayoutIds.inputtext_view, mParentContainer, false);
		TextView title = (TextView) view.findViewById(IdRes.InputTextView_Title);
		title.setText(it.getName());
		if (it.isRequire()) {
			title.setTextColor(getResources().getColor(ColorIds.textInRequired));
		}
		TextView content = (TextView) view.findViewById(IdRes.InputTextView_Content);
		ParamKey key;
		String text;
		switch (it.getType()) {
			case TEXT:
				text = it.getText();
				key = ParamKey.servItemAscii;
				break;
			case ALL_TEXT:
				text = it.getText();
				key = ParamKey.servItemAll;
				break;
			case NUMBER:
				text = it.getText();
				key = ParamKey.servItemNumber;
				break;
			case PASSWORD:
				text = it.getText();
				if (!StringUtils.isEmpty(text)) {
					// The pattern "." replaces each character with "*", so "abc" is shown as
					// "***".
					text = text.replaceAll(".", "*");
				}
				key = ParamKey.servItemPassword;
				break;
			default:
				text = it.getText();
				key = ParamKey.servItemAll;
				break;
		}
		content.setText(text);
		ImageButton btn = (ImageButton) view.findViewById(IdRes.InputTextView_EditBtn);
		btn.setOnClickListener(new PropertyTextClickListener(this, it, key));
		return view;
	}

	/**
	 * PropertyItem 取得
	 *
	 * @param id id
	 * @return PropertyItem
	 */
	private PropertyItem getPropertyItem(int id) {
		// Linear search that returns the first item with this id, or null. onActivityResult uses
		// it to turn a request code back into a property.
		for (Object aMPropList : mPropList) {
			PropertyItem it = (PropertyItem) aMPropList;
			if (it.getId() == id) {
				return it;
			}
		}
		return null;
	}

	/**
	 * ラジオボタン  取得
	 *
	 * @param it PropertyItem
	 * @return ViewGroup
	 */
	private ViewGroup getRadioView(PropertyItem it) {

		// Builds a picklist row whose content shows the name of the first checked element.
		ViewGroup view = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, mParentContainer, false);
		TextView pickTitle = (TextView) view.findViewById(IdRes.PickListView_Title);
		if (it.isRequire()) {
			pickTitle.setTextColor(getResources().getColor(ColorIds.textInRequired));
		}
		pickTitle.setText(it.getName());

		TextView pickContent = (TextView) view.findViewById(IdRes.PickListView_Content);
		List values = it.getValueList();
		if (values != null) {
			String content = null;
			for (Object value : values) {
				PropertyValueItem elem = (PropertyValueItem) value;
				if (elem.isChecked()) {
					content = elem.getName();
					break;
				}
			}
			// If no element is checked, content stays null and the text view shows nothing.
			pickContent.setText(content);
		} else {
			pickContent.setText("");
		}
		// The edit button is wired only when a value list exists, and it is hidden for read-only
		// items.
		if (values != null) {
			ImageButton btn = (ImageButton) view.findViewById(IdRes.PickListView_EditBtn);
			btn.setOnClickListener(new PropertyRadioClickListener(this, it, values));
			if (it.isReadonly()) {
				btn.setVisibility(View.INVISIBLE);
			}
		}
		return view;
	}

	/**
	 * 戻るボタン処理判定
	 *
	 * @return 処理可否(OK=true,NOT=false)
	 */
	private boolean isBackActionOK() {
		boolean result;
		// If there are changes, a yes/no dialog is shown and the method returns false, so callers
		// don't finish the screen. ExitConfirmAction is given this activity to handle the answer.
		if (isChangeDataExist()) {
			showYesNoDialog(getString(StringIds2.YesNo_NoticeTitle),
					getString(StringIds2.YesNo_CancelBeforeSave),
					new ExitConfirmAction(this));
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	//region isChangeDataExit Methods

	/**
	 * データ変更可否
	 *
	 * @return true 変更されたデータがある
	 */
	private boolean isChangeDataExist() {
		// A changed service name returns true right away. Otherwise each property is compared
		// until the first difference is found.
		boolean result = true;
		if (mOriginServiceName.equals(mUpdateRequest.getName())) {
			result = false;
			for (Object aMPropList : mPropList) {
				PropertyItem it = (PropertyItem) aMPropList;
				String newValue;
				String oldValue;
				switch (it.getType()) {
					case TEXT:
					case ALL_TEXT:
					case NUMBER:
					case PASSWORD:
						// For text types, the item's starting text is compared with the current
						// value in the request.
						newValue = it.getText();
						oldValue = mUpdateRequest.getPropertyData(it.getId());
						break;
					case RADIO:
						newValue = getCheckedValue(it);
						oldValue = mUpdateRequest.getPropertyData(it.getId());
						break;
					case CHECKBOX:
						// A checkbox is compared as the string "true" or "false", matching how
						// parseServiceAccount seeded it.
						newValue = Boolean.toString(it.isChecked());
						oldValue = mUpdateRequest.getPropertyData(it.getId());
						break;
					default:
						newValue = null;
						oldValue = null;
						break;
				}
				// An empty old value only counts as a change if the new one is non-empty, so null
				// and "" compare as equal.
				if (StringUtils.isEmpty(oldValue)) {
					if (!StringUtils.isEmpty(newValue)) {
						result = true;
						break;
					}
				} else {
					if (!oldValue.equals(newValue)) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	//endregion

	/**
	 * PropertyItemsの解析
	 */
	private void parseServiceAccount() {
		// Needs mPropList, mUpdateRequest, mInflater and mParentContainer to be set first, so it
		// must run after onCreate has set them.
		for (Object aMPropList : mPropList) {
			PropertyItem it = (PropertyItem) aMPropList;
			ViewGroup ret;
			switch (it.getType()) {
				case TEXT:
				case ALL_TEXT:
				case NUMBER:
				case PASSWORD:
					ret = getInputTextView(it);
					// Seeds the request with the starting value. isChangeDataExist and
					// doSaveAccount both read it later.
					mUpdateRequest.setPropertyData(it.getId(), it.getText());
					break;
				case RADIO:
					ret = getRadioView(it);
					mUpdateRequest.setPropertyData(it.getId(), getCheckedValue(it));
					break;
				case CHECKBOX:
					ret = getCheckBoxView(it);
					mUpdateRequest.setPropertyData(it.getId(), Boolean.toString(it.isChecked()));
					break;
				default:
					ret = null;
					break;
			}
			if (ret != null) {
				if(it.isReadonly()) {
					// The lookup uses the text row's button id, so for other row types it can find
					// nothing, and the null check covers that.
					ImageButton btn = (ImageButton) ret.findViewById(IdRes.InputTextView_EditBtn);
					if (btn != null) {
						btn.setVisibility(View.INVISIBLE);
					}
				}
				// Hidden items are still stored in the map and in the request, so their values are
				// sent and updateAllView can still find their rows.
				if (!it.isHide()) {
					mParentContainer.addView(ret);
				}
				mPropViewMap.put(it.getId(), ret);
			}
		}
	}

	/**
	 * アカウント保存
	 *
	 * @param request ServiceAccountRequest
	 * @return AccountListResponse
	 * @throws ClientException             ClientEx
	 * @throws ServiceUnavailableException エラー
	 * @throws ResponseException           レスポンス異常
	 */
	private AccountListResponse saveAccount(ServiceAccountRequest request) throws ClientException, ServiceUnavailableException, ResponseException {
		// Runs inside doNetAccess, so its exceptions reach the base class's network handling.
		PreferenceService server = (PreferenceService) getDataAccessInstance(PreferenceService.class);
		return server.saveAccount(request);
	}

	/**
	 * UC時の共通設定保存
	 */
	private void saveUCServiceInfo() {
		SharedPreferences prefs = mApplication.getAppPreferences();
		// Gets provider numbers for services with this URI. The list is rebuilt only when there is
		// at least one.
		int[] providerNos = getProviderNos(getServiceList(), "UnifiedCom.do");
		if (providerNos != null && providerNos.length != 0) {
			//region Serializable用 リスト 生成
			List ucList = new ArrayList<>();
			@SuppressWarnings("unchecked")
			List list = (List) getGlobalObject("AccountList");
			for (int no : providerNos) {
				ucList.add(AccountLookup.find(list, no));
			}
			//endregion
			PrefsObjectStore.saveObj(prefs, getString(StringIds2.AppSharedPref_UCService), ucList);
		}
	}

	/**
	 * ツールバーのアイテム設定
	 */
	private void setToolbarItem() {
		// Only the third slot of the three-slot array is filled. Its Done button starts the save
		// through SaveAccountActionListener.
		ToolbarItem[] items = new ToolbarItem[3];
		items[2] = new ToolbarItem("Done", getResources().getDrawable(DrawableIds.toolbar_exec_done));
		items[2].setActionListener(new SaveAccountActionListener(this));
		addToolbarItems(items);
	}

	/**
	 * View更新
	 */
	private void updateAllView() {
		// Reapplies request values to existing rows after a restore. It relies on the rows that
		// parseServiceAccount put in mPropViewMap when onCreate ran.
		mServiceNameView.setText(mUpdateRequest.getName());

		for (Object aMPropList : mPropList) {
			PropertyItem it = (PropertyItem) aMPropList;
			switch (it.getType()) {
				case TEXT:
				case ALL_TEXT:
				case NUMBER:
				case PASSWORD:
					updateTextView(it);
					break;
				case RADIO:
					updateRadioView(it);
					break;
				case CHECKBOX:
					updateCheckBoxView(it);
					break;
			}
		}
	}

	/**
	 * チェックボックス表示の更新
	 *
	 * @param it PropertyItem
	 */
	private void updateCheckBoxView(PropertyItem it) {
		String filter_view_value = mUpdateRequest.getPropertyData(it.getId());
		// A missing or unreadable stored value becomes false.
		boolean value = StringUtils.toBoolean(filter_view_value, false);

		// The map key is the item's id, stored by parseServiceAccount.
		ViewGroup view = (ViewGroup) mPropViewMap.get(it.getId());
		CheckBox cb = (CheckBox) view.findViewById(IdRes.CBOnOff_cb);
		cb.setChecked(value);
	}

	/**
	 * ラジオ表示の更新
	 *
	 * @param it PropertyItem
	 */
	private void updateRadioView(PropertyItem it) {
		// Shows the display name that matches the stored value, or nothing if none matches.
		String value = getCheckedNameFromData(it);
		ViewGroup view = (ViewGroup) mPropViewMap.get(it.getId());
		TextView result = (TextView) view.findViewById(IdRes.PickListView_Content);
		result.setText(value);
	}

	/**
	 * Text Item 表示の更新
	 *
	 * @param it PropertyItem
	 */
	private void updateTextView(PropertyItem it) {
		String content = mUpdateRequest.getPropertyData(it.getId());
		ViewGroup view = (ViewGroup) mPropViewMap.get(it.getId());
		TextView text = (TextView) view.findViewById(IdRes.InputTextView_Content);
		// Passwords are masked the same way as when the row is first built.
		if (it.getType() == PropertyType.PASSWORD && !StringUtils.isEmpty(content)) {
			content = content.replaceAll(".", "*");
		}
		text.setText(content);
	}

	//endregion

	//region inherits methods

	/**
	 * オーバライド処理
	 */
	@Override
	protected ServerResponse doNetAccess(final int status,
										 final ServerRequest request)
			throws ApplicationException {

		ServerResponse response;
		// Only STATUS_SAVE_ACCOUNT is handled here. Any other status goes to the base class.
		switch (status) {
			case STATUS_SAVE_ACCOUNT:
				response = saveAccount((ServiceAccountRequest) request);
				break;
			default:
				response = super.doNetAccess(status, request);
				break;
		}
		return response;
	}

	/**
	 * RESULT時の処理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String value;
			// The name editor's result goes to the request name and the name row. Any other
			// request code is looked up as a property id.
			if (requestCode == RESULT_FOR_SERVICE_NAME) {
				value = data.getStringExtra("Result-String");
				mUpdateRequest.setName(value);
				mServiceNameView.setText(value);
			} else {
				PropertyItem it = getPropertyItem(requestCode);
				if (it != null) {
					switch (it.getType()) {
						case TEXT:
						case ALL_TEXT:
						case NUMBER:
						case PASSWORD:
							value = data.getStringExtra("Result-String");
							mUpdateRequest.setPropertyData(it.getId(), value);
							updateTextView(it);
							break;
						case RADIO:
							// A picklist result arrives as a NameValueItem, and only its value is
							// stored.
							NameValueItem item = (NameValueItem) data.getSerializableExtra("ResultValue");
							mUpdateRequest.setPropertyData(it.getId(), item.getValue());
							updateRadioView(it);
							break;
						default:
							break;
					}
				}
			}
		}
		// The base class is called for every result, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * バックボタン時の処理
	 *
	 * @return true=>OK
	 *         false=>No
	 */
	@Override
	protected boolean onBackActionFired() {
		boolean isBackFinish = false;
		// The base back handling runs only when no unsaved change blocks it.
		if (isBackActionOK()) {
			isBackFinish = super.onBackActionFired();
		}
		return isBackFinish;
	}

	/**
	 * 画面表示イベント
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.servicesetting);

		setInstanceDataName();

		mInflater = (LayoutInflater) getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);

		mParentContainer = (ViewGroup) findViewById(IdRes.ServiceSetting_Container);

		// The account index comes from the launching intent under LIST_POS_KEY.
		int position = getIntent().getIntExtra(LIST_POS_KEY, -1);

		@SuppressWarnings("unchecked")
		List<ServiceAccount> serviceNameList = getAccountList();
		ServiceAccount ac = serviceNameList.get(position);

		// The UnifiedCom flag comes from the provider's URI. postNetAccess uses it to decide
		// whether to save the shared UC list.
		isUCService = "UnifiedCom.do".equals(getServiceItem(ac.getProviderNo()).getUri());

		// The request starts with the account's name, provider number and new-check flag. Property
		// values are added later by parseServiceAccount.
		mUpdateRequest = new ServiceAccountRequest(getSessionId(), ac.getName(), ac.getProviderNo(), ac.isNewCheck());

		TextView tvTitle = (TextView) findViewById(IdRes.ServiceSetting_ServiceName)
				.findViewById(IdRes.InputTextView_Title);
		tvTitle.setText(StringIds2.ServiceSetting_ServiceNameLabel);
		tvTitle.setTextColor(getResources().getColor(ColorIds.textInRequired));

		mServiceNameView = (TextView) findViewById(IdRes.ServiceSetting_ServiceName)
				.findViewById(IdRes.InputTextView_Content);
		mServiceNameView.setText(ac.getName());
		// The starting name is kept so isChangeDataExist can detect a rename.
		mOriginServiceName = ac.getName();
		ImageButton btn = (ImageButton) findViewById(IdRes.ServiceSetting_ServiceName)
				.findViewById(IdRes.InputTextView_EditBtn);
		btn.setOnClickListener(new ServiceNameClickListener(this));

		// The property list must be set before parseServiceAccount runs.
		mPropList = ac.getList();

		parseServiceAccount();

		setToolbarItem();

		// The static flag can hide the whole name row for every instance of this screen.
		if(!mServiceNameVisible) {
			LinearLayout ll = (LinearLayout) findViewById(IdRes.ServiceSetting_ServiceName);
			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * バックボタン判定
	 *
	 * @param keyCode キーコード
	 * @param event   event
	 * @return true=>OK
	 *         false=>No
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//	バックキーの判定
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// When the back key is blocked, the method returns false without calling super, so the
			// default back handling doesn't run.
			if (!isBackActionOK()) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 状態復帰
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Class<?> cls = getClass();
		// State is restored from the application object, keyed by this class, not from the Bundle.
		// Nothing happens if nothing was saved.
		ActivityState instance = (ActivityState) mApplication.restoreInstance(cls);
		if (instance != null) {
			mOriginServiceName = instance.getOriginServiceName();
			mUpdateRequest = instance.getUpdateRequest();
			mPropList = instance.getPropList();
			updateAllView();
		}
	}

	/**
	 * 状態保存
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Class<?> cls = getClass();
		// Keeps the request, the property list and the original name together, so a restore can
		// rebuild both the values and the change check.
		ActivityState backup = new ActivityState();
		backup.setUpdateRequest(mUpdateRequest);
		backup.setPropList(mPropList);
		backup.setOriginServiceName(mOriginServiceName);
		mApplication.saveInstance(cls, backup);
		super.onSaveInstanceState(outState);
	}

	/**
	 * ネットロジックfiredイベント
	 */
	@Override
	protected boolean postNetAccess(final int status, final ServerResponse response) {

		// Save handling runs only when the base class reports success.
		boolean result = super.postNetAccess(status, response);
		if (result) {
			dismissNetDialog();
			switch (status) {
				case STATUS_SAVE_ACCOUNT:
					AccountListResponse resp = (AccountListResponse) response;
					// The server's new account list replaces the global one before
					// saveUCServiceInfo reads it.
					setGlobalObject("AccountList", resp.getServiceAccountList());
					if (this.isUCService) {
						saveUCServiceInfo();
					}
					//	画面遷移
					setResult(RESULT_OK);
					finish();
					break;
				default:
					break;
			}
		}
		return result;
	}

	//endregion
}
