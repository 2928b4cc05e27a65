/*
 * Holds one Bitmap, which is created from encoded image bytes or as an empty ARGB_8888 area.
 * GetDrawTarget hands out CanvasDrawer objects that paint into that bitmap, and Release recycles
 * it. CreateSurfaceFileOnMemory downsamples and then fits the image to the given bounds through
 * getFitScale, but only when the heap limit is under 30 MB and the image has more than 1,048,576
 * pixels. In every other case it decodes at full size and converts to RGB_565. GetWidth and
 * GetHeight read m_Bmp, so they cannot be called after Release has set it to null.
 */
package jp.co.selnorex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import jp.selrerex.android.ui.util.SystemMemoryUtil;

public class BitmapSurface {
	//
	// サーフェイスクラス
	//

	private Bitmap m_Bmp;

	/**
	 * The surface takes the bitmap as given, and Release will recycle it.
	 */
	public BitmapSurface(Bitmap Bmp) {
		m_Bmp = Bmp;
	}

	// サーフェイスをメモリ上に展開された画像ファイルから作成する
	public static BitmapSurface CreateSurfaceFileOnMemory(byte[] Data, int maxWidth, int maxHeight) {
    	Bitmap bitmap = null;
		final int MAX_PIXEL = 1048576; // 1Mピクセル

    	String CLASSNAME = "SystemMemoryUtil";
		BitmapSurface bitmapsurface = null;

    	// システムで使えるヒープが30MB未満で、画像サイズが大きすぎたら縮小する
    	boolean isLow = false;

    	BitmapFactory.Options opts = new BitmapFactory.Options();
    	// The bounds-only decode runs only under this heap limit, so on larger heaps isLow stays
    	// false whatever the image size.
    	if (SystemMemoryUtil.getJavaHeapMax() < 30*1024*1024) {
    		opts.inJustDecodeBounds = true;
    		BitmapFactory.decodeByteArray(Data, 0, Data.length, opts );
    		if (opts.outWidth * opts.outHeight > MAX_PIXEL) {
    			isLow = true;
    		}
    	}

    	if (isLow) {
	    	// 幅と高さが読み取られるだけ
	    	opts.inJustDecodeBounds = true;
	    	BitmapFactory.decodeByteArray(Data, 0, Data.length, opts );
	    	int scale = 1;
	    	if (opts.outWidth * opts.outHeight > MAX_PIXEL) {
	    		double nowPixel = opts.outWidth * opts.outHeight;
	    		double vol = nowPixel / (double)MAX_PIXEL;
	    		// Example: 4000x3000 is 12,000,000 pixels, vol is about 11.44, and its square root
	    		// plus 1 truncates to 4, which gives roughly 1000x750, under MAX_PIXEL.
	    		scale = (int)(Math.sqrt(vol) + 1);
	    	}
	    	opts.inJustDecodeBounds = false;
	    	opts.inPurgeable = true;
	    	opts.inSampleSize = scale;
	    	bitmap = BitmapFactory.decodeByteArray( Data, 0, Data.length, opts );
	    	if (bitmap != null) {
				final int bmWidth = bitmap.getWidth();
				final int bmHeight = bitmap.getHeight();
				// A non-positive maximum falls back to the decoded size. With both maximums
				// falling back, getFitScale returns 1.0; for 1000x750 the width ratio is 1.0 and
				// 750 fits.
				float scl = getFitScale(maxWidth > 0 ? maxWidth : bmWidth, maxHeight > 0 ? maxHeight : bmHeight, bmWidth, bmHeight);
				Matrix matrix = new Matrix();
				matrix.postScale(scl, scl);
				Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bmWidth, bmHeight, matrix, true);
				bitmapsurface = new BitmapSurface(bitmap2);
	    	}
    	} else {
	    	// 幅と高さが読み取られるだけ
	    	opts.inJustDecodeBounds = true;
	    	BitmapFactory.decodeByteArray( Data, 0, Data.length, opts );
	    	final int PIXEL = opts.outWidth * opts.outHeight;
            final int BITS  = 2; // RGB_565 の時
            // The size assumes 2 bytes per pixel for RGB_565 and is used only for the log lines.
            final long pxSize = PIXEL * BITS;
            Log.i(CLASSNAME, "bitmap.Width  : " + opts.outWidth);
            Log.i(CLASSNAME, "bitmap.Height : " + opts.outHeight);
            Log.i(CLASSNAME, "pxSize        : " + SystemMemoryUtil.toSizeStringAutoUnit2(pxSize));
    		final boolean isAlpha = false;
            // isAlpha is fixed at false, so this branch always produces RGB_565.
            Bitmap.Config config = isAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    		Log.i(CLASSNAME, "isAlpha       : " + isAlpha);
	    	// 実際の読み取り
	    	opts = new BitmapFactory.Options();
	    	opts.inPurgeable = true;
	    	// Data that does not decode returns null on this branch, as on the low-memory
	    	// branch.
	    	Bitmap bitmap1 = BitmapFactory.decodeByteArray( Data, 0, Data.length, opts );
	    	if (bitmap1 != null) {
	    		Bitmap bitmap2 = Bitmap.createBitmap(bitmap1);
	    		// maxWidth and maxHeight play no part on this branch; the copy converts the format
	    		// and is immutable.
	    		Bitmap bitmap3 = bitmap2.copy(config, false); // 変換
	    		bitmapsurface = new BitmapSurface(bitmap3);
	    	}
    	}
    	
