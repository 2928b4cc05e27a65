/*
 * Base for drawable SVG elements: each holds an affine transform, an optional link target and an
 * integer pixel bounding box rx1..ry2 that subclasses fill in positioning, usually through
 * setTransformedArea, before draw is called. The getters and isContainsRegion read that box, so
 * they reflect the last positioning run; before it the corners are all -1 and width and height
 * read 0. Shared helpers parse SVG color values into canvas colors, split number and path lists
 * into tokens, and draw bitmaps either through a matrix or as a clipped, scaled copy onto the
 * view.
 */
package jp.co.a.a.svg;

import java.util.Date;
import java.util.Stack;

import jp.co.selnorex.BitmapSurface;
import jp.co.selnorex.CanvasDrawer;

abstract public class SvgElement {

    private static final String[][] XHTML16COLOR = { { "white", "#ffffff" }, { "black", "#000000" }, { "red", "#ff0000" },
            { "green", "#008000" }, { "blue", "#0000ff" }, { "yellow", "#ffff00" }, { "gray", "#808080" }, { "aqua", "#00ffff" },
            { "silver", "#c0c0c0" }, { "navy", "#000080" }, { "lime", "#00ff00" }, { "maroon", "#800000" }, { "purple", "#800080" },
            { "olive", "#808000" }, { "teal", "#008080" }, { "fuchsia", "#ff00ff" } };

    /**
     * Returned by getColor for null or unrecognised values.
     */
    static public int defaultColor = 0xff808080;

    private static final String SHARP = "#";
    private static final String PLUS = "+";
    private static final String RGB = "rgb";

    /**
     * Returns a new array one longer with obj at the end; a null array is treated as empty, and
     * the array passed in is only read.
     */
    public static Object[] addArray(Object array[], Object obj) {
        Object array1[];
        if (array == null) {
            array1 = new Object[1];
            array1[0] = obj;
        } else {
            array1 = new Object[array.length + 1];
            System.arraycopy(array, 0, array1, 0, array.length);
            array1[array.length] = obj;
        }
        return array1;
    }

    // Debug output for one specific path only
    static void print(String s, long start) {
        if (s.startsWith("M1573,1434 l1,0")) {
            System.out.println(new Date().getTime() - start);
        }
    }

    static void print(String s, String time) {
        if (s.startsWith("M1573,1434 l1,0")) {
            System.out.println(time);
        }
    }

    public AffineMatrix transform;

    protected String xLinkHref = null;

    /**
     * rx1, ry1 hold the minimum and rx2, ry2 the maximum corner, written by setTransformedArea.
     */
    protected int rx1 = -1;

    protected int ry1 = -1;

    protected int rx2 = -1;

    protected int ry2 = -1;

    protected boolean isVisible = false;

    abstract public void positioning(final int width, final int height);

    abstract public void draw(BitmapSurface surface, CanvasDrawer canvas, int color, int svgX, int svgY, int svgW, int svgH);

    public void dispose() {
    }

    public int getX() {
        return rx1;
    }

    public int getY() {
        return ry1;
    }

    public int getWidth() {
        return rx2 - rx1;
    }

    public int getHeight() {
        return ry2 - ry1;
    }

    public String getXLinkHref() {
        return xLinkHref;
    }

    protected SvgElement() {
    }

    protected SvgElement(AffineMatrix transform, String xLinkHref) {
        this.transform = transform;
        this.xLinkHref = xLinkHref;
    }

    protected void init(AffineMatrix transform, String xLinkHref) {
        this.transform = transform;
        this.xLinkHref = xLinkHref;
    }

    public boolean isContainsRegion(int minX, int minY, int maxX, int maxY, boolean onLineContains) {
        return isContainsRegion(minX, minY, maxX, maxY, rx1, ry1, rx2, ry2, onLineContains);
    }

