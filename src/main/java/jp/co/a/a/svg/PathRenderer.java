/*
 * Collects the points of one path, maps each through an affine matrix into fixed-point page
 * coordinates, and draws them as a filled polygon and a chain of stroked segments. newLines must
 * be called first to set the path, the start point, the half stroke width and the matrix.
 * addPoint, addRelativePoint and end then append points, and calcDrawArea and draw use what was
 * gathered. Points and a bounding box are kept in transformed fixed-point form, so zoom and
 * offsets are applied only at draw time. When the stroke width is nonzero, each stored segment
 * also gets a four-corner quad whose corners widen the bounding box.
 */
package jp.co.a.a.svg;

import jp.co.selnorex.CanvasDrawer;

/**
 * One instance can serve successive paths: newLines zeroes the counters but keeps the point, quad
 * and float arrays for refilling.
 */
class PathRenderer {

    /**
     * The offset is added to the untransformed current point, so current (10,5) plus (3,-2) adds
     * (13,3) before the matrix is applied.
     */
    public void addRelativePoint(int dx, int dy) {
        addPoint(fpNx + dx, fpNy + dy);
    }

    public void end(boolean isClose) {
        // Calls after the first are ignored until newLines clears isEnd, so a path is closed at
        // most once.
        if(isEnd) return;

        if(isClose) {
            // Closing adds a segment back to the start point, but addPoint moves the current point
            // there; saving and restoring keeps fpNx/fpNy at the last point before the close.
            int nx = fpNx;
            int ny = fpNy;
            addPoint(fpSx, fpSy);
            fpNx = nx;
            fpNy = ny;
        }
        this.isClose = isClose;
        isEnd = true;
    }

    /**
     * Resets all per-path state; the start point becomes both the current point and the previous
     * point used by the first stroke quad.
     */
    public void newLines(SvgPath p, int fpSx, int fpSy, AffineMatrix myTransform) {
        svgPath = p;
        this.fpSx = fpSx;
        this.fpSy = fpSy;
        fpPreX = fpSx;
        fpPreY = fpSy;
        setPoint(fpSx, fpSy);
        // The box is seeded at the start point, but setRect is cleared, so the first
        // updateDrawArea call replaces these values.
        fpBaseRx1 = fpSx;
        fpBaseRy1 = fpSy;
        fpBaseRx2 = fpBaseRx1;
        fpBaseRy2 = fpBaseRy1;
        this.myTransform = myTransform;

        isEnd = false;
        isClose = false;
        setRect = false;
        // fpSWH is half the stroke width in fixed point, the distance each quad corner lies from
        // the centre line.
        fpSWH = FixedMath.Div(p.fpStrokeWidth, FixedMath.intToFP(2));
        rx1 = ry1 = rx2 = ry2 = 0;
        basePointIndex = 0;
        baseStrokeRectIndex = 0;
        drawPosIndex = 0;
    }

    /**
     * Converts the fixed-point box to integer pixels, multiplying by the zooms only when either
     * differs from 1.0.
     */
    void calcDrawArea(int fpZoom, int fpZoomY) {
        if (fpZoom != FixedMath.intToFP(1) || fpZoomY != FixedMath.intToFP(1)) {
            rx1 = FixedMath.toInt(FixedMath.Mul(fpBaseRx1, fpZoom));
            ry1 = FixedMath.toInt(FixedMath.Mul(fpBaseRy1, fpZoomY));
            rx2 = FixedMath.toInt(FixedMath.Mul(fpBaseRx2, fpZoom));
            ry2 = FixedMath.toInt(FixedMath.Mul(fpBaseRy2, fpZoomY));
        } else {
            rx1 = FixedMath.toInt(fpBaseRx1);
            ry1 = FixedMath.toInt(fpBaseRy1);
            rx2 = FixedMath.toInt(fpBaseRx2);
            ry2 = FixedMath.toInt(fpBaseRy2);
        }

        if (!isVisible()) {
            return;
        }

    }

    public boolean isVisible() {
        // True only when a point is stored and the pixel box from calcDrawArea has nonzero width
        // or height, so calcDrawArea must run first for a current answer.
        return (fpBaseXp != null && basePointIndex != 0 && (rx1 != rx2 || ry1 != ry2));
    }

