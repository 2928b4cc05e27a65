/*
 * Models one SVG text element whose origin, font size, color, anchor and text come from a stream,
 * from an SvgStyle plus transform, or from another TextElement, kept both in original units and
 * transformed by an AffineMatrix. positioning must run before draw: it turns fixed-point values
 * into pixels with the given scale factors, creates curFont_Merge, measures the text, sets x, y
 * and the rx1..ry2 bounds, and for rotated text builds rotateTransform. draw then passes the text,
 * offset by the view position, to DrawF, which reads font, buffer and color back from this
 * element.
 */
package jp.co.a.a.svg;

import java.io.DataInputStream;
import java.io.IOException;
import jp.co.selnorex.BitmapSurface;
import jp.co.selnorex.CanvasDrawer;
import jp.co.viewer.core.graphics.GraphicsFont;

public class TextElement extends SvgElement {
	/**
	 * Shared with DrawF through its back reference, and with src after init(TextElement, ...),
	 * which takes src's buffer itself.
	 */
	StringBuffer text = new StringBuffer();
	private int fpX;
	private int fpBaseline;
	private int fpSize;
	private int fpTextLength;
	public int color;
	private int fpOrgX;
	private int fpOrgBaseline;
	private int fpOrgFontSize;
	private boolean isRotate;
	private String orgFontSize;
	private String orgTextAnchor;
	private String orgFill;
	private int textAnchor;
	private int x;
	private int y;
	private int size;
	private int bBoxWidth;
	private int bBoxHeight;
	/**
	 * Set to one in positioning, where it scales the ascent offset and the zoomed width.
	 */
	private int fpRate;
	private boolean useZoom;

	// 回転面の計算
	private AffineMatrix rotateTransform;
	private int fpOrgY;
	private int fpOrgTextWidth = 0;
	private int fpRotateWRate;
	private int fpRotateHRate;
	private int textWidth;
	/**
	 * -1 means no textLength spacing; otherwise the target width in pixels set by positioning.
	 */
	private int textLength = 0;
	/**
	 * Fixed-point pixels per gap between neighbouring characters, as computed in positioning.
	 */
	private int _fpWMargin;
	public TextDrawer DrawF = new TextDrawer(this);

	GraphicsFont curFont_Merge;

	/**
	 * Anchor codes; START is also the fallback in getTextAnchor.
	 */
	private static final int START = 1;
	private static final int MIDDLE = 2;
	private static final int END = 3;
	private static final String S_MIDDLE = "middle";
	private static final String S_END = "end";

	/**
	 * positioning turns zoom on when fpRate differs from one by more than this.
	 */
	public static int fpRateThreshold = FixedPoint.toFP("0.3");

	public static int textImageW = 300;

	public static int textImageWC = 40;

	public static int textMinSize = 4;

	/**
	 * positioning drops textLength spacing when the per-gap margin is smaller than this times
	 * fpWidth.
	 */
	private static int fpTextLengthMinMargin = FixedPoint.toFP("0.7");

	public static boolean useTransparentImage = true;

	public static boolean copyBackground = true;

	public TextElement() {
	}

	// ストリームからの読み込み用
	public TextElement(DataInputStream dis, AffineMatrix parent, String clientID)
			throws IOException {
		// Fields are read in a fixed order that must match the writer, and the byte after fpSize
		// is read and discarded. With the org* strings null, a later init(TextElement, ...) from
		// this element takes font size, color and anchor from the style.
		super(parent, clientID);
		this.fpX = dis.readInt();
		this.fpBaseline = dis.readInt();
		this.fpSize = dis.readInt();

		// flags変数を用いない
		dis.readByte();

		this.fpTextLength = dis.readInt();
		this.color = dis.readInt();
		this.fpOrgX = dis.readInt();
		this.fpOrgBaseline = dis.readInt();
		this.fpOrgFontSize = dis.readInt();
		this.isRotate = dis.readBoolean();
		this.textAnchor = dis.readByte();

		text = new StringBuffer(dis.readUTF());
		orgFontSize = null;
		orgTextAnchor = null;
		orgFill = null;
	}

	// 2点間の距離を取得する
	private int getDistance(int[] orgXY, int[] currentXY) {
		// Euclidean distance in fixed point: from (0, 0) to (3, 4) gives 5.
		int fpXx = FixedMath.Mul((currentXY[0] - orgXY[0]),
				(currentXY[0] - orgXY[0]));
		int fpYy = FixedMath.Mul((currentXY[1] - orgXY[1]),
				(currentXY[1] - orgXY[1]));
		return FixedMath.Sqrt(fpXx + fpYy);
	}

