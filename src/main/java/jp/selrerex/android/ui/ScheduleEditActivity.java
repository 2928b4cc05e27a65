/*
 * Lets the user create a new schedule entry, or view and edit an existing one, and sends it to the
 * server. onCreate reads a Schedule2 and its settings from the Intent, builds one row per field
 * and opens a modal activity for each field; onActivityResult copies each result into mData and
 * the row. For new entries, group selectors (NameValueItem lists) choose which members are listed
 * as checkbox rows, matched to mMemberList or mResourceList by position. Saving builds a Schedule
 * request that flows through startNetAccess, doNetAccess, saveSchedule and postNetAccess, and then
 * finishes. Screen state is kept in an application-level store keyed by this class.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.data.state.ScheduleEditState;
import jp.selrerex.android.data.state.ScheduleIndexMap;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.DoubleTapGestureListener;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.RegistrationType;
import jp.selrerex.common.data.schedule.ResourceAttendee;
import jp.selrerex.common.data.schedule.Schedule;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleGroupUtils;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleService;
import jp.selrerex.common.data.schedule.UserCalendar;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
* スケジュール・会議室予約編集画面
**/
public class ScheduleEditActivity extends TimerBaseActivity {

    /** 編集スケジュールデータキー */
    public static final String SCHEDULE_DATA_KEY = "SchedulesData";
    /** 編集許可識別フラグ */
    public static final String EDITABLE_KEY = "Editable";
    /** カレンダー種別キー */
    public static final String CALENDAR_TYPE_KEY = "CalendarType";
    /** URL用アクション情報キー */
    public static final String ACTION_KEY = "Action";
    /** ユーザーキー */
    public static final String USER_KEY = "User";
    /** グループキー */
    public static final String GROUP_KEY = "Group";
    /** 基準日設定キー */
    public static final String DATE_CALENDAR_KEY = "DateCalendar";
    
    /** スケジュール保存 */
    public static final int STATUS_SAVE_SCHEDULE = 100;
    
    
    /** モデル */
    private ScheduleResponse mGlobalData;
    /**
     * Schedule groups taken from the global "ScheduleGroupList" object, or null when that object
     * is absent. User groups and resource groups are both filtered out of this one list.
     */
    private List mGroupList;
    /**
     * User id from the Intent. It is the single target when an existing schedule is saved, and it
     * picks the user calendar when the index map is rebuilt after saving.
     */
    private String mUserId;
    /**
     * Date passed in by the caller and copied into the request with setDate when saving.
     */
    private Calendar mDate;
    private RecurrenceFrequency mCalendarType;
    private ScheduleAction mAction;
    /**
     * True when no Schedule2 was passed or it has an empty schedule ID. It decides whether fields
     * can be edited, whether the group selectors are shown and whether resources are reserved.
     */
    private boolean mModeNew;
    /**
     * Edit permission read from the Intent. Together with mModeNew it decides isRegistable.
     */
    private boolean mEditable;
    
    /**
     * Registration type held as the toString form of a RegistrationType and compared with each
     * enum value's toString. The initial "" is replaced in onCreate by the default type.
     */
    private String mRegistTypeId = "";
    /**
     * Selected user group id. "" matches no group, so the list stays empty until a group is
     * picked; it is reset to "" whenever the registration type changes.
     */
    private String mUserGroupId = "";
    /**
     * Members of the selected user group. Entry i belongs to checkbox child i of
     * mUserListContainer, and getCheckedIdList depends on that positional match.
     */
    private List mMemberList = new ArrayList();
    private String mResourceGroupId = "";
    /**
     * Members of the selected resource group, matched by position to the checkbox children of
     * mResourceListContainer.
     */
    private List mResourceList = new ArrayList();
    /**
     * Group id from the Intent. It is copied into the request only when it is non-empty.
     */
    private String mRequestGroupId;
    /**
     * Set while the linkified memo viewer has been launched, so a second double tap does not open
     * it again. onResume clears it.
     */
    private boolean mShowLinkedView = false;
    
    /**
     * Selector entries whose checked flag marks the current choice. The init methods rebuild them
     * and the update methods only move the checked flag.
     */
    ArrayList mUserGroupSelector;
    ArrayList mResourceGroupSelector;
    /**
     * One entry per registration type in the global list, labelled with the localized names from
     * getRegistTypeLabel.
     */
    ArrayList mRegistTypeSelector;

    /** ビュー */
    private LayoutInflater mInflater;
    /**
     * Date and time labels of the begin row. setDateTimeView writes both together.
     */
    private TextView mBeginDateView;
    private TextView mBeginTimeView;
    private TextView mEndDateView;
    private TextView mEndTimeView;
    private TextView mSubjectView;
    private TextView mPlaceView;
    private TextView mMemoView;
    
    /**
     * Container of the registration type row. refreshScheduleView shows it only in new mode.
     */
    private ViewGroup mRegistTypeGroupContainer;
    private TextView mRegistTypeName;
    private ViewGroup mUserGroupContainer;
    private TextView mUserGroupTitle;
    /**
     * Holds one CheckBox per entry of mMemberList, in the same order.
     */
    private ViewGroup mUserListContainer;
    private TextView mUserGroupName;
    private ViewGroup mResourceGroupContainer;
    private TextView mResourceGroupTitle;
    /**
     * Holds one CheckBox per entry of mResourceList, in the same order.
     */
    private ViewGroup mResourceListContainer;
    private TextView mResourceGroupName;
    
    
    /**
     * Request codes for startActivityForResult. Begin and end open the time box, subject, place
     * and memo open the text box, and the three group codes come back as NameValueItem results.
     */
    public static final int RESULT_FOR_BEGIN = 10;
    public static final int RESULT_FOR_END = 20;
    public static final int RESULT_FOR_SUBJECT = 30;
    public static final int RESULT_FOR_PLACE = 40;
    public static final int RESULT_FOR_MEMO = 50;
    /**
     * Codes at 100 and above carry a selected NameValueItem in the "ResultValue" extra.
     */
    public static final int RESULT_FOR_USERGROUP = 100;
    public static final int RESULT_FOR_RESOURCEGROUP = 101;
    public static final int RESULT_FOR_REGISTTYPE = 102;
    
    /** 編集中スケジュールデータ */
    Schedule2 mData;
    
