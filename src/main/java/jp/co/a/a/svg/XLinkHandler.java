/*
 * Acts on an SVG element, or draws it with a given drawer at view coordinates.
 */
package jp.co.a.a.svg;

import jp.co.selnorex.CanvasDrawer;

public interface XLinkHandler {
    void action(SvgElement element);

    void draw(SvgElement element, CanvasDrawer drawer, int viewX, int viewY);
}
