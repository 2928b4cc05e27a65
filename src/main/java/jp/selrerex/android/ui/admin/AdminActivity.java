/*
 * Runs the terminal administration screen: the user types a contract ID, user ID and password,
 * picks an action in a RadioModalActivity, then taps execute. doExecuteAction validates the input,
 * builds one of three terminal requests and passes it to BaseActivity's startNetAccess with a
 * status code. The overridden doNetAccess uses that code to choose the TerminalDataAccess call.
 * postNetAccess merges the returned terminal info into the AdminState, resets the chosen action
 * and refreshes the labels. The AdminState is stored in the application across recreation, and
 * onResume creates it if it is absent.
 */
package jp.selrerex.android.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.terminal.RegisterTerminalRequest;
import jp.selrerex.common.data.terminal.TerminalDataAccess;
import jp.selrerex.common.data.terminal.TerminalInfoRequest;
import jp.selrerex.common.data.terminal.TerminalInfoResponse;
import jp.selrerex.common.data.terminal.TerminalUsageType;
import jp.selrerex.common.data.terminal.UpdateTerminalUsageRequest;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * 端末管理画面のアクティビティクラス。
 */
public class AdminActivity extends BaseActivity {

	/** “実行アクション選択”処理要求コード
	 */
	private static final int REQUEST_EXECUTE_ACTION_SELECT = 10;
	
	/** “端末情報取得”処理ステータス */
	private static final int STATUS_GET_TERMINAL_INFO = 1;
	
	/** “端末登録”処理ステータス */
	private static final int STATUS_REGISTER_TERMINAL = STATUS_GET_TERMINAL_INFO + 1;
	
	/** “端末利用形態更新”処理ステータス */
	private static final int STATUS_UPDATE_TERMINAL_USAGE_TYPE = STATUS_REGISTER_TERMINAL + 1;
	
	/** 当画面の内部データ */
	private AdminState mAdminActivityData;
	
