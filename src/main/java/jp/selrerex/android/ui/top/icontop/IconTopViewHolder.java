/*
 * Holds the three views of one grid cell, stored as the cell's tag.
 */
package jp.selrerex.android.ui.top.icontop;

import android.widget.ImageView;
import android.widget.TextView;

class IconTopViewHolder {
	TextView nodeName;
	ImageView mainIcon;
	ImageView badgeIcon;
}
