/*
 * Provides a horizontally scrolling tab strip. Tab TextViews sit in mTrack, and one mIndicator
 * view is resized and shifted to mark the current tab, blending between neighbouring tabs during
 * page scrolls. A title wider than fifteen digits at tab text size is cut and given "...", and the
 * full title goes to a TabTitleTouchListener. Clicks send each tab's tag to a TabClickListener.
 * Indicator moves are posted so they run after layout.
 */
package jp.selrerex.android.ui.view.container;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;

public class TabBar extends HorizontalScrollView {
    /**
     * Distance in dp kept to the left of the indicator when scrolling to a selected tab.
     */
    private static final int INDICATOR_OFFSET = 48;
    /**
     * Only its measured width is used: it sets both the longest title allowed and the tab minimum
     * width.
     */
    private static final String MAX_STRINGS = "123456789012345";
    private static final int TOAST_CANCEL_TIME = 1000;
    private static final String TAIL_STRINGS = "...";
    private static final String TAG = "TabBar";

    // indicator 1->n のoffsetの量 (n=indicator hilightすべきindex)
    int indicatorPosition;
    /**
     * Together with indicatorPosition, updateTabBarItem reapplies these to redraw the indicator
     * where it last was.
     */
    float indicatorPositionOffset;
    private int mIndicatorOffset;
    private View mIndicator;
    PageScrollListener mOnTabBarListener;
    ViewGroup  mTrack;
    private final float mTextSize;
    private final float mMaxTitleWidth;
    private final float mTitleTailWidth;
    private final int mTextViewWidth;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        float dp = context.getResources().getDisplayMetrics().density;
        // At density 2.0 this is 96 px.
        mIndicatorOffset = (int)(INDICATOR_OFFSET * dp );
        // Inflates a throwaway tab item only to read the text size from the tab_item layout.
        // mTrack is still null here, so it is inflated without a parent.
        mTextSize = createItemView(context, 20).getTextSize();
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        mMaxTitleWidth  = paint.measureText(MAX_STRINGS);
        mTitleTailWidth = paint.measureText(TAIL_STRINGS);
        // addTabBarItem passes this as each tab's minimum width, so tabs are at least as wide as
        // the longest allowed title.
        mTextViewWidth  = (int)mMaxTitleWidth;

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // mTrack and mIndicator are found only after this layout is added, so they are null until
        // this point of the constructor.
        final View tabs = inflater.inflate(LayoutIds.tab_track, this, false);
        addView(tabs);

