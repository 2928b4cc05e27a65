package jp.selrerex.android.ui;

import java.io.Serializable;

/**
 * キーと値の項目
 */
class KeyValueEntry {

	final SelrerexApplication application;
	
	/** 項目キー */
	private String mKey;
	/** 項目値 */
	private Serializable mValue;
	
	/**
	 * コンストラクタ
	 * @param key 項目キー
	 * @param value 項目値
	 */
	public KeyValueEntry(SelrerexApplication application, String key, Serializable value) {
		this.application = application;
		mKey = key;
		// There are no setters, so the key and value stay as given, though a mutable value can
		// still change through its own reference.
		mValue = value;
	}
	
	/**
	 * 項目キー取得
	 * @return 項目キーのString表現
	 */
	public String getKey() { 
		return mKey;
	}

	/**
	 * 項目値取得
	 * @return 項目値
	 */
	public Serializable getValue() { 
		return mValue;
	}
}