	/**
	 * 実行アクション選択肢の情報を生成します。
	 * 
	 * @return 実行アクション選択肢の情報
	 */
	private ArrayList createExecuteActionSelections() {

		// Raw list of NameValueItem, sent whole as an intent extra. An item is checked only when
		// its action equals the currently selected one.
		ArrayList selections = new ArrayList();
		
		ExecuteAction selectedExecuteAction = mAdminActivityData.getSelectedExecuteAction();

		String name;
		String value;
		boolean checked;

		// 端末情報取得アクション
		name = getString(StringIds2.Admin_GetTerminalInfoAction);
		// Retrieving terminal info is always offered first, whatever has or has not been fetched.
		value = ExecuteAction.GET_TERMINAL_INFO.getValue();
		checked = (selectedExecuteAction == ExecuteAction.GET_TERMINAL_INFO);
		selections.add(new NameValueItem(name, value, checked));

		// 未取得の場合、以降のアクションなし
		if (!mAdminActivityData.isNotYetGetTerminalInfo()) {

			// The number of choices follows the last retrieval. Not yet fetched gives 1. Not
			// shareable gives 2 if unregistered and 1 if registered. Shareable and unregistered
			// gives 4. Shareable and registered gives 3 (1 if the usage type is none of the three
			// known ones).
			if (!mAdminActivityData.isEnabledSharedTerminal()) {
				// 共有利用可能でない場合

				if (mAdminActivityData.isUnregisteredTerminal()) {
					// 未登録の場合、端末登録アクションのみ
					name = getString(StringIds2.Admin_RegisterTerminalAction);
					// A non-shareable terminal gets only the plain registration, which
					// doExecuteAction sends with PROPRIETARY usage.
					value = ExecuteAction.REGISTER_TERMINAL.getValue();
					checked = (selectedExecuteAction == ExecuteAction.REGISTER_TERMINAL);
					selections.add(new NameValueItem(name, value, checked));
				}

			} else {
				// 共有利用可能な場合

				if (mAdminActivityData.isUnregisteredTerminal()) {
					// 未登録の場合

					// 端末登録（専有利用）
					name = getString(StringIds2.Admin_RegisterTerminalAsProprietaryAction);
					value = ExecuteAction.REGISTER_TERMINAL_AS_PROPRIETARY.getValue();
					checked = (selectedExecuteAction == ExecuteAction.REGISTER_TERMINAL_AS_PROPRIETARY);
					selections.add(new NameValueItem(name, value, checked));

					// 端末登録（共有利用／手動認証）
					name = getString(StringIds2.Admin_RegisterTerminalAsSharedManualAction);
					value = ExecuteAction.REGISTER_TERMINAL_AS_SHARED_MANUAL.getValue();
					checked = (selectedExecuteAction == ExecuteAction.REGISTER_TERMINAL_AS_SHARED_MANUAL);
					selections.add(new NameValueItem(name, value, checked));

					// 端末登録（共有利用／自動認証）
					name = getString(StringIds2.Admin_RegisterTerminalAsSharedAutoAction);
					value = ExecuteAction.REGISTER_TERMINAL_AS_SHARED_AUTO.getValue();
					checked = (selectedExecuteAction == ExecuteAction.REGISTER_TERMINAL_AS_SHARED_AUTO);
					selections.add(new NameValueItem(name, value, checked));

				} else {
					// 登録済みの場合
					
					if (mAdminActivityData.getTerminalUsageType() == TerminalUsageType.PROPRIETARY) {
						// 専有利用の場合

						// 共有利用／手動認証
						name = getString(StringIds2.Admin_UpdateTerminalUsageTypeToSharedManualAction);
						// A registered terminal is offered only the two usage types it is not in
						// now. For example, PROPRIETARY offers SHARED_MANUAL and SHARED_AUTO.
						value = ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL.getValue();
						checked = (selectedExecuteAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL);
						selections.add(new NameValueItem(name, value, checked));
						
						// 共有利用／自動認証
						name = getString(StringIds2.Admin_UpdateTerminalUsageTypeToSharedAutoAction);
						value = ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO.getValue();
						checked = (selectedExecuteAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO);
						selections.add(new NameValueItem(name, value, checked));

					} else if (mAdminActivityData.getTerminalUsageType() == TerminalUsageType.SHARED_MANUAL) {
						// 共有利用／手動認証の場合

						// 専有利用
						name = getString(StringIds2.Admin_UpdateTerminalUsageTypeToProprietaryAction);
						value = ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY.getValue();
						checked = (selectedExecuteAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY);
						selections.add(new NameValueItem(name, value, checked));
						
						// 共有利用／自動認証
						name = getString(StringIds2.Admin_UpdateTerminalUsageTypeToSharedAutoAction);
						value = ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO.getValue();
						checked = (selectedExecuteAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO);
						selections.add(new NameValueItem(name, value, checked));

					} else if (mAdminActivityData.getTerminalUsageType() == TerminalUsageType.SHARED_AUTO) {
						// 共有利用／自動認証の場合

						// 専有利用
						name = getString(StringIds2.Admin_UpdateTerminalUsageTypeToProprietaryAction);
						value = ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY.getValue();
						checked = (selectedExecuteAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY);
						selections.add(new NameValueItem(name, value, checked));
						
						// 共有利用／手動認証
						name = getString(StringIds2.Admin_UpdateTerminalUsageTypeToSharedManualAction);
						value = ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL.getValue();
						checked = (selectedExecuteAction == ExecuteAction.UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL);
						selections.add(new NameValueItem(name, value, checked));
					}
				}
			}
		}

		return selections;
	}

	/**
	 * 実行ボタン押下時の処理を行います。
	 */
	final void doExecuteAction() {

		// 入力値をチェックする
		if (!validate()) {
			// エラーの場合
			return;
		}

		// Reached only after validate passes. REGISTER_TERMINAL and
		// REGISTER_TERMINAL_AS_PROPRIETARY both register with PROPRIETARY usage.
		switch (mAdminActivityData.getSelectedExecuteAction()) {
		case GET_TERMINAL_INFO:
			// 端末情報取得
			doGetTerminalInfo();
			break;
		case REGISTER_TERMINAL:
		case REGISTER_TERMINAL_AS_PROPRIETARY:
			// 端末登録（専有利用）
			doRegisterTerminal(TerminalUsageType.PROPRIETARY);
			break;
		case REGISTER_TERMINAL_AS_SHARED_MANUAL:
			// 端末登録（共有利用／手動認証）
			doRegisterTerminal(TerminalUsageType.SHARED_MANUAL);
			break;
		case REGISTER_TERMINAL_AS_SHARED_AUTO:
			// 端末登録（共有利用／自動認証）
			doRegisterTerminal(TerminalUsageType.SHARED_AUTO);
			break;
		// An update request carries only the new usage type on top of the credentials; it adds no
		// device details.
		case UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY:
			// 端末種別更新（専有利用）
			doUpdateTerminalUsageType(TerminalUsageType.PROPRIETARY);
			break;
		case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL:
			// 端末種別更新（手動認証）
			doUpdateTerminalUsageType(TerminalUsageType.SHARED_MANUAL);
			break;
		case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO:
			// 端末種別更新（自動認証）
			doUpdateTerminalUsageType(TerminalUsageType.SHARED_AUTO);
			break;
		}
	}

