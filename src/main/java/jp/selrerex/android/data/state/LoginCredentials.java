/*
 * Serializable holder for a login ID, password and authentication key. Each field starts as an
 * empty string rather than null, and the setters store values as given.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

public class LoginCredentials implements Serializable {
	private static final long serialVersionUID = 1L;

	private String loginId = "";

	private String password = "";

	private String authKey = "";

	public String getAuthKey() {
		return authKey;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getPassword() {
		return password;
	}

	public void setAuthKey(String aValue) {
		this.authKey = aValue;
	}

	public void setLoginId(String aValue) {
		this.loginId = aValue;
	}

	public void setPassword(String aValue) {
		this.password = aValue;
	}
}
