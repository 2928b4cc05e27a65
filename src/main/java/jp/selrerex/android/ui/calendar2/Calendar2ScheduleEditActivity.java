/*
 * Android activity that shows one schedule entry for viewing, editing or creating, and sends it to
 * the server when saved. onCreate reads the schedule and flags from the launching Intent and binds
 * each row's views, attaching edit listeners only when the entry is registrable. The show...Modal
 * helpers start modal activities, and onActivityResult writes each result into both mData and the
 * matching TextView. In new mode, the registration type, user group and resource group choices
 * drive checkbox lists built from the global ScheduleGroupList. doSaveSchedule checks the dates,
 * builds a fresh Schedule2 in mSaveTargetSchedule and calls startNetAccess with
 * STATUS_SAVE_SCHEDULE; doNetAccess registers or updates it for that status, and postNetAccess
 * returns the changed date ranges to the caller. Editing state survives recreation through a
 * ScheduleEditState held by the application object.
 */
package jp.selrerex.android.ui.calendar2;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.selrerex.android.data.state.ScheduleEditState;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.data.calendar.CalendarManager;
import jp.selrerex.android.ui.LinkifyTextViewActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.RadioModalActivity;
import jp.selrerex.android.ui.TextBoxModalActivity;
import jp.selrerex.android.ui.TimeBoxModalActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.DoubleTapGestureListener;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.calendar.CalendarAckResponse;
import jp.selrerex.common.data.calendar.ScheduleAckResponse;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.AttendeeType;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.RegistrationType;
import jp.selrerex.common.data.schedule.ResourceAttendee;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleGroupUtils;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * スケジュール編集画面アクティビティ。
 */
public class Calendar2ScheduleEditActivity extends TimerBaseActivity {

	/** ステータス：予定の保存。 */
	public static final int STATUS_SAVE_SCHEDULE = 100;

	/* ID */
	/** 選択データキー＜SerializableExtra＞ */
	public static final String KEY_SCHEDULE_DATA = "SchedulesData";
	/** 編集フラグキー＜SerializableExtra＞ */
	public static final String KEY_EDITABLE = "Editable";
	/** カレンダー種別キー＜SerializableExtra＞ */
	public static final String KEY_CALENDAR_TYPE = "CalendarType";
	/** ユーザIDキー＜stringExtra＞ */
	public static final String KEY_USER = "User";
	/** グループIDキー */
	public static final String KEY_GROUP = "Group";
	/** 基準日キー＜SerializableExtra＞ */
	public static final String KEY_DATE_CALENDAR = "DateCalendar";
	/** タイムゾーン UTCキー */
	public static final String KEY_TIMEZONE_UTC = "UTC";
	/** タイムゾーン GMTキー */
	public static final String KEY_TIMEZONE_GMT = "GMT";

	/**
	 * Request codes for the user group, resource group and registration type pickers, matched in
	 * onActivityResult; they stay apart from the 10-to-70 codes of the single-value editors
	 * declared below.
	 */
	public static final int RESULT_FOR_USERGROUP = 100;
	public static final int RESULT_FOR_RESOURCEGROUP = 101;
	public static final int RESULT_FOR_REGISTTYPE = 102;

	/* 結果 */
	/** 編集有無情報キー＜BooleanExtra＞ */
	public static final String RESULT_MODIFIED = "modified";
	/** 編集範囲1（開始）キー＜SeriarizableExtra＞ */
	public static final String RESULT_MODIFIED_RANGE1_BEGIN = "modifiedRange1Begin";
	/** 編集範囲1（終了）キー＜SeriarizableExtra＞ */
	public static final String RESULT_MODIFIED_RANGE1_END = "modifiedRange1End";
	/** 編集範囲2（開始）キー＜SeriarizableExtra＞ */
	public static final String RESULT_MODIFIED_RANGE2_BEGIN = "modifiedRange2Begin";
	/** 編集範囲2（終了）キー＜SeriarizableExtra＞ */
	public static final String RESULT_MODIFIED_RANGE2_END = "modifiedRange2End";

	/** リクエストコード：開始日時設定。 */
	public static final int RESULT_FOR_BEGIN = 10;
	/** リクエストコード：終了日時設定。 */
	public static final int RESULT_FOR_END = RESULT_FOR_BEGIN + 10;
	/** リクエストコード：件名設定。 */
	public static final int RESULT_FOR_SUBJECT = RESULT_FOR_END + 10;
	/** リクエストコード：開催場所設定。 */
	public static final int RESULT_FOR_PLACE = RESULT_FOR_SUBJECT + 10;
	/** リクエストコード：メモ設定。 */
	public static final int RESULT_FOR_MEMO = RESULT_FOR_PLACE + 10;
	/** リクエストコード：開始タイムゾーン設定。 */
	public static final int RESULT_FOR_BEGINTIMEZONE = RESULT_FOR_MEMO + 10;
	/** リクエストコード：終了タイムゾーン設定。 */
	public static final int RESULT_FOR_ENDTIMEZONE = RESULT_FOR_BEGINTIMEZONE + 10;

	/* フィールド */
	protected Context mPackageContext;

	/**
	 * Date and time labels of the begin row, filled from a Calendar by setDateTimeView.
	 */
	private TextView mBeginDateView;

	private TextView mBeginTimeView;

	/**
	 * Date and time labels of the end row, filled the same way as the begin row.
	 */
	private TextView mEndDateView;

	private TextView mEndTimeView;

	/**
	 * Subject, place and memo content views; doSaveSchedule reads the text to save from these
	 * views rather than from mData.
	 */
	private TextView mSubjectView;

	private TextView mPlaceView;

	private TextView mMemoView;
	
	/**
	 * Containers of the begin and end time zone rows, which setTimeZoneView shows or hides
	 * together.
	 */
	private ViewGroup mBeginTimeZoneViewContainer;
	
	private ViewGroup mEndTimeZoneViewContainer;

	/**
	 * Zone labels, written both by setTimeZoneView and by the time zone picker results in
	 * onActivityResult.
	 */
	TextView mBeginTimeZoneView;
	
	TextView  mEndTimeZoneView;
	
	/**
	 * Working copy of the schedule on screen; an empty one is created when the Intent carries
	 * none, and it is replaced from saved state on restore. Edits land here, while the save itself
	 * sends a new Schedule2 built in doSaveSchedule.
	 */
	Schedule2 mData;

	private RecurrenceFrequency mCalendarType;

	/**
	 * User ID from the Intent; it is set on the saved schedule and, for an existing entry, used as
	 * the only attendee, with the group owner as the fallback when it is empty.
	 */
	private String mUserId;

	/**
	 * True when the Intent passed no schedule or one without a schedule ID; it selects registering
	 * over updating and shows the member pickers.
	 */
	private boolean mModeNew = false;

	/**
	 * Editable flag from the Intent; together with mModeNew it decides, through isRegistable,
	 * whether the edit buttons and Save are wired.
	 */
	private boolean mEditable = false;

	private Calendar mDate;

	/**
	 * Clones of the begin and end times taken before editing, set only for existing entries;
	 * postNetAccess reports them as the first changed range.
	 */
	private Calendar mSrcBeginDate;

	private Calendar mSrcEndDate;

	/**
	 * Group list from the global ScheduleGroupList, read in onCreate; it is null when that global
	 * object is absent.
	 */
	private List mGroupList;

	/**
	 * Inflates the participant rows and the member checkboxes.
	 */
	private LayoutInflater mInflater;

	/**
	 * Registration type row, visible only in new mode.
	 */
	private ViewGroup mRegistTypeGroupContainer;

	private TextView mRegistTypeName;

	/**
	 * NameValueItem list for the registration type picker, one item per type, with the current one
	 * checked.
	 */
	ArrayList mRegistTypeSelector;

	/**
	 * String form of the current RegistrationType. onCreate replaces this empty default with the
	 * first type from the global list, and the value ASATTENDEE turns on the resource group UI.
	 */
	private String mRegistTypeId = "";

	private TextView mUserGroupTitle;

