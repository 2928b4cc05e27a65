/*
 * Static helpers that pick the chooser handler matching the WebView callback type, and that
 * recursively delete the private "fileupload" directory.
 */
package jp.selrerex.android.ui.view.browser.upload;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.io.File;

public class UploadHelper
{

	public static boolean deleteDir(File dir)
	{
		if (dir.isDirectory())
		{
			String[] children = dir.list();
			// Depth-first: children are deleted before their directory. The first failure returns
			// false and leaves the remaining entries in place.
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
					return false;
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}

	public static File getUploadRootFolder(Context context)
	{
		// getDir creates the directory if it is missing; mode 0 is MODE_PRIVATE.
		return context.getDir("fileupload", 0);
	}

	public static void clearUploadFile(Context context)
	{
		try
		{
			File root = getUploadRootFolder(context);
			// Deletes the root too; the next getUploadRootFolder call creates it again.
			boolean result = deleteDir(root);
			Log.v("", root.getAbsolutePath() + " deleted:" + result);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A Uri[] callback selects the API 21 handler; the overload with a single-Uri callback selects
	 * the legacy one.
	 */
	public static UploadHandler createHandler(int requestCode, String uploadPath, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params)
	{
		return new FileChooserHandler(requestCode, uploadPath, filePathCallback, params);
	}

	public static UploadHandler createHandler(int requestCode, String uploadPath, ValueCallback<Uri> filePathCallback, String acceptType, String captureType)
	{
		return new LegacyFileChooserHandler(requestCode, uploadPath, filePathCallback, acceptType, captureType);
	}

}
