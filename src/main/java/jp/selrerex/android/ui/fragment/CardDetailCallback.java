/*
 * Callback contract: show a detail view from an Intent, and report that deletion finished.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface CardDetailCallback {

    public void showDetailView(Intent intent);

    public void deleteFinish();

}
