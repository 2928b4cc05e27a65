package jp.selrerex.android.ui.view;

import java.io.Serializable;

/**
 * Serializable name/value pair with a checked flag. All three fields stay mutable after
 * construction, so a holder of the same instance sees later changes.
 */
public class NameValueItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String mName;
	private String mValue;
	private boolean mChecked;
	public NameValueItem(String name, String value, boolean checked) {
		this.mName = name;
		this.mValue = value;
		this.mChecked = checked;
	}
	/**
	 * @return the mName
	 */
	public String getName() {
		return mName;
	}
	/**
	 * @return the mValue
	 */
	public String getValue() {
		return mValue;
	}
	/**
	 * @return the mChecked
	 */
	public boolean isChecked() {
		return mChecked;
	}
	/**
	 * @param checked the mChecked to set
	 */
	public void setChecked(boolean checked) {
		this.mChecked = checked;
	}
	/**
	 * @param name the mName to set
	 */
	public void setName(String name) {
		this.mName = name;
	}
	/**
	 * @param value the mValue to set
	 */
	public void setValue(String value) {
		this.mValue = value;
	}
}