	/**
	 * User group row and the container holding one checkbox per member of the chosen group.
	 */
	private ViewGroup mUserGroupContainer;

	private TextView mUserGroupName;

	private ViewGroup mUserListContainer;

	/**
	 * Chosen user group ID; it is reset to empty when the registration type changes.
	 */
	private String mUserGroupId = "";

	ArrayList mUserGroupSelector;

	/**
	 * Attendees of the chosen user group, kept index-aligned with the checkboxes in
	 * mUserListContainer, which getCheckedIdList relies on.
	 */
	private List mMemberList = new ArrayList();

	private TextView mResourceGroupTitle;

	/**
	 * Resource group row and its checkbox container, used only when registering as attendee.
	 */
	private ViewGroup mResourceGroupContainer;

	private TextView mResourceGroupName;

	private ViewGroup mResourceListContainer;

	/**
	 * Chosen resource group. It starts as the first resource group when the entry is registrable
	 * and any resource group exists, and getDefaultResourceGroupId can set it to null.
	 */
	private String mResourceGroupId = "";

	/**
	 * Attendees of the chosen resource group, index-aligned with mResourceListContainer's
	 * checkboxes.
	 */
	private List mResourceList = new ArrayList();

	ArrayList mResourceGroupSelector;

	/**
	 * Guards against opening the linked memo viewer twice; it is set when the viewer starts and
	 * cleared in onResume.
	 */
	private boolean mShowLinkedView = false;

	/**
	 * Schedule built by doSaveSchedule for the pending save; doNetAccess sends it, and
	 * postNetAccess reads its begin and end.
	 */
	private Schedule2 mSaveTargetSchedule;