    /**
     * Returns true when the two boxes overlap: on each axis the product of the edge differences is
     * positive only when one range lies wholly to one side of the other. With onLineContains,
     * boxes that merely touch count as overlapping; without it they do not. Example: x ranges
     * 0..10 and 10..20 give (0-20)*(10-10)=0, so with overlapping y the result is true when
     * onLineContains is set and false otherwise.
     */
    public static boolean isContainsRegion(int minX, int minY, int maxX, int maxY, int containMinX, int containMinY, int containMaxX,
            int containMaxY, boolean onLineContains) {

        boolean result = true;
        if (onLineContains) {
            result = (minX - containMaxX) * (maxX - containMinX) > 0 || (minY - containMaxY) * (maxY - containMinY) > 0 ? false : true;
        } else {
            result = (minX - containMaxX) * (maxX - containMinX) >= 0 || (minY - containMaxY) * (maxY - containMinY) >= 0 ? false : true;

        }
        return result;
    }

    public void viewDidAppear() {
    }

    public void viewDidDisappear() {
    }

    /**
     * Names from the table match case-sensitively and are rewritten to hex, then parsed like any
     * other "#" value.
     */
    public int getColor(String value) {
        if (value == null) {
            return defaultColor;
        }

        String xhtml16Color = getXHTML16Color(value);
        if (xhtml16Color != null) {
            value = xhtml16Color;
        }

        int result;
        if (value.startsWith(SHARP)) {
            value = value.substring(1);
            int r;
            int g;
            int b;
            // Three digits expand by doubling each one, e.g. "#f80" gives r=0xff, g=0x88, b=0x00.
            if (value.length() == 3) {
                r = Integer.parseInt(value.substring(0, 1) + value.substring(0, 1), 16);
                g = Integer.parseInt(value.substring(1, 2) + value.substring(1, 2), 16);
                b = Integer.parseInt(value.substring(2, 3) + value.substring(2, 3), 16);
            } else {
                r = Integer.parseInt(value.substring(0, 2), 16);
                g = Integer.parseInt(value.substring(2, 4), 16);
                b = Integer.parseInt(value.substring(4, 6), 16);
            }
            result = CanvasDrawer.GetColorRGB(r, g, b);
        } else if (value.startsWith(RGB)) {
            // Reads three comma-separated decimal channels up to the closing parenthesis, trimming
            // spaces, e.g. "rgb(255, 0, 10)" gives 255, 0 and 10.
            int open = value.indexOf('(',3) + 1;
            int id = value.indexOf(',', open);
            int r = Integer.parseInt(value.substring(open, id).trim());
            open = id + 1;
            id = value.indexOf(',', open);
            int g = Integer.parseInt(value.substring(open, id).trim());
            open = id + 1;
            id = value.indexOf(')', open);
            int b = Integer.parseInt(value.substring(open, id).trim());
            result = CanvasDrawer.GetColorRGB(r, g, b);
        } else {
            result = defaultColor;
        }

        return result;
    }

    private String getXHTML16Color(String color) {
        for (int i = 0; i < XHTML16COLOR.length; i++) {
            if (XHTML16COLOR[i][0].equals(color)) {
                return XHTML16COLOR[i][1];
            }
        }
        return null;
    }

