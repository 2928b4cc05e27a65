/*
 * ClientException subtype built from a message alone; handlers that catch ClientException also
 * catch it.
 */
package jp.selrerex.common.api.exception;

import jp.selrerex.common.exception.ClientException;

public class ServerException extends ClientException {
    private static final long serialVersionUID = -6610889541511259814L;

    public ServerException(String message) {
		super(message);
	}

}
