/*
 * Lets bookmark code ask its browser host to re-login, report the current page and URL, load URLs,
 * refresh the toolbar and start activities for a result.
 */
package jp.selrerex.android.ui.bookmark;

import java.util.Map;

public interface BrowserCallback {
public void doPostReLogin();

public PageStatus getCurrentWebStatus();

public String getCurrentWebUrl();

public void loadUrl(String s, boolean b);

public void onToolbarChanged();

public void startActivityForResult(Class activityClass, Map extras, int requestCode);
}
