/*
 * Response type for attachment conversion that adds no fields or methods to ServerResponse beyond
 * its serialVersionUID.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ServerResponse;

/**
 * このオブジェクトはデータのみ利用可能
 *
 */
public class ConvAttachResult
    extends ServerResponse
    implements Serializable {

    private static final long serialVersionUID = 1L;

}
