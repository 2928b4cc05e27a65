/*
 * Contract that runs a Q request against a supplied instance object and returns an R, or throws
 * client, unavailability or response exceptions.
 */
package jp.selrerex.android.ui.queue;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public interface DataExecutor<Q, R> {
    public R execute(Object instance, Q request) throws ClientException,
            ServiceUnavailableException, ResponseException;

    public Object getDAInstance();

}
