/*
 * Shows up to three pick-list rows for a date filter, a super filter and a view filter, all taken
 * from a ViewConfig passed in the launching intent, with each row labelled by the item whose id
 * also came in the intent. initSelectionItems builds a checked option list and showModalSelection
 * opens RadioModalActivity with a request code. onActivityResult maps that code back to one
 * filter, then updates its id field and the label on screen. A super filter change reloads the
 * view filter for the new super id and selects its first item. Ids and filters survive recreation
 * through a FilterState kept by the application rather than in the Bundle.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.FilterState;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.crm.Filter;
import jp.selrerex.common.data.crm.FilterItem;
import jp.selrerex.common.data.crm.ViewConfig;
import jp.selrerex.common.util.StringUtils;

public class CrmFilterActivity extends TimerBaseActivity {

    /**
     * Parent of every generated row; createFilterView appends them in the order date, super, view,
     * then a padding view.
     */
    ViewGroup mContainer;
    /**
     * Ids of the selected filter items; null or empty means the row shows the first item of its
     * filter.
     */
    String mDateFilterId;
    String mSuperFilterId;
    String mViewFilterId;
    private LayoutInflater mInflater;
    /**
     * Kept so updateViewFilter can relabel the view-filter row in place; stays null when no view
     * filter existed when the rows were built.
     */
    private ViewGroup mViewFilterContainer;

    /**
     * Content views kept so onActivityResult can change a shown label without inflating the row
     * again.
     */
    private TextView mDateFilterView;
    private TextView mSuperFilterView;
    private TextView mViewFilterView;

    private ViewConfig mWorkspaceData;

    private Filter mSuperFilter;
    private Filter mDateFilter;
    /**
     * Chosen by mSuperFilterId, so it is replaced whenever the super filter selection changes.
     */
    Filter mCurrentViewFilter;

    // 画面遷移時のIntentキー
    public static final String WORKSPACE_KEY = "WorkspaceResponse";
    /**
     * The three id extras are optional; a missing one reads as null and falls back to the first
     * item.
     */
    public static final String DATE_FILTERID_KEY = "DateFilterId";
    public static final String SUPER_FILTERID_KEY = "SuperFilterId";
    public static final String VIEW_FILTERID_KEY = "ViewFilterId";
    public static final String ENTITYID_KEY = "EntityId";

    // 戻り値の引数
    public static final int RESULT_FOR_DATE_FILTER = 10;
    /**
     * Request codes for startActivityForResult via showModalSelection; onActivityResult switches
     * on them, so they must stay distinct.
     */
    public static final int RESULT_FOR_SUPER_FILTER = 20;
    public static final int RESULT_FOR_VIEW_FILTER = 30;

    /**
     * Each row is added only when its filter is non-null, and the padding view is added whenever
     * workspace data exists; the filter fields are refreshed from mWorkspaceData on every call.
     */
    private void createFilterView() {
        if (mWorkspaceData != null) {
            // 表示対象の日付フィルタ
            mDateFilter = mWorkspaceData.getDateFilter();
            if (mDateFilter != null) {
                ViewGroup row = inflateDateFilter(mDateFilter);
                mContainer.addView(row);
            }

            // 表示対象のスーパーフィルタ
            mSuperFilter = mWorkspaceData.getSuperFilter();
            if (mSuperFilter != null) {
                ViewGroup row = inflateSuperFilter(mSuperFilter);
                mContainer.addView(row);
            }

            // 表示対象のビューフィルタ
            mCurrentViewFilter = mWorkspaceData.getViewFilter(mSuperFilterId);
            // The view filter depends on the current super filter id, not on the view filter id.
            if (mCurrentViewFilter != null) {
                ViewGroup row = inflateViewFilter(mCurrentViewFilter);
                // Only this row is remembered, as the one later refreshed when the super filter
                // changes.
                mViewFilterContainer = row;
                mContainer.addView(row);
            }

            PaddingView pading = new PaddingView(this);
            mContainer.addView(pading);

        }

    }

    /**
     * 日付フィルタ
     */
    private ViewGroup inflateDateFilter(Filter filter) {
        // attachToRoot is false so the row takes layout params from mContainer but is added by the
        // caller.
        ViewGroup container = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, mContainer,
                false);
        TextView titleView = (TextView) container.findViewById(IdRes.PickListView_Title);
        titleView.setText(filter.getLabel());
        TextView contentView = (TextView) container.findViewById(IdRes.PickListView_Content);
        // Label rule: with no id, the first item's label is shown; otherwise the matching item's
        // label, and an unknown id leaves the label null so the content view is empty.
        String label = null;
        if (StringUtils.isEmpty(mDateFilterId)) {
            List itemList = filter.getItemList();
            if (itemList != null && itemList.size() > 0) {
                FilterItem item = (FilterItem) itemList.get(0);
                label = item.getLabel();
            }

        } else {
            FilterItem item = filter.getItemById(mDateFilterId);
            // itemに値が見つかった場合は内容を選択
            if (item != null) {
                label = item.getLabel();
            }
        }
        contentView.setText(label);
        // Stored so a later date selection can be written straight to this view.
        mDateFilterView = contentView;

        ImageButton editButton = (ImageButton) container.findViewById(IdRes.PickListView_EditBtn);
        // The listener gets this filter instance, the one also held in mDateFilter.
        DateFilterClickListener listener = new DateFilterClickListener(this,
                filter);
        editButton.setOnClickListener(listener);
        return container;
    }

    /**
     * スーパーフィルタを生成
     */
    private ViewGroup inflateSuperFilter(final Filter filter) {
        ViewGroup container = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view,
                mContainer, false);
        TextView titleView = (TextView) container.findViewById(IdRes.PickListView_Title);
        titleView.setText(filter.getLabel());
        TextView contentView = (TextView) container.findViewById(IdRes.PickListView_Content);
        String label = null;
        // Same label rule as the date row, using mSuperFilterId.
        if (StringUtils.isEmpty(mSuperFilterId)) {
            List itemList = filter.getItemList();
            if (itemList != null && itemList.size() > 0) {
                FilterItem item = (FilterItem) itemList.get(0);
                label = item.getLabel();
            }

        } else {
            FilterItem item = filter.getItemById(mSuperFilterId);
            // itemに値が見つかった場合は内容を選択
            if (item != null) {
                label = item.getLabel();
            }
        }
        contentView.setText(label);
        // Updated by onActivityResult when a new super filter item is picked.
        mSuperFilterView = contentView;

        ImageButton editButton = (ImageButton) container.findViewById(IdRes.PickListView_EditBtn);
        // ボタンにイベントリスナーを追加
        SuperFilterClickListener listener = new SuperFilterClickListener(this, filter);
        editButton.setOnClickListener(listener);
        return container;
    }

    /**
     * ビューフィルタ(ViewFilter)
     */
    private ViewGroup inflateViewFilter(final Filter filter) {
        ViewGroup container = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view,
                mContainer, false);
        TextView titleView = (TextView) container.findViewById(IdRes.PickListView_Title);
        titleView.setText(filter.getLabel());
        TextView contentView = (TextView) container.findViewById(IdRes.PickListView_Content);
        String label = null;
        // Same label rule, using mViewFilterId; unlike updateViewFilter this does not write the
        // first item's id back into the field.
        if (StringUtils.isEmpty(mViewFilterId)) {
            List itemList = filter.getItemList();
            if (itemList != null && itemList.size() > 0) {
                FilterItem item = (FilterItem) itemList.get(0);
                label = item.getLabel();
            }

        } else {
            FilterItem item = filter.getItemById(mViewFilterId);
            // itemに値が見つかった場合は内容を選択
            if (item != null) {
                label = item.getLabel();
            }
        }
        contentView.setText(label);
        // Updated by onActivityResult when a new view filter item is picked.
        mViewFilterView = contentView;

        ImageButton editButton = (ImageButton) container.findViewById(IdRes.PickListView_EditBtn);
        // ボタンにイベントリスナーを追加
        ViewFilterClickListener listener = new ViewFilterClickListener(this);
        editButton.setOnClickListener(listener);

        return container;

    }

    /**
     * リスト値からモーダル画面用のListを作成
     *
     * @param filter
     * @param selectId
     * @return 選択項目のリスト、項目がない場合はnull
     */
    final ArrayList initSelectionItems(Filter filter, String selectId) {
        // Returns null for a null filter or an empty item list, so showModalSelection then opens
        // nothing.
        ArrayList selectItems = null;
        if (filter != null) {
            List itemList = filter.getItemList();
            if (itemList != null && itemList.size() != 0) {
                selectItems = new ArrayList(itemList.size());
                // 選択中の項目が見つかったかどうか
                boolean isFound = false;
                // One NameValueItem per filter item in list order, checked when its id equals
                // selectId; every item with a matching id is checked.
                for (Iterator ite = itemList.iterator(); ite.hasNext();) {
                    FilterItem item = (FilterItem) ite.next();
                    boolean isSelected;
                    // フィルターが存在しているかどうかを調べる
                    if (item.getId().equals(selectId)) {
                        // 見つかった
                        isSelected = true;
                        isFound = true;
                    } else {
                        isSelected = false;
                    }
                    selectItems.add(new NameValueItem(item.getLabel(), item.getId(), isSelected));

                }
                // itemがみつからなかっ場合
                if (!isFound) {
                    // Fallback when selectId is null or matches nothing: items A, B, C with
                    // selectId X give A checked, so the modal always has one checked entry.
                    if (selectItems.size() > 0) {
                        // 最初の項目を選択
                        NameValueItem dateName = (NameValueItem) selectItems.get(0);
                        dateName.setChecked(true);
                    }
                }
            }
        }
        return selectItems;
    }

    /**
     * ツールバー設定
     */
    private void setToolbarItem() {
        // Only the third toolbar slot is filled; its listener handles confirming the chosen
        // filters.
        ToolbarItem save = new ToolbarItem("Filter", getResources().getDrawable(DrawableIds.toolbar_ic_filter));

        // フィルタボタンのリスナー
        save.setActionListener(new CrmFilterConfirmListener(CrmFilterActivity.this));
        ToolbarItem[] items = new ToolbarItem[] {
                null, null, save
        };
        addToolbarItems(items);
    }

    /**
     * PickList画面を表示
     *
     * @param title
     * @param selectItems
     * @param selectCode
     */
    final void showModalSelection(String title, ArrayList selectItems, int selectCode) {
        // Guard: no modal for an empty title or a null or empty list, which covers the null result
        // of initSelectionItems.
        if (StringUtils.isEmpty(title) || selectItems == null || selectItems.size() == 0) {
            return;
        }
        // RadioModalActivity gets the title and the list under these keys; its choice returns
        // through onActivityResult with selectCode as the request code.
        Intent intent = new Intent(this, RadioModalActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("SelectItemList", selectItems);
        startActivityForResult(intent, selectCode);
    }

    /**
     * ViewFilterが選択されていなかったら、一番最初を選択する
     *
     * @param filter
     */
    private void updateViewFilter(Filter filter) {
        // Relabels the existing view-filter row after a super filter change; with no id it also
        // stores the first item's id, so that item becomes the real selection.
        String label = null;
        TextView titleView = (TextView) mViewFilterContainer.findViewById(IdRes.PickListView_Title);
        titleView.setText(filter.getLabel());
        TextView contentView = (TextView) mViewFilterContainer.findViewById(IdRes.PickListView_Content);

        if (StringUtils.isEmpty(mViewFilterId)) {
            List itemList = filter.getItemList();
            if (itemList != null && itemList.size() > 0) {
                FilterItem item = (FilterItem) itemList.get(0);
                label = item.getLabel();
                mViewFilterId = item.getId();
            }

        } else {
            FilterItem item = filter.getItemById(mViewFilterId);
            // itemに値が見つかった場合は内容を選択
            if (item != null) {
                label = item.getLabel();
            }
        }
        contentView.setText(label);
    }

    /**
     * Modal表示のリスナー(表示項目を操作)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-null ResultValue changes anything; cancelled modals leave ids
        // and labels unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 選択結果を取得
            NameValueItem focusItem = (NameValueItem) data.getSerializableExtra("ResultValue");
            if (focusItem != null) {
                switch (requestCode) {
                    case CrmFilterActivity.RESULT_FOR_DATE_FILTER:

                        // 日付フィルタの変更
                        if (mDateFilter != null) {
                            // 値が変わった場合
                            if (mDateFilterId == null
                                    || !mDateFilterId.equals(focusItem.getValue())) {
                                // 帰ってきた値がフィルタ
                                String userSeletedId = focusItem.getValue();
                                // The returned value is applied only if it is an item of this
                                // filter and differs from the current id.
                                FilterItem item = mDateFilter.getItemById(userSeletedId);
                                // 存在しない場合はあり得ないので比較
                                if (item != null) {
                                    mDateFilterView.setText(item.getLabel());
                                    mDateFilterId = userSeletedId;
                                }
                            }
                        }
                        break;

                    case CrmFilterActivity.RESULT_FOR_SUPER_FILTER:
                        // スーパーフィルタの変更
                        if (mSuperFilter != null) {
                            // 値が変わった場合
                            if (mSuperFilterId == null
                                    || !mSuperFilterId.equals(focusItem.getValue())) {
                                // 帰ってきた値をチェックする
                                String userSeletedId = focusItem.getValue();
                                FilterItem item = mSuperFilter.getItemById(userSeletedId);
                                // 存在しない場合はあり得ないので比較
                                if (item != null) {
                                    mSuperFilterView.setText(item.getLabel());
                                    mSuperFilterId = userSeletedId;
                                    // ビューフィルタを再度生成
                                    mViewFilterId = null;
                                    // Example: super id moves from S1 to S2, the view id is
                                    // cleared, the view filter for S2 is loaded, and
                                    // updateViewFilter selects its first item.
                                    mCurrentViewFilter = mWorkspaceData.getViewFilter(mSuperFilterId);
                                    // ラベルを更新
                                    if (mCurrentViewFilter != null && mViewFilterContainer != null) {
                                        // Skipped when no view-filter row was built, so a view
                                        // filter that appears only for the new super id gets no
                                        // row.
                                        updateViewFilter(mCurrentViewFilter);
                                    }

                                }// end if item
                            }// end of user select super change

                        }

                        break;
                    case CrmFilterActivity.RESULT_FOR_VIEW_FILTER:
                        if (mCurrentViewFilter != null) {
                            // 値が変わった場合
                            if (mViewFilterId == null
                                    || !mViewFilterId.equals(focusItem.getValue())) {
                                String userSeletedId = focusItem.getValue();
                                // Looked up in mCurrentViewFilter, which matches the super filter
                                // selected now.
                                FilterItem item = mCurrentViewFilter.getItemById(userSeletedId);
                                // 存在しない場合はあり得ないので比較
                                if (item != null) {
                                    mViewFilterView.setText(item.getLabel());
                                    mViewFilterId = userSeletedId;
                                }// end if item
                            }// end of user select change
                        }
                        break;
                    default:
                        break;
                }// end switch requestCode

            }// end of focusitemnot null ;
        }// end of activityResult Ok
        // The base class is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.crmfilter);
        setInstanceDataName();
        // LayoutInflaterを取得
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContainer = (ViewGroup) findViewById(IdRes.CrmFilter_Container);

        // 画面遷移による初期化
        Intent intent = getIntent();
        // Workspace data always comes from the intent, including on recreation, since FilterState
        // does not carry it.
        mWorkspaceData = (ViewConfig) intent.getSerializableExtra(WORKSPACE_KEY);
        mDateFilterId = intent.getStringExtra(DATE_FILTERID_KEY);
        mSuperFilterId = intent.getStringExtra(SUPER_FILTERID_KEY);
        mViewFilterId = intent.getStringExtra(VIEW_FILTERID_KEY);

        // Without workspace data no rows are built; the toolbar is still set up.
        if (mWorkspaceData != null) {
            // 取得データからフィルタ表示を生成
            createFilterView();
        }
        setToolbarItem();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // State is read back from the application, keyed by this class, not from the Bundle.
        FilterState savedState = (FilterState) mApplication.restoreInstance(
                getClass());
        if (savedState != null) {
            mDateFilterId = savedState.getDateFilterId();
            mSuperFilterId = savedState.getSuperFilterId();
            mViewFilterId = savedState.getViewFilterId();
            mDateFilter = savedState.getDateFilter();
            mSuperFilter = savedState.getSuperFilter();
            mCurrentViewFilter = savedState.getCurrentViewFilter();
            // onCreate has already built rows, so they are cleared before rebuilding with the
            // restored ids; createFilterView then reloads the Filter objects from mWorkspaceData.
            mContainer.removeAllViews();
            if (mWorkspaceData != null) {
                // 取得データからフィルタ表示を生成
                createFilterView();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Captures the ids and filters before the base call; onRestoreInstanceState reads them
        // back from the application.
        FilterState state = new FilterState();
        state.setDateFilterId(mDateFilterId);
        state.setSuperFilterId(mSuperFilterId);
        state.setViewFilterId(mViewFilterId);
        state.setDateFilter(mDateFilter);
        state.setSuperFilter(mSuperFilter);
        state.setCurrentViewFilter(mCurrentViewFilter);
        mApplication.saveInstance(getClass(), state);
        super.onSaveInstanceState(outState);
    }

}
