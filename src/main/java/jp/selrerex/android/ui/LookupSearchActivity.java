/*
 * Shows lookup search results as a table that scrolls both ways, and lets the user check one row
 * or several. onCreate reads the multi-choice flag, the EntityObjectList and the AttributeGrid
 * from the Intent under the keys LookupControlModalActivity uses. It then builds a
 * CrmEntityListAdapter with the grid's attributes as columns, has CrmEntityListContainer draw
 * headers and rows, and scrolls to the top-left corner. Checkbox state and the show-first flag are
 * saved through the application object and put back onto the adapter when the activity is
 * recreated.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.data.state.ListDisplayState;
import jp.selrerex.android.ui.view.CrmEntityListAdapter;
import jp.selrerex.android.ui.view.CrmEntityListContainer;
import jp.selrerex.android.ui.view.CrmEntityListMode;
import jp.selrerex.common.data.crm.AttributeGrid;
import jp.selrerex.common.data.crm.EntityObjectList;

public class LookupSearchActivity extends TimerBaseActivity {
	/**
	 * LOOKUP_SEARCH_RESULT's value "SelectedData" is the key LookupControlModalActivity reads for
	 * a RESULT_FOR_SEARCH_ENTITY result.
	 */
	public static final String LOOKUP_SEARCH_MULTI_CHOICE = "ChoiceModeBoolean";
	public static final String LOOKUP_SEARCH_LIST_DATA = "EntityObjectsResponse";
	public static final String LOOKUP_SEARCH_GTID_DATA = "GridResponse";
	public static final String LOOKUP_SEARCH_RESULT = "SelectedData";

	private static final String TAG = "LookupSearchActivity";
	private boolean mMultipleChoice;
	EntityObjectList mData;
	private AttributeGrid mGridResponse;
	private HorizontalScrollView mHScroll;
	private ScrollView mVScroll;
	private ViewGroup mHeaderContainer;
	private TableLayout mTopContainer;
	CrmEntityListContainer mViewController;
	CrmEntityListAdapter mAdapter;
	/**
	 * Starts true and is carried across recreation through ListDisplayState.
	 */
	boolean mShowFirst = true;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(LayoutIds.lookup_search);
		this.setInstanceDataName();

		// preparing view
		mHScroll  = (HorizontalScrollView)findViewById(IdRes.CrmEntityList_HScroll);
		mVScroll = (ScrollView)findViewById(IdRes.CrmEntityList_VScroll);
		mHeaderContainer = (ViewGroup)findViewById(IdRes.CrmEntityList_Header);
		mTopContainer = (TableLayout)findViewById(IdRes.CrmEntityList_Table);

		// get data
		Intent intent = this.getIntent();
		mMultipleChoice = intent.getBooleanExtra(LOOKUP_SEARCH_MULTI_CHOICE, false);
		mData = (EntityObjectList)intent.getSerializableExtra(LOOKUP_SEARCH_LIST_DATA);
		mGridResponse = (AttributeGrid)intent.getSerializableExtra(LOOKUP_SEARCH_GTID_DATA);

		// Both the object list and the grid extras must be present, because they are dereferenced
		// here without checks.
		List objList = mData.getObjects();
		List attrList = mGridResponse.getAttributes();
		mViewController = new CrmEntityListContainer(this, mTopContainer, mHeaderContainer);

		if (objList != null) {
			List keyList = mGridResponse.getAttributes();
			// The adapter's selection mode comes from the multi-choice flag: multiple when it is
			// true, single otherwise.
			mAdapter = new CrmEntityListAdapter(this, keyList, objList, getScaleLevel(), mMultipleChoice ? CrmEntityListMode.MODE_SELECT_MULTIPLE : CrmEntityListMode.MODE_SELECT_SINGLE);
			mAdapter.setOnItemClickListener(new LookupItemClickListener(this));
			mViewController.setAdapter(mAdapter);
		}

		// Headers are built from the grid attributes and rows from the objects, so the adapter
		// must be given both before the container draws them.
		mAdapter.updateEntityList(attrList, objList);
		if (mViewController != null) {
			mViewController.createHeaders();
			mViewController.createRowView();
		}

		// Resets both scroll views so the table opens at its top-left corner.
		mVScroll.fullScroll(View.FOCUS_UP);
		mHScroll.fullScroll(View.FOCUS_LEFT);

		// show first item...
		mTopContainer.post(new LookupShowFirstRunnable(this));

		// set listener
		Button cancel = (Button)findViewById(IdRes.LookupSearch_Navigation).findViewById(IdRes.Navigation_BackBtn);
		cancel.setOnClickListener(new LookupSearchCancelListener(this));
		Button done = (Button)findViewById(IdRes.LookupSearch_Navigation).findViewById(IdRes.Navigation_DoneBtn);
		done.setOnClickListener(new LookupSearchOkListener(this));

		this.killToolbar();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		// Saves the selected objects and the per-row checkbox flags through the application
		// object, keyed by this class.
		ListDisplayState state = new ListDisplayState();
		state.setShowFirst(mShowFirst);
		state.setEntityObjectList(mAdapter.getSelectedObjects());
		state.setBooleanList(mAdapter.getBooleanList());
		mApplication.saveInstance(this.getClass(), state);

		super.onSaveInstanceState(bundle);
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);

		ListDisplayState state = (ListDisplayState)mApplication.restoreInstance(this.getClass());
		if (state == null) return;

		this.mShowFirst = state.isShowFirst();

		// Puts the saved checkbox flags back on the adapter, then has the container refresh its
		// checkboxes so the drawn rows match.
		mAdapter.setBooleanList(state.getBooleanList());
		mViewController.updateCheckbox();
	}
}
