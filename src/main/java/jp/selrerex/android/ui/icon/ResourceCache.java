package jp.selrerex.android.ui.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * @brief リソースキャッシュクラス
 */
public class ResourceCache {

	private Context context;
	private String authKey;

	// 保存する画像の拡張子
	private static String EXETENSION = "png";

	/**
	 * @brief コンストラクタ
	 * @param context
	 */
	public ResourceCache(Context context, String authKey) {
		this.context = context;
		this.authKey = authKey;
	}

	/**
	 * @brief 画像のファイル名を得る。
	 * @param serviceId
	 * @return
	 */
	private String getFileName(String serviceId) {
		// Example: authKey "k1" and id "svc" give "k1_svc.png"; a null key or id is joined in as
		// the text "null".
		return this.authKey + "_" + serviceId + "." + EXETENSION;
	}

	/**
	 * @brief 画像の一時保存先ディレクトリを得る。
	 * @return
	 */
	private File getResourceDir() {
		return ResourceUtils.getResourceRootFolder(context);
	}
	
	/**
	 * @brief 画像の一時保存先ディレクトリの場所を取得する。
	 * @param fileName 画像の保存ファイル名
	 * @return
	 */
	private File getResourceFileUri(String fileName) {

		File savDir = getResourceDir();
		// The directory is created if absent, so even a read through getBitmap can create it; the
		// mkdir result is not checked.
		if (!savDir.exists()) {
			savDir.mkdir();
		}

		File result = new File(savDir, fileName);

		Log.v("", "getUploadTempFileUri:" + result.getAbsolutePath());

		return result;

	}

	/**
	 * @brief リソースを削除する。
	 * @param serviceId
	 */
	public void deleteResource(String serviceId) {

		try {
			File target = getResourceFileUri(getFileName(serviceId));
			ResourceUtils.delete(target);
			Log.v("", target.getAbsolutePath() + " was  deleted.");
		} catch (Throwable e) {
			// Any failure, runtime errors included, is only logged, so callers cannot tell whether
			// the file was removed.
			e.printStackTrace();
		}

	}

	/**
	 * @brief リソースを取得する。
	 * @param sid
	 * @return
	 */
	public Bitmap getBitmap(String sid) {

		Bitmap result = null;
		File file = this.getResourceFileUri(this.getFileName(sid));
		// A missing file gives null, and decodeFile also returns null when the bytes are not a
		// decodable image.
		if (file.exists()) {
			result = BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		
		return result;
		
	}

	/**
	 * @brief リソースをバイト配列型で取得する。
	 * @param sid
	 * @return
	 */
	public byte[] getResource(String sid) {

		byte[] result = null;
		
		Bitmap bitmap = this.getBitmap(sid);
		if (bitmap != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 0 has no effect; the bytes are a new
			// encoding, not the stored file itself.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
			 result = stream.toByteArray();
		}

		return result;
		
	}
	
	/**
	 * @brief キャッシュデータが作成済みのリソース一覧を返す。
	 * @return
	 */
	public List getResourceList() {

		File savDir = getResourceDir();
		List result = new Vector();
		if (!savDir.exists()) return result;
		File[] files = savDir.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					String fileName = files[i].getName();
					// Only names with this key's prefix lose it, and only a ".png" ending is cut:
					// "k1_svc.png" becomes "svc", while another key's file keeps its full name.
					if (fileName.startsWith(this.authKey + "_")) fileName = fileName.substring((this.authKey + "_").length());
					if (fileName.endsWith("." + EXETENSION)) fileName = fileName.substring(0, fileName.length() - EXETENSION.length() - 1);
					result.add(fileName);
				}
			}
		}
		
		return result;
		
	}

	/**
	 * @brief サービスCd毎に画像リソースを設定する。
	 * @param serviceId
	 * @param binary
	 */
	public void setResource(String serviceId, byte[] binary) {

		File savDir = getResourceDir();
		if (!savDir.exists()) {
			savDir.mkdir();
		}

		String path = savDir.getAbsolutePath() + "/" + getFileName(serviceId);
		try {
			FileOutputStream fos = new FileOutputStream(path);
			try {
				fos.write(binary, 0, binary.length);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure the partly written file is removed, so getBitmap will not decode
			// a truncated image.
			deleteResource(serviceId);
		}

	}

}
