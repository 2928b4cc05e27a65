/*
 * Draws shapes, bitmaps and text onto one Canvas, which BitmapSurface.GetDrawTarget supplies over
 * its bitmap. Most drawing methods first call IsDraw, which stays true until Release drops the
 * canvas; ClearBuffer and DrawSurfaceMatrix skip that check. Every call builds its own Paint, so
 * no stroke or color setting carries from one call to the next. Colors are packed ARGB ints, as
 * made by GetColorARGB and GetColorRGB.
 */
package jp.co.selnorex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import jp.co.viewer.core.graphics.GraphicsFont;

public class CanvasDrawer {

	/**
	 * Opaque ARGB colors with the alpha byte at 0xFF.
	 */
	public static final int WHITE = 0xFFFFFFFF;
	public static final int	SILVER = 0xFFC0C0C0;
	public static final int	RED = 0xFFFF0000;

	private Canvas m_Canvas;

	/**
	 * Package-private, so drawers come only from this package, such as
	 * BitmapSurface.GetDrawTarget.
	 */
	CanvasDrawer(Canvas	CiFaceCanvas)
	{
		m_Canvas = CiFaceCanvas;
	}

	// 特定の色で画面全体を塗りつぶす
	public void	DrawFillColor(int color) {
		if (IsDraw()) {
			//全画面クリア
			m_Canvas.drawColor(color);
		}
	}

	// 画面全体を透明色でクリアする
	public void	ClearBuffer() {
		//全画面クリア
		m_Canvas.drawColor(0, PorterDuff.Mode.CLEAR);
	}

