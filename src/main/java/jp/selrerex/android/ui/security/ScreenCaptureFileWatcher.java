/*
 * Keeps screenshots from landing in the ScreenCapture path on external storage by putting a
 * one-byte file there. If that path is a directory, it is first moved aside to ScreenCapture.N.
 * checkAndRename must run before restore. restore closes the held stream, deletes the dummy file
 * and moves the recorded directory back.
 */
package jp.selrerex.android.ui.security;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 
 * Galaxy端末のスクリーンキャプチャファイリネーム用ヘルパクラス
 *
 */
public class ScreenCaptureFileWatcher {
	private static final String TAG = "GalaxyExtension.FileWather";
	
	/**
	 * Kept open while the dummy file should stay in place, and closed only by the next
	 * makeDummyFile or by restore.
	 */
	private FileOutputStream dummyFileStream = null;
	private File renameDest;

	public ScreenCaptureFileWatcher() {
		dummyFileStream = null;
		renameDest = null;
	}
	
	private void makeDummyFile(File captureFile) {
		if(dummyFileStream != null) {
			try {
				dummyFileStream.close();
			} catch(Exception e) {
			}
		}

		try {
			dummyFileStream = new FileOutputStream(captureFile);
			// write(0) writes a single zero byte, which makes the dummy file exactly one byte
			// long.
			dummyFileStream.write(0);
		} catch (Exception e1) {
			Log.e(TAG, e1.getMessage(), e1);
		}
	}
	
	private boolean rename(File rootDir) {
		// バックアップファイル名をつくる
		File renameSource = new File(rootDir.getAbsolutePath() + "/ScreenCapture");
		int idx = 0;
		File renameDestTmp = null;
		String baseFileName = rootDir.getAbsolutePath() + "/ScreenCapture.";
		// Picks the lowest free suffix starting at 0. For example, if ScreenCapture.0 and
		// ScreenCapture.1 exist, the directory goes to ScreenCapture.2.
		do {
			renameDestTmp = new File(baseFileName + idx++);
		} while(renameDestTmp.exists());
		
		// リネーム先を記録する
		renameDest = renameDestTmp;
		
		// renameDest is recorded before the rename is tried, so a failed rename must clear it
		// again; checkAndRename does that.
		Log.v(TAG, "try rename " + renameSource.getAbsolutePath() + " to " + renameDestTmp.getAbsolutePath());
		return renameSource.renameTo(renameDestTmp);
	}
	
	public void checkAndRename() {
		File rootDir = Environment.getExternalStorageDirectory();
		File captureFile = new File(rootDir.getAbsolutePath() + "/ScreenCapture");

		boolean notExist = (!captureFile.exists());
		boolean isFile = false;
		// If the path exists as a regular file, isFile stays false and nothing is done, leaving
		// the existing file as it is.
		if(notExist == false) {
			// すでに存在する場合のみ、ディレクトリかどうかを調べる
			isFile = captureFile.isDirectory();
		}
		
		if(notExist) {
			// ファイルが存在しなければダミーファイルを作成
			makeDummyFile(captureFile);
		} else if(isFile) {
			// 存在し、ディレクトリだったらリネームする
			
			// バックアップファイル名をつくる
			if(!rename(rootDir)) {
				// Clearing renameDest stops restore from moving an unrelated path back after the
				// failed rename.
				renameDest = null; // invalidate
				throw new RuntimeException("Faild to rename.");
			}else {
				// リネームの後ダミーファイルをつくる
				makeDummyFile(captureFile);
			}
		}
	}
	
	public void restore() {
		if(dummyFileStream != null) {
			try {
				dummyFileStream.close();
			} catch(Exception e) {
			}
		}

		// ダミーファイルを消す
		File rootDir = Environment.getExternalStorageDirectory();
		File captureFile = new File(rootDir.getAbsolutePath() + "/ScreenCapture");
		// This deletes whatever regular file is at the path, whether or not this instance created
		// it.
		if(captureFile.exists() && captureFile.isFile()) {
			captureFile.delete();
		}
		
		// リネーム
		if(renameDest != null) renameDest.renameTo(captureFile);
	}
}
