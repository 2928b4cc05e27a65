/*
 * Server response carrying two system user id strings for delegation and attendance, each read and
 * written through plain accessors with no checks.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

/**
 * 委任/臨席情報
 * 
 */
public class PresentationInfo extends ServerResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	
	// 委任先ユーザーのシステムユーザーID
	private String mSubjectPresentation;

	// フィールドを指定するためのユーザーのシステムユーザーID
	private String mPresentation;

	/**
	 * @return the 委任先ユーザーのシステムユーザーID
	 */
	public String getPresentation() {
		// Returns mPresentation, the value stored by setPresentation; mSubjectPresentation is
		// reached only through the subject getter and setter.
		return mPresentation;
	}

	/**
	 * @return the フィールドを指定するためのユーザーのシステムユーザーID
	 */
	public String getSubjectPresentation() {
		return mSubjectPresentation;
	}

	/**
	 * @param 委任先ユーザーのシステムユーザーID
	 *            セットする presentation
	 */
	public void setPresentation(String presentation) {
		mPresentation = presentation;
	}

	/**
	 * @param フィールドを指定するためのユーザーのシステムユーザーID
	 *            セットする subjectPresentation
	 */
	public void setSubjectPresentation(String subjectPresentation) {
		mSubjectPresentation = subjectPresentation;
	}
}