	/**
	 * “端末情報取得”処理を行います。
	 */
	private void doGetTerminalInfo() {
		// Each of the three request types is built from the same four values: the typed contract
		// ID, user ID and password, plus the device-derived terminal ID.
		TerminalInfoRequest rq = new TerminalInfoRequest(getContractId(), getInputUserId(), getPassword(), getTerminalId());
		// The progress dialog is shown before the request starts. postNetAccess dismisses it only
		// after the base class has accepted the response.
		showNetDialog(getString(StringIds2.Admin_GetTerminalInfoAction));
		startNetAccess(STATUS_GET_TERMINAL_INFO, rq);
	}

	/**
	 * “端末登録”処理を行います。
	 */
	private void doRegisterTerminal(TerminalUsageType terminalUsageType) {
		RegisterTerminalRequest rq = new RegisterTerminalRequest(getContractId(), getInputUserId(), getPassword(), getTerminalId());
		// Only registration also reports the app version and the device's carrier, maker, model
		// and OS version.
		rq.setTerminalUsageType(terminalUsageType);
		rq.setAppliVersion(mApplication.getAppVersion());
		rq.setCarrier(DeviceInfo.getCarrier(getApplication()));
		rq.setMaker(DeviceInfo.getMaker());
		rq.setModelName(DeviceInfo.getModelName());
		rq.setOsVersion(DeviceInfo.getOsVersion());
		
		showNetDialog(getString(StringIds2.Admin_RegisterTerminalAction));
		startNetAccess(STATUS_REGISTER_TERMINAL, rq);
	}

	/**
	 * “端末利用形態更新”処理を行います。
	 */
	private void doUpdateTerminalUsageType(TerminalUsageType terminalUsageType) {
		UpdateTerminalUsageRequest rq = new UpdateTerminalUsageRequest(getContractId(), getInputUserId(), getPassword(), getTerminalId());
		rq.setTerminalUsageType(terminalUsageType);
		showNetDialog(getString(StringIds2.Admin_UpdateTerminalUsageTypeAction));
		startNetAccess(STATUS_UPDATE_TERMINAL_USAGE_TYPE, rq);
	}

	/**
	 * 画面から契約IDを取得します。
	 * 
	 * @return 契約ID
	 */
	private String getContractId() {
		EditText e = (EditText) findViewById(IdRes.Admin_ContractIdEditText);
		// Trimmed, so an entry of only spaces becomes empty and fails validate.
		return e.getText().toString().trim();
	}

	/**
	 * 画面からパスワードを取得します。
	 * 
	 * @return パスワード
	 */
	private String getPassword() {
		EditText e = (EditText) findViewById(IdRes.Admin_PasswordEditText);
		// Unlike the two IDs, the password is returned as typed, with no trimming.
		return e.getText().toString();
	}

	/**
	 * 画面から端末IDを取得します。
	 * 
	 * @return 端末ID
	 */
	private String getTerminalId() {
		// Comes from DeviceInfo on every call, not from an input field. onCreate uses the same
		// value for the terminal ID label.
		return DeviceInfo.getDeviceId(getApplication());
	}

	/**
	 * 画面からユーザーIDを取得します。
	 * 
	 * @return ユーザーID
	 */
	private String getInputUserId() {
		EditText e = (EditText) findViewById(IdRes.Admin_UserIdEditText);
		return e.getText().toString().trim();
	}

