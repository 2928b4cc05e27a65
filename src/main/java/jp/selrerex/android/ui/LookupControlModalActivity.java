/*
 * Lets the user choose one or more entity objects for a lookup field. onCreate reads the
 * LookupControl, entity id and provider number from the Intent, fills a list with the control's
 * current values, and wires the buttons and touch handling. A search runs in two chained requests:
 * doGetGrid fetches the column grid, postNetAccess caches it per entity and calls doSearch, and a
 * non-empty result opens LookupSearchActivity. The rows picked there come back through
 * onActivityResult. Each network call goes through startNetAccess, then doNetAccess, then
 * postNetAccess, keyed by the STATUS_ constants. State that must survive recreation is kept in the
 * application object rather than the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.LookupListAdapter;
import jp.selrerex.android.ui.view.LookupMode;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.data.state.EntityListState;
import jp.selrerex.common.data.crm.AttributeGrid;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.EntityItem;
import jp.selrerex.common.data.crm.EntityObject;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.data.crm.EntityObjectRef;
import jp.selrerex.common.data.crm.EntityObjectRequest;
import jp.selrerex.common.data.crm.LookupControl;
import jp.selrerex.common.data.crm.LookupParam;
import jp.selrerex.common.data.crm.PartyIdItem;
import jp.selrerex.common.data.crm.WorkspaceView;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

public class LookupControlModalActivity extends TimerBaseActivity {
	private static final String TAG = "LookupControlModalActivity";

	/**
	 * Status codes passed to startNetAccess and switched on in doNetAccess and postNetAccess; any
	 * other code falls through to the base class.
	 */
	public static final int STATUS_FIND_ENTITY_OBJECTS = 110;
	public static final int STATUS_GET_GRID_XML = 120;
	public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_FORM = 130;

	/**
	 * Row limit for a lookup search; doSearch asks for page 1 with at most this many rows.
	 */
	public static final int LOOKUP_MAX_SEARCH_ROW = 100;

	/**
	 * Request codes for startActivityForResult. onActivityResult acts on the first three;
	 * RESULT_FOR_ENTITY_FORM is used when opening the detail form, and its result only reaches
	 * super.
	 */
	public static final int RESULT_FOR_SEARCH_KEYWORD = 1111;
	public static final int RESULT_FOR_ENTITY_ITEM = 1112;
	public static final int RESULT_FOR_SEARCH_ENTITY = 1113;
	public static final int RESULT_FOR_ENTITY_FORM = 1114;

	/**
	 * Intent extra keys. The first three are required: if the control, entity id or provider
	 * number is missing, onCreate finishes the activity.
	 */
	public static final String CONTROL_DATA_KEY = "LookupControl";
	public static final String ENTITY_ID_KEY = "EntityId";
	public static final String PROVIDER_NO_KEY = "ProviderNo";
	public static final String AVAILABLE_FORM_NEW_COUNT_KEY = "AvailableFormNewCount";
	public static final String RESULT_KEY = "ResultLookup";

	LookupControl mControl;
	private String mEntityId;
	private int mProviderNo;
	/**
	 * Remaining allowance for nested "new" forms. The new-item toolbar button needs it to be above
	 * zero, and the detail form is opened with this value minus one, so each nesting level uses up
	 * one.
	 */
	private int mAvailableFormNewCount;
	private TextView mSearchView;
	private TextView mEntityView;
	private boolean mSelectMultiple;
	ListView mListView;
	LookupListAdapter mAdapter;
	/**
	 * Id of the entity type currently chosen. It selects the grid cache entry, the search target
	 * and the toolbar state; it is "" when the first entity item has no label.
	 */
	String mCurrentEntityId;
	/**
	 * Search keyword from the text-input result; null until one is entered, in which case doSearch
	 * sends "*".
	 */
	String mSearchValue;
	/**
	 * Cache of AttributeGrid by entity id. Grid responses fill it, and postNetAccess reads it when
	 * building search results; it is saved and restored with the instance state.
	 */
	Map mEntity2GridResponseMap = new HashMap();

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(LayoutIds.lookup_modal);
		this.setInstanceDataName();

		Intent intent = this.getIntent();
		mControl = (LookupControl)intent.getSerializableExtra(CONTROL_DATA_KEY);
		mEntityId = intent.getStringExtra(ENTITY_ID_KEY);
		// -1 is the sentinel for a missing provider number, checked just below.
		mProviderNo = intent.getIntExtra(PROVIDER_NO_KEY, -1);

		// The return after finish() stops the rest of setup, which would otherwise dereference the
		// missing control.
		if (mControl == null || StringUtils.isEmpty(mEntityId) || mProviderNo == -1) {
			Log.w(TAG, "Initial data is null");
			this.finish();
			return;
		}

		// 新規作成画面が利用可能か
		mAvailableFormNewCount = intent.getIntExtra(AVAILABLE_FORM_NEW_COUNT_KEY, 0);

		// Only the style "multi" allows multiple selection; any other style, including null, means
		// single selection.
		mSelectMultiple = "multi".equals(mControl.getStyle());

		// current entity part
		TextView title = (TextView)findViewById(IdRes.LookupModal_PickList).findViewById(IdRes.PickListView_Title);
		title.setVisibility(View.GONE);
		mEntityView = (TextView)findViewById(IdRes.LookupModal_PickList).findViewById(IdRes.PickListView_Content);

		// Takes the first entity item as the initial choice, so the control must have at least one
		// entity item, or get(0) throws. A null item or an empty label leaves mCurrentEntityId as
		// "", which no item id matches in updateToolbar.
		EntityItem item = (EntityItem)mControl.getEntityItemList().get(0);
		if (item == null || StringUtils.isEmpty(item.getLabel())) {
			mEntityView.setText("");
			mCurrentEntityId = "";
		} else {
			mEntityView.setText(item.getLabel());
			mCurrentEntityId = item.getId();
		}

		ImageButton modifyBtn = (ImageButton)findViewById(IdRes.LookupModal_PickList).findViewById(IdRes.PickListView_EditBtn);
		modifyBtn.setOnClickListener(new EntityListClickListener(this));

		// search text part
		String keyword = this.getString(StringIds2.Lookup_SearchTitle);
		TextView searchTitle = (TextView)findViewById(IdRes.LookupModal_SearchText).findViewById(IdRes.InputTextView_Title);
		searchTitle.setText(keyword);
		mSearchView = (TextView)findViewById(IdRes.LookupModal_SearchText).findViewById(IdRes.InputTextView_Content);

		ImageButton searchBtn = (ImageButton)findViewById(IdRes.LookupModal_SearchText).findViewById(IdRes.InputTextView_EditBtn);
		searchBtn.setOnClickListener(new SearchTextClickListener(this, keyword));

		Button search = (Button)findViewById(IdRes.LookupModal_SearchBtn);
		search.setOnClickListener(new LookupSearchClickListener(this));

		// navigation part
		Button cancel = (Button)findViewById(IdRes.LookupModal_Navigation).findViewById(IdRes.Navigation_BackBtn);
		cancel.setOnClickListener(new LookupCancelClickListener(this));

		Button done = (Button)findViewById(IdRes.LookupModal_Navigation).findViewById(IdRes.Navigation_DoneBtn);
		done.setOnClickListener(new LookupSelectClickListener(this));

		// initial entity object list
		ArrayList list = initCurrentList();
		mAdapter = new LookupListAdapter(this, list, LookupMode.MODE_DISPLAY, getScaleLevel());
		mListView = (ListView)findViewById(IdRes.LookupModal_CurrentListView);
		mListView.setAdapter(mAdapter);

		// The ListView's touch events go to LookupTouchListener together with a gesture detector
		// built on FlingGestureListener.
		GestureDetector gesture = new GestureDetector(new FlingGestureListener());
		LookupTouchListener listener = new LookupTouchListener(this, gesture);
		mListView.setOnTouchListener(listener);

		// The new-item button depends on the current entity, so the toolbar is built only after
		// mCurrentEntityId is known.
		this.updateToolbar(mCurrentEntityId);
	}

	/**
	 * The state is stored through the application object, keyed by this class, instead of in the
	 * Bundle. This lets it carry the grid cache and the adapter's lists, but it also means there
	 * is one saved state per activity class.
	 */
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		EntityListState state = new EntityListState();
		state.setControl(mControl);
		state.setCurrentEntityId(mCurrentEntityId);
		state.setSearchValue(mSearchValue);
		state.setEntityList(mAdapter.getSaveInstanceEnityList());
		state.setBooleanList(mAdapter.getSaveInstanceBooleanList());
		state.setGridMap(mEntity2GridResponseMap);

		mApplication.saveInstance(this.getClass(), state);

		super.onSaveInstanceState(bundle);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);

		// A null result means nothing was saved, and the values set up in onCreate are kept. This
		// runs after onCreate, so mAdapter and the views already exist.
		EntityListState state = (EntityListState)mApplication.restoreInstance(this.getClass());
		if (state == null) return;

		mEntity2GridResponseMap = state.getGridMap();
		mControl = state.getControl();
		mCurrentEntityId = state.getCurrentEntityId();
		mSearchValue = state.getSearchValue();
		mAdapter.restoreInstance(state.getEntityList(), state.getBooleanList());
		mSearchView.setText(mSearchValue);
		// The label is looked up again from the restored id, falling back to the first entity
		// item.
		showEntityView(mCurrentEntityId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, and every result is still passed on to super afterwards.
		if (resultCode == RESULT_OK) {
			if (requestCode == RESULT_FOR_SEARCH_KEYWORD) {
				mSearchValue = data.getStringExtra("Result-String");
				mSearchView.setText(mSearchValue);
			} else if (requestCode == RESULT_FOR_ENTITY_ITEM) {
				NameValueItem item = (NameValueItem)data.getSerializableExtra("ResultValue");
				mCurrentEntityId = item.getValue();
				mEntityView.setText(item.getName());

				this.updateToolbar(mCurrentEntityId);
			} else if (requestCode == RESULT_FOR_SEARCH_ENTITY) {
				ArrayList list = (ArrayList)data.getSerializableExtra("SelectedData");
				// In single mode the search result replaces the list; in multiple mode it is
				// merged into the rows already chosen.
				if (mSelectMultiple == false) {
					mAdapter.updateList(list);
				} else {
					mAdapter.mergeList(list);
				}

				Log.v(TAG, "Search Result!!");
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the initial rows. For a DynamicEntityArrayProperty, it makes one EntityObject per
	 * party id item: name becomes the primary field, type the entity id and value the object id.
	 * For example, a party count of 2 gives two rows. Otherwise it makes a single row from the
	 * control's own name, value type and value, but only when the name is non-empty; an empty name
	 * gives an empty list.
	 */
	private ArrayList initCurrentList() {
		ArrayList list = new ArrayList();
		if ("DynamicEntityArrayProperty".equals(mControl.getPropType())) {
			int totalCount = mControl.getPartyIdNum();
			List paryIdItemList = mControl.getPartyIdItemList();
			// The loop bound comes from getPartyIdNum, not the list size, so the party id list
			// must hold at least that many items or get throws.
			for (int index = 0; index < totalCount; index++) {
				PartyIdItem paryIdItem = (PartyIdItem)paryIdItemList.get(index);
				EntityObject obj = new EntityObject();
				obj.setPrimaryField(paryIdItem.getName());
				obj.setEntityId(paryIdItem.getType());
				obj.setObjectId(paryIdItem.getValue());
				list.add(obj);

				Log.v(TAG, String.format("paryIdItem[%d] name[%s] type[%s] value[%s]",
						index, paryIdItem.getName(), paryIdItem.getType(), paryIdItem.getValue()));
			}
		} else if (!StringUtils.isEmpty(mControl.getName())) {
			EntityObject obj = new EntityObject();
			obj.setPrimaryField(mControl.getName());
			obj.setEntityId(mControl.getValueType());
			obj.setObjectId(mControl.getValue());
			list.add(obj);

			Log.v(TAG, String.format("init list:name[%s] type[%s] value[%s]", mControl.getName(), mControl.getValueType(), mControl.getValue()));
		}

		return list;
	}

	/**
	 * A linear search for the entity item whose id matches. With no match, for example the "" id
	 * set when the first label was empty, the first item's label is shown.
	 */
	private void showEntityView(String currnetEntityId) {
		List itemList = mControl.getEntityItemList();
		Iterator iter = itemList.iterator();
		while (iter.hasNext()) {
			EntityItem item = (EntityItem)iter.next();
			if (item.getId().equals(currnetEntityId)) {
				mEntityView.setText(item.getLabel());
				return;
			}
		}

		// set default is the first item....
		mEntityView.setText(((EntityItem)itemList.get(0)).getLabel());
	}

	/**
	 * The new-item button is added only when both conditions hold: the remaining form allowance is
	 * above zero, and the item for the current entity reports isCanNew. For example, an allowance
	 * of 1 with a can-new entity shows the button, while an allowance of 0 never does.
	 */
	private void updateToolbar(String currentEntityId) {
		List entityItemList = mControl.getEntityItemList();

		boolean isNewAvailable = false;
		if (mAvailableFormNewCount > 0) isNewAvailable = true;

		boolean isFormNewSupported = false;
		Iterator iter = entityItemList.iterator();
		while (iter.hasNext()) {
			EntityItem item = (EntityItem)iter.next();

			if (item.getId().equals(currentEntityId) && item.isCanNew()) {
				isFormNewSupported = true;
			}
		}

		// Three toolbar slots; only slot 2 is ever filled here, and slots 0 and 1 stay null.
		ToolbarItem[] toolbarItems = new ToolbarItem[3];
		toolbarItems[0] = null;
		toolbarItems[1] = null;
		toolbarItems[2] = null;

		if (isFormNewSupported && isNewAvailable) {
			toolbarItems[2] = new ToolbarItem("Action", getResources().getDrawable(DrawableIds.toolbar_ic_new));
			toolbarItems[2].setActionListener(new LookupDetailActionListener(this));
		}

		this.addToolbarItems(toolbarItems);
	}

	/**
	 * Opens the network dialog and requests the grid for the current entity. Its handler caches
	 * the grid and calls doSearch, which only changes the dialog message, so this one dialog stays
	 * up across both requests.
	 */
	final void doGetGrid() {
		LookupParam param = new LookupParam(this.getSessionId(), mProviderNo);
		param.setEntityId(mCurrentEntityId);
		param.setLookup(true);
		this.showNetDialog(this.getString(StringIds2.NetDialog_GetGridXml));
		this.startNetAccess(STATUS_GET_GRID_XML, param);
	}

	/**
	 * Relies on a dialog already shown by doGetGrid, since it only updates the dialog's message.
	 * It asks for the first page with a total count so that postNetAccess can detect an empty
	 * result.
	 */
	final void doSearch() {
		String keyword = mSearchValue;
		if (StringUtils.isEmpty(keyword)) {
			// 全量表示と同等の動作とする
			keyword = "*";
		}

		EntityObjectRequest param = new EntityObjectRequest(this.getSessionId(), mProviderNo);
		param.setEntityId(mCurrentEntityId);
		param.setPage(1).setCheckTotalCount(true).setLookup(true);
		param.setCount(LOOKUP_MAX_SEARCH_ROW);
		param.setKeyword(keyword);
		this.updateNetDialogMessage(this.getString(StringIds2.NetDialog_FindEntityObjects));
		this.startNetAccess(STATUS_FIND_ENTITY_OBJECTS, param);
	}

	final void deleteItemFromList(int position) {
		mAdapter.deleteItem(position);
	}

	/**
	 * doUpdate true reuses an open network dialog by changing its message; false opens a new one.
	 */
	final void doGetEntityObjectDetailForm(String entityId, String objectId, boolean doUpdate) {
		EntityObjectRef obj = new EntityObjectRef(this.getSessionId(), mProviderNo, entityId, objectId);
		String msg = this.getString(StringIds2.NetDialog_GetEntityObjectDetailForm);
		if (doUpdate) {
			this.updateNetDialogMessage(msg);
		} else {
			this.showNetDialog(msg);
		}

		this.startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_FORM, obj);
	}

	/**
	 * Casts the request to the type built by the matching do* method; sending a status code with a
	 * different request type would throw ClassCastException.
	 */
	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest req) throws ApplicationException {
		ServerResponse res = null;

		switch (status) {
		case STATUS_FIND_ENTITY_OBJECTS:
			res = findEntityObjects((EntityObjectRequest)req);
			break;
		case STATUS_GET_GRID_XML:
			res = getGridXml((LookupParam)req);
			break;
		case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM:
			res = getEntityObjectDetailForm((EntityObjectRef)req);
			break;
		default:
			res = super.doNetAccess(status, req);
			break;
		}

		return res;
	}

	@Override
	protected boolean postNetAccess(int status, ServerResponse res) {
		boolean dontFinish = false;

		if (super.postNetAccess(status, res)) {
			dontFinish = true;

			String title = null;
			String msg = null;

			switch (status) {
			case STATUS_FIND_ENTITY_OBJECTS:
				EntityObjectList listRes = (EntityObjectList)res;
				// With a total count below 1, an alert is shown and the search screen is not
				// opened.
				if (listRes.getTotalCount() < 1) {
					// no data....
					title = this.getString(StringIds2.Lookup_SearchResultTitle);
					msg = this.getString(StringIds2.Lookup_SearchNoResult);
				} else {
					if (isDebugMode()) {
						Log.v(TAG, String.format("result total count [%d]", listRes.getTotalCount()));
					}

					// set grid xml information
					AttributeGrid grid = null;
					// The server version decides the columns. When the version allows a lookup
					// grid view, the cached grid for the current entity is used, which is null if
					// none was fetched. Otherwise a one-column grid keyed by "" is built, and each
					// object's attributes are reduced to that column holding its primary field: an
					// object with primary field "X" and attributes a and b ends up with only {"":
					// "X"}.
					if (VersionUtil.enableLookupGridView(mApplication.getServerVersion())) {
						grid = (AttributeGrid)mEntity2GridResponseMap.get(mCurrentEntityId);
					} else {
						grid = new AttributeGrid(); // only one column...

						grid.addAttribute("", ""); // the first column is nothing...

						// set the name values as the same as primary field
						List objList = listRes.getObjects();
						for (int index = 0; index < objList.size(); index++) {
							EntityObject curObj = (EntityObject)objList.get(index);
							Map nvs = curObj.getAttrValMap();
							// The objects are changed in place before listRes is put into the
							// Intent.
							nvs.clear();
							curObj.addAttrVal("", curObj.getPrimaryField());
						} // end for
					}

					// transit
					Intent intent = new Intent(this, LookupSearchActivity.class);
					intent.putExtra(LookupSearchActivity.LOOKUP_SEARCH_MULTI_CHOICE, mSelectMultiple);
					intent.putExtra(LookupSearchActivity.LOOKUP_SEARCH_LIST_DATA, listRes);
					intent.putExtra(LookupSearchActivity.LOOKUP_SEARCH_GTID_DATA, grid);
					this.startActivityForResult(intent, RESULT_FOR_SEARCH_ENTITY);
				}

				this.dismissNetDialog();
				break;
			case STATUS_GET_GRID_XML:
				AttributeGrid grid = (AttributeGrid)res;
				// Caches the grid under the entity that was current when the request was made,
				// then runs the search straight away.
				mEntity2GridResponseMap.put(mCurrentEntityId, grid);

				this.doSearch();
				break;
			case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM:
				WorkspaceView view = (WorkspaceView)res;
				Intent intent = new Intent(this, EntityObjectFormActivity.class);
				intent.putExtra("FormData", view);
				intent.putExtra("EntityId", mCurrentEntityId);
				intent.putExtra("ObjectId", "");
				// Decreases the allowance so that a form opened from this one may offer "new" one
				// level fewer.
				intent.putExtra("AvailableFormNewCount", mAvailableFormNewCount - 1);

				this.startActivityForResult(intent, RESULT_FOR_ENTITY_FORM);
				this.dismissNetDialog();
				break;
			default:
				this.dismissNetDialog();
				break;
			} // end switch

			// error handling
			if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(msg)) {
				this.showAlert(title, msg);
			}
		}

		return dontFinish;
	}

	/**
	 * Each of these three helpers gets the CrmService from getDataAccessInstance and forwards the
	 * request; their exceptions propagate out of doNetAccess.
	 */
	private EntityObjectList findEntityObjects(EntityObjectRequest req) throws ClientException, ServiceUnavailableException, ResponseException {
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.findEntityObjects(req);
	}

	private AttributeGrid getGridXml(LookupParam param) throws ClientException, ServiceUnavailableException, ResponseException {
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.getGridXml(param);
	}

	private WorkspaceView getEntityObjectDetailForm(EntityObjectRef ref) throws ClientException, ServiceUnavailableException, ResponseException {
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.getEntityObjectDetailForm(ref);
	}
}