        mTrack = (ViewGroup)this.findViewById(IdRes.track);
        mIndicator = this.findViewById(IdRes.indicator);
    }

    private TextView createItemView(Context context, int minWidth) {
        final TextView item = (TextView)LayoutInflater.from(context).inflate(LayoutIds.tab_item, mTrack, false);
        item.setMinWidth(minWidth);
        item.setLines(1);
        return item;
    }

    // 長いタイトルは短縮してTextViewに設定
    private void setTitle(TextView item, String title) {
        String newTitle = shortenTitle(title);
        item.setText(newTitle);
        OnTouchListener listener = null;
        // A touch listener is set only when the title was cut. Otherwise null clears a listener
        // left from an earlier, longer title on the same view.
        if (title != null && !title.equals(newTitle))
            listener = new TabTitleTouchListener(this, title);
        item.setOnTouchListener(listener);
    }

    // 最大幅に収まるように短縮したタイトルを取得する
    private String shortenTitle(String title) {
        // Starts from at most 15 characters, then drops one character at a time, adding the "..."
        // width, until the result fits mMaxTitleWidth. A short title that fits is returned
        // unchanged.
        if (title == null) return null;
        int resultTitleLength = Math.min(title.length(), MAX_STRINGS.length());
        Paint paint = new Paint();
        paint.setTextSize(mTextSize);
        float titleWidth = paint.measureText(title, 0, resultTitleLength);
        while (titleWidth > mMaxTitleWidth) {
            resultTitleLength--;
            titleWidth = mTitleTailWidth + paint.measureText(title, 0, resultTitleLength);
        }
        if (resultTitleLength == title.length()) return title;
        StringBuilder sb = new StringBuilder();
        sb.append(title.substring(0, resultTitleLength));
        sb.append(TAIL_STRINGS);
        return sb.toString();
    }

    // Indicator(現在位置を示すバー)を移動する
    final void updateIndicatorPositionInner(int position, float positionOffset, boolean selected) { 
        final int tabStripChildCount = mTrack.getChildCount();
        // With no tabs the indicator is hidden and not positioned.
        if (tabStripChildCount == 0) { 
            mIndicator.setVisibility(View.INVISIBLE);
            return;
        }
        mIndicator.setVisibility(View.VISIBLE);
        // A position past the last tab is clamped to the last tab with no blending.
        if (position >= tabStripChildCount) {
            position = tabStripChildCount - 1;
            positionOffset = 0;
        }
        View view = mTrack.getChildAt(position);
        View nextView = (position == tabStripChildCount - 1 ? null : mTrack.getChildAt(position + 1));
        int baseWidth = view.getWidth();
        int nextWidth = (nextView == null) ? baseWidth : nextView.getWidth();
        // Blends the widths and the left edge by the offset. With widths 100 and 200 and offset
        // 0.25, the width is 125 and the left edge is the tab's left + 25.
        int indicatorWidth = (int) (baseWidth * (1 - positionOffset) + nextWidth * positionOffset);
        int left = (int) (view.getLeft() + baseWidth * positionOffset);
        LayoutParams params = (FrameLayout.LayoutParams) mIndicator.getLayoutParams();
        params.width = indicatorWidth;
        params.setMargins(left, 0, 0, 0);
        mIndicator.setLayoutParams(params);
        if (selected) { 
            // Scrolls so the indicator sits mIndicatorOffset px from the strip's visible left
            // edge.
            smoothScrollTo(left - mIndicatorOffset, 0);
        }
    }
    
    /**
     * タブのアイテムを追加する
     * @param position 挿入位置
     * @param title タイトル (省略可)
     * @param tag タグ
     */
    public void addTabBarItem(int position, String title, String tag) {
        TextView item = createItemView(getContext(), mTextViewWidth);
        setTitle(item, title);
        item.setOnClickListener(new TabClickListener(this, tag));
        // Out-of-range positions are logged and the tab is appended at the end.
        if (position < 0 || position > mTrack.getChildCount()) {
            Log.d(TAG, "addTabBarItem: count error");
            mTrack.addView(item);
        }
        else
            mTrack.addView(item, position);
    }

    /**
     * タブのアイテムを削除する
     * @param position 削除位置
     */
    public void removeTabBarItem(int position) {
        // Out-of-range positions are logged and nothing is removed.
        if (position < 0 || position >= mTrack.getChildCount()) {
            Log.d(TAG, "removeTabBarItem: count error");
            return;
        }
        mTrack.removeViewAt(position);
    }
    
    /**
     * タブバーのイベントリスナーをセットする。
     * @param listener PageScrollListener
     */
    public void setOnTabBarListener(PageScrollListener listener) {
        mOnTabBarListener = listener;
    }

    /**
     * Indicatorの位置を更新する (Layoutが終わった段階で実施する)
     * @param position 位置
     * @param positionOffset 補間値
     * @param selected Trueの場合はIndicatorの位置までスクロールする
     */
    public void updateIndicatorPosition(int position, float positionOffset, boolean selected) {
        // Posting runs the update after pending layout, when child widths and left edges are
        // known; before layout, getWidth returns 0.
        post(new IndicatorUpdater(this, position, positionOffset, selected));
    }

    /**
     * タブのアイテムのタイトルを更新する
     * @param position 位置
     * @param title タイトル
     */
    public void updateTabBarItem(int position, String title) {
        if (position < 0 || position >= mTrack.getChildCount()) {
            return;
        }
        // Non-TextView children keep their text. The indicator is still re-posted at its stored
        // position without scrolling, since a new title can change the tab's width.
        View view = mTrack.getChildAt(position);
        if (view instanceof TextView) {
            TextView item = (TextView) view;
            setTitle(item, title);
        }
        // 現在のIndicatorを、現在の位置に即時に更新する。
        updateIndicatorPosition(indicatorPosition, indicatorPositionOffset, false);
    }
}
