/*
 * Supplies drawable resource ids for the top screen's folder and file tree. Folder, file-extension
 * and service icons come from the shared IconResources lookups, while the tree expand and collapse
 * icons are fixed drawables. The result depends only on the argument passed in.
 */
package jp.selrerex.android.ui;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.ui.util.IconResources;
import jp.selrerex.common.data.FolderType;

public class TopActivityImageProvider implements FolderImageResolver
{
    final TopActivity activity;

    protected TopActivityImageProvider(final TopActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getClosedFolderImageResouceId(final FolderType type)
    {
        // Each lookup passes its argument straight through, so unknown types, extensions or
        // service names get whatever IconResources returns for them.
        return IconResources.getClosedFolderImageResouceId(type);
    }

    @Override
    public int getFolderImageResouceId(final FolderType type)
    {
        return IconResources.getFolderImageResouceId(type);
    }

    @Override
    public int getImageResourceIdFromFileExtension(final String extension)
    {
        return IconResources.getImageResourceIdFromFileExtension(extension);
    }

    @Override
    public int getOpenedFolderImageResouceId(final FolderType type)
    {
        return IconResources.getOpenedFolderImageResouceId(type);
    }

    @Override
    public int getServiceImageResouceId(final String serviceName)
    {
        return IconResources.getServiceImageResouceId(serviceName);
    }

    /**
     * The tree collapse and expand icons are constant drawable ids, returned unchanged on every
     * call.
     */
    @Override
    public int getTreeCollapse()
    {
        return DrawableIds.tree_collapse;
    }

    @Override
    public int getTreeExpand()
    {
        return DrawableIds.tree_expand;
    }
}