    /**
     * 初期化処理
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before any findViewById below, because every row is looked up
        // in this layout.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.schedule_edit);
        setInstanceDataName();

        // グローバルデータ取得
        mGlobalData = (ScheduleResponse) getGlobalObject("ScheduleList");
        
        // 引数からデータ取得
        final Intent intent = this.getIntent();
        // mData is always non-null after this block: a missing extra is replaced by an empty
        // Schedule2.
        mData = (Schedule2) intent.getSerializableExtra(SCHEDULE_DATA_KEY);
        if (null == mData) {
            // データが渡されていないので新規予定の場合
            mModeNew = true;
            mData = new Schedule2();
        } else if (StringUtils.isEmpty(mData.getScheduleID())){
            // スケジュールIDがないので、新規作成予定
            mModeNew = true;
        }
        // Cast and unboxed to a primitive boolean, so callers have to supply EDITABLE_KEY; if the
        // extra is absent the unboxing throws.
        mEditable = (Boolean) intent.getSerializableExtra(EDITABLE_KEY);
        mCalendarType = (RecurrenceFrequency) intent.getSerializableExtra(CALENDAR_TYPE_KEY);
        mAction = (ScheduleAction) intent.getSerializableExtra(ACTION_KEY);
        mUserId = intent.getStringExtra(USER_KEY);
        mRequestGroupId = intent.getStringExtra(GROUP_KEY);
        mDate = (Calendar) intent.getSerializableExtra(DATE_CALENDAR_KEY);
        // Loaded before the listeners and selectors are set up, because the resource button check
        // and the default groups read it.
        mGroupList = getScheduleGroupList();
        // その他の初期化
        mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Viewの取得
        
        // 開始日時
        TextView beginTitleView = (TextView) findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_Title);
        // Each row reuses one shared layout, so its title text is set here and its labels are
        // reached through the row's own child ids.
        beginTitleView.setText(StringIds2.Schedule_Begin);
        mBeginDateView = (TextView) findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_DateLabel);
        mBeginTimeView = (TextView) findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_TimeLabel);
        ImageButton beginEditBtn = (ImageButton) findViewById(IdRes.ScheduleEdit_Begin).findViewById(IdRes.DateTimeView_EditBtn);
        // Click listeners are attached only when isRegistable, which uses mModeNew and mEditable
        // set above. Read-only screens get edit buttons that do nothing.
        if (this.isRegistable()) {
            beginEditBtn.setOnClickListener( new ScheduleEditBeginClickListener(this) );
        }
        
        // 終了日時
        TextView endTitleView = (TextView) findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_Title);
        endTitleView.setText(StringIds2.Schedule_End);
        mEndDateView = (TextView) findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_DateLabel);
        mEndTimeView = (TextView) findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_TimeLabel);
        ImageButton endEditBtn = (ImageButton) findViewById(IdRes.ScheduleEdit_End).findViewById(IdRes.DateTimeView_EditBtn);
        if (this.isRegistable()) {
            endEditBtn.setOnClickListener( new ScheduleEditEndClickListener(this) );
        }

        // 件名
        TextView subjectTitleView = (TextView) findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_Title);
        subjectTitleView.setText(StringIds2.Schedule_Subject);
        mSubjectView = (TextView) findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_Content);
        ImageButton subjectEditBtn = (ImageButton) findViewById(IdRes.ScheduleEdit_Subject).findViewById(IdRes.InputTextView_EditBtn);
        if (this.isRegistable()) {
            subjectEditBtn.setOnClickListener( new ScheduleEditSubjectClickListener(this) );
        }

        // 場所
        TextView placeTitleView = (TextView) findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_Title);
        placeTitleView.setText(StringIds2.Schedule_Place);
        mPlaceView = (TextView) findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_Content);
        ImageButton placeEditBtn = (ImageButton) findViewById(IdRes.ScheduleEdit_Place).findViewById(IdRes.InputTextView_EditBtn);
        if (this.isRegistable()) {
            placeEditBtn.setOnClickListener( new ScheduleEditPlaceClickListener(this) );
        }

        // メモ
        TextView memoTitleView = (TextView) findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_Title);
        memoTitleView.setText(StringIds2.Schedule_Memo);
        mMemoView = (TextView) findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_Content);
        ImageButton memoEditBtn = (ImageButton) findViewById(IdRes.ScheduleEdit_Memo).findViewById(IdRes.InputTextView_EditBtn);
        if (this.isRegistable()) {
            memoEditBtn.setOnClickListener( new ScheduleEditMemoClickListener(this) );
        }
        // The memo label is made clickable so it receives touch events, which the gesture detector
        // below needs.
        mMemoView.setClickable(true);
        // A double tap on the memo is passed to ScheduleEditDoubleTapListener through the
        // GestureDetector wrapped by ScheduleEditTouchListener.
        final DoubleTapGestureListener gesture = new DoubleTapGestureListener();
        gesture.setOnDoubleTapPerform(new ScheduleEditDoubleTapListener(this));
        final GestureDetector gestureDetector = new GestureDetector(gesture);
        this.mMemoView.setOnTouchListener(new ScheduleEditTouchListener(this, gestureDetector));

        // 代理・自己登録選択
        mRegistTypeId = this.getDefaultCalendarRegistType();
        mRegistTypeGroupContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_RegistTypeContainer);
        mRegistTypeName = (TextView) findViewById(IdRes.ScheduleEdit_RegistTypeName);
        ImageButton registBtn = (ImageButton) findViewById(IdRes.ScheduleEdit_RegistTypeBtn);
        if (this.isRegistable()) {
            registBtn.setOnClickListener(new ScheduleEditRegistTypeClickListener(this));
        }
        
        // 出席者グループ選択
        mUserGroupTitle = (TextView) findViewById(IdRes.ScheduleEdit_UserGroupTitle);
        mUserGroupContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_UserGroupContainer);
        mUserGroupName = (TextView) findViewById(IdRes.ScheduleEdit_UserGroupName);
        mUserListContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_UserListContainer);
        ImageButton groupBtn = (ImageButton) findViewById(IdRes.ScheduleEdit_UserGroupBtn);
        if (this.isRegistable()) {
            groupBtn.setOnClickListener(new ScheduleEditUserGroupClickListener(this));
        }
        // 会議室・リソースグループ選択
        mResourceGroupTitle = (TextView) findViewById(IdRes.ScheduleEdit_ResourceGroupTitle);
        mResourceGroupContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_ResourceGroupContainer);
        mResourceGroupName = (TextView) findViewById(IdRes.ScheduleEdit_ResourceGroupName);
        mResourceListContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_ResourceListContainer);
        ImageButton resourceGroupBtn = (ImageButton) findViewById(IdRes.ScheduleEdit_ResourceGroupBtn);
        // The resource button gets a listener, and a default resource group (the first one) is
        // chosen, only when the screen is registrable and at least one resource group exists.
        if (this.isRegistable()
                && ! ScheduleGroupUtils.getResourceGroupList(mGroupList).isEmpty()) {
            mResourceGroupId = getDefaultResourceGroupId();
            resourceGroupBtn.setOnClickListener(new ScheduleEditResourceGroupClickListener(this));
        }
        
        // 主催者・参加者
        ViewGroup organizerContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_OrganizerContainer);
        TextView organizerName = (TextView) findViewById(IdRes.ScheduleEdit_OrganizerName);
        ViewGroup participantContainer = (ViewGroup)findViewById(IdRes.ScheduleEdit_ParticipantsContainer);
        ViewGroup participantListContainer = (ViewGroup) findViewById(IdRes.ScheduleEdit_ParticipantsListContainer);

        // 主催者情報がある場合のみ表示します
        if (this.isSupportOrganizer()) {
            // Shown only for existing schedules that have organizer data.
            organizerName.setText(mData.getOrganizer().getUserName());
        } else {
            organizerContainer.setVisibility(View.GONE);
        }
        // Participants are listed only for existing schedules whose participant list is non-null.
        if (this.isSupportParticipants()) {
            // 参加者一覧を表示します
            final int viewCount = participantListContainer.getChildCount();
            final List attendee = mData.getParticipantList();
            final int dataCount = attendee.size();
            // Starts at the current child count and adds one row per further participant. With an
            // empty container and three participants, i runs from 0 to 2 and three labels are
            // inflated.
            for (int i = viewCount; i < dataCount; i++) {
                final ResourceAttendee data = (ResourceAttendee) attendee.get(i);
                final TextView participantView = (TextView) mInflater.inflate(LayoutIds.schedule_member, participantListContainer, false);
                participantView.setText(data.getUserName());
                participantListContainer.addView(participantView);
            }
        } else {
            // New entries and entries without participant data hide both the heading and the list.
            participantContainer.setVisibility(View.GONE);
            participantListContainer.setVisibility(View.GONE);
        }
        
        // 代理・自己登録選択ダイアログ初期化
        initRegistTypeSelector();
        // ユーザーグループ選択ダイアログ初期化
        initUserGroupSelector();
        // リソースグループ選択ダイアログ初期化
        initResourceGroupSelector();
        // 画面表示
        initScheduleView();
        
        // ツールバー
        setToolbarItem();
    }
    
    /**
     * スケジュール情報を設定する
     */
    private void initScheduleView() {
        // Fills every field from mData and then calls refreshScheduleView, which sets visibility,
        // labels and the checkbox lists from the current ids.
        setDateTimeView(mBeginDateView, mBeginTimeView, mData.getBegin());
        setDateTimeView(mEndDateView, mEndTimeView, mData.getEnd());
        this.mSubjectView.setText(mData.getSubject());
        this.mPlaceView.setText(mData.getPlace());
        final String memo = mData.getMemo();
        mMemoView.setText(memo);
        // This has to come after the field text is set, because it rebuilds the member lists from
        // mUserGroupId and mResourceGroupId.
        refreshScheduleView();
    }
    /**
     * ツールバーの保存ボタンを設定します。
     */
    private void setToolbarItem() {
        // Three toolbar slots. The first two stay empty, and the third gets a Save action only
        // when the screen is registrable.
        ToolbarItem[] item = new ToolbarItem[3];
        item[0] = null;
        item[1] = null;
        if (this.isRegistable()) {
            item[2] = new ToolbarItem("Save", getResources().getDrawable(DrawableIds.toolbar_exec_save));
            item[2].setActionListener(new ScheduleEditSaveActionListener(this));
        }
        this.addToolbarItems(item);
    }
    
