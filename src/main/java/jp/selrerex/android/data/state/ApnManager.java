/*
 * Reads and writes APN entries through the telephony carriers content provider. The query methods
 * walk a cursor and turn each row into an ApnSettings through createAPNEntity. createAPNEntity
 * drops rows whose current value is the string "null". isWriteApnSetting probes write access once,
 * by writing the preferred APN's own id back, and caches the result in a static field shared by
 * all instances.
 */
package jp.selrerex.android.data.state;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

/**
 * APN設定のManager.
 *
 */
public class ApnManager {
	private static final String TAG = ApnManager.class.getName();

	// Main content provider APN table
	private static final Uri APN_TABLE_URI =
		Uri.parse("content://telephony/carriers/");
	private static final Uri APN_PREFERRED_URI =
		Uri.parse("content://telephony/carriers/preferapn");
	private static final Uri APN_CURRENT_URI =
		Uri.parse("content://telephony/carriers/current");
	private static final Uri APN_ID_URI =
		Uri.parse("content://telephony/carriers/#");
	private static final Uri APN_RESTORE_URI =
		Uri.parse("content://telephony/carriers/restore");

	private static final int PERMISSION_NONE = 0;
	private static final int PERMISSION_ENABLE = 1;
	private static final int PERMISSION_DISABLE = 2;
	/**
	 * Static, so the probe result holds for every instance for the life of the process: NONE until
	 * probed, then ENABLE or DISABLE.
	 */
	private static int mPermissionState = PERMISSION_NONE;

	private Context mContext;

	public ApnManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Cursorインスタンスから取得してきたAPN情報を基に、ApnSettingsを生成.
	 * Cursorのカレントポインタはすでに移動済みであること.
	 *
	 * @param c カーソル
	 * @return Apn設定
	 */
	private ApnSettings createAPNEntity(Cursor c) {
		ApnSettings res = new ApnSettings();
		// The cursor must already sit on a row; this call only reads it.
		res.setAPNEntityAtCursol(c);

		//カレントの値が無いものは除外する
		if ("null".equals(res.getCurrent())) {
			res = null;
		}
		return res;
	}

	/**
	 * 取得したデータのデバッグ出力（無効）.
	 *
	 * @param cur カーソル
	 */
	private void printAllData(Cursor cur) {
	}

	/**
	 * 指定されたIDから、APNの情報を取得する.
	 *
	 * @param id DBに格納されているID
	 * @return ApnSettings
	 */
	public ApnSettings getApn(long id) {
		ApnSettings ret = null;

		// The numeric id is concatenated into the selection, so only the row with that _id
		// matches.
		Cursor cur =
			mContext.getContentResolver().query(APN_TABLE_URI,
				null, "_id=" + id, null, null);

		// An empty result leaves ret null.
		if (cur.moveToFirst()) {
			ret = createAPNEntity(cur);
		}
		cur.close();

		return ret;
	}

	/**
	 * APN Id.
	 */
	public void getApnId() {
		Cursor c =
			mContext.getContentResolver().query(APN_ID_URI,
				null, null, null, null);
		printAllData(c);

		// On an empty cursor moveToFirst fails and isAfterLast is true, so the loop body never
		// runs.
		c.moveToFirst();
		List<ApnSettings> list = new LinkedList<ApnSettings>();

		while (!c.isAfterLast()) {
			list.add(createAPNEntity(c));
			c.moveToNext();
		}
		c.close();
	}

	/**
	 * すべてのAPNのリストを取得.
	 *
	 * @return APN設定の一覧
	 */
	public List<ApnSettings> getApnList() {
		Cursor c =
			mContext.getContentResolver().query(APN_TABLE_URI,
				null, null, null, null);
		printAllData(c);

		c.moveToFirst();
		List<ApnSettings> list = new LinkedList<ApnSettings>();

		while (!c.isAfterLast()) {
			ApnSettings setting = createAPNEntity(c);
			// createAPNEntity already returns null for "null" rows; this also skips a null current
			// value.
			String current = setting != null ? setting.getCurrent() : null;
			//カレントの値が無い場合は除外する
			if (setting != null && current != null && !current.equals("null")) {
				list.add(setting);
			}
			c.moveToNext();
		}
		c.close();

		return list;
	}

	/**
	 * 現在設定しているAPN.
	 */
	public void getCurrentApn() {
		Cursor c =
			mContext.getContentResolver().query(APN_CURRENT_URI,
				null, null, null, null);
		Log.d(TAG, "current => ");
		printAllData(c);

		c.moveToFirst();
		List<ApnSettings> list = new LinkedList<ApnSettings>();

		while (!c.isAfterLast()) {
			list.add(createAPNEntity(c));
			c.moveToNext();
		}
		c.close();
	}

	public ApnSettings getCurrentPreferredApn() {
		ApnSettings ret = null;

		Cursor cur =
			mContext.getContentResolver().query(APN_PREFERRED_URI,
				null, null, null, null);

		printAllData(cur);

		if (cur.moveToFirst()) {
			ret = createAPNEntity(cur);
		}
		cur.close();

		return ret;
	}

	public boolean isWriteApnSetting() {
		boolean ret = true;

		// The first call probes by setting the preferred APN to its current id, so the selection
		// does not change. Any exception, including one from a missing preferred APN, records
		// DISABLE.
		if (mPermissionState == PERMISSION_NONE) {
			try {
				ApnSettings defaultApn = getCurrentPreferredApn();
				setDefaultApn(defaultApn.getId());
			} catch (Exception e) {
				mPermissionState = PERMISSION_DISABLE;
				return false;
			}

			// Later calls return the cached answer without touching the provider.
			mPermissionState = PERMISSION_ENABLE;

		} else if (mPermissionState == PERMISSION_ENABLE) {
			ret = true;

		} else {
			ret = false;
		}

		return ret;
	}
	public void restoreApn(){
		// The number of deleted rows is only logged.
		int restore = mContext.getContentResolver().delete(APN_RESTORE_URI, null, null);
		Log.d(TAG, "restore = " + restore);
	}
	/**
	 * APNの設定.
	 *
	 * @param id 設定するAPNのID
	 */
	public void setDefaultApn(long id) {
		try {
			ContentResolver resolver = mContext.getContentResolver();

			ContentValues values = new ContentValues();
			// "apn_id" names the entry that the preferred URI should point to.
			values.put("apn_id", id);

			int update =
				resolver.update(APN_PREFERRED_URI, values, null, null);
			Log.d(TAG, "update = " + update);
		} catch (SecurityException se) {
			// Thrown as a new SecurityException so that isWriteApnSetting's catch sees the
			// failure.
			throw new SecurityException();
		}
	}
}
