/*
 * Keeps decoded bitmaps in memory in a process-wide singleton, keyed by file path. getImage
 * decodes a file the first time it is asked for and stores the result. putImage and removeImage
 * delete the file at that path as well as changing the map. Only getInstance is synchronized, and
 * every method reports its timing through PerformanceTimer.
 */
package jp.selrerex.android.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {

	/**
	 * The map has no size limit; entries stay until removeImage or until putImage replaces them. A
	 * failed decode stores null, so the next getImage for that path decodes again.
	 */
	Map store = new HashMap();
	private Object finalizerGuardian;
	private static ImageCache instance = null;
	
	private ImageCache () {
		super();
		this.finalizerGuardian = new ImageCacheFinalizer(this);
	}

	public static synchronized ImageCache getInstance() {
		long startTime = PerformanceTimer.start();
		if (instance == null) {
			instance = new ImageCache();
		}
		PerformanceTimer.end(startTime);
		return instance;
	}

	public Bitmap getImage(String filepath) {
		
		long startTime = PerformanceTimer.start();

		Bitmap bitmap = (Bitmap) this.store.get(filepath);
		BitmapFactory.Options options  = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		
		if (bitmap == null) {
			try {
				bitmap = BitmapFactory.decodeFile(filepath, options);
				this.store.put(filepath, bitmap);
				
			} catch (OutOfMemoryError e) {
				PerformanceTimer.warm(e);
				System.gc();
				bitmap = BitmapFactory.decodeFile(filepath, options);
				this.store.put(filepath, bitmap);
			}
		}
		PerformanceTimer.end(startTime);
		return bitmap;
	}

	/**
	 * If an entry already exists for the path, the file on disk is deleted and the new bitmap is
	 * held in memory only. It returns the previous bitmap, or null when there was none or when an
	 * error was logged and swallowed.
	 */
	public Bitmap putImage(String filepath, Bitmap bitmap) {
		
		long startTime = PerformanceTimer.start();
		Bitmap result = null;
		try {
			Bitmap old = (Bitmap) this.store.get(filepath);
			if (old != null) {
				try {
					File file = new File(filepath);
					if(file.exists()){
						file.delete();
					}
				} catch (Throwable t) {
					PerformanceTimer.warm(t);
				}
			}

			result = (Bitmap) this.store.put(filepath, bitmap);
		} catch (Throwable t) {
			PerformanceTimer.warm(t);
		}
		PerformanceTimer.end(startTime);

		return result;
	}

	public void removeImage(String filepath) {
		
		long startTime = PerformanceTimer.start();
		try {
			// The map entry is dropped before the file is deleted, so the entry is gone even if
			// the file delete fails.
			this.store.remove(filepath);
			File file = new File(filepath);
			if(file.exists()){
				file.delete();
			}
	
		} catch (Throwable t) {
			PerformanceTimer.warm(t);
		} finally {
			PerformanceTimer.end(startTime);
		}
	}

}
