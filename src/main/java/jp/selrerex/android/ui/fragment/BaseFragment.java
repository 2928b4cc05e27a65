/*
 * Base for the app's screen fragments: it forwards network requests, dialogs, alerts, input
 * checks, shared data and toolbar or action sheet control to the hosting activity, so subclasses
 * can call these helpers without knowing the host. onAttach keeps the host in two fields, one for
 * each activity type it matches, and onDetach clears both. Every helper checks the matching field
 * first, so calls made while detached do nothing or return a fallback (false, null, an empty
 * string or Scale.SMALL). Network request codes are tagged with the subclass's fragment ID, so the
 * host's callback map can tell which fragment a request belongs to.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.Action;
import jp.selrerex.android.ui.ActivityContext;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.YesNoHandler;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.util.callback.ObjectCallback;

/**
 * 画面共通クラス
 */
public abstract class BaseFragment extends Fragment implements NetAccessCallback, ActivityContext {

	private final String TAG = "BaseFragment";

    /**
     * 遷移先画面種別キー
     */
    public static final String PAGE_TYPE_KEY      = "PageType";
    /**
     * お知らせ用の業者番号
     */
    public static final String PROVIDER_NO_KEY    = "ProviderNo";
	/**
	 * Activity Result Code
	 */
	public static final int RESULT_CANCELED = 0;	//ACTIVITY失敗
	/**
	 * These values match Activity.RESULT_CANCELED (0) and Activity.RESULT_OK (-1), so they can be
	 * compared directly with codes the platform returns.
	 */
	public static final int RESULT_OK = -1;			//ACTIVITY成功
	
	/**
	 * {@link BaseActivity}
	 */
	private BaseActivity mBaseActivity = null;
	/**
	 * Set only when the host is a TimerBaseActivity. The toolbar, action sheet, polling, session
	 * and handler helpers below rely on it, while the rest use mBaseActivity.
	 */
	private TimerBaseActivity mTimerBaseActivity = null;

	/**
	 * Fragment固有値IDを取得する
	 * @return
	 */
	public abstract int getFragmentId();
	
	/**
	 * 通信要求処理
	 * @param requestCode	要求コード
	 * @param request
	 */
	@Override
	public final void startNetAccess(int requestCode, ServerRequest request) {
		// When detached the request is dropped silently, and no error callback is invoked here.
		if (mBaseActivity != null) {
			// The combined code is requestCode bitwise-OR the fragment ID, e.g. requestCode 0x01
			// with ID 0x100 gives 0x101. Both parts survive only if their bits don't overlap.
			final int code = requestCode | getFragmentId();
			mBaseActivity.startNetAccess(code, request);
		}
	}
	
	/**
	 * Registers the callback under the same combined code that startNetAccess sends, so both must
	 * be given the same requestCode for the response to reach this callback.
	 */
	public void addNetAccess(int requestCode, NetAccessCallback callback) {
		if (mBaseActivity != null) {
			final int code = requestCode | getFragmentId();
			mBaseActivity.addNetAccessMap(code, callback);
		}
	}

	/**
	 * Fragment選択、切り替えによるUI復元用　<br>
	 * 復元させたい情報を返す
	 * @return 保存した情報
	 */
	public Serializable onSaveInstance() {
		// The default of null means nothing is saved. Subclasses override this together with
		// onRestoreInstance to keep UI state across fragment switches.
		return null;
	}
	
	/**
	 * Fragment選択、切り替えによるUI復元用　<br>
	 * おこれた情報から画面を復元
	 * @param obj 保存した情報
	 */
	public void onRestoreInstance( Serializable obj ){
		return;
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The two checks are independent, so a host matching both types fills both fields, and a
        // host matching neither leaves every helper a no-op.
        if( activity instanceof BaseActivity ) {
        	mBaseActivity = (BaseActivity)activity;
        }

        if( activity instanceof TimerBaseActivity ) {
        	mTimerBaseActivity = (TimerBaseActivity)activity;
        }
    }	

	/**
	 * Activity経由で戻り値を返す
	 */
	public void onBackPressed(Intent it) {
		if (mBaseActivity != null) {
			// The result is set before the back press so that it is already in place when the
			// activity finishes and delivers it to its caller.
			mBaseActivity.setResult(Activity.RESULT_OK, it);
			mBaseActivity.onBackPressed();
		}
	}