	// 回転行列を適応して座標(fpX, fpY)を計算する
	private void getRotatePos(int[] currentXY, int fpX, int fpY) {
		// Local offsets are turned into original units by the rotate rates, moved to the text's
		// top-left origin, transformed, and truncated to pixels.
		int fpTX = fpOrgX + FixedMath.Mul(fpX, fpRotateWRate);
		int fpTY = fpOrgY + FixedMath.Mul(fpY, fpRotateHRate);
		rotateTransform.transform(fpTX, fpTY, currentXY);
		currentXY[0] = FixedMath.toInt(currentXY[0]);
		currentXY[1] = FixedMath.toInt(currentXY[1]);
	}

	// テキスト文字列を表示するアンカー位置を取得
	private int getTextAnchor(SvgStyle style) {
		// Null or any value other than middle and end gives START.
		int result = START;
		if (style.textAnchor != null) {
			if (style.textAnchor.equals(S_MIDDLE)) {
				result = MIDDLE;
			} else if (style.textAnchor.equals(S_END)) {
				result = END;
			}
		}
		return result;
	}

	// テキストの横幅を取得する
	private int getTextWidth() {
		return (bBoxWidth);
	}

	// フォントサイズを設定
	private void setOrgFontSize(SvgStyle style) {
		try {
			// A size that fails to parse leaves fpOrgFontSize as it was, for instance from an
			// earlier init.
			fpOrgFontSize = FixedPoint.toFP(style.fontSize);
		} catch (NumberFormatException ignore) {
		}
	}

	/**
	 * 回転時の範囲を設定
	 */
	private void setRotateArea(int fpSridgeSize, int fpJustifySize,
			int width, int height) {
		// 回転差の計算-------------------------------------------------
		// 回転行列の設定
		rotateTransform = new AffineMatrix();
		// The element's transform is right-multiplied by scale(fpSridgeSize, fpJustifySize), and
		// mulScale scales its translation column by the same factors.
		rotateTransform.init(transform);
		rotateTransform.scale(fpSridgeSize, fpJustifySize);
		rotateTransform.mulScale(fpSridgeSize, fpJustifySize);

		// 変数を調整
		if (fpOrgTextWidth == 0) {
			// テキストの横幅の設定(指定されていない場合はフォントから算出)
			if (fpTextLength != 0) {
				// Computed once per init, which resets fpOrgTextWidth to 0. Without textLength,
				// the pixel width is converted back by font size over font height: size 10, height
				// 20, bbox 120 gives 60.
				fpOrgTextWidth = fpTextLength;
			} else {
				fpOrgTextWidth = FixedMath
						.Mul(FixedMath.Div(fpOrgFontSize, FixedMath
								.intToFP(curFont_Merge.GetHeight())),
								FixedMath.intToFP(bBoxWidth));
			}
			// テキストを描く始点のYの設定
			fpOrgY = fpOrgBaseline
					- FixedMath.Mul(fpOrgFontSize, FixedMath.Div(FixedMath
							.intToFP(curFont_Merge.GetAscent()), FixedMath
							.intToFP(curFont_Merge.GetHeight())));
		}

		// 基準点は横幅と縦の高さ
		setTransformedArea(rotateTransform, fpOrgX, fpOrgY, fpOrgTextWidth,
				fpOrgFontSize);

		// Zoomで使用する係数
		fpRotateWRate = FixedMath.Div(fpOrgTextWidth, FixedMath
				.intToFP(width));
		// Rates convert pixel offsets back to original units: a 60-unit width measured as 120 px
		// gives 0.5, which getRotatePos applies.
		fpRotateHRate = FixedMath.Div(fpOrgFontSize, FixedMath
				.intToFP(height));

		// 回転座標の設定
		int[] currentXY = new int[2];
		getRotatePos(currentXY, 0, 0);

		// x方向の誤差修正
		AffineMatrix currentMatrix = new AffineMatrix();
		currentMatrix.init(rotateTransform);
		if (textLength != -1) {
			int scale = FixedMath.Div(fpOrgFontSize, FixedMath
					.intToFP(bBoxHeight));
			currentMatrix.scale(scale, scale);
			currentMatrix.mulScale(scale, scale);
		} else {
			currentMatrix.scale(fpRotateWRate, fpRotateHRate);
			currentMatrix.mulScale(fpRotateWRate, fpRotateHRate);
		}

		// Zoomを使用する
		useZoom = true;
	}

