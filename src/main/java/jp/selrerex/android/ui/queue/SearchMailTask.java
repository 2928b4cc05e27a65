/*
 * Runs a chain of server requests in the background and reports each step as a TaskStatus event.
 * doInBackground sends Begin, then for each request sends Start, invokes the executor, checks the
 * response code and reports the result status. After a Sucessfull result it may append a follow-up
 * request taken from the next-action listener. Cancellation is checked around each step, and
 * Finish carries the map of requests to responses. setActionExecutor must be called first, or
 * doInBackground throws.
 */
package jp.selrerex.android.ui.queue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.data.access.NetworkException;
import jp.selrerex.android.data.access.SessionException;
import jp.selrerex.android.ui.queue.listener.TaskStatus;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.exception.ValidationException;

/**
 * サーバーアクセスを行うタスククラスです.
 * <br />
 * リクエストの種類毎にリクエストとエラーチェック用メソッドを実装する事が可能です。
 * また処理完了後の画面処理も、各呼び出し先を振り分けて処理します。
 *
 */
public final class SearchMailTask extends RequestTask<ServerRequest, ServerResponse>{

	protected DataExecutor mExecutor;
	/**
	 * Holds the latest request's data-access object when it is Cancellable, so cancelExictingTask
	 * can stop the call in flight.
	 */
	protected Cancellable mCancelable;

	public void cancelExictingTask(){
		if(mCancelable != null){
			mCancelable.cancel();
		}
	}


	/**
	 * サーバーに対してのアクセス処理を行う箇所です.
	 * @param params ServerRequest(リクエスト操作を行うクラス。各サーバーリクエストを継承)
	 */
	@Override
	protected Map doInBackground(ServerRequest... params) {
		long t0= PerformanceTimer.start();
		Queue<ServerRequest> que;
		Map<ServerRequest, ServerResponse> res = new HashMap<ServerRequest,ServerResponse>();
		this.params=params;

		if(mExecutor == null){
			throw new RuntimeException("executor is not instance");
		}

		try{
			ServerResponse response=null;
			if(params!=null){
				// The weakly consistent iterator of ConcurrentLinkedQueue lets the loop reach
				// requests appended during iteration without ConcurrentModificationException.
				que=new ConcurrentLinkedQueue<ServerRequest>(Arrays.asList(params));
				callupEventListner(TaskStatus.Begin,null,null);
				for(ServerRequest request:que){
					//キャンセルチェック
					if(isCancelled()){
						callupEventListner(TaskStatus.Cancel, request, response);
						break;
					}
					ApplicationException err=null;
					response=null;
					try{
						//サーバーアクセス
						response=inProcessBackgroundWithSelrerexException(request);
						//チェック
						checkResponseCode(response);
					}catch (ValidationException e) {
						// A ValidationException ends the whole chain as Cancel, not as an Error
						// for one request; it is handled before the general ApplicationException
						// branch.
						callupEventListner(TaskStatus.Cancel, request, response);
						break;
					}catch (ApplicationException e) {
						PerformanceTimer.err(e);
						err=e;
					}

					TaskStatus s;
					// With no exception, checkResponseCode has already accepted the code as
					// CODE_SUCCESS, so checkResult yields Sucessfull; a caught
					// ApplicationException gives Error.
					s=(err==null)?checkResult(request, response):TaskStatus.Error;
					// A cancel during the server call overrides the result, so the listener sees
					// Cancel even for a good response.
					if(isCancelled()){
						s= TaskStatus.Cancel;
					}
					callupEventListner(s, request, response, err);

					/** 次の画面処理を実行 */
					if(nextActionListner!=null && s== TaskStatus.Sucessfull){
						ServerRequest next=(ServerRequest)nextActionListner.onNextAction(response);
						if(next!=null){
							que.add(next);
						}
					}
					// Recorded even on error; the response is null when the exception came from
					// the call itself, not from the code check.
					res.put(request, response);
					// チェック（画面処理で処理キャンセルする場合）
					if(isCancelled()){
						callupEventListner(TaskStatus.Cancel, request, response);
						break;
					}
					PerformanceTimer.debug("Queue[%s]",que.size());
				}
			}
			// Finish passes the result map as its extra value; with null params it is sent without
			// Begin and with an empty map.
			callupEventListner(TaskStatus.Finish, null, response, res);
		}finally{
			PerformanceTimer.end(t0);
		}
		return res;//nullは戻さない（Exep時）
	}

	/**
	 * 実行処理を呼び出し、レスポンスを返します。
	 */
	protected ServerResponse inProcessBackgroundWithSelrerexException(ServerRequest params)throws ClientException, ServiceUnavailableException, ResponseException{
		long t0= PerformanceTimer.start();
		ServerResponse res = null;
		PerformanceTimer.debug("ParamsRequest:%s", params.toString());
		if(params!=null){
			PerformanceTimer.debug("Start");
			/**事前処理*/
			callupEventListner(TaskStatus.Start, params, null);
			PerformanceTimer.debug("Invoke");
			//サーバーアクセス
			try{
				Object dao = mExecutor.getDAInstance();
				if(dao instanceof Cancellable){
					// Replaced on each request, so cancelExictingTask reaches only the latest one.
					mCancelable=(Cancellable)dao;
				}
				res= (ServerResponse)mExecutor.execute(dao, params);
			}catch (ApplicationException e) {
				PerformanceTimer.err(e);
				throw e;
			}
		}
		PerformanceTimer.end(t0);
		return res;
	}

	/**
	 * レスポンスコードをチェックします。
	 * @param response
	 * @throws CodedException
	 */
	protected void checkResponseCode(ServerResponse response)throws CodedException{
		if(response == null){
			// A null response counts as a failure with code -1.
			throw new CodedException(-1, "Error");
		}
		int ret=response.getCode();
		switch (ret) {
		case ServerResponse.CODE_SUCCESS:
			break;
		// Session timeout and invalid session map to SessionException, an auth method change to
		// NetworkException, and any other non-success code to CodedException with the server's
		// text.
		case ServerResponse.CODE_SESSION_TIMEOUT:
		case ServerResponse.CODE_INVALID_SESSION:
			throw new SessionException(ret, response.getText());
		case ServerResponse.CODE_AUTH_METHOD_CHANGED:
			throw new NetworkException(ret, response.getText());
		default:
			throw new CodedException(ret, response.getText());
		}
	}

	/**
	 * レスポンスコードから処理結果を判定します。
	 * @param request
	 * @param response
	 * @return
	 */
	protected TaskStatus checkResult(ServerRequest request,ServerResponse response){
		if(response!=null){
			int ret=response.getCode();
			return (ret==ServerResponse.CODE_SUCCESS)? TaskStatus.Sucessfull: TaskStatus.Error;
		}
		return TaskStatus.Error;
	}

	public final void setActionExecutor(DataExecutor executor){
		mExecutor = executor;
	}

}
