/*
 * Toggles one branch of the tree list. A visible child layout is hidden and the activity collapses
 * the deeper branches in the container; a hidden one is shown again. The button icon changes to
 * match.
 */
package jp.selrerex.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import jp.selrerex.android.resources.DrawableIds;

/**
 * リストのツリー展開・展開解除のイベントリスナ
 */
class TreeExpandClickListener implements View.OnClickListener {
    
    ImageButton expander;
    ViewGroup container;
    ViewGroup child;
    MssTopActivity activity;
    
    /**
     * ツリー表示展開ボタンのクリックリスナ
     * @param activity   親アクティビティ
     * @param child      表示・非表示切り替え対象のコンテントレイアウト
     * @param expander   表示・非表示切り替えボタン
     * @param container  表示・非表示切り替え対象のコンテントレイアウトを含むコンテナ
     */
    TreeExpandClickListener(MssTopActivity activity, ViewGroup child, ImageButton expander, ViewGroup container) {
        this.activity = activity;
        this.child = child;
        this.expander = expander;
        this.container = container;
    }
    
    @Override
    public void onClick(View view) {
        // The child's current visibility decides which way to toggle, so the listener keeps no
        // open/closed flag of its own.
        if(child.getVisibility() == View.VISIBLE){
            // 展開中の場合は子を含む下層の子ツリーを閉じる
            expander.setImageResource(DrawableIds.tree_expand);
            child.setVisibility(View.GONE);
            // Only closing calls the activity; expanding below changes just this child's
            // visibility and icon.
            activity.collapseChildTree(container);
        } else {
            expander.setImageResource(DrawableIds.tree_collapse);
            child.setVisibility(View.VISIBLE);
        }
    }

}
