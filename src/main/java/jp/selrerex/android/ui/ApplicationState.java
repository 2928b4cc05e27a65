package jp.selrerex.android.ui;

/**
 * アプリの状態
 */
public enum ApplicationState {
	BACKGROUND,					// バックグランド
	PAUSED,						// ポーズした状態
	/**
	 * Distinct from FOREGROUND: this marks the return after a pause.
	 */
	RETURNED_TO_FOREGROUND,		// ポーズから復帰した状態
	FOREGROUND,					// フォアグランドで稼働中の場合の状態
}
