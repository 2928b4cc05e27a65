/*
 * Shows the list from getAccountList in a ListView with a scaled adapter and a padding footer.
 * When a child screen reports success, it hands the chosen position back to its own caller.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ServiceAccountListAdapter;

public class ServiceListActivity extends TimerBaseActivity {
	
	public static final String RESULT_POSITION_KEY = "ResultUpdatePos";
	
	private ListView mListView;
	private ServiceAccountListAdapter mAdapter;
	private List mAccountList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.servicelist);
		
		mAccountList = getAccountList();
		
		mAdapter = new ServiceAccountListAdapter(this, mAccountList);
		mAdapter.setScaleLevel(getScaleLevel());
		
		ListView lv =(ListView) findViewById(IdRes.ServiceList_ListView);
		mListView = lv;
		PaddingView pView = new PaddingView(this);
		// The footer carries no data and is not selectable (isSelectable false).
		mListView.addFooterView(pView, null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new ServiceListItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is taken as a list position; only RESULT_OK with 0 <= requestCode < list
		// size (for example, 2 in a 5-item list) returns that position under RESULT_POSITION_KEY
		// and finishes.
		if(resultCode == RESULT_OK && (0 <= requestCode && requestCode < mAccountList.size())) {
			Intent i = new Intent();
			i.putExtra(RESULT_POSITION_KEY, requestCode);
			setResult(RESULT_OK,i);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
