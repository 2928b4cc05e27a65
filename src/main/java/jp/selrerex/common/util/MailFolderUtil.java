/*
 * Turns stored strings back into FolderType and MailType constants by comparing the input with
 * each constant's toString text in a fixed chain. Neither method throws: any string that matches
 * no listed constant, null included, yields the UNKNOWN constant, because equals on a constant's
 * text returns false for null.
 */
package jp.selrerex.common.util;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class MailFolderUtil {

	// **************************************************************************
	// Public method
	// **************************************************************************
	/**
	 * フォルダタイプを返します。
	 *
	 * @param strSource 文字列
	 * @return フォルダタイプ
	 */
	public static FolderType getFolderType(String strSource) {
		// Calling equals on the constant's text rather than on strSource keeps a null argument
		// from throwing. A constant left out of this chain can never be returned, even when
		// strSource is exactly its text.
		if (FolderType.MAIL.toString().equals(strSource)) {
			return FolderType.MAIL;
		} else if (FolderType.SERVICEDRAFT.toString().equals(strSource)) {
			return FolderType.SERVICEDRAFT;
		} else if (FolderType.CALENDAR.toString().equals(strSource)) {
			return FolderType.CALENDAR;
		} else if (FolderType.CONTACT.toString().equals(strSource)) {
			return FolderType.CONTACT;
		} else if (FolderType.GALCONTACT.toString().equals(strSource)) {
			return FolderType.GALCONTACT;
		} else if (FolderType.PUBLIC.toString().equals(strSource)) {
			return FolderType.PUBLIC;
		} else if (FolderType.TRASH.toString().equals(strSource)) {
			return FolderType.TRASH;
		} else if (FolderType.SENT.toString().equals(strSource)) {
			return FolderType.SENT;
		} else if (FolderType.MENU.toString().equals(strSource)) {
			return FolderType.MENU;
		} else if (FolderType.DRAFT.toString().equals(strSource)) {
			return FolderType.DRAFT;
		} else if (FolderType.FILEMANAGER_FOLDER.toString().equals(strSource)) {
			return FolderType.FILEMANAGER_FOLDER;
		} else if (FolderType.FILEMANAGER_FAVOLITE_GROUP
			.toString().equals(strSource)) {
			return FolderType.FILEMANAGER_FAVOLITE_GROUP;
		} else if (FolderType.ADDRESS_ADDRESS_MENU
			.toString().equals(strSource)) {
			return FolderType.ADDRESS_ADDRESS_MENU;
		} else if (FolderType.ADDRESS_FOLDER_MENU
			.toString().equals(strSource)) {
			return FolderType.ADDRESS_FOLDER_MENU;
		} else if (FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU
			.toString().equals(strSource)) {
			return FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU;
		} else if (FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU
			.toString().equals(strSource)) {
			return FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU;
		} else if (FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU
			.toString().equals(strSource)) {
			return FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU;
		}
		// Reached for null, empty or unrecognised input, so callers get UNKNOWN rather than null.
		return FolderType.UNKNOWN;
	}

	/**
	 * メールタイプを返します。
	 *
	 * @param strSource 文字列
	 * @return メールタイプ
	 */
	public static MailType getMailType(String strSource) {
		// Same lookup as getFolderType over five MailType constants; for example the exact text of
		// READ_DONE returns READ_DONE, while a differently cased copy falls through to UNKNOWN
		// because equals is case-sensitive.
		if (MailType.READ_NOT.toString().equals(strSource)) {
			return MailType.READ_NOT;
		} else if (MailType.READ_DONE.toString().equals(strSource)) {
			return MailType.READ_DONE;
		} else if (MailType.PRIVATE_MAIL.toString().equals(strSource)) {
			return MailType.PRIVATE_MAIL;
		} else if (MailType.PUBLIC_MAIL.toString().equals(strSource)) {
			return MailType.PUBLIC_MAIL;
		} else if (MailType.SEARCH_MAIL.toString().equals(strSource)) {
			return MailType.SEARCH_MAIL;
		}
		return MailType.UNKNOWN;
	}
}
