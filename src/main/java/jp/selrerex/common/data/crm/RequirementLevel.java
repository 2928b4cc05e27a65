package jp.selrerex.common.data.crm;

/**
 * 入力必須属性を表すEnumです。
 */
public enum RequirementLevel {
	/** 必須ではない */
	NONE("None"),
	/** システム必須 */
	SYSTEM_REQUIRED("SystemRequired"),
	/** 必須 */
	REQUIRED("Required"),
	/** 入力推奨 */
	RECOMMENDED("Recommended"),
	/** 参照のみ */
	READ_ONLY("ReadOnly"),
	/** 不明 */
	UNKOWN("unkown");

	/** ラベル */
	private String label;

	/**
	 * コンストラクタです。
	 * 
	 * @param label ラベル
	 */
	RequirementLevel(String label) {
		this.label = label;
	}

	/**
	 * 文字列からオブジェクトを取得します。
	 * 
	 * @param value 文字列
	 * @return RequirementLevel
	 */
	public static RequirementLevel get(String value) {
		// Matches the labels case-insensitively, so "required" gives REQUIRED. Null or any other
		// string gives UNKOWN.
		if      (NONE.toString().equalsIgnoreCase(value))             { return NONE; }
		else if (SYSTEM_REQUIRED.toString().equalsIgnoreCase(value))  { return SYSTEM_REQUIRED; }
		else if (REQUIRED.toString().equalsIgnoreCase(value))         { return REQUIRED; }
		else if (RECOMMENDED.toString().equalsIgnoreCase(value))      { return RECOMMENDED; }
		else if (READ_ONLY.toString().equalsIgnoreCase(value))        { return READ_ONLY; }
		else {
			return UNKOWN;
		}
	}

	/**
	 * ラベルを返します。
	 * 
	 * @return ラベル {@inheritDoc}
	 */
	public String toString() {
		// Returns the label rather than the constant name, and get relies on this. name() still
		// returns the constant name.
		return label;
	}
}