    /**
     * 日付・時間を設定
     */
    private void setDateTimeView(final TextView date, final TextView time, final Calendar value) {
        // 値がない場合は空文字を表示する
        if(value == null) {
            // A null Calendar clears both labels. This happens when the time box returns no value.
            date.setText("");
            time.setText("");
        } else {
            // Calendar.MONTH counts from zero, so one is added. A Calendar in January has MONTH 0
            // and is shown as 1.
            final String dateStr = String.format(getString(StringIds2.Schedule_DateStr),
                    new Integer(value.get(Calendar.YEAR)),
                    new Integer(value.get(Calendar.MONTH) + 1),
                    new Integer(value.get(Calendar.DAY_OF_MONTH))
                    );
            final String timeStr = String.format(getString(StringIds2.Schedule_TimeStr),
                    new Integer(value.get(Calendar.HOUR_OF_DAY)),
                    new Integer(value.get(Calendar.MINUTE))
                    );                
            date.setText(dateStr);
            time.setText(timeStr);
        }
    }
    
    /**
     *  テキストボックス表示
     */
    final void showTextBoxModal(final String title, final String value, final int requestCode) {
        // Turns the request code into the ParamKey sent to the text box. Any code other than
        // subject, place or memo returns without launching anything.
        final ParamKey key;
        int areaType = 1;
        switch(requestCode) {
        case RESULT_FOR_SUBJECT:
            key = ParamKey.scheduleSubject;
            break;
        case RESULT_FOR_PLACE:
            key = ParamKey.schedulePlace;
            break;
        case RESULT_FOR_MEMO:
            // Memo is the only field that sends InputAreaMode 2; subject and place send 1.
            areaType = 2;
            key = ParamKey.scheduleMemo;
            break;
        default:
            return;
        }
        // The same requestCode is passed on, so onActivityResult can tell which field the
        // "Result-String" extra belongs to.
        final Intent textBox = new Intent(this, TextBoxModalActivity.class);
        textBox.putExtra("InitialValue", value);
        textBox.putExtra("PropertyType", key);
        textBox.putExtra("TitleLabel", title);
        textBox.putExtra("InputAreaMode", areaType);

        this.startActivityForResult(textBox, requestCode);
    }
    
    /**
     * 日付選択ボックス表示
     */
    final void showTimeBoxModal(final String title, final Calendar initValue, final int requestCode) {
        // Opens the time box in date-time mode. It answers with a Calendar in the "ResultCal"
        // extra, handled under RESULT_FOR_BEGIN or RESULT_FOR_END.
        final Intent textBox = new Intent(this, TimeBoxModalActivity.class);
        textBox.putExtra("InitValue", initValue);
        textBox.putExtra("TitleLabel", title);
        textBox.putExtra("Mode", TimeBoxModalActivity.MODE_DATETIME);
        this.startActivityForResult(textBox, requestCode);
    }
    /**
     * 保存されていない変更がある場合に、確認ボックスを表示します。
     */
    private void showUnsaveConfirmDialog() {
        final String title = this.getString(StringIds2.YesNo_NoticeTitle);
        final String message = this.getString(StringIds2.YesNo_CancelBeforeSave);
        // ScheduleEditDiscardCallback receives the user's yes or no answer.
        this.showYesNoDialog(title, message, new ScheduleEditDiscardCallback(this));
    }
    
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every branch requires RESULT_OK, so a cancelled modal changes nothing.
        // super.onActivityResult still runs for every result at the end.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_USERGROUP) {
            // 出席者グループ
            NameValueItem item = (NameValueItem) data.getSerializableExtra("ResultValue");
            String groupId = item.getValue();
            
