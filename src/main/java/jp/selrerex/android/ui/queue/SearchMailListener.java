/*
 * Base listener whose cancel, error and success callbacks are empty; a subclass overrides only the
 * ones it needs, and the rest do nothing.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ApplicationException;

public class SearchMailListener{
	final SearchMailTaskQueue queue;

	public SearchMailListener(SearchMailTaskQueue queue){
		this.queue = queue;
	}

	public void onCancel(ServerRequest request){}
	public void onError(ServerRequest request, ApplicationException e){}
	public void onSucessfull(ServerRequest request, ServerResponse response){}
}
