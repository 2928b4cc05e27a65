package jp.selrerex.common.data.address;

import jp.selrerex.common.data.ServerResponse;

/**
 * Result of a phone call request: the message of the server, if any.
 */
public class PhoneCallResponse extends ServerResponse {

	private static final long serialVersionUID = 1L;

	private String mMessage;

	public String getMessage() { return mMessage; }

	public void setMessage(String message) { mMessage = message; }
}
