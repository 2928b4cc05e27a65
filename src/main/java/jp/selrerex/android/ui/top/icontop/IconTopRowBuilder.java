/*
 * Fills one tree row of the icon top screen, either for a service (item is null) or for a folder
 * (item is set). makeViewGroup tags the row and creates an IconTopNode. It then sets up the icon,
 * the text button, the expand button with its nested child rows and the add button in that order,
 * and returns the same row it was given. Child rows come from activity.createFolderRow: a service
 * row gets the activity's folder list, and a folder row gets its own child list.
 */
package jp.selrerex.android.ui.top.icontop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.ui.icon.IconImageLoader;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

/**
 * サービスまたはフォルダのビュー行を設定するクラス。
 *
 */
class IconTopRowBuilder {

    /** アイコントップ画面 */
    final IconTopActivity activity;

    /** ビュー行のベースとなる領域 */
    final ViewGroup row;

    /** 属するサービス */
    final ServiceItem service;

    /** 当該ビューに対応するフォルダ */
    final FolderItem item;

    /**
     * コンストラクタ。
     * @param activity アイコントップ画面
     * @param row ビュー行のベースとなる領域
     * @param service 属するサービス
     * @param item 当該ビューに対応するフォルダ
     */
    IconTopRowBuilder(IconTopActivity activity, ViewGroup row,
            ServiceItem service, FolderItem item) {
        this.activity = activity;
        long startTime = PerformanceTimer.start(); // Debug

        this.row = row;
        this.service = service;
        this.item = item;

        PerformanceTimer.end(startTime); // Debug
    }

    /**
     * The add button always starts hidden. It is wired only for folder rows that have a non-empty
     * folder ID, so service rows and folders without an ID get no add handling at all.
     */
    private void setupAddButton(ImageView itemButton) {
        long start = PerformanceTimer.start(); // Debug

        // For AddButton
        TextView mailNum = (TextView) row
            .findViewById(ViewIds.TreeViewItem_MailNum);
        ImageButton addBtn = (ImageButton) row
            .findViewById(ViewIds.TreeViewItem_Selected);

        addBtn.setVisibility(View.GONE);

        // Service rows pass -1 as the unread count; the activity decides how that is shown in
        // mailNum.
        int unreadCount = (item != null) ? item.getUnreadCount() : -1;
        activity.updateUnreadCount(unreadCount, mailNum);

        if (item != null && !StringUtils.isEmpty(item.getFolderId())) {
            // The long-click listener is attached to the item image view, not to the add button.
            // The hidden add button is handed to it.
            itemButton.setOnLongClickListener(new AddButtonLongClickListener(
                this, addBtn));
            addBtn.setOnClickListener(new AddNodeClickListener(this));
        }

        PerformanceTimer.end(start); // Debug
    }

    /**
     * Service rows show the collapse icon and leave the child container's visibility as the layout
     * sets it. Folder rows hide the container and show the expand icon, so they start collapsed.
     */
    private void setupExpandBtn(ImageView itemImageView) {
        long start = PerformanceTimer.start(); // Debug

        // For ExpandBtn
        ImageButton expandBtn = (ImageButton) row
            .findViewById(ViewIds.TreeViewItem_ExpandBtn);
        ViewGroup childContainer = (ViewGroup) row
            .findViewById(ViewIds.TreeViewItem_ChildContainer);

        View.OnClickListener expandClickListener = null;
        if (item == null) {
            // サービス行
            // フォルダ展開、折り畳みボタン
            expandBtn.setImageResource(DrawableIds.desktop_tree_collapse);

            List<FolderItem> folderList = activity.mInstanceData
                .getFolderList();
            // A null folder list leaves the service row without children. Null rows returned by
            // createFolderRow are skipped here and in the folder loop.
            if (folderList != null) {
                for (FolderItem i : folderList) {
                    ViewGroup child = activity.createFolderRow(service, i);
                    if (child != null) {
                        childContainer.addView(child);
                    }
                }
            }
        } else {
            // フォルダ行
            // フォルダ展開、折り畳みボタン
            expandBtn.setImageResource(DrawableIds.desktop_tree_expand);

            FolderType type = item.getFolderType();
            String folderId = item.getFolderId();

            childContainer.setVisibility(View.GONE);
            if (!item.hasChild()) {
                // INVISIBLE rather than GONE keeps the button's space in the layout even though a
                // childless folder cannot expand.
                expandBtn.setVisibility(View.INVISIBLE);
            } else {
                if (item.getChildList() != null) {
                    // The child list is cast without a check. Elements that are not FolderItem
                    // would throw ClassCastException inside this loop.
                    for (FolderItem i : (List<FolderItem>) item.getChildList()) {
                        ViewGroup child = activity.createFolderRow(service, i);
                        if (child != null) {
                            childContainer.addView(child);
                        }
                    }
                }
                // Only folder rows that have children get FolderToggleClickListener, which also
                // receives the image view, the folder type and the folder ID.
                expandClickListener = new FolderToggleClickListener(this,
                    childContainer, itemImageView, type, expandBtn, folderId);
            }
        }
        // Service rows and childless folder rows fall back to ExpandToggleClickListener, so the
        // expand button always has a listener, even when it is invisible.
        if (expandClickListener == null) {
            expandClickListener = new ExpandToggleClickListener(this,
                childContainer, expandBtn);
        }
        expandBtn.setOnClickListener(expandClickListener);


        PerformanceTimer.end(start); // Debug
    }

