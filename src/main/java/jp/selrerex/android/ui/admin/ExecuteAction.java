/*
 * Lists the admin actions, each paired with a fixed string key, and maps a key back to its action,
 * with GET_TERMINAL_INFO as the fallback.
 */
package jp.selrerex.android.ui.admin;

enum ExecuteAction {
	GET_TERMINAL_INFO("getTerminalInfo"), 
	REGISTER_TERMINAL("registerTerminal"), 
	REGISTER_TERMINAL_AS_PROPRIETARY("registerTerminalAsProprietary"), 
	REGISTER_TERMINAL_AS_SHARED_MANUAL("registerTerminalAsSharedManual"), 
	REGISTER_TERMINAL_AS_SHARED_AUTO("registerTerminalAsSharedAuto"), 
	UPDATE_TERMINAL_USAGE_TYPE_TO_PROPRIETARY("updateTerminalUsageTypeToProprietary"), 
	UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_MANUAL("updateTerminalUsageTypeToSharedManual"), 
	UPDATE_TERMINAL_USAGE_TYPE_TO_SHARED_AUTO("updateTerminalUsageTypeToSharedAuto");

	private String value;

	ExecuteAction(String value) {
		this.value = value;
	}

	/**
	 * Scans all eight constants with case-sensitive equals on their keys. For example,
	 * "registerTerminal" gives REGISTER_TERMINAL, while null, "" or "RegisterTerminal" all fall
	 * through to GET_TERMINAL_INFO.
	 */
	public static ExecuteAction getValueFromString(String value1) {
		if (value1 != null) {
			for (ExecuteAction item : ExecuteAction.values()) {
				if (value1.equals(item.getValue())) {
					return item;
				}
			}
		}
		
		return GET_TERMINAL_INFO;
	}

	public String getValue() {
		return this.value;
	}
}
