/*
 * Builds the intent that lets a web page's file input pick a file, and turns the returned result
 * into a URI to upload. getFileChooser normalizes the accept type and stores a fresh camera output
 * URI in captureUri. It then returns a camera intent, a chooser that combines a document picker
 * with camera apps, or a plain document picker. getChooserResultUri later reads that shared
 * captureUri: when the result is the camera photo, it copies the bytes into a temp folder named by
 * groupkey, with a guessed extension, and deletes the original. requestCode ties activity results
 * to this handler, and clearUploadDir removes the temp folder.
 */
package jp.selrerex.android.ui.view.browser.upload;

import jp.selrerex.res.StringRes;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * 「file chooser」の基本クラス
 * intentの作成、選択結果の取得に使用する
 * 
 * 
 */
abstract class FileChooserBase  implements UploadHandler{

	/**
	 * Subfolder of the public Pictures directory where camera shots are written before they are
	 * copied.
	 */
	private static String CAPTUREDIR = "APPCAP";
	/**
	 * 画像扱いされているbyteを画像形式の拡張子とセットにもつ
	 * */
	static Map bytesToExt = new HashMap();

	static {
		bytesToExt.put(new byte[] {}, "png");
		bytesToExt.put(new byte[] {}, "jpg");

	}
	/**
	 * カメラによる撮影後に最終的なファイルパスを保持する
	 * */
	protected Uri captureUri = null;

	/**
	 * このhandlerを識別するためのgroupkey
	 * */
	String groupkey;
	/**
	 * リクエストコード
	 * */
	int requestCode;

	/**
	 * Both values are fixed for the instance; groupkey also names this handler's temp folder.
	 */
	FileChooserBase(int requestCode, String groupkey) {
		this.requestCode = requestCode;
		this.groupkey = groupkey;

	}