    public void draw(CanvasDrawer c, int fpZoom, int fpZoomY, int xOffset, int yOffset, int sx, int sy) {
        // Exactly 1.0 on both axes skips every fixed-point multiply in fill and drawStroke.
        boolean unscaled = (fpZoom == FixedMath.intToFP(1) && fpZoomY == FixedMath.intToFP(1));
        if (svgPath.drawFill) {
            fill(c, fpZoom, fpZoomY, unscaled, xOffset, yOffset);
        }
        if (svgPath.fpStrokeWidth != 0) drawStroke(c, fpZoom, fpZoomY, xOffset, yOffset, unscaled);
    }
    private static final int strokePointNum = 4;

    private void drawStroke(CanvasDrawer cv, int fpZoom, int fpZoomY, int xOffset, int yOffset, boolean unscaled) {
        int[] strokex = new int[strokePointNum];
        int[] strokey = new int[strokePointNum];
        float[] Fstrokex = new float[strokePointNum];
        float[] Fstrokey = new float[strokePointNum];
        float Fsx = xOffset, Fsy = yOffset;

        // Each quad from addPoint has slots 0 and 1 straddling the segment's start and slots 2 and
        // 3 straddling its end.
        for (int j = 0; j < baseStrokeRectIndex; j++) {
            int[][] rectTransformData = (int[][]) fpBaseStrokeRect[j];
            // Corners are read in the order 0,1,3,2; the integer copies serve only the degenerate
            // test below, while the float copies feed the line.
            if (unscaled) {
                //x,yの順に
                //0 1
                //2 3
                strokex[0] = FixedMath.toInt(rectTransformData[0][0]) - xOffset;
                strokex[1] = FixedMath.toInt(rectTransformData[1][0]) - xOffset;
                strokex[2] = FixedMath.toInt(rectTransformData[3][0]) - xOffset;
                strokex[3] = FixedMath.toInt(rectTransformData[2][0]) - xOffset;
                strokey[0] = FixedMath.toInt(rectTransformData[0][1]) - yOffset;
                strokey[1] = FixedMath.toInt(rectTransformData[1][1]) - yOffset;
                strokey[2] = FixedMath.toInt(rectTransformData[3][1]) - yOffset;
                strokey[3] = FixedMath.toInt(rectTransformData[2][1]) - yOffset;

                Fstrokex[0] = FixedMath.toFloat(rectTransformData[0][0]) - Fsx;
                Fstrokex[1] = FixedMath.toFloat(rectTransformData[1][0]) - Fsx;
                Fstrokex[2] = FixedMath.toFloat(rectTransformData[3][0]) - Fsx;
                Fstrokex[3] = FixedMath.toFloat(rectTransformData[2][0]) - Fsx;
                Fstrokey[0] = FixedMath.toFloat(rectTransformData[0][1]) - Fsy;
                Fstrokey[1] = FixedMath.toFloat(rectTransformData[1][1]) - Fsy;
                Fstrokey[2] = FixedMath.toFloat(rectTransformData[3][1]) - Fsy;
                Fstrokey[3] = FixedMath.toFloat(rectTransformData[2][1]) - Fsy;
            } else {
                //x,yの順に
                //0 1
                //2 3
                strokex[0] = FixedMath.toInt(FixedMath.Mul(rectTransformData[0][0], fpZoom)) - xOffset;
                strokex[1] = FixedMath.toInt(FixedMath.Mul(rectTransformData[1][0], fpZoom)) - xOffset;
                strokex[2] = FixedMath.toInt(FixedMath.Mul(rectTransformData[3][0], fpZoom)) - xOffset;
                strokex[3] = FixedMath.toInt(FixedMath.Mul(rectTransformData[2][0], fpZoom)) - xOffset;
                strokey[0] = FixedMath.toInt(FixedMath.Mul(rectTransformData[0][1], fpZoomY)) - yOffset;
                strokey[1] = FixedMath.toInt(FixedMath.Mul(rectTransformData[1][1], fpZoomY)) - yOffset;
                strokey[2] = FixedMath.toInt(FixedMath.Mul(rectTransformData[3][1], fpZoomY)) - yOffset;
                strokey[3] = FixedMath.toInt(FixedMath.Mul(rectTransformData[2][1], fpZoomY)) - yOffset;

                Fstrokex[0] = FixedMath.toFloat(FixedMath.Mul(rectTransformData[0][0], fpZoom)) - Fsx;
                Fstrokex[1] = FixedMath.toFloat(FixedMath.Mul(rectTransformData[1][0], fpZoom)) - Fsx;
                Fstrokex[2] = FixedMath.toFloat(FixedMath.Mul(rectTransformData[3][0], fpZoom)) - Fsx;
                Fstrokex[3] = FixedMath.toFloat(FixedMath.Mul(rectTransformData[2][0], fpZoom)) - Fsx;
                Fstrokey[0] = FixedMath.toFloat(FixedMath.Mul(rectTransformData[0][1], fpZoomY)) - Fsy;
                Fstrokey[1] = FixedMath.toFloat(FixedMath.Mul(rectTransformData[1][1], fpZoomY)) - Fsy;
                Fstrokey[2] = FixedMath.toFloat(FixedMath.Mul(rectTransformData[3][1], fpZoomY)) - Fsy;
                Fstrokey[3] = FixedMath.toFloat(FixedMath.Mul(rectTransformData[2][1], fpZoomY)) - Fsy;
            }

            // A quad whose four corners round to one pixel is skipped, so a segment too small to
            // see at this zoom draws nothing.
            if (!(strokex[0] == strokex[1]
                    && strokex[1] == strokex[2]
                    && strokex[2] == strokex[3]
                    && strokey[0] == strokey[1]
                    && strokey[1] == strokey[2]
                    && strokey[2] == strokey[3])) {
                // The line joins the midpoint of the pair at each end, with its width set by the
                // distance between corners 0 and 1; for a segment along x with half width 2 and an
                // identity matrix, those corners sit 2 above and below the start, giving width 4.
                cv.DrawPathLine(
                        (Fstrokex[0] + Fstrokex[1]) * 0.5f, (Fstrokey[0] + Fstrokey[1]) * 0.5f,
                        (Fstrokex[2] + Fstrokex[3]) * 0.5f, (Fstrokey[2] + Fstrokey[3]) * 0.5f, (float) Math.sqrt((Fstrokex[1] - Fstrokex[0]) * (Fstrokex[1] - Fstrokex[0]) + (Fstrokey[1] - Fstrokey[0]) * (Fstrokey[1] - Fstrokey[0])),
                        svgPath.strokeColor);
            }
        }
    }

