/*
 * Declares the address-book calls. Group listing and saving take a CardGroupRequest and return a
 * CardGroupListResponse. Card listing, lookup, search, save and delete take a ContactRequest and
 * return a CardPage. Each call may throw ClientException, ServiceUnavailableException or
 * ResponseException.
 */
package jp.selrerex.common.data.card;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.ResponseException;

/**
 * アドレス帳通信インタフェース
 */
public interface CardService {

	/**
	 * CardServiceImpl passes this name to setActionFile for each of its requests.
	 */
	public static final String ACTION_FILE = "Card.do";

	public CardGroupListResponse getCardGroupList(CardGroupRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public CardGroupListResponse saveCardGroup(CardGroupRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public CardPage getCardList(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;
	
	public CardPage getCard(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;
	
	public CardPage searchCard(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;
	
	public CardPage saveCard(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;

	public CardPage deleteCard(ContactRequest req)
			throws ClientException, ServiceUnavailableException, ResponseException;


}
