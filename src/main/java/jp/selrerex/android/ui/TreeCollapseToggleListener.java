/*
 * Toggles a tree node without any server fetch. Collapsing hides the child container and calls
 * collapseChildTree on each of its direct children, not on the container itself as
 * TreeToggleClickListener does. Expanding only shows the container and swaps the icon.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.selrerex.android.resources.DrawableIds;

/**
 * ツリー表示のフォルダ上でクリックされたときの動作
 * 
 **/
class TreeCollapseToggleListener implements View.OnClickListener {

    @SuppressWarnings("synthetic-access")
    TreeCollapseToggleListener(final TopActivity activity,
            final ViewGroup childContainer, final ImageButton expandBtn) {
        this.activity = activity;
        this.childContainer = childContainer;
        this.expandBtn = expandBtn;
    }

    final TopActivity activity;
    final ViewGroup childContainer;
    final ImageButton expandBtn;

    @Override
    public void onClick(final View button) {
        if (this.childContainer.getVisibility() == View.VISIBLE) {
            // 既に開いている子フォルダ階層を畳む（自フォルダ配下のツリーを丸ごと）
            this.expandBtn.setImageResource(DrawableIds.tree_expand);
            this.childContainer.setVisibility(View.GONE);
            // 子孫のクローズイベントを発火する
            final int count = this.childContainer.getChildCount();
            for (int index = 0; index < count; index++) {
                // Every direct child must be a ViewGroup, or the cast throws ClassCastException;
                // an empty container runs the loop zero times.
                final ViewGroup group =
                        (ViewGroup) this.childContainer.getChildAt(index);
                this.activity.collapseChildTree(group);
            }

        } else {
            // 畳まれている子フォルダ階層を開く
            this.expandBtn.setImageResource(DrawableIds.tree_collapse);
            this.childContainer.setVisibility(View.VISIBLE);
        }
    }
}
