/*
 * Reads pointer data from a MotionEvent through reflection so the code still loads on platform
 * levels where the indexed methods do not exist. The Method handles are looked up once in the
 * static block. Each accessor falls back to a fixed value when its handle is null or the call
 * throws.
 */
package jp.selrerex.android.ui.security;

import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Method;

public class MotionEventWrapper {
	private static String TAG = "MotionEventWrapper";

	private static Method _getX = null;
	private static Method _getY = null;
	private static Method _getPointerCount = null;
	
	// Android 2.0より前は getXとgetY にindex引数がない!
	static {
		// SDK_INT > DONUT means Android 2.0 or later. On older levels all three handles stay null.
		// If any lookup throws, the handles found before the failure stay set and the later ones
		// stay null.
		if (Build.VERSION.SDK_INT>Build.VERSION_CODES.DONUT) {
			try {
				_getX = MotionEvent.class.getMethod("getX", new Class[]{int.class});
				_getY = MotionEvent.class.getMethod("getY", new Class[]{int.class});
                _getPointerCount = MotionEvent.class.getMethod("getPointerCount");
			}
			catch(Throwable th) { 
				Log.e(TAG, "Could not initialize method", th);
			}
		}
	}

	public static int getPointerCount(MotionEvent event) {
		if (_getPointerCount!=null) {
			try {
				// The reflective call returns a boxed Integer, which is unboxed here.
				return (Integer) _getPointerCount.invoke(event);
			}
			catch(Throwable th) {
				Log.e(TAG, "Could not invoke getPointerCount", th);
			}
		}
		// One pointer is the fallback, matching single-touch events on levels without multi-touch
		// support.
		return 1;
	}
	
	/**
	 * Mimics <code>MotionEvent.getX(int index)</code> behavior.
	 * If Android SDK is older that 2.0, then it always returns 0.
	 */
	public static float getX(MotionEvent event, int index) {
		if (_getX!=null) {
			try {
				return (Float) _getX.invoke(event, Integer.valueOf(index));
			}
			catch(Throwable th) { 
				Log.e(TAG, "Could not invoke getX", th);
			}
		}
		
		return 0f;
	}
	
	public static float getY(MotionEvent event, int index) {
		if (_getY!=null) {
			try {
				// As with getX, an index the event does not have makes invoke throw. The error is
				// logged and 0 is returned instead of passing the exception on.
				return (Float) _getY.invoke(event, Integer.valueOf(index));
			}
			catch(Throwable th) { 
				Log.e(TAG, "Could not invoke getY", th);
			}
		}
		
		return 0f;
	}

}
