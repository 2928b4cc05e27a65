/*
 * Stores Serializable objects in SharedPreferences as text: saveObj serializes through
 * toSaveString, Base64-encodes the bytes and writes them via saveStr, while readObj fetches the
 * string and the String overload decodes and deserializes it. The entry points that take prefs
 * catch and log every exception, so a failed save is only logged and a failed read returns null.
 */
package jp.selrerex.common.util;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PrefsObjectStore {

	private static final String TAG = "SharedPre";

	//
	// object
	//

	/**
	 * Objectを読み込む.<br/>
	 * 
	 * @param prefs
	 * @param key
	 *            SharedPreferencesのキー.
	 * 
	 * @return ストアされているオブジェクトを返す.構造体やArray用.<br/>
	 *         存在しない場合はnullを返す.
	 */
	public static Object readObj(SharedPreferences prefs, String key) {
		try {
			// The default "0" marks a missing key, so a key holding the literal string "0" also
			// reads as absent; a key holding a non-string value throws ClassCastException, which
			// is caught below.
			String base64ObjectString = prefs.getString(key, "0");
			if (base64ObjectString != null && !base64ObjectString.equals("0")) {
				return readObj(base64ObjectString);
			}
		} catch (Exception e) {
			Log.e(TAG, "readObj", e);
		}
		Log.w(TAG, "Not found readObj key=" + key);
		return null;
	}

	/**
	 * SharedPreferencesからStringを取得し、Objectに変換して返す.<br/>
	 * 
	 * @param base64ObjectString
	 *            SharedPreferencesから取得したBASE64エンコードされた文字列.
	 * @return オブジェクトに変換した結果を返す.
	 */
	public static Object readObj(String base64ObjectString) throws IOException, ClassNotFoundException {
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		Object obj = null;

		// Malformed Base64 throws IllegalArgumentException here, before the try; callers of this
		// overload receive it unchecked, while the prefs overload catches it.
		byte[] bytes = Base64.decode(base64ObjectString, Base64.DEFAULT);
		try {
			bais = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bais);
			// The stored class must still be loadable and compatible, otherwise
			// ClassNotFoundException or an IOException escapes to the caller.
			obj = ois.readObject();

			if (obj != null) {
				return obj;
			}
		} finally {
			closeQuietly(bais);
			closeQuietly(ois);
		}
		return null;
	}

	/**
	 * SharedPreferencesにObjectを保存する.<br/>
	 * 単純なObjectでなく、ListやHashMap、また構造体などをストアする場合に使用する.<br/>
	 */
	public static void saveObj(SharedPreferences prefs, String key, Object obj) {
		try {
			// obj and everything it references must be Serializable, or writeObject throws
			// NotSerializableException, which is logged and nothing is stored.
			saveStr(prefs, key, toSaveString(obj));
		} catch (Exception e) {
			Log.e("SharedPreferencesUtil", "saveObj", e);
		}
	}

	/**
	 * SharedPreferencesに文字列を保存する.<br/>
	 * 使い方はSharedPreferences#putStringと変わらない.<br/>
	 */
	public static void saveStr(SharedPreferences prefs, String key, String str) {
		Log.i(TAG, "save key=" + key);
		try {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, str);
			// commit writes synchronously on the calling thread, so this call blocks until the
			// write is done.
			editor.commit();
		} catch (Exception e) {
			Log.e("SharedPreferencesUtil", "save", e);
		}
	}

	private static String toSaveString(Object obj) throws IOException {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);

			byte[] bytes = baos.toByteArray();
			// Base64.DEFAULT inserts line breaks, which readObj's DEFAULT decoding accepts.
			return Base64.encodeToString(bytes, Base64.DEFAULT);
		} finally {
			closeQuietly(baos);
			closeQuietly(oos);
		}
	}

	/**
	 * Close the specified input stream without throwing any {@link IOException} that may occur.
	 * 
	 * @param input
	 *            InputStream object to close, or <code>null</code>
	 */
	private static void closeQuietly(InputStream input) {

		if (input == null) {
			return;
		}

		try {
			input.close();
		} catch (IOException e) {
			Log.e(TAG, "closeQuietly", e);
		}
	}

	/**
	 * Close the specified output stream without throwing any {@link IOException} that may occur.
	 * 
	 * @param output
	 *            OutputStream object to close, or <code>null</code>
	 */
	private static void closeQuietly(OutputStream output) {

		if (output == null) {
			return;
		}

		try {
			output.close();
		} catch (IOException e) {
			Log.e(TAG, "closeQuietly", e);
		}
	}
}