	// テキスト表示のアンカーを設定
	private void textAnchor() {
		// x moves left by half (middle) or all (end) of textWidth and rx1/rx2 follow: x = 50,
		// width 101, middle gives 101 / 2 = 50, so x = rx1 = 0 and rx2 = 101. START keeps the
		// bounds from positioning.
		if (textAnchor != START) {
			if (textAnchor == MIDDLE) {
				// 開始中央
				int width_harf = textWidth / 2;
				rx1 = x - width_harf;
			} else if (textAnchor == END) {
				// 開始が右下
				rx1 = x - textWidth;
			}

			// 基準座標とAnchor外の座標の取得
			x = rx1;
			rx2 = x + textWidth;
		}
	}

	public void appendText(String s, int fpW) {
		// fpW is a fixed-point width added to fpTextLength, which positioning spreads over the
		// gaps between characters.
		text.append(s);

		// テキストの横幅を調整
		if (fpW != 0) {
			fpTextLength += fpW;
		}
	}

	@Override
	public void dispose() {
	}

	@Override
	public void draw(BitmapSurface s, CanvasDrawer g, int backColor, int vx,
			int vy, int gameWidth, int gameHeight) {
		// 背景色と同色のテキストに対する処理は行わない
		if (useTransparentImage) {
			if (backColor == color) {
				if (backColor == -1) {
				}
			}
		}

		// Pixel position from positioning minus the view offset; the draw relies on curFont_Merge,
		// so positioning must have run.
		int drawNextX = x - vx;
		int drawNextY = y - vy;

		// 通常処理
		DrawF.drawString(g, text.toString(), drawNextX, drawNextY);
	}

	public void init(SvgStyle style, AffineMatrix transform_, String id_,
			int fpX, int fpY) {
		init(transform_, id_);
		// Clears any earlier text; the origin is stored untransformed and its transformed point
		// goes to fpX and fpBaseline.
		text.delete(0, text.length());
		this.fpOrgX = fpX;
		this.fpOrgBaseline = fpY;

		int[] currentXY = new int[2];
		transform_.transform(this.fpOrgX, this.fpOrgBaseline, currentXY);
		this.fpX = currentXY[0];
		this.fpBaseline = currentXY[1];
		this.isRotate = transform_.isRotate();

		// Must run before orgXY, which offsets the baseline by the font size.
		setOrgFontSize(style);

		int[] orgXY = new int[2];
		transform_.transform(this.fpOrgX, this.fpOrgBaseline + fpOrgFontSize,
				orgXY);
		// 回転している場合は，ベースラインからの高さではなく距離を用いる
		this.fpSize = (isRotate) ? getDistance(currentXY, orgXY)
				: orgXY[1] - currentXY[1];
		this.color = getColor(style.fill);

		textAnchor = getTextAnchor(style);

		// 設定された値を保持しておく
		orgFontSize = style.orgFontSize;
		orgTextAnchor = style.orgTextAnchor;
		orgFill = style.orgFill;

		// 変数を初期化（回転時に計算を行う値）
		fpOrgTextWidth = 0;
		fpOrgY = 0;
		// Restarts at zero so widths from appendText accumulate afresh.
		fpTextLength = 0;
	}

	// 既存のテキスト要素を元に初期化する
	public void init(TextElement src, SvgStyle style,
			AffineMatrix currentTransform, String id_) {
		init(currentTransform, id_);

		this.fpOrgX = src.fpOrgX;
		this.fpOrgBaseline = src.fpOrgBaseline;

		int[] currentXY = new int[2];
		currentTransform.transform(this.fpOrgX, this.fpOrgBaseline, currentXY);
		this.fpX = currentXY[0];
		this.fpBaseline = currentXY[1];
		this.isRotate = currentTransform.isRotate();

		// src's font size, color and anchor win only when src's own style set them; otherwise this
		// style's values are used.
		if (src.orgFontSize != null) {
			fpOrgFontSize = src.fpOrgFontSize;
		} else {
			setOrgFontSize(style);
		}

		int[] orgXY = new int[2];
		currentTransform.transform(this.fpOrgX, this.fpOrgBaseline
				+ fpOrgFontSize, orgXY);
		// Unlike the other init, fpSize is always the distance, rotated or not.
		this.fpSize = getDistance(currentXY, orgXY);

		if (src.orgFill != null) {
			this.color = src.color;
		} else {
			this.color = getColor(style.fill);
		}

		if (src.orgTextAnchor != null) {
			textAnchor = src.textAnchor;
		} else {
			textAnchor = getTextAnchor(style);
		}

		// Takes src's buffer itself, so appendText on either element changes both.
		text = src.text;
		fpTextLength = src.fpTextLength;

		orgFontSize = style.orgFontSize;
		orgTextAnchor = style.orgTextAnchor;
		orgFill = style.orgFill;

		// 変数を初期化（回転時に計算を行う値）
		fpOrgTextWidth = 0;
		fpOrgY = 0;
		fpTextLength = src.fpTextLength;
	}

