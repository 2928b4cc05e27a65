/*
 * Draws an image embedded in an SVG document as a fixed-point box filled by a bitmap decoded from
 * raw bytes. The bytes come from base64 text, from a stream, or are shared with another element,
 * and stay in mData, while the decoded surface can be released by dispose or viewDidDisappear and
 * is rebuilt on the next draw. positioning must run before draw, since it fills x, y, width,
 * height, the pivot dx, dy and matrix from the element's transform and the view scale. draw then
 * maps the bitmap through that matrix when the transform rotates, or otherwise stretches it into
 * the box with the base-class helper.
 */
package jp.co.a.a.svg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import jp.co.selnorex.BitmapSurface;
import jp.co.selnorex.CanvasDrawer;
import jp.selrerex.android.ui.encoding.base64.Base64Codec;

public class ImageElement extends SvgElement {

    private BitmapSurface m_Surface;

    private int x;

    private int y;

    private int dx;

    private int dy;

    private int width;

    private int height;

    private final boolean isRotate;

    private int[] matrix;

    /**
     * Requested box in fixed point; in the base64 constructor a zero width or height leaves the
     * element with no data and no surface.
     */
    private final int fpX, fpY, fpWidth, fpHeight;

    /**
     * Fixed-point ratio of the requested size to the bitmap's pixel size, applied in positioning
     * so the matrix maps bitmap pixels onto the box; 1 when decoding failed, 0 for an empty box.
     */
    private final int fpWidthRate, fpHeightRate;