	/**
	 * 選択された実行アクションをリセットします。
	 */
	private void resetSelectedExecuteAction() {
		// GET_TERMINAL_INFO is the default choice. The label is refreshed right away so the screen
		// matches the state.
		mAdminActivityData.setSelectedExecuteAction(ExecuteAction.GET_TERMINAL_INFO);
		setExecuteActionText();
	}

	/**
	 * 選択された実行アクションをテキストを設定します。
	 */
	private void setExecuteActionText() {
		
		// Stays empty if the selected action matches none of the cases.
		String text = "";
		switch (mAdminActivityData.getSelectedExecuteAction()) {
		case GET_TERMINAL_INFO:
			text = getString(StringIds2.Admin_GetTerminalInfoAction);
			break;
		case REGISTER_TERMINAL:
			text = getString(StringIds2.Admin_RegisterTerminalAction);
			break;
		case REGISTER_TERMINAL_AS_PROPRIETARY:
			text = getString(StringIds2.Admin_RegisterTerminalAsProprietaryAction);
			break;
		case REGISTER_TERMINAL_AS_SHARED_MANUAL:
			text = getString(StringIds2.Admin_RegisterTerminalAsSharedManualAction);
			break;
		case REGISTER_TERMINAL_AS_SHARED_AUTO:
			text = getString(StringIds2.Admin_RegisterTerminalAsSharedAutoAction);
			break;
		case UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY:
			text = getString(StringIds2.Admin_UpdateTerminalUsageTypeToProprietaryAction);
			break;
		case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL:
			text = getString(StringIds2.Admin_UpdateTerminalUsageTypeToSharedManualAction);
			break;
		case UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO:
			text = getString(StringIds2.Admin_UpdateTerminalUsageTypeToSharedAutoAction);
			break;
		}

		TextView et = (TextView) findViewById(IdRes.Admin_ExecuteActionText);
		et.setText(text);
	}

	/**
	 * 端末ステータスのテキストを設定します。
	 */
	private void setTerminalStatusText() {
		
		// The checks run in a fixed order: not yet fetched comes before unregistered. Only a
		// registered terminal shows its stored status.
		String text = null;
		if (mAdminActivityData.isNotYetGetTerminalInfo()) {
			// 端末ステータスを未取得の場合
			text = getString(StringIds2.Admin_TerminalStatusValue_NotYet);
			
		} else if (mAdminActivityData.isUnregisteredTerminal()) {
			// 端末が未登録の場合
			text = getString(StringIds2.Admin_TerminalUnregistered);
			
		} else {
			switch (mAdminActivityData.getTerminalStatus()) {
			case ENABLE:
				// 利用可能
				text = getString(StringIds2.Admin_TerminalStatusValue_Enable);
				break;
			case DISABLE:
				// 利用不可能
				text = getString(StringIds2.Admin_TerminalStatusValue_Disable);
				break;
			case UNKNOWN:
				// 不明
				text = getString(StringIds2.Admin_TerminalStatusValue_Unknown);
				break;
			// Any other status value leaves the label blank.
			default:
				text = "";
				break;
			}
		}
		
		TextView et = (TextView) findViewById(IdRes.Admin_TerminalStatusText);
		et.setText(text);
	}

	/**
	 * 端末利用形態のテキストを設定します。
	 */
	private void setTerminalUsageTypeText() {

		String text = null;
		// Same order as the status text: not yet fetched, then unregistered, then the stored usage
		// type. Unmatched values give a blank label.
		if (mAdminActivityData.isNotYetGetTerminalInfo()) {
			// 端末情報が未取得の場合
			text = getString(StringIds2.Admin_TerminalUsageTypeValue_NotYet);
			
		} else if (mAdminActivityData.isUnregisteredTerminal()) {
			// 端末が未登録の場合
			text = getString(StringIds2.Admin_TerminalUnregistered);
			
		} else {
			switch (mAdminActivityData.getTerminalUsageType()) {
			case PROPRIETARY:
				// 専有利用
				text = getString(StringIds2.Admin_TerminalUsageTypeValue_Proprietary);
				break;
			case SHARED_MANUAL:
				// 共有利用／手動認証
				text = getString(StringIds2.Admin_TerminalUsageTypeValue_ManualShared);
				break;
			case SHARED_AUTO:
				// 共有利用／自動認証
				text = getString(StringIds2.Admin_TerminalUsageTypeValue_AutoShared);
				break;
			case UNKNOWN:
				// 未定義
				text = getString(StringIds2.Admin_TerminalUsageTypeValue_Unknown);
				break;
			default:
				text = "";
				break;
			}
		}
		
		TextView et = (TextView) findViewById(IdRes.Admin_TerminalUsageTypeText);
		et.setText(text);
	}

