/*
 * Draws a TextElement's text with that element's curFont_Merge and color, and appends to the
 * element's own text buffer, so both objects share one text.
 */
package jp.co.a.a.svg;

import jp.co.selnorex.BitmapSurface;
import jp.co.selnorex.CanvasDrawer;

public class TextDrawer {

	public TextDrawer(TextElement te) {
		ref = te;
		m_fTextLength = 0.0F;
	}

	final void drawString(CanvasDrawer g2d, String target, float x, float y)
	{
		// curFont_Merge is created in TextElement.positioning, which must run before drawing.
		g2d.DrawText(ref.curFont_Merge, target, x, y, ref.color);
	}
	
	public void appendText(String s, float fpW)
	{
		ref.text.append(s);

		// テキストの横幅を調整
		if (fpW != 0) {
			m_fTextLength += fpW;
		}
	}
	
	// テキスト描画
	public void draw(BitmapSurface s, CanvasDrawer g, int backColor, float vx,
			float vy, float gameWidth, float gameHeight) {
		float drawNextX = m_fPosX - vx;
		float drawNextY = m_fPosY - vy;

		drawString(g, ref.text.toString(), drawNextX, drawNextY);
	}

	final TextElement ref; 
	private float		m_fTextLength;
	private float		m_fPosX;
	private float		m_fPosY;
	float m_fSize;
}
