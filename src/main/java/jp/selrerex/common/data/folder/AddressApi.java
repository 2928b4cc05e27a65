/*
 * Declares the address-book calls a client can make: fetch one contact, list a folder's contacts,
 * load the folder menu tree and search by keyword. AddressService sends all four to the action
 * file named by ACTION_FILE, and each call reports failure through the same three checked
 * exceptions.
 */
package jp.selrerex.common.data.folder;

import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public interface AddressApi {
    String ACTION_FILE = "Address.do";
    AddressResponse getAddress(AddressDetailRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
    AddressResponse getAddressList(FolderDetailRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
    public MenuTree getMenuTree(final MenuTreeRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
    AddressResponse searchAddress(AddressSearchRequest request) throws ClientException, ServiceUnavailableException, ResponseException;
}
