/*
 * Toggles a tree node whose children are already in place, with no server fetch. The child
 * container's visibility holds the open state. A visible container is hidden, its icon set to
 * tree_expand, and collapseChildTree is run on the container itself. A hidden one is shown with
 * tree_collapse.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.selrerex.android.resources.DrawableIds;

class TreeToggleClickListener implements View.OnClickListener {

    @SuppressWarnings("synthetic-access")
    TreeToggleClickListener(final TopActivity activity,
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
            // 既に開いている子フォルダ階層を畳む
            this.expandBtn.setImageResource(DrawableIds.tree_expand);
            this.childContainer.setVisibility(View.GONE);
            // 子孫のクローズイベントを発火する
            this.activity.collapseChildTree(this.childContainer);

        } else {
            // 畳まれている子フォルダ階層を開く
            this.expandBtn.setImageResource(DrawableIds.tree_collapse);
            this.childContainer.setVisibility(View.VISIBLE);
        }
    }
}