	/**
	 * タイムゾーン指定が有効な場合にtrue。
	 */
	private boolean checkScheduleTimeZone() {		
		// Zone rows apply only when the service list reports time zone support for the current
		// calendar provider and the application's time zone type is 2 or 4; every other case
		// returns false.
		List serviceList = getServiceList();
		CalendarManager manager = getCalendarManager();
		int providerNo = manager.getProviderNo();
		if (ServiceUtil.isAvailableTimeZoneInterface(serviceList,providerNo))
		{
			int type = SelrerexApplication.getTimeZoneType();
			if ((2 == type)
					||(4 == type )){
		
			return true;
			}
		}
			
		return false;
	}
	/**
	 * Counts the entry as changed only when it is registrable and has a non-empty subject, place
	 * or memo; date, time zone and member changes alone do not count. Back handling and
	 * doSaveSchedule both depend on this check.
	 */
	private boolean isUpdated() {

		boolean result = false;

		if (this.isRegistable()) {
			if (!StringUtils.isEmpty(this.mData.getSubject())) {
				result = true;
			} else if (!StringUtils.isEmpty(this.mData.getPlace())) {
				result = true;
			} else if (!StringUtils.isEmpty(this.mData.getMemo())) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * 予定情報設定。
	 */
	private void initScheduleView() {

		// Fills every row from mData. setTimeZoneView may write default zones into mData, and
		// refreshScheduleView then rebuilds the member pickers from the selected groups.
		this.setDateTimeView(this.mBeginDateView, this.mBeginTimeView,
				this.mData.getBegin());
		this.setDateTimeView(this.mEndDateView, this.mEndTimeView,
				this.mData.getEnd());

		this.mSubjectView.setText(this.mData.getSubject());
		this.mPlaceView.setText(this.mData.getPlace());
		String memo = this.mData.getMemo();
		this.mMemoView.setText(memo);
		this.setTimeZoneView();
		this.refreshScheduleView();
	}

	/**
	 * 登録可能か調べる。
	 *
	 * @return true登録可能。
	 */
	private boolean isRegistable() {
		// True for new entries even when the Intent's editable flag is false.
		return this.mModeNew || this.mEditable;
	}

	/**
	 * 登録者はメンバーか。
	 */
	public boolean isRegistAsAttendee() {
		// Compares with the stored string ID, so a null mRegistTypeId gives false.
		return RegistrationType.ASATTENDEE.toString().equals(this.mRegistTypeId);
	}

	/**
	 * オーガナイザを設定可能か。
	 */
	public boolean isSupportOrganizer() {
		// Existing entries only; a new entry never shows an organizer.
		return !this.mModeNew && this.mData.getOrganizer() != null;
	}

	/**
	 * 参加者を設定可能か。
	 */
	boolean isSupportParticipants() {
		// Existing entries only, and only when the schedule carries a participant list.
		return !this.mModeNew && this.mData.getParticipantList() != null;
	}

	/**
	 * 編集可能メンバのみ取得するか。
	 */
	private boolean isEditableMemberOnly() {
		// When registering as attendee, all group members are listed; otherwise only editable ones
		// are listed.
		return !this.isRegistAsAttendee();
	}

	/**
	 * メンバ選択可能か。
	 */
	private boolean isMemberSelectable(Attendee member) {
		// Non-editable members remain selectable when registering as attendee.
		return member.isEditable() || this.isRegistAsAttendee();
	}

	/**
	 * 戻る操作処理。
	 */
	@Override
	protected boolean onBackActionFired(){
		// With unsaved content, the discard dialog is shown and false is returned instead of
		// passing to the base class.
		if (!this.isUpdated()) return super.onBackActionFired();	
		
		showUnsaveConfirmDialog();
		return false;
	}

	/**
	 * Intercepts the hardware back key with the same unsaved check as onBackActionFired; other
	 * keys, or back with nothing entered, go to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 戻るキーで未保存の確認を行う
		if (KeyEvent.KEYCODE_BACK == keyCode && this.isUpdated()) {
			this.showUnsaveConfirmDialog();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 未保存の破棄確認ダイアログを表示する。
	 */
	private void showUnsaveConfirmDialog() {
		// The Yes answer is handled by FinishOnYesListener, which is given this activity.
		this.showYesNoDialog(this.getString(StringRes.YesNo_NoticeTitle),
				this.getString(StringRes.YesNo_CancelBeforeSave),
				new FinishOnYesListener(this));
	}

	/**
	 * メンバー選択値を設定。
	 */
	private void updateGroupSelector(ArrayList selector, String groupId) {
		// Checks exactly the item whose value equals groupId and unchecks the rest; a null groupId
		// leaves the checks as they were, and no match leaves all of them unchecked.
		if (selector == null) {
			return;
		}

		if (groupId != null) {
			for (int i = 0; i < selector.size(); i++) {
				NameValueItem item = (NameValueItem) selector.get(i);
				if (groupId.equals(item.getValue())) {
					item.setChecked(true);
				} else {
					item.setChecked(false);
				}
			}
		}
	}

	/**
	 * 登録種別選択値を設定。
	 */
	private void updateRegistTypeSelector() {
		// Same marking rule as the group selectors, applied against mRegistTypeId.
		if (this.mRegistTypeSelector == null || this.mRegistTypeId == null) {
			return;
		}

		for (int i = 0; i < this.mRegistTypeSelector.size(); i++) {
			NameValueItem item = (NameValueItem) this.mRegistTypeSelector.get(i);
			if (this.mRegistTypeId.equals(item.getValue())) {
				item.setChecked(true);
			} else {
				item.setChecked(false);
			}
		}
	}

	/**
	 * Applies the shared selector update to the user group picker.
	 */
	private void updateUserGroupSelector(String groupId) {
		updateGroupSelector(this.mUserGroupSelector, groupId);
	}

	/**
	 * メンバー選択値を設定。
	 */
	private void updateResourceGroupSelector(String groupId) {
		updateGroupSelector(this.mResourceGroupSelector, groupId);
	}

	/**
	 * 予定情報を画面表示に反映する。
	 */
	private void refreshScheduleView() {
		// 新規作成以外はメンバ選択VIEWを隠す
		if (!this.mModeNew) {
			this.mRegistTypeGroupContainer.setVisibility(View.GONE);
			this.mUserGroupContainer.setVisibility(View.GONE);
			this.mUserListContainer.setVisibility(View.GONE);
			this.mResourceGroupContainer.setVisibility(View.GONE);
			this.mResourceListContainer.setVisibility(View.GONE);
		} else {
			this.mRegistTypeGroupContainer.setVisibility(View.VISIBLE);
			this.mUserGroupContainer.setVisibility(View.VISIBLE);
			this.mUserListContainer.setVisibility(View.VISIBLE);

			// Resource pickers apply only to attendee registration and are hidden for other types.
			if (this.isRegistAsAttendee()) {
				this.mResourceGroupContainer.setVisibility(View.VISIBLE);
				this.mResourceListContainer.setVisibility(View.VISIBLE);
			} else {
				this.mResourceGroupContainer.setVisibility(View.GONE);
				this.mResourceListContainer.setVisibility(View.GONE);
			}
		}

		// メンバー選択値の更新
		this.mUserGroupTitle.setText(this.getUserGroupLabel());
		// Titles depend on the registration type, so they are refreshed each time.
		this.mResourceGroupTitle.setText(this.getResourceGroupLabel());
		this.mRegistTypeName.setText(getCurrentRegistTypeLabel());

		// In attendee mode, the group name is looked up among user groups only; otherwise it is
		// looked up in the whole list, through getUserGroupList.
		ScheduleGroup group = ScheduleGroupUtils.getScheduleGroupFromId(
				getUserGroupList(this.mGroupList), this.mUserGroupId);
		if (group != null) {
			this.mUserGroupName.setText(group.getName());
		} else {
			this.mUserGroupName.setText("");
		}

		// The resource group name is updated only in attendee mode; otherwise the label keeps its
		// last text.
		if (this.isRegistAsAttendee()) {
			group = ScheduleGroupUtils.getScheduleGroupFromId(ScheduleGroupUtils
					.getResourceGroupList(this.mGroupList), this.mResourceGroupId);
			if (group != null) {
				this.mResourceGroupName.setText(group.getName());
			} else {
				this.mResourceGroupName.setText("");
			}
		}
		// メンバー選択VIEWの更新
		this.initUserListContainer();
		this.initResourceListContainer();
	}

	/**
	 * Maps each checked checkbox at index i to the user ID of idList entry i, so the container's
	 * children and idList must be in the same order and idList at least as long. Example: with
	 * boxes 0 and 2 checked out of three attendees, the result is [id0, id2].
	 */
	private List getCheckedIdList(ViewGroup container, List idList) {

		int count = container.getChildCount();
		ArrayList result = new ArrayList(count);

		for (int i = 0; i < count; i++) {
			CheckBox box = (CheckBox) container.getChildAt(i);
			if (box.isChecked()) {
				Attendee attendee = (Attendee) idList.get(i);
				result.add(attendee.getUserID());
			}
		}

		return result;
	}

	/**
	 * User IDs of the checked members of the user group.
	 */
	private List getCheckedUserIdList() {
		return this.getCheckedIdList(this.mUserListContainer, this.mMemberList);
	}

	/**
	 * IDs of the checked resources and rooms in the resource group.
	 */
	private List getCheckedResourceIdList() {
		return this.getCheckedIdList(this.mResourceListContainer,
				this.mResourceList);
	}

	/**
	 * Passes the current Calendar as the initial value with mode 2; onActivityResult reads the
	 * chosen value back from the ResultCal extra.
	 */
	final void showTimeBoxModal(String titleLabel, Calendar calendar, int requestCode) {

		Intent intent = new Intent(this, TimeBoxModalActivity.class);
		intent.putExtra("InitValue", calendar);
		intent.putExtra("TitleLabel", titleLabel);
		intent.putExtra("Mode", 2);
		this.startActivityForResult(intent, requestCode);
	}

	/**
	 * Only the subject, place and memo request codes open the text box, and any other code returns
	 * without starting anything. Subject and place use input mode 1 and memo uses mode 2; the
	 * result comes back under Result-String.
	 */
	final void showTextBoxModal(String titleLabel, String value, int requestCode) {

		ParamKey keyType;
		int mode;

		switch (requestCode) {
		case RESULT_FOR_SUBJECT:
			keyType = ParamKey.scheduleSubject;
			mode = 1;
			break;

		case RESULT_FOR_PLACE:
			keyType = ParamKey.schedulePlace;
			mode = 1;
			break;

		case RESULT_FOR_MEMO:
			keyType = ParamKey.scheduleMemo;
			mode = 2;
			break;

		default:
			return;
		}

		Intent intent = new Intent(this, TextBoxModalActivity.class);
		intent.putExtra("InitialValue", value);
		intent.putExtra("PropertyType", keyType);
		intent.putExtra("TitleLabel", titleLabel);
		intent.putExtra("InputAreaMode", mode);
		this.startActivityForResult(intent, requestCode);
	}
	/**
	 * The radio list comes from TimeZoneUtil given the current value. onActivityResult reads the
	 * chosen NameValueItem from ResultValue, taking its name as the label and its value as the
	 * zone ID.
	 */
	final void showTimeZoneBoxModal(String titleLabel,  String SelectedValue, int requestCode) {

		// 選択リストの作成
		ArrayList selected = TimeZoneUtil.getTimeZoneList(SelectedValue);
		Intent intent = new Intent(this.mPackageContext, RadioModalActivity.class);
		intent.putExtra("Title", titleLabel);
		intent.putExtra("SelectItemList", selected);
		startActivityForResult(intent, requestCode);
	}	

	/**
	 * Each branch needs RESULT_OK and one request code, so cancelled pickers change nothing here;
	 * every result still reaches the base class at the end.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_USERGROUP)) {
			// メンバー選択値を設定
			NameValueItem item = (NameValueItem) data
					.getSerializableExtra("ResultValue");
			// The selector marks the picked group at once.
			String groupId = item.getValue();
			this.updateUserGroupSelector(groupId);

			// メンバー選択VIEWの更新
			List memberList = ScheduleGroupUtils.getScheduleGroupMemberList(
					getUserGroupList(this.mGroupList), groupId,
					this.isEditableMemberOnly());
			// The member list and group ID are replaced only when the lookup returns a list; the
			// checkbox rows are then rebuilt from it.
			if (memberList != null) {
				this.mMemberList = memberList;
				this.mUserGroupId = groupId;
				this.initUserListContainer();
			}
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_RESOURCEGROUP)) {

			// メンバー選択値を設定
			NameValueItem item = (NameValueItem) data
					.getSerializableExtra("ResultValue");
			// Resource group results follow the same steps as user groups, using the resource
			// group list.
			String groupId = item.getValue();
			this.updateResourceGroupSelector(groupId);

			// メンバー選択VIEWの更新
			List memberList = ScheduleGroupUtils.getScheduleGroupMemberList(
					ScheduleGroupUtils.getResourceGroupList(this.mGroupList),
					groupId, this.isEditableMemberOnly());
			if (memberList != null) {
				this.mResourceList = memberList;
				this.mResourceGroupId = groupId;
				this.initResourceListContainer();
			}
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_REGISTTYPE)) {

			NameValueItem item = (NameValueItem) data
					.getSerializableExtra("ResultValue");

			// A real change of type clears the user group and resets the resource group to the
			// first one, because the groups offered depend on the type; picking the same type
			// keeps both.
			boolean modified = !this.mRegistTypeId.equals(item.getValue());
			if (modified) {
				// 既存のメンバーをクリア
				this.mUserGroupId = "";
				// リソースのデフォルトを設定
				this.mResourceGroupId = this.getDefaultResourceGroupId();
			}

			// メンバー選択値を設定
			this.mRegistTypeId = item.getValue();
			this.updateRegistTypeSelector();
			// グループ選択ボックスの初期化
			this.initUserGroupSelector();
			this.initResourceGroupSelector();
			// 予定情報の画面表示を更新
			this.refreshScheduleView();
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_BEGIN)) {

			// データ再構成
			Calendar cal = (Calendar) data
					.getSerializableExtra("ResultCal");
			// The picked Calendar goes to both the labels and mData; the end is not moved with it,
			// so the order of begin and end is checked only on save.
			this.setDateTimeView(this.mBeginDateView, this.mBeginTimeView, cal);
			this.mData.setBegin(cal);
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_END)) {

			// データ再構成
			Calendar cal = (Calendar) data
					.getSerializableExtra("ResultCal");
			// Same as the begin result, for the end row.
			this.setDateTimeView(this.mEndDateView, this.mEndTimeView, cal);
			this.mData.setEnd(cal);
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_SUBJECT)) {

			// データ再構成/画面表示
			String elementValue = data.getStringExtra("Result-String");
			// Subject, place and memo results update mData and the view together; doSaveSchedule
			// later reads the view text.
			this.mData.setSubject(elementValue);
			this.mSubjectView.setText(elementValue);
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_PLACE)) {

			// データ再構成/画面表示
			String elementValue = data.getStringExtra("Result-String");
			this.mData.setPlace(elementValue);
			this.mPlaceView.setText(elementValue);
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_MEMO)) {

			// データ再構成/画面表示
			String elementValue = data.getStringExtra("Result-String");
			this.mData.setMemo(elementValue);
			this.mMemoView.setText(elementValue);
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_BEGINTIMEZONE)) {

			// データ再構成/画面表示
			NameValueItem tmpNameValuSele = (NameValueItem) data
			.getSerializableExtra("ResultValue");
		    // The name is the display label and the value is the zone ID; both are stored on mData
		    // so that setTimeZoneView and doSaveSchedule see them.
		    if (tmpNameValuSele != null) {
				String valueTimeZon = tmpNameValuSele.getName();
				String IdTimeZon = tmpNameValuSele.getValue();
				this.mData.setmBeginTimezone(valueTimeZon);
				this.mData.setmBeginTimezoneId(IdTimeZon);
				this.mBeginTimeZoneView.setText(valueTimeZon);
			}			
		} else if ((resultCode == RESULT_OK)
				&& (requestCode == RESULT_FOR_ENDTIMEZONE)) {

			// データ再構成/画面表示
			NameValueItem tmpNameValuSele = (NameValueItem) data
			.getSerializableExtra("ResultValue");
			// Same as the begin zone, for the end zone.
			if (tmpNameValuSele != null) {
				String valueTimeZon = tmpNameValuSele.getName();
				String IdTimeZon = tmpNameValuSele.getValue();
				this.mData.setmEndTimezone(valueTimeZon);
				this.mData.setmEndTimezoneId(IdTimeZon);
				this.mEndTimeZoneView.setText(valueTimeZon);
			
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(LayoutIds.schedule_edit);
		this.setInstanceDataName();
		this.mPackageContext = this;
		Intent intent = this.getIntent();

		// 対象予定の取得
		this.mData = (Schedule2) intent
				.getSerializableExtra(KEY_SCHEDULE_DATA);
		// No schedule, or one without an ID, means a new entry is being created.
		if (this.mData == null) {
			this.mModeNew = true;
			this.mData = new Schedule2();
		} else if (StringUtils.isEmpty(this.mData.getScheduleID())) {
			this.mModeNew = true;
		}

		// 編集前の開始・終了日時を保存
		if (!this.mModeNew) {
			// Cloned so that the original range kept for postNetAccess does not share Calendar
			// objects with mData; an existing entry must carry non-null begin and end.
			this.mSrcBeginDate = (Calendar) this.mData.getBegin().clone();
			this.mSrcEndDate = (Calendar) this.mData.getEnd().clone();
		}

		// KEY_EDITABLE must be present, since a missing extra gives null and unboxing it throws.
		this.mEditable = ((Boolean) intent.getSerializableExtra(KEY_EDITABLE))
				.booleanValue();
		this.mCalendarType = (RecurrenceFrequency) intent
				.getSerializableExtra(KEY_CALENDAR_TYPE);
		this.mUserId = intent.getStringExtra(KEY_USER);
		this.mDate = (Calendar) intent
				.getSerializableExtra(KEY_DATE_CALENDAR);

		// May be null when the ScheduleGroupList global is absent.
		this.mGroupList = this.getScheduleGroupList();

		this.mInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 開始日時設定
		TextView labelTitle = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Begin).findViewById(
				ViewIds.DateTimeView_Title);
		labelTitle.setText(StringRes.Schedule_Begin);
		this.mBeginDateView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Begin).findViewById(
				ViewIds.DateTimeView_DateLabel);
		this.mBeginTimeView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Begin).findViewById(
				ViewIds.DateTimeView_TimeLabel);
		// Each row's edit button gets a listener only when the entry is registrable; otherwise
		// tapping it does nothing here.
		ImageButton button = (ImageButton) this.findViewById(
				ViewIds.ScheduleEdit_Begin).findViewById(
				ViewIds.DateTimeView_EditBtn);
		if (this.isRegistable()) {
			button.setOnClickListener(new BeginTimeClickListener(this));
		}
		
		// 開始タイムゾーン設定
		this.mBeginTimeZoneViewContainer = (ViewGroup) this.findViewById(
				ViewIds.ScheduleEdit_BeginTimeZone);
		this.mEndTimeZoneViewContainer = (ViewGroup) this.findViewById(
				ViewIds.ScheduleEdit_EndTimeZone);
		
		labelTitle = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_BeginTimeZone).findViewById(
				ViewIds.TimeZoneView_Title);
		labelTitle.setText(StringRes.Schedule_BeginTimeZone);
		this.mBeginTimeZoneView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_BeginTimeZone).findViewById(
				ViewIds.TimeZoneView_DateLabel);
		
		button = (ImageButton) this.findViewById(
				ViewIds.ScheduleEdit_BeginTimeZone).findViewById(
				ViewIds.TimeZoneView_EditBtn);
		if (this.isRegistable()) {
			button.setOnClickListener(new TimeZoneClickListener(this));
		}	
		// 終了日時設定
		labelTitle = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_End).findViewById(
				ViewIds.DateTimeView_Title);
		labelTitle.setText(StringRes.Schedule_End);
		this.mEndDateView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_End).findViewById(
				ViewIds.DateTimeView_DateLabel);
		this.mEndTimeView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_End).findViewById(
				ViewIds.DateTimeView_TimeLabel);
		button = (ImageButton) this.findViewById(
				ViewIds.ScheduleEdit_End).findViewById(
				ViewIds.DateTimeView_EditBtn);
		if (this.isRegistable()) {
			button.setOnClickListener(new EndTimeClickListener(this));
		}
		
        // 終了タイムゾーン設定
		labelTitle = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_EndTimeZone).findViewById(
				ViewIds.TimeZoneView_Title);
				labelTitle.setText(StringRes.Schedule_EndTimeZone);
		this.mEndTimeZoneView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_EndTimeZone).findViewById(
				ViewIds.TimeZoneView_DateLabel);
		
		button = (ImageButton) this.findViewById(
				ViewIds.ScheduleEdit_EndTimeZone).findViewById(
				ViewIds.TimeZoneView_EditBtn);
        
		if (this.isRegistable()) {
			button.setOnClickListener(new BeginTimeZoneClickListener(this));
		}			
		// 件名設定
		labelTitle = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Subject).findViewById(
				ViewIds.InputTextView_Title);
		labelTitle.setText(StringRes.Schedule_Subject);
		this.mSubjectView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Subject).findViewById(
				ViewIds.InputTextView_Content);
		button = (ImageButton) this.findViewById(
				ViewIds.ScheduleEdit_Subject).findViewById(
				ViewIds.InputTextView_EditBtn);
		if (this.isRegistable()) {
			button.setOnClickListener(new SubjectClickListener(this));
		}
		// 開催場所設定
		labelTitle = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Place).findViewById(
				ViewIds.InputTextView_Title);
		labelTitle.setText(StringRes.Schedule_Place);
		this.mPlaceView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Place).findViewById(
				ViewIds.InputTextView_Content);
		button = (ImageButton) this.findViewById(
				ViewIds.ScheduleEdit_Place).findViewById(
				ViewIds.InputTextView_EditBtn);
		if (this.isRegistable()) {
			button.setOnClickListener(new PlaceClickListener(this));
		}
		// Memo入力
		labelTitle = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Memo).findViewById(
				ViewIds.InputTextView_Title);
		labelTitle.setText(StringRes.Schedule_Memo);
		this.mMemoView = (TextView) this.findViewById(
				ViewIds.ScheduleEdit_Memo).findViewById(
				ViewIds.InputTextView_Content);
		button = (ImageButton) this.findViewById(
				ViewIds.ScheduleEdit_Memo).findViewById(
				ViewIds.InputTextView_EditBtn);
		if (this.isRegistable()) {
			button.setOnClickListener(new MemoClickListener(this));
		}

		// メモのダブルタップ処理
		this.mMemoView.setClickable(true);
		DoubleTapGestureListener listener = new DoubleTapGestureListener();
		listener.setOnDoubleTapPerform(new MemoDoubleTapListener(this));
		GestureDetector detector = new GestureDetector(listener);
		this.mMemoView.setOnTouchListener(new GestureTouchListener(this,detector));

		// 登録者種別設定
		this.mRegistTypeId = this.getDefaultCalendarRegistType();
		// 登録タイプ選択
		this.mRegistTypeGroupContainer = (ViewGroup) this
				.findViewById(ViewIds.ScheduleEdit_RegistTypeContainer);
		this.mRegistTypeName = (TextView) this
				.findViewById(ViewIds.ScheduleEdit_RegistTypeName);
		button = (ImageButton) this
				.findViewById(ViewIds.ScheduleEdit_RegistTypeBtn);
		if (this.isRegistable()) {
			button.setOnClickListener(new RegistTypeClickListener(this));
		}
		// メンバー選択設定(ユーザグループ)
		this.mUserGroupTitle = (TextView) this
				.findViewById(ViewIds.ScheduleEdit_UserGroupTitle);
		this.mUserGroupContainer = (ViewGroup) this
				.findViewById(ViewIds.ScheduleEdit_UserGroupContainer);
		this.mUserGroupName = (TextView) this
				.findViewById(ViewIds.ScheduleEdit_UserGroupName);
		this.mUserListContainer = (ViewGroup) this
				.findViewById(ViewIds.ScheduleEdit_UserListContainer);
		button = (ImageButton) this
				.findViewById(ViewIds.ScheduleEdit_UserGroupBtn);
		if (this.isRegistable()) {
			button.setOnClickListener(new UserGroupClickListener(this));
		}
		// 施設リソース設定(リソースグループ)
		this.mResourceGroupTitle = (TextView) this
				.findViewById(ViewIds.ScheduleEdit_ResourceGroupTitle);
		this.mResourceGroupContainer = (ViewGroup) this
				.findViewById(ViewIds.ScheduleEdit_ResourceGroupContainer);
		this.mResourceGroupName = (TextView) this
				.findViewById(ViewIds.ScheduleEdit_ResourceGroupName);
		this.mResourceListContainer = (ViewGroup) this
				.findViewById(ViewIds.ScheduleEdit_ResourceListContainer);
		button = (ImageButton) this
				.findViewById(ViewIds.ScheduleEdit_ResourceGroupBtn);
		// The default resource group and its button apply only when the entry is registrable and
		// at least one resource group exists.
		if (this.isRegistable()
				&& !ScheduleGroupUtils.getResourceGroupList(this.mGroupList)
						.isEmpty()) {
			this.mResourceGroupId = this.getDefaultResourceGroupId();
			button.setOnClickListener(new ResourceGroupClickListener(this));
		}
		// オーガナイザ
		ViewGroup organizerContainer = (ViewGroup) this
				.findViewById(ViewIds.ScheduleEdit_OrganizerContainer);
		TextView organizerView = (TextView) this
				.findViewById(ViewIds.ScheduleEdit_OrganizerName);
		// 参加者
		ViewGroup participantsContainer = (ViewGroup) this
				.findViewById(ViewIds.ScheduleEdit_ParticipantsContainer);
		ViewGroup participantsListContainer = (ViewGroup) this
				.findViewById(ViewIds.ScheduleEdit_ParticipantsListContainer);
		// オーガナイザを設定
		if (this.isSupportOrganizer()) {
			organizerView.setText(this.mData.getOrganizer().getUserName());
		} else {
			organizerContainer.setVisibility(View.GONE);
		}

		// 参加者を設定
		if (this.isSupportParticipants()) {
			// Rows are added from index count, so children already in the container stay and only
			// the participants beyond them get new rows. Example: 1 existing child and 3
			// participants adds rows for participants 1 and 2.
			int count = participantsListContainer.getChildCount();
			List participantsList = this.mData.getParticipantList();
			int num = participantsList.size();

			for (int i = count; i < num; i++) {
				ResourceAttendee participant = (ResourceAttendee) participantsList
						.get(i);
				TextView pt = (TextView) this.mInflater.inflate(
						LayoutIds.schedule_member,
						participantsListContainer, false);
				pt.setText(participant.getUserName());
				participantsListContainer.addView(pt);
			}
		} else {
			participantsContainer.setVisibility(View.GONE);
			participantsListContainer.setVisibility(View.GONE);
		}

		// 選択セレクタ情報の初期設定
		this.initRegistTypeSelector();
		this.initUserGroupSelector();
		this.initResourceGroupSelector();
		// 予定情報の画面表示を更新
		this.initScheduleView();

		this.setToolbarItem();
	}

	/**
	 * ツールバーの設定
	 */
	private void setToolbarItem(){
		// Three slots; slots 0 and 1 stay null, and slot 2 holds Save only when the entry is
		// registrable.
		ToolbarItem items[] = new ToolbarItem[3];
		items[0] = null;
		items[1] = null;
		// 保存ボタン
		if (this.isRegistable()){
			items[2] = new ToolbarItem("Save", getResources().getDrawable(
					DrawableIds.toolbar_exec_save));
			items[2].setActionListener(new SaveScheduleAction(this));
		}
		addToolbarItems(items);
	}

	/**
	 * Builds a fresh selector on each call, so groups no longer offered under the current type
	 * drop out; the item matching mUserGroupId starts checked.
	 */
	private void initUserGroupSelector() {

		List groupList = getUserGroupList(this.mGroupList);
		this.mUserGroupSelector = new ArrayList(groupList.size());
		this.initGroupSelector(groupList, this.mUserGroupSelector,
				this.mUserGroupId);
	}

	/**
	 * Labels come from getRegistTypeLabel, so types other than BYDELEGATE and ASATTENDEE get an
	 * empty name.
	 */
	private void initRegistTypeSelector() {

		// 登録種別の選択
		List registTypeList = this.getCalendarRegistTypeList();
		this.mRegistTypeSelector = new ArrayList(registTypeList.size());

		for (int i = 0; i < registTypeList.size(); i++) {
			RegistrationType type = (RegistrationType) registTypeList.get(i);
			String name = this.getRegistTypeLabel(type);
			String id = type.toString();
			boolean checked = id.equals(this.mRegistTypeId);
			NameValueItem item = new NameValueItem(name, id, checked);
			this.mRegistTypeSelector.add(item);
		}
	}

	/**
	 * Outside attendee mode the resource selector field is not reassigned.
	 */
	private void initResourceGroupSelector() {

		if (this.isRegistAsAttendee()) {
			List resourceGroupList = ScheduleGroupUtils
					.getResourceGroupList(this.mGroupList);
			this.mResourceGroupSelector = new ArrayList(resourceGroupList.size());
			this.initGroupSelector(resourceGroupList, this.mResourceGroupSelector,
					this.mResourceGroupId);
		}
	}

	/**
	 * Each item is checked by ID equality, so a null defaultGroupId leaves all items unchecked;
	 * getGroupID must be non-null because equals is called on it.
	 */
	private void initGroupSelector(List groupList, ArrayList selector,
			String defaultGroupId) {

		for (int i = 0; i < groupList.size(); i++) {
			ScheduleGroup group = (ScheduleGroup) groupList.get(i);

			String id = group.getGroupID();
			String name = group.getName();
			boolean checked = group.getGroupID().equals(defaultGroupId);

			NameValueItem item = new NameValueItem(name, id, checked);
			selector.add(item);
		}
	}

	/**
	 * In attendee mode only user groups are offered; otherwise the whole group list is.
	 */
	private void initUserListContainer() {
		this.initListContainer(getUserGroupList(this.mGroupList),
				this.mMemberList, this.mUserListContainer, this.mUserGroupName,
				this.mUserGroupId);
	}

	/**
	 * Outside attendee mode the resource checkboxes are simply removed.
	 */
	private void initResourceListContainer() {

		if (!this.isRegistAsAttendee()) {
			this.mResourceListContainer.removeAllViews();
		} else {

			List groupList = ScheduleGroupUtils
					.getResourceGroupList(this.mGroupList);
			this.initListContainer(groupList, this.mResourceList,
					this.mResourceListContainer, this.mResourceGroupName,
					this.mResourceGroupId);
		}
	}

	/**
	 * Acts only for new entries, whose lists are visible. memberList is cleared and refilled in
	 * place, so the caller's field, mMemberList or mResourceList, sees the new attendees in the
	 * same order as the checkboxes.
	 */
	private void initListContainer(List groupList, List memberList,
			ViewGroup container, TextView nameView, String checkedGroupId) {

		if (this.mModeNew) {
			memberList.clear();

			List newList = ScheduleGroupUtils.getScheduleGroupMemberList(
					groupList, checkedGroupId, this.isEditableMemberOnly());
			if (newList != null) {
				memberList.addAll(newList);
			}
			if (memberList.size() == 0) {
				container.removeAllViews();
			}

			// With no matching group, every checkbox is removed and the name label keeps its old
			// text.
			ScheduleGroup group = ScheduleGroupUtils.getScheduleGroupFromId(
					groupList, checkedGroupId);
			if (group == null) {
				container.removeViews(0, container.getChildCount());
				return;
			}

			nameView.setText(group.getName());
			// Existing checkboxes are reused: surplus boxes are removed from the end and missing
			// ones inflated. Example: 5 boxes and 3 members removes 2 starting at index 3; 2 boxes
			// and 4 members adds 2.
			int count = container.getChildCount();
			int num = memberList.size();

			if (num < count) {
				container.removeViews(num, count - num);
			} else if (num > count) {
				for (int i = count; i < num; i++) {
					CheckBox box = (CheckBox) this.mInflater.inflate(
							LayoutIds.schedule_grouprow, container, false);
					container.addView(box);
				}
			}

			// オーナー用リスナ
			CompoundButton.OnCheckedChangeListener checkedOn = new CheckedOnListener(
					this);
			// 選択不可メンバ用リスナ
			CompoundButton.OnCheckedChangeListener checkedOff = new CheckedOffListener(
					this);

			// Text, check state and listener are set on every reused box, so nothing carries over
			// from a previously chosen group.
			for (int i = 0; i < num; i++) {
				Attendee member = (Attendee) memberList.get(i);
				CheckBox box = (CheckBox) container.getChildAt(i);

				box.setText(member.getUserName());

				box.setOnCheckedChangeListener(null);
				// The owner is always checked. The old listener is removed and each listener
				// chosen here is attached after setChecked, so no listener sees this change.
				if (member.ismOwner()) {
					// オーナを常に選択
					box.setChecked(true);
					box.setOnCheckedChangeListener(checkedOn);
				} else if (this.isMemberSelectable(member)) {
					box.setChecked(false);
					box.setOnCheckedChangeListener(null);
				} else {
					// 選択不可
					box.setChecked(false);
					box.setOnCheckedChangeListener(checkedOff);
				}
			}
		}
	}

	/**
	 * New entries are registered with the chosen registration type, and existing ones are updated
	 * by schedule ID; other statuses go to the base class.
	 */
	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest request)
			throws ApplicationException {

		switch (status) {
		case STATUS_SAVE_SCHEDULE:
			if (this.mModeNew) {
				return registerSchedule(getCalendarRegistRationType(),
						this.mSaveTargetSchedule);
			}
			return updateSchedule(this.mSaveTargetSchedule);
		default:
			return super.doNetAccess(status, request);
		}
	}

	/**
	 * 予約登録情報を取得。
	 *
	 * @return 予約登録タイプ
	 */
	public RegistrationType getCalendarRegistRationType() {
		// Turns the stored string back into the enum.
		return RegistrationType.getRegistrationType(this.mRegistTypeId);
	}

	/**
	 * 予定情報を登録。
	 *
	 * @param registType
	 *            登録タイプ。
	 * @param data
	 *            登録予定のオブジェクト。
	 * @return 登録結果。
	 */
	private ScheduleAckResponse registerSchedule(RegistrationType registType,
			Schedule2 data) throws ClientException, ResponseException {

		// APIアクセス
		ScheduleApi scheduleApi = (ScheduleApi) this
				.getDataAccessInstance(ScheduleApi.class);
		// サービスアクセス
		return this.getCalendarManager().registerSchedule(scheduleApi,
				this.getSessionId(), registType, data);
	}

	/**
	 * 予定情報を更新。
	 *
	 * @param data
	 *            更新対象データ。
	 * @return 更新結果。
	 */
	private CalendarAckResponse updateSchedule(Schedule2 data)
			throws ClientException, ResponseException {

		// APIアクセス
		ScheduleApi scheduleApi = (ScheduleApi) this
				.getDataAccessInstance(ScheduleApi.class);
		// An update sends only the schedule; the registration type applies only to new entries.
		return this.getCalendarManager().updateSschdule(scheduleApi,
				this.getSessionId(), data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State goes to the application object, keyed by this class, rather than into the Bundle;
		// onRestoreInstanceState reads it back under the same key.
		ScheduleEditState state = new ScheduleEditState();

		state.setData(this.mData);
		state.setCalendarType(this.mCalendarType);
		state.setUserId(this.mUserId);
		state.setGroupId(this.mUserGroupId);
		state.setResourceGroupId(this.mResourceGroupId);
		state.setRegistTypeId(this.mRegistTypeId);
		state.setModeNew(this.mModeNew);
		state.setEditable(this.mEditable);
		state.setBase(this.mDate);
		state.setSrcBeginDate(this.mSrcBeginDate);
		state.setSrcEndDate(this.mSrcEndDate);

		this.mApplication.saveInstance(getClass(), state);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restores the fields, then rebuilds the selectors and views in the same order as
		// onCreate; when nothing was saved for this class, the values from onCreate stay.
		super.onRestoreInstanceState(savedInstanceState);

		ScheduleEditState state = (ScheduleEditState) this.mApplication
				.restoreInstance(getClass());

		if (state != null) {
			this.mData = state.getData();
			this.mCalendarType = state.getCalendarType();
			this.mUserId = state.getUserId();
			this.mUserGroupId = state.getGroupId();
			this.mResourceGroupId = state.getResourceGroupId();
			this.mRegistTypeId = state.getRegistTypeId();
			this.mModeNew = state.isModeNew();
			this.mEditable = state.isEditable();
			this.mDate = state.getBase();
			this.mSrcBeginDate = state.getSrcBeginDate();
			this.mSrcEndDate = state.getSrcEndDate();

			this.initRegistTypeSelector();
			this.initUserGroupSelector();
			this.initResourceGroupSelector();
			this.initScheduleView();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset so the linked memo viewer can open again after returning to this screen.
		this.mShowLinkedView = false;
	}

	@Override
	protected boolean postNetAccess(int status, ServerResponse result) {

		// Stops if the base class rejects the result.
		if (!super.postNetAccess(status, result)) {
			return false;
		}

		// On a save, RESULT_MODIFIED comes back with changed ranges. A new entry gives only range
		// 1, from the saved times; an edit gives range 1 as the times before editing and range 2
		// as the saved times. Example: moving an entry from Monday to Wednesday returns Monday as
		// range 1 and Wednesday as range 2.
		switch (status) {
		case STATUS_SAVE_SCHEDULE:
			Intent intent = new Intent();

			intent.putExtra(RESULT_MODIFIED, true);
			if (this.mModeNew) {
				Calendar begin = (Calendar) this.mSaveTargetSchedule
						.getBegin().clone();
				Calendar end = (Calendar) this.mSaveTargetSchedule.getEnd()
						.clone();
				intent.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, begin);
				intent.putExtra(RESULT_MODIFIED_RANGE1_END, end);
			} else { // 範囲1に編集前、範囲2に編集後の日時を設定
				Calendar srcBegin = (Calendar) this.mSrcBeginDate.clone();
				Calendar srcEnd = (Calendar) this.mSrcEndDate.clone();
				Calendar begin = (Calendar) this.mSaveTargetSchedule
						.getBegin().clone();
				Calendar end = (Calendar) this.mSaveTargetSchedule.getEnd()
						.clone();

				intent.putExtra(RESULT_MODIFIED_RANGE1_BEGIN, srcBegin);
				intent.putExtra(RESULT_MODIFIED_RANGE1_END, srcEnd);
				intent.putExtra(RESULT_MODIFIED_RANGE2_BEGIN, begin);
				intent.putExtra(RESULT_MODIFIED_RANGE2_END, end);
			}
			this.setResult(RESULT_OK, intent);

			this.finish();
			break;
		}

		// Also reached for statuses other than the save.
		this.dismissNetDialog();

		return true;
	}

	/**
	 * The title depends on the registration type: attendee mode uses the user group label, and
	 * other types use the plain group label.
	 */
	final String getUserGroupLabel() {
		return (this.isRegistAsAttendee()) ? this.getString(StringRes.Schedule_UserGroupSelectorLabel)
				: this.getString(StringRes.Schedule_Group);
	}

	final String getResourceGroupLabel() {
		return this.getString(StringRes.Schedule_ResourceGroupSelectorLabel);
	}

	private String getRegistTypeLabel(RegistrationType type) {

		// Only BYDELEGATE and ASATTENDEE have labels; any other type gives an empty string.
		if (type == RegistrationType.BYDELEGATE) {
			return this.getString(StringRes.ScheduleRegistType_ByDelegate);
		} else if (type == RegistrationType.ASATTENDEE) {
			return this.getString(StringRes.ScheduleRegistType_AsAttendee);
		} else {
			return "";
		}
	}

	private String getCurrentRegistTypeLabel() {

		// Looks the current ID up in the type list; no match gives an empty label.
		List registTypeList = this.getCalendarRegistTypeList();

		for (int i = 0; i < registTypeList.size(); i++) {
			RegistrationType type = (RegistrationType) registTypeList.get(i);
			if (type.toString().equals(this.mRegistTypeId)) {
				return this.getRegistTypeLabel(type);
			}
		}
		return "";
	}

	private String getDefaultResourceGroupId() {

		// First resource group ID, or null when there are none.
		List resourceGroupList = ScheduleGroupUtils
				.getResourceGroupList(this.mGroupList);
		if (resourceGroupList == null || resourceGroupList.size() == 0) {
			return null;
		}
		ScheduleGroup group = (ScheduleGroup) resourceGroupList.get(0);
		return group.getGroupID();
	}

	private List getScheduleGroupList() {

		// Each of these getters reads the ScheduleGroupList global again and returns null when it
		// is absent.
		ScheduleGroupList list = (ScheduleGroupList) this
				.getGlobalObject("ScheduleGroupList");
		if (list == null) {
			return null;
		}
		return list.getGroup();
	}

	private List getCalendarRegistTypeList() {

		ScheduleGroupList list = (ScheduleGroupList) this
				.getGlobalObject("ScheduleGroupList");
		if (list == null) {
			return null;
		}
		return list.getCalendarRegistrationTypeList();
	}

	private String getDefaultCalendarRegistType() {

		ScheduleGroupList list = (ScheduleGroupList) this
				.getGlobalObject("ScheduleGroupList");
		if (list == null) {
			return null;
		}
		List registTypeList = list.getCalendarRegistrationTypeList();
		// Takes the first type, so the list must be non-empty; get(0) throws otherwise.
		RegistrationType type = (RegistrationType) registTypeList.get(0);
		return type.toString();
	}

	private CalendarManager getCalendarManager() {
		return (CalendarManager) this
				.getGlobalObject("CalendarManager");
	}

	private List getUserGroupList(List groupList) {
		// Attendee mode narrows the list to user groups; other types use the list unchanged.
		if (this.isRegistAsAttendee()) {
			return ScheduleGroupUtils.getUserGroupList(groupList);
		}
		return groupList;
	}

	private void setDateTimeView(TextView dateView, TextView timeView,
			Calendar date) {

		// A null date blanks both labels.
		if (date == null) {
			dateView.setText("");
			timeView.setText("");
			return;
		}
		// Calendar.MONTH is zero-based, hence the +1; for example, March gives 3. The format
		// patterns come from the Schedule_DateStr and Schedule_TimeStr resources.
		String dataStr = String.format(this
				.getString(StringRes.Schedule_DateStr), date.get(Calendar.YEAR),
				date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE));
		String timeStr = String.format(this
				.getString(StringRes.Schedule_TimeStr), date.get(Calendar.HOUR_OF_DAY),
				date.get(Calendar.MINUTE));

		dateView.setText(dataStr);
		timeView.setText(timeStr);
	}
	private void setTimeZoneView() {
		// propertyValue becomes Both only when checkScheduleTimeZone is true; otherwise both zone
		// rows are hidden and mData is left as it is.
		String propertyValue = "none";
		int     timeZoneAvailable = 0;
		if(checkScheduleTimeZone()) timeZoneAvailable = 1;
		if(timeZoneAvailable == 1)
		{
			propertyValue = "Both";
		}
		if (propertyValue != null&& propertyValue.equals("Both")){			
			mBeginTimeZoneViewContainer.setVisibility(View.VISIBLE);
			mEndTimeZoneViewContainer.setVisibility(View.VISIBLE);

			// 開始・終了のどちらかのタイムゾーンIDが未設定か
			boolean noTimeZone = this.mData.getmBeginTimezoneId() == null
					|| this.mData.getmEndTimezoneId() == null;
			Locale locale = Locale.getDefault();
			// A schedule with both zone IDs shows its stored zones. A schedule missing either ID
			// gets the device zone for both begin and end, written into mData.
			if (!noTimeZone) {
				// 登録済みのタイムゾーンを表示
				String beginLabel = TimeZoneUtil.getUTC(this.mData.getmBeginTimezoneId());
				String endLabel = TimeZoneUtil.getUTC(this.mData.getmEndTimezoneId());
				String beginZoneId = TimeZoneUtil.getID(this.mData.getmBeginTimezoneId());
				TimeZone beginZone = TimeZone.getTimeZone(beginZoneId);
				if (beginZoneId.equals(beginZone.getID())) {
					beginLabel = beginZone.getDisplayName(locale) + " (" + beginLabel + " " + beginZone.getID() + ")";
				}
				this.mData.setmBeginTimezone(beginLabel);
				String endZoneId = TimeZoneUtil.getID(this.mData.getmEndTimezoneId());
				TimeZone endZone = TimeZone.getTimeZone(endZoneId);
				if (endZoneId.equals(endZone.getID())) {
					endLabel = endZone.getDisplayName(locale) + " (" + endLabel + " " + endZone.getID() + ")";
				}
				this.mData.setmEndTimezone(endLabel);
				mBeginTimeZoneView.setText(beginLabel);
				mEndTimeZoneView.setText(endLabel);
			} else {
				// 端末のタイムゾーンを初期値に設定
				TimeZone timeZone = TimeZone.getDefault();
				String utcStr  = TimeZoneUtil.getUTC(timeZone);
				String 	tZoneID = timeZone.getID();
				String tZoneLabel = timeZone.getDisplayName(locale);
				mBeginTimeZoneView.setText(tZoneLabel + " (" + utcStr + tZoneID + ")");
				mEndTimeZoneView.setText(tZoneLabel + " (" + utcStr + tZoneID + ")");
				
				// The stored IDs come from TimeZoneUtil.getDefaultTimeZone, while the labels use
				// the device TimeZone's name and ID.
				String timeZoneId = TimeZoneUtil.getDefaultTimeZone();
			    this.mData.setmBeginTimezoneId(timeZoneId);
			    this.mData.setmEndTimezoneId(timeZoneId);
			    this.mData.setmBeginTimezone(tZoneLabel + " (" + utcStr + tZoneID + ")");
				this.mData.setmEndTimezone(tZoneLabel + " (" + utcStr + tZoneID + ")");
			}
		}else
		{
			mBeginTimeZoneViewContainer.setVisibility(View.GONE);
			mEndTimeZoneViewContainer.setVisibility(View.GONE);
		}	
	}

	/**
	 * メモをリンク付きで表示する。
	 */
	public void showLinkedMemoView() {

		// Opens the viewer only for a non-empty memo, and only once until onResume resets the
		// flag; the memo is read from mData.
		Log.v(this.getClass().getSimpleName(), "showLinkedMemo");
		String memo = this.mData.getMemo();

		if (!StringUtils.isEmpty(memo) && !this.mShowLinkedView) {
			this.mShowLinkedView = true;
			Intent intent = new Intent(this, LinkifyTextViewActivity.class);
			intent.putExtra("Mail_Body", memo);
			this.startActivity(intent);
		}
	}


	/**
	 * 編集中データ保存する
	 */
	final void doSaveSchedule() {

		// 編集済みか調べる。
		if (!this.isUpdated()) return;		
		// Takes begin and end from mData; both must be set, or an input error alert is shown.
		Calendar begin = this.mData.getBegin();
		Calendar end = this.mData.getEnd();
		if (begin == null || end == null) {
			String title = this
					.getString(StringRes.Alert_InputErrorTitle);
			String message = this
					.getString(StringRes.Alert_InvalidDateFormat);
			this.showAlert(title, message);
			return;
		}
		// タイムゾーンサポートの時だけ下記チェックをかける
		String propertyValue = "none";
		int     timeZoneAvailable = 0;
	
		if(checkScheduleTimeZone()) timeZoneAvailable = 1;
		if(timeZoneAvailable == 1)
		{	
			propertyValue = "Both";
		}
		if (propertyValue != null && propertyValue.equals("Both")) {

			// TimeZoneの時の日付前後チェック(TimeZone区切りの為Utilチェック)
			Calendar beginCold = Calendar.getInstance(TimeZoneUtil.getTimeZone(this.mData.getmBeginTimezoneId()));
			beginCold.clear();
			beginCold.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH),
					begin.get(Calendar.DATE), begin.get(Calendar.HOUR_OF_DAY),
					begin.get(Calendar.MINUTE), begin.get(Calendar.SECOND));

			Calendar endCold = Calendar.getInstance(TimeZoneUtil.getTimeZone(this.mData.getmEndTimezoneId()));
			endCold.clear();
			endCold.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
					end.get(Calendar.DATE), end.get(Calendar.HOUR_OF_DAY),
					end.get(Calendar.MINUTE), end.get(Calendar.SECOND));

