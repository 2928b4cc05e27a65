/*
 * Shows an object's annotation records one page at a time, in a list with a Previous button as its
 * header row and a Next button as its footer row. The first page arrives as an intent extra. Later
 * pages are fetched by handing a request and a status code to startNetAccess, and doNetAccess and
 * postNetAccess both switch on that code. mCurrentPage, mTotalCount and mData are the state shared
 * by paging, save/restore and the edit-result handler. Paging state is stored on the application
 * object rather than in the Bundle.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.StringRes;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import jp.selrerex.android.data.state.PageListState;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.view.AnnotationListAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.data.crm.EntityObjectRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * 应答记录列表画面
 */
public class AnnotationListActivity extends TimerBaseActivity {

    /**
     * Intent extra keys read in onCreate; the caller must supply ANNOTATION_LIST_DATA, because
     * onCreate dereferences mData at once.
     */
    public static final String OJECT_ID_KEY = "ObjectId";
    public static final String PARENT_ENTITY_ID_KEY = "parentEntityId";

    public static final String ANNOTATION_LIST_DATA = "EntityObjectsResponse";

    /** prev page */
    public static final int MODE_PREV = 0;

    /** next page */
    public static final int MODE_NEXT = 1;

    private static final String TAG = "AnnotationListActivity";

    /**
     * Request code that onActivityResult matches before it takes a refreshed list from the
     * returning screen.
     */
    public static final int RESULT_FOR_ANNOTATION_EDIT = 1310;

    /** 实例用键 */
    String mObjectId;
    String mParentEntityId;

    /** for restore */
    int mCurrentPage = 1;
    /**
     * Current page of records; its provider number is reused for every later page request.
     */
    EntityObjectList mData;
    /**
     * Carried through save and restore unchanged.
     */
    int mTargetRow = -1;

    /** リスト。 */
    private ListView mListView;
    AnnotationListAdapter mAdapter;
    private ViewGroup mPrevContainer;
    private ViewGroup mNextContainer;

    /** 数据项目数(从API在获取) */
    private int mTotalCount;

    /**
     * Page asked for by the latest request; it becomes mCurrentPage only when a non-empty response
     * arrives, so an empty fetch leaves the shown page and number as they were.
     */
    private int mTargetPage;

