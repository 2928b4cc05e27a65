/*
 * Request task whose result check reports Sucessfull only when a non-null ServerResponse carries
 * CODE_SUCCESS; any other code, or a null response, is an Error.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;

/**
 * サービスのステータスをチェックするオペレーションです。
 *
 */
public final class StatusCheckOperation extends RequestTask {

	/**
	 * コンストラクタ
	 */
	public StatusCheckOperation() {
		super();
	}

	/**
	 * コンストラクタ
	 * @param op
	 */
	public StatusCheckOperation(Operation op) {
		super(op);
	}

	@Override
	protected TaskStatus checkResult(Object serverRequest, Object serverResponse) {
		// Both casts throw ClassCastException when the objects are not ServerRequest and
		// ServerResponse; null values pass through.
		return checkResult((ServerRequest) serverRequest, (ServerResponse) serverResponse);
	}
	
	/**
	 * 結果を評価します。
	 * @param serverResponse
	 * @return
	 */
	protected TaskStatus checkResult(ServerRequest serverRequest, ServerResponse serverResponse) {
		if (serverResponse != null
		&&	serverResponse.getCode() == ServerResponse.CODE_SUCCESS) {
				return TaskStatus.Sucessfull;
		}
		return TaskStatus.Error;
	}
}
