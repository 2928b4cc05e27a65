package jp.selrerex.common.data.address;

import jp.selrerex.common.data.card.CardPage;

/**
 * Contact list page as the delete call hands it back; the list itself is kept by MssListResponse.
 */
public class AddressListResponse extends CardPage {

	private static final long serialVersionUID = 1L;
}
