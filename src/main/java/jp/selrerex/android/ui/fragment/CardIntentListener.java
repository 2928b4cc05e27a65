/*
 * Callback contract taking an Intent either to show a card or to update one.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface CardIntentListener {

    public void showCard(Intent intent);

    public void updateCard(Intent intent);
}
