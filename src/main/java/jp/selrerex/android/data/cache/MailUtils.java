/*
 * Static helpers for mail caching: one builds a mail's identifier from digests of its folder and
 * message IDs, and the other decides whether a read-flag change should be queued.
 */
package jp.selrerex.android.data.cache;

import jp.selrerex.android.ui.util.Digests;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.service.ServiceItem;

// メール関連のユーティリティ
public class MailUtils {
	
	// 一意に識別できるIDを作成
	public static String createMailId(MailMessage mail) {		
		if (mail == null) {
			throw new IllegalArgumentException();
		}
		
		// フォルダID（MD5） + "-" + メールID（MD5）
		StringBuilder sb = new StringBuilder();
		// With folder "F" and message "M" the result is MD5(F) + "-" + MD5(M). A null folder drops
		// both its digest and the dash, and if both are null the result is an empty string.
		if (mail.getFolderId() != null) {
			sb.append(Digests.getMD5DigestAsString(mail.getFolderId()));
			sb.append("-");
		}
		if (mail.getMessageId() != null) {
			sb.append(Digests.getMD5DigestAsString(mail.getMessageId()));
		}
		
		return sb.toString();
	}


	/**
	 * Readフラグを更新すべきか確認する
	 * @param serviceItem サービスアイテム
	 * @param readFlag　既読にするか、しないか
	 * @param mail　メール
	 * @return 既読にすべきならtrue
	 */
	public static boolean needUpdateToRead(ServiceItem serviceItem, boolean readFlag, MailMessage mail) {
		// フラグを更新するか判断
		if (serviceItem != null) {
			// The result equals readFlag whenever serviceItem and mail are both non-null, and is
			// false otherwise, so null arguments never throw here.
			if (mail != null) {
				if (readFlag) {
					return true;
				}
			}
		}
		return false;
	}	
}
