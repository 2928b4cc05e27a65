/*
 * Applies one of three font sizes to marked text views. addScaleTag marks a view by setting its
 * tag to the Scalable string resource, and setScalableViewSize walks a view tree so setViewStyle
 * resizes only leaf views carrying that tag.
 */
package jp.selrerex.android.ui.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.selrerex.android.R;

public class UIScalableViewUtil {

	/**
	 * フォントアップ/ダウン対応に追加したViewにtagを追加する. 
	 * @param view
	 */
	public static void addScaleTag(final View view) {
		if (view != null) {
			Resources rsrc = view.getResources();
			// Replaces any tag the view already had, so a marked view cannot keep another tag
			// object.
			view.setTag(rsrc.getString(R.string.Scalable));
		}
	}

	/**
	 * フォントアップ/ダウン対応にする.
	 * @param viewGroup ルートのViewGroup
	 * @param scale 設定するフォントサイズ
	 */
	public static void setScalableViewSize(
			final ViewGroup viewGroup, 
			final Scale scale) {
		int childCount = viewGroup.getChildCount();
		for (int index = 0; index < childCount; ++index) {
			View child = viewGroup.getChildAt(index);
			// Group views are recursed into but never styled themselves, even if tagged.
			if (child instanceof ViewGroup) {
				setScalableViewSize((ViewGroup) child, scale);
			} else {
				setViewStyle(child, scale);
			}
		}
	}

	/**
	 * Viewに対して文字サイズの設定を行う.
	 * @param view
	 * @param scale
	 */
    public static void setViewStyle(
    		final View view, 
    		final Scale scale) {
        Resources resources = view.getResources();
        String tag = (resources == null ? null : resources.getString(
                        R.string.Scalable));

        // TAGの設定がある場合のみ処理を実行
        if (tag != null && tag.equals(view.getTag())) {
            float textSize;
            switch (scale) {
            case LARGE:
                textSize = resources.getDimension(R.dimen.LargeFont);
                break;
            case MEDIUM:
                textSize = resources.getDimension(R.dimen.MediumFont);
                break;
            case SMALL:
            // SMALL and any unlisted value share the small dimension.
            default:
                textSize = resources.getDimension(R.dimen.SmallFont);
                break;
            }
            // TextViewにのみ文字サイズの設定を実行
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                // The dimension is already in pixels, so the px unit keeps it from being scaled
                // again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

}
