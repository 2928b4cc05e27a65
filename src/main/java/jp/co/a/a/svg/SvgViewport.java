/*
 * Keeps a list of SVG elements laid out on a virtual canvas, plus a movable screen-sized window
 * onto it (viewX, viewY, screenW, screenH), at fixed-point scale rates where FixedMath.intToFP(1)
 * means scale 1. Zoom, viewBox and fit-to-screen calls change the rates, then doPositioning lays
 * out every element again and recomputes the content bounds, the scroll step and the scroll range
 * that scroll clamps against. scroll records its last step in scrDx/scrDy so drawElements can test
 * only the newly uncovered strip; every other view change clears that state. A separate list of
 * elements carrying an xlink href, sorted top to bottom, backs link selection, panning to a link
 * and handing it to an XLinkHandler.
 */
package jp.co.a.a.svg;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.selnorex.BitmapSurface;
import jp.co.selnorex.CanvasDrawer;

public class SvgViewport {
	/**
	 * Direction codes for scroll; any other value leaves the view in place but still returns true.
	 */
	public static final int MOVE_TOP = 1;
	public static final int MOVE_DOWN = 2;
	public static final int MOVE_LEFT = 3;
	public static final int MOVE_RIGHT = 4;

	/**
	 * Corner codes for moveCorner; an unknown code acts like CORNER_TOP_LEFT and targets view
	 * origin 0,0.
	 */
	public static final int CORNER_TOP_LEFT = 1;
	public static final int CORNER_TOP_RIGHT = 2;
	public static final int CORNER_BOTTOM_LEFT = 3;
	public static final int CORNER_BOTTOM_RIGHT = 4;

	
	/**
	 * Elements in draw order; every loop here stops at the first null entry. A null list means
	 * nothing is loaded, and most public methods then return at once.
	 */
	private ArrayList elementList = null;
	private final int SCR_BGCOLOR;
	public final int screenX, screenY;
	public int screenW, screenH;
	/**
	 * Current zoom rates in fixed point; they start at 0, so defaultView stores them before zoom
	 * divides by them.
	 */
	private int fpWRate = 0, fpHRate = 0;
	/**
	 * A scroll step is the content size divided by scrollDiv, at least 1 and at most one screen.
	 */
	public int scrollDiv = 20;

	/**
	 * Integer.MAX_VALUE marks the default view position as not yet recorded; setSVGTElements
	 * stores it after defaultView.
	 */
	private int defaultX = Integer.MAX_VALUE, defaultY = Integer.MAX_VALUE;

	private boolean useViewBox = false;
	private int fpViewBoxX = 0 , fpViewBoxY = 0;
	/**
	 * Scale from viewBox units to the given width and height, multiplied into every positioning
	 * rate.
	 */
	private int fpVBWRate = FixedMath.intToFP(1) , fpVBHRate = FixedMath.intToFP(1);

	private int svgX, svgY;
	private int svgW, svgH;
	/**
	 * Content size at scale 1, captured by zoom; -1 means not measured yet, so fullScreen zooms to
	 * 1 first.
	 */
	private int svgOrgW = -1, svgOrgH = -1;

	private int scrXIncrement, scrYIncrement;
	private int viewX, viewY;
	/**
	 * Allowed range of viewX/viewY for scroll: the content bounds widened by screenMargin and
	 * shortened by one screen.
	 */
	private int scrRx1, scrRy1, scrRx2, scrRy2;

	public int screenMargin = 0;
	
	/**
	 * Set only by scroll; with scrDx/scrDy it tells drawElements that the last move was one
	 * clamped scroll step of that many pixels.
	 */
	private boolean isCopyScreen;
	private int scrDx, scrDy;

	private ArrayList xlinkElementList = null;
	/**
	 * Index into xlinkElementList of the highlighted link, -1 for none.
	 */
	private int selectedXLink = -1;
	public XLinkHandler xlinkHandler = null;