    // Splits a list of numbers and path commands into tokens
    static public String[] toArray(String s) {
        String result[] = null;
        // Null or empty input returns null, not an empty array.
        if (s == null || s.length() == 0) {
            return null;
        }
        // st marks where the pending token starts and i scans ahead; digits and '.' only extend
        // it, and any other character first closes it. Example: "M10-5,3e2" yields "M", "10", "-5"
        // and the converted exponent value.
        Stack stack = new Stack();
        int st = 0;
        char c;
        for (int i = 0; i < s.length();) {
            c = s.charAt(i);
            if (Character.isDigit(c)) {
                i++;
                continue;
            }
            if (c == '.') {
                i++;
                continue;
            }
            if (st < i) {
                stack.push(s.substring(st, i));
                st = i;
                // ',' and ' ' are dropped as separators; any other character after a number starts
                // a new number or becomes its own token.
                if (c != ',' && c != ' ') {
                    // An exponent merges with the number just pushed: the mantissa is popped, 'e'
                    // plus the following digits and '-' are appended, and the result goes back
                    // through FixedPoint, so callers see FixedPoint's string form.
                    if (c == 'E' || c == 'e') {
                        StringBuffer work = new StringBuffer();
                        work.setLength(0);
                        String sss = (String) stack.pop();
                        work.append(sss);
                        work.append(c);
                        i++;
                        for (; i < s.length(); i++) {
                            c = s.charAt(i);
                            if (!Character.isDigit(c) && c != '-') {
                                break;
                            }
                            work.append(c);
                        }
                        st = i;
                        stack.push(FixedPoint.fpToString(FixedPoint.toFP(work.toString())));
                        continue;
                    }
                    // The '-' stays at st and becomes the sign of the next number, so "10-5"
                    // splits into "10" and "-5".
                    if (c == '-') {
                        i++;
                        continue;
                    }
                    String sss = s.substring(i, i + 1).trim();
                    if (sss.length() > 0 && !sss.equals(PLUS)) {
                        stack.push(sss);
                    }
                    i++;
                    st++;
                } else {
                    st++;
                    i++;
                }
            } else if (c == '-') {
                i++;
                continue;
            } else if (c == ',') {
                st++;
                i++;
            } else {
                // With no pending token, a command letter is pushed alone, while spaces trim to
                // empty and '+' signs are dropped, as in the branch above.
                String sss = s.substring(st, st + 1).trim();
                if (sss.length() > 0 && !sss.equals(PLUS)) {
                    stack.push(sss);
                }
                i++;
                st++;
            }
        }

        // A number that runs to the end of the string is still pending and is pushed here.
        if (st < s.length()) {
            stack.push(s.substring(st, s.length()));
        }

        // Popping fills the array from the back, so tokens keep their input order.
        result = new String[stack.size()];
        for (int i = result.length - 1; i >= 0; i--) {
            result[i] = (String) stack.pop();
        }

        return result;
    }

    /**
     * Overwrites entries 2 and 5 of the caller's array with pivot minus offset shifted left 12
     * bits, then draws through it; e.g. pivot 120 and offset 100 store 20<<12 = 81920. The array
     * is changed in place, so each call replaces what the last one stored.
     */
    protected void drawRotateImage(BitmapSurface surface, CanvasDrawer g, int[] matrix, int offsetFpX, int offsetFpY,
            int rotatePivotFpX, int rotatePivotFpY) {

        matrix[2] = (rotatePivotFpX - offsetFpX) << 12;
        matrix[5] = (rotatePivotFpY - offsetFpY) << 12;

        g.DrawSurfaceMatrix(surface, matrix);
    }

    /**
     * Clips the destination box to the view and shrinks the source rectangle in proportion, so
     * only the visible part is copied; returning on zero dw or dh also keeps the divisions below
     * from dividing by zero.
     */
    protected void drawScaledImage(BitmapSurface surface, int sx, int sy, int actualWidth, int actualHeight, CanvasDrawer g,
            final int dX, final int dY, int dw, int dh, final int viewW, final int viewH) {
        if (dw == 0 || dh == 0) {
            return;
        }
        int rectWidth;
        int rectHeight;
        int fixedX;
        int fixedY;
        int sWidth;
        int sHeight;
        int fixedW;
        int fixedH;
        int fixedSx;
        int fixedSy;

        // Left clip: the part left of the view is cut and the source start moves by the same
        // fraction, e.g. dX=-20, dw=100, actualWidth=50 gives fixedX=0, fixedSx=10, fixedW=80.
        if (dX < 0) {
            fixedX = 0;
            fixedSx = Math.abs(dX) * actualWidth / dw;
            fixedW = dw + dX;
        } else {
            fixedX = dX;
            fixedSx = sx;
            fixedW = dw;
        }

        // Right clip keeps columns up to viewW inclusive, e.g. dX=200, dw=100, viewW=240 gives
        // rectWidth=41 and, with actualWidth=50, sWidth=20.
        if (dX + dw > viewW) {
            rectWidth = viewW - fixedX + 1;
        } else {
            rectWidth = fixedW;
        }

        sWidth = rectWidth * actualWidth / dw;
        // Integer division can map a thin strip to zero source pixels; one is kept while the
        // source has any width.
        if (actualWidth > 0 && sWidth == 0) {
            sWidth = 1;
        }

        if (dY < 0) {
            fixedY = 0;
            fixedSy = Math.abs(dY) * actualHeight / dh;
            fixedH = dh + dY;
        } else {
            fixedY = dY;
            fixedSy = sy;
            fixedH = dh;
        }

        if (dY + dh > viewH) {
            rectHeight = viewH - fixedY + 1;
        } else {
            rectHeight = fixedH;
        }

        sHeight = rectHeight * actualHeight / dh;
        if (actualHeight > 0 && sHeight == 0) {
            sHeight = 1;
        }

        // A box lying wholly past the right or bottom edge gives a negative size and draws
        // nothing.
        if (rectWidth < 0 || rectHeight < 0 || sWidth < 0 || sHeight < 0) {
            return;
        }

        g.DrawSurface(surface, fixedX, fixedY, rectWidth, rectHeight, fixedSx, fixedSy, sWidth, sHeight);
    }

