/*
 * Carries an attachment's raw bytes from a server reply along with a page count. mPageMax stays
 * UNDEFINED_PAGE_MAX (-1) until setPageMax is called, and mData stays null until setData is
 * called.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

public class AttachData extends ServerResponse implements Serializable {
	public static final int UNDEFINED_PAGE_MAX = -1;

	private static final long serialVersionUID = 1L;
	private int mPageMax = UNDEFINED_PAGE_MAX;
	private byte[] mData;

	public AttachData() {
		super();
	}

	public byte[] getData() {
		return mData;
	}

	public int getPageMax() {
		return mPageMax;
	}

	public void setData(byte[] data) {
		this.mData = data;
	}

	public void setPageMax(int pageMax) {
		this.mPageMax = pageMax;
	}

}
