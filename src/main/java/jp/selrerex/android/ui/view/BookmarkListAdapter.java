/*
 * Adapts a list of BookmarkItem entries for a bookmark screen, with optional indentation by depth
 * and an edit mode that reveals sort handles and remove icons. Deletion takes two steps:
 * changeDeleteMode marks one position while in edit mode, and that row then shows a delete button
 * instead of the remove icon. deleteItem reports the position to the OnDeleteItemListener only if
 * it still matches. DeleteCancel, deleteItem, setBookmarkList and removeAll each leave delete
 * mode, and the mode setters other than setIndentMode rebind the rows.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.bookmark.BookmarkItem;
import jp.selrerex.common.data.bookmark.BookmarkItemType;

/**
 * ブックマーク設定用アダプター
 */
public class BookmarkListAdapter extends ArrayAdapter {
    protected LayoutInflater mInflater;
    protected List mList;                    // ブックマークデータ
    protected boolean mIndentMode;           // インデント表示するかどうか
    protected OnDeleteItemListener mDeleteListener;  //項目削除時ハンドラ
    protected OnSortDragStartListener mSortDragListener; //順序入れ替え時ハンドラ
    protected boolean mEditMode;             // 編集モードかどうか
    protected boolean mDeleteMode;           // 削除モード
    /**
     * Has meaning only while mDeleteMode is true. It starts at 0 and is not cleared when delete
     * mode ends.
     */
    protected int     mDeletePos;            // 削除モードの位置

    protected Scale mScaleLevel;  // スケールレベル


    public BookmarkListAdapter(Context context, List list, Scale scaleLevel) {
        super(context, IdRes.BookmarkList_ListView, list);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mEditMode = false;
        mDeleteListener = null;
        mScaleLevel = scaleLevel;
        mIndentMode = false;
    }

    /**
     * Returns one space per depth level when indent mode is on, so depth 3 gives three spaces
     * before the name. With indent mode off, or at depth 0, the prefix is empty.
     */
    private String getIndentString(BookmarkItem data) {
        String strIndent = "";

        if (mIndentMode) {
            for (int i=0; i<data.depth; i++) {
                strIndent += " ";
            }
        }

        return strIndent;
    }

    /**
     * 削除キャンセル
     */
    public void DeleteCancel() {
        mDeleteMode = false;
        notifyDataSetChanged();
    }

    /**
     * 削除モードに遷移
     */
    public void changeDeleteMode(int pos) {
        // Outside edit mode the request is ignored, but the rows are still rebound.
        if (mEditMode) {
            mDeleteMode = true;
            mDeletePos = pos;
        }

        // 削除モードの変更を反映
        notifyDataSetChanged();
    }

