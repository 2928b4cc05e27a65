/*
 * Maps service action names and folder types to drawable resource ids through three static tables
 * that are filled once when the class loads. Service icons are found by exact, case-sensitive
 * name, such as "Crm.do". Folder icons come from separate open and closed tables that share the
 * same folder types. The open and closed tables differ only for generic folders and the file
 * manager folder. The three folder getters differ in which table they read and in the default they
 * give for an unlisted type. Each lookup is timed with PerformanceTimer.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.res.DrawableIds;
import java.util.HashMap;

import jp.selrerex.common.data.FolderType;

public class ServiceImageResources extends IconResources {

	/**
	 * 不明な画像リソースID
	 */
	public static final int UNKNOWN_IMAGE_RESOURCE_ID = 0;

	private static final HashMap mServiceImageResourceMap;
	static {
		mServiceImageResourceMap = new HashMap();
		// An empty icon string is mapped explicitly, so it yields 0 instead of the closed-folder
		// default that other unlisted names get.
		mServiceImageResourceMap.put("", UNKNOWN_IMAGE_RESOURCE_ID);
		mServiceImageResourceMap.put("Preference.do", DrawableIds.desktop_maintenance);
		mServiceImageResourceMap.put("New.do", DrawableIds.desktop_write);
		mServiceImageResourceMap.put("Draft.do", DrawableIds.desktop_draft);
		mServiceImageResourceMap.put("Pop.do", DrawableIds.desktop_pop);
		mServiceImageResourceMap.put("Imap.do", DrawableIds.desktop_imap);
		mServiceImageResourceMap.put("Exchange.do", DrawableIds.desktop_exchange);
		mServiceImageResourceMap.put("Notes.do", DrawableIds.desktop_notes);
		mServiceImageResourceMap.put("Card.do", DrawableIds.desktop_card);
		// "Mss.do" and "Address.do" both give the address drawable.
		mServiceImageResourceMap.put("Mss.do", DrawableIds.desktop_address);
		mServiceImageResourceMap.put("Svgt.do", DrawableIds.desktop_svgt);
		mServiceImageResourceMap.put("WebBrowser.do", DrawableIds.desktop_browser);
		mServiceImageResourceMap.put("Rabbit.do", DrawableIds.desktop_schedule);
		mServiceImageResourceMap.put("FileManager.do", DrawableIds.desktop_filemanager);
		mServiceImageResourceMap.put("Crm.do", DrawableIds.desktop_crm);
		mServiceImageResourceMap.put("UnifiedCom.do", DrawableIds.desktop_ciscodial);
		mServiceImageResourceMap.put("Address.do", DrawableIds.desktop_address);
	}

	/**
	 * サービスアイコン画像リソースID取得
	 *
	 * @param icon アイコンパス文字列
	 */
	public static int getServiceImageResouceId(String icon) {
	
		long startTime = PerformanceTimer.start();
	
		// A null icon is not a key, so it gets the closed-folder drawable. A name without the
		// ".do" suffix also misses.
		int resourceId = mServiceImageResourceMap.containsKey(icon)
				? ((Integer) mServiceImageResourceMap.get(icon)).intValue()
				: DrawableIds.desktop_folderclose;
		PerformanceTimer.end(startTime);
		return resourceId;
	}

	/**
	 * Open-folder table. It has the same keys as the closed table; only the generic folder types
	 * and FILEMANAGER_FOLDER get a different, open drawable here.
	 */
	private static final HashMap mFolderOpenImageResourceMap;
	static {
		//Map定義
		mFolderOpenImageResourceMap = new HashMap();
		mFolderOpenImageResourceMap.put(FolderType.CALENDAR, DrawableIds.desktop_schedule_folder);
		mFolderOpenImageResourceMap.put(FolderType.CONTACT, DrawableIds.desktop_address_folder);
		mFolderOpenImageResourceMap.put(FolderType.GALCONTACT, DrawableIds.desktop_globaladdress_folder);
		mFolderOpenImageResourceMap.put(FolderType.TRASH, DrawableIds.desktop_trash);
		mFolderOpenImageResourceMap.put(FolderType.PUBLIC, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.MAIL, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.SENT, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.MENU, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.DRAFT, DrawableIds.desktop_draft);
		mFolderOpenImageResourceMap.put(FolderType.SERVICEDRAFT, DrawableIds.desktop_draft);
		mFolderOpenImageResourceMap.put(FolderType.FILEMANAGER_FOLDER, DrawableIds.desktop_filemanager_open);
		mFolderOpenImageResourceMap.put(FolderType.FILEMANAGER_FAVOLITE_GROUP, DrawableIds.desktop_filemanager_favorite);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_MENU, DrawableIds.desktop_address_folder);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_FOLDER_MENU, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU, DrawableIds.desktop_folderopen);
		mFolderOpenImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU, DrawableIds.desktop_folderopen);
	}

	private static final HashMap mFolderCloseImageResourceMap;
	static {
		//Map定義
		mFolderCloseImageResourceMap = new HashMap();
		mFolderCloseImageResourceMap.put(FolderType.CALENDAR, DrawableIds.desktop_schedule_folder);
		mFolderCloseImageResourceMap.put(FolderType.CONTACT, DrawableIds.desktop_address_folder);
		mFolderCloseImageResourceMap.put(FolderType.GALCONTACT, DrawableIds.desktop_globaladdress_folder);
		mFolderCloseImageResourceMap.put(FolderType.TRASH, DrawableIds.desktop_trash);
		mFolderCloseImageResourceMap.put(FolderType.PUBLIC, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.MAIL, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.SENT, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.MENU, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.DRAFT, DrawableIds.desktop_draft);
		mFolderCloseImageResourceMap.put(FolderType.SERVICEDRAFT, DrawableIds.desktop_draft);
		mFolderCloseImageResourceMap.put(FolderType.FILEMANAGER_FOLDER, DrawableIds.desktop_filemanager_close);
		mFolderCloseImageResourceMap.put(FolderType.FILEMANAGER_FAVOLITE_GROUP, DrawableIds.desktop_filemanager_favorite);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_MENU, DrawableIds.desktop_address_folder);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_FOLDER_MENU, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PRIVATE_MENU, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_PUBLIC_MENU, DrawableIds.desktop_folderclose);
		mFolderCloseImageResourceMap.put(FolderType.ADDRESS_ADDRESS_TAG_SHARED_MENU, DrawableIds.desktop_folderclose);
	}

	/**
	 * フォルダアイコン画像リソースID取得
	 *
	 * @param type フォルダタイプ
	 */
	public static int getFolderImageResouceId(FolderType type) {
	
		long startTime = PerformanceTimer.start();
	
		// This reads the closed table, like getClosedFolderImageResouceId, but an unlisted or null
		// type gives 0 here instead of the closed-folder drawable. For example, CALENDAR gives the
		// schedule folder from both methods.
		int resourceId = mFolderCloseImageResourceMap.containsKey(type)
				? ((Integer) mFolderCloseImageResourceMap.get(type)).intValue()
						: UNKNOWN_IMAGE_RESOURCE_ID;
		PerformanceTimer.end(startTime);
		return resourceId;
	}

	/**
	 * 閉じたフォルダアイコン画像リソースID取得
	 *
	 * @param type フォルダタイプ
	 */
	public static int getClosedFolderImageResouceId(FolderType type) {
	
		long startTime = PerformanceTimer.start();
	
		int resourceId = mFolderCloseImageResourceMap.containsKey(type)
				? ((Integer) mFolderCloseImageResourceMap.get(type)).intValue()
						: DrawableIds.desktop_folderclose;
		PerformanceTimer.end(startTime);
		return resourceId;
	}

	/**
	 * 開いたフォルダアイコン画像リソースID取得
	 *
	 * @param type フォルダタイプ
	 */
	public static int getOpenedFolderImageResouceId(FolderType type) {
	
		long startTime = PerformanceTimer.start();
	
		// Unlisted or null types fall back to the generic open-folder drawable.
		int resourceId = mFolderOpenImageResourceMap.containsKey(type)
				? ((Integer) mFolderOpenImageResourceMap.get(type)).intValue()
						: DrawableIds.desktop_folderopen;
		PerformanceTimer.end(startTime);
		return resourceId;
	}

}