	/**
	 * Wraps intent in a system chooser and adds the other intents as extra entries through
	 * EXTRA_INITIAL_INTENTS. For example, a document picker and two camera apps appear in one
	 * list.
	 */
	private Intent getChooserIntent(Intent intent, List intents, String title) {
		Intent chooser = Intent.createChooser(intent, title);

		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) intents.toArray(new Parcelable[] {}));
		return chooser;
	}

	/**
	 * fileget用のインテントを取得する
	 * 
	 * @param type
	 * @return
	 */
	private Intent getDocumentIntent(String type) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(getValidAcceptType(type));
		return intent;

	}

	/**
	 * 画像バイナリスタートの数バイトから拡張子を取得する
	 * 
	 * @param bytes
	 * @return
	 */
	private static String getExtensionFromBytes(byte[] bytes) {

		// Returns the extension of the first signature that prefixes bytes, in HashMap iteration
		// order, or null when none matches.
		Set ks = bytesToExt.keySet();
		String ext = null;
		for (Iterator it = ks.iterator(); it.hasNext();) {
			byte[] base = (byte[]) it.next();
			if (matchStartBytes(bytes, base)) {
				ext = (String) bytesToExt.get(base);
				break;
			}

		}
		return ext;
	}

	/**
	 * 拡張子を取得する
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	private static String getExtensionFromUri(Context context, Uri uri) {
		String path = uri.getPath();
		Log.d("", "getMimetype:url=" + path);

		// Lookup order is the path's extension, then the resolver's MIME type, then the MediaStore
		// MIME_TYPE column. Camera files from createImageUri have no extension, so for them the
		// first step yields nothing and the resolver is consulted.
		String extensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(path);
		Log.d("", "MimeTypeMap.getFileExtensionFromUrl=" + extensionFromUrl);
		String ext = null;
		if (extensionFromUrl != null && extensionFromUrl.length() > 0) {
			ext = extensionFromUrl;
		} else {

			String mimeType = context.getContentResolver().getType(uri);
			Log.d("", "context.getContentResolver().getType=" + mimeType);
			if (mimeType == null || mimeType.length() == 0) {
				// 代替方法を使用する
				mimeType = getMimeTypeFromContentResolver(context, uri);
				Log.d("", "getMimeTypeFromContentResolver=" + mimeType);

			}
			if (mimeType != null && mimeType.length() != 0) {
				String typetoextension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
				Log.d("", "typetoextension=" + typetoextension);
				if (typetoextension != null && typetoextension.length() != 0) {
					ext = typetoextension;
				}

			}
		}
		return ext;
	}


	/**
	 * ファイルのバイトイメージを返す
	 * 
	 * @param inputStream
	 * @param uri
	 * @return
	 */
	private byte[] getFileContent(InputStream inputStream, Uri uri) {

		Log.v("", "getFileContent:" + uri.toString());

		// Reads the whole stream into memory in 1024-byte chunks. Returns null when the stream is
		// null or any read fails, and closes the wrapper, the original stream and the buffer in
		// the finally block.
		byte[] b = new byte[1024];

		byte[] data = null;
		BufferedInputStream bufferedInput = null;
		ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
		if (inputStream != null) {
			try {

				bufferedInput = new BufferedInputStream(inputStream);

				int len = 0;
				// read returns -1 only at end of stream; a zero-length read is skipped and never
				// written.
				while ((len = bufferedInput.read(b)) >= 0) {

					if (len > 0) {
						byteArrayOutput.write(b, 0, len);
					}
				}
				data = byteArrayOutput.toByteArray();

			} catch (Throwable e) {
				data = null;
				e.printStackTrace();
			} finally {

				if (bufferedInput != null) {
					try {
						bufferedInput.close();
					} catch (Throwable e2) {
						e2.printStackTrace();
					}
				}

				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Throwable e2) {
						e2.printStackTrace();
					}
				}
				try {
					byteArrayOutput.close();
				} catch (Throwable e2) {
					e2.printStackTrace();
				}

			}

		}
		return data;

	}

	/**
	 * ContentResolverから代替情報を取得する
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	private static String getMimeTypeFromContentResolver(Context context, Uri uri) {
		// Takes only the first row's MIME_TYPE; the result is null when the cursor is null or
		// empty.
		Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.MIME_TYPE }, null, null, null);
		String type = null;
		if (c != null) {
			while (c.moveToNext()) {
				type = c.getString(0);
				break;
			}
		}
		return type;
	}

	private File getUploadTempDir(Context context) {
		File uploadFolder = UploadHelper.getUploadRootFolder(context);
		// The temp folder is the upload root plus groupkey, so each handler's copies are stored
		// and cleared separately.
		File dir = new File(UploadHelper.getUploadRootFolder(context), groupkey);
		return dir;
	}

	/**
	 * 一時文字diriに保存するための適当な一時ファイル名を返す
	 * 
	 * @param context
	 * @param ext
	 * @return
	 */
	private File getUploadTempFileUri(Context context, String ext) {
		File dir = getUploadTempDir(context);
		dir.mkdirs();

		// The name is built from the current milliseconds, as in FILE_<millis>.png. If ext is
		// null, string concatenation makes the name end in .null.
		File imageFile = new File(dir, "FILE_" + String.valueOf(System.currentTimeMillis()) + "." + ext);
		Log.v("", "getUploadTempFileUri:" + imageFile.getAbsolutePath());

		return imageFile;

	}

	/**
	 * True only when source begins with every byte of start; false for null or empty arrays, or
	 * when start is longer than source. Example: with source {1,2,3}, start {1,2} matches at i=1
	 * and gives true, while start {2} fails at i=0 and gives false.
	 */
	public static boolean matchStartBytes(byte[] source, byte[] start) {
		boolean match = true;

		if (source == null || source.length == 0 || start == null || start.length == 0 || start.length > source.length) {
			match = false;
		} else {

			int max = source.length - start.length + 1;
			int i = 0;
			for (; i < start.length; i++) {

				if (source[i] != start[i]) {
					match = false;
					break;
				} else if (i == (start.length - 1)) {
					match = true;
				}

			}
		}

		return match;

	}



	@Override
	public void clearUploadDir(Context context) {
	    try {
		// Any failure is logged and swallowed, so clearing never throws to the caller.
		File uploadFolder = getUploadTempDir(context);
		UploadHelper.deleteDir(uploadFolder);
		Log.v("", uploadFolder.getAbsolutePath() + " was  deleted.");
	    } catch (Throwable e) {
		e.printStackTrace();
	    }

	}

	/**
	 * カメラで撮影した画像を保存するuriを作成する
	 * 
	 * @return
	 */
	protected Uri createImageUri() {

		// No file is created here; the camera app writes to the returned URI. The name has no
		// extension, as in CAMERA_IMG_<millis>.
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CAPTUREDIR);

		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		File mediaFile = new File(mediaStorageDir + File.separator + "CAMERA_IMG_" + String.valueOf(System.currentTimeMillis()));

		return Uri.fromFile(mediaFile);
	}

	/**
	 * the accept attribute require that a choice should be provided for camera in case of mime type is invalid, '*' or image .
	 * @param accept
	 * @return
	 */
	protected boolean enableCameraIntent(String accept)  {
		return !isValidMime(accept) || (isAny(accept) || isImage(accept));
	}

	/**
	 * capture属性が"*"の場合trueを返す。それ以外はfalse
	 * 
	 * @param capture
	 * @return
	 */
	protected boolean enableCapture(String capture) {

		if (capture == null) {
			return false;

		}
		// Only the exact string * counts, so "camera" or "" gives false.
		return "*".equals(capture);
	}

	/**
	 * カメラによる撮影画像のインテントを取得する
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	protected Intent getCameraIntent(Context context, Uri uri) {
		Log.v("", "getCameraIntents2");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT is added only when some activity resolves the capture action; the intent is
		// returned in both cases.
		ComponentName compoName = intent.resolveActivity(context.getPackageManager());
		if (compoName != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		} else {
			Log.v("", "camera is not supported.");
		}

		return intent;

	}

	/**
	 * カメラ撮影インテントのlist
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	protected List getCameraIntents(Context context, Uri uri) {
		Log.v("", "getCameraIntents");
		List cameraIntents = new ArrayList();

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		final PackageManager packageManager = context.getPackageManager();
		// Makes one explicit intent per installed camera activity, each carrying the output URI.
		// An empty list means no camera app resolves.
		final List listCam = packageManager.queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (Iterator it = listCam.iterator(); it.hasNext();) {
			ResolveInfo res = (ResolveInfo) it.next();
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(cameraIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			cameraIntents.add(intent);
		}

		Log.v("", "cameraIntents.size():" + cameraIntents.size());
		return cameraIntents;

	}

	/**
	 * 選択結果から選択されたurlを取得する
	 * 
	 * @param context
	 * @param result
	 * @return
	 */
	protected Uri getChooserResultUri(Context context, Intent result) {

		Uri resultUri = null;

		// A missing result or missing data is treated as the camera shot, because a capture
		// written to EXTRA_OUTPUT may come back without data.
		Uri fileUri = result == null ? null : result.getData();
		if (fileUri == null) {
			fileUri = captureUri;
		}

		if (fileUri != null) {

			// Only a URI equal to captureUri is copied; picked documents are returned unchanged.
			boolean isCapture = fileUri.equals(captureUri);

			if (isCapture) {
				InputStream is = null;
				FileOutputStream fos = null;

				try {
					is = context.getContentResolver().openInputStream(fileUri);

					byte[] fileContent = getFileContent(is, fileUri);
					if (fileContent == null) {
						Log.v("", "Failed to load content.");
					} else {

						// Extension fallback chain: path and resolver lookups first, then
						// URLConnection content sniffing, then the byte-signature table.
						String ext = getExtensionFromUri(context, fileUri);

						if (ext == null || ext.length() == 0) {

							String mime = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(fileContent));
							Log.d("", "guessedMime:" + mime);
							ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
							Log.d("", "mimetoext:" + ext);
							if (ext == null || ext.length() == 0) {

								ext = getExtensionFromBytes(fileContent);
								Log.v("", "getExtensionFromBytes:" + ext);
							}
						}

						File dstFile = getUploadTempFileUri(context, ext);

						fos = new FileOutputStream(dstFile);
						fos.write(fileContent);
						resultUri = Uri.fromFile(dstFile);

					}
				} catch (Throwable e) {
					e.printStackTrace();
				} finally {
					Log.v("", "getChooserResultUri-finally");

					if (is != null) {
						try {
							is.close();
						} catch (Throwable e2) {

						}
					}

					if (fos != null) {
						try {
							fos.close();
						} catch (Throwable e2) {

						}

					}

					// tempファイルへコピーできた場合、このtempファイルパスのsrcは削除する
					try {

						// The camera original is deleted only after a successful copy. A failed
						// copy keeps the shot, and its own URI is returned below.
						if (isCapture && resultUri != null) {
							Log.v("", "trying to delete original cameraimage.");
							Log.v("", "readUri.getPath():" + fileUri.getPath());
							// Deleting by path works because captureUri was created with
							// Uri.fromFile.
							boolean deletef = new File(fileUri.getPath()).delete();
							Log.v("", "deleteflag=" + deletef);
						}
						else {
							Log.v("", "not copied. the original is kept.");
						}

					} catch (Exception e) {

						e.printStackTrace();
					}
				}

				// 一時ファイルへの保存に失敗した場合は元のuriを返す
				if (resultUri == null) {
					resultUri = fileUri;
				}
			} else {
				resultUri = fileUri;
			}
		}

		return resultUri;
	}

	/**
	 * capture指定かつ画像で、インテントが1つだけの場合にtrueを返す
	 * 
	 * @param accpet
	 * @param capture
	 * @param intents
	 * @return
	 */
	protected boolean isCameraIntentOnly ( String accpet, String capture, List intents) {
		// True when capture is *, accept starts with image/ and exactly one intent exists, for
		// example a single camera app.
		return enableCapture(capture) && isImage(accpet) && intents.size()==1;
	}
	
	/**
	 * ファイルのツール用chooserのインテントを取得する
	 * 
	 * @param context
	 * @param type
	 * @param capture
	 * @return
	 */
	protected Intent getFileChooser(Context context, String type, String capture) {

		Log.v("", "getFileChooser");

		String accept = getValidAcceptType(type);

		// Overwrites captureUri on every call, so a later getChooserResultUri compares against the
		// most recent capture target.
		captureUri = createImageUri();

		List cameraIntents = getCameraIntents(context, captureUri);

		// There are three outcomes. An image accept with capture * gives the first camera intent
		// alone, or a chooser over the camera apps if several exist. Other camera-eligible types
		// get a document picker plus camera choices. Having no camera app, or a video or audio
		// type, gives a plain document picker.
		if (cameraIntents.size() > 0 && enableCameraIntent(accept)) {

			if (isImage(accept) && enableCapture(capture)) {
				Intent cameraIntent = (Intent) cameraIntents.get(0);
				cameraIntents.remove(0);
				if (cameraIntents.size() > 0) {
					return getChooserIntent(cameraIntent, cameraIntents, context.getString(StringRes.WebBrowser_uploadfilechooser_choose_application));
				}

				return cameraIntent;

			} else {
				final Intent mainIntent = getDocumentIntent(accept);
				Log.v("", "add camera intent");
				return getChooserIntent(mainIntent, cameraIntents, context.getString(StringRes.WebBrowser_uploadfilechooser_choose_action));

			}

		} else {
			return getDocumentIntent(accept);
		}

	}

	/**
	 * 有効なaccepttypeを取得する
	 * 
	 * @param type
	 * @return
	 */
	protected String getValidAcceptType(String type) {
		String accept;
		if (type == null || type.length() == 0) {
			// Empty accept mime tag
			accept = "*/*";
		} else {

			if (type.contains("/") == false) {
				// Invalid accept
				accept = "*/*";

			} else {

				if (type.contains(",")) {
					// mimetypていぎ相で「 ,」が含まれているものは除外する
					accept = "*/*";
				} else {
					if (isValidMime(type) == false) {
						// invalid type
						accept = "*/*";
					} else {
						accept = type;
					}

				}
			}
		}

		return accept;
	}
	protected boolean isAny(String accept) {
		if (accept == null || accept.length() == 0) {
			return false;
		}
		return "*/*".equals(accept);
	}

	protected boolean isAudio(String accept) {
		if (accept == null || accept.length() == 0) {
			return false;
		}
		return accept.startsWith("audio/");
	}

	/**
	 * type eq:jpg -> false
	 * 
	 * @param accept
	 * @return
	 */
	protected boolean isImage(String accept) {

		if (accept == null || accept.length() == 0) {
			return false;
		}
		return accept.startsWith("image/");
	}

	@Override
	public boolean isTargetRequest(int oRequestCode) {
		// Compares a result's request code with the code given at construction.
		return requestCode == oRequestCode;

	}

	protected boolean isValidMime(String validmime) {

		return isAny(validmime) || isImage(validmime) || isVideo(validmime) || isAudio(validmime);
	}

	/**
	 * Uses the same null and empty guard as the other kind checks, so an empty string never
	 * matches.
	 */
	protected boolean isVideo(String accept) {

		if (accept == null || accept.length() == 0) {
			return false;
		}
		return accept.startsWith("video/");
	}

}
