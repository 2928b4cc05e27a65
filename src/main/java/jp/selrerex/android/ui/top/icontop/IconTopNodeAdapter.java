/*
 * Grid adapter that builds each IconTopNode cell from the icontop_node layout. A folder node shows
 * its folder-type image with the service image as a badge and shows the folder's name. Any other
 * node shows the service image as the main icon and shows the service item's name. When the
 * service item has an icon ID, an IconImageLoader overwrites the badge or main image. Every call
 * also sizes the cell and sets the grid's column count by screen orientation.
 */
package jp.selrerex.android.ui.top.icontop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.selrerex.android.ui.icon.IconImageLoader;
import jp.selrerex.android.ui.util.ServiceImageResources;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.res.R;

public class IconTopNodeAdapter extends ArrayAdapter {
	private Context mContext;
	private ArrayList mNodeList;
	/**
	 * Passed to every IconImageLoader; it is null when the two-argument constructor is used.
	 */
	private String mAuthKey;

	/**
	 * コンストラクタ
	 */
	public IconTopNodeAdapter(final Context context, final ArrayList nodeList) {
		this(context, nodeList, null);
	}
	
	/**
	 * コンストラクタ
	 */
	public IconTopNodeAdapter(final Context context, final ArrayList nodeList, final String authKey) {
		super(context, 0, nodeList);
		this.mContext = context;
		this.mNodeList = nodeList;
		mAuthKey = authKey;
	}

	/* 
	 * viewに画像データを張り付ける
	 */
	private void setImageToIcon(final ImageView iconView, final String iconId) {
		// The loader overwrites the image only when it has a resource and the view already holds a
		// drawable. That drawable's intrinsic height sets the square size, so the default image
		// must be set first.
		final IconImageLoader imgload = new IconImageLoader(mContext, iconId, mAuthKey);
		// 各リソースで上書き
		if (imgload.isExistResource() && iconView.getDrawable() != null) {
			final int size = iconView.getDrawable().getIntrinsicHeight();
			imgload.setIconResource(iconView, size, size);
		}
	}

	/**
	 * グリッドのアイテム表示
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final LayoutInflater supplier =
				(LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// convertView is ignored and a new view is inflated on every call; the holder set as its
		// tag is never read back here.
		convertView = supplier.inflate(R.layout.icontop_node, null);
		final IconTopViewHolder nodeHolder = new IconTopViewHolder();

		nodeHolder.nodeName = (TextView) convertView
				.findViewById(R.id.IconTopNodeServiceName);
		nodeHolder.mainIcon = (ImageView) convertView
				.findViewById(R.id.IconTopNodeContentsImage);
		nodeHolder.badgeIcon = (ImageView) convertView
				.findViewById(R.id.IconTopNodeBadgeImage);

		final IconTopNode node = (IconTopNode) mNodeList.get(position);
		// item is dereferenced in both branches, so folder nodes also need a service item.
		final ServiceItem item = node.getServiceItem();
		switch (node.getNodeType()) {
		case NODE_FOLDER:

			nodeHolder.mainIcon.setImageResource(ServiceImageResources
					.getFolderImageResouceId(node.getFolderItem()
							.getFolderType()));
			nodeHolder.badgeIcon.setImageResource(ServiceImageResources
					.getServiceImageResouceId(node.getServiceItem().getUri()));
			
			if (item.getIconId() != null) {
				setImageToIcon(nodeHolder.badgeIcon, item.getIconId());
			}
			
			nodeHolder.nodeName.setText(node.getFolderItem().getName());
			break;
		default:
			nodeHolder.mainIcon.setImageResource(ServiceImageResources
					.getServiceImageResouceId(node.getServiceItem().getUri()));
			
			if (item.getIconId() != null) {
				setImageToIcon(nodeHolder.mainIcon, item.getIconId());
			}
			
			nodeHolder.nodeName.setText(node.getServiceItem().getName());
			break;
		}

		// 縦横判定でアイテムの幅と列数を変更
		final Configuration config = ((Activity) mContext).getResources()
				.getConfiguration();
		// The 100 px width stays only when the orientation is neither landscape nor portrait, and
		// in that case the column count is not touched. Example: a 1080-px-wide portrait display
		// gives 1080 / 4 = 270 px per cell in 4 columns.
		int displayWidth = 100;
		final Display displayDevice = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		// The grid is looked up in the activity, so the context must be the Activity that shows
		// it.
		final GridView gridView = (GridView) ((android.app.Activity) mContext)
				.findViewById(R.id.IconTopSortableGridViewContents);

		// 横画面時
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			displayWidth = displayDevice.getWidth() / 5;
			gridView.setNumColumns(5);
		}
		// 縦画面時
		else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			displayWidth = displayDevice.getWidth() / 4;
			gridView.setNumColumns(4);
		}

		convertView.setLayoutParams(new AbsListView.LayoutParams(displayWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		convertView.setPadding(0, 15, 0, 15);
		convertView.setTag(nodeHolder);
		return convertView;
	}
}