			if (!endCold.after(beginCold)) {
				String title = this.getString(StringRes.Alert_InputErrorTitle);
				String message = this.getString(StringRes.Alert_InvalidDateOrder);
				this.showAlert(title, message);
				return;
			}
		}
		else {	
			// enddayがstartよりも後の日付か調べる(タイムゾーンは無視)
			if (!end.after(begin)) {
				String title = this.getString(StringRes.Alert_InputErrorTitle);
				String message = this.getString(StringRes.Alert_InvalidDateOrder);
				this.showAlert(title, message);
				return;
			}
		}
		// 対象ユーザの選択を設定
		List userList = this.getCheckedUserIdList();
		if (this.mModeNew) {
			// 新規作成の場合は選択済メンバーを設定
			userList = this.getCheckedUserIdList();
		} else {
			// 参照あるいは編集の場合はオーナーのみを設定
			String userId = this.mUserId;
			if (StringUtils.isEmpty(userId)) {
				userId = ScheduleGroupUtils
						.getOwnerUserId(this.mGroupList);
			}

			if (!StringUtils.isEmpty(userId)) {
				userList = new ArrayList(1);
				userList.add(userId);
			}
		}

		// With no user, the save stops without any message.
		if (userList == null || userList.size() == 0) {
			// 作成者が設定されていない場合は終了
			return;
		}

		// 参加者
		List attendeeList = new ArrayList();
		// リソースを設定
		if (this.isRegistAsAttendee() && this.mModeNew) {
			attendeeList = this.getCheckedResourceIdList();
		}

		// 件名・開催場所・メモを設定
		String subject = this.mSubjectView.getText().toString();
		String place = this.mPlaceView.getText().toString();
		String memo = this.mMemoView.getText().toString();
		if (!StringUtils.isEmpty(memo)) {
			// Turns every line break style into CRLF. Example: a\nb\rc becomes a\r\nb\r\nc, and an
			// existing \r\n stays single.
			memo = memo.replaceAll("\r\n|\r|\n", "\r\n");
		}

		// スケジュールIDを設定
		String scheduleId = this.mData.getScheduleID();

		// A fresh Schedule2 carries only the fields to save; its begin and end are the same
		// Calendar objects as mData's.
		Schedule2 schedule = new Schedule2();
		schedule.setBegin(begin);
		schedule.setEnd(end);
		schedule.setmBeginTimezoneId(this.mData.getmBeginTimezoneId());
		schedule.setmEndTimezoneId(this.mData.getmEndTimezoneId());
		schedule.setSubject(subject);
		schedule.setPlace(place);
		schedule.setMemo(memo);

		if (this.mModeNew) {
			// リソースを設定
			List resourceList = new ArrayList();
			List roomList = new ArrayList();
			// Each checked ID is looked up in the current resource group and sorted into resources
			// or rooms; a member that is neither is dropped.
			for (int i = 0; i < attendeeList.size(); i++) {
				String attendeeId = (String) attendeeList.get(i);
				Attendee attendee = ScheduleGroupUtils.getGroupMember(
						ScheduleGroupUtils.getResourceGroupList(this.mGroupList),
						this.mResourceGroupId, attendeeId);

				if (attendee.isResource()) {
					resourceList.add(attendeeId);
				} else if (attendee.isRoom()) {
					roomList.add(attendeeId);
				}
			}

			// Attendees are added in order: persons, then resources, then rooms.
			List attendeesList = new ArrayList();
			// 対象ユーザを追加
			for (int i = 0; i < userList.size(); i++) {
				String userId = (String) userList.get(i);
				ResourceAttendee attendee = new ResourceAttendee();
				attendee.setUserID(userId);
				attendee.setAttendeeType(AttendeeType.PERSON.toString());
				attendeesList.add(attendee);
			}
			// リソースを追加
			for (int i = 0; i < resourceList.size(); i++) {
				String resourceId = (String) resourceList.get(i);
				ResourceAttendee attendee = new ResourceAttendee();
				attendee.setUserID(resourceId);
				attendee.setAttendeeType(AttendeeType.RESOURCE.toString());
				attendeesList.add(attendee);
			}
			// 施設を追加
			for (int i = 0; i < roomList.size(); i++) {
				String roomId = (String) roomList.get(i);
				ResourceAttendee attendee = new ResourceAttendee();
				attendee.setUserID(roomId);
				attendee.setAttendeeType(AttendeeType.ROOM.toString());
				attendeesList.add(attendee);
			}
			schedule.setParticipantList(attendeesList);
		} else {
			// Existing entries send only the ID and no participant list.
			schedule.setScheduleID(scheduleId);
		}

		schedule.setUserID(this.mUserId);
		// Stored before net access starts, because doNetAccess and postNetAccess read it.
		this.mSaveTargetSchedule = schedule;

		this.showNetDialog(this
				.getString(StringRes.NetDialog_SaveSchedule));
		this.startNetAccess(STATUS_SAVE_SCHEDULE, null);
	}
}