	@Override
	public void positioning(int fpWidth, int fpHeight) {
		// Cleared first so each early return leaves the element hidden.
		isVisible = false;

		if (text.length() == 0) { return; }

		// fpSize is scaled to pixels by fpHeight; text under one pixel is not laid out.
		size = FixedMath.toInt(FixedMath.Mul(fpSize, fpHeight));
		if (size < 1) { return; }
		
		// テキストサイズに基づいてフォントを生成
		// 座標位置の取得に，先に算出しておく
		DrawF.m_fSize = FixedMath.toFloat(FixedMath.Mul(fpSize, fpHeight));
		curFont_Merge = GraphicsFont.CreateFont(DrawF.m_fSize);
		bBoxWidth = curFont_Merge.GetBBoxWidth(text.toString());
		bBoxHeight = curFont_Merge.GetBBoxHeight(text.toString());

		fpRate = FixedMath.intToFP(1);

		x = FixedMath.toInt(FixedMath.Mul(fpX, fpWidth));
		// ベースラインからアセント分上を描画位置とする
		y = FixedMath.toInt(FixedMath.Mul(fpBaseline, fpHeight)
				- FixedMath.Mul(FixedMath.intToFP(curFont_Merge.GetAscent()),
						fpRate));

		// fpRateと等倍との差
		int rateDiff = fpRate - FixedMath.intToFP(1);
		// fpRate was just set to one, so rateDiff is zero and, without rotation, useZoom ends
		// false.
		if (rateDiff < 0)
			rateDiff = -rateDiff;

		// 回転時は常にZoomを使用
		if (isRotate) {
			useZoom = true;
		} else {
			useZoom = rateDiff > fpRateThreshold ? true : false;
		}

		// textLengthの設定がある場合
		textLength = -1;
		// Needs at least two characters, since the margin divides by the gap count text.length() -
		// 1.
		if (fpTextLength != 0 && text.length() > 1) {
			// zoomの有無でテキストの横幅が変わるため
			int width = (!useZoom) ? bBoxWidth : FixedMath
					.toInt(FixedMath.Mul(FixedMath.intToFP(bBoxWidth), fpRate));
			// 指定されたtextLengthのwidth
			textLength = FixedMath.toInt(FixedMath.Mul(fpTextLength, fpWidth));

			// Example: textLength 120 px, width 100 px and 5 characters give 20 / 4 = 5 px per
			// gap; the spacing is dropped (textLength = -1) when its size is below 0.7 times
			// fpWidth.
			int fpMargin = FixedMath.Div(FixedMath.intToFP(textLength
					- width), FixedMath.intToFP(text.length() - 1));
			_fpWMargin = fpMargin;
			if (FixedPoint.abs(fpMargin) < FixedMath.Mul(
					fpTextLengthMinMargin, fpWidth)) {
				textLength = -1;
			}
		}

		// 始点を左上として範囲を取得
		rx1 = x;
		ry1 = y;
		// 回転前の値をxy座標から算出する
		ry2 = ry1 + (int) DrawF.m_fSize;
		rx2 = x + curFont_Merge.GetBBoxWidth(text.toString());

		// テキストのはみ出し分を取得(textAnchorへの対応分)
		textWidth = curFont_Merge.GetBBoxWidth(text.toString());

		isVisible = textWidth > 0;
		if (isVisible) {
			// setRotateArea takes fpWidth and fpHeight as scale factors and the pixel bbox as the
			// reference size.
			if (isRotate) {
				// 回転している場合の計算
				setRotateArea(fpWidth, fpHeight, getTextWidth(), bBoxHeight);
			}
			// The anchor shift runs last so it moves the bounds set above.
			textAnchor();
		}
	}

	public void setXLinkHref(String xLinkHref) {
		this.xLinkHref = xLinkHref;
	}
}