	/**
	 * Fragmentでは何もしない
	 */
	@Override
	public void finish() {
	}
	
	/**
	 * Activityが閉じらているか
	 * @return true:閉じられている false:閉じらていない
	 */
	@Override
	public boolean isFinishing() {
		// Treats a detached fragment as finishing, so callers checking this before touching the UI
		// stop once the host is gone.
		return mBaseActivity == null || mBaseActivity.isFinishing();
	}
	
	/**
	 * ネットワーク接続中ダイアログ表示
	 * @param msg 表示メッセージ
	 */
	@Override
	public void showNetDialog(String msg) {
		if (mBaseActivity != null) {
			mBaseActivity.showNetDialog(msg);
		}
	}
	
	/**
	 * ネットワーク接続中ダイアログ表示
	 * @param ttl ダイアログ・タイトル
	 * @param msg 表示メッセージ
	 */
	protected void showNetDialog(String ttl, String msg) {
		if (mBaseActivity != null) {
			mBaseActivity.showNetDialog(ttl, msg);
		}
	}
	
	/**
     * ネットワーク接続中ダイアログ表示
	 * @param ttl ダイアログ・タイトル
	 * @param msg 表示メッセージ
	 * @param isDimmable 背景部分シールドON/OFF
	 */
	public void showNetDialog(String ttl, String msg, boolean isDimmable) {
		if (mBaseActivity != null) {
			mBaseActivity.showNetDialog(ttl, msg, isDimmable);
		}
	}
	
	/**
	 * ネットワーク接続中ダイアログ非表示
	 */
	@Override
	public void dismissNetDialog() {
		if (mBaseActivity != null) {
			mBaseActivity.dismissNetDialog();
		}
	}
	
	/**
	 * 接続中・ダイアログメッセージ部のみを更新する
	 * @param msg 更新メッセージ
	 */
	public void updateNetDialogMessage(String msg) {
		if (mBaseActivity != null) {
			mBaseActivity.updateNetDialogMessage(msg);
		}
	}
	
	/**
	 * 接続中・ダイアログメッセージ部のみを更新する
	 * @param ttl 更新メッセージ
	 * @param msg 更新メッセージ
	 */
	public void updateNetDialogMessage(String ttl, String msg) {
		if (mBaseActivity != null) {
			mBaseActivity.updateNetDialogMessage(ttl, msg);
		}
	}
	
	/**
	 * 入力文字列チェック
	 * @param paramKey チェック対象キー({@link ParamKey})
	 * @param target チェック対象文字列
	 * @return true:OK false:範囲外、文字列の場合
	 */
	public boolean checkInputString(ParamKey paramKey, String target) {
		// A detached fragment reports every input as failing the check, not as passing.
		if (mBaseActivity != null) {
			return mBaseActivity.checkInputString(paramKey, target);
		}
		return false;
	}
	
	/**
	 * 入力文字列チェック
	 * @param paramKey チェック対象キー({@link ParamKey})
	 * @param target チェック対象文字列
	 * @return true:OK false:範囲外、文字列の場合
	 */
	public boolean checkInputLength(ParamKey paramKey, String target) {
		if (mBaseActivity != null) {
			return mBaseActivity.checkInputLength(paramKey, target);
		}
		return false;
	}
	
	/**
	 * 許容文字チェックerror時Titleメッセージ取得　<br>
	 * 失敗時の{@link #checkInputString(ParamKey, String)}を利用することでエラー時のEmeageメッセージを取得可能
	 * @return エラーメッセージ・タイトル表記
	 */
	public String getInputStringErrorTitle() {
		if(mBaseActivity != null){
			return mBaseActivity.getInputStringErrorTitle();
		}
		// The empty string is a fallback for the detached case, letting callers build messages
		// without a null check.
		return "";
	}
	
	/**
	 * 許容文字 エラーメッセージ取得　<br>
	 * 失敗時の{@link #checkInputString(ParamKey, String)}の返り値をそのまま引数に渡すことで可能
	 * @param pk {@link ParamKey}
	 * @return Emergeメッセージ
	 */
	public String getInputStringErrorMessage(ParamKey pk) {
		if(mBaseActivity != null){
			return mBaseActivity.getInputStringErrorMessage(pk);
		}
		return "";
	}
	