	// ピクセルを描画する
	public void DrawPixel(int x, int y, int color) {
		if (IsDraw()) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(color);
			m_Canvas.drawPoint(x, y, paint);
		}
	}

	// 線を描画する
	public void	DrawLine(int x0, int y0, int x1, int y1, int color) {
		if (IsDraw()) {

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Style.STROKE);
			paint.setColor(color);
			// The half-pixel offset puts a one-pixel stroke on pixel centres rather than on the
			// edges between pixels.
			m_Canvas.drawLine(x0 + 0.5f, y0 + 0.5f, x1 + 0.5f, y1 + 0.5f, paint);
		}
	}

	//ルートルーティング用の線を描画する
	public void DrawPathLine(float x0, float y0, float x1, float y1, float strokeWidth, int color) {
		if (IsDraw()) {
			final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(color);
			m_Canvas.drawLine(x0, y0, x1, y1, paint);
		}
	}

	// 矩形を描画する
	public void	DrawRect(int x, int y, int Width, int Height, int color) {
		// 幅か高さが入っていなかったら処理をしない
		if(!IsDraw() || Width<=0 || Height<=0) return;
		{
			Rect rectangle = new Rect();
			// Right and bottom are x + Width and y + Height, so a 10x5 rectangle at 0,0 spans
			// 0..10 by 0..5.
			rectangle.set(x, y, x + Width, y + Height);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Style.STROKE);
			paint.setColor(color);
			m_Canvas.drawRect(rectangle, paint);
		}
	}

	// 多角形を塗りつぶす
	public void DrawFillPolygon(float[] x, float[] y, int num, int color) {
		if (IsDraw()) {
			Paint fillpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillpaint.setColor(color);
			fillpaint.setStyle(Style.FILL);

			// The caller's arrays are used as they are, and they must hold at least num points.
			float DXptX[] = x;
			float DXptY[] = y;
			int   DXptNum = 0;

			if (DXptX[0] == DXptX[num - 1] && DXptY[0] == DXptY[num - 1]) {
				int upFlg = num - 1;
			}

			// Any exception while the path is built or drawn, such as an index beyond the arrays,
			// is caught, and the polygon is not drawn.
			try {
			    // 初期化
			    Path fillpath = new Path();

			    // DXptNum is 0, so the loop runs over exactly num points: it moves to the first
			    // and draws lines to each of the rest.
			    for ( int j = 0; j < DXptNum + num; j++ ) {
			    	if (j==0) fillpath.moveTo( DXptX[j], DXptY[j] );
			    	else      fillpath.lineTo( DXptX[j], DXptY[j] );
			    }
			    fillpath.close();

				fillpaint.setStyle(Style.FILL_AND_STROKE);
				//現在のstrokeWidthを一時的に0.5fに設定して描画し、元に戻す
				float strokeWidth = fillpaint.getStrokeWidth();
				// A 0.5 stroke around the fill makes the shape reach a quarter pixel past its
				// edges.
				fillpaint.setStrokeWidth(0.5f);
				m_Canvas.drawPath(fillpath, fillpaint);
				fillpaint.setStrokeWidth(strokeWidth);
			} catch (Exception e) {
			}
		}
	}

	// サーフェイスの一部をレンダリングする
	public void	DrawSurface(BitmapSurface SrcSurface, int DstLeft, int DstTop, int DstWidth, int DstHeight,
			int SrcLeft, int SrcTop, int SrcWidth, int SrcHeight) {
		// サイズが入っていなかったら処理をしない
		if(!IsDraw() || SrcWidth<=0 || SrcHeight<=0 || DstWidth<=0 || DstHeight<=0) return;

		Rect Src = new Rect(); Rect Dst = new Rect();
		final Bitmap work = SrcSurface.GetSurfaceData();

		Dst.set(DstLeft, DstTop, DstLeft + DstWidth, DstTop + DstHeight);
		Src.set(SrcLeft, SrcTop, SrcLeft + SrcWidth, SrcTop + SrcHeight);
		// The Src region is stretched into Dst. Example: Src 100x50 drawn into Dst 200x100 doubles
		// it.
		m_Canvas.drawBitmap(work, Src, Dst, null);
	}

	// 行列（4096を1.0とする固定小数点）で変換してサーフェイスをレンダリングする
	public void	DrawSurfaceMatrix(BitmapSurface SrcSurface, final int[] matrix) {
		Matrix m = new Matrix();
		float[] values = new float[9];
		m.getValues(values);
		// Unset entries keep the identity values that getValues returned. Example: 8192 becomes
		// 2.0, and a translation of 40960 becomes 10 pixels.
		for (int i = 0; i < matrix.length; i++) {
			values[i] = matrix[i] / 4096f;
		}		
		m.setValues(values);
		final Bitmap work = SrcSurface.GetSurfaceData();
		m_Canvas.drawBitmap(work, m, null);
	}

	// フォントを描画する
	public void	DrawText(GraphicsFont controller, String string, float posX, float posY, int color) {
		if (IsDraw() && string != null && !string.equals("")) {

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Style.FILL);
			// The typeface comes from a static field shared by all fonts; the controller gives
			// only the size and the ascent.
			paint.setTypeface(GraphicsFont.m_Typeface);
			paint.setTextSize(controller.GetFontSize());
			paint.setColor(color);

			// Canvas.drawText places text on a baseline y, so the font's ascent is added to posY.
			m_Canvas.drawText(string, posX, posY + controller.GetAscent(), paint);
		}
	}

	public static final int GetColorARGB(int a, int r, int g, int b) {
		// Example: GetColorARGB(128, 255, 0, 0) gives 0x80FF0000. Masking keeps only the low 8
		// bits of each value, so 256 becomes 0.
		int _a = (a & 0xFF) << 24;
		int _r = (r & 0xFF) << 16;
		int _g = (g & 0xFF) << 8;
		int _b = b & 0xFF;
		return _a | _r | _g | _b;
	}

	public static final int GetColorRGB(int r, int g, int b) {
		int _a = (0xFF) << 24;
		int _r = (r & 0xFF) << 16;
		int _g = (g & 0xFF) << 8;
		int _b = b & 0xFF;
		return _a | _r | _g | _b;
	}

	// 描画が可能な状態か調べる
	public boolean	IsDraw() {
		return (m_Canvas!=null) ? true : false;
	}

	// リソースを解放する
	public void	Release() {
		// Only the reference is dropped here; the bitmap under the canvas stays with its
		// BitmapSurface.
		m_Canvas = null;
	}
}