            // 対象スケジュールグループ選択表示を更新
            updateUserGroupSelector(groupId);
            
            // Members are looked up in the groups allowed by the current registration type. A null
            // result leaves the previous group id and list in place.
            final List groupMemberList = ScheduleGroupUtils.getScheduleGroupMemberList(getUserGroupList(mGroupList), groupId, this.isEditableMemberOnly());
            if (groupMemberList != null) {
                mMemberList = groupMemberList;
                mUserGroupId = groupId;
                // スケジュールグループアドレス帳表示
                initUserListContainer();
            }
            
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_RESOURCEGROUP) {
            // リソースグループ
            NameValueItem item = (NameValueItem) data.getSerializableExtra("ResultValue");
            String groupId = item.getValue();
            
            // 対象スケジュールグループ選択表示を更新
            updateResourceGroupSelector(groupId);
    
            // Resource members always come from the resource groups, filtered the same way by
            // isEditableMemberOnly.
            final List groupMemberList = ScheduleGroupUtils.getScheduleGroupMemberList(ScheduleGroupUtils.getResourceGroupList(mGroupList), groupId, isEditableMemberOnly());
            if (groupMemberList != null) {
                mResourceList = groupMemberList;
                mResourceGroupId = groupId;
                // スケジュールグループアドレス帳表示
                initResourceListContainer();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_REGISTTYPE) {
            // 代理・自己登録
            NameValueItem item = (NameValueItem) data.getSerializableExtra("ResultValue");
            
            // 代理・自己登録とユーザー・リソース選択の排他制御処理
            boolean changed = mRegistTypeId.equals(item.getValue()) == false;
            // Registration type and group choices depend on each other. When the type really
            // changes, the user group is cleared and the resource group goes back to the first
            // one. Choosing the same type again keeps both.
            if (changed) {
                mUserGroupId = "";
                mResourceGroupId = getDefaultResourceGroupId();
            }
            mRegistTypeId = item.getValue();
            updateRegistTypeSelector();
            // Both selectors are rebuilt, not just updated, because the set of user groups and the
            // presence of resource groups depend on the registration type.
            initUserGroupSelector();
            initResourceGroupSelector();
            // Redraws labels and visibility and rebuilds both checkbox lists for the new type.
            refreshScheduleView();
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_BEGIN) {
            // 開始日時
            Calendar result = (Calendar) data.getSerializableExtra("ResultCal");
            // A null result clears the labels and stores null. doSaveSchedule then reports a date
            // format error.
            setDateTimeView(mBeginDateView, mBeginTimeView, result);
            this.mData.setBegin(result);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_END) {
            // 終了日時
            Calendar result = (Calendar) data.getSerializableExtra("ResultCal");
            setDateTimeView(mEndDateView, mEndTimeView, result);
            this.mData.setEnd(result);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_SUBJECT) {
            // Subject, place and memo come back in "Result-String" and are written to both mData
            // and the visible label, which keep the same text.
            final String result = data.getStringExtra("Result-String");
            mData.setSubject(result);
            this.mSubjectView.setText(result);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_PLACE) {
            final String result = data.getStringExtra("Result-String");
            mData.setPlace(result);
            this.mPlaceView.setText(result);
        } else if (resultCode == Activity.RESULT_OK && requestCode == RESULT_FOR_MEMO) {
            final String result = data.getStringExtra("Result-String");
            mData.setMemo(result);
            this.mMemoView.setText(result);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Backキーによる処理
     */
    @Override
    protected boolean onBackActionFired() {
        // Returns false when the discard dialog is shown, so the caller does not go back right
        // away.
        boolean processed = true;
        if (isUpdated()) {
            showUnsaveConfirmDialog();
            processed = false;
        } else {
            processed = super.onBackActionFired();
        }
        return processed;
    }
    /**
     * ハードキーのBackキーで変更所がある場合に、警告ボックスを表示します。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean processed = false;
        // The hardware back key follows the same rule as onBackActionFired. When isUpdated is true
        // it shows the dialog and returns false; every other key goes to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode && isUpdated()) {
            showUnsaveConfirmDialog();
            processed = false;
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }
    
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the state stored in onSaveInstanceState from the application store, keyed by this
        // class. When nothing was stored, the values from onCreate stay.
        final ScheduleEditState state = (ScheduleEditState) mApplication.restoreInstance(this.getClass());
        if (state != null) {
            // 保存した状態を復元します。
            this.mData = state.getData();
            this.mCalendarType = state.getCalendarType();
            this.mAction = state.getAction();
            this.mUserId = state.getUserId();
            this.mUserGroupId = state.getGroupId();
            this.mResourceGroupId = state.getResourceGroupId();
            // The member and resource lists are not stored; the refresh below rebuilds them from
            // these restored ids.
            this.mRegistTypeId = state.getRegistTypeId();
            this.mModeNew = state.isModeNew();
            this.mEditable = state.isEditable();
            this.mDate = state.getBase();
            this.mRequestGroupId = state.getRequestGroupId();
            // This rebuilds the selectors and redraws the fields and the lists from the restored ids.
            initRegistTypeSelector();
            initUserGroupSelector();
            initResourceGroupSelector();
            initScheduleView();
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Screen state goes into the application store instead of the Bundle, so the Bundle holds
        // only what the superclass puts in it.
        final ScheduleEditState state = new ScheduleEditState();
        state.setAction(this.mAction);
        state.setCalendarType(this.mCalendarType);
        state.setData(this.mData);
        state.setGroupId(this.mUserGroupId);
        state.setResourceGroupId(this.mResourceGroupId);
        state.setRegistTypeId(this.mRegistTypeId);
        state.setUserId(this.mUserId);
        state.setModeNew(this.mModeNew);
        state.setEditable(this.mEditable);
        state.setBase(mDate);
        state.setRequestGroupId(mRequestGroupId);
        // Saved under this class, the same key that onRestoreInstanceState reads.
        mApplication.saveInstance(this.getClass(), state);
        super.onSaveInstanceState(outState);
    }
    
    /**
     * 再開時処理
     */
    @Override
    protected void onResume() {
        super.onResume();
        // LinkifyTextViewActivityからの復帰の場合を想定
        this.mShowLinkedView = false;
    }
    
    /**
     * Runs only when isUpdated is true, so an entry with empty subject, place and memo is never
     * sent. Both times are required and end has to be strictly after begin: 10:00 to 10:00 is
     * rejected with the order alert.
     */
    final void doSaveSchedule() {
        if (this.isUpdated()) {
            // 時刻判定
            final Calendar begin = mData.getBegin();
            final Calendar end = mData.getEnd();
            if (begin == null || end == null) {
                // 日付フォーマットエラー
                this.showAlert(getString(StringIds2.Alert_InputErrorTitle),
                getString(StringIds2.Alert_InvalidDateFormat));
            } else if(!end.after(begin)) {
                // 日付の順序が正しくない
                this.showAlert(getString(StringIds2.Alert_InputErrorTitle),
                        getString(StringIds2.Alert_InvalidDateOrder));
            } else {
                // For new entries the list is the ids of the checked attendee rows.
                List selectedUserList = this.getCheckedUserIdList();
                if (this.mModeNew) {
                    // 新規スケジュールでは、選択された出席者を使用します。
                    selectedUserList = this.getCheckedUserIdList();
                } else {
                    // スケジュールの変更では、対象ユーザーのみを指定します。
                    String uid = this.mUserId;
                    if (StringUtils.isEmpty(uid)) {
                        uid = ScheduleGroupUtils.getOwnerUserId(this.mGroupList);
                    }
                    if (!StringUtils.isEmpty(uid)) {
                        selectedUserList = new ArrayList(1);
                        selectedUserList.add(uid);
                    }
                }
                // An empty user list stops the save without any message.
                if (selectedUserList != null && selectedUserList.size() != 0) {
                    // 予約されるリソースの準備
                    final List selectedResourceList = new ArrayList();
                    // Resources are reserved only for a new entry registered as attendee. Editing
                    // never sends resources.
                    if (this.isRegistAsAttendee()
                            && this.mModeNew) {
                        // 出席者として新規登録する場合のみリソースを予約します。
                        final List selectedResourceIdList = this.getCheckedResourceIdList();
                        selectedResourceList.addAll(selectedResourceIdList);
                    }
                    final String sid = getSessionId();
                    final int pno = mAction.getProviderNo();
                    final String fid = mAction.getFolderId();
                    final String subject = this.mSubjectView.getText().toString();
                    final String place = this.mPlaceView.getText().toString();
                    // Subject, place and memo are read from the labels, which hold the same text
                    // as mData.
                    String memo = this.mMemoView.getText().toString();
                    if (!StringUtils.isEmpty(memo)) {
                        // 改行をCR+LFに統一します。
                        memo = memo.replaceAll("\r\n|\r|\n", "\r\n");
                    }
                    // Uses the global start date, or the first day of the first loaded calendar
                    // when that date is absent.
                    final Calendar baseCal = this.getBaseDate();
                    final String schid = this.mData.getScheduleID();
                    // Session, provider number and folder come from mAction and the session.
                    // mCalendarType is the view type passed in by the caller.
                    final Schedule param = new Schedule(sid, pno, fid, baseCal, mCalendarType);
                    param.setDate(this.mDate);
                    param.setBegin(mData.getBegin());
                    param.setEnd(mData.getEnd());
                    // The request keeps its own group id unless the caller passed a non-empty one.
                    if (!StringUtils.isEmpty(mRequestGroupId)) {
                        param.setGroupID(mRequestGroupId);
                    }
                    param.setScheduleSubject(subject);
                    param.setSchedulePlace(place);
                    param.setScheduleMemo(memo);
                    param.setScheduleID(schid);
                    param.setUserIdList(selectedUserList);
                    // Derived from mRegistTypeId through RegistrationType.getRegistrationType.
                    param.setCalendarRegistrationType(this.getCalendarRegistRationType());
                    // 会議室とリソースを区別して設定します。
                    final List resourceIdList = new ArrayList();
                    final List roomIdList = new ArrayList();
                    // Each checked resource id is looked up in the current resource group and
                    // sorted into resources or rooms. An id that is neither is left out of both
                    // lists.
                    for (final Iterator itm = selectedResourceList.iterator(); itm.hasNext(); ) {
                        final String uid = (String) itm.next();
                        final Attendee userInfo = ScheduleGroupUtils.getGroupMember(ScheduleGroupUtils.getResourceGroupList(this.mGroupList), mResourceGroupId, uid);
                        if (userInfo.isResource()) {
                            resourceIdList.add(uid);
                        } else if (userInfo.isRoom()) {
                            roomIdList.add(uid);
                        }
                    }
                    param.setResourceIdList(resourceIdList);
                    param.setRoomIdList(roomIdList);
                    //ダイアログを表示する
                    this.showNetDialog(this.getString(StringIds2.NetDialog_SaveSchedule));
                    // STATUS_SAVE_SCHEDULE sends this request through doNetAccess to saveSchedule.
                    this.startNetAccess(STATUS_SAVE_SCHEDULE, param);
                }
            }
        }
    }
    
    /**
     * チェックされた出席者のユーザーIDの一覧を返します。
     */
    private List getCheckedUserIdList() {
        return getCheckedIdList(mUserListContainer, mMemberList);
    }
    
    /**
     * チェックされたリソース（会議室を含む）のユーザーIDの一覧を返します。
     */
    private List getCheckedResourceIdList() {
        return getCheckedIdList(mResourceListContainer, mResourceList);
    }
    
    /**
     * チェックされた対象のユーザーIDの一覧を返します。
     */
    private List getCheckedIdList(ViewGroup viewGroup, List valueList) {
        // Goes by position: child i is matched with valueList entry i. With children A, B, C and
        // only B checked, the result holds the user id of entry 1.
        final int length = viewGroup.getChildCount();
        List result = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            final CheckBox box = (CheckBox) viewGroup.getChildAt(i);
            if (box.isChecked()) {
                final Attendee userInfo = (Attendee) valueList.get(i);
                result.add(userInfo.getUserID());
            }
        }
        return result;
    }
    
    /**
     * 追加するスケジュールに対する基準日を返します。
     * 開始日がない場合は、最初のカレンダーの日付を返します。
     */
    private Calendar getBaseDate() {
        // When there is no start date, it falls back to the date of the first DaySchedules of the
        // first UserCalendar. This expects at least one calendar with one day.
        Calendar result = this.mGlobalData.getStartdate();
        if (result == null) {
            final List scheduleList = mGlobalData.getCalendar();
            final UserCalendar cal = (UserCalendar) scheduleList.get(0);
            final List calendarList = cal.getCalendar();
            final DaySchedules val = (DaySchedules) calendarList.get(0);
            result = val.getDate();
        }
        return result; 
    }
    /**
     * サーバーとの通信
     */
    @Override
    protected ServerResponse doNetAccess(final int status, final ServerRequest req) throws ApplicationException {
        // Only STATUS_SAVE_SCHEDULE is handled here. Every other status goes to the superclass.
        ServerResponse result = null;
        
        switch (status) {
        case STATUS_SAVE_SCHEDULE:
            // スケジュール保存
            result = this.saveSchedule((Schedule) req);
            break;
            
        default:
            // 親クラスで処理
            result = super.doNetAccess(status, req);
        }
        return result;
    }
    /**
     * サーバーとの通信処理が終了した後に実行される処理を記述します。
     */
   @Override
   protected boolean postNetAccess(final int status, final ServerResponse res) {
       // The superclass decides whether the call succeeded. The save-specific steps and the dialog
       // dismissal run only when it returns true.
       boolean success = super.postNetAccess(status, res);
       if (success) {
           //親クラスで未定義の処理
           switch (status) {
           case STATUS_SAVE_SCHEDULE:
               // スケジュール保存
               final ScheduleResponse dto = (ScheduleResponse) res;
               // Rebuilds the shared index map from the saved user's calendar in the response.
               // Then it replaces the global schedule list, so other screens see the saved data.
               ScheduleIndexMap map = (ScheduleIndexMap) getGlobalObject("ScheduleIndexMap");
               map.createScheduleIndexMap(ScheduleDates.getUserCalendar(dto.getCalendar(), this.mUserId));
               setGlobalObject("ScheduleIndexMap", map);
               setGlobalObject("ScheduleList", dto);
               //送信成功
               this.setResult(RESULT_OK);
               this.finish();
               break;
           default:
               break;
           }
           // ダイアログを消去
           this.dismissNetDialog();
       }
       return success;
   }

    /**
    * スケジュールを保存する
    */
    private ScheduleResponse saveSchedule(final Schedule param) throws ClientException, ResponseException {
        ScheduleResponse result = null;
        
        // The action URL must equal one of three exact strings, and each picks a different
        // data-access service. Any other URL returns null.
        String url = mAction.getUrl();
        if (url.equals("Exchange.do")) {
            ExchangeService dao = (ExchangeService) getDataAccessInstance(ExchangeService.class);
            result = dao.saveSchedule(param);
        } else if (url.equals("Notes.do")) {
            NotesService dao = (NotesService) getDataAccessInstance(NotesService.class);
            result = dao.saveSchedule(param);
        } else if (url.equals("Rabbit.do")) {
            ScheduleService dao = (ScheduleService) getDataAccessInstance(ScheduleApi.class);
            result = dao.saveSchedule(param);
        }
        
        // 該当するURLがない場合はnull
        return result;
    }

    /**
     * デフォルトのリソースグループIDを返します。
     */
    private String getDefaultResourceGroupId() {
        // Returns the id of the first resource group, or null when there is no resource group list
        // or it is empty.
        String result = null;
        final List scheduleGroup = ScheduleGroupUtils.getResourceGroupList(this.mGroupList);
        if (scheduleGroup != null && scheduleGroup.size() != 0) {
            final ScheduleGroup group = (ScheduleGroup) scheduleGroup.get(0);
            result = group.getGroupID();
        }
        return result;
    }
    /**
     * Only the delegate and attendee types have labels. Any other type gives "".
     */
    private String getRegistTypeLabel(final RegistrationType type) {
        String result = "";
        if (type == RegistrationType.BYDELEGATE) {
            result = this.getString(StringIds2.ScheduleRegistType_ByDelegate);
        } else if (type == RegistrationType.ASATTENDEE) {
            result = this.getString(StringIds2.ScheduleRegistType_AsAttendee);
        }
        return result;
    }

    /**
     * Editing is allowed for every new entry, and for existing ones only when the Intent allowed
     * it.
     */
    private boolean isRegistable() {
       return this.mModeNew || this.mEditable; 
    }

    /**
     * 登録可能で、件名・場所・メモのいずれかが入力されているかを返します。
     */
    private boolean isUpdated() {
        // Does not compare with the original values: any non-empty subject, place or memo counts.
        // An unchanged existing entry with a subject is reported as updated, while a read-only
        // screen never is.
        boolean updated = false;
        if (this.isRegistable()) {
            if (!StringUtils.isEmpty(mData.getSubject())) {
                updated = true;
            } else if (!StringUtils.isEmpty(mData.getPlace())) {
                updated = true;
            } else if (!StringUtils.isEmpty(mData.getMemo())) {
                updated = true;
            }
        }
        return updated;
    }

    /**
     * スケジュールグループの一覧を返します。
     */
    private List getScheduleGroupList() {
        // Returns null when the global "ScheduleGroupList" object is absent.
        final ScheduleGroupList scheduleGroupList = (ScheduleGroupList) this.getGlobalObject("ScheduleGroupList");
        List groupList = null;
        if (scheduleGroupList != null) {
            groupList = scheduleGroupList.getGroup();
        }
        return groupList;
    }
    
    final String getUserGroupLabel() {
        String label;
        // The heading text depends on the registration type: attendee mode gets the user-group
        // selector label, and every other type gets the plain group label.
        if (this.isRegistAsAttendee() == false) {
            label = getString(StringIds2.Schedule_Group);
        } else {
            label = getString(StringIds2.Schedule_UserGroupSelectorLabel);
        }
        return label;
    }
    
    final String getResourceGroupLabel() {
        String label;
        label = getString(StringIds2.Schedule_ResourceGroupSelectorLabel);
        return label;
    }
    
    /**
     * リソース系選択肢を初期化します。
     */
    private void initResourceGroupSelector() {
        // Built only in attendee mode. In other modes mResourceGroupSelector keeps whatever it
        // held before, which is null until it has been built once.
        if (this.isRegistAsAttendee()) {
            final List resourceGroup = ScheduleGroupUtils.getResourceGroupList(this.mGroupList);
            mResourceGroupSelector = new ArrayList(resourceGroup.size());
            initGroupSelector(resourceGroup, mResourceGroupSelector, mResourceGroupId);
        }
    }
    
    /**
     * ユーザーグループ系選択肢を初期化します。
     */
    private void initUserGroupSelector() {
        // Expects mGroupList to be non-null, since size() is called on the filtered list.
        final List userGroup = this.getUserGroupList(mGroupList);
        mUserGroupSelector = new ArrayList(userGroup.size());
        initGroupSelector(userGroup, mUserGroupSelector, mUserGroupId);
    }
    
    /**
     * 選択肢を初期化します。
     */
    private void initGroupSelector(final List scheduleGroup, final ArrayList selector, final String groupId) {
        // At most the entry whose id equals groupId is checked. With groupId "" or null, none is.
        for (Iterator i = scheduleGroup.iterator(); i.hasNext(); ) {
            final ScheduleGroup group = (ScheduleGroup) i.next();
            final String groupName = group.getName();
            final String id = group.getGroupID();
            final boolean checked = group.getGroupID().equals(groupId);
            final NameValueItem item = new NameValueItem(groupName, id, checked);
            selector.add(item);
        }
    }
    
    /** 
    * リソース一覧を初期化します。
    */
    private void initResourceListContainer() {
        // Any type other than attendee empties the resource rows. Attendee mode rebuilds them from
        // mResourceGroupId.
        if (!this.isRegistAsAttendee()) {
            // 出席者として登録しない場合はリソースの一覧はなし。
            mResourceListContainer.removeAllViews();
        } else {
            final List resourceGroup = ScheduleGroupUtils.getResourceGroupList(this.mGroupList);
            this.initListContainer(resourceGroup, mResourceList, mResourceListContainer, mResourceGroupName, mResourceGroupId);
        }
    }

    /** 
     * 出席者一覧を初期化します。
    */
    private void initUserListContainer() {
        // The group list depends on the registration type: all groups, or only user groups in
        // attendee mode.
        final List userGroupList = this.getUserGroupList(mGroupList);
        this.initListContainer(userGroupList, mMemberList, mUserListContainer, this.mUserGroupName, mUserGroupId);
    }

    /**
     * 新規モードの場合に、グループのメンバーをチェックボックスの一覧として表示します。
     */
    private void initListContainer(final List scheduleGroup, final List valueList, final ViewGroup viewGroup, final TextView groupNameView, final String groupId) {
        // Only new entries get checkbox lists. For an existing schedule the rows and valueList are
        // left as they are.
        if (this.mModeNew) {
            // valueList is the field list itself (mMemberList or mResourceList), cleared and
            // refilled in place so the field and the checkbox rows keep the same order.
            valueList.clear();
            final List groupMemberList = ScheduleGroupUtils.getScheduleGroupMemberList(scheduleGroup, groupId, this.isEditableMemberOnly());
            if (groupMemberList != null) {
                valueList.addAll(groupMemberList);
            }
            if (valueList.size() == 0) {
                viewGroup.removeAllViews();
            }
            // When groupId matches no group, all rows are removed and the group name label keeps
            // its old text.
            final ScheduleGroup group = ScheduleGroupUtils.getScheduleGroupFromId(scheduleGroup, groupId);
            if (group == null) {
                final int count = viewGroup.getChildCount();
                viewGroup.removeViews(0, count);
            } else {
                groupNameView.setText(group.getName());
                // 既存のList数
                final int componentCount = viewGroup.getChildCount();
                // 展開して表示するリストのList数
                final int dataCount = valueList.size();
                // Rows are reused, not rebuilt. With 5 rows and 3 members, rows 3 and 4 are
                // removed; with 5 rows and 7 members, 2 rows are inflated.
                if (dataCount < componentCount) {
                    // 表示コンポーネントの方が多いので削除
                    viewGroup.removeViews(dataCount, componentCount - dataCount);
                } else if (dataCount > componentCount) {
                    for (int i = componentCount; i < dataCount; i++) {
                        final CheckBox view = (CheckBox) mInflater.inflate(LayoutIds.schedule_grouprow, viewGroup, false);
                        viewGroup.addView(view);
                    }
                }
                // One instance of each listener is shared by all rows of this pass.
                final ScheduleEditCheckOnListener selectedListener = new ScheduleEditCheckOnListener(this);
                final ScheduleEditCheckOffListener unableListener = new ScheduleEditCheckOffListener(this);
                final int userCount = valueList.size();
                // Row i shows member i, and getCheckedIdList later reads it back at the same
                // index.
                for (int i = 0; i < userCount; i++) {
                    final Attendee item = (Attendee) valueList.get(i);
                    final CheckBox view = (CheckBox) viewGroup.getChildAt(i);
                    view.setText(item.getUserName());
                    view.setOnCheckedChangeListener(null);
                    // The old listener is removed and setChecked runs before the new listener is
                    // attached, so no listener sees this programmatic change. The owner row is
                    // forced on, and rows that cannot be selected are forced off.
                    if (item.ismOwner()) {
                        // オーナーはチェック状態とします
                        view.setChecked(true);
                        view.setOnCheckedChangeListener(selectedListener);
                    } else if (!isMemberSelectable(item)) {
                        // 選択できないメンバー
                        view.setChecked(false);
                        view.setOnCheckedChangeListener(unableListener);
                    } else {
                        // デフォルト
                        view.setChecked(false);
                        view.setOnCheckedChangeListener(null);
                    }
                }
            }
        }
    }
    
    /**
     * メンバーが選択可能かどうかを返します。
     */
    private boolean isMemberSelectable(final Attendee value) {
        // A member can be selected if the member is editable or the entry is registered as
        // attendee.
        return value.isEditable() || this.isRegistAsAttendee();
    }
    /**
     * ユーザーグループのリストを返します。
     */
    private List getUserGroupList(final List groupList) {
        // Returns the given list itself unless the type is attendee, in which case only the user
        // groups are returned.
        List result = groupList;
        if (this.isRegistAsAttendee()) {
            // 出席者としての登録の場合は、ユーザーグループのみを返します。
            result = ScheduleGroupUtils.getUserGroupList(groupList);
        }
        return result;
    }

    /**
     * 編集可能なメンバーのみを対象とするかどうかを返します。
     */
    private boolean isEditableMemberOnly() {
        // 出席者として登録しない場合、編集可能なメンバーのみを対象とします。
        return this.isRegistAsAttendee() == false;
    }

    /**
     * ユーザーグループ選択肢を更新します。
     * @param groupId
     */
    private void updateUserGroupSelector(final String groupId) {
        // Only moves the checked flag; the set of entries comes from initUserGroupSelector.
        updateGroupSelector(mUserGroupSelector, groupId);
    }
    /**
     * リソースグループ選択肢を更新します。
     * @param groupId
     */
    private void updateResourceGroupSelector(final String groupId) {
        updateGroupSelector(mResourceGroupSelector, groupId);
    }

    /**
     * 選択肢を更新します。
     * @param selector
     * @param groupId
     */
    private void updateGroupSelector(final ArrayList selector, final String groupId) {
        // A null selector or id changes nothing. Otherwise exactly the entries whose value equals
        // groupId end up checked.
        if (selector != null && groupId != null) {
            for (Iterator itm = selector.iterator(); itm.hasNext(); ) {
                final NameValueItem value = (NameValueItem) itm.next();
                if (groupId.equals(value.getValue())) {
                    value.setChecked(true);
                } else {
                    value.setChecked(false);
                }
            }
        }
    }
    /**
     * デフォルトの代理・自己登録の情報を取得します。
     */
    private String getDefaultCalendarRegistType() {
        // Returns the first type in the global list, or null when that global object is absent.
        // The list must hold at least one type.
        String result = null;
        final ScheduleGroupList scheduleGroupList = (ScheduleGroupList) this.getGlobalObject("ScheduleGroupList");
        if (scheduleGroupList != null) {
            final List registTypeList = scheduleGroupList.getCalendarRegistrationTypeList();
            final RegistrationType def = (RegistrationType) registTypeList.get(0);
            result = def.toString();
        }
        return result;
    }
    /**
     * 代理・自己登録の選択肢を初期化する
     */
    private void initRegistTypeSelector() {
        // Expects the global group list to exist, because the size of its type list is read
        // directly.
        final List registTypeList = getCalendarRegistTypeList();
        mRegistTypeSelector = new ArrayList(registTypeList.size());
        for (int i = 0; i < registTypeList.size(); i++) {
            final RegistrationType val = (RegistrationType) registTypeList.get(i);
            // 表示名を取得します。
            final String name = this.getRegistTypeLabel(val);
            final String value = val.toString();
            // The entry whose value matches mRegistTypeId is checked. A null id checks none.
            final boolean checked = value.equals(this.mRegistTypeId);
            final NameValueItem item = new NameValueItem(name, value, checked);
            mRegistTypeSelector.add(item);
        }
    }
    /**
     * 代理・自己登録選択肢の表示状態を更新します。
     */
    private void updateRegistTypeSelector() {
        // Does nothing until the selector is built and a type is set.
        if (mRegistTypeSelector != null && mRegistTypeId != null) {
            for (Iterator itm = mRegistTypeSelector.iterator(); itm.hasNext(); ) {
                final NameValueItem value = (NameValueItem) itm.next();
                if (this.mRegistTypeId.equals(value.getValue())) {
                    value.setChecked(true);
                } else {
                    value.setChecked(false);
                }
            }
        }
    }
    /**
     * Returns null when the global "ScheduleGroupList" object is absent.
     */
    private List getCalendarRegistTypeList() {
        final ScheduleGroupList scheduleGroupList = (ScheduleGroupList) this.getGlobalObject("ScheduleGroupList");
        List registTypeList = null;
        if (scheduleGroupList != null) {
            registTypeList = scheduleGroupList.getCalendarRegistrationTypeList();
        }
        return registTypeList;
    }
    /**
     * 画面を最新状態にします。
     */
    private void refreshScheduleView() {
        // モードに応じてグループ選択の表示を切り替えます。
        if (this.mModeNew == false) {
            // 編集モードでは代理・自己登録選択とグループ選択は表示しない
            this.mRegistTypeGroupContainer.setVisibility(View.GONE);
            // Existing schedules never show the type or group selectors, and their checkbox
            // containers stay hidden.
            this.mUserGroupContainer.setVisibility(View.GONE);
            this.mUserListContainer.setVisibility(View.GONE);
            this.mResourceGroupContainer.setVisibility(View.GONE);
            this.mResourceListContainer.setVisibility(View.GONE);
        } else {
            // 代理・自己登録選択は表示する
            this.mRegistTypeGroupContainer.setVisibility(View.VISIBLE);
            this.mUserGroupContainer.setVisibility(View.VISIBLE);
            this.mUserListContainer.setVisibility(View.VISIBLE);
            // In new mode the resource selector and list are shown only for attendee registration.
            if (this.isRegistAsAttendee()) {
                this.mResourceGroupContainer.setVisibility(View.VISIBLE);
                this.mResourceListContainer.setVisibility(View.VISIBLE);
                
            } else {
                this.mResourceGroupContainer.setVisibility(View.GONE);
                this.mResourceListContainer.setVisibility(View.GONE);
            }
        }
        
        // Labels are set in both modes, even while their containers are hidden.
        mUserGroupTitle.setText(this.getUserGroupLabel());
        mResourceGroupTitle.setText(this.getResourceGroupLabel());
        String registTypeName = this.getCurrentRegistTypeLabel();
        mRegistTypeName.setText(registTypeName);
        
        // When mUserGroupId matches no group, the group name label is cleared.
        final List userGroup = this.getUserGroupList(mGroupList);
        ScheduleGroup userGroupData = ScheduleGroupUtils.getScheduleGroupFromId(userGroup, mUserGroupId);
        if (userGroupData != null) {
            mUserGroupName.setText(userGroupData.getName());
        } else {
            mUserGroupName.setText("");
        }
        // The resource group name is refreshed only in attendee mode; otherwise it keeps its
        // previous text.
        if (this.isRegistAsAttendee()) {
            final List resourceGroup = ScheduleGroupUtils.getResourceGroupList(mGroupList);
            ScheduleGroup scheduleGroup = ScheduleGroupUtils.getScheduleGroupFromId(resourceGroup, mResourceGroupId);
            if (scheduleGroup != null) {
                mResourceGroupName.setText(scheduleGroup.getName());
            } else {
                mResourceGroupName.setText("");
            }
        }
        // 対象ユーザーグループの一覧を更新
        initUserListContainer();
        // 対象リソースグループの一覧を更新
        initResourceListContainer();
    }
    /**
     * Looks up the label of the type whose string form equals mRegistTypeId. When nothing matches,
     * the result is "".
     */
    private String getCurrentRegistTypeLabel() {
        String label = "";
        final List types = getCalendarRegistTypeList();
        for (int i = 0; i < types.size(); i++) {
            final RegistrationType type = (RegistrationType) types.get(i);
            if (type.toString().equals(mRegistTypeId)) {
                label = this.getRegistTypeLabel(type);
                break;
            }
        }
        return label;
    }
    /**
     * Called when the request is built.
     */
    public RegistrationType getCalendarRegistRationType() {
        return RegistrationType.getRegistrationType(mRegistTypeId);
    }
    /**
     * The comparison is made on the constant, so a null mRegistTypeId simply gives false.
     */
    public boolean isRegistAsAttendee() {
        return (RegistrationType.ASATTENDEE.toString().equals(mRegistTypeId));
    }
    /**
     * 主催者情報をサポートするかどうかを表します。
     */
    public boolean isSupportOrganizer() {
        // New entries have no organizer, so the organizer row is hidden for them.
        final boolean result;
        if (this.mModeNew) {
            // 新規モードは主催者情報取得しない。
            result = false;
        } else {
            // An existing entry shows the organizer only when mData carries one.
            result = (this.mData.getOrganizer() != null);
        }
        return result;
    }
    /**
     * Same rule as isSupportOrganizer, based on the participant list.
     */
    boolean isSupportParticipants() {
        final boolean result;
        if (this.mModeNew) {
            // 新規モードは参加者情報保持しない。
            result = false;
        } else {
            result = (this.mData.getParticipantList() != null);
        }
        return result;
    }

    /**
     * Opens a linkified view of the memo stored in mData. Nothing happens when the memo is empty
     * or the view is already open; mShowLinkedView blocks repeats until onResume.
     */
    public void showLinkedMemoView() {
        Log.v(this.getClass().getSimpleName(), "showLinkedMemo");
        final String body = mData.getMemo();
        if (!StringUtils.isEmpty(body) && !this.mShowLinkedView) {
            this.mShowLinkedView = true;
            final Intent linkifyActivity = new Intent(this, LinkifyTextViewActivity.class);
            linkifyActivity.putExtra("Mail_Body", body);
            this.startActivity(linkifyActivity);
        }
    }
}