	public int MINIMUM_HEAPLIMIT = 100 * 1024;
	
	private int mMargin = 300;
	
	private boolean mIsCreateBasePaper = false ;

	/**
	 * Only stores the screen geometry and background colour; nothing is laid out until
	 * setSVGTElements supplies elements.
	 */
	public SvgViewport(int sX, int sY, int sW, int sH, int bgColor) {
		this.SCR_BGCOLOR = bgColor;
		this.screenX = sX;
		this.screenY = sY;
		this.screenW = sW;
		this.screenH = sH;
	}

	/**
	 * zoom is called with the rates just stored, so its recentring ratio is 1 and only the layout
	 * and the scale-1 size capture matter. The origin is then replaced by the viewBox origin
	 * scaled by viewBox and zoom rates, else by the recorded default scaled by the zoom rates,
	 * else 0,0.
	 */
	public void defaultView(int wRate, int hRate) {
		if (this.elementList==null) return;

		this.fpWRate = wRate;
		this.fpHRate = hRate;
		zoom(wRate, hRate);
		if (useViewBox) {
			viewX = FixedMath.toInt(FixedMath.Mul(FixedMath.Mul(fpVBWRate, fpViewBoxX), wRate));
			viewY = FixedMath.toInt(FixedMath.Mul(FixedMath.Mul(fpVBHRate, fpViewBoxY), hRate));
		} else if (defaultX != Integer.MAX_VALUE && defaultY != Integer.MAX_VALUE) {
			viewX = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(defaultX), wRate));
			viewY = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(defaultY), hRate));
		} else {
			viewX = 0;
			viewY = 0;
		}
	}

	/**
	 * Scale-1 content width times the current zoom rate, truncated toward zero.
	 */
	public int GetSvgContentsWidth() {
		return (int) (svgOrgW * FixedMath.toFloat(fpWRate));
	}
	public int GetSvgContentsHeight() {
		return (int) (svgOrgH * FixedMath.toFloat(fpHRate));
	}

	public void disposeSVGTElements() {
		if (this.elementList!=null) {
			this.elementList.clear();
		}
		this.elementList = null;
	}

	/**
	 * The buffer is always cleared. The view rectangle, or after a scroll step only the uncovered
	 * strip, decides whether elements are drawn at all; each visible element then draws against
	 * the full view under RenderLock.Lock. Example: screenW 320 and a scroll with scrDx 20 to the
	 * right test the 20-pixel strip from viewX + 300.
	 */
	public void drawElements(BitmapSurface surface){
		if (this.elementList==null) return;
		CanvasDrawer drawer = surface.GetDrawTarget();
		int rX1 = viewX, rY1 = viewY, rW1 = screenW, rH1 = screenH;
		int rX2 = rX1 + this.screenW, rY2 = rY1 + this.screenH;
		if (isCopyScreen && (scrDx != 0 || scrDy!=0)) {
			// only the strip uncovered by the last scroll step is checked
			int dx = Math.abs(scrDx), dy = Math.abs(scrDy);
			// scroll sets at most one of scrDx and scrDy, so a horizontal step takes this branch;
			// for a leftward step the strip starts at viewX itself.
			if (dx > 0) {
				if (scrDx > 0) {
					rX1 += this.screenW - scrDx;
				}
				rW1 = dx;
			} else {
				if (scrDy > 0) {
					rY1 += this.screenH - scrDy;
				}
				rH1 = dy;
			}
			rX2 = rX1 + rW1;
			rY2 = rY1 + rH1;
		}
		drawer.ClearBuffer();

		if (SvgElement.isContainsRegion(rX1, rY1, rX2, rY2,
				svgX, svgY, svgX + svgW, svgY + svgH,
				true)) {
			for (Iterator iterator = this.elementList.iterator(); iterator.hasNext();) {
				SvgElement element = (SvgElement) iterator.next();
				if (element == null)
					break;
				// Image elements are forced visible on every pass, so they draw even if layout
				// marked them hidden.
				if(element instanceof ImageElement){
					element.isVisible = true ;
				}
				if (element.isVisible) {
					synchronized (RenderLock.Lock) {
						element.draw(surface, drawer,  SCR_BGCOLOR, 
								this.viewX, this.viewY, this.screenW, this.screenH);
					}
				}
			}
		}
		
	}

	/**
	 * Like move, clears the scroll delta so the next draw tests the full view; neither clamps to
	 * the scroll range.
	 */
	public boolean SetViewPos(int x, int y){
		this.scrDx = this.scrDy = 0;
		viewX = x;
		viewY = y;
		isCopyScreen = false;

		return true;
	}
	public boolean move(int moveX, int moveY) {
		this.scrDx = this.scrDy = 0;
		viewX += moveX;
		viewY += moveY;
		isCopyScreen = false;

		return true;
	}

	/**
	 * Corner targets are the laid-out content size minus the screen size; returns true only when
	 * the view actually moves.
	 */
	public boolean moveCorner(int idx) {
		boolean res = false;
		int vX=0,vY=0;
		if (idx==CORNER_TOP_LEFT) {
		} else if (idx==CORNER_TOP_RIGHT) {
			vX = svgW - screenW;
			vY = 0;
		} else if (idx==CORNER_BOTTOM_LEFT) {
			vX = 0;
			vY = svgH - screenH;
		} else if (idx==CORNER_BOTTOM_RIGHT) {
			vX = svgW - screenW;
			vY = svgH - screenH;
		}
		if (vX != viewX || vY != viewY) {
			viewX = vX;
			viewY = vY;
			isCopyScreen = false;
			res = true;
		}
		return res;
	}

	/**
	 * Rebuilds the link list and clears the selection. The exchange pass below is a bubble sort on
	 * ry1 that swaps only on a strictly smaller top, so links with equal tops keep list order.
	 */
	private void setXLinkElements() {
		if (this.elementList==null) return;
		this.selectedXLink = -1;

		this.xlinkElementList = new ArrayList();
		for (Iterator iterator = this.elementList.iterator(); iterator.hasNext();) {
			SvgElement element = (SvgElement) iterator.next();
			if (element != null && element.xLinkHref!=null) {
				this.xlinkElementList.add(element);
			}
		}
		// sort the links from top to bottom
		int size = this.xlinkElementList.size();
		for (int i = 0; i < size - 1; i++) {
			for (int j = size - 1; j > i; j--) {
				SvgElement element1, element2;
				element1 = (SvgElement)this.xlinkElementList.get(j);
				element2 = (SvgElement)this.xlinkElementList.get(j-1);
				if (element1.ry1 < element2.ry1) {
					xlinkElementList.set(j, element2);
					xlinkElementList.set(j-1, element1);
				}
			}
		}
	}

	/**
	 * Advances the selection with wrap-around; from -1 it picks index 0.
	 */
	private SvgElement getNextXLink() {
		if (xlinkElementList.size()==0) return null;

		selectedXLink++;
		if (selectedXLink==xlinkElementList.size()) {
			selectedXLink = 0;
		}
		return (SvgElement)xlinkElementList.get(selectedXLink);
	}

	public void checkHeap() {
	}

	/**
	 * Links under 2 pixels wide or high are skipped by the searches and never highlighted.
	 */
	private boolean checkXLinkSize(SvgElement svg) {
		if (svg.rx2 - svg.rx1 < 2 || svg.ry2 - svg.ry1 < 2) return false;
		return true;
	}

	/**
	 * Walks from the current selection in direction step, wrapping at both ends, over at most size
	 * - 1 candidates. It skips tiny links, stops at the first that meets the region, and returns
	 * true only if the selection changes; with no match it stays. Example: size 5, selectedXLink
	 * -1 and step -1 start at id -2, which wraps to 4.
	 */
	private boolean searchXLink(int step,int rx1, int ry1, int rw, int rh) {
		if (xlinkElementList==null || xlinkElementList.size()==0) return false;

		boolean res = false;
		int size = xlinkElementList.size();
		int count = size - 1;
		int id = selectedXLink + step;
		while (true) {
			if (count-- <= 0) return res;
			if (id < 0) id = size-1;
			if (id >= size) id = 0;
			SvgElement svg = (SvgElement)xlinkElementList.get(id);
			if (!checkXLinkSize(svg)) {
				id += step;
				continue;
			}
			if (svg.isContainsRegion(rx1, ry1, rx1 + rw, ry1 + rh, false)) {
				break;
			}
			id += step;
		}
		if (selectedXLink != id) {
			selectedXLink = id;
			res = true;
		}
		return res;
	}

	/**
	 * Same walk, but stops at the first link big enough wherever it lies. That link is selected
	 * when it differs; true comes back only if it was already in the region, otherwise the view
	 * pans to it and false is returned.
	 */
	private boolean searchXLink2(int step,int rx1, int ry1, int rw, int rh) {
		boolean res = false;
		if (xlinkElementList==null || xlinkElementList.size()==0) return false;

		int size = xlinkElementList.size();
		int count = size - 1;
		int id = selectedXLink + step;
		SvgElement svg;
		while (true) {
			if (count-- <= 0) return res;
			if (id < 0) id = size-1;
			if (id >= size) id = 0;
			svg = (SvgElement)xlinkElementList.get(id);
			if (checkXLinkSize(svg)) {
				break;
			}
			id += step;
		}
		if (selectedXLink != id) {
			if (svg.isContainsRegion(rx1, ry1, rx1 + rw, ry1 + rh, false)) {
				selectedXLink = id;
				res = true;
			} else {
				selectedXLink = id;
				panSelectedXLink();
			}
		}
		return res;
	}
	/**
	 * All four searches are relative to the current view rectangle.
	 */
	public boolean prevXLink() {
		return searchXLink(-1,viewX, viewY, screenW, screenH);
	}
	public boolean nextXLink() {
		return searchXLink(1, viewX, viewY, screenW, screenH);
	}
	public boolean prevXLink2() {
		return searchXLink2(-1, viewX, viewY, screenW, screenH);
	}
	public boolean nextXLink2() {
		return searchXLink2(1,viewX, viewY, screenW, screenH);
	}

	/**
	 * With no selection, getNextXLink picks the first link. The view moves only when the link lies
	 * outside it, centring the link: rx1 500, width 100 and screenW 320 give viewX 500 - 110 =
	 * 390.
	 */
	public boolean panSelectedXLink() {
		boolean res = false;
		SvgElement svg = selectedXLink != -1 ?
			(SvgElement)xlinkElementList.get(selectedXLink) :
			getNextXLink();
		if (svg != null &&
				!svg.isContainsRegion(viewX, viewY, viewX + screenW, viewY + screenH, false)) {
			viewX = svg.rx1 - (screenW - (svg.rx2 - svg.rx1)) / 2;
			viewY = svg.ry1 - (screenH - (svg.ry2 - svg.ry1)) / 2;
			isCopyScreen = false;
			res = true;
		}
		return res;
	}

	/**
	 * Does nothing without a selection or a handler.
	 */
	public void actionXLink() {
		if (selectedXLink != -1 && xlinkHandler!=null) {
			SvgElement svg = (SvgElement)xlinkElementList.get(selectedXLink);
			xlinkHandler.action(svg);
		}
	}

	/**
	 * Tiny links are not drawn, matching what the searches skip.
	 */
	public void drawXLink(CanvasDrawer drawer, int viewX, int viewY) {
		if (selectedXLink==-1 || xlinkHandler==null) return;
		SvgElement element = (SvgElement)xlinkElementList.get(selectedXLink);
		if (!checkXLinkSize(element)) return;

		xlinkHandler.draw(element, drawer, this.viewX, this.viewY);
	}

	/**
	 * Moves one step toward the range edge and clamps to it, keeping the distance actually moved
	 * in scrDx/scrDy. Example: scrRx2 100, viewX 80 and step 50 reach 130, clamped to 100 with
	 * scrDx 20. Returns false only when the coordinate already equals that edge.
	 */
	public boolean scroll(int direct) {
		boolean res = false;
		scrDx = scrDy = 0;
		switch (direct) {
		case MOVE_LEFT:
			if (scrRx1 != viewX) {
				viewX -= scrXIncrement;
				scrDx = -scrXIncrement;
				if (scrRx1 > viewX) {
					scrDx += scrRx1 - viewX;
					viewX = scrRx1;
				}
			} else {
				return false;
			}
			break;
		case MOVE_RIGHT:
			if (scrRx2 != viewX) {
				viewX += scrXIncrement;
				scrDx = scrXIncrement;
				if (scrRx2 < viewX) {
					scrDx -= viewX - scrRx2;
					viewX = scrRx2;
				}
			} else {
				return false;
			}
			break;
		case MOVE_TOP:
			if (scrRy1 != viewY) {
				viewY -= scrYIncrement;
				scrDy = -scrYIncrement;
				if (scrRy1 > viewY) {
					scrDy += scrRy1 - viewY;
					viewY = scrRy1;
				}
			} else {
				return false;
			}
			break;
		case MOVE_DOWN:
			if (scrRy2 != viewY) {
				viewY += scrYIncrement;
				scrDy = scrYIncrement;
				if (scrRy2 < viewY) {
					scrDy -= viewY - scrRy2;
					viewY = scrRy2;
				}
			} else {
				return false;
			}
			break;
		default:
			break;
		}
		res = isCopyScreen = true;
		return res;
	}

	/**
	 * Example: content 1000 with scrollDiv 20 gives 50; content 10 gives 0, raised to 1; content
	 * 10000 gives 500, capped at a 320 screen.
	 */
	private int getIncrement(int view, int screen) {
		int inc = view / scrollDiv;
		if (inc == 0) inc = 1;
		return(inc <= screen ? inc : screen);
	}

	/**
	 * Bounds start at 0,0, so the origin always lies inside them. When zooming out (autoPanning),
	 * hidden elements after the first are not laid out again, and hidden elements never widen the
	 * bounds. Example: content 0..1000, screenMargin 0 and screenW 320 give a scroll range of
	 * 0..680.
	 */
	private void doPositioning(boolean autoPanning) {
		if (this.elementList==null) return;
		svgX = svgY = 0;

		int wRate = FixedMath.Mul(fpVBWRate, fpWRate);
		int hRate = FixedMath.Mul(fpVBHRate, fpHRate);
		int svgW = 0, svgH =0;
		int cnt = 0;
		for (Iterator iterator = this.elementList.iterator(); iterator.hasNext();) {
			SvgElement element = (SvgElement) iterator.next();
			cnt++;
			if (element == null) break;
			if (!element.isVisible && autoPanning && cnt > 1) continue;
			element.positioning(wRate, hRate);
			if (element.isVisible) {
				svgX = element.rx1 < svgX ? element.rx1 : svgX;
				svgY = element.ry1 < svgY ? element.ry1 : svgY;
				svgW = element.rx2 > svgW ? element.rx2 : svgW;
				svgH = element.ry2 > svgH ? element.ry2 : svgH;
			}
		}
		this.svgW = svgW - svgX;
		this.svgH = svgH - svgY;

		this.scrXIncrement = this.getIncrement(this.svgW, this.screenW);
		this.scrYIncrement = this.getIncrement(this.svgH, this.screenH);
		scrDx = scrDy = 0;
		scrRx1 = svgX - screenMargin;
		scrRy1 = svgY- screenMargin;
		scrRx2 = svgX + this.svgW + screenMargin - this.screenW;
		scrRy2 = svgY + this.svgH + screenMargin - this.screenH;
	}

	/**
	 * Loading resets the view at scale 1, rebuilds the link list and records the resulting origin
	 * as the default that later defaultView calls scale. A null list just unloads.
	 */
	public void setSVGTElements(ArrayList list){
		this.disposeSVGTElements();
		this.elementList = list;
		this.mIsCreateBasePaper = false ;
		if (this.elementList!=null) {
			this.defaultView(FixedMath.intToFP(1), FixedMath.intToFP(1));
			this.setXLinkElements();
			defaultX = viewX;
			defaultY = viewY;
		}
	}

	/**
	 * Tokens 0 and 1 set the origin; tokens 2 and 3 divide the given width and height into rates.
	 * A zero size or a missing token leaves that rate at 1. A null viewBox resets the values and
	 * leaves useViewBox unchanged.
	 */
	public void setViewBox(int vbWidth,int vbHeight,String viewBox) {
		this.fpViewBoxX = this.fpViewBoxY = 0;
		this.fpVBWRate = this.fpVBHRate = FixedMath.intToFP(1);
		if (viewBox == null) return;
		String array[] = SvgElement.toArray(viewBox);
		if (array.length > 0) {
			fpViewBoxX = FixedPoint.toFP(array[0]);
		}
		if (array.length > 1) {
			fpViewBoxY = FixedPoint.toFP(array[1]);
		}
		if (array.length > 2 && vbWidth != 0) {
			fpVBWRate = FixedMath.Div(vbWidth, FixedPoint.toFP(array[2]));
		}
		if (array.length > 3 && vbHeight != 0) {
			fpVBHRate = FixedMath.Div(vbHeight, FixedPoint.toFP(array[3]));
		}
		useViewBox = true;
	}

	/**
	 * Takes the smaller ratio so the whole rectangle fits: a 320x480 screen and a 640x480
	 * rectangle give 0.5 and 1, so 0.5. The origin is then x, y at that rate.
	 */
	public void setView(int x, int y, int x2, int y2) {
		int rate1 = FixedMath.Div(FixedMath.intToFP(this.screenW), FixedMath.intToFP(x2 - x));
		int rate2 = FixedMath.Div(FixedMath.intToFP(this.screenH), FixedMath.intToFP(y2 - y));
		int rate = rate1 < rate2 ? rate1 : rate2;
		boolean autoPanning = fpWRate > rate && fpHRate > rate;
		fpWRate = fpHRate = rate;
		doPositioning(autoPanning);
		viewX = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(x), rate));
		viewY = FixedMath.toInt(FixedMath.Mul(FixedMath.intToFP(y), rate));
	}

	/**
	 *          ///// 全体 //////
	 */
	public void fullScreen() {
		if (this.elementList==null) return;
		fullScreen(0, 0) ;
	}
	
	/**
	 * Positive sizes replace the screen size first; content with zero scale-1 size is left as is.
	 * Each rate divides the screen by content plus margin, e.g. 320 / (1000 + 96). The height
	 * ratio is used when the content is at least as wide as tall, otherwise the width ratio.
	 */
	public void fullScreen(int gWidth, int gHeight) {
		if(gWidth > 0){
			screenW = gWidth ;
		}
		if(gHeight > 0){
			screenH = gHeight ;
		}
		if (this.elementList==null) return;
		if (svgOrgW == 0 || svgOrgH == 0) return;
		if (svgOrgW == -1) {
			this.zoom(FixedMath.intToFP(1), FixedMath.intToFP(1));
		}
		int marginX = (int) getMarginX();
		int marginY = (int) getMarginY();
		int rate1=0, rate2=0;
		rate1 = FixedMath.Div(FixedMath.intToFP(this.screenW), FixedMath.intToFP(svgOrgW) + FixedMath.intToFP(marginX));
		rate2 = FixedMath.Div(FixedMath.intToFP(this.screenH), FixedMath.intToFP(svgOrgH) + FixedMath.intToFP(marginY));
		
		int rate = svgOrgW >= svgOrgH ? rate2 : rate1;
		fpWRate = fpHRate = rate;
		this.doPositioning(true);

		this.viewX = screenW > svgW ?
				FixedMath.Div(screenW-svgW, FixedMath.intToFP(-2)) :
				svgX - marginX;
		this.viewY = screenH > svgH ?
				FixedMath.Div(screenH-svgH, FixedMath.intToFP(-2)) :
				svgY - marginY;
	}

	/**
	 * Keeps the screen centre on the same content point: (view + half screen) / old rate * new
	 * rate - half screen. Example: rate 1 to 2, viewX 100, screenW 320 give 520 - 160 = 360.
	 * Zooming to exactly 1 on both axes records svgOrgW/svgOrgH.
	 */
	public void zoom(int wRate, int hRate) {
		if (this.elementList==null) return;
		int centerX = this.screenW / 2;
		int centerY = this.screenH / 2;
		viewX = FixedMath.Mul(FixedMath.Div(FixedMath.intToFP(viewX + centerX), this.fpWRate), wRate);
		viewX = FixedMath.toInt(viewX) - centerX;
		viewY = FixedMath.Mul(FixedMath.Div(FixedMath.intToFP(viewY + centerY), this.fpHRate), hRate);
		viewY = FixedMath.toInt(viewY) - centerY;
		boolean autoPanning = fpWRate > wRate && fpHRate > hRate;
		fpWRate = wRate;
		fpHRate = hRate;
		this.doPositioning(autoPanning);
		if (wRate == hRate && wRate == FixedMath.intToFP(1)) {
			svgOrgW = this.svgW;
			svgOrgH = this.svgH;
		}
	}

	/**
	 * Passes the rates only to SvgPath elements, with no new layout and no change to the viewport
	 * rates.
	 */
	public void changeBaseRate(int wRate, int hRate) {
		if (this.elementList==null) return;
		for (Iterator iterator = this.elementList.iterator(); iterator.hasNext();) {
			SvgElement element = (SvgElement) iterator.next();
			if (element == null) break;
			if (element instanceof SvgPath) {
				((SvgPath)element).changeBaseRate(wRate, hRate);
			}
		}
	}

	public int GetScreenWidth() {
		return this.screenW ;
	}

	public int GetScreenHeight() {
		return this.screenH ;
	}
	/**
	 * スクリーンサイズの変更
	 * @param gWidth int
	 * @param gHeight int
	 */
	public void SetScreenSize(int gWidth, int gHeight){
		// No new layout happens here; the scroll range and steps keep the old screen size until
		// the next positioning.
		this.screenW = gWidth ;
		this.screenH = gHeight ;
	}

	public int getWRate() {
		return(fpWRate);
	}

	public int getHRate() {
		return(fpHRate);
	}

	public int getSvgX() {
		return(svgX);
	}

	public int getSvgY() {
		return(svgY);
	}

	public int getSvgW() {
		return(svgW);
	}

	public int getSvgH() {
		return(svgH);
	}

	public int getViewX() {
		return(viewX);
	}

	public int getViewY() {
		return(viewY);
	}

	public int getVBWRate() {
		return(fpVBWRate);
	}

	public int getVBHRate() {
		return(fpVBHRate);
	}

	public int getScrXIncrement() {
		return(scrXIncrement);
	}

	public int getScrYIncrement() {
		return(scrYIncrement);
	}

	public Rect getViewRect() {
		return(new Rect(svgOrgW, svgOrgH, fpWRate, fpHRate));
	}

	/**
	 * Screen width times mMargin over the scale-1 content width: 320 * 300 / 1000 = 96. fullScreen
	 * adds it to the content width.
	 */
	public float getMarginX(){
		return ((float)this.screenW * mMargin / svgOrgW) ;
	}

	public float getMarginY(){
		return ((float)this.screenH * mMargin / svgOrgH) ;
	}
}
