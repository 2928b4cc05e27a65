/*
 * An attachment download result whose data all comes from AttachData.
 */
package jp.selrerex.common.data.mail;

/**
 * 添付ファイルダウンロード結果
 */
public class DownloadResult extends AttachData {

	private static final long serialVersionUID = 1L;
}
