/*
 * Reply to convert, filled by FileConvertClient from the server's XML.
 */
package jp.selrerex.common.data.convert;

public class ConvertResponse extends BaseConvertResponse {
    private static final long serialVersionUID = -4721081013240232170L;
}
