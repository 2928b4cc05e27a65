/*
 * Turns a capture-scheme CaptureUri into fixed picture-capture and upload settings, builds the
 * camera Intent, and holds the resized image between steps. parse checks the scheme; the
 * constructor then reads values through CaptureUri getters, fills in defaults and gathers every
 * validation problem into one ResourceException. setResultUri must be called before createIntent,
 * because the intent's output location comes from it. setResizingBitmap stores the resized image
 * either as compressed bytes or in ImageCache. getResizingBitmap and getResizingBitmapBase64 read
 * it back, and close releases both forms.
 */
package jp.selrerex.android.ui.view.browser.custom;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.ui.error.AppException;
import jp.selrerex.android.ui.error.ResourceException;
import jp.selrerex.android.ui.error.BitmapException;
import jp.selrerex.android.ui.util.ImageCache;
import jp.selrerex.android.ui.util.PerformanceTimer;

/**
 * キャプチャプロトコル用オブジェクトを定義する。
 *
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class Capture extends ActivityRequest implements Closeable, Serializable
{
	private static final long serialVersionUID = 5285368782797761526L;

	/**
	 * parse accepts a CaptureUri only when its scheme equals this exactly, as in
	 * capture:picture?format=jpg&send-url=...
	 */
	public static final String Scheme = "capture";

	// region	ハンドリングするUri 定義

	private static final String TargetPicture  = "picture";

	/**
	 * Query keys read by the constructor through CaptureUri; their values arrive as raw, undecoded
	 * strings.
	 */
	private static final String Quality          = "quality";
	private static final String Format           = "format";
	private static final String FormatJpeg       = "jpg";
	private static final String FormatPng		 = "png";
	private static final String Resize           = "resize";
	private static final String MaxSize          = "max-size";
	private static final String MaxWidth         = "max-width";
	private static final String MaxHeight        = "max-height";

	private static final String SendUrl          = "send-url";
	private static final String ContentsParam    = "contents-param";
	private static final String Cookies          = "cookies";
	private static final String Method           = "method";

	private static final String Charset          = "charset";
	private static final String RequestFormat	 = "request-format";
	private static final String RequstFormatMultPart = "multi-part";
	private static final String RequstFormatXML		 = "xml";
	private static final String RequstFormatJSON	 = "json";
	private static final String MethodHttp		 = "post";

	private static final String SucessfulResponse = "sucessful-response";

	private static final String OptionParam       = "option-param";

	private static final String MIME_TYPE_JPEG = "image/jpeg";
	private static final String MIME_TYPE_PNG = "image/png";

	// endregion

	// region ユーザー指定パラメータプロパティ

	private final CaptureTarget target;

	// Image
	private final Bitmap.CompressFormat compressFormat;
	/**
	 * Defaults to 80 when quality is absent or not a number; it is passed to Bitmap.compress as
	 * given.
	 */
	private final int quality;
	private final boolean resize;
	/**
	 * Each is -1 when resize is off, or when its parameter is missing or not numeric.
	 */
	private final int maxSize;
	private final int maxWidth;
	private final int maxHeight;

	// Upload Settings
	private final String sendUrl;
	private final String contentsParam;
	private final String cookies;
	private final String method;
	private final String charset;
	/**
	 * HTTP status that counts as success; defaults to 200 unless the URI gives a number.
	 */
	private final int sucessfulResponse;
	/**
	 * Not read from the URI; the constructor sets it to null.
	 */
	private final Map  optionParam;

	// UnsuportedOptions
	private final RequestFormat requestFormat;

	// endregion

	// region 操作・制御プロパティ

	private String resultUri = null;

	// HeapMemoryEfficiencyFlag (メモリ使用効率は悪いが、アクセス速度が早い)
	private boolean enableCaching = false;

	// ResizeForgeing Bitmap Save Contents
	private byte[] ResizeingContents = null;

	/**
	 * ImageCache key of the stored bitmap. It is set by setResizingBitmap in cached mode or by
	 * setResizeBitmapPath, and close removes that entry.
	 */
	private String resizeBitmapPath;

	// endregion

	// region マップ定義

	private static final Map TargetMap;
	/**
	 * An unknown format string looks up null, which the constructor reports as an unknown format.
	 */
	private static final Map PictureFormatMap;
	/**
	 * Because of the null key, an absent request-format gives MultiPart; any other value,
	 * including "xml" or "json", gives null.
	 */
	private static final Map RequestFormatMap;

	static
	{
		// Only "picture" is mapped, so any other target string looks up null and is rejected
		// below.
		TargetMap = new HashMap();
		TargetMap.put(TargetPicture , CaptureTarget.Picture);

		PictureFormatMap = new HashMap();
		PictureFormatMap.put(FormatJpeg, Bitmap.CompressFormat.JPEG);
		PictureFormatMap.put(FormatPng, Bitmap.CompressFormat.PNG);

		// the String constant RequestFormat hides the enum's simple name here
		RequestFormatMap = new HashMap();
		RequestFormatMap.put(RequstFormatMultPart, jp.selrerex.android.ui.view.browser.custom.RequestFormat.MultiPart);
		RequestFormatMap.put(null, jp.selrerex.android.ui.view.browser.custom.RequestFormat.MultiPart);
	}

	// endregion

	private Capture(CaptureUri captureUri) throws ResourceException
	{
		final long start = PerformanceTimer.start();
		try
		{
			// Initialize
			this.target = (CaptureTarget) TargetMap.get(captureUri.getTarget());
			if(this.target == null) { // 未対応のターゲット
				final String errorMessage = String.format("Unknown target %s.", captureUri);
				PerformanceTimer.warm(errorMessage);
				throw new ResourceException(errorMessage);
			}

			String method = captureUri.getStringParamValue(Method);
			String charset = captureUri.getStringParamValue(Charset);
			// In the cast, RequestFormat names the enum; as the argument, it is the
			// "request-format" key constant.
			RequestFormat requestFormat = (RequestFormat) RequestFormatMap.get(captureUri.getStringParamValue(RequestFormat));
			int sucessfulResponse = captureUri.getNumericParamValue(SucessfulResponse);

			// Defaults when absent: method "post", charset "utf8".
			this.method = (method == null) ? MethodHttp : method;
			this.charset = (charset == null) ? "utf8" : charset;
			this.requestFormat = requestFormat;

			this.sucessfulResponse = (sucessfulResponse != -1) ? sucessfulResponse : 200;
			this.optionParam = null;

			// Upload Parameter
			this.sendUrl = captureUri.getStringParamValue(SendUrl);
			this.contentsParam = captureUri.getStringParamValue(ContentsParam);
			this.cookies = captureUri.getStringParamValue(Cookies);

			// VarticalCheck
			final Map NeedArguments = new HashMap();
			NeedArguments.put(SendUrl, sendUrl);
			NeedArguments.put(ContentsParam, contentsParam);

			final StringBuilder b = new StringBuilder();
			for(final String key : ((Set<String>) NeedArguments.keySet())) {
				if(NeedArguments.get(key) == null) {
					b.append(String.format("%s parameter is specified¥n", key));
				}
			}

			// Only Picture can get past the TargetMap check; the default branch rejects any other
			// enum value.
			switch(target) {
				case Picture : {
					// null when format is absent or has another value such as "gif"; that case is
					// reported below.
					this.compressFormat = (Bitmap.CompressFormat) PictureFormatMap.get(captureUri.getStringParamValue(Format)); // default null
					int quality = captureUri.getNumericParamValue(Quality);
					this.quality = (quality == -1) ? 80 : quality;

					// Resize
					this.resize = captureUri.getBooleanParamValue(Resize);
					// maxSize is read but not validated; only width and height are checked.
					this.maxSize = (this.resize) ? captureUri.getNumericParamValue(MaxSize) : -1;
					this.maxWidth = (this.resize) ? captureUri.getNumericParamValue(MaxWidth) : -1;
					this.maxHeight = (this.resize) ? captureUri.getNumericParamValue(MaxHeight) : -1;

					if(this.compressFormat == null) {
						b.append(String.format("Unknown format. %s¥n", captureUri.getStringParamValue(Format)));
					}

					if(this.resize) {
						// Example: resize=true with only max-size=500 fails, while max-width=800
						// passes and leaves maxHeight at -1.
						if(this.maxWidth == -1 && this.maxHeight == -1) {
							b.append(String.format("Specifies the '%s' or '%s' when resize flag is enabled.¥n", MaxWidth, MaxHeight));
						}
					}

					// All problems collected so far are reported in one ResourceException.
					if(b.length() > 0) {
						throw new ResourceException(b.toString());
					}

					PerformanceTimer.debug(toString());
				}
				break;

				default : {
					final String errorMessage = String.format("Unknown target %s.", captureUri);
					PerformanceTimer.warm(errorMessage);
					throw new ResourceException(errorMessage);
				}
			}
		}
		finally
		{
			PerformanceTimer.end(start);
		}
	}

	/**
	 * The check is a case-sensitive equals, so a scheme of "CAPTURE" is rejected before any
	 * parameter is read.
	 */
	public static Capture parse(CaptureUri captureUri) throws ResourceException
	{
		// Validate Check.
		if (! Scheme.equals(captureUri.getScheme()))
			throw new ResourceException("uri is not equals scheme.");
		return new Capture(captureUri);
	}


	/**
	 * リソース解放のインターフェースを実装する。
	 * この場合、resizingContentsを解放後 forgeing bitmapを解放する。
	 *
	 */
	@Override
	public void close() {
		// Drops the byte copy, asks for a collection, then removes whatever cache entry
		// resizeBitmapPath names.
		final long start = PerformanceTimer.start();
		try {
			this.ResizeingContents = null; // 自分に関する参照は破棄
			System.gc();
			ImageCache.getInstance().removeImage(resizeBitmapPath);
		} finally {
			PerformanceTimer.end(start);
		}
	}

	@Override
	public Intent createIntent() {
		final long start = PerformanceTimer.start();
		Intent intent = null;
		// Instances built by parse always have the Picture target; an Audio target would leave the
		// returned intent null.
		switch(this.target) {
			case Picture: {
				intent = new Intent();
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera app write the full image to the Uri set earlier
				// through setResultUri.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getResultUri());
			}
			break;

			case Video:
				intent = new Intent();
				intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, getResultUri());
				break;

			case Audio:
				break;
		}
		PerformanceTimer.end(start);
		return intent;
	}


	/**
	 * Unsupported
	 */
	@Override
	public void doActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	// region Getter / Setter

	public String getCharset() {
		return charset;
	}

	public Bitmap.CompressFormat getCompressFormat() {
		return compressFormat;
	}

	public String getContentsParam() {
		return contentsParam;
	}

	public String getCookies() {
		return cookies;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public String getMethod() {
		return method;
	}

	public Map getOptionParam() {
		return optionParam;
	}

	/**
	 * CaptureTargetとCompressFormatを元にファイルのMimeTypeを取得します。
	 */
	public String getOutputFileMimeType(){
		// 現在はPictureの時しか動作しない。
		switch(target){
		case Picture:
			// compressFormat is non-null here, because the constructor rejects Picture requests
			// without a known format. Any other format maps to the JPEG type, and non-picture
			// targets return null.
			switch(compressFormat){
			case JPEG:
				return MIME_TYPE_JPEG;
			case PNG:
				return MIME_TYPE_PNG;
			default:
				return MIME_TYPE_JPEG;
			}
		case Audio:
			break;
		case Video:
			break;
		default:
			break;
		}
		return null;
	}

	/**
	 * Returns the send-url value, the same as getSendUrl.
	 */
	public String getPreviewCanvas() {
		return sendUrl;
	}

	public int getQuality() {
		return quality;
	}

	/**
	 * Returns the contents-param value, the same as getContentsParam.
	 */
	public String getReciveParamName() {
		return contentsParam;
	}

	public RequestFormat getRequestFormat() {
		return requestFormat;
	}

	public String getResizeBitmapPath() {
		return resizeBitmapPath;
	}

	/**
	 * In byte mode, each call decodes a new Bitmap from the stored bytes. In cached mode, it
	 * returns the object held in ImageCache under resizeBitmapPath.
	 */
	public Bitmap getResizingBitmap() throws BitmapException {
		final long start = PerformanceTimer.start();
		try {
			// Validation
			if (target != CaptureTarget.Picture) throw new RuntimeException("Targets.Picture Only compatible with getResizingBitmap function");
			Bitmap resizingBitmap = null;
			if(!enableCaching) {
				// The bytes are null before setResizingBitmap has run and after close.
				if(ResizeingContents == null) {
					throw new BitmapException("Bitmap disappeared because the resource is insufficient");
				}
				resizingBitmap = BitmapFactory.decodeByteArray(ResizeingContents, 0, ResizeingContents.length);
			} else {
				resizingBitmap = ImageCache.getInstance().getImage(resizeBitmapPath);
			}
			if(resizingBitmap == null) {
				throw new BitmapException("Bitmap disappeared because the resource is insufficient");
			}

			PerformanceTimer.debug("Height:%d Width:%d", resizingBitmap.getHeight(), resizingBitmap.getWidth());
			return resizingBitmap;
		} finally {
			PerformanceTimer.end(start);
		}
	}

	/**
	 * スケール済みビットマップを自身の設定値で圧縮し、Base64化してユニコード変換します。
	 *
	 */
	public String getResizingBitmapBase64() throws AppException, BitmapException {
		final long start = PerformanceTimer.start();
		if (target != CaptureTarget.Picture) throw new RuntimeException("Targets.Picture Only compatible with getResizingBitmapBase64 function");
		// Any BitmapException from here propagates unwrapped; only failures while compressing or
		// encoding are wrapped in AppException.
		final Bitmap resizingBitmap = getResizingBitmap();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// Re-encodes at the quality setting. PNG ignores the
			// quality value.
			resizingBitmap.compress(compressFormat, quality, out);
			// The image was already compressed once when stored, so JPEG data is encoded a second
			// time here. Base64.DEFAULT also inserts line breaks in the output.
			return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
		} catch (Throwable t) {
			PerformanceTimer.warm(t);
			throw new AppException(t);
		} finally {
			try {
				out.close();
			} catch (final IOException e) {
				PerformanceTimer.warm(e);
			}
			PerformanceTimer.end(start);
		}
	}

	public Uri getResultUri() {
		// resultUri is set only through setResultUri, so createIntent needs that call first.
		return Uri.parse(this.resultUri);
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public int getSucessfulResponse() {
		return sucessfulResponse;
	}

	public CaptureTarget getTarget() {
		return target;
	}

	public boolean isResize() {
		return resize;
	}

	public void setResizeBitmapPath(String resizeBitmapPath) {
		this.resizeBitmapPath = resizeBitmapPath;
	}

	/**
	 * In byte mode, the passed bitmap is compressed with this request's format and quality and
	 * then recycled, so the caller must not draw it afterwards. An OutOfMemoryError becomes
	 * BitmapException("OutOfMemoryError"). In cached mode, the bitmap object itself is kept in
	 * ImageCache under path.
	 */
	public void setResizingBitmap(String path, Bitmap resizingBitmap) throws BitmapException {
		final long start = PerformanceTimer.start();
		try {
			if (target != CaptureTarget.Picture) throw new RuntimeException("Targets.Picture Only compatible with setResizingBitmap function");
			if(!enableCaching) {
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					// Asks for a collection before compressing, to free memory for the output
					// buffer.
					System.gc();
					resizingBitmap.compress(this.compressFormat, this.quality, out);
					this.ResizeingContents = out.toByteArray();
					resizingBitmap.recycle();
					if(this.ResizeingContents == null) {
						PerformanceTimer.debug("resizeing is null !!!");
						throw new BitmapException("bitmap create");
					}
				} catch (final OutOfMemoryError ex) {
					PerformanceTimer.warm(ex);
					throw new BitmapException("OutOfMemoryError");
				} catch (BitmapException ex) {
					PerformanceTimer.warm(ex);
					throw ex;
				} finally { // lost Contents object
					try {
						out.close();
					} catch (final IOException e) {
						PerformanceTimer.warm(e);
					}
					System.gc(); // いいのか？
				}
			} else {
				// The path is recorded so that getResizingBitmap and close can find this cache
				// entry.
				resizeBitmapPath = path;
				ImageCache.getInstance().putImage(path, resizingBitmap);
			}
		} finally {
			PerformanceTimer.end(start);
		}
	}

	public void setResultUri(String resultUri) {
		this.resultUri = resultUri;
	}

	public void setResultUri(Uri resultUri) {
		// Stored as a string and parsed again by getResultUri.
		this.resultUri = resultUri.toString();
	}

	// endregion

	// region toString

	@Override
	public String toString() {
		// Logged by the constructor once validation passes; quality is not included.
		return "Capture [resultUri=" + resultUri + ", target=" + target
				+ ", compressFormat=" + compressFormat + ", resize=" + resize
				+ ", maxSize=" + maxSize + ", maxWidth=" + maxWidth
				+ ", maxHeight=" + maxHeight + ", sendUrl=" + sendUrl
				+ ", contentsParam=" + contentsParam + ", cookies=" + cookies
				+ ", method=" + method + ", charset=" + charset
				+ ", sucessfulResponse=" + sucessfulResponse + ", optionParam="
				+ optionParam + ", requestFormat=" + requestFormat
				+ ", resizeBitmapPath=" + resizeBitmapPath + "]";
	}

	// endregion
}
