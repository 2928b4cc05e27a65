/*
 * Declares the contact book calls: each takes one request object and returns a parsed response, or
 * throws a client, service-unavailable or response exception. List, search, save and delete all
 * answer a MssListResponse, so each of them hands its caller a contact list; the menu tree and
 * group save both answer an AddressMenuResponse.
 */
package jp.selrerex.common.data.address;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * Contact book ("Mss.do") communication interface.
 */
public interface MssDataAccess {

	public MssListResponse deleteMss(ContactRequest request)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public AddressMenuResponse getMenuTree(MenuTreeRequest request)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public ContactResponse getMss(ContactRequest request)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public MssListResponse getMssList(MssListRequest request)
			throws ClientException, ServiceUnavailableException, ResponseException;

	/**
	 * Takes a PhoneCallRequest, which passes a null folder id to its parent.
	 */
	public PhoneCallResponse makePhoneCall(PhoneCallRequest request)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public AddressMenuResponse saveGroup(MenuTreeRequest request)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public MssListResponse saveMss(SaveContactRequest request)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public MssListResponse searchMssList(MssSearchRequest request)
			throws ClientException, ServiceUnavailableException, ResponseException;
}
