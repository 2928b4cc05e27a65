/*
 * Collects a display name and a department as contact search terms, one per row, each row's edit
 * button listener being handed this activity. Text chosen elsewhere comes back through
 * onActivityResult under request codes 30 and 40 and is stored in mDisplayName or mDepartment,
 * with the matching TextView updated to echo it. Across recreation both values are parked in the
 * application's instance store inside a MailSearchState and read back in onRestoreInstanceState.
 * isValidInputValue reports whether at least one term is non-empty.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.state.MailSearchState;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.util.StringUtils;

/**
 * GALコンタクト検索画面
 */
public class GALContactSearchActivity extends TimerBaseActivity {

	public static final int UNDEFINED_DATE = -1;

	public static final String RESULT_DISPLAYNAME_KEY = "ResultDisplayName";
	public static final int RESULT_FOR_DISPLAYNAME = 30;

	public static final String RESULT_DEPARTMENT_KEY = "ResultDepartment";
	public static final int RESULT_FOR_DEPARTMENT = 40;

	/**
	 * Both start empty and are the values the screen works from; the TextViews only echo them.
	 */
	String mDisplayName = "";
	String mDepartment = "";

	private TextView mDisplayNameView;
	private TextView mDepartmentView;

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// MailSearchState is used as a two-string holder: the subject slot carries the display
		// name and the body slot the department. It goes to mApplication under this class, not
		// into outState.
		MailSearchState state = new MailSearchState();
		state.setSubject(mDisplayName);
		state.setBody(mDepartment);

		mApplication.saveInstance(getClass(), state);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Runs after onCreate, so the views found there exist; if the store holds nothing for this
		// class the empty initial values stay.
		MailSearchState savedState = (MailSearchState) mApplication.restoreInstance(getClass());
		if (null != savedState) {
			mDisplayName = savedState.getSubject();
			mDisplayNameView.setText(mDisplayName);

			mDepartment = savedState.getBody();
			mDepartmentView.setText(mDepartment);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.galcontactsearch);
		setInstanceDataName();

		// 表示名
		TextView dispLabel = (TextView) findViewById(IdRes.GALContactSearch_DisplayName).findViewById(IdRes.InputTextView_Title);
		Resources rsrc = getResources();
		dispLabel.setText(rsrc.getString(StringIds2.GALContactSearch_DisplayNameLabel));
		mDisplayNameView = (TextView) findViewById(IdRes.GALContactSearch_DisplayName).findViewById(IdRes.InputTextView_Content);
		mDisplayNameView.setText(mDisplayName);

		ImageButton dispBtn = (ImageButton) findViewById(IdRes.GALContactSearch_DisplayName).findViewById(IdRes.InputTextView_EditBtn);
		dispBtn.setOnClickListener(new GalDisplayNameClickListener(this));

		// 部署名
		TextView departmentLabel = (TextView) findViewById(IdRes.GALContactSearch_Department).findViewById(IdRes.InputTextView_Title);
		departmentLabel.setText(rsrc.getString(StringIds2.GALContactSearch_DepartmentLabel));
		mDepartmentView = (TextView) findViewById(IdRes.GALContactSearch_Department).findViewById(IdRes.InputTextView_Content);
		mDepartmentView.setText(mDepartment);

		ImageButton departmentBtn = (ImageButton) findViewById(IdRes.GALContactSearch_Department).findViewById(IdRes.InputTextView_EditBtn);
		departmentBtn.setOnClickListener(new GalDepartmentClickListener(this));

		setToolbarItem();
	}

	private void setToolbarItem() {
		// Three slots; following the notes below, null slots hold no item, which puts the search
		// action in the third position.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null; // ここには配置しない
		items[1] = null; // ここには配置しない
		// 検索
		items[2] = new ToolbarItem("search", getResources().getDrawable(DrawableIds.toolbar_exec_search));
		items[2].setActionListener(new GalSearchActionListener(this));

		addToolbarItems(items);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (RESULT_OK == resultCode) {

			String result;

			switch (requestCode) {
			case RESULT_FOR_DISPLAYNAME:
				// A null extra leaves the stored value and its view unchanged.
				result = data.getStringExtra("Result-String");

				if (null != result) {
					mDisplayName = result;
					mDisplayNameView.setText(mDisplayName);
				}
				break;
			case RESULT_FOR_DEPARTMENT:
				result = data.getStringExtra("Result-String");
				if (null != result) {
					mDepartment = result;
					mDepartmentView.setText(mDepartment);
				}
				break;
			// Unknown request codes and every non-OK result go to the superclass; the two handled
			// codes with RESULT_OK do not.
			default:
				super.onActivityResult(requestCode, resultCode, data);
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 入力値の妥当性を判定します。 ２つの名前が共に未入力の場合はfalseとなります。
	 * 
	 * @return 入力値の妥当性がある場合はtrue。
	 */
	final boolean isValidInputValue() {
		// True unless both are empty as judged by StringUtils.isEmpty: display name "" with
		// department "Sales" gives true, both "" gives false.
		return StringUtils.isEmpty(mDisplayName) && StringUtils.isEmpty(mDepartment) ? false : true;
	}
}
