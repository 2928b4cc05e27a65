/*
 * Serializable holder for three strings, set in the constructor and changeable through setters. It
 * does not override equals or hashCode, so two instances with the same keys act as different map
 * keys.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

public class TripleKey implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String mKey1;
	private String mKey2;
	private String mKey3;
	
	public TripleKey(String key1, String key2, String key3) {
		mKey1 = key1;
		mKey2 = key2;
		mKey3 = key3;
	}
	
	public String getKey1() {
		return mKey1;
	}
	
	public String getKey2() {
		return mKey2;
	}

	public String getKey3() {
		return mKey3;
	}

	public void setKey1(String aValue) {
		this.mKey1 = aValue;
	}

	public void setKey2(String aValue) {
		this.mKey2 = aValue;
	}

	public void setKey3(String aValue) {
		this.mKey3 = aValue;
	}
}