    /**
     * 要素を削除
     */
    public void deleteItem(int pos) {
        // The listener is called only when the position matches the one marked by
        // changeDeleteMode, so a different or stale position removes nothing. Delete mode ends
        // either way.
        if (mDeleteMode && mDeletePos == pos) {
            if (mDeleteListener != null) {
                // 要素削除
                mDeleteListener.onDeleteItem(pos);
            }
        }

        mDeleteMode = false;

        // リストを更新
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public BookmarkItem getItem(int position) {
        return (mList != null) ? (BookmarkItem) mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup v = null;

        // タグ設定
        final String strTag = "" + position;

        if (convertView==null) {
            v = (ViewGroup) mInflater.inflate(LayoutIds.bookmark_item, parent, false);
        } else {
            v = (ViewGroup) convertView;
        }

        BookmarkItem item = (BookmarkItem) getItem(position);

        final ImageView imgType = (ImageView) v.findViewById(IdRes.Bookmark_TypeImage);
        ImageView imgAccessory = (ImageView) v.findViewById(IdRes.BookmarkItem_FAccessory);

        imgType.setTag(strTag);
        // A null item, or any type other than a bookmark, is drawn with the folder icon and with
        // the accessory image visible.
        if (item!=null && item.type == BookmarkItemType.MCNBOOKMARKITEMTYPE_BOOKMARK) {
            imgType.setImageResource(DrawableIds.bookmark_ic_book);
            imgAccessory.setVisibility(View.GONE);
        } else {
            imgType.setImageResource(DrawableIds.bookmark_ic_folder);
            imgAccessory.setVisibility(View.VISIBLE);
        }

        TextView txtName = (TextView) v.findViewById(IdRes.BookmarkItem_Name);
        if (item!=null) {
            txtName.setText(getIndentString(item) + item.displayString);
        } else {
            // setText with an int looks up a string resource, so a null item shows the root folder
            // name.
            txtName.setText(StringIds2.BookmarkRootFolderName);
        }

        ImageView imgRemove = (ImageView) v.findViewById(IdRes.Bookmark_RemoveTriggerImage);
        // The remove icon is hidden outside edit mode and on the row in delete mode, where the
        // delete button takes its place. It is also hidden for a null item and for items whose
        // editable flag is false.
        if (!mEditMode || (mDeleteMode && mDeletePos == position) || item == null || !item.editable) {
            imgRemove.setVisibility(View.GONE);
        } else {
            imgRemove.setVisibility(View.VISIBLE);
            imgRemove.setTag(strTag);
            // A new listener bound to this adapter is attached each time the icon is shown.
            imgRemove.setOnClickListener(new DeleteModeClickListener(this));
        }

        ImageView imgSort = (ImageView) v.findViewById(IdRes.Bookmark_SortImage);
        if (!mEditMode) {
            imgSort.setVisibility(View.GONE);
        } else {
            imgSort.setVisibility(View.VISIBLE);
            imgSort.setTag(strTag);
            imgSort.setOnTouchListener(new SortDragTouchListener(this));
        }

        Button deleteBtn = (Button) v.findViewById(IdRes.Bookmark_RemoveButton);
        // The delete button appears only on the delete-mode row, and only in edit mode.
        if (!mEditMode) {
            deleteBtn.setVisibility(View.GONE);
        } else if (mDeleteMode && mDeletePos==position) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setTag(strTag);
            deleteBtn.setOnClickListener(new DeleteClickListener(this));
        } else {
            deleteBtn.setVisibility(View.GONE);
        }

        // 項目ごとのスケールを設定する
        UIScalableViewUtil.setScalableViewSize(v, mScaleLevel);

        // リストの背景色の設定
        if (position % 2 == 0) {
            v.setBackgroundResource(DrawableIds.crmlist_even);
        } else {
            v.setBackgroundResource(DrawableIds.crmlist_odd);
        }


        return v;
    }

    /**
     * 現在削除しようとしているアイテムかどうかを判定します
     */
    public boolean isDeleteItem(BookmarkItem item) {
        // Compares by identity with the item at mDeletePos, so an equal but distinct object does
        // not match.
        return (mDeleteMode && item == getItem(mDeletePos));
    }

    public boolean isDeleteMode() {
        return mDeleteMode;
    }

    /**
     * 全てのアイテムを削除します
     */
    public void removeAll() {
        // With the list set to null, getCount returns 0 and getItem returns null.
        mList = null;
        mDeleteMode = false;
        notifyDataSetChanged();
    }

    public void setBookmarkList(List list) {
        mList = list;
        mDeleteMode = false;
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnDeleteItemListener listener) {
        mDeleteListener = listener;
    }

    public void setEditMode(boolean bEdit) {
        mEditMode = bEdit;
        notifyDataSetChanged();
    }

    public void setIndentMode(boolean bMode) {
        // Does not rebind, so the new indentation shows only when rows are next drawn, for example
        // after notifyDataSetChanged or on scrolling.
        mIndentMode = bMode;
    }

    public void setSortDragListener(OnSortDragStartListener listener) {
        mSortDragListener = listener;
    }
}
