/*
 * Invisible spacer view that only takes up height. Created in code, it gets the ActivityPadding
 * dimension as its minimum height. Inflated from XML, it gets that default only when the tag gives
 * no android:minHeight.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.common.util.StringUtils;

public class PaddingView extends View{

	private static final String sMinHeight = "minHeight";
	private static final String sAndroidNS = "http://schemas.android.com/apk/res/android";

    public PaddingView(Context context) {
    	super(context);
    	init(context);
        setDefaultMinHeight();
    }

    public PaddingView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	init(context);
    	setMinHeightByAttr(attrs);
    }

    public PaddingView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	init(context);
    	setMinHeightByAttr(attrs);
    }

    /**
     * INVISIBLE rather than GONE, so the view still takes part in layout and keeps its height.
     */
    private void init(Context context) {
		// 余白用のビューなので非表示にする
		setVisibility(View.INVISIBLE);
    }

    /**
     * styleのandroid:minHeightが設定されていない場合はデフォルトを設定
     */
    private void setMinHeightByAttr(AttributeSet attrs) {

        // Reads the raw android:minHeight attribute; when StringUtils.isEmpty reports it empty,
        // the default height is applied.
        String value = attrs.getAttributeValue(sAndroidNS,sMinHeight);
        if ( StringUtils.isEmpty(value) ){
        	setDefaultMinHeight();
        }
    }

    /**
     * デフォルトのminHeightを設定
     */
    private void setDefaultMinHeight() {

        setMinimumHeight(getResources().getDimensionPixelSize(DimenIds.ActivityPadding));
    }

}
