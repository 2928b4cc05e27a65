/*
 * Maps the terminal state codes 0 and 1 to enum constants, with UNKNOWN (-1) as the fallback;
 * getValueFromString turns reply text into a constant and getValue gives back the code.
 */
package jp.selrerex.common.data.terminal;

/**
 * 端末状態。
 * 
 * 
 */
public enum TerminalStatus {

	/** 無効状態 */
	DISABLE(0),

	/** 有効状態 */
	ENABLE(1),

	/** 不明 */
	UNKNOWN(-1);

    private final int value;

    private TerminalStatus(int value) {
    	this.value = value;
    }

	/**
	 * 文字列から端末状態列挙型を取得する。
	 * 
	 * @param value 端末状態値。
	 * @return 端末状態。該当しない場合は UNKNOWN。
	 */
    public static TerminalStatus getValueFromString(String value) {
        // 引数の文字列から端末状態値を取得する。
        int valueInt;
        try {
            // Null or non-numeric text throws NumberFormatException here and ends as UNKNOWN; "7"
            // parses but matches nothing, so it also ends as UNKNOWN.
            valueInt = Integer.parseInt(value);
            // 取得値からenum値を検索する。
            for (TerminalStatus type : TerminalStatus.values()) {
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
	 * 端末状態値を取得する。
	 * 
	 * @return 端末状態値。
	 */
    public int getValue() {
    	return value;
    }
}
