/*
 * Common parent of the convert and getFile response types; it adds nothing to ServerResponse.
 */
package jp.selrerex.common.data.convert;

import jp.selrerex.common.data.ServerResponse;

public abstract class BaseConvertResponse extends ServerResponse {

    private static final long serialVersionUID = -5449767493957032869L;

    public BaseConvertResponse() {
    }
}
