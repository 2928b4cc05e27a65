package jp.selrerex.android.ui;

/**
 * アプリケーション制御用の実行アクティビティ種別
 */
public enum DispatchActivityType {
	TOP_ACTIVITY,						// トップ画面
	APPLICATION_SETTING_ACTIVITY,		// アプリケーション設定画面
	MAIL_ADDRESS_LIST_ACTIVITY,			// アドレス帳画面
	MAIL_EDIT_ACTIVITY,					// メール新規登録・編集画面
	MAIL_DETAIL_ACTIVITY,				// メール詳細画面
	MAIL_LIST_ACTIVITY,					// メール一覧画面
	CALENDER_MONTH_ACTIVITY,			// スケジュール(month)画面
	CALENDER_WEEK_ACTIVITY,				// スケジュール(week)画面
	/**
	 * The CALENDER2 screens are separate from the CALENDER schedule screens above.
	 */
	CALENDER2_MONTH_ACTIVITY,			// カレンダー(month)画面 
	CALENDER2_WEEK_ACTIVITY,			// カレンダー(week)画面 
	SERVICELIST_ACTIVITY,				// サービス一覧画面
	LOGIN_ACTIVITY,						// ログイン画面
	SECURE_MATRIX_LOGIN_ACTIVITY,		// セキュアマトリクスログイン画面
	FIRST_LOGIN_ACTIVITY,				// 初期ログイン画面（選択）
	RELOGIN_ACTIVITY,					// 再ログイン画面
	/**
	 * Spelled CALENDAR, unlike CALENDER_WEEK_ACTIVITY; the two are distinct constants and not
	 * interchangeable.
	 */
	CALENDAR_WEEK_ACTIVITY,				// カレンダー（週表示）画面
	URL_SETTING_ACTIVITY,				// URL切り替え画面
	NSAS_ACTIVITY,						// ｎｓａｓ画面
	NSASRELOGIN_ACTIVITY,				// ｎｓａｓログイン画面
	ADDRESS_TREE_ACTIVITY;				// アドレスツリー画面
}