    /**
     * Builds float vertices in xpF/ypF, zoomed and then shifted by sx and sy, which draw passes as
     * xOffset and yOffset.
     */
    private void fill(CanvasDrawer cv, int fpZoom, int fpZoomY, boolean unscaled, int sx, int sy) {
        int c = 0;
        // The buffers grow only when too small, so entries beyond drawPosIndex may hold data from
        // an earlier path.
        if (xpF == null || xpF.length < basePointIndex) {
            xpF = new float[basePointIndex];
            ypF = new float[basePointIndex];
        }

        drawPosIndex = basePointIndex;
        for (int j = 0; j < basePointIndex; j++) {
            float x, y;
            if (unscaled) {
                x = FixedMath.toFloat(fpBaseXp[j]);
                y = FixedMath.toFloat(fpBaseYp[j]);
            } else {
                x = FixedMath.toFloat(FixedMath.Mul(fpBaseXp[j], fpZoom));
                y = FixedMath.toFloat(FixedMath.Mul(fpBaseYp[j], fpZoomY));
            }

            x -= sx;
            y -= sy;

            // c counts vertices equal to the one before them once zoom and offset are applied.
            if (j > 0 && x == xpF[j - 1] && y == ypF[j - 1]) {
                c++;
            }

            xpF[j] = x;
            ypF[j] = y;
        }

        // Only more than 30 repeats start a second pass that recomputes the values and packs
        // distinct neighbours to the front; 50 points with 31 repeats leave 19 vertices, while 30
        // repeats leave all 50.
        if (c > 30) {//重複しすぎている場合除去
            drawPosIndex -= c;

            c = 0;
            for (int j = 0; j < basePointIndex; j++) {
                float x, y;
                if (unscaled) {
                    x = FixedMath.toFloat(fpBaseXp[j]);
                    y = FixedMath.toFloat(fpBaseYp[j]);
                } else {
                    x = FixedMath.toFloat(FixedMath.Mul(fpBaseXp[j], fpZoom));
                    y = FixedMath.toFloat(FixedMath.Mul(fpBaseYp[j], fpZoomY));
                }

                x -= sx;
                y -= sy;

                // For j > 0, c is at least 1, so c - 1 indexes the last kept vertex, and writes at
                // c never pass j.
                if (j > 0 && x == xpF[c - 1] && y == ypF[c - 1]) {
                } else {
                    xpF[c] = x;
                    ypF[c] = y;
                    c++;
                }
            }
        }

        // Fewer than three vertices enclose no area, so nothing is filled.
        if (drawPosIndex >= 3) {
            cv.DrawFillPolygon(xpF, ypF, drawPosIndex, svgPath.fillColor);
        }
    }