	/**
	 * “実行アクション選択”ラジオボタンモーダル画面を表示します。
	 */
	final void showExecuteActionSelectActivity() {
		String title = getString(StringIds2.Admin_ExecuteActionSelectLabel);
		Intent intent = new Intent(this, RadioModalActivity.class);
		intent.putExtra("Title", title);
		// The choice list is rebuilt on every open, so it reflects the state from the latest
		// retrieval.
		intent.putExtra("SelectItemList", createExecuteActionSelections());
		intent.putExtra("DisabledCheckLogin", true);
		// The picked item comes back in onActivityResult under this request code.
		this.startActivityForResult(intent, REQUEST_EXECUTE_ACTION_SELECT);
	}

	/**
	 * 選択された実行アクションの値を更新します。
	 * 
	 * @param selectedActionValue 選択された実行アクションの値
	 */
	private void updateSelectedExecuteAction(String selectedActionValue) {
		// The value string of the chosen NameValueItem is mapped back to an ExecuteAction through
		// getValueFromString, then the label is updated.
		mAdminActivityData.setSelectedExecuteAction(ExecuteAction.getValueFromString(selectedActionValue));
		setExecuteActionText();
	}

	/**
	 * 入力値をチェックします。
	 * 
	 * @return true：正しい値／ false：エラーがある値
	 */
	private boolean validate() {

		boolean validated = false;

		String contractId = getContractId();
		String userId = getInputUserId();
		String password = getPassword();

		// Fields are checked in screen order: contract ID, user ID, password. Only the first empty
		// one raises an alert, and validated stays false in every error branch.
		if (StringUtils.isEmpty(contractId)) {
			// 契約IDが空の場合

			showAlert(getString(StringIds2.Alert_InputErrorTitle), getString(StringIds2.Admin_Alert_ContractIdIsEmpty));

		} else if (StringUtils.isEmpty(userId)) {
			// ユーザーIDが空の場合

			showAlert(getString(StringIds2.Alert_InputErrorTitle), getString(StringIds2.Admin_Alert_UserIdIsEmpty));

		} else if (StringUtils.isEmpty(password)) {
			// パスワードが空の場合

			showAlert(getString(StringIds2.Alert_InputErrorTitle), getString(StringIds2.Admin_Alert_PasswordIsEmpty));

		} else {
			// 正しい入力値の場合

			validated = true;
		}

		return validated;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.BaseActivity#doNetAccess(int,
	 *      jp.selrerex.common.data.ServerRequest)
	 */
	@Override
	protected ServerResponse doNetAccess(int networkStatus, ServerRequest rq) throws ClientException, ResponseException {
		// Called with the status code given to startNetAccess. Each code casts the request to the
		// type built for it; a code with no case returns null.
		TerminalDataAccess dao = (TerminalDataAccess) getDataAccessInstance(TerminalDataAccess.class);

		ServerResponse rs = null;
		switch (networkStatus) {
		case STATUS_GET_TERMINAL_INFO:
			// 端末情報取得
			rs = dao.getTerminalInfo((TerminalInfoRequest) rq);
			break;
		case STATUS_REGISTER_TERMINAL:
			// 端末登録アクション
			rs = dao.registerTerminal((RegisterTerminalRequest) rq);
			break;
		case STATUS_UPDATE_TERMINAL_USAGE_TYPE:
			// 端末利用形態更新アクション
			rs = dao.updateTerminalUsageType((UpdateTerminalUsageRequest) rq);
			break;
		}

		return rs;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored here, but the base handler is still called for
		// every result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			case REQUEST_EXECUTE_ACTION_SELECT:
				// 実行アクション選択
				NameValueItem item = (NameValueItem) data.getSerializableExtra("ResultValue");
				updateSelectedExecuteAction(item.getValue());
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any of the findViewById calls below.
		setContentView(LayoutIds.admin);

		// 画面サイズを調整する
		ViewGroup layout = (ViewGroup) findViewById(IdRes.Admin_Layout);
		UIScalableViewUtil.setScalableViewSize(layout, Scale.MEDIUM);

		Button back = (Button) findViewById(IdRes.Navigation_BackBtn);
		Button done = (Button) findViewById(IdRes.Navigation_DoneBtn);
		back.setOnClickListener(new BackClickListener(this));
		// This screen uses only the back button; the done button is hidden.
		done.setVisibility(View.GONE);

		TextView terminalIdText = (TextView) findViewById(IdRes.Admin_TerminalIdText);
		// Set once, because the terminal ID comes from the device and does not change with fetched
		// state.
		terminalIdText.setText(getTerminalId());

		ImageButton executeActionButton = (ImageButton) findViewById(IdRes.Admin_ExecuteActionSelectButton);
		// Both listeners call back into package-private methods of this activity.
		executeActionButton.setOnClickListener(new ExecuteActionClickListener(this));

		Button execute = (Button) findViewById(IdRes.Admin_ExecuteButton);
		execute.setOnClickListener(new ExecuteClickListener(this));
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the AdminState that onSaveInstanceState stored in the application under this
		// class. If this gives null, onResume builds a fresh state.
		super.onRestoreInstanceState(savedInstanceState);
		
		// 保存されている画面情報を復帰させる
		mAdminActivityData = (AdminState) mApplication.restoreInstance(getClass());
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// onRestoreInstanceState runs before onResume, so a restored state is kept. A fresh state
		// is created only when none exists, before the labels below read it.
		if (mAdminActivityData == null) {
			mAdminActivityData = new AdminState(this);
		}
		
		// All three labels are recomputed from the state on every resume, which redraws them after
		// recreation.
		setTerminalUsageTypeText();
		setTerminalStatusText();
		setExecuteActionText();
	}