    /**
     * An image ID of 0 means no resource, and the image is then hidden. For a service row, the
     * saved service icon is used when the loader finds it; in every other case the default folder
     * or service image is used. Folder rows always use the folder image, even though a loader is
     * built for them too.
     */
    private void setupItemImageView(IconTopNode node, ImageView itemImageView) {
        long start = PerformanceTimer.start(); // Debug

        // For ImageView
        int folderImageId = 0;

        if (item != null) {
            folderImageId = activity.getResourceWrapper()
                .getFolderImageResouceId(item.getFolderType());
        } else {
            // サービスの URI から画像リソース ID を取得する
            folderImageId = activity.getResourceWrapper()
                .getServiceImageResouceId(service.getUri());
        }
        if (folderImageId == 0) {
            itemImageView.setVisibility(View.INVISIBLE);
        } else {
            IconImageLoader loader = new IconImageLoader(activity,
                    service.getIconId(), activity.getSavedAuthKey());

            if (item == null && loader.isExistResource()) {
                // 保存済みのサービスアイコンをセットする
                activity.setImageFromResource(itemImageView,
                    service.getIconId());
            } else {
                itemImageView.setImageResource(folderImageId);
            }
            itemImageView.setVisibility(View.VISIBLE);
        }

        // Set tag for afterward to find tag for this item
        itemImageView.setTag(node);


        PerformanceTimer.end(start); // Debug
    }

    /**
     * Folder rows show the folder name and get their action from setFolderAction with the node.
     * Service rows show the service name and get setServiceAction with the service.
     */
    private void setupItemTextButton(IconTopNode node, Button textButton) {
        long start = PerformanceTimer.start(); // Debug

        // For Button
        boolean isFolderNode = (item != null);
        textButton.setText(isFolderNode ? item.getName() : service.getName());
        if (isFolderNode) {
            activity.setFolderAction(node, textButton);
        } else {
            activity.setServiceAction(service, textButton);
        }


        PerformanceTimer.end(start); // Debug
    }

    /**
     * ビュー行を生成、返す。
     * @return ビュー行
     */
    ViewGroup makeViewGroup() {
        long start = PerformanceTimer.start(); // Debug


        ImageView itemImageView = (ImageView) row
            .findViewById(ViewIds.TreeViewItem_ItemImage);

        // The row tag is a FolderItem for folder rows and a ServiceItem for service rows, so code
        // that reads it must check the type.
        row.setTag((item != null) ? item : service);

        // RowDraw
        IconTopNode node = new IconTopNode(activity, this.service, this.item,
            false);
        setupItemImageView(node, itemImageView);

        Button textButton = (Button) row
            .findViewById(ViewIds.TreeViewItem_ItemText);
        setupItemTextButton(node, textButton);

        // Both of these setup steps take itemImageView, because the folder toggle and the add
        // button's long-click listener both act on the image view.
        setupExpandBtn(itemImageView);
        setupAddButton(itemImageView);


        PerformanceTimer.end(start); // Debug

        // The returned row is the one passed to the constructor. Each call adds the child rows to
        // the container again.
        return row;
    }
}