    /**
     * Transformed fixed-point points; only the first basePointIndex entries belong to the current
     * path.
     */
    private int[] fpBaseXp, fpBaseYp;
    /**
     * Each entry is an int[4][2] quad of transformed corners for one stroked segment.
     */
    private Object[] fpBaseStrokeRect;
    AffineMatrix myTransform;
    /**
     * Untransformed previous point, the other end of the next stroke quad; it is updated only in
     * stroke mode.
     */
    private int fpPreX, fpPreY;
    private float[] xpF, ypF;
    private int basePointIndex;
    private int baseStrokeRectIndex;
    /**
     * Vertex count passed to DrawFillPolygon after any duplicate removal.
     */
    private int drawPosIndex;
    private SvgPath svgPath;
    /**
     * Transformed fixed-point box, with the minimum in Rx1/Ry1 and the maximum in Rx2/Ry2.
     */
    private int fpBaseRx1, fpBaseRy1, fpBaseRx2, fpBaseRy2;
    private boolean setRect = false;
    private int fpSWH;
    //描画範囲の矩形のピクセル座標
    int rx1, ry1, rx2, ry2;
    /**
     * Untransformed start point, the target of a closing segment.
     */
    int fpSx, fpSy;
    /**
     * Untransformed current point, the base for relative points.
     */
    int fpNx, fpNy;
    private boolean isEnd = false;
    private boolean isClose = false;

    /**
     * The parameters shadow the fpPreX/fpPreY fields, which are reached through this.
     */
    public void addPoint(int fpPreX, int fpPreY) {
        int[] p = new int[2];

        if (fpBaseXp == null) {
            // Arrays start with five slots and later grow by one slot per stored point.
            fpBaseXp = new int[5];
            fpBaseYp = new int[5];
        }

        // 最初の点は現在地から始める
        if (basePointIndex == 0) {
            // The first call stores the current point before the new one, so a single addPoint
            // already yields a segment; in stroke mode this seed widens the box only through the
            // quads.
            transform(fpNx, fpNy, p);

            fpBaseXp[0] = p[0];
            fpBaseYp[0] = p[1];
            if (svgPath.fpStrokeWidth == 0) {
                updateDrawArea(p[0], p[1]);
            }

            basePointIndex++;
        }

        // A point equal to the last stored one after transformation is dropped, and the current
        // point is left unchanged.
        transform(fpPreX, fpPreY, p);

        // 直前の点と同じ位置なら追加しない
        if (p[0] != fpBaseXp[basePointIndex - 1] || p[1] != fpBaseYp[basePointIndex - 1]) {

            if (fpBaseXp.length < basePointIndex + 1) {
                int[] t1 = new int[basePointIndex + 1];
                int[] t2 = new int[basePointIndex + 1];

                System.arraycopy(fpBaseXp, 0, t1, 0, basePointIndex);
                System.arraycopy(fpBaseYp, 0, t2, 0, basePointIndex);

                fpBaseXp = t1;
                fpBaseYp = t2;
            }

            fpBaseXp[basePointIndex] = p[0];
            fpBaseYp[basePointIndex] = p[1];

            // 描画point数の更新
            basePointIndex++;

            if (svgPath.fpStrokeWidth == 0) {
                setPoint(fpPreX, fpPreY);
                //描画範囲の更新
                updateDrawArea(p[0], p[1]);
            } else {

                int[][] rectTransformData = new int[4][2];

                // Corners 0 and 1 straddle the previous point, with the direction taken toward the
                // new point; corners 2 and 3 straddle the new point.
                getStrokePos(fpPreX, fpPreY, this.fpPreX, this.fpPreY, rectTransformData[0], rectTransformData[1]);
                getStrokePos(this.fpPreX, this.fpPreY, fpPreX, fpPreY, rectTransformData[2], rectTransformData[3]);
                {

                    // Slots left from an earlier path are overwritten before the array is
                    // extended.
                    if (fpBaseStrokeRect != null && (baseStrokeRectIndex + 1 <= fpBaseStrokeRect.length)) {
                        fpBaseStrokeRect[baseStrokeRectIndex] = rectTransformData;
                    } else {
                        fpBaseStrokeRect = SvgElement.addArray(fpBaseStrokeRect, rectTransformData);
                    }

                    baseStrokeRectIndex++;
                }
                //描画範囲の更新
                {
                    for (int i = 0; i < rectTransformData.length; i++) {
                        updateDrawArea(rectTransformData[i][0], rectTransformData[i][1]);
                    }
                }
                //現在地の更新
                setPoint(fpPreX, fpPreY);
                this.fpPreX = fpPreX;
                this.fpPreY = fpPreY;

            }//else
        }
    }

