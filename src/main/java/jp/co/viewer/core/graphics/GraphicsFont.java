/*
 * Holds an anti-aliased Paint set to the shared typeface and the given size; every metric is read
 * from that Paint.
 */
package jp.co.viewer.core.graphics;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

// A font of one pixel size with its metrics, used to lay out and draw SVG text.
public class GraphicsFont {
	/**
	 * The typeface is read only when a font is created, so changing it affects only fonts made
	 * later.
	 */
	public static Typeface m_Typeface = Typeface.DEFAULT;

	private final Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float m_fSize;

	private GraphicsFont(float size) {
		m_fSize = size;
		m_Paint.setTypeface(m_Typeface);
		m_Paint.setTextSize(size);
	}

	public static GraphicsFont CreateFont(float size) {
		return new GraphicsFont(size);
	}

	public float GetFontSize() {
		return m_fSize;
	}

	public int GetAscent() {
		// Android gives the ascent as negative, above the baseline, so it is negated into positive
		// pixels.
		return -m_Paint.getFontMetricsInt().ascent;
	}

	public int GetHeight() {
		Paint.FontMetricsInt fm = m_Paint.getFontMetricsInt();
		// This is the line height from ascent to descent, without leading.
		return fm.descent - fm.ascent;
	}

	public int GetBBoxWidth(String text) {
		// The advance width is a float and is rounded up.
		return (int) Math.ceil(m_Paint.measureText(text));
	}

	public int GetBBoxHeight(String text) {
		Rect bounds = new Rect();
		m_Paint.getTextBounds(text, 0, text.length(), bounds);
		// These are the tight ink bounds, so the height varies with the glyphs of the text.
		return bounds.height();
	}
}
