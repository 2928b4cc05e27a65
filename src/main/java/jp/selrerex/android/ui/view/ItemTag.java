/*
 * Mutable position and day-of-week tag; update lets one instance be reused when a view is rebound.
 */
package jp.selrerex.android.ui.view;

public class ItemTag {
public int position;
public int dayOfWeek;

public ItemTag(int position, int dow) {
	this.position = position;
	this.dayOfWeek = dow;
}

public void update(int position, int dow) {
	this.position = position;
	this.dayOfWeek = dow;
}

}
