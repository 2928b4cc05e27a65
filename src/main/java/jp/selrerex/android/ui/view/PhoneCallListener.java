package jp.selrerex.android.ui.view;

/**
 * 電話発信リスナ.
 *
 */
public interface PhoneCallListener {

	/**
	 * 電話発信
	 * @param phoneNumber 電話番号
	 */
	public void makePhoneCall(String phoneNumber);
}
