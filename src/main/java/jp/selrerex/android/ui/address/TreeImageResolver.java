/*
 * Supplies drawable resource ids for the address tree screen through the FolderImageResolver
 * interface. Folder, file-extension and service images come from the static lookups in
 * ServiceImageResources. The expand and collapse icons are fixed DrawableIds constants, the same
 * ids that ExpandButtonClickListener puts on the tree buttons.
 */
package jp.selrerex.android.ui.address;

import jp.selrerex.android.ui.FolderImageResolver;
import jp.selrerex.android.ui.util.ServiceImageResources;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.res.DrawableIds;

/**
 * ツリー画面の画像を取得するデータプロバイダー処理クラス
 */
public class TreeImageResolver implements FolderImageResolver {

    final AddressTreeFragment fragment;

    /**
     * The constructor is protected, so only this package or a subclass can create a resolver; the
     * fragment it is given is stored unchanged.
     */
    protected TreeImageResolver(AddressTreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getClosedFolderImageResouceId(FolderType folderType) {
        return ServiceImageResources.getClosedFolderImageResouceId(folderType);
    }

    @Override
    public int getFolderImageResouceId(FolderType folderType) {
        return ServiceImageResources.getFolderImageResouceId(folderType);
    }

    @Override
    public int getImageResourceIdFromFileExtension(String extension) {
        return ServiceImageResources.getImageResourceIdFromFileExtension(extension);
    }

    @Override
    public int getOpenedFolderImageResouceId(FolderType folderType) {
        return ServiceImageResources.getOpenedFolderImageResouceId(folderType);
    }

    @Override
    public int getServiceImageResouceId(String serviceNo) {
        return ServiceImageResources.getServiceImageResouceId(serviceNo);
    }

    /**
     * These two ids are constants and do not depend on any folder type.
     */
    @Override
    public int getTreeCollapse() {
        return DrawableIds.desktop_tree_collapse;
    }

    @Override
    public int getTreeExpand() {
        return DrawableIds.desktop_tree_expand;
    }
}
