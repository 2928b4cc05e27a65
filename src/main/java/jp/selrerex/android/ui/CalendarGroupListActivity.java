/*
 * Lists the schedule groups held in the "ScheduleGroupList" global object, with a non-selectable
 * padding footer, and passes item taps to CalendarGroupItemClickListener.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.view.CalendarGroupAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.schedule.ScheduleGroupList;

public class CalendarGroupListActivity extends TimerBaseActivity {

	/**
	 * Result extra key under which the chosen group's index is returned.
	 */
	public static final String RESULT_SELECTED_GROUP_INDEX_KEY = "Result_ScheduleGroupIndex";

	private List mGroupList;
	private CalendarGroupAdapter mAdapter;
	private ListView mListView;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.calendargrouplist);

		final List groupList = getScheduleGroup();

		mGroupList = groupList;
		mAdapter = new CalendarGroupAdapter(this, groupList, getScaleLevel());
		mListView = (ListView) findViewById(IdRes.CalendarGroupList);
		mListView.addFooterView(new PaddingView(this), null, false);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new CalendarGroupItemClickListener(this));
	}

	/**
	 * Returns null when the global is absent, and the adapter receives that null as it is.
	 */
	private List getScheduleGroup() {
		List groupList = null;

		final ScheduleGroupList res = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		if (res!=null){
			groupList = res.getGroup();
		}
		return groupList;
	}

}
