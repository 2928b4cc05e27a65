/*
 * Posted to the row container's queue so the header widths are copied after the rows have been
 * laid out.
 */
package jp.selrerex.android.ui.view;

class HeaderResizeTask implements Runnable {
	final CrmEntityListContainer container;

	HeaderResizeTask(CrmEntityListContainer container) {
		this.container = container;
	}
	@Override
	public void run() {
		container.resizeHeaderWidth(container.mAdapter);
	}
}
