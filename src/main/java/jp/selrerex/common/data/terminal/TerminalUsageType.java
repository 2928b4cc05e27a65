/*
 * Translates the usage-type codes 0, 1 and 2 to enum constants and back, with UNKNOWN (-1) for
 * anything else; TerminalApiClient parses the usageType element with getValueFromString and sends
 * getValue() as terminalUsageType.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末利用状態種別。
 * 
 * 
 */
public enum TerminalUsageType {

	/** 固定利用 */
	PROPRIETARY(0),

	/** 複数利用手動設定 */
	SHARED_MANUAL(1),

	/** 複数利用自動起動 */
	SHARED_AUTO(2),

	/** 不明端末状態 */
	UNKNOWN(-1);

    private final int value;

    private TerminalUsageType(int value) {
    	this.value = value;
    }

	/**
	 * 文字列から端末利用状態種別列挙型を取得する。
	 * 
	 * @param value 端末利用状態種別値。
	 * @return 端末利用状態種別。該当しない場合は UNKNOWN。
	 */
    public static TerminalUsageType getValueFromString(String value) {
        // 引数の文字列から端末利用状態種別値を取得する。
        int valueInt;
        try {
            // Text such as "1" becomes SHARED_MANUAL, while null, " 2" with a leading space, or
            // "x" throw NumberFormatException and fall through to UNKNOWN.
            valueInt = Integer.parseInt(value);
            // 取得値からenum値を検索する。
            for (TerminalUsageType type : TerminalUsageType.values()) {
            	if (valueInt == type.getValue()) {
                    return type;
                }
            }
        } catch (NumberFormatException nfe) {
        }
    	// 値が不正な場合は不明とする。
        return UNKNOWN;
    }

	/**
	 * 端末利用状態種別値を取得する。
	 * 
	 * @return 端末利用状態種別値。
	 */
    public int getValue() {
    	return value;
    }
}
