/*
 * Bundles the results of several server calls into one response object: account, preference list,
 * service list, card groups, a card page and the address menu. Only the account part feeds this
 * object's own code and text; every other part is stored exactly as given.
 */
package jp.selrerex.common.data.account;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressMenuResponse;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.service.ServiceListResponse;

public class CombinedResponse extends ServerResponse implements Serializable 
{

private static final long serialVersionUID = 1L;
	
	/**
	 * Each part starts null and stays null until its setter runs, so a caller has to check a part
	 * before using it.
	 */
	AccountInfo accountResponse = null;
	AccountListResponse preferenceResponse = null;
	ServiceListResponse serviceResponse = null;
	CardGroupListResponse cardGroupResponse = null;
	CardPage cradListResponse = null;
	AddressMenuResponse addressResponse = null;
	
	// getter / setter	
	public AccountInfo getAccountResponse()
	{
		return accountResponse;
	}
	public AddressMenuResponse getAddressResponse()
	{
		return addressResponse;
	}
	public CardGroupListResponse getCardGroupResponse()
	{
		return cardGroupResponse;
	}
	public CardPage getCardListResponse()
	{
		return cradListResponse;
	}
	public AccountListResponse getPreferenceResponse()
	{
		return preferenceResponse;
	}
	public ServiceListResponse getServiceResponse()
	{
		return serviceResponse;
	}
	/**
	 * Copies the account's code and text into this object so the bundle reports the outcome of the
	 * account call. A null account clears the field but leaves the earlier code and text in place.
	 */
	public void setAccountResponse(AccountInfo accountResponse)
	{
		this.accountResponse = accountResponse;
		if ( accountResponse != null) {
			setCode(accountResponse.getCode());
			setText(accountResponse.getText());
		}
	}
	public void setAddressResponse(AddressMenuResponse addressResponse)
	{
		this.addressResponse = addressResponse;
	}
	public void setCardGroupResponse(CardGroupListResponse cardGroupResponse)
	{
		this.cardGroupResponse = cardGroupResponse;
	}
	public void setCardListResponse(CardPage cradListResponse)
	{
		this.cradListResponse = cradListResponse;
	}
	public void setPreferenceResponse(AccountListResponse preferenceResponse)
	{
		this.preferenceResponse = preferenceResponse;
	}
	public void setServiceResponse(ServiceListResponse serviceResponse)
	{
		this.serviceResponse = serviceResponse;
	}
}
