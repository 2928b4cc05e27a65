package jp.selrerex.android.ui.view;

/**
 * 入力・表示モード列挙.
 *
 */
public enum FormMode {

	/** 読み取り専用モード. */
	READ_ONLY,

	/** 新規モード. */
	CREATE,

	/** 更新モード. */
	UPDATE;
}
