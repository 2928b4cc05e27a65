/*
 * Turns an array of IconTopNode into rows that each show a main image, a badge image and a name.
 * getView reuses the row the list hands back or inflates a new one, then fills it by node type. A
 * service row shows the service's name and icon with the badge hidden. A folder row shows the
 * folder's name and image, with the service icon as its badge. Icons come from IconImageLoader
 * when it has the resource, and otherwise from a built-in image chosen by the service URI. The
 * context must be a BaseActivity, because its saved auth key is read for every service or folder
 * row.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.icon.IconImageLoader;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.ServiceImageResources;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;

public class ServiceListAdapter extends ArrayAdapter<IconTopNode>{
    private LayoutInflater layoutInflater_;
    private Context mContext;

    public ServiceListAdapter(final Context context, final int textViewResourceId, final IconTopNode[] iconTopNodeList) {
        super(context, textViewResourceId, iconTopNodeList);
        this.layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    static final int usememorySpace = 30 * 1024;
    private static void recycle(ImageView iconImageView){
        if( iconImageView != null){
            Drawable drawable = iconImageView.getDrawable();
            if(drawable instanceof BitmapDrawable){
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if( bitmap != null ){
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        IconTopNode iconTopNode = getItem(position);
        View view = convertView;
        // convertView is a previously built row offered for reuse, so a new row is inflated only
        // when there is none.
        if (view == null) {
            view = layoutInflater_.inflate(LayoutIds.icontop_servicelist_item, null);
        }

        if (iconTopNode != null) {
            ImageView mainImage = (ImageView)view.findViewById(ViewIds.ServiceListItem_MainImage);
            ImageView badgeImage = (ImageView)view.findViewById(ViewIds.ServiceListItem_BadgeImage);
            TextView description = (TextView)view.findViewById(ViewIds.ServiceListItem_Description);

            switch (iconTopNode.getNodeType()) {
            case NODE_SERVICE:
                description.setText(iconTopNode.getServiceItem().getName());
                // Throws ClassCastException if the adapter was built with a context that is not a
                // BaseActivity.
                BaseActivity baseActivity = (BaseActivity)mContext;
                IconImageLoader iconImageLoader = new IconImageLoader(this.mContext, iconTopNode.getServiceItem().getIconId(), baseActivity.getSavedAuthKey());
                // Falls back to a built-in image picked from the service URI when the loader has
                // no icon for this id.
                if( iconImageLoader.isExistResource() ){
                    iconImageLoader.setServiceIconResource(mainImage);
                } else{
                    mainImage.setImageResource(ServiceImageResources.getServiceImageResouceId(iconTopNode.getServiceItem().getUri()));
                }
                
                // The badge is hidden and cleared because a reused row may still hold a folder's
                // badge.
                badgeImage.setVisibility(ImageView.INVISIBLE);
                badgeImage.setImageDrawable(null);
                break;
            case NODE_FOLDER:
                description.setText(iconTopNode.getFolderItem().getName());
                description.setTag(position);                                                                        // ★ poitionを保持っとく
                mainImage.setImageResource(ServiceImageResources.getFolderImageResouceId(iconTopNode.getFolderItem().getFolderType()));
                
                BaseActivity baseActivity2 = (BaseActivity)mContext;
                // A folder's badge is loaded from the node's service item, not from the folder
                // item.
                IconImageLoader iconImageLoader2 = new IconImageLoader(this.mContext, iconTopNode.getServiceItem().getIconId(), baseActivity2.getSavedAuthKey());
                if( iconImageLoader2.isExistResource() ){
                    iconImageLoader2.setServiceBadgeResource(badgeImage);
                    badgeImage.setVisibility(ImageView.VISIBLE);
                } else{
                    badgeImage.setImageResource(ServiceImageResources.getServiceImageResouceId(iconTopNode.getServiceItem().getUri()));
                }
                break;
            // Any other node type, like a null item, yields a null view instead of a row.
            default:
                view = null;
                break;
            }
        } else {
            view = null;
        }
        return view;
    }
}
