/*
 * Immutable pixel width and height with value equality, so equal sizes also give equal hash codes.
 */
package jp.co.allatro.android.pdfviewer;

/**
 * A width and height in pixels.
 */
public class PageSize {
	private final int mWidth;
	private final int mHeight;

	public PageSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PageSize && ((PageSize) o).mWidth == mWidth && ((PageSize) o).mHeight == mHeight;
	}

	@Override
	public int hashCode() {
		// For example, a width of 100 and a height of 200 hash to 100*31+200 = 3300.
		return mWidth * 31 + mHeight;
	}
}