    /**
     * Fills the whole surface only when its draw target reports it can draw, and releases the
     * target afterwards.
     */
    protected void clearImage(int color, BitmapSurface surface) {
        final CanvasDrawer g = surface.GetDrawTarget();
        if (g.IsDraw()) {
            g.DrawFillColor(color);
            g.Release();
        }
    }

    /**
     * Reuses surface when it is at least the requested size on both axes; otherwise it is released
     * and replaced by one sized to the larger of old and requested on each axis, so it never
     * shrinks, e.g. 100x50 with a request of 80x60 becomes 100x60. Callers must keep the returned
     * surface, as the one passed in may have been released.
     */
    protected BitmapSurface createImage(BitmapSurface surface, int createWidth, int createHeight) {
        BitmapSurface img = surface;

        if (img != null && (img.GetWidth() < createWidth || img.GetHeight() < createHeight)) {
            if (img.GetWidth() >= createWidth) {
                createWidth = img.GetWidth();
            }
            if (img.GetHeight() >= createHeight) {
                createHeight = img.GetHeight();
            }
            img.Release();
            img = null;
        }

        if (img == null) {
            img = BitmapSurface.CreateSurfaceArea(createWidth, createHeight);
        }
        return img;
    }

    /**
     * Transforms the four corners of the fixed-point rectangle and keeps the smallest and largest
     * integer x and y, so rx1..ry2 bounds the rectangle even under rotation; the first corner
     * seeds both minimum and maximum.
     */
    protected void setTransformedArea(AffineMatrix applyMatrix, int fpDrawX, int fpDrawY, int fpDrawWidth, int fpDrawHeight) {
        int[] reuse = new int[2];
        int[][] fpDrawTransPos = new int[3][2];
        applyMatrix.transform(fpDrawX, fpDrawY, reuse);
        rx1 = FixedMath.toInt(reuse[0]);
        ry1 = FixedMath.toInt(reuse[1]);
        rx2 = rx1;
        ry2 = ry1;
        applyMatrix.transform(fpDrawX, fpDrawY + fpDrawHeight, reuse);
        fpDrawTransPos[0][0] = FixedMath.toInt(reuse[0]);
        fpDrawTransPos[0][1] = FixedMath.toInt(reuse[1]);
        applyMatrix.transform(fpDrawX + fpDrawWidth, fpDrawY + fpDrawHeight, reuse);
        fpDrawTransPos[1][0] = FixedMath.toInt(reuse[0]);
        fpDrawTransPos[1][1] = FixedMath.toInt(reuse[1]);
        applyMatrix.transform(fpDrawX + fpDrawWidth, fpDrawY, reuse);
        fpDrawTransPos[2][0] = FixedMath.toInt(reuse[0]);
        fpDrawTransPos[2][1] = FixedMath.toInt(reuse[1]);
        for (int i = 0; i < fpDrawTransPos.length; i++) {
            if (rx1 > fpDrawTransPos[i][0]) {
                rx1 = fpDrawTransPos[i][0];
            }
            if (rx2 < fpDrawTransPos[i][0]) {
                rx2 = fpDrawTransPos[i][0];
            }
            if (ry1 > fpDrawTransPos[i][1]) {
                ry1 = fpDrawTransPos[i][1];
            }
            if (ry2 < fpDrawTransPos[i][1]) {
                ry2 = fpDrawTransPos[i][1];
            }
        }
    }
}
