/*
 * Holds the admin screen's view of the terminal: whether its info has been fetched, whether it is
 * registered, whether shared use is allowed, its usage type and status, and which action is chosen
 * next. The constructor sets the state of a terminal that has not been queried yet. Callers then
 * read and overwrite each value through plain getters and setters, which do no checks or side
 * effects.
 */
package jp.selrerex.android.ui.admin;

import java.io.Serializable;

import jp.selrerex.common.data.terminal.TerminalStatus;
import jp.selrerex.common.data.terminal.TerminalUsageType;

class AdminState implements Serializable {
	/**
	 * Set once by the constructor; no method in this class reads it.
	 */
	final AdminActivity adminActivity;

	private boolean mNotYetGetTerminalInfo; // done getTerminalInfo() or not
	private boolean mUnregisteredTerminal; // registered terminal or not
	private boolean mEnabledSharedTerminal; // allowed shared terminal or not
	private TerminalUsageType mTerminalUsageType; // proprietary, shared manual, shared auto or unknown
	private TerminalStatus mTerminalStatus; // enabled, disabled or unknown

	/**
	 * Starts as GET_TERMINAL_INFO, so the first chosen action is always the info fetch until a
	 * caller picks another.
	 */
	private ExecuteAction mSelectedExecuteAction;

	/** Serial Version UID. */
	private static final long serialVersionUID = -1139596490047084818L;

	/**
	 * Defaults assume the worst until the server answers: the info is not yet fetched, the
	 * terminal is unregistered, shared use is off, and usage type and status are both UNKNOWN.
	 */
	public AdminState(AdminActivity activity) {
		this.adminActivity = activity;
		this.mNotYetGetTerminalInfo = true;
		this.mUnregisteredTerminal = true;
		this.mEnabledSharedTerminal = false;
		this.mTerminalUsageType = TerminalUsageType.UNKNOWN;
		this.mTerminalStatus = TerminalStatus.UNKNOWN;
		this.mSelectedExecuteAction = ExecuteAction.GET_TERMINAL_INFO;
	}

	public ExecuteAction getSelectedExecuteAction() {
		return mSelectedExecuteAction;
	}

	public TerminalStatus getTerminalStatus() {
		return mTerminalStatus;
	}

	public TerminalUsageType getTerminalUsageType() {
		return mTerminalUsageType;
	}

	public boolean isEnabledSharedTerminal() {
		return mEnabledSharedTerminal;
	}

	public boolean isNotYetGetTerminalInfo() {
		return mNotYetGetTerminalInfo;
	}

	public boolean isUnregisteredTerminal() {
		return mUnregisteredTerminal;
	}

	public void setEnabledSharedTerminal(boolean mEnabledSharedTerminal) {
		this.mEnabledSharedTerminal = mEnabledSharedTerminal;
	}

	public void setNotYetGetTerminalInfo(boolean mNotYetGetTerminalInfo) {
		this.mNotYetGetTerminalInfo = mNotYetGetTerminalInfo;
	}

	public void setSelectedExecuteAction(ExecuteAction mSelectedExecuteAction) {
		this.mSelectedExecuteAction = mSelectedExecuteAction;
	}

	public void setTerminalStatus(TerminalStatus mTerminalStatus) {
		this.mTerminalStatus = mTerminalStatus;
	}

	public void setTerminalUsageType(TerminalUsageType mTerminalUsageType) {
		this.mTerminalUsageType = mTerminalUsageType;
	}

	public void setUnregisteredTerminal(boolean mUnregisteredTerminal) {
		this.mUnregisteredTerminal = mUnregisteredTerminal;
	}
}
