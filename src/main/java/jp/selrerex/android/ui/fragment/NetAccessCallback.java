package jp.selrerex.android.ui.fragment;

import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

/**
 * ネットワークアクセス通知
 * 
 */
public interface NetAccessCallback {
	/**
	 * ネットワークアクセスする
	 * 
	 * @param usageId
	 * @param request
	 * @return
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	public ServerResponse doNetAccess(final int usageId,
			final ServerRequest request) throws ClientException,
			ServiceUnavailableException, ResponseException;

	/**
	 * ネットワークアクセス後の処理
	 *
	 * @param usageId
	 * @param result
	 */
	public boolean postNetAccess(final int usageId, final ServerResponse result);

	/**
	 * エラーが発生した場合
	 *
	 * @param usageId
	 */
	public void postNetAccessError(final int usageId);

	/**
	 * キャンセル処理
	 *
	 * @param usageId
	 */
	public void postNetCanceled(final int usageId);

}