	/**
	 * 桁数チェックerror時Titleメッセージ取得　<br>
	 * 失敗時の{@link #checkInputLength(ParamKey, String)}を利用することでエラー時のEmeageメッセージを取得可能
	 * @return エラーメッセージ・タイトル表記
	 */
	public String getInputLengthErrorTitle() {
		if(mBaseActivity != null){
			return mBaseActivity.getInputLengthErrorTitle();
		}
		return "";
	}
	
	/**
	 * 桁数のチェックエラーメッセージ取得　<br>
	 * 失敗時の{@link #checkInputLength(ParamKey, String)}の返り値をそのまま引数に渡すことで可能
	 * @param pk {@link ParamKey}
	 * @return Emergeメッセージ
	 */
	public String getInputLengthErrorMessage(ParamKey pk) {
		if(mBaseActivity != null){
			return mBaseActivity.getInputLengthErrorMessage(pk);
		}
		return "";
	}
	/**
	 * Alert表示
	 * @param ttl タイトル
	 * @param msg 表示メッセージ
	 */
	public void showAlert(String ttl, String msg) {
		if (mBaseActivity != null) {
			mBaseActivity.showAlert(ttl, msg);
		}
	}
	
	/**
	 * Alert表示
	 * @param ttl タイトル
	 * @param msg 表示メッセージ
	 * @param action OKボタン押下時の動作設定
	 */
	@Override
	public void showAlert(String ttl, String msg, Action action) {
		if (mBaseActivity != null) {
			mBaseActivity.showAlert(ttl, msg, action);
		}
	}

	@Override
	public void showAlertOnUiThread(String title, String msg, Action action) {
		// Like the other delegates here, this does nothing when no BaseActivity is attached.
		if (mBaseActivity != null) {
			mBaseActivity.showAlertOnUiThread(title, msg, action);
		}
	}
	
	/**
	 * 証明書エラー発生時Dialog表示
	 * @param title タイトル
	 * @param error エラー要因
	 * @param msg 表示メッセージ
	 * @param e 戻り値通知
	 */
	@Override
	public void showCertificateDialog(
			String title, SSLException error, String msg,
			ObjectCallback e) {
		if (mBaseActivity != null) {
			mBaseActivity.showCertificateDialog(title, error, msg, e);
		}
	}
	
	/**
	 * はい、いいえ選択ダイアログ表示
	 * @param ttl ダイアログ・タイトル
	 * @param msg 表示メッセージ
	 * @param yesNoHandler ボタン処理
	 */
	@Override
	public void showYesNoDialog(String ttl, String msg, YesNoHandler yesNoHandler) {
		if (mBaseActivity != null) {
			mBaseActivity.showYesNoDialog(ttl, msg, yesNoHandler);
		}
	}

	/**
	 * はい、いいえ選択ダイアログ表示
	 * @param ttl ダイアログ・タイトル
	 * @param msg 表示メッセージ
	 * @param yesNoHandler ボタン処理
	 */
	@Override
	public void showYesNoDialogOnUiThread(String ttl, String msg, YesNoHandler yesNoHandler) {
		if (mBaseActivity != null) {
			mBaseActivity.showYesNoDialogOnUiThread(ttl, msg, yesNoHandler);
		}
	}
	
	/**
	 * 通信エラー時の後始末
	 * @param requestCode 要求コード
	 */
	@Override
	public void postNetAccessError(int requestCode) {
	}
	
	/**
	 * 処理中キャンセル時の後始末
	 * @param requestCode 要求コード
	 */
	@Override
	public void postNetCanceled(int requestCode) {
	}

	@Override
	public Application getApplication() {
		// Calls getActivity() with no null check, so this and the next two methods must only be
		// called while the fragment is attached.
		return getActivity().getApplication();
	}
	
	@Override
	public ContentResolver getContentResolver() {
		return getActivity().getContentResolver();
	}
	
