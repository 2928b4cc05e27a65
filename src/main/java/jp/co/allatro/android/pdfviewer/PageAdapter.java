/*
 * Supplies one PdfViewerPageView per page and caches page sizes by position. When a page's size is
 * cached, it is drawn right away. Otherwise the view is blanked and a PageSizeTask fetches the
 * size, stores it in mPageSizes, and draws the page only if the view still shows that position.
 */
package jp.co.allatro.android.pdfviewer;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;

public class PageAdapter extends BaseAdapter {
	final PDFRenderingServiceClient mServiceClient;
	private final int mPageCount;
	private final Context mContext;
	/**
	 * Keyed by position and filled by PageSizeTask, so revisiting a page skips the size lookup.
	 */
	final SparseArray<PageSize> mPageSizes;

	public PageAdapter(Context context,
			PDFRenderingServiceClient serviceClient, int pageCount) {
		mContext = context;
		mServiceClient = serviceClient;
		mPageCount = pageCount;
		mPageSizes = new SparseArray<PageSize>();
	}

	@Override
	public int getCount() {
		return mPageCount;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PdfViewerPageView pageView;
		if (convertView == null) {
			// New views take the parent's current size, which later bounds the fitted page size
			// and the zoom window.
			pageView = new PdfViewerPageView(mContext,
					mServiceClient, new PageSize(parent.getWidth(), parent.getHeight()));
		} else {
			// Recycled views are reused; drawFullImage or drawBlankImage below replaces their page
			// state.
			pageView = (PdfViewerPageView) convertView;
		}
		final PageSize pageSize = mPageSizes.get(position);
		if (pageSize != null) {
			pageView.drawFullImage(position, pageSize);
		} else {
			pageView.drawBlankImage(position);
			// The view is passed along so the task can check it wasn't recycled for another page
			// meanwhile.
			new PageSizeTask(this, position, pageView).execute();
		}
		return pageView;
	}
}
