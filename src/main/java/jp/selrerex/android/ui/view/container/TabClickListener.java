/*
 * Click handler bound to one tab's window id: with no listener set it does nothing, and when the
 * listener's onTabSelected returns false the clicked view is removed from the tab bar's track.
 */
package jp.selrerex.android.ui.view.container;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabBar tabBar;
	final String windowId;
	
	TabClickListener(TabBar tabBar, String pageId) {
		this.tabBar = tabBar;
		windowId = pageId;
	}

	@Override
	public void onClick(View view) {
		if (tabBar.mOnTabBarListener == null) return;
		
		if (!tabBar.mOnTabBarListener.onTabSelected(windowId)) {
			tabBar.mTrack.removeView(view);
		}
	}
}
