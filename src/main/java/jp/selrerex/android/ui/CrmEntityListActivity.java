/*
 * Shows CRM entity objects as a paged table, with toolbar actions to filter, search and create a
 * new object. onCreate builds the table from the workspace config, column grid and first page
 * passed in the Intent. Each user action stores its request parameters in the mTarget fields and
 * calls startNetAccess with a status code. doNetAccess maps that status to a CrmService call, and
 * postNetAccess applies the response. The target values replace the committed fields (entity,
 * filters, search, page) only when a list response holds at least one object. Committed state is
 * kept in the application object through EntityListState across save and restore.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.data.state.EntityListState;
import jp.selrerex.android.ui.view.CrmEntityListAdapter;
import jp.selrerex.android.ui.view.CrmEntityListContainer;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.data.crm.ActionButton;
import jp.selrerex.common.data.crm.ActionType;
import jp.selrerex.common.data.crm.EntityItem2;
import jp.selrerex.common.data.crm.EntityObject;
import jp.selrerex.common.data.crm.NavigationMenu;
import jp.selrerex.common.data.crm.WorkspaceView;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.util.StringUtils;

public class CrmEntityListActivity extends TimerBaseActivity {
    private static final String TAG = "CrmEntityListActivity";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult and spaced 100 apart
     * from the base: search 1000, filter 1100, activity select 1200, entity form 1300.
     */
    public static final int RESULT_FOR_SEARCH_KEY = 1000;
    public static final int RESULT_FOR_FILTER_KEY = RESULT_FOR_SEARCH_KEY + 100;
    public static final int RESULT_FOR_SELECT_ACTIVITY = RESULT_FOR_SEARCH_KEY + 200;
    public static final int RESULT_FOR_ENTITY_FORM = RESULT_FOR_SEARCH_KEY + 300;

    // Start Session Status
    public static final int STATUS_GET_ENTITY_OBJECTS = 100;
    /**
     * Status codes passed to startNetAccess. doNetAccess and postNetAccess switch on them, and any
     * code not listed here goes to the superclass.
     */
    public static final int STATUS_FIND_ENTITY_OBJECTS = 110;
    public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW = 120;
    public static final int STATUS_GET_ENTITY_OBJECT_DETAIL_FORM = 130;
    public static final int STATUS_GET_ASSOC_ENTITY_OBJECTS = 140;
    public static final int STATUS_GET_GRID_XML = 150;
    // End

    // Start Intent Parameters
    public static final String WORKSPACE_DATA_KEY = "WorkSpaceResponse";
    /**
     * Intent extra keys read by onCreate. The association relation id is read only when the
     * association flag is true.
     */
    public static final String GRID_DATA_KEY = "GridResponse";
    public static final String ENTITY_OBJECTS_DATA_KEY = "EntityObjectsResponse";
    public static final String IS_SITEMAP_MODE = "IsSitemapMode";
    public static final String OBJECT_ID_KEY = "ObjectId";
    public static final String ASSOC_MODE_KEY = "IsAssocMode";
    public static final String ASSOC_RELATION_KEY = "ReationEntityId";
    // End

    private HorizontalScrollView mHScroll;
    /**
     * The vertical and horizontal scroll views are reset to the top-left corner each time a new
     * page is shown or state is restored.
     */
    private ScrollView mVScroll;
    private ViewGroup mHeaderContainer;
    private TableLayout mTopContainer;
    /**
     * Builds header and row views from mAdapter. It is created only in onCreate when both
     * workspace and grid data were passed, so it can be null.
     */
    private CrmEntityListContainer mViewController;
    private Button mPrevBtn;
    private Button mNextBtn;
    
    /**
     * Created under the same condition as mViewController. postNetAccess hands it every new page
     * of rows and columns.
     */
    CrmEntityListAdapter mAdapter;
    
    // Data to display
    jp.selrerex.common.data.crm.ViewConfig mWorkspaceData = null;
    /**
     * mGridData holds the columns of the table on screen. mTargetGridData holds columns fetched
     * for a pending filter change and is used by the next list response.
     */
    private jp.selrerex.common.data.crm.AttributeGrid mGridData = null;
    private jp.selrerex.common.data.crm.EntityObjectList mEntityObjects = null;
    private jp.selrerex.common.data.crm.AttributeGrid mTargetGridData = null;
    private NavigationMenu mSitemap;
    private jp.selrerex.common.data.crm.WorkspaceView mNavigationData;
    
    // Parameters
    private boolean mIsAccocMode = false;
    /**
     * Relation entity id and object id are added to the request only in association mode.
     */
    private String mRelationId;
    private String mObjectId;
    /**
     * Current page is 1-based. The total count covers all pages and is taken only from page-1
     * responses, because only those ask the server for it.
     */
    int mCurrentPage = 1;
    private int mTotalCount = 0;
    
    /**
     * Parameters of the request in flight. postNetAccess copies them into the committed fields
     * only after a non-empty list response, so an empty result leaves the shown table, filters and
     * paging unchanged.
     */
    private String mTargetEntityId;
    private jp.selrerex.common.data.crm.EntityObject mTargetEntityObject;
    private String mTargetObjectId;
    private String mTargetSearch;
    private int mTargetPage;
    /**
     * Non-null means the table on screen is a keyword search result, and paging then stays within
     * that search.
     */
    private String mSearchCondition;
    private String mTargetDateFilterId;
    private String mTargetSuperFilterId;
    private String mTargetViewFilterId;
    
    /**
     * Entity and filter ids that produced the table on screen, used as the starting point for
     * reloads and searches.
     */
    String mEntityId;
    String mDateFilterId;
    String mViewFilterId;
    String mSuperFilterId;
    
    /**
     * Without workspace config, neither filtering nor searching is offered.
     */
    private boolean canFilter() {
        return mWorkspaceData != null ? mWorkspaceData.isSupportFilter() : false;
    }
    
    private boolean canSearch() {
        return mWorkspaceData != null ? mWorkspaceData.isSupportSearch() : false;
    }
    
    /**
     * Returns null when no sitemap is loaded. Otherwise it builds a request from the target fields
     * with a fixed page size of 30, which handlePrevNext also assumes. An empty view filter falls
     * back to the workspace default. Empty filter ids are left out, so view "V1" with no date
     * filter sends ["V1"]. The super filter id is not part of this request.
     */
    private jp.selrerex.common.data.crm.EntityObjectRequest createDefaultEntityObjectsRequest(final int pPage) {
    	jp.selrerex.common.data.crm.EntityObjectRequest ret = null;
        if (mSitemap != null) {
            int providerNo = mSitemap.getProviderNo();
            String sessionId = getSessionId();
            String entityId = mTargetEntityId;
            String viewfilter = mTargetViewFilterId;
            if (StringUtils.isEmpty(viewfilter)) {
                viewfilter = mWorkspaceData.getViewFilterId();
            }
            String datefilter = mTargetDateFilterId;
            List<String> filterIds = new ArrayList<String>(2);
            if (!StringUtils.isEmpty(viewfilter)) {
                filterIds.add(viewfilter);
            }
            if (!StringUtils.isEmpty(datefilter)) {
                filterIds.add(datefilter);
            }
            
            ret = new jp.selrerex.common.data.crm.EntityObjectRequest(sessionId, providerNo);
            ret.setEntityId(entityId)
               .setFilterIds(filterIds)
               .setCount(30)
               .setPage(pPage);
            // Remembered so postNetAccess knows which page the response is for and whether its
            // total count applies.
            mTargetPage = pPage;
        }
        return ret;
    }
    
    /**
     * An empty key does nothing. The target fields are reset to the committed entity and filters
     * so the search runs within the current view. Clearing mTargetGridData keeps the current
     * columns.
     */
    private void doFindEntityObjects(final String key, final int page) {
        if (!StringUtils.isEmpty(key)) {
            // Search within the current entity and filters
            mTargetEntityId = mEntityId;
            mTargetGridData = null;
            mTargetDateFilterId = mDateFilterId;
            mTargetSuperFilterId = mSuperFilterId;
            mTargetViewFilterId = mViewFilterId;
            
            jp.selrerex.common.data.crm.EntityObjectRequest request = createDefaultEntityObjectsRequest(page);
            if (request != null) {
                request.setKeyword(key);
                mTargetSearch = key;
                // Only the first page asks for the total count. Later pages rely on the
                // mTotalCount already stored.
                if (page == 1) {
                    request.setCheckTotalCount(true);
                }
                final String message = getString(R.string.NetDialog_FindEntityObjects);
                showNetDialog(message);
                startNetAccess(STATUS_FIND_ENTITY_OBJECTS, request);
            }
        }
    }
    
    /**
     * A null item is ignored. The item is kept in mTargetEntityObject because the detail-view
     * response reads its entity and object ids.
     */
    final void doGetEntityObjectDetail(final EntityObject pItem) {
        if (pItem != null) {
            String sessionId = getSessionId();
            int providerNo = mSitemap.getProviderNo();
            String entityId = pItem.getEntityId();
            String objectId = pItem.getObjectId();
            mTargetEntityObject = pItem;
            
            jp.selrerex.common.data.crm.EntityObjectRef ref = new jp.selrerex.common.data.crm.EntityObjectRef(
                                                  sessionId, providerNo,
                                                  entityId,
                                                  objectId);
            final String message = getString(R.string.NetDialog_GetEntityObjectDetailView);
            showNetDialog(message);
            startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW, ref);
        }
    }
    
    /**
     * When pReplaceTitle is true, the progress dialog already open from the detail-view fetch is
     * reused with a new message; otherwise a new dialog is shown. An empty objectId is passed when
     * creating a new object from the activity select modal.
     */
    final void doGetEntityObjectDetailForm(final String entityId, final String objectId, final boolean pReplaceTitle) {
        String sessionId = getSessionId();
        int providerNo = mSitemap.getProviderNo();
        
        jp.selrerex.common.data.crm.EntityObjectRef ref = new jp.selrerex.common.data.crm.EntityObjectRef(
                                        sessionId, providerNo,
                                        entityId,
                                        objectId);
        
        String message = getString(R.string.NetDialog_GetEntityObjectDetailForm);
        mTargetObjectId = objectId;
        mTargetEntityId = entityId;
        
        if (pReplaceTitle) {
            updateNetDialogMessage(message);
        } else {
            showNetDialog(message);
        }
        startNetAccess(STATUS_GET_ENTITY_OBJECT_DETAIL_FORM, ref);
    }
    
    /**
     * Reloads a page with the committed entity, filters and columns, opening a new progress
     * dialog.
     */
    private void doGetEntityObjects(final int pPage) {
        mTargetDateFilterId = mDateFilterId;
        mTargetSuperFilterId = mSuperFilterId;
        mTargetViewFilterId = mViewFilterId;
        mTargetEntityId = mEntityId;
        mTargetGridData = null;
        doGetEntityObjects(pPage, true);
    }
    
    /**
     * pCreateNetDialog is false when called right after the grid fetch, whose dialog is still
     * open. In that case a null request dismisses the dialog instead of leaving it shown.
     */
    private void doGetEntityObjects(final int pPage, final boolean pCreateNetDialog) {
    	jp.selrerex.common.data.crm.EntityObjectRequest request = createDefaultEntityObjectsRequest(pPage);
        if (request == null) {
            if (!pCreateNetDialog) {
                dismissNetDialog();
            }
        } else {
            mTargetSearch = null;
            if (pPage == 1) {
                request.setCheckTotalCount(true);
            }
            int status;
            String message;
            // Association mode uses its own status and adds the relation entity, parent object id
            // and the workspace relation key.
            if (!mIsAccocMode) {
                status = STATUS_GET_ENTITY_OBJECTS;
                message = getString(R.string.NetDialog_GetEntityObjects);
            } else {
                status = STATUS_GET_ASSOC_ENTITY_OBJECTS;
                request.setRelationEntityId(mRelationId)
                       .setObjectId(mObjectId);
                
                request.setRelationKey((mWorkspaceData != null) ? mWorkspaceData.getRelationKey() : null);
                
                message = getString(R.string.NetDialog_GetAssocEntityObjects);
            }
            
            if (pCreateNetDialog) {
                showNetDialog(message);
            } else {
                updateNetDialogMessage(message);
            }
            startNetAccess(status, request);
        }
    }
    
    /**
     * Fetches the columns for the chosen view filter. Its response in postNetAccess then loads
     * page 1 with those columns.
     */
    private void doGetGrid() {
        String sessionId = getSessionId();
        int providerNo = mSitemap.getProviderNo();
        jp.selrerex.common.data.crm.LookupParam req = new jp.selrerex.common.data.crm.LookupParam(sessionId, providerNo, mTargetViewFilterId);
        
        String message = getString(R.string.NetDialog_GetGridXml);
        showNetDialog(message);
        startNetAccess(STATUS_GET_GRID_XML, req);
    }
    
    /**
     * Pages through the committed search when one is active; otherwise pages through the plain or
     * association list.
     */
    final void doGetPage(final int pPage) {
        if (mSearchCondition != null) {
            doFindEntityObjects(mSearchCondition, pPage);
        } else {
            doGetEntityObjects(pPage);
        }
    }
    
    /**
     * Each service wrapper gets the CrmService instance and forwards the request. Exceptions reach
     * the caller of doNetAccess.
     */
    private jp.selrerex.common.data.crm.EntityObjectList findEntityObjects(final jp.selrerex.common.data.crm.EntityObjectRequest pRequest) throws ClientException, ServiceUnavailableException, ResponseException {
        jp.selrerex.common.data.crm.CrmService ds = (jp.selrerex.common.data.crm.CrmService) getDataAccessInstance(jp.selrerex.common.data.crm.CrmService.class);
        return ds.findEntityObjects(pRequest);
    }
    
    private jp.selrerex.common.data.crm.EntityObjectList getAssocEntityObjects(final jp.selrerex.common.data.crm.EntityObjectRequest pRequest)
            throws ClientException, ServiceUnavailableException, ResponseException {
        jp.selrerex.common.data.crm.CrmService ds = (jp.selrerex.common.data.crm.CrmService) getDataAccessInstance(jp.selrerex.common.data.crm.CrmService.class);
        return ds.getAssocEntityObjects(pRequest);
    }
    
    /**
     * Pairs the two resource arrays by index into id/label items. The value array must have at
     * least as many entries as the label array.
     */
    private List getDefaultNewableEntityItemList() {
        List ret = new ArrayList();
        String[] labels = getResources().getStringArray(R.array.NewActivityTitle);
        String[] values = getResources().getStringArray(R.array.NewActivityValue);
        for (int i = 0; i < labels.length; i++) {
            ret.add(new EntityItem2(values[i], labels[i]));
        }
        return ret;
    }
    
    private jp.selrerex.common.data.crm.WorkspaceView getEntityObjectDetailForm(final jp.selrerex.common.data.crm.EntityObjectRef pRef) throws ClientException, ServiceUnavailableException, ResponseException {
        jp.selrerex.common.data.crm.CrmService ds = (jp.selrerex.common.data.crm.CrmService) getDataAccessInstance(jp.selrerex.common.data.crm.CrmService.class);
        return ds.getEntityObjectDetailForm(pRef);
    }
    
    private jp.selrerex.common.data.crm.WorkspaceView getEntityObjectDetailView(final jp.selrerex.common.data.crm.EntityObjectRef pRef) throws ClientException, ServiceUnavailableException, ResponseException {
        jp.selrerex.common.data.crm.CrmService ds = (jp.selrerex.common.data.crm.CrmService) getDataAccessInstance(jp.selrerex.common.data.crm.CrmService.class);
        return ds.getEntityObjectDetailView(pRef);
    }
    
    private jp.selrerex.common.data.crm.EntityObjectList getEntityObjects(final jp.selrerex.common.data.crm.EntityObjectRequest pRequest)
            throws ClientException, ServiceUnavailableException, ResponseException {
        jp.selrerex.common.data.crm.CrmService ds = (jp.selrerex.common.data.crm.CrmService) getDataAccessInstance(jp.selrerex.common.data.crm.CrmService.class);
        return ds.getEntityObjects(pRequest);
    }
    
    private jp.selrerex.common.data.crm.AttributeGrid getGridXml(jp.selrerex.common.data.crm.LookupParam req)
            throws ClientException, ServiceUnavailableException, ResponseException {
        jp.selrerex.common.data.crm.CrmService ds = (jp.selrerex.common.data.crm.CrmService) getDataAccessInstance(jp.selrerex.common.data.crm.CrmService.class);
        return ds.getGridXml(req);
    }
    
    /**
     * Prev appears on any page after the first. Next appears when the total exceeds the rows shown
     * up to this page at 30 per page. For example, with a total of 65, page 2 gives 65 > 60 and
     * Next shows; page 3 gives 65 > 90, so Next is hidden.
     */
    private void handlePrevNext() {
        if (mCurrentPage > 1) {
            mPrevBtn.setVisibility(View.VISIBLE);
        } else {
            mPrevBtn.setVisibility(View.GONE);
        }
        
        if (mTotalCount > (mCurrentPage * 30)) {
            mNextBtn.setVisibility(View.VISIBLE);
        } else {
            mNextBtn.setVisibility(View.GONE);
        }
    }
    
    /**
     * New is offered only outside association mode and only when the workspace defines a CREATE
     * button.
     */
    private boolean isSupportNew() {
        return (mWorkspaceData != null) && !mIsAccocMode && mWorkspaceData.getButton(ActionType.CREATE) != null;
    }
    
    /**
     * Three slots in a fixed order (filter, search, new). An unsupported action leaves its slot
     * null in the array passed to addToolbarItems.
     */
    private void prepareToolbar() {
        ToolbarItem[] items = new ToolbarItem[3];
        // Filter button
        if (canFilter()) {
            items[0] = new ToolbarItem("Filter", getResources().getDrawable(R.drawable.toolbar_ic_filter));
            items[0].setActionListener(new CrmEntityFilterClickListener(this));
        } else {
            items[0] = null;
        }
        if (canSearch()) {
            // Search button
            items[1] = new ToolbarItem("Search", getResources().getDrawable(R.drawable.toolbar_ic_search));
            items[1].setActionListener(new CrmEntitySearchClickListener(this));
        } else {
            items[1] = null;
        }
        // New button
        if (isSupportNew()) {
            items[2] = new ToolbarItem("New", getResources().getDrawable(R.drawable.toolbar_ic_new));
            items[2].setActionListener(new CrmEntityListCreateListener(this));
        } else {
            items[2] = null;
        }
        addToolbarItems(items);
    }
    
    /**
     * Requires mWorkspaceData to be non-null. If the CREATE button has no item list, the resource
     * defaults are used. Each item must be an EntityItem2, and its id becomes the value returned
     * through RESULT_FOR_SELECT_ACTIVITY.
     */
    final void showActivitySelectModal() {
        ActionButton btn = mWorkspaceData.getButton(ActionType.CREATE);
        if (btn != null) {
            List itemList = btn.getEntityItemList();
            if (itemList == null) {
                itemList = getDefaultNewableEntityItemList();
            }
            int size = itemList.size();
            ArrayList<NameValueItem> newList = new ArrayList<NameValueItem>(size);
            for (int i = 0; i < size; i++) {
                EntityItem2 entityItem = (EntityItem2) itemList.get(i);
                newList.add(new NameValueItem(entityItem.getLabel(), entityItem.getId(), false));
            }
            Intent intent = new Intent(this, RadioModalActivity.class);
            intent.putExtra("Title", getString(R.string.Crm_NewActivity_Title));
            intent.putExtra("SelectItemList", newList);
            startActivityForResult(intent, RESULT_FOR_SELECT_ACTIVITY);
        }
    }
    
    /**
     * The casts rely on each status being started with its matching request type: list statuses
     * use EntityObjectRequest, detail statuses use EntityObjectRef, and the grid uses LookupParam.
     */
    @Override
    protected ServerResponse doNetAccess(final int pRequestType, final ServerRequest pInputData) throws ApplicationException {
        ServerResponse ret = null;
        switch (pRequestType) {
        case STATUS_GET_ENTITY_OBJECTS:
            ret = getEntityObjects((jp.selrerex.common.data.crm.EntityObjectRequest) pInputData);
            break;
        case STATUS_FIND_ENTITY_OBJECTS:
            ret = findEntityObjects((jp.selrerex.common.data.crm.EntityObjectRequest) pInputData);
            break;
        case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM:
            ret = getEntityObjectDetailForm((jp.selrerex.common.data.crm.EntityObjectRef) pInputData);
            break;
        case STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW:
            ret = getEntityObjectDetailView((jp.selrerex.common.data.crm.EntityObjectRef) pInputData);
            break;
        case STATUS_GET_ASSOC_ENTITY_OBJECTS:
            ret = getAssocEntityObjects((jp.selrerex.common.data.crm.EntityObjectRequest) pInputData);
            break;
        case STATUS_GET_GRID_XML:
            ret = getGridXml((jp.selrerex.common.data.crm.LookupParam) pInputData);
            break;
        default:
            ret = super.doNetAccess(pRequestType, pInputData);
            break;
        }
        return ret;
    }
    
    /**
     * Only RESULT_OK results are acted on, and the superclass is called in every case.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_FOR_SEARCH_KEY) {
                // Search
                String str = data.getStringExtra("Result-String");
                if (StringUtils.isEmpty(str)) {
                    showAlert(getString(R.string.Alert_InputErrorTitle),
                            getString(R.string.CrmEntityList_NoSearchKey));
                } else {
                    doFindEntityObjects(str, 1);
                }
            } else if (requestCode == RESULT_FOR_FILTER_KEY) {
                // Filter
                mTargetDateFilterId = data.getStringExtra("DateFilterId");
                mTargetSuperFilterId = data.getStringExtra("SuperFilterId");
                mTargetViewFilterId = data.getStringExtra("ViewFilterId");
                String entityId = data.getStringExtra("EntityId");
                if (StringUtils.isEmpty(entityId)) {
                    entityId = mEntityId;
                }
                mTargetEntityId = entityId;
                doGetGrid();
            } else if (requestCode == RESULT_FOR_SELECT_ACTIVITY) {
                // Modal select result
                NameValueItem selectItem = (NameValueItem) data.getSerializableExtra("ResultValue");
                if (selectItem != null) {
                    // The selected value is the entity id to create. The empty object id requests
                    // a blank form.
                    doGetEntityObjectDetailForm(selectItem.getValue(), "", false);
                }
            } else if (requestCode == RESULT_FOR_ENTITY_FORM) {
                // Do refresh
                doGetPage(1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * The table is built only when both workspace and grid data were passed; otherwise only the
     * toolbar is prepared. Rows, the item click listener and paging buttons are set up only when a
     * first page of objects was also passed.
     */
    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setContentView(R.layout.crm_entitylist);
        setInstanceDataName();
        mHScroll = (HorizontalScrollView) findViewById(R.id.CrmEntityList_HScroll);
        mVScroll = (ScrollView) findViewById(R.id.CrmEntityList_VScroll);
        mHeaderContainer = (ViewGroup) findViewById(R.id.CrmEntityList_Header);
        mTopContainer = (TableLayout) findViewById(R.id.CrmEntityList_Table);
        mPrevBtn = (Button) findViewById(R.id.CrmEntityList_Prev);
        mPrevBtn.setVisibility(View.GONE);
        mPrevBtn.setOnClickListener(new CrmEntityPrevPageClickListener(this));
        mNextBtn = (Button) findViewById(R.id.CrmEntityList_Next);
        mNextBtn.setVisibility(View.GONE);
        mNextBtn.setOnClickListener(new CrmEntityNextPageClickListener(this));
        
        mSitemap = (NavigationMenu) getGlobalObject("SitemapResponse");
        Intent intent = getIntent();
        mWorkspaceData = (jp.selrerex.common.data.crm.ViewConfig) intent.getSerializableExtra(WORKSPACE_DATA_KEY);
        mGridData = (jp.selrerex.common.data.crm.AttributeGrid) intent.getSerializableExtra(GRID_DATA_KEY);
        mEntityObjects = (jp.selrerex.common.data.crm.EntityObjectList) intent.getSerializableExtra(ENTITY_OBJECTS_DATA_KEY);
        mIsAccocMode = intent.getBooleanExtra(ASSOC_MODE_KEY, false);
        if (mIsAccocMode) {
            mRelationId = intent.getStringExtra(ASSOC_RELATION_KEY);
        }
        mObjectId = intent.getStringExtra(OBJECT_ID_KEY);
        // In sitemap mode the workspace's default date and view items are used. Otherwise only the
        // workspace view filter applies and there is no date filter.
        boolean pIsWorkspaceMode = intent.getBooleanExtra(IS_SITEMAP_MODE, false);
        if (mWorkspaceData != null && mGridData != null) {
            mEntityId = mWorkspaceData.getEntityId();
            if (!pIsWorkspaceMode) {
                mDateFilterId = null;
                mViewFilterId = mWorkspaceData.getViewFilterId();
            } else {
                mDateFilterId = mWorkspaceData.getDefaultDateItem();
                mViewFilterId = mWorkspaceData.getDefaultViewItem();
            }
            
            mViewController = new CrmEntityListContainer(this, mTopContainer, mHeaderContainer);
            
            List headers = mGridData.getAttributes();
            List items = (mEntityObjects != null) ? mEntityObjects.getObjects() : new ArrayList();
            mTotalCount = (mEntityObjects != null) ? mEntityObjects.getTotalCount() : 0;
            mAdapter = new CrmEntityListAdapter(this, headers, items, getScaleLevel());
            mViewController.setAdapter(mAdapter);
            mViewController.createHeaders();
            if (mEntityObjects != null) {
                mAdapter.setOnItemClickListener(new CrmEntityItemClickListener(this));
                mViewController.createRowView();
                handlePrevNext();
            }
        }
        prepareToolbar();
    }
    
    /**
     * State comes from the application store written by onSaveInstanceState, not from the Bundle.
     * Views and the adapter exist only if onCreate built them.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        mSitemap = (NavigationMenu) getGlobalObject("SitemapResponse");
        EntityListState savedState = (EntityListState) mApplication.restoreInstance(getClass());
        if (savedState != null) {
            mWorkspaceData = savedState.getWorkspaceData();
            mGridData = savedState.getGridData();
            mEntityObjects = savedState.getEntityObjects();
            mIsAccocMode = savedState.isAccocMode();
            mEntityId = savedState.getEntityId();
            mRelationId = savedState.getRelationId();
            mTotalCount = savedState.getTotalCount();
            mCurrentPage = savedState.getCurrentPage();
            mSearchCondition = savedState.getSearchCondition();
            mDateFilterId = savedState.getDateFilterId();
            mSuperFilterId = savedState.getSuperFilterId();
            mViewFilterId = savedState.getViewFilterId();
            // mAdapter exists only when onCreate built the table.
            if (mAdapter != null && mEntityObjects != null) {
                mAdapter.updateEntityList(mEntityObjects.getObjects());
            }
            if (mViewController != null) {
                mViewController.createRowView();
            }
            handlePrevNext();
            mVScroll.fullScroll(View.FOCUS_UP);
            mHScroll.fullScroll(View.FOCUS_LEFT);
        }
    }
    
    /**
     * Target fields and mObjectId are not stored, so a request in flight is not carried across a
     * restore.
     */
    @Override
    protected void onSaveInstanceState(final Bundle pOutState) {
        EntityListState savedState = new EntityListState();
        
        savedState.setWorkspaceData(mWorkspaceData);
        savedState.setGridData(mGridData);
        savedState.setEntityObjects(mEntityObjects);
        savedState.setTotalCount(mTotalCount);
        savedState.setCurrentPage(mCurrentPage);
        savedState.setSearchCondition(mSearchCondition);
        savedState.setAccocMode(mIsAccocMode);
        savedState.setEntityId(mEntityId);
        savedState.setRelationId(mRelationId);
        
        savedState.setDateFilterId(mDateFilterId);
        savedState.setSuperFilterId(mSuperFilterId);
        savedState.setViewFilterId(mViewFilterId);
        
        mApplication.saveInstance(getClass(), savedState);
        super.onSaveInstanceState(pOutState);
    }
    
    /**
     * Acts only when the superclass accepts the response, and returns that acceptance.
     */
    @Override
    protected boolean postNetAccess(final int pResponseType, final ServerResponse pResponseData) {
        boolean ret = false;
        if (super.postNetAccess(pResponseType, pResponseData)) {
            ret = true;
            switch (pResponseType) {
            // Keeps the new columns, then loads page 1 while reusing the open progress dialog.
            case STATUS_GET_GRID_XML:
                mTargetGridData = (jp.selrerex.common.data.crm.AttributeGrid) pResponseData;
                doGetEntityObjects(1, false);
                break;
            case STATUS_GET_ENTITY_OBJECTS:
            case STATUS_FIND_ENTITY_OBJECTS:
            case STATUS_GET_ASSOC_ENTITY_OBJECTS:
                mEntityObjects = (jp.selrerex.common.data.crm.EntityObjectList) pResponseData;
                List objList = mEntityObjects.getObjects();
                // Uses the columns fetched for a filter change if there are any, otherwise the
                // current ones. The target is cleared so later plain pages use the committed grid.
                jp.selrerex.common.data.crm.AttributeGrid grid = (mTargetGridData != null) ? mTargetGridData : mGridData;
                mTargetGridData = null;
                List headers = grid.getAttributes();
                if (objList != null && objList.size() != 0) {
                    // Update group condition
                    mGridData = grid;
                    mDateFilterId = mTargetDateFilterId;
                    mSuperFilterId = mTargetSuperFilterId;
                    mViewFilterId = mTargetViewFilterId;
                    mEntityId = mTargetEntityId;
                    // Only page-1 requests asked for the total count, so other pages keep the
                    // stored value.
                    if (mTargetPage == 1) {
                        mTotalCount = mEntityObjects.getTotalCount();
                    }
                    mSearchCondition = mTargetSearch;
                    mCurrentPage = mTargetPage;
                    mAdapter.updateEntityList(headers, objList);
                    if (mViewController != null) {
                        mViewController.createHeaders();
                        mViewController.createRowView();
                    }
                    handlePrevNext();
                    mVScroll.fullScroll(View.FOCUS_UP);
                    mHScroll.fullScroll(View.FOCUS_LEFT);
                } else {
                    String title;
                    String msg;
                    switch (pResponseType) {
                    case STATUS_FIND_ENTITY_OBJECTS:
                        title = getString(R.string.CrmEntityList_SearchDlgTitle);
                        msg = getString(R.string.CrmEntityList_SearchNoResult);
                        break;
                    default:
                        title = getString(R.string.CrmEntityList_GetListDlgTitle);
                        msg = getString(R.string.CrmEntityList_GetListNoData);
                        break;
                    }
                    showAlert(title, msg);
                }
                dismissNetDialog();
                break;
            // If a detail-view response stored navigation data, it opens SitemapActivity with that
            // data and the form, then clears it. Otherwise it opens the form editor and waits for
            // a result.
            case STATUS_GET_ENTITY_OBJECT_DETAIL_FORM:
                WorkspaceView form = (WorkspaceView) pResponseData;
                if (mNavigationData != null) {
                    Intent intent = new Intent(this, SitemapActivity.class);
                    intent.putExtra("IsSitemap", false);
                    intent.putExtra("NavigationData", mNavigationData);
                    intent.putExtra("FormData", form);
                    intent.putExtra(OBJECT_ID_KEY, mTargetObjectId);
                    intent.putExtra("RelationId", mTargetEntityId);
                    startActivity(intent);
                    mNavigationData = null;
                } else {
                    // Show form to edit
                    Intent intent = new Intent(this, EntityObjectFormActivity.class);
                    intent.putExtra("FormData", form);
                    intent.putExtra("EntityId", mTargetEntityId);
                    intent.putExtra("ObjectId", mTargetObjectId);
                    startActivityForResult(intent, RESULT_FOR_ENTITY_FORM);
                }
                mTargetEntityObject = null;
                dismissNetDialog();
                break;
            // For a sitemap, it stores the navigation data and fetches the form while keeping the
            // dialog open. mTargetEntityObject stays set until the form response clears it.
            // Otherwise it opens the form editor directly.
            case STATUS_GET_ENTITY_OBJECT_DETAIL_VIEW:
                WorkspaceView dform = (WorkspaceView) pResponseData;
                if (dform.isSitemap()) {
                    // Fetch the form next, reusing the open progress dialog
                    mNavigationData = dform;
                    doGetEntityObjectDetailForm(mTargetEntityObject.getEntityId(), mTargetEntityObject.getObjectId(), true);
                } else {
                    Intent intent = new Intent(this, EntityObjectFormActivity.class);
                    intent.putExtra("FormData", dform);
                    intent.putExtra("EntityId", mTargetEntityObject.getEntityId());
                    intent.putExtra("ObjectId", mTargetEntityObject.getObjectId());
                    startActivityForResult(intent, RESULT_FOR_ENTITY_FORM);
                    mTargetEntityObject = null;
                    dismissNetDialog();
                }
                break;
            // Any other accepted status only closes the progress dialog.
            default:
                dismissNetDialog();
                break;
            }
        }
        return ret;
    }
}