    private byte[] mData = null;
    
    
    public ImageElement(AffineMatrix m, String xLinkHref, int fpX, int fpY, int w, int h, String base64Data) {
        super(m, xLinkHref);
        this.fpWidth = w;
        this.fpHeight = h;
        // An empty box skips decoding, so mData stays null and draw can never create a surface for
        // it.
        if (fpWidth != 0 && fpHeight != 0) {
            this.fpX = fpX;
            this.fpY = fpY;

            mData = Base64Codec.decode(base64Data);
            try {
                m_Surface = BitmapSurface.CreateSurfaceFileOnMemory(mData, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
                if (m_Surface != null) {
                    m_Surface.Release();
                }
                m_Surface = null;
            }
            if (this.m_Surface != null) {
                // Example: a box width of 200 over a 100-pixel-wide bitmap gives a width rate of
                // 2, both in fixed point.
                fpWidthRate = FixedMath.Div(fpWidth, FixedMath.intToFP(m_Surface.GetWidth()));
                fpHeightRate = FixedMath.Div(fpHeight, FixedMath.intToFP(m_Surface.GetHeight()));
            } else {
                fpWidthRate = fpHeightRate = FixedMath.intToFP(1);
            }
            isRotate = m.isRotate();
        } else {
            this.fpX = this.fpY = 0;
            this.fpHeightRate = this.fpWidthRate = 0;
            isRotate = false;
        }
    }

    /**
     * Fields must be read in this exact order. mData is kept here, so once the surface is
     * released, draw can rebuild it.
     */
    public ImageElement(DataInputStream in, AffineMatrix m, String xLinkHref) throws IOException {
        super(m, xLinkHref);
        fpX = in.readInt();
        fpY = in.readInt();
        fpWidth = in.readInt();
        fpHeight = in.readInt();
        fpWidthRate = in.readInt();
        fpHeightRate = in.readInt();
        isRotate = in.readBoolean();
        int length = in.readInt();
        if (length < 0) {
            throw new IOException("Invalid image data length: " + length);
        }
        byte[] b = readBytes(in, length);
        mData = b;
        try {
            m_Surface = BitmapSurface.CreateSurfaceFileOnMemory(b, -1, -1);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            m_Surface = null;
        }
    }

    /**
     * Reads exactly length bytes in chunks of at most 8192, so memory grows only as data actually
     * arrives rather than trusting the declared length up front; a stream that ends early throws
     * EOFException, and a length of 0 returns an empty array without reading.
     */
    private static byte[] readBytes(DataInputStream in, int length) throws IOException {
        byte[] buf = new byte[Math.min(length, 8192)];
        ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    public ImageElement(ImageElement image, AffineMatrix m, String xLinkHref) {
        super(m, xLinkHref);
        this.fpX = image.fpX;
        this.fpY = image.fpY;
        this.fpWidth = image.fpWidth;
        this.fpHeight = image.fpHeight;
        // The data is shared with image, but each element decodes its own surface, so releasing
        // one does not affect the other. isRotate comes from the new matrix.
        this.mData = image.mData;
        if (this.mData != null) {
            try {
                this.m_Surface = BitmapSurface.CreateSurfaceFileOnMemory(this.mData, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
                this.m_Surface = null;
            }
        }
        fpWidthRate = image.fpWidthRate;
        fpHeightRate = image.fpHeightRate;
        isRotate = m.isRotate();
    }

    public void dispose() {
        if (this.m_Surface != null) {
            m_Surface.Release();
            m_Surface = null;
        }
    }

    public void draw(BitmapSurface surface, CanvasDrawer g, int color, int svgX, int svgY, int svgW, int svgH) {
        // A surface released by dispose or viewDidDisappear is decoded again from mData here; if
        // decoding fails nothing is drawn and the next call tries again.
        if (this.m_Surface == null && mData != null) {
            try {
                m_Surface = BitmapSurface.CreateSurfaceFileOnMemory(mData, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
                if (m_Surface != null) {
                    m_Surface.Release();
                }
                m_Surface = null;
            }
        }
        if (this.m_Surface != null) {
            if (isEnabled()) {
                if (this.isRotate) {
                    String platform = System.getProperty("microedition.platform");
                    if (platform == null) {
                        platform = "unkown";
                    }
                    // The rotated draw is skipped only when the platform property is one of these
                    // two names and the bitmap is a single pixel wide or tall; the "unkown"
                    // default above keeps equals from running on null.
                    if (!(platform.equals("P900i") || platform.equals("P900iV"))
                            || !(m_Surface.GetHeight() == 1 || m_Surface.GetWidth() == 1)) {
                        // svgX, svgY act as the offset and dx, dy from positioning as the pivot;
                        // the helper writes into matrix, so positioning must have built it first.
                        drawRotateImage(m_Surface, g, this.matrix, svgX, svgY, this.dx, this.dy);
                    }
                } else {
                    // The whole bitmap is stretched into the positioned box, shifted by the view
                    // origin so the box is drawn relative to the view.
                    drawScaledImage(m_Surface, 0, 0, m_Surface.GetWidth(), m_Surface.GetHeight(), g, x - svgX, y - svgY, width, height, svgW,
                            svgH);
                }
            } else {
                drawInvalidateImage(g, color, x - svgX, y - svgY, width, height);
            }
        }
    }

    protected void drawInvalidateImage(CanvasDrawer g, int color, int x, int y, int w, int h) {
        g.DrawRect(x, y, w, h, color);
        g.DrawLine(x, y, x + w, y + h, color);
        g.DrawLine(x + w, y, x, y + h, color);
    }

    public boolean isEnabled() {
        return this.m_Surface != null;
    }

    public void positioning(int scaleW, int scaleH) {
        // Cleared first, so an element with no surface or a box under one pixel stays hidden.
        isVisible = false;
        if (this.m_Surface != null && this.fpWidth != 0 && this.fpHeight != 0) {

            AffineMatrix clone = new AffineMatrix();
            clone.init(transform);
            clone.scale(scaleW, scaleH);
            clone.mulScale(scaleW, scaleH);
            if (this.isRotate) {
                int range[] = new int[2];
                // For a rotated image the transformed top-left corner, in integer pixels, becomes
                // the pivot used by draw.
                clone.transform(fpX, fpY, range);
                dx = FixedMath.toInt(range[0]);
                dy = FixedMath.toInt(range[1]);
            }
            setTransformedArea(clone, fpX, fpY, fpWidth, fpHeight);
            x = rx1;
            y = ry1;
            width = rx2 - rx1;
            height = ry2 - ry1;

            if (!(width < 1 || height < 1)) {
                isVisible = true;
                // Scaling by the rates afterwards makes the matrix map bitmap pixels instead of
                // box units; matrix is only refreshed when the box is at least one pixel on each
                // side.
                clone.scale(this.fpWidthRate, this.fpHeightRate);
                clone.mulScale(this.fpWidthRate, this.fpHeightRate);

                matrix = clone.toArray();
            }
        }
    }

    public void viewDidAppear() {
        super.viewDidAppear();
    }

    public void viewDidDisappear() {
        super.viewDidDisappear();

        // Leaving the view frees the bitmap memory; the next draw pays the decode cost again.
        if (this.m_Surface != null) {
            m_Surface.Release();
            m_Surface = null;
        }
        Log.i("SystemMemoryUtil", "**** SvgtImageRestore **************");
    }
}
