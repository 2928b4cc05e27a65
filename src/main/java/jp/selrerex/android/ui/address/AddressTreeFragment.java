/*
 * Builds a tappable folder tree for one provider's address book and drives it through three
 * network requests. When the activity is created it fetches the menu tree, and resultGetMenuTree
 * stores the folder list and builds one root service row; AddressTreeNode then adds the folder
 * rows under it recursively. Expanding a folder whose children are not loaded fetches a subtree,
 * and tapping a folder fetches its address list and opens AddressListActivity. Click listeners
 * save the target folder, service, container and button in the mTarget fields before each request,
 * and the response handlers read them back from there.
 */
package jp.selrerex.android.ui.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import jp.selrerex.android.data.state.ActivityData;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.ui.AddressListActivity;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.FolderImageResolver;
import jp.selrerex.android.ui.fragment.BaseFragment;
import jp.selrerex.android.ui.icon.IconImageLoader;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.folder.AddressApi;
import jp.selrerex.common.data.folder.FolderDetailRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public class AddressTreeFragment extends BaseFragment {

	public static final int STATUS_GET_MENU_TREE = 300;

	public static final int STATUS_GET_ADDRESS_LIST = 301;

	public static final int STATUS_GET_FOLDER_LIST = 302;

	/**
	 * Packs the arguments into a ProviderSelectState under the bundle key params, which onCreate
	 * reads back. With selectMode "Detail" the list only displays; any other mode starts it for a
	 * result under requesrCode.
	 */
	public static AddressTreeFragment getInstance(Integer providerNo,
			String selectMode, Integer requesrCode) {
		ProviderSelectState params = new ProviderSelectState(providerNo,
				selectMode, requesrCode);
		AddressTreeFragment instance = new AddressTreeFragment();
		Bundle args = new Bundle();
		args.putSerializable("params", params);
		instance.setArguments(args);
		return instance;
	}

	protected LayoutInflater mInflater;

	/**
	 * Set by the listeners and by resultGetMenuTree before a request, and read when the response
	 * arrives. insertSubMenuFolder clears the service, container, button and image fields
	 * afterwards, but mTargetFolder stays set.
	 */
	protected ServiceItem mTargetService = null;
	protected FolderItem mTargetFolder = null;
	protected ViewGroup mTargetChildContainer = null;
	protected ImageButton mTargetExpandBtn = null;
	protected ImageView mTargetFolderImage = null;

	/**
	 * Created in resultGetMenuTree. AddressTreeNode reads its folder list when it builds the root
	 * row, so rows can only be built after the menu tree has arrived.
	 */
	protected ActivityData mInstanceData = null;
	protected LinearLayout mTreeViewParent = null;
	private FolderImageResolver resourceWrapper = createResourceWrapperImpl();

	private ProviderSelectState params;

	private LinearLayout layout;

	final FolderImageResolver getResourceWrapper() {
		return resourceWrapper;
	}

	/**
	 * フォルダアクションのリスナ設定。
	 */
	@SuppressWarnings("unused")
	final void setFolderAction(final FolderItem item, View targetView) {
		PerformanceTimer.start();
		// This local copy shadows the field, so each listener keeps the service that was current
		// when its row was built.
		final ServiceItem mTargetService = this.mTargetService;
		if (item != null) {
			final String folderId = item.getFolderId();
			// Only rows of a service whose URI equals Address.do get a handler here. A null item,
			// or any other service, leaves the label without a listener.
			if (mTargetService.getUri()
					.equals("Address.do")) {
				OnClickListener listener = new FolderClickListener(this, item,
						mTargetService, folderId);
				targetView.setOnClickListener(listener);
			}
		}
	}

	final void setImageFromResource(ImageView targetView,
			String jobId) {
		BaseActivity mContext = (BaseActivity) getActivity();
		IconImageLoader loader = new IconImageLoader(mContext, jobId,
				mContext.getSavedAuthKey());
		loader.setTreeResource(targetView);
	}

	/**
	 * Sends the raw response, the tapped folder's name and the select mode. FolderClickListener
	 * must have set mTargetFolder before the request was made.
	 */
	private void startAddressListActivity(ServerResponse result) {
		Intent intent = new Intent(getActivity(), AddressListActivity.class);
		intent.putExtra("AddressResponse", result);
		intent.putExtra("FolderName", mTargetFolder.getName());
		intent.putExtra("SelectMode", params.selectMode);
		if (params.selectMode.equals("Detail")) {
			// 表示
			startActivity(intent);
		} else {
			startActivityForResult(intent, params.requestCode);
		}
	}

	/**
	 * Collapses a row recursively. If its child container holds rows, the folder icon is set to
	 * the closed image, the button to the expand image and the container is hidden, and then every
	 * child row is collapsed the same way. A row with an empty container is left unchanged, and
	 * that ends the recursion.
	 */
	protected void collapseChildTree(ViewGroup node) {
		final long timerStart = PerformanceTimer.start();
		final ViewGroup expandParent = (ViewGroup) node
				.findViewById(ViewIds.TreeViewItem_ChildContainer);
		if (expandParent.getChildCount() > 0) {
			final ImageButton btnForOpen = (ImageButton) node
					.findViewById(ViewIds.TreeViewItem_ExpandBtn);
			final Object tag = node.getTag();
			if (tag instanceof FolderItem) {
				FolderItem item = (FolderItem) tag;
				ImageView targetView = (ImageView) node
						.findViewById(ViewIds.TreeViewItem_ItemImage);
				targetView
						.setImageResource(getResourceWrapper()
								.getClosedFolderImageResouceId(
										item.getFolderType()));
			}
			btnForOpen.setImageResource(getResourceWrapper().getTreeExpand());
			expandParent.setVisibility(View.GONE);
			final int loopSize = expandParent.getChildCount();
			for (int i = 0; i < loopSize; i++) {
				collapseChildTree((ViewGroup) expandParent.getChildAt(i));
			}
		}
		PerformanceTimer.end(timerStart);
	}

	/**
	 * Inflates a fresh row layout and lets AddressTreeNode fill it. A null item makes the root
	 * service row, and building that row in turn builds rows for the whole loaded folder list.
	 */
	protected ViewGroup createFolderRow(final ServiceItem service,
			final FolderItem item) {
		final long timerStart = PerformanceTimer.start();
		ViewGroup folderItem = new AddressTreeNode(this, (ViewGroup) mInflater
				.inflate(LayoutIds.treeview_item_ux, null), service, item)
				.makeViewGroup();
		((ImageView) folderItem.findViewById(ViewIds.TreeViewItem_ItemImage))
				.setFocusable(true);
		PerformanceTimer.end(timerStart);
		return folderItem;
	}

	/**
	 * Rebuilds the tree from scratch. It empties the inner layout, adds one root row if a folder
	 * list is loaded (otherwise it only logs a warning), puts the layout back into the scroll view
	 * and applies the current scale level.
	 */
	protected void createFolderTree(final ServiceItem service) {
		final long timerStart = PerformanceTimer.start();
		this.mTreeViewParent.setVisibility(View.VISIBLE);
		final View parentLayout = mTreeViewParent
				.findViewById(ViewIds.TreeLayoutParent);
		ScrollView scroll = (ScrollView) parentLayout
				.findViewById(ViewIds.SelectLayoutScroll);
		LinearLayout folderItem = (LinearLayout) parentLayout
				.findViewById(ViewIds.SelectLayout);
		folderItem.removeAllViews();

		if (mInstanceData.getFolderList() != null) {
			final ViewGroup topNode = createFolderRow(service, null);
			folderItem.addView(topNode);
			Button targetView = (Button) topNode
					.findViewById(ViewIds.TreeViewItem_ItemText);
		} else {
			PerformanceTimer.warm("folderItem is empty.");
		}

		// A ScrollView accepts only one direct child, so it is emptied before the layout is added
		// back.
		scroll.removeAllViews();
		scroll.addView(folderItem);
		UIScalableViewUtil.setScalableViewSize(mTreeViewParent,
				getScaleLevel());
		PerformanceTimer.end(timerStart);
	}

	/**
	 * 具象クラスによって実装可能。
	 */
	protected FolderImageResolver createResourceWrapperImpl() {
		return new TreeImageResolver(this);
	}

	/**
	 * Runs the call chosen by the interface id taken from the message id. The menu-tree id and the
	 * folder-list id both call getMenuTree; the folder-list request differs only in its search
	 * root and nest level. Unknown ids return null.
	 */
	@Override
	public ServerResponse doNetAccess(int netMsgId, ServerRequest request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		ServerResponse result = null;
		int status = MessageCodes.getNetInterfaceId(netMsgId);
		AddressApi addressApi = (AddressApi) getDataAccessInstance(AddressApi.class);
		switch (status) {
		case STATUS_GET_MENU_TREE:
			result = addressApi.getMenuTree((MenuTreeRequest) request);
			break;
		case STATUS_GET_ADDRESS_LIST:
			result = addressApi.getAddressList((FolderDetailRequest) request);
			break;
		case STATUS_GET_FOLDER_LIST:
			result = addressApi.getMenuTree((MenuTreeRequest) request);
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public int getFragmentId() {
		return 1441792;
	}

	/**
	 * Handles a subtree response. Each returned folder is recorded as a child of mTargetFolder and
	 * gets a row in the saved container, which is then shown with the collapse image. A null list
	 * hides the expand button instead.
	 */
	protected void insertSubMenuFolder(MenuTree result) {
		final List<FolderItem> folderItems = result.getMenus();
		if (folderItems != null) {
			for (FolderItem item : folderItems) {
				// ExpandClickListener refetches only while the folder's child list is null, and it
				// finds the children recorded here on later expands.
				mTargetFolder.addChild(item);
				final ViewGroup folder = createFolderRow(mTargetService, item);
				if (folder != null) {
					mTargetChildContainer.addView(folder);
				}
			}
			mTargetChildContainer.setVisibility(View.VISIBLE);
			mTargetExpandBtn.setImageResource(getResourceWrapper()
					.getTreeCollapse());
		} else {
			mTargetExpandBtn.setVisibility(View.INVISIBLE);
		}
		// Cleared only after the loop, because setFolderAction reads mTargetService while each new
		// row is built.
		mTargetService = null;
		mTargetChildContainer = null;
		mTargetExpandBtn = null;
		mTargetFolderImage = null;
		UIScalableViewUtil.setScalableViewSize(mTreeViewParent,
				getScaleLevel());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startNetGetMenuTree();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		params = (ProviderSelectState) getArguments()
				.getSerializable("params");
		addNetAccess(STATUS_GET_MENU_TREE, this);
		addNetAccess(STATUS_GET_ADDRESS_LIST, this);
		addNetAccess(STATUS_GET_FOLDER_LIST, this);
	}

	@Override
	public View onCreateView(LayoutInflater mFlater, ViewGroup parent,
			Bundle savedInstanceState) {
		layout = (LinearLayout) mFlater.inflate(LayoutIds.address_tree, null);
		return layout;
	}

	/**
	 * Handles each response under the same interface id as doNetAccess. It dismisses the progress
	 * dialog and returns true in every case, unknown ids included.
	 */
	@Override
	public boolean postNetAccess(int netMsgId, ServerResponse result) {
		final int status = MessageCodes.getNetInterfaceId(netMsgId);
		switch (status) {
		case STATUS_GET_MENU_TREE:
			resultGetMenuTree((MenuTree) result);
			break;
		case STATUS_GET_ADDRESS_LIST:
			startAddressListActivity(result);
			break;
		case STATUS_GET_FOLDER_LIST:
			insertSubMenuFolder((MenuTree) result);
			break;
		default:
			break;
		}
		dismissNetDialog();
		return true;
	}

	/**
	 * Finds the service whose provider number matches the response and creates fresh instance data
	 * holding its folder list. The inflater is fetched here because createFolderRow needs it, and
	 * then the tree is rebuilt.
	 */
	protected void resultGetMenuTree(MenuTree result) {
		mTargetService = ServiceUtil.getServiceItem(super.getServiceList(),
				result.getProviderNo());
		mInstanceData = new ActivityData();
		mTreeViewParent = layout;
		mInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		mInstanceData.setFolderList(mTargetService, result.getMenus());
		createFolderTree(mTargetService);
	}

	protected void setServiceAction(ServiceItem service, View targetView) {
		OnClickListener listener = new ServiceClickListener(this, service);
		targetView.setOnClickListener(listener);
	}

	/**
	 * Shows the progress dialog before sending, and postNetAccess dismisses it when the response
	 * arrives.
	 */
	public void startNetGetMenuTree() {
		int providerNo = params.providerNo;
		String sessionId = super.getSessionId();
		MenuTreeRequest request = new MenuTreeRequest(sessionId, providerNo);
		String msg = getString(StringRes.NetDialog_GetMenuTree);
		showNetDialog(msg);
		startNetAccess(STATUS_GET_MENU_TREE, request);
	}

}
