/*
 * Wraps an SVG viewport and parser around an offscreen ARGB_8888 bitmap. The constructor allocates
 * the bitmap and the viewport at the given size, SetSvgtData parses a stream into elements handed
 * to the viewport, and DrawSvgImage renders them into the bitmap that GetBitmap returns. The
 * methods that change the bitmap or viewport synchronize on RenderLock.Lock, so they do not
 * interleave with other holders of that lock. destroy disposes of the elements and recycles the
 * bitmap, after which DrawSvgImage returns without drawing.
 */
package jp.selrerex.android.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.a.a.svg.FixedMath;
import jp.co.a.a.svg.FixedPoint;
import jp.co.a.a.svg.RenderLock;
import jp.co.a.a.svg.SvgElement;
import jp.co.a.a.svg.SvgViewport;
import jp.co.selnorex.BitmapSurface;
import jp.co.io.SvgParser;
import org.xmlpull.v1.XmlPullParserException;

public class SvgtViewer {

	private static final Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
	SvgViewport m_ViewCtrl = null;
	SvgParser m_Viewer = null;
	// 描画するビットマップ
	Bitmap m_Offscreen;
	ArrayList m_ElementList;
	int mRestoreHeight, mRestoreWidth;

	public SvgtViewer(int inWidth, int inHeight) {

		// SetScreenSize runs first so that m_Offscreen exists before the viewport is built with
		// the same width and height.
		SetScreenSize(inWidth, inHeight);

		// 画面サイズを設定
		m_ViewCtrl = new SvgViewport(0, 0, inWidth, inHeight, 0xFFFFFF);
		// パーサを生成
		m_Viewer = new SvgParser();
	}

	public void DrawBlankDocument() {
		Canvas c = new Canvas();
		
		// Leaves a 20-pixel margin on every side of the viewport size: on a 480×800 screen, the
		// white rectangle spans 20,20 to 460,780.
		int w = GetViewCtrl().GetScreenWidth() - 40;
		int h = GetViewCtrl().GetScreenHeight() - 40;
		
		Rect r = new Rect();
		r.set(20, 20, w + 20, h + 20);
		
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);

		synchronized (RenderLock.Lock) {
			// Bitmapを設定して、描画
			c.setBitmap(m_Offscreen);
			
			// 描画情報をクリア
			c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			c.drawRect(r, p);
		}
	}
	
	public void DrawSvgImage() {

		synchronized (RenderLock.Lock) {
			// 描画バッファがNULLならここまで
			if (m_Offscreen == null)
				return;
			// A fresh surface wraps the current bitmap on each call, so a bitmap replaced by
			// SetScreenSize is picked up.
			m_ViewCtrl.drawElements(new BitmapSurface(m_Offscreen));
		}
	}

	/**
	 * 内部デコードに使うビットマップを取得する
	 * 
	 * @return 描画先のビットマップ
	 */
	public android.graphics.Bitmap GetBitmap() {
		synchronized (RenderLock.Lock) {
			return m_Offscreen;
		}
	}

	public float GetScaleRate() {
		// The viewport's fixed-point rate is converted to float with FixedMath.toFloat.
		return FixedMath.toFloat(m_ViewCtrl.getWRate());
	}

	public SvgViewport GetViewCtrl() {
		return m_ViewCtrl;
	}

	public Rect GetViewRect() {
		return m_ViewCtrl.getViewRect();
	}

	public void SetPos(int amount) {
		synchronized (RenderLock.Lock) {
			m_ViewCtrl.scroll(amount);
		}
	}

	public void SetPos(int x, int y) {
		synchronized (RenderLock.Lock) {
			m_ViewCtrl.SetViewPos(x, y);
		}
	}

	// 画面の大きさを設定(背景描画用のBitmapを生成)
	public void SetScreenSize(int inWidth, int inHeight) {
		synchronized (RenderLock.Lock) {
			// 既にBitmapがあるなら開放
			if (m_Offscreen != null)
				m_Offscreen.recycle();
			// The old bitmap is recycled before the new one is created, so a reference obtained
			// earlier from GetBitmap must not be drawn afterwards.
			System.gc();
			// Bitmapを作成する
			m_Offscreen = Bitmap.createBitmap(inWidth, inHeight, mBitmapConfig);
			// Canvasを作って、Bitmapをクリアする
			Canvas c = new Canvas();
			c.setBitmap(m_Offscreen);
			// CLEAR mode makes every pixel fully transparent instead of filling it with a colour.
			c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		}
	}

	// データをセットして描画領域を整える
	public void SetSvgtData(InputStream inSvg) {
		synchronized (RenderLock.Lock) {
			// 以前のデータを破棄
			if (m_ElementList != null) {
				m_ElementList.clear();
			}
			m_ElementList = null;
			System.gc();

			try {
				m_ElementList = m_Viewer.parseSVG(m_ViewCtrl, inSvg);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			m_ViewCtrl.setSVGTElements(m_ElementList);
			// 全体表示
			m_ViewCtrl.fullScreen();

			System.gc();
		}

	}

	public void SetViewRect(Rect inRect) {
		synchronized (RenderLock.Lock) {
			// 描画領域を設定
			m_ViewCtrl.setView(inRect.left, inRect.top, inRect.right, inRect.bottom);
		}

	}

	public void SetZoom(float inAdd) {
		synchronized (RenderLock.Lock) {
			// The float reaches fixed point through its decimal string, so 1.5f becomes "1.5"
			// before FixedPoint.toFP; the same value is used for both axes.
			int scl = FixedPoint.toFP(String.valueOf(inAdd));
			m_ViewCtrl.zoom(scl, scl);
		}
	}

	public void UpdateBuffer() {
		synchronized (RenderLock.Lock) {
		}
	}
	
	public void destroy() {
		synchronized (RenderLock.Lock) {
			// 解放
			if (m_ViewCtrl != null) {
				// Elements are disposed of before the bitmap is recycled, both under the lock; the
				// viewport object itself is kept.
				m_ViewCtrl.disposeSVGTElements();
			}
			if (m_Offscreen != null)
				m_Offscreen.recycle();
			m_Offscreen = null;
		}
	}

	public int getScrXIncrement() {
		return m_ViewCtrl.getScrXIncrement();
	}
	
	public int getScrYIncrement() {
		return m_ViewCtrl.getScrYIncrement();
	}

	public void viewDidAppear() {
	}
	
	public void viewDidDisappear() {
		if (m_ElementList == null) {
			return;
		}
		for (Object o : m_ElementList) {
			SvgElement elem = (SvgElement) o;
			// NULL要素以降は通知しない
			if (elem == null) {
				return;
			}
			elem.viewDidDisappear();
		}
	}

	public boolean isLoad() {
		// True after any SetSvgtData whose parse returned a list, even after destroy, which does
		// not reset m_ElementList.
		return m_ElementList != null;
		
	}
}
