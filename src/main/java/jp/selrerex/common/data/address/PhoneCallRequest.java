package jp.selrerex.common.data.address;

/**
 * Request to place a phone call to a number, optionally for a contact.
 */
public class PhoneCallRequest extends ContactRequest {

	private String mPhoneNumber;

	public PhoneCallRequest(String sessionId, int providerNo, String contactId, String phoneNumber) {
		super(sessionId, providerNo, null, contactId);
		mPhoneNumber = phoneNumber;
	}

	public String getPhoneNumeber() { return mPhoneNumber; }
}
