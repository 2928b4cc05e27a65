/*
 * Static helpers for the app's private "resource" directory that holds cached icons: finding it,
 * deleting one file or a whole tree, and wiping it with errors only logged.
 */
package jp.selrerex.android.ui.icon;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * @brief リソースユーティリティークラス
 */
public class ResourceUtils {
	
	/**
	 * @brief 一時ディレクト内のファイルを削除する。
	 * @param context
	 */
	public static void clearUploadFile(Context context) {

		try {
			File root = getResourceRootFolder(context);
			boolean erase = delete(root);
			Log.v("", root.getAbsolutePath() + " deleted:" + erase);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	/**
	 * @brief 指定パス配下のファイルを再帰的に削除する。
	 * @param target
	 * @return
	 */
	public static boolean delete(File target) {

		if (target.isFile()) {
			return target.delete();
		}
		else if (target.isDirectory()) {
			String[] targets = target.list();
			for (int i=0 ; i < targets.length ; i++) {
				boolean ret = delete(new File(target, targets[i]));
				// A failed child deletion stops the walk and returns false, leaving the remaining
				// siblings and the directory.
				if (!ret) {
					return false;
				}
			}
		}
		// Reached for an emptied directory or a path that does not exist, where delete returns
		// false.
		return target.delete();
	}

	/**
	 * @brief 画像の一時保存先ディレクトリの場所を取得する。
	 * @param context
	 * @return
	 */
	public static File getResourceRootFolder(Context context) {
		return context.getDir("resource", Context.MODE_PRIVATE);
	}

}