    	// The result is null when the bytes do not decode, on either branch.
    	return bitmapsurface;
	}

	// 描画画像を対象領域に収めるための拡大率を返す
	public static float getFitScale(int targetWidth, int targetHeight, int drawImageWidth, int drawImageHeight) {
		float widthIncrease = 0f;
		float heightIncrease = 0f;
		float scale = 0f;

		// Example: target 480x800, image 600x1000 gives a height ratio of 0.8, and 0.8*600 = 480
		// fits, so the result is 0.8. A 1000x600 image instead takes the width ratio, 0.48.
		if (targetWidth < targetHeight) {
			if (drawImageWidth < drawImageHeight) {
				heightIncrease = (float)targetHeight / (float)drawImageHeight;
				if (heightIncrease * drawImageWidth <= targetWidth) {
					scale = heightIncrease;
				} else {
					widthIncrease = (float)targetWidth / (float)drawImageWidth;
					scale = widthIncrease;
				}
			} else {
				widthIncrease = (float)targetWidth / (float)drawImageWidth;
				scale = widthIncrease;
			}
		} else {
			// A square target or image also lands in these else branches.
			if (drawImageWidth < drawImageHeight) {
				heightIncrease = (float)targetHeight / (float)drawImageHeight;
				scale = heightIncrease;
			} else {
				widthIncrease = (float)targetWidth / (float)drawImageWidth;
				if (widthIncrease * drawImageHeight <= targetHeight) {
					scale = widthIncrease;
				} else {
					heightIncrease = (float)targetHeight / (float)drawImageHeight;
					scale = heightIncrease;
				}
			}
		}
		return scale;
	}


	// 指定サイズのサーフェイスをメモリ上に生成する
	public static BitmapSurface CreateSurfaceArea(int width, int height) {
		return new BitmapSurface(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)); // αあり32bit
	}

	// サーフェイスのリソースを解放する
	public void	Release() {
		if (m_Bmp != null) {
			// Drawers from GetDrawTarget still point at this bitmap and must not draw after this
			// call.
			m_Bmp.recycle();
		}
		m_Bmp = null;
	}

	// サーフェイスに描画するための描画ターゲットを返す
	public CanvasDrawer GetDrawTarget() {
		// Each call builds a new Canvas over the same bitmap, so every drawer writes into this
		// surface's pixels.
		Canvas canvas = new Canvas();
		canvas.setBitmap(m_Bmp);
		return new CanvasDrawer(canvas);
	}

	// サーフェイスの幅を返す
	public int  GetWidth() {
		return m_Bmp.getWidth();
	}

	// サーフェイスの高さを返す
	public int  GetHeight() {
		return m_Bmp.getHeight();	}
	public Bitmap GetSurfaceData() {
		// This is the live bitmap that drawers paint into and that Release recycles.
		return m_Bmp;
	}
}