	@Override
	public PackageManager getPackageManager() {
		return getActivity().getPackageManager();
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public void onDetach() {
		// The references are cleared before the superclass runs, so every delegate turns into a
		// no-op from this point on.
		mBaseActivity = null;
		mTimerBaseActivity = null;
		super.onDetach();
	}

	/**
	 * Handlerの取得<br>
	 * TimerBaseActivity未接続時はメインスレッドのHandlerを生成して返す
	 * @return Handler
	 */
	@Override
	public Handler getHandler() {
		// The timer host's handler is shared. Without one, each call builds a new Handler on the
		// main looper, so posted work still runs on the UI thread but isn't tied to the activity.
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.getHandler();
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			Log.i("TAG", "getHandler: return new Handler");
			return handler;
		}
	}

	/**
	 * セッションIDの取得
	 * @return セッションID
	 */
	@Override
	public String getSessionId() {
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.getSessionId();
		} else {
			// Only a TimerBaseActivity host provides a session ID, so callers must handle null
			// here.
			return null;
		}
	}

	/**
	 * SelrerexApplicationの取得
	 * @return {@link SelrerexApplication}
	 */
	@Override
	public SelrerexApplication getSelrerexApplication() {
		// Casts getActivity() to BaseActivity directly, so this needs an attached BaseActivity
		// host, not just any activity.
		return (SelrerexApplication)((BaseActivity)getActivity()).getSelrerexApplication();
	}
	
	/**
	 * 共有データ格納
	 * @param key キー(@Strings.xmlで指定可能)
	 * @param o 格納するObject
	 */
	@Override
	public void setGlobalObject(String key, Object o) {
		if( mBaseActivity != null ){
			mBaseActivity.setGlobalObject(key, o);
		}
	}
	
	/**
	 * 共有データ取得
	 * @param key キー(@Strings.xmlで指定可能)
	 * @return 保存されたObject
	 */
	public Object getGlobalObject(String key) {
		if( mBaseActivity != null ){
			return mBaseActivity.getGlobalObject(key);
		} else {
			// Logs under the concrete subclass name, so the message shows which screen asked while
			// detached.
			Log.v( getClass().getSimpleName(), " BaseActivity is null" );
			return null;
		}
	}
	
	/**
	 * 共有設定取得
	 * @param key キー(@Strings.xmlで指定可能)
	 * @return 保存されたObject
	 */
	public Object getGlobalSetting(String key) {
		if( mBaseActivity != null ){
			return mBaseActivity.getGlobalSetting(key);
		} else {
			Log.v( getClass().getSimpleName(), " BaseActivity is null" );
			return null;
		}
	}
	
	protected View.OnFocusChangeListener handleToolbarListener(){
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.handleToolbarListener();
		} else {
			return null;
		}
	}

	/**
	 * メニュー用アクションシート項目の設定
	 */
	protected void setMenuActionSheetItem(List mutipleList){
		if (mTimerBaseActivity != null) {
			mTimerBaseActivity.setMenuActionSheetItem(mutipleList);
		} 
	}

	/**
	 * ツールバーボタンの無効化
	 */
	protected void disableToolbar(){
		if (mTimerBaseActivity != null) {
			mTimerBaseActivity.disableToolbar();
		}
	}

	/**
	 * ツールバーボタンの有効化
	 */
	protected void enableToolbar(){
		if (mTimerBaseActivity != null) {
			mTimerBaseActivity.enableToolbar();
		}
	}

	protected void resetToolbarItems() {
		if (mTimerBaseActivity != null) {
			mTimerBaseActivity.resetToolbarItems();
		} 
	}

	protected void addToolbarItems( ToolbarItem[] array ){
		if (mTimerBaseActivity != null) {
			mTimerBaseActivity.addToolbarItems(array);
		} 
	}

	protected void replaceToolbarItems(ToolbarItem[] array) {
		if (mTimerBaseActivity != null) {
			mTimerBaseActivity.replaceToolbarItems(array);
		} 
	}

	/**
	 * アクションシートの表示
	 */
	protected void showActionSheet(){
		if (mTimerBaseActivity != null) {
			mTimerBaseActivity.showActionSheet();
		}
	}

	/**
	 * アクションシートの表示
	 * @param sheet アクションシートのインスタンス
	 */
	@Override
	public void showActionSheet(ActionSheetDialog sheet){
		if (mTimerBaseActivity != null) {
			mTimerBaseActivity.showActionSheet(sheet);
		}
	}

	/**
	 * アクションシートの作成
	 * @return アクションシートのインスタンス
	 */
	@Override
	public ActionSheetDialog createActionSheet(){
		// Returns null when there is no timer host, so callers must check the result before
		// passing it to showActionSheet.
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.createActionSheet();
		} else {
			return null;
		}
	}
	
	/**
	 * 	定期通信から転送されたサービスIDからサービス別のアクティブ/非アクティブ判定
	 * @param serviceId
	 * @return サービスが利用可能・不可
	 */
	protected boolean isServiceActive(String serviceId) {
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.isServiceActive(serviceId);
		} else {
			return false;
		}
	}
	
	/**
	 * 	定期通信から転送されたレスポンスを検査する
	 * 		リクエスト、レスポンスIDの比較
	 * @param response レスポンス
	 * @return 定期通信からのレスポンスか否か
	 */
	protected boolean existPollingResponse(ServerResponse response) {
		if (mTimerBaseActivity != null) {
			// Tells responses forwarded from the periodic polling apart from this fragment's own
			// request results. With no timer host it answers false, so every response is treated
			// as not coming from polling.
			return mTimerBaseActivity.existPollingResponse(response);
		}
		return false;
	}
	
	/**
	 * 定期通信から通知されたサービスID一覧を取得する
	 * @return
	 */
	public List getServiceList() {
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.getServiceList();
		} else {
			return null;
		}
	}
	
	/**
	 * 定期通信から通知されたグループマスターを取得する
	 * @return
	 */
	public List getAddressGroupList() {
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.getAddressGroupList();
		} else {
			return null;
		}
	}

	@Override
	public Object getDataAccessInstance(Class claz){
		// Unlike the other delegates, this one has no attachment check, so it requires an attached
		// BaseActivity.
		return mBaseActivity.getDataAccessInstance(claz);
	}
	
	public Scale getScaleLevel(){
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.getScaleLevel();
		} else {
			// Falls back to the smallest scale when no timer host is present.
			return Scale.SMALL;
		}
	}
	
	/*
	 * アカウントリストの取得
	 */
	protected List getAccountList() {
		// Reads the shared object stored under "AccountList" and casts it. The result is null when
		// the key is missing or the fragment is detached.
		return (List)getGlobalObject("AccountList");
	}

	/**
	 * アドレス帳メニューリスト取得
	 * @return アドレス帳メニューリスト
	 */
	protected List getAddressMenuList() {
		if (mTimerBaseActivity != null) {
			return mTimerBaseActivity.getAddressMenuList();
		} else {
			return null;
		}
	}	
	protected boolean isDebugMode(){
		if( mBaseActivity != null ){
			return mBaseActivity.isDebugMode();
		}
		return false;
	}
	
	/**
	 * This flag is only stored and read back here; nothing in this class acts on it. It starts out
	 * false.
	 */
	public void setEnableToolbaControl(boolean flag){
		mHasToolbarControl = flag;
	}
	protected boolean getEnableToolbarControl(){
		return mHasToolbarControl;
	}
	private boolean mHasToolbarControl = false;
	
	/* ======================================== *
	 * ユーティリティメソッド
	 * ======================================== */
	protected boolean checkMailTimeZone(){
		// Returns true only for time zone types 2 and 3, and false for every other value.
		int timezoneLang = SelrerexApplication.getTimeZoneType();
		if( 2 == timezoneLang ||
				3 == timezoneLang ) return true;
		else return false;
	}
	protected boolean canCallPhone(){
		// Reports false when detached, so phone call options are treated as unavailable.
		return mBaseActivity != null ? mBaseActivity.canCallPhone() : false;
	}
	protected void dismissInputMethodKey(View v){
		if( mBaseActivity != null ){
			mBaseActivity.dismissInputMethodKey(v);
		}
	}
	public void performOnLostFocus(View v){
		// Passes focus changes to the timer host, which handles the focus behaviour of its
		// toolbar. Without one, these calls have no effect.
		if( mTimerBaseActivity != null ){
			mTimerBaseActivity.performOnLostFocus(v);
		}
	}
	public void performOnGetForcus(View v){
		if( mTimerBaseActivity != null ){
			mTimerBaseActivity.performOnGetForcus(v);
		}
	}
}