	/* (非 Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The state goes to the application, keyed by this class, rather than into the Bundle.
		super.onSaveInstanceState(outState);
		
		// 画面情報を保存する（画面回転などでインスタンスが再作成された場合に使用される）
		mApplication.saveInstance(getClass(), mAdminActivityData);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see jp.selrerex.android.ui.BaseActivity#postNetAccess(int,
	 *      jp.selrerex.common.data.ServerResponse)
	 */
	@Override
	protected boolean postNetAccess(int networkStatus, ServerResponse responseData) {
		// Base processing runs first. If it fails, this method returns without touching the
		// dialog, the state or the labels.
		if (!super.postNetAccess(networkStatus, responseData)) {
			// エラーの場合、中断する

			return false;
		}

		TerminalInfoResponse rs = (TerminalInfoResponse) responseData;
		// After any accepted response, the chosen action goes back to terminal info retrieval. The
		// next choice is then made against the freshly merged state.
		dismissNetDialog();

		// 実行アクションを未選択に戻す（端末情報照会の値へリセット）
		resetSelectedExecuteAction();
		
		// If the response has no terminal info, the state and the status and usage-type labels
		// keep their previous values.
		if (rs.getTerminalInfo() != null) {
			// 端末情報が取得できている場合

			// 未取得フラグを“いいえ”にする
			mAdminActivityData.setNotYetGetTerminalInfo(false);

			// 共有許可<code>enabledSharedTerminal</code>を内部データへ設定する
			mAdminActivityData.setEnabledSharedTerminal(rs.isEnabledSharedTerminal());

			// 未登録フラグ<code>unregisteredTerminal</code>を内部データへ設定する
			mAdminActivityData.setUnregisteredTerminal(rs.getTerminalInfo().isUnregistered());

			// For an unregistered terminal, the stored usage type and status are left as they
			// were. The labels still show the unregistered text because that check comes first.
			if (!rs.getTerminalInfo().isUnregistered()) {
				// 端末登録済みの場合

				// 端末情報から端末利用形態と端末ステータスを内部データへ設定する
				mAdminActivityData.setTerminalUsageType(rs.getTerminalInfo().getUsageType());
				mAdminActivityData.setTerminalStatus(rs.getTerminalInfo().getStatus());
			}

			// 各画面項目をテキストへ設定する
			setTerminalUsageTypeText();
			setTerminalStatusText();
		}

		return true;
	}
}
