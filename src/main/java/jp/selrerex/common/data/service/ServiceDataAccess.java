/*
 * Defines the three server calls a service-list client offers, all sent to the ACTION_FILE
 * document.
 */
package jp.selrerex.common.data.service;

import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ClientException;

public interface ServiceDataAccess {

	/**
	 * Serviceリスト取得用ドキュメント名
	 */
	public static final String ACTION_FILE = "Service.do";

	/**
	 * Returns the status together with the available function list for a session and provider
	 * number.
	 */
	ServiceListResponse getAvailableFunctions(ServiceListRequest request)
			throws ClientException, ResponseException;

	ServiceListResponse getServiceList(ServiceListRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException;

	ServiceListResponse logoutUser(ServiceListRequest request)
			throws ClientException, ResponseException;

}
