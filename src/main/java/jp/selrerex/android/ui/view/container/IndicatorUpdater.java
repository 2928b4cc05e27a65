/*
 * Deferred indicator update: it captures a page position, a fractional offset and a scroll flag,
 * and when run it stores the first two on the tab bar before asking the bar to redraw its
 * indicator from all three.
 */
package jp.selrerex.android.ui.view.container;

class IndicatorUpdater implements Runnable {
	final TabBar tabBar;
	final int position;
	final float positionOffset;
	final boolean scrollBase;

	IndicatorUpdater(TabBar tabBar, int position, float positionOffset, boolean scrollBase) {
		this.tabBar = tabBar;
		this.position = position;
		this.positionOffset = positionOffset;
		this.scrollBase = scrollBase;
	}

	@Override
	public void run() {
		tabBar.indicatorPosition = position;
		tabBar.indicatorPositionOffset = positionOffset;
		tabBar.updateIndicatorPositionInner(position, positionOffset, scrollBase);
	}
}
