/*
 * Holds the outcome of emptying the trash: two counts and a timeout flag, each written by its
 * setter after construction.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

public class ClearTrashResult extends ServerResponse implements Serializable {
	/**
	 * The constructor does not apply UNDEFINED_COUNT. Counts start at 0, so -1 appears only if a
	 * caller sets it.
	 */
	public static final int UNDEFINED_COUNT = -1;
	/**
	 * Equal to a boolean field's default, so a result whose timeout was never set reads as this
	 * value.
	 */
	public static final boolean UNDEFINED_TIMEOUT = false;

	private static final long serialVersionUID = 1L;

	private int mCount;
	private int mTotalCount;
	private boolean mTimeout;

	/**
	 * Leaves both counts at 0 and the timeout at false.
	 */
	public ClearTrashResult() {
		super();
	}

	public int getCount() {
		return mCount;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public boolean isTimeout() {
		return mTimeout;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setTimeout(boolean timeout) {
		mTimeout = timeout;
	}

	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}

}
