/*
 * Shows a navigation tree and opens the screen for the subarea that is tapped. In sitemap mode the
 * tree shows areas, then groups, then subareas, all taken from the global "SitemapResponse"
 * object. In the other mode it shows groups and subareas from a WorkspaceView passed in the
 * intent. A LIST subarea starts a chain of server calls: doGetEntityObjects requests the
 * workspace, and each postNetAccess step starts the next request (grid, then entity objects) until
 * showEntityList opens the list screen. mIsAssocMode selects which set of fields every step of
 * that chain reads and writes. If the layout has a right pane, it is redrawn on each resume with
 * either a grid table or form tabs.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.SitemapSavedState;
import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.ExpandableListItemHolder;
import jp.selrerex.android.ui.util.ImageResourceMap;
import jp.selrerex.android.ui.view.CrmEntityListAdapter;
import jp.selrerex.android.ui.view.CrmEntityListContainer;
import jp.selrerex.android.ui.view.EntityObjectFormController;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.crm.AppointmentList;
import jp.selrerex.common.data.crm.AttributeGrid;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.DateRangeParam;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.data.crm.EntityObjectRequest;
import jp.selrerex.common.data.crm.LookupParam;
import jp.selrerex.common.data.crm.NavGroup;
import jp.selrerex.common.data.crm.NavigationArea;
import jp.selrerex.common.data.crm.NavigationMenu;
import jp.selrerex.common.data.crm.ViewConfig;
import jp.selrerex.common.data.crm.ViewDefinition;
import jp.selrerex.common.data.crm.ViewType;
import jp.selrerex.common.data.crm.WorkspaceRequest;
import jp.selrerex.common.data.crm.WorkspaceView;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

public class SitemapActivity extends TimerBaseActivity {

	private static final String TAG = "SitemapActivity";

	/**
	 * Boolean intent extra that picks the display mode. When it is absent, onCreate reads it as
	 * false, meaning subarea mode, even though the field starts as true.
	 */
	public static final String DISPLAY_BOOLEAN_KEY = "IsSitemap";

	/**
	 * Intent keys read only in subarea mode. FORM_DATA_KEY is also used to hand form data to the
	 * form screen and to read updated data back in onActivityResult.
	 */
	public static final String NAVIGATION_DATA_KEY = "NavigationData";
	public static final String FORM_DATA_KEY = "FormData";
	public static final String OBJECT_ID_KEY = "ObjectId";
	public static final String RELATION_ID_KEY = "RelationId";

	/**
	 * Request codes that doNetAccess and postNetAccess route on. Any other code is passed on to
	 * the base class.
	 */
	public static final int STATUS_GET_WORKSPACE = 100;
	public static final int STATUS_GET_GRID_XML = 110;
	public static final int STATUS_GET_ENTITY_OBJECTS = 120;
	public static final int STATUS_GET_ASSOC_ENTITY_OBJECTS = 130;
	public static final int STATUS_GET_SCHEDULED_OBJECT_LIST = 140;

	private LayoutInflater mInflater;
	private NavigationMenu mSitemap;
	/** true = サイトマップを表示, false = サブエリア画面を表示 */
	private boolean mIsSitemap = true;
	private ViewGroup mTopContainer;
	private ViewGroup mRightPaneContainer;

	private WorkspaceView mNavigationData;
	private WorkspaceView mFormData;
	/**
	 * Main-mode results of the workspace → grid → objects chain. postNetAccess fills them one step
	 * at a time, and onSaveInstanceState keeps them.
	 */
	private ViewConfig mWorkspaceData = null;
	private AttributeGrid mGridData = null;
	private EntityObjectList mEntityObjects = null;
	/**
	 * Set by doGetEntityObjects before the first request. Every later step of the chain reads it
	 * to choose between the main fields and the assoc fields.
	 */
	private boolean mIsAssocMode = false;

	/**
	 * Assoc-mode counterparts of the main chain fields. showEntityList clears them after handing
	 * them off, and they are not saved with the instance state.
	 */
	private ViewConfig mAssocWorkspaceData = null;
	private AttributeGrid mAssocGridData = null;

	private EntityObjectList mAssocEntityObjects = null;

	/**
	 * Taken from the intent in subarea mode. They go into the form intent, the list intent and
	 * assoc entity requests.
	 */
	private String mObjectId;
	private String mRelationId;

	/**
	 * Start of the range requested by doGetSchedule. The calendar screen receives it once the
	 * appointments arrive.
	 */
	private Calendar mTargetMonth;

	/**
	 * Request code for the form screen. onActivityResult reads FORM_DATA_KEY back only for this
	 * code.
	 */
	public static final int RESULT_FOR_UPDATEFORM = 10;

	/**
	 * Guard for dispatchBy. It is set and reset within a single call, so it only blocks a
	 * re-entrant call made while that dispatch is still running.
	 */
	private boolean mOnDispatch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.sitemap);
		setInstanceDataName();

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Intent intent = getIntent();
		mIsSitemap = intent.getBooleanExtra(DISPLAY_BOOLEAN_KEY, false);
		// Read in both modes, because every request takes its provider number from this object.
		mSitemap = (NavigationMenu) getGlobalObject("SitemapResponse");
		if (mIsSitemap == false) {
			// サブエリア表示のデータを取得
			mNavigationData = (WorkspaceView) intent.getSerializableExtra(NAVIGATION_DATA_KEY);
			mFormData = (WorkspaceView) intent.getSerializableExtra(FORM_DATA_KEY);
			mObjectId = intent.getStringExtra(OBJECT_ID_KEY);
			mRelationId = intent.getStringExtra(RELATION_ID_KEY);
		}

		mTopContainer = (ViewGroup) findViewById(IdRes.Sitemap_Tree).findViewById(IdRes.Tree_TopContainer);
		// May be null when the layout has no right pane. onResume, drawRightPane and setViewWidth
		// all check for that.
		mRightPaneContainer = (ViewGroup) findViewById(IdRes.Sitemap_RightPane);

		// Must run after both containers are assigned, because it reads mTopContainer and
		// mRightPaneContainer.
		setViewWidth();

		// ヘッダー分の余白用にPaddingViewを追加
		PaddingView padding = new PaddingView(this);
		padding.setMinimumHeight(getResources().getDimensionPixelSize(DimenIds.ActivityHeaderPadding));
		mTopContainer.addView(padding);

		if (mIsSitemap) {
			// エリア一覧を表示
			createAreaView();
		} else {
			// サブエリア一覧を表示
			if (mNavigationData != null) {
				createGroupView(mNavigationData.getGroupList(), mTopContainer);
			}
		}

		// 末尾の余白用にPaddingViewを追加
		padding = new PaddingView(this);
		mTopContainer.addView(padding);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawn on every resume, so data fetched while another screen was shown appears here.
		// That includes form data updated in onActivityResult, which Android calls before
		// onResume.
		if (mRightPaneContainer != null) {
			drawRightPane();
		}
	}

	@Override
	protected ServerResponse doNetAccess(final int requestCode, final ServerRequest request)
			throws ApplicationException {
		ServerResponse response;
		switch (requestCode) {
		case STATUS_GET_WORKSPACE:
			// Each case casts the request to the type its code implies. A request of a different
			// type would throw ClassCastException.
			WorkspaceRequest wsRequest = (WorkspaceRequest) request;
			response = getWorkspace(wsRequest);
			break;
		case STATUS_GET_GRID_XML:
			LookupParam lookupParam = (LookupParam) request;
			response = getGridXml(lookupParam);
			break;
		case STATUS_GET_ENTITY_OBJECTS:
			EntityObjectRequest entityObjReq = (EntityObjectRequest) request;
			response = getEntityObjects(entityObjReq);
			break;
		case STATUS_GET_ASSOC_ENTITY_OBJECTS:
			EntityObjectRequest assocObjReq = (EntityObjectRequest) request;
			response = getAssocEntityObjects(assocObjReq);
			break;
		case STATUS_GET_SCHEDULED_OBJECT_LIST:
			DateRangeParam dateRange = (DateRangeParam) request;
			response = getScheduledObjectList(dateRange);
			break;
		default:
			response = super.doNetAccess(requestCode, request);
			break;
		}
		return response;
	}

	@Override
	protected boolean postNetAccess(final int requestCode, final ServerResponse response) {
		boolean result = false;
		// On failure only the main-mode fields are cleared and false is returned. The assoc fields
		// keep whatever they held.
		if (super.postNetAccess(requestCode, response) == false) {
			// 失敗
			mWorkspaceData = null;
			mGridData = null;
			mEntityObjects = null;
		} else {
			// 成功
			String sessionId = getSessionId();
			// Assumes mSitemap is set, as it is when the chain was started by doGetEntityObjects.
			int providerNo = mSitemap.getProviderNo();
			switch (requestCode) {
			case STATUS_GET_WORKSPACE:
				ViewConfig workspaceRes = (ViewConfig) response;
				if (mIsAssocMode == false) {
					mWorkspaceData = workspaceRes;
				} else {
					mAssocWorkspaceData = workspaceRes;
				}
				// デフォルトビュー、もしくは、グリッドIdを取得して、AttributeGrid(LookupParam)を取得、もしくは一覧表示
				String gridId = workspaceRes.getDefaultViewItem();
				if (StringUtils.isEmpty(gridId)) {
					gridId = workspaceRes.getViewFilterId();
				}
				if (StringUtils.isEmpty(gridId)) {
					// 一覧ID、フィルターIDが取得出来ない場合は、一覧が取得できないので画面を描画しない
					mWorkspaceData = null;
					mAssocWorkspaceData = null;
				} else {
					LookupParam lookupParam = new LookupParam(sessionId, providerNo, gridId);
					updateNetDialogMessage(getString(StringRes.NetDialog_GetGridXml));
					startNetAccess(STATUS_GET_GRID_XML, lookupParam);
					// Returning here skips dismissNetDialog, so the same dialog stays up, with a
					// new message, for the next request.
					return true;
				}
				break;
			case STATUS_GET_GRID_XML:
				AttributeGrid gridRes = (AttributeGrid) response;
				// 利元画面のViewConfigを退避した変数の参照先を切り替える
				ViewConfig viewConfig = null;
				// The grid is paired with the workspace of the same mode, and that workspace is
				// used to build the entity request.
				if (mIsAssocMode == false) {
					mGridData = gridRes;
					viewConfig = mWorkspaceData;
				} else {
					mAssocGridData = gridRes;
					viewConfig = mAssocWorkspaceData;
				}
				// デフォルトビューがある場合はそれを使用
				String viewId = viewConfig.getDefaultViewItem();
				// In subarea mode the filter id always replaces the default view. In sitemap mode
				// the filter id is used only when the default is empty. For example, default "V1"
				// with filter "F1" gives "F1" in subarea mode and "V1" in sitemap mode.
				if (mIsSitemap == false) {
					// サブエリア画面の場合はフィルターIDを使用
					viewId = viewConfig.getViewFilterId();
				} else {
					// サイトマップの場合は、
					// viewIdがないならフィルターからviewIdを取得
					if (StringUtils.isEmpty(viewId)) {
						viewId = viewConfig.getViewFilterId();
					}
				}
				// デフォルト日付IDを取得(デートフィルター)
				String dateFilter = viewConfig.getDefaultDateItem();
				// 関連IDを取得
				String relationKey = viewConfig.getRelationKey();

				// フィルター
				ArrayList<String> filterIds = new ArrayList<String>(2);
				if (StringUtils.isEmpty(viewId) == false) {
					filterIds.add(viewId);
				}
				// 日付フィルターを使うのはSitemapのみ
				if (mIsSitemap && StringUtils.isEmpty(dateFilter) == false) {
					filterIds.add(dateFilter);
				}

				String entityId = viewConfig.getEntityId();
				EntityObjectRequest entityObjReq = new EntityObjectRequest(sessionId, providerNo);
				// Requests the first page of 30 objects and asks for the total count.
				entityObjReq.setEntityId(entityId).setFilterIds(filterIds).setCount(30).setPage(1)
						.setCheckTotalCount(true);
				if (mIsAssocMode == false) {
					updateNetDialogMessage(getString(StringRes.NetDialog_GetEntityObjects));
					startNetAccess(STATUS_GET_ENTITY_OBJECTS, entityObjReq);
				} else {
					// 関連画面の場合
					entityObjReq.setObjectId(mObjectId);
					entityObjReq.setRelationEntityId(mRelationId);
					entityObjReq.setRelationKey(relationKey);
					updateNetDialogMessage(getString(StringRes.
							NetDialog_GetAssocEntityObjects));
					startNetAccess(STATUS_GET_ASSOC_ENTITY_OBJECTS, entityObjReq);
				}
				// Keeps the dialog open for the object request.
				return true;
			case STATUS_GET_ENTITY_OBJECTS:
			// Both codes share this handler. The mode flag, not the request code, decides which
			// fields store the result.
			case STATUS_GET_ASSOC_ENTITY_OBJECTS:
				EntityObjectList entityRes = (EntityObjectList) response;
				ViewConfig viewConf = null;
				AttributeGrid attrGrid = null;
				if (mIsAssocMode == false) {
					mEntityObjects = entityRes;
					viewConf = mWorkspaceData;
					attrGrid = mGridData;
				} else {
					mAssocEntityObjects = entityRes;
					viewConf = mAssocWorkspaceData;
					attrGrid = mAssocGridData;
				}
				// Opens the list screen, then breaks so the dialog is dismissed.
				showEntityList(viewConf, attrGrid, entityRes);
				break;
			case STATUS_GET_SCHEDULED_OBJECT_LIST:
				AppointmentList scheduledRes = (AppointmentList) response;

				// Opens the calendar with the start of the requested range and the appointments
				// that were fetched.
				Intent intent = new Intent(this, CrmCalendarActivity.class);
				intent.putExtra("TargetMonth", mTargetMonth);
				intent.putExtra("ScheduledResponse", scheduledRes);
				startActivity(intent);
				break;
			default:
				// 関係ないコード
				break;
			}
			// Reached by every successful step that does not start another request.
			dismissNetDialog();
			result = true;
		}
		return result;
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Only the main-mode fields, the mode flag, navigation data and form data are saved. They
		// are stored in the application object under this class, not in the Bundle.
		SitemapSavedState savedData = new SitemapSavedState();
		savedData.setWorkspaceData(mWorkspaceData);
		savedData.setGridData(mGridData);
		savedData.setEntityObjects(mEntityObjects);

		savedData.setSitemap(mIsSitemap);
		savedData.setNavigationData(mNavigationData);
		savedData.setFormData(mFormData);
		mApplication.saveInstance(this.getClass(), savedData);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restored from the application object under this class. A null result means nothing was
		// saved, and the fields keep their onCreate values.
		SitemapSavedState savedData = (SitemapSavedState) mApplication.restoreInstance(this.getClass());
		if (savedData != null) {
			mSitemap = (NavigationMenu) getGlobalObject("SitemapResponse");
			mWorkspaceData = savedData.getWorkspaceData();
			mGridData = savedData.getGridData();
			mEntityObjects = savedData.getEntityObjects();

			mIsSitemap = savedData.isSitemap();
			mNavigationData = savedData.getNavigationData();
			mFormData = savedData.getFormData();

			// The tree is rebuilt only when the global sitemap is available. removeAllViews drops
			// the tree built in onCreate so the items are not duplicated.
			if (mSitemap != null) {
				mTopContainer.removeAllViews();
				// ヘッダー分の余白用にPaddingViewを追加
				PaddingView padding = new PaddingView(this);
				padding.setMinimumHeight(getResources().getDimensionPixelSize(DimenIds.ActivityHeaderPadding));
				mTopContainer.addView(padding);

				if (mIsSitemap) {
					// エリア一覧を表示
					createAreaView();
				} else {
					// サブエリア一覧を表示
					if (mNavigationData != null) {
						createGroupView(mNavigationData.getGroupList(), mTopContainer);
					}
				}
				// 末尾の余白用にPaddingViewを追加
				padding = new PaddingView(this);
				mTopContainer.addView(padding);
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only a RESULT_OK answer to RESULT_FOR_UPDATEFORM replaces mFormData. onResume then draws
		// it in the right pane.
		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_FOR_UPDATEFORM) {
				mFormData = (WorkspaceView) data.getSerializableExtra(FORM_DATA_KEY);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * エリア一覧を構築する.
	 */
	private void createAreaView() {
		// Builds one expandable item per area. Each item's group and subarea items are built at
		// once, even while collapsed.
		if (mSitemap == null) {
			Log.e(TAG, "Sitemap data is null");
			return;
		}
		List<NavigationArea> areas = mSitemap.getAreaList();
		if (areas == null) {
			Log.e(TAG, "Area list is null");
			return;
		}
		for (NavigationArea area : areas) {
			ViewGroup treeItem = inflateTreeItem(mTopContainer);
			mTopContainer.addView(treeItem);
			ExpandableListItemHolder holder = (ExpandableListItemHolder) treeItem.getTag();
			ImageButton expand = holder.getExpanderButton();
			expand.setVisibility(View.VISIBLE);
			holder.getItemImage().setImageResource(
					ImageResourceMap.getAreaImage(area.getId()));
			holder.getItemButton().setText(area.getLabel());
			// Default areas start expanded, with the collapse icon showing.
			if (area.isDefault()) {
				// デフォルトエリアであれば子を表示
				expand.setImageResource(DrawableIds.tree_collapse);
				holder.getChild().setVisibility(View.VISIBLE);
			}
			createGroupView(area.getGroupList(), holder.getChild());
		}
	}

	/**
	 * グループ一覧を構築する.
	 *
	 * @param groups グループリスト
	 * @param parent 親
	 */
	private void createGroupView(final List<NavGroup> groups, final ViewGroup parent) {
		// Groups show no image. Default groups start expanded, and each group's subarea items are
		// built under it.
		if (groups == null || parent == null) {
			Log.e(TAG, "Group list or paret view is null");
			return;
		}
		for (NavGroup group : groups) {
			ViewGroup treeItem = inflateTreeItem(parent);
			parent.addView(treeItem);
			ExpandableListItemHolder holder = (ExpandableListItemHolder) treeItem.getTag();
			ImageButton expand = holder.getExpanderButton();
			expand.setVisibility(View.VISIBLE);
			holder.getItemImage().setVisibility(View.GONE);
			holder.getItemButton().setText(group.getLabel());
			if (group.isDefault()) {
				// デフォルトグループであれば子を表示
				expand.setImageResource(DrawableIds.tree_collapse);
				holder.getChild().setVisibility(View.VISIBLE);
			}
			createSubAreaView(group, holder.getChild());
		}
	}

	/**
	 * サブエリア一覧を構築する.
	 *
	 * @param group nullは渡すべきではない
	 * @param parent nullは渡すべきではない
	 */
	private void createSubAreaView(final NavGroup group, final ViewGroup parent) {
		if (group == null || parent == null) {
			Log.e(TAG, "group or parent view is null");
			return;
		}
		List<ViewDefinition> subareas = group.getSubAreaList();
		if (subareas == null) {
			Log.e(TAG, "subarea list is null");
			return;
		}
		// Subareas are leaves, so their expander is hidden.
		for (ViewDefinition subarea : subareas) {
			ViewGroup treeItem = inflateTreeItem(parent);
			parent.addView(treeItem);
			ExpandableListItemHolder holder = (ExpandableListItemHolder) treeItem.getTag();
			holder.getExpanderButton().setVisibility(View.GONE);
			ImageView image = holder.getItemImage();
			int res = ImageResourceMap.getSubAreaImage(subarea.getIconUrl());
			// An unknown icon is only logged. UNKNOWN_IMAGE is still set as the image.
			if (res == ImageResourceMap.UNKNOWN_IMAGE) {
				Log.w(TAG, String.format("Unknown ICON : subarea url[%s] entityId[%s]",
						subarea.getIconUrl(), subarea.getEntityId()));
			}
			image.setImageResource(res);
			Button button = holder.getItemButton();
			button.setText(subarea.getLabel());
			// Only the types that isSupportedView accepts get a click listener. Other subareas are
			// shown but cannot be touched or focused.
			if (isSupportedView(subarea.getViewType())) {
				button.setOnClickListener(new SubareaClickListener(this, subarea));
			} else {
				// まだサポート外のViewTypeはタッチさせないようにする
				button.setClickable(false);
				button.setFocusable(false);
				button.setFocusableInTouchMode(false);
			}
		}
	}

	/**
	 * ツリーを構成する子ツリーをすべて折りたたむ
	 *
	 * @param targetItem 折りたたみを開始する項目
	 */
	final void collapseChildTree(final ViewGroup targetItem) {
		// Collapses the item and then recurses into each of its child items. Items with no tag, or
		// with an empty child container, are left unchanged, which ends the recursion at the
		// leaves.
		if (targetItem != null) {
			ExpandableListItemHolder holder = (ExpandableListItemHolder) targetItem.getTag();
			if (holder != null) {
				ViewGroup child = holder.getChild();
				int count = child.getChildCount();
				if (count > 0) {
					holder.getExpanderButton().setImageResource(DrawableIds.tree_expand);
					child.setVisibility(View.GONE);
					for (int i = 0; i < count; ++i) {
						collapseChildTree((ViewGroup) child.getChildAt(i));
					}
				}
			}
		}
	}

	/**
	 * サブエリアの種類に応じた画面遷移・データ取得を行う.
	 *
	 * @param subarea 選択されたサブエリア
	 */
	final void dispatchBy(final ViewDefinition subarea) {
		// A null subarea does nothing.
		if (subarea != null && mOnDispatch == false) {
			mOnDispatch = true;
			String workspaceId = subarea.getWorkspaceId();
			switch (subarea.getViewType()) {
			case LIST:
				if (StringUtils.isEmpty(workspaceId) == false) {
					// A subtype of "assoc", compared ignoring case, fetches the list in assoc
					// mode. Any other subtype uses main mode.
					if ("assoc".equalsIgnoreCase(subarea.getSubType())) {
						doGetEntityObjects(workspaceId, true);
					} else {
						doGetEntityObjects(workspaceId, false);
					}
				} else {
					Log.e(TAG, "workspace id is null or empty on dispatch event");
				}
				break;
			case FORM:
				// Needs form data from the intent or from onActivityResult. The "EntityId" extra
				// is added only when a relation id is present.
				if (mFormData != null) {
					Intent intent = new Intent(this, EntityObjectFormActivity.class);
					intent.putExtra(FORM_DATA_KEY, mFormData);
					intent.putExtra(OBJECT_ID_KEY, mObjectId);
					if (mRelationId != null) {
						intent.putExtra("EntityId", mRelationId);
					}
					startActivityForResult(intent, RESULT_FOR_UPDATEFORM);
				} else {
					Log.e(TAG, "I have not form data");
				}
				break;
			case CALENDAR:
				doGetSchedule();
				break;
			default:
				Log.e(TAG, String.format("try to dispatch the unsupported type[%s]",
						subarea.getViewType().toString()));
				break;
			}
			mOnDispatch = false;
		}
	}

	/**
	 * ワークスペースの取得を開始する.
	 *
	 * @param workspaceId ワークスペースID
	 * @param isAssocMode 関連一覧として取得する場合はtrue
	 */
	private void doGetEntityObjects(final String workspaceId, final boolean isAssocMode) {
		// Sets the mode before the first request, because each later postNetAccess step reads it.
		// showNetDialog opens the dialog that later steps only update.
		if (mSitemap != null && StringUtils.isEmpty(workspaceId) == false) {
			mIsAssocMode = isAssocMode;
			int providerNo = mSitemap.getProviderNo();
			String sessionId = getSessionId();
			WorkspaceRequest wsRequest = new WorkspaceRequest(sessionId, providerNo, workspaceId);
			showNetDialog(getString(StringRes.NetDialog_GetWorkspace));
			startNetAccess(STATUS_GET_WORKSPACE, wsRequest);
		} else {
			Log.e(TAG, "sitemap or workspace ID is null");
		}
	}

	/**
	 * 基準月のスケジュール一覧の取得を開始する.
	 */
	private void doGetSchedule() {
		String sessionId = getSessionId();
		int providerNo = mSitemap.getProviderNo();
		// The end date is one month after the start, minus one day. For example, a start on day 15
		// gives an end on day 14 of the next month.
		Calendar startDate = ScheduleDates.getBaseDate(1);
		// 基準日から1か月後の前日までを対象とする
		Calendar endDate = (Calendar) startDate.clone();
		endDate.add(Calendar.MONTH, 1);
		endDate.add(Calendar.DATE, -1);
		mTargetMonth = startDate;
		DateRangeParam dateRange = new DateRangeParam(sessionId, providerNo, startDate, endDate);
		showNetDialog(getString(StringRes.NetDialog_GetScheduledObjectList));
		startNetAccess(STATUS_GET_SCHEDULED_OBJECT_LIST, dateRange);
	}

	/**
	 * 右ペインの描画処理実行
	 */
	private void drawRightPane() {
		// In sitemap mode a table is drawn only when grid data exists, and its rows only when
		// objects exist. In subarea mode the form's tabs are built and the first tab is shown.
		if (mRightPaneContainer != null) {
			mRightPaneContainer.removeAllViews();
			if (mIsSitemap) {
				// Sitemapの場合
				if (mGridData != null) {
					ViewGroup entityList = (ViewGroup) mInflater.inflate(
							LayoutIds.crm_entitylist,
							mRightPaneContainer, true);
					TableLayout table = (TableLayout) entityList.findViewById(IdRes.CrmEntityList_Table);
					// The header is looked up from the whole activity, not from the inflated list
					// view.
					LinearLayout tableHeader = (LinearLayout) findViewById(IdRes.CrmEntityList_Header);
					final CrmEntityListContainer listView = new CrmEntityListContainer(this, table, tableHeader);

					List attrs = mGridData.getAttributes();
					List entityObjs = mEntityObjects != null ? mEntityObjects.getObjects() : null;
					CrmEntityListAdapter adapter = new CrmEntityListAdapter(this, attrs, entityObjs, getScaleLevel());
					listView.setAdapter(adapter);
					listView.createHeaders();
					if (mEntityObjects != null) {
						listView.createRowView();
					}
				}
			} else {
				// Navigationの場合
				if (mFormData != null) {
					ViewGroup tab = (ViewGroup) mInflater.inflate(
							LayoutIds.crmentity_form, mRightPaneContainer, true);
					ViewGroup tabMenu = (ViewGroup) tab.findViewById(IdRes.CrmEntityForm_TabContainer);
					ViewGroup formView = (ViewGroup) tab.findViewById(IdRes.CrmEntityForm_FormContainer);
					String version = mApplication.getServerVersion();
					EntityObjectFormController controller = new EntityObjectFormController(
							this, tabMenu, formView, version, getScaleLevel());

					controller.createTabs(mFormData.getFormView().getTabList());
					// 初期状態は最初のタブを表示
					controller.createFormView(mFormData.getFormView().getTabList(), 0);
				}
			}
		}
	}

	/**
	 * 一覧画面へ遷移させる.
	 *
	 * @param workspace ViewConfig
	 * @param grid AttributeGrid
	 * @param objects EntityObjectList
	 */
	private void showEntityList(final ViewConfig workspace, final AttributeGrid grid,
			final EntityObjectList objects) {
		// Hands all three chain results and both mode flags to the list screen. The relation id
		// goes under the "ReationEntityId" key only in assoc mode.
		Intent intent = new Intent(this, CrmEntityListActivity.class);
		intent.putExtra("WorkSpaceResponse", workspace);
		intent.putExtra("GridResponse", grid);
		intent.putExtra("EntityObjectsResponse", objects);
		intent.putExtra("IsAssocMode", mIsAssocMode);
		intent.putExtra("IsSitemapMode", mIsSitemap);
		intent.putExtra("ObjectId", mObjectId);
		if (mIsAssocMode) {
			intent.putExtra("ReationEntityId", mRelationId);
		}
		startActivity(intent);
		// Clears the assoc fields after the list screen starts, so the next assoc chain begins
		// empty. The main fields are kept for the right pane.
		if (mIsAssocMode) {//関連一覧管理オブジェクト破棄
			mAssocWorkspaceData = null;
			mAssocGridData = null;
			mAssocEntityObjects = null;
		}
	}

	/**
	 * ワークスペースを取得する.
	 *
	 * @param workspaceRequestData リクエストデータ
	 * @return ワークスペース
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	private ViewConfig getWorkspace(final WorkspaceRequest workspaceRequestData)
			throws ClientException, ServiceUnavailableException, ResponseException {
		// Gets the CrmService instance on each call. These fetch methods are reached only through
		// doNetAccess.
		CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		ViewConfig viewConfRes = service.getWorkspace(workspaceRequestData);

		return viewConfRes;
	}

	/**
	 * GridXml（AttributeGrid）を取得する.
	 *
	 * @param lookupParam リクエストデータ
	 * @return データ
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	private AttributeGrid getGridXml(final LookupParam lookupParam)
			throws ClientException, ServiceUnavailableException, ResponseException {
		CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.getGridXml(lookupParam);
	}

	/**
	 * 関連EntityObjectsを取得する.
	 *
	 * @param assocObjReq リクエストデータ
	 * @return 取得したデータ
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	private EntityObjectList getAssocEntityObjects(final EntityObjectRequest assocObjReq)
			throws ClientException, ServiceUnavailableException, ResponseException {
		CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.getAssocEntityObjects(assocObjReq);
	}

	/**
	 * EntityObjectsを取得する.
	 *
	 * @param entityObjReq リクエストデータ
	 * @return 取得したデータ
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	private EntityObjectList getEntityObjects(final EntityObjectRequest entityObjReq)
			throws ClientException, ServiceUnavailableException, ResponseException {
		CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.getEntityObjects(entityObjReq);
	}

	/**
	 * スケジュールの一覧を取得する.
	 *
	 * @param dataRangeParam データ
	 * @return スケジュールデータ
	 * @throws ClientException
	 * @throws ServiceUnavailableException
	 * @throws ResponseException
	 */
	private AppointmentList getScheduledObjectList(final DateRangeParam dataRangeParam)
			throws ClientException, ServiceUnavailableException, ResponseException {
		CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
		return service.getScheduledObjectList(dataRangeParam);
	}

	/**
	 * Accepts the same three types that dispatchBy handles.
	 */
	private boolean isSupportedView(final ViewType viewType) {
		boolean result = false;
		switch (viewType) {
		case LIST:
		case FORM:
		case CALENDAR:
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	private ViewGroup inflateTreeItem(final ViewGroup parent) {
		// Inflated without attaching it, so every caller adds the item to the parent itself.
		ViewGroup treeItem = (ViewGroup) mInflater.inflate(
				LayoutIds.treeview_item, parent, false);
		ImageButton expand = (ImageButton) treeItem.findViewById(
				IdRes.TreeViewItem_ExpandBtn);
		expand.setImageResource(DrawableIds.tree_expand);
		ImageView image = (ImageView) treeItem.findViewById(
				IdRes.TreeViewItem_ItemImage);
		Button itemBtn = (Button) treeItem.findViewById(IdRes.TreeViewItem_ItemText);
		TextView mailNum = (TextView) treeItem.findViewById(IdRes.TreeViewItem_MailNum);
		mailNum.setVisibility(View.GONE);
		ViewGroup child = (ViewGroup) treeItem.findViewById(IdRes.TreeViewItem_ChildContainer);
		child.setVisibility(View.GONE);	// デフォルトでは折りたたんでおく

		// The expander's listener gets the child container, the button and the item.
		expand.setOnClickListener(new TreeExpandClickListener2(this, child, expand, treeItem));

		// Holder stored as the tag, which the builder methods and collapseChildTree read back.
		treeItem.setTag(new ExpandableListItemHolder(expand, image, itemBtn, mailNum, child));
		return treeItem;
	}

	/**
	 * リストビューの幅をデバイスの画面幅に合わせる
	 * 右ペインがある場合はweightを元に幅を調整する
	 */
	private void setViewWidth() {
		LinearLayout rootView = (LinearLayout) findViewById(IdRes.SitemapRoot);
		Log.v(this.getClass().getSimpleName(),
				String.format("child view count of RootView [%d]", rootView.getChildCount()));
		// With a right pane, the tree gets the first child's share of the total weight. For
		// example, weights 1 and 2 on a 1200-pixel display give 400. If all weights are 0, the
		// ratio is NaN and the cast gives 0.
		int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		// 子ビューの数と右ペインの有無で処理の分岐
		if (rootView.getChildCount() >= 2 && mRightPaneContainer != null) {
			// ツリービューが0の位置にいる前提
			LinearLayout.LayoutParams param;
			float allWeight = 0;
			for (int i = 0; i < rootView.getChildCount(); i++) {
				// xmlで割り振っているweightを元にリストビューの幅を決める
				param = (LinearLayout.LayoutParams) rootView.getChildAt(i).getLayoutParams();
				allWeight += param.weight;
			}
			param = (LinearLayout.LayoutParams) rootView.getChildAt(0).getLayoutParams();
			int listWidth = (int) ((param.weight / allWeight) * displayWidth);
			mTopContainer.setMinimumWidth(listWidth);
		} else {
			// 右ペインがない場合は画面幅に合わせる
			mTopContainer.setMinimumWidth(displayWidth);
		}
	}
}
