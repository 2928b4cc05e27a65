/*
 * One network step, given a status code and a request; it may throw ApplicationException to abort.
 */
package jp.selrerex.android.ui;

import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.exception.ApplicationException;

public interface NetAccessTask {
	public abstract void exec(int status, ServerRequest request) throws ApplicationException;
}