    /**
     * Finds two points on either side of (fpnx, fpny), half a stroke width from it and at right
     * angles to the segment from (fpsx, fpsy), in untransformed coordinates, then maps both
     * through the matrix.
     */
    private void getStrokePos(int fpsx, int fpsy, int fpnx, int fpny, int[] pos, int[] symPos) {
        int dx = fpnx - fpsx;
        int dy = fpny - fpsy;
        int MulT = 0;
        if (dx != 0) {
            MulT = FixedMath.Div(dy, dx);
        }

        int idx = FixedMath.toInt(FixedPoint.abs(MulT));
        // With slope m and half width h, te = m*h/sqrt(m*m+1) and pos[1] - fpny works out to
        // h/sqrt(m*m+1), an offset of length h at right angles to the segment; for m = 1 and h =
        // 2, pos is about (fpnx - 1.41, fpny + 1.41).
        if (MulT != 0 && idx <= 180) {
            int te = FixedMath.Mul(MulT, fpSWH);
            te = FixedMath.Div(te, FixedMath.Sqrt(FixedPoint.abs(FixedMath.Mul(MulT, MulT) + FixedMath.intToFP(1))));
            //線の端点を表す
            pos[0] = fpnx - te;

            //傾きを求める
            int cur = FixedMath.Div(FixedMath.intToFP(-1), MulT);//求めるのは交差している線の傾きなので
            //線の端点を表す
            pos[1] = FixedMath.Mul((pos[0] - fpnx), cur) + fpny;

            //対称点を求める
            svgPath.getPointSymmetry(pos[0], pos[1], fpnx, fpny, symPos);
        } else {
            // When the whole part of |dx| is 0, the offsets are horizontal; otherwise, including
            // zero slope and slopes whose whole part exceeds 180, they are vertical.
            if (FixedMath.toInt(FixedPoint.abs(dx)) == 0) {
                pos[0] = fpnx - fpSWH;
                pos[1] = fpny;
                symPos[0] = fpSWH + fpnx;
                symPos[1] = fpny;
            } else {
                pos[0] = fpnx;
                pos[1] = fpny - fpSWH;
                symPos[0] = fpnx;
                symPos[1] = fpSWH + fpny;
            }
        }

        // The coordinates are passed by value, so pos can be both the input and the output.
        transform(pos[0], pos[1], pos);
        transform(symPos[0], symPos[1], symPos);
    }

    private void transform(int px, int py, int[] out) {
        myTransform.transform(px, py, out);
    }

    private void setPoint(int nx, int ny) {
        fpNx = nx;
        fpNy = ny;
    }

    /**
     * Widens the box to include the point, keeping the minimum and maximum separately per axis.
     */
    private void updateDrawArea(int px, int py) {
        //長方形範囲の更新
        if (!setRect) {
            fpBaseRx1 = fpBaseRx2 = px;
            fpBaseRy1 = fpBaseRy2 = py;
            setRect = true;
        } else {
            fpBaseRx1 = (fpBaseRx1 > px) ? px : fpBaseRx1;
            fpBaseRy1 = (fpBaseRy1 > py) ? py : fpBaseRy1;
            fpBaseRx2 = (fpBaseRx2 < px) ? px : fpBaseRx2;
            fpBaseRy2 = (fpBaseRy2 < py) ? py : fpBaseRy2;
        }
    }
}