    /**
     * Status code passed to startNetAccess and switched on in doNetAccess and postNetAccess.
     */
    public static final int STATUS_GET_ANNOTATION_LIST = 131;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.annotation_list);

        // 实例ID设置
        this.setInstanceDataName();

        Intent intent = getIntent();
        mObjectId = intent.getStringExtra(OJECT_ID_KEY);
        mParentEntityId = intent.getStringExtra(PARENT_ENTITY_ID_KEY);
        mData = (EntityObjectList) intent.getSerializableExtra(ANNOTATION_LIST_DATA);
        // Total taken from the first page; paging requests never refresh it, so Next visibility is
        // based on this count.
        mTotalCount = mData.getTotalCount(); // 获取项目的个数

        // LayoutInflaterの取得
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 画面表示倍率を取得
        Scale scale = this.getScaleLevel();

        // 列表View的适配器的创建
        mAdapter = new AnnotationListAdapter(this, mData.getObjects(), getScaleLevel());

        // 列表的准备
        TextView empty = (TextView) this.findViewById(IdRes.AnnotationList_EmptyView);
        empty.setText(StringRes.AnnotationView_Empty);
        mListView = (ListView) this.findViewById(IdRes.AnnotationList_ListView);
        mListView.setEmptyView(empty);

        // 上一页(Previous)按钮设置
        mPrevContainer = (ViewGroup) inflater.inflate(LayoutIds.prev_next_button, mListView, false);
        TextView prev = (TextView) mPrevContainer.findViewById(IdRes.PrevNext_Btn);
        prev.setText(getResources().getString(StringRes.MailList_Prev));
        UIScalableViewUtil.setScalableViewSize(mPrevContainer, scale);

        // The header and both footers are added before setAdapter below, which older platform
        // versions require for list header and footer views.
        mListView.addHeaderView(mPrevContainer);

        // 下一页(Next)按钮设置
        mNextContainer = (ViewGroup) inflater.inflate(LayoutIds.prev_next_button, mListView, false);
        TextView next = (TextView) mNextContainer.findViewById(IdRes.PrevNext_Btn);
        next.setText(getResources().getString(StringRes.MailList_Next));
        UIScalableViewUtil.setScalableViewSize(mNextContainer, scale);

        mListView.addFooterView(mNextContainer);

        // 列表末尾追加不可选择的填充视图
        mListView.addFooterView(new PaddingView(this), null, false);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AnnotationItemClickListener(this));

        // 上一页(Previous)/下一页(Next)按钮设置
        setPrevNext();

        // Toolbar的追加
        prepareToolbar();
    }

    /** <p> 指定的页面数据获取。 */
    private void doGetAnnotationList(int page, boolean checkTotalCount) {
        String sessionId = getSessionId();
        int serviceNo = mData.getProviderNo();
        String itemId = mObjectId;

        EntityObjectRequest param = new EntityObjectRequest(sessionId, serviceNo);
        param.setObjectId(itemId);
        // Page size of 30; setPrevNext uses the same 30 to decide whether another page exists.
        param.setCount(30);
        param.setPage(page).setCheckTotalCount(checkTotalCount);

        // Remembered so postNetAccess knows which page number the response belongs to.
        mTargetPage = page;
        showNetDialog(this.getString(StringRes.NetDialog_GetAnnotateList));
        startNetAccess(STATUS_GET_ANNOTATION_LIST, param);
    }

    /** 上一页(Previous)/下一页(Next)点击处理 */
    final void doPaging(int mode) {
        int page;
        // From page 2, Previous asks for page 1 and Next for page 3; setPrevNext hides the button
        // that would leave the valid range.
        if (mode == MODE_PREV) {
            page = mCurrentPage - 1;
        } else {
            page = mCurrentPage + 1;
        }
        // Paging requests pass false for the total-count check, and mTotalCount keeps its earlier
        // value.
        doGetAnnotationList(page, false);
    }

    /** 应答记录列表的获取 */
    private EntityObjectList getAnnotationList(EntityObjectRequest param)
            throws ClientException, ResponseException {
        CrmService service = (CrmService) getDataAccessInstance(CrmService.class);
        return service.getAnnotationList(param);
    }

    /** Toolbar的准备 */
    private void prepareToolbar() {
        // The Add item occupies the third of three toolbar slots.
        ToolbarItem[] items = new ToolbarItem[3];
        items[2] = new ToolbarItem("Add", getResources().getDrawable(
                DrawableIds.toolbar_ic_new));

        items[2].setActionListener(new ToolbarAddListener(this));
        this.addToolbarItems(items);
    }

    /** 设置列表的指定位置 */
    private void setListPos(int pos) {
        // Out-of-range positions are ignored; for example, position 0 on an empty adapter does
        // nothing.
        if (pos < 0 || pos >= mAdapter.getCount()) {
            return;
        }
        int headerCount = mListView.getHeaderViewsCount();
        // The Previous header always occupies a list row even when GONE, so adapter position 0
        // becomes list selection 1.
        mListView.setSelection(pos + headerCount);
    }

    /** 根据指定的应答记录数显示Previous/Next按钮 */
    private void setPrevNext() {
        if (mCurrentPage > 1) {
            mPrevContainer.setVisibility(View.VISIBLE);
        } else {
            mPrevContainer.setVisibility(View.GONE);
        }
        // With 75 records, page 2 shows Next because 75 > 60, and page 3 hides it because 75 is
        // not greater than 90.
        if (mTotalCount > mCurrentPage * 30) {
            mNextContainer.setVisibility(View.VISIBLE);
        } else {
            mNextContainer.setVisibility(View.GONE);
        }
    }

    /** 进行通信处理 */
    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest param) throws ApplicationException {
        ServerResponse response;
        switch (status) {
            case STATUS_GET_ANNOTATION_LIST:
                // Status codes this activity does not own fall through to the base class.
                response = getAnnotationList((EntityObjectRequest) param);
                break;
            default:
                response = super.doNetAccess(status, param);
                break;
        }
        return response;
    }

    /** 结果处理 */
    @Override
    protected boolean postNetAccess(int status, ServerResponse response) {
        boolean result = false;
        // Results are applied only when the base class accepts the response; otherwise this
        // returns false.
        if (super.postNetAccess(status, response)) {
            switch (status) {
                case STATUS_GET_ANNOTATION_LIST: {
                    EntityObjectList data = (EntityObjectList) response;
                    // An empty page is discarded, so the visible list, page number and buttons
                    // stay unchanged.
                    if (data.getObjects().size() > 0) {
                        mCurrentPage = mTargetPage;

                        mData = data;
                        mAdapter.setAnnotationList(mData.getObjects());
                        setPrevNext();
                        // Jumps to the first record of the newly loaded page.
                        setListPos(0);
                    }
                    break;
                }
                default:
                    break;
            }
            // ネットモーダルを閉じる
            dismissNetDialog();
            // エラーがあればアラートを表示
            String errTitle = null, errMsg = null;
            if (!StringUtils.isEmpty(errTitle) && !StringUtils.isEmpty(errMsg)) {
                showAlert(errTitle, errMsg);
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // State comes from the application object, keyed by this class; when nothing was saved,
        // the values from onCreate remain.
        PageListState state = (PageListState) mApplication.restoreInstance(this.getClass());
        if (state == null) {
            return;
        }
        mData = state.getData();
        mObjectId = state.getObjectId();
        mCurrentPage = state.getCurrentPage();
        mTotalCount = state.getTotalCount();
        mTargetRow = state.getTargetRow();

        // The adapter built in onCreate from the intent data is refilled with the restored page.
        mAdapter.setAnnotationList(mData.getObjects());
        setPrevNext();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        PageListState state = new PageListState();
        state.setData(mData);
        state.setObjectId(mObjectId);
        state.setCurrentPage(mCurrentPage);
        state.setTotalCount(mTotalCount);
        state.setTargetRow(mTargetRow);

        // Stored before the super call, alongside the default Bundle saving.
        mApplication.saveInstance(this.getClass(), state);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_ANNOTATION_EDIT) {
            // The edit screen is expected to return a refreshed list under the same key; null
            // leaves the current list untouched.
            mData = (EntityObjectList) data.getSerializableExtra(ANNOTATION_LIST_DATA);
            if (mData != null) {
                mTotalCount = mData.getTotalCount(); // 获取项目的个数
                // The returned list is treated as page 1, so Previous is hidden and Next depends
                // on the new total.
                mCurrentPage = 1;
                mAdapter.setAnnotationList(mData.getObjects());

                // log
                if (isDebugMode()) {
                    // Logs adapter and total counts only in debug mode.
                    Log.v(TAG, String.format("listCount:[%d] totalCount=[%d]", mAdapter.getCount(), mTotalCount));
                }
                // 根据指定的应答记录数显示和隐藏Previous/Next按钮
                setPrevNext();
                setListPos(0);
            }
        }
        // Every result, handled here or not, is still passed to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
