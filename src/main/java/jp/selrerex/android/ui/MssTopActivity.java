/*
 * Builds a tree of address-book rows at creation: a search-all row when any organization, shared
 * or personal group exists, then one row per visible holder, with each holder's children nested
 * inside its row. Row taps go to click listeners; list fetches use STATUS_GET_ADDRESS_LIST and
 * phone calls use status 52, both run in doNetAccess and handled in postNetAccess. A fetched list
 * response is cached under the global key "AddressListResponse", reloaded into the expandable list
 * adapter by onResume, and cleared on back. mGroupHolderView keeps the child container of the last
 * holder with children, and updateGroupName relabels it on every resume.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.state.AddressListManager;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.async.AddressAsyncUtils;
import jp.selrerex.android.ui.util.ExpandableListItemHolder;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.CardExpandableListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.HolderType;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.MssListRequest;
import jp.selrerex.common.data.address.MssListResponse;
import jp.selrerex.common.data.address.PhoneCallRequest;
import jp.selrerex.common.data.address.PhoneCallResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

public class MssTopActivity extends TimerBaseActivity {

	/**
	 * Request type that doNetAccess routes to getAddressList and postNetAccess handles as an
	 * MssListResponse.
	 */
	public final static int STATUS_GET_ADDRESS_LIST = 100;

	/**
	 * Not assigned in this class; onResume reloads the list only when it is set, and the
	 * empty-result branch of postNetAccess reads its canNew flag, so it must be non-null before a
	 * list response arrives.
	 */
	AddressHolder mTargetHolder;
	/**
	 * Null when the layout has no expandable list; every use here sits behind a mListView null
	 * check.
	 */
	CardExpandableListAdapter mAdapter;
	
	private LayoutInflater mInflater;
	/**
	 * Receives, in order, the top padding, the search-all row, one row per visible top-level
	 * holder, and the bottom padding.
	 */
	private ViewGroup mTopContainer;

    private ExpandableListView mListView;
    /**
     * Overwritten by each holder with children during addHolder's recursion, so it ends up as the
     * child container of the last such holder visited.
     */
    private ViewGroup mGroupHolderView;
	/**
	 * Cached list response, shared with later resumes through the "AddressListResponse" global
	 * object.
	 */
	private MssListResponse mAddressListData;
	
	/**
	 * 連絡先リストツリー表示用ViewItem生成
	 * @return Holden (TreeViewItem)
	 */
	 private ViewGroup inflateTreeItem(final ViewGroup parent) {
	 	long dbId = PerformanceTimer.start();
	 	
		// attachToRoot is false, so parent only supplies layout params and the caller decides when
		// to add the row.
		ViewGroup holder = (ViewGroup) mInflater.inflate(
				LayoutIds.treeview_item, parent, false);
		
		ImageButton expandBtn = (ImageButton) holder
				.findViewById(IdRes.TreeViewItem_ExpandBtn);
		expandBtn.setImageResource(DrawableIds.tree_expand);
		
		ImageView itemImage = (ImageView) holder
				.findViewById(IdRes.TreeViewItem_ItemImage);
		Button itemBtn = (Button) holder
				.findViewById(IdRes.TreeViewItem_ItemText);
		TextView mailNum = (TextView) holder
				.findViewById(IdRes.TreeViewItem_MailNum);
		// Rows in this tree never show a mail count.
		mailNum.setVisibility(View.GONE);
		
		
		ViewGroup child = (ViewGroup) holder
				.findViewById(IdRes.TreeViewItem_ChildContainer);
		// The child container starts hidden, so every new row begins collapsed; the expand
		// listener receives both the container and its button.
		child.setVisibility(View.GONE);

		ImageButton.OnClickListener expander = new TreeExpandClickListener(this, child, expandBtn, holder);
		expandBtn.setOnClickListener(expander);
		
		// ViewItemとのリンク
        ExpandableListItemHolder data = new ExpandableListItemHolder(expandBtn, itemImage, itemBtn, mailNum, child);
		// The tag is how addHolder, collapseChildTree and updateGroupName find the row's widgets
		// again.
		holder.setTag(data);

		PerformanceTimer.end(dbId);
		
		return holder;
	}

	 /**
	  * AddressHolderからTreeViewItemを生成する
	  * @param item
	  */
	private void addHolder(final ViewGroup rootView
			, final AddressHolder item) {
	 	long dbId = PerformanceTimer.start();
	 	
		// An invisible holder is skipped together with its whole subtree.
		if(item.isVisible()) {
			ViewGroup holder = this.inflateTreeItem(rootView);
			
			rootView.addView(holder);

			ExpandableListItemHolder itemHolder = (ExpandableListItemHolder) holder.getTag();
			
			ImageButton btn = itemHolder.getExpanderButton();
			// Leaves get no expander, since their child container stays empty.
			if(item.hasChild() == false) {
				btn.setVisibility(View.GONE);
			} else {
				btn.setVisibility(View.VISIBLE);
			}
			
			itemHolder.getItemImage().setVisibility(View.VISIBLE);

			int itemImage = DrawableIds.tree_contactcard;
			// Icon choice, e.g. a PERSONAL holder shows tree_businesscard, MAKE_PHONECALL shows
			// direct, any other type keeps tree_contactcard.
			switch (item.getType()) {
			case ORGANIZATION:
			case SHARED:
			case PERSONAL: {
				itemImage = DrawableIds.tree_businesscard;
				break;
			}

			case MAKE_PHONECALL: {
				itemImage = DrawableIds.direct;
				break;
			}

			default: {
				itemImage = DrawableIds.tree_contactcard;
				break;
			}
			}
			itemHolder.getItemImage().setImageResource(itemImage);

			Button itemBtn = itemHolder.getItemButton();
			itemBtn.setText(item.getName());
			
			// Tap behaviour depends on type: organizations, manual dial and other entries each get
			// their own listener, while GROUPHOLDER rows are left unclickable.
			if(item.getType() == HolderType.ORGANIZATION) {
				
				itemBtn.setOnClickListener(new OuAddressListClickListener(this, item));
				
			} else if(item.getType() == HolderType.GROUPHOLDER) {
				itemBtn.setClickable(false);
			} else if (item.getType() == HolderType.MAKE_PHONECALL) {
				itemBtn.setOnClickListener(new ManualPhoneCallClickListener(this, this));
			} else {
				itemBtn.setOnClickListener(new AddressListClickListener(this, item));
			}
			
			if(item.hasChild()) {
				
				mGroupHolderView = itemHolder.getChild();
				
				// Depth-first recursion: each child row is added into this row's hidden container,
				// so the view nesting mirrors the holder tree.
				for (AddressHolder buffer : (List<AddressHolder>) item.getChildList()) {
					this.addHolder(itemHolder.getChild(), buffer);
				}
			}
			
			PerformanceTimer.end(dbId);
		}
		
	}
	
	/**
	 * 全配下検索用AddressHolder生成
	 */
	private void addSearchAddressHolder(List<AddressHolder> addressGroupList) {
	 	long dbId = PerformanceTimer.start();

	 	
		// 配下全検索用Addressを追加
		AddressHolder openAllHolder = new AddressHolder();
		{
			for (AddressHolder item : addressGroupList) {
				// Types other than ORGANIZATION, SHARED and PERSONAL, such as MAKE_PHONECALL or
				// GROUPHOLDER, are not added.
				switch (item.getType()) {
					case ORGANIZATION : 
					case SHARED : 
					case PERSONAL : {
						openAllHolder.addChild(item);
						break;
					}
				}
			}
		}
		
		// The search row appears only when at least one group qualified; a list holding just a
		// MAKE_PHONECALL holder adds no search row.
		if(openAllHolder.getChildList().size() > 0) {
			ViewGroup holder = this.inflateTreeItem(mTopContainer);
			mTopContainer.addView(holder);

			ExpandableListItemHolder itemHolder = (ExpandableListItemHolder) holder.getTag();
			
			ImageButton btn = itemHolder.getExpanderButton();
			// The search row has nothing to expand; tapping its button opens the cross search
			// instead.
			btn.setVisibility(View.GONE);
			
			itemHolder.getItemImage().setVisibility(View.VISIBLE);
			itemHolder.getItemImage().setImageResource(DrawableIds.query);
			
			Button itemBtn = itemHolder.getItemButton();
			itemBtn.setText(this.getString(StringIds2.AddressTopActivity_Search_AllAddressBook));
			itemBtn.setOnClickListener(new CrossAddressListClickListener(this, openAllHolder));
		}	
		
		PerformanceTimer.end(dbId);
	}


	/**
	 * 連絡先リストの折りたたみ処理
	 * <P>自身を含む配下のViewGroupすべてを折りたたむ</P>
	 * @param itemTreeItem 対象
	 */
	final void collapseChildTree(final ViewGroup itemTreeItem) {
		
		long dbId = PerformanceTimer.start();
		
		// Null rows and rows without a holder tag are ignored.
		if(itemTreeItem == null)
			return;
		
		ExpandableListItemHolder data = ((ExpandableListItemHolder)itemTreeItem.getTag());
		
		if(data == null)
			return;
		
		ViewGroup child = data.getChild();
		int cnt = child.getChildCount();
		// Leaf rows (no child rows) are left as they are; otherwise the icon is reset and the
		// container hidden before descending.
		if (cnt > 0) {
			data.getExpanderButton().setImageResource(DrawableIds.tree_expand);

			child.setVisibility(View.GONE);
			
			for (int i = 0; i < cnt; i++) {
				ViewGroup itemView = (ViewGroup)child.getChildAt(i);
				// Recursing into every child row means reopening a parent later shows its children
				// collapsed too.
				this.collapseChildTree(itemView);
			}
		}
		
		PerformanceTimer.end(dbId);
	}

	/**********************************
	 * コンストラクタ・AndroidOSのライフサイクル
	 **********************************/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long dbId = PerformanceTimer.start();
		

		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below.
		setContentView(LayoutIds.msstree);
		setInstanceDataName();
		
		mInflater = (LayoutInflater) this
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mTopContainer = (ViewGroup)this.findViewById(IdRes.Address_Tree).findViewById(IdRes.Tree_TopContainer);
		
		mListView = (ExpandableListView)this.findViewById(IdRes.AddressTree_ExpandableList);
		// The layout may lack the expandable list; then the adapter stays null and postNetAccess
		// opens PersonalAddressListActivity instead of showing the list inline.
		if(mListView != null) {
			mAdapter = new CardExpandableListAdapter(this, getScaleLevel());
			
			mListView.setAdapter(mAdapter);
			mListView.setOnChildClickListener(new ChildAddressClickListener(this));
			mListView.setOnGroupClickListener(new GroupClickListener(this));

		} else {
			mAdapter = null;
		}
		
		// Must run after mListView is assigned, because setViewWidth checks it to pick the width
		// rule.
		this.setViewWidth();

		// 最上段 padding
		PaddingView topPadding = new PaddingView(this);
		topPadding.setMinimumHeight(this.getResources().getDimensionPixelSize(DimenIds.ActivityHeaderPadding));
		mTopContainer.addView(topPadding);

	    // 配下のAddressList取得
	    List<AddressHolder> addressMenuList = this.getAddressMenuList();
	    
    	// Added before the holder rows so the search row sits directly under the top padding.
    	this.addSearchAddressHolder(addressMenuList);
    	// 詳細の連絡先リスト
    	for (AddressHolder item : addressMenuList) {
    		this.addHolder(mTopContainer, item);
		}

    	PaddingView bottomPadding = new PaddingView(this);
		mTopContainer.addView(bottomPadding);
    	
    	PerformanceTimer.debug("holderList.length:%d", addressMenuList.size());
    	
    	PerformanceTimer.end(dbId);
	}

    /**
     * 親Viewの幅とweightにあわせて、ツリー表示部の最小幅を設定する。
     *   - 親がLinearLayoutであること
     *   - 兄弟が存在すること
     */
    private void setViewWidth() {
    	
	 	long dbId = PerformanceTimer.start();

		// The root must be a LinearLayout whose children all carry LinearLayout.LayoutParams, or
		// the casts below throw.
		LinearLayout ll = (LinearLayout) this.findViewById(IdRes.AddressTreeRoot);

        PerformanceTimer.debug("child view count of RootView [%d]", ll.getChildCount());
        
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();

        // Example: two children with weights 1 and 2 on a 720 px display give the first child
        // (1/3) * 720 = 240 px as the tree's minimum width.
        if( (ll.getChildCount() >= 2) && (mListView != null)){
            float weight = 0;
        	
        	for(int i=0; i<ll.getChildCount(); i++){
				View child = ll.getChildAt(i);
        		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
    			weight += lp.weight;
        	}
        	
			View child = ll.getChildAt(0);
        	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
        	// If all weights are 0, 0/0 gives NaN in float arithmetic and the int cast yields 0.
        	int lpw = (int) ((lp.weight/weight) * displayWidth);
        	mTopContainer.setMinimumWidth(lpw);
        } else {
    		// With a single child or no list view, the tree takes the full display width.
    		mTopContainer.setMinimumWidth(displayWidth);
        }
        
        PerformanceTimer.end(dbId);
    }
	
	/**
	 * グループ名の更新処理
	 */
	private void updateGroupName() {
		
		long dbId = PerformanceTimer.start();
		
		// 配下のAddressList取得
		if(mGroupHolderView != null) {

			List<AddressHolder> addresses = this.getAddressGroupList();
			if(addresses == null) {
				return;
			}
			
			int asize = addresses.size();
			
			int childCount = mGroupHolderView.getChildCount();
			// Rows are paired with holders by position; with 3 rows and 2 holders only the first
			// two rows are relabeled.
			for (int i=0; i<childCount; i++) {
				
				if(i>=asize) {				// fail safe
					break;
				}

				AddressHolder ah = addresses.get(i);
				
				ViewGroup entry = (ViewGroup)mGroupHolderView.getChildAt(i);
				ExpandableListItemHolder tag = (ExpandableListItemHolder)entry.getTag();
				
				Button button = tag.getItemButton();
				button.setText(ah.getName());
			}
			
			PerformanceTimer.end(dbId);
		}
	}

	/**
	 * 連絡先リストを取得する
	 * @param service
	 * @return
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	private MssListResponse getAddressList(final MssListRequest service)
			throws ClientException, ServiceUnavailableException,
			ResponseException {

	 	long dbId = PerformanceTimer.start();
	 	
		// Fetch goes through the base class's MssDataAccess instance; any failure surfaces as one
		// of the declared exceptions.
		MssListResponse ret = ((MssDataAccess) this.getDataAccessInstance(MssDataAccess.class)).getMssList(service);
		
		PerformanceTimer.end(dbId);
		
		return ret;
	}
	
	private PhoneCallResponse makePhoneCall(PhoneCallRequest service)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		return ((MssDataAccess) this.getDataAccessInstance(MssDataAccess.class)).makePhoneCall(service);
	}

	/**
	 * 電話をかける
	 */
	final void doAdapterPhoneCall(String dialNo) {

		// Without a service entry under this key, no dialog is shown and no request is sent.
		ServiceItem item = ServiceUtil.getServiceItem(this.getServiceList(), "Mss.do");
		
		if(item != null) {
			String session = this.getSessionId();;
			
			int providerId = item.getProviderNo();
	        PhoneCallRequest request = new PhoneCallRequest(session, providerId, null, dialNo);

			// The dialog opens before the request starts; postNetAccess dismisses it after
			// handling status 52.
			this.showNetDialog(this.getString(StringIds2.Address_MakePhoneCall));
			this.startNetAccess(52, request);
		}
	}

	/***
	 * バックキーの補足.
	 */
	@Override
	protected boolean onBackActionFired() {

	 	long dbId = PerformanceTimer.start();

		// Clears the cached list response so a later onResume does not reload it.
		this.setGlobalObject("AddressListResponse", null);
		
		boolean ret = super.onBackActionFired(); 
		
		PerformanceTimer.end(dbId);
		
		return ret;
	}
	
	/**
	 * キーイベント処理
	  */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

	 	long dbId = PerformanceTimer.start();
	 	
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same clearing as onBackActionFired, done for the hardware back key before the base
			// handles it.
			this.setGlobalObject("AddressListResponse", null);
			break;
		
		default:
			break;
		}

		boolean ret = super.onKeyDown(keyCode, event);
		
		PerformanceTimer.end(dbId);
		
		return ret;
	}
	
	@Override
	protected void onResume() {
	 	long dbId = PerformanceTimer.start();

		super.onResume();

    	// Reload happens only when a target holder exists and the inline list is present.
    	if(mListView != null && mTargetHolder != null) {
			mAddressListData = (MssListResponse)this.getGlobalObject("AddressListResponse");
			
			// A cached COMPANY_CONTACTS response, or none at all, hides the list instead of
			// filling it.
			if(mAddressListData != null && mAddressListData.getMenuId() != FolderType.COMPANY_CONTACTS) {
				
	        	// The adapter is refilled from the cached list, then AddressAsyncUtils.start runs
	        	// with the same list view, adapter and response.
	        	AddressListManager.createAddressList50(mAddressListData.getMssList(), mAdapter);

		    	// リストの表示
		    	mListView.setVisibility(View.VISIBLE);
		    	
	        	AddressAsyncUtils.start(this, mListView, mAdapter, mAddressListData);

			} else {
				
				mListView.setVisibility(View.GONE);
			}
    	}
    	
    	// Runs on every resume, whether or not the list was reloaded.
    	this.updateGroupName();
    	
    	PerformanceTimer.end(dbId);
	}


	/*************************
	 * データロード用処理
	 *************************/
	
	@Override
	protected boolean postNetAccess(int status, ServerResponse res) {

	 	long dbId = PerformanceTimer.start();
	 	
		boolean ret = super.postNetAccess(status, res); 
		
		// When the base rejects the response, none of the handling below runs, including the
		// dialog dismissal.
		if (!ret) {
			return false;
		}
		
		String title = null;
		String msg = null;
		
		switch (status) {
		case 52: {
			PhoneCallResponse response = (PhoneCallResponse) res;
			String message = response.getMessage();
			// A phone call response without a message shows no alert.
			if (message != null) {
				this.showAlert(	this.getString(StringIds2.YesNo_PhoneCallTitle), message);
			}
			break; 
		}
		
		case STATUS_GET_ADDRESS_LIST: {
			MssListResponse response = (MssListResponse) res;
			List list = response.getMssList();
			// Null or empty list: if the target allows new entries the empty list is still shown,
			// otherwise a no-result alert is prepared.
			if (list == null || list.size() == 0) {
				if(mTargetHolder.canNew()) {	// 新規可能
					mAddressListData = response;
					this.setGlobalObject("AddressListResponse", mAddressListData);

					if(mListView != null) {

			        	// Adapter status is reset to ST_INIT before refilling so it starts from
			        	// its initial state.
			        	mAdapter.setStatus(CardExpandableListAdapter.ST_INIT);
			        	AddressListManager.createAddressList50(mAddressListData.getMssList(), mAdapter);

				    	// リストの表示
				    	mListView.setVisibility(View.VISIBLE);
				    	
			        	AddressAsyncUtils.start(this, mListView, mAdapter, response);
			        	
					} else {
						// Without an inline list, PersonalAddressListActivity is opened with the
						// target holder under MssViewActivity.ADDRESS_HOLDER_KEY.
						Intent intent = new Intent(this, PersonalAddressListActivity.class);
						intent.putExtra(MssViewActivity.ADDRESS_HOLDER_KEY, mTargetHolder);
						startActivity(intent);
					}
					
				} else {						// 新規不可能（一覧なし）
					msg = this.getString(StringIds2.AddressList_NoResult);
					title = this.getString(StringIds2.AddressList_AlertTitle);
				}
				
			} else {
				mAddressListData = response;
				this.setGlobalObject("AddressListResponse", mAddressListData);

				if(mListView != null) {

		        	mAdapter.setStatus(CardExpandableListAdapter.ST_INIT);
		        	AddressListManager.createAddressList50(mAddressListData.getMssList(), mAdapter);

			    	// リストの表示
			    	mListView.setVisibility(View.VISIBLE);
			    	
		        	AddressAsyncUtils.start(this, mListView, mAdapter, response);
		        	
				} else {
					Intent intent = new Intent(this, PersonalAddressListActivity.class);
					intent.putExtra(MssViewActivity.ADDRESS_HOLDER_KEY, mTargetHolder);
					startActivity(intent);
				}
				
			}
			break; 
		}

		}// end of switch
		
		// ダイアログ終了
		this.dismissNetDialog();
		
		// Both title and message are set only in the no-result branch, so that is the only case
		// that alerts here.
		if(!StringUtils.isEmpty(title) && !StringUtils.isEmpty(msg)) {
			this.showAlert(title, msg);
		}
		
		PerformanceTimer.end(dbId);
		
		return ret;
	}

	/**
	 * サーバーアクセス処理
	 */
	@Override
	protected ServerResponse doNetAccess(int type, ServerRequest rec) throws ApplicationException {

		long dbId = PerformanceTimer.start();
		
		ServerResponse ret = null;
		
		// Runs each request by type; unknown types go to the base class.
		switch (type) {
		case STATUS_GET_ADDRESS_LIST: {
			ret = getAddressList((MssListRequest) rec);
			break;
		}

		case 52: {
			ret = makePhoneCall((PhoneCallRequest) rec);
			break;
		}

		default:
			ret = super.doNetAccess(type, rec);
		}
		
		PerformanceTimer.end(dbId);
		
		return ret;
	}
}
