/*
 * Shows one day's schedules in a list and lets the user move to neighbouring days, open the editor
 * and delete entries. When the user leaves, it tells the calling month or week calendar which
 * period and day to show. Day data comes from the intent first, then from the shared
 * ScheduleIndexMap global. When a day is missing there or flagged isMore, it is fetched from the
 * server. Each request starts through startNetAccess with a status code. doNetAccess routes that
 * code to getSchedule or deleteSchedule, which choose a backend by the action's URL, and
 * postNetAccess applies the response by the same code. mGetDate and mFocusedDate carry the
 * requested dates from the do… methods into postNetAccess, so each fetch sets them before it
 * starts.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.data.state.ScheduleIndexMap;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.data.state.InstanceState;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.FlingGestureListener;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.ScheduleListAdapter;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.DeleteScheduleRequest;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleGroupUtils;
import jp.selrerex.common.data.schedule.ScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.data.schedule.ScheduleService;
import jp.selrerex.common.data.schedule.UserCalendar;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

public class CalendarDayActivity extends TimerBaseActivity {
	
	/**
	 * Request code for ScheduleEditActivity, matched in onActivityResult; it shares the value 10
	 * with STATUS_GET_SCHEDULE_MONTH, but the two are compared in different callbacks.
	 */
	public static final int RESULT_FOR_SCHEDULE_EDIT = 10;

	/** 通信種別：月スケジュール取得 */
	public static final int STATUS_GET_SCHEDULE_MONTH = 10;
	/** 通信種別：日スケジュール取得 */
	public static final int STATUS_GET_SCHEDULE_DAY = 20;
	/** 通信種別：週スケジュール取得 */
	public static final int STATUS_GET_SCHEDULE_WEEK = 30;
	/** 通信種別：スケジュール削除 */
	public static final int STATUS_DELETE_SCHEDULE = 50;
    
	/*===============================================
	 * Intent受け渡し用キー
	 ==============================================*/
	/** 参照対象日のスケジュール */
    public static final String SCHEDULES_DATA_KEY = "SchedulesDayData";
    /** Month or Week */
    public static final String CALENDAR_TYPE_KEY = "CalendarType";
    /**
     * Key for the ScheduleAction whose URL picks the backend and whose provider number and folder
     * ID go into every request built here.
     */
    public static final String ACTION_KEY = "Action";
    /** ユーザID */
    public static final String USER_ID_KEY ="UserId";
    /** グループID */
    public static final String GROUP_ID_KEY = "GroupId";
    
    /**
     * Key for the ScheduleViewMode; when the extra is absent, onCreate falls back to group mode.
     */
    public static final String SCHEDULE_VIEWMODE_KEY ="ScheduleViewMode";

    /** 参照対象日のスケジュール */
    DaySchedules mDayData;
    
    /** 取得対象日 */
    private Calendar mGetDate;
    
    /** フォーカス日付 */
    private Calendar mFocusedDate;
    
    /** Month or Week */
    private RecurrenceFrequency mCalendarType;
    
    /** 接続先アクション */
    private ScheduleAction mAction;

    /** ユーザID */
    private String mUserId;
    /** グループID */
    private String mGroupId;
    /** 表示モード */
    private ScheduleViewMode mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
    
    /**
     * Filled lazily by getScheduleIndex and then reused, so lookups and rebuilds in this activity
     * all hit the same map instance.
     */
    private ScheduleIndexMap mScheduleIndex;

    /**
     * Cleared when show begins moving to another day and set again once a plain day fetch has been
     * applied.
     */
    boolean mHasDayData = false;
    /*==============================================
     * 日付変更系
     --------------------------------------------*/
    /** 日付変更方向：前日 */
    private static final int SHOW_PREVIOUS = 1;
    /** 日付変更方向：翌日 */
    private static final int SHOW_NEXT = 2;
    
	/** 表示中の日 */
    Calendar mTargetDate;
	/** HEADER*/
    private TextView   mDayLabelView;
    /**
     * Registered as the ListView's empty view, so it appears whenever the adapter has no rows.
     */
    private TextView mEmptyView;
    /** List */
    ListView    mListView;
    /** 選択されたSchedule */
    Schedule2 mSelectedData;
	/** Edit画面に渡す編集可否 */
	private boolean mEditable;

	/*==============================================
	 * その他のフィールド
	 --------------------------------------------*/
	ScheduleListAdapter mAdapter;

    
    /*==============================================
	 * start: Android Lifecycle/Override Method
	 --------------------------------------------*/
	@Override
	protected ServerResponse doNetAccess(int requestCode, ServerRequest request)
		throws ApplicationException {
		// The four fetch codes all go to getSchedule, since they differ only in the frequency
		// carried by the request. The cast assumes the request was built by the matching do…
		// method. Codes this class does not know fall through to the base class.
		ServerResponse response;
		switch (requestCode) {
			case STATUS_GET_SCHEDULE_MONTH:
			case STATUS_GET_SCHEDULE_DAY:
			case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
			case STATUS_GET_SCHEDULE_WEEK:
				response = getSchedule((ScheduleRequest) request);
				break;
			case STATUS_DELETE_SCHEDULE:
				response = deleteSchedule(((DeleteScheduleRequest) request));
				break;
			default:
				response = super.doNetAccess(requestCode, request);
				break;
		}
		return response;
	}    
    
    @Override
	protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutIds.calendar_day);

        setInstanceDataName();

		// Editing defaults to allowed; only the weekly branch can lower it, from the matching
		// attendee's isEditable flag.
		mEditable = true;
        final Intent intent = getIntent();
        mDayData = (DaySchedules)intent
                .getSerializableExtra(SCHEDULES_DATA_KEY);
        mCalendarType = (RecurrenceFrequency) intent
                .getSerializableExtra(CALENDAR_TYPE_KEY);

        mAction = (ScheduleAction) intent
                .getSerializableExtra(ACTION_KEY);
        
        mScheduleViewmode = (ScheduleViewMode) intent
        		.getSerializableExtra(SCHEDULE_VIEWMODE_KEY);

        if (mScheduleViewmode == null){
        	mScheduleViewmode = ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP;
        }
        
        // In weekly mode the caller names the member and group. Otherwise the owner's user ID is
        // taken from the group list, and the group ID is left empty.
        if (mCalendarType == RecurrenceFrequency.WEEKLY) {
            mUserId = intent.getStringExtra(USER_ID_KEY);
            mGroupId = intent.getStringExtra(GROUP_ID_KEY);
            
            // 編集可否取得
            final Attendee attendee = ScheduleGroupUtils.getGroupMember(getScheduleGroupList(), mGroupId, mUserId);
            if(attendee != null) {
        		mEditable = attendee.isEditable();
        	}
        } else {
            mUserId = ScheduleGroupUtils.getOwnerUserId(getScheduleGroupList());
            mGroupId = "";
        }
        
		// The adapter starts with no rows, and its editable flag is fixed here. initContentDayView
		// supplies the rows later.
		mAdapter = new ScheduleListAdapter(this, null, mEditable, getScaleLevel());
		mAdapter.setOnDeleteButtonListener(new CalendarScheduleDeleteListener(this));
        
        mDayLabelView = (TextView) findViewById(IdRes.CalendarDay_Name);
        mEmptyView = (TextView) findViewById(IdRes.CalendarDay_EmptyView);
        mEmptyView.setText(getString(StringIds2.Schedule_NoData));
        mEmptyView.setTag(getString(StringIds2.Scalable));

		final GestureDetector gestureDetector
				= new GestureDetector(new FlingGestureListener());

		mListView = (ListView) findViewById(IdRes.CalendarDay_ListView);
		// The padding footer is passed with isSelectable false, so taps on it are not reported as
		// item clicks.
		mListView.addFooterView(new PaddingView(this), null, false);
        mListView.setOnTouchListener(new CalendarDayTouchListener(this, gestureDetector));
        mListView.setOnItemClickListener(new CalendarDayItemClickListener(this));
        // This reads mDayData straight away, so the intent must carry SCHEDULES_DATA_KEY. It also
        // sets the label and rows before the adapter is attached.
        initContentDayView();
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(mEmptyView);
        
		prepareMenuActionSheet();
		setToolbarItem();
    }
    
	@Override
	protected void onSaveInstanceState(final Bundle outState) {        
        // The state is stored in the application object under this class rather than in outState.
        // onRestoreInstanceState reads it back from there.
        InstanceState instanceState = new InstanceState();
        instanceState.setCalendarType(mCalendarType);
        instanceState.setDayData(mDayData);
        instanceState.setAction(mAction);
        instanceState.setUserId(mUserId);
        instanceState.setGroupId(mGroupId);
        instanceState.setEditable(mEditable);
		mApplication.saveInstance(getClass(), instanceState);
        super.onSaveInstanceState(outState);
    }
    
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

	    // When nothing was saved, the values that onCreate read from the intent stay in place.
	    // Otherwise the target date is rederived from the restored day data.
	    final InstanceState instanceState = (InstanceState) mApplication.restoreInstance(getClass());
	    if (instanceState != null) {
	        mDayData = instanceState.getDayData();
            mTargetDate = mDayData.getDate();
            mCalendarType = instanceState.getCalendarType();
            mAction = instanceState.getAction();
            mUserId = instanceState.getUserId();
            mGroupId = instanceState.getGroupId();
            mEditable = instanceState.getEditable();

            initContentDayView();
	    }
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Only RESULT_OK is acted on, but super is still called for every result.
		if (resultCode == Activity.RESULT_OK) {
			// Editの結果
			switch (requestCode) {
				case RESULT_FOR_SCHEDULE_EDIT:
					// The editor updates the shared index, so the day is re-read from it. A day
					// missing from it or flagged isMore is fetched in full from the server.
					final DaySchedules editedDayData = getScheduleIndex().getDayData(mTargetDate);
					if (editedDayData != null) {
						mDayData = editedDayData;
					}
					if (editedDayData == null || mDayData.isMore()){
						doGetScheduleDay(mTargetDate, CalendarDayActivity.STATUS_GET_SCHEDULE_DAY);
					}else{
						initContentDayView();
					}
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected boolean onBackActionFired() {
		// Returns false while a fetch is pending: if the shared index lacks the day, or on a
		// tablet in monthly mode, the enclosing month or week is fetched, and postNetAccess later
		// finishes the activity. Otherwise the period start is returned with the focused day and
		// super's result is passed back.
		boolean result = false;

		final DaySchedules dayData = getScheduleIndex() != null ?
				getScheduleIndex().getDayData(mTargetDate) : null;
		if (dayData == null) {
			if (mCalendarType == RecurrenceFrequency.MONTHLY) {
		        doGetScheduleMonth(mTargetDate);
			} else {
		        doGetScheduleWeek(mTargetDate);
			}
		} else {
			if (isTablet() && mCalendarType == RecurrenceFrequency.MONTHLY) {
				// tabletでかつ月カレンダーで表示していた場合は再取得する
				doGetScheduleMonth(mTargetDate);
			} else {
		        // Cloned so that mTargetDate stays unchanged for RESULT_FOCUSED_DAY. For a week,
		        // Calendar.SUNDAY is 1, so a Wednesday (DAY_OF_WEEK 4) is moved by -(4-1) = -3 to
		        // the Sunday before it, for example the 10th becomes the 7th.
		        final Calendar c = (Calendar) mTargetDate.clone();
		        if (mCalendarType == RecurrenceFrequency.MONTHLY) {
		        	c.set(Calendar.DATE, 1);
		        } else {
        			c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - 1));
		        }

		        final Intent intent = new Intent();
				intent.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
				intent.putExtra(RESULT_TARGET_DAY, c);
				setResult(Activity.RESULT_OK, intent);

				result = super.onBackActionFired();
			}
		}

		return result;
	}

	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Repeats onBackActionFired for the back key, but returns true in every branch and calls
		// finish directly instead of going through super.
		boolean result = false;

        if (KeyEvent.KEYCODE_BACK == keyCode) {
			final DaySchedules dayData = getScheduleIndex() != null ?
					getScheduleIndex().getDayData(mTargetDate) : null;
			if (dayData == null) {
				if (mCalendarType == RecurrenceFrequency.MONTHLY) {
 					doGetScheduleMonth(mTargetDate);
				} else {
					doGetScheduleWeek(mTargetDate);
				}
				result = true;
			} else {
				if (isTablet() && mCalendarType == RecurrenceFrequency.MONTHLY) {
					// tabletでかつ月カレンダーで表示していた場合は再取得する
					doGetScheduleMonth(mTargetDate);
					
					result = true;
				} else {
					final Calendar c = (Calendar) mTargetDate.clone();
			        if (mCalendarType == RecurrenceFrequency.MONTHLY) {
			        	c.set(Calendar.DATE, 1);
			        } else {
	        			c.add(Calendar.DATE, -(c.get(Calendar.DAY_OF_WEEK) - 1));
			        }
	
			        final Intent intent = new Intent();
					intent.putExtra(RESULT_FOCUSED_DAY, mTargetDate);
					intent.putExtra(RESULT_TARGET_DAY, c);
					setResult(Activity.RESULT_OK, intent);
					
					result = true;
	
					finish();
				}
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}
	
	@Override
	protected boolean postNetAccess(final int requestCode, final ServerResponse response) {
		// Returns false only when the base class has already handled the response. While polling
		// or a cancel dialog is pending, nothing is applied and the net dialog stays open.
		boolean result = true;
		boolean reloadDay = false;
		if (super.postNetAccess(requestCode, response) == false) {
			// 処理済み
			result = false;
		} else {
			if (existPollingResponse(response)) {
				// ポーリング対象 or 中止ダイアログ表示　したのでこのまま待つ
			} else {
				switch (requestCode) {
				case STATUS_GET_SCHEDULE_MONTH:
				case STATUS_GET_SCHEDULE_WEEK:
					// The period response becomes the "ScheduleList" global, which getBaseDate
					// reads later. The index is rebuilt from mUserId's calendar only in monthly
					// mode. The dates that were requested go back to the caller, and finish
					// follows after the dialog is dismissed below.
					final ScheduleResponse periodResponse = (ScheduleResponse) response;
					
					final Intent intent = new Intent();
			        intent.putExtra(RESULT_TARGET_DAY, mGetDate);
			        intent.putExtra(RESULT_FOCUSED_DAY, mFocusedDate);

					setGlobalObject("ScheduleList", periodResponse);
					if (mCalendarType == RecurrenceFrequency.MONTHLY) {
				        final List calendar1 = ScheduleDates.getUserCalendar(periodResponse.getCalendar(), mUserId);
						getScheduleIndex().createScheduleIndexMap(calendar1);
					}

					setResult(Activity.RESULT_OK, intent);
					break;
				case STATUS_GET_SCHEDULE_DAY:
				case STATUS_GET_SHCEDULE_DAY_WITH_EDIT:
					final ScheduleResponse dayResponse = (ScheduleResponse) response;
					// The day is taken from the first entry of the first user calendar, so the
					// response must hold at least one of each. The requested date then becomes the
					// shown date.
					mDayData = (DaySchedules)((UserCalendar) dayResponse.getCalendar().get(0))
							.getCalendar().get(0);
					mTargetDate = mGetDate;

					// A plain day fetch redraws the list. The edit variant instead opens the
					// editor with the fresh entry whose schedule ID matches mSelectedData, which
					// must be set before that fetch starts. If no entry matches, nothing opens.
					if(requestCode == STATUS_GET_SCHEDULE_DAY){
						mHasDayData  = true;
						initContentDayView();
					}
					else{
						final Iterator iterator = mDayData.getSchedulesData().iterator();
						while (iterator.hasNext()) {
							final Schedule2 data = (Schedule2) iterator.next();
							if(data.getScheduleID().equals(mSelectedData.getScheduleID())){
					        	Log.d(getClass().getSimpleName(), "getData & showScheduleEdit");
								showScheduleEdit(data);
								break;
							}
						}
					}
					break;
				case STATUS_DELETE_SCHEDULE:
					// After a delete, the response replaces the "ScheduleList" global and the
					// index is rebuilt from it. If the shown day is then missing, reloadDay is set
					// and mDayData keeps its old value.
					final ScheduleResponse deleteResponse = (ScheduleResponse) response;
					setGlobalObject("ScheduleList", deleteResponse);

			        final List calendar = ScheduleDates.getUserCalendar(deleteResponse.getCalendar(), mUserId);
					getScheduleIndex().createScheduleIndexMap(calendar);
					final DaySchedules deletedDayData = getScheduleIndex().getDayData(mTargetDate);
					if (deletedDayData != null) {
						mDayData = deletedDayData;
					}
					reloadDay = (deletedDayData == null);
					break;
				}
				// The dialog closes before either finish or the redraw runs.
				dismissNetDialog();
				switch (requestCode) {
					case STATUS_GET_SCHEDULE_MONTH:
					case STATUS_GET_SCHEDULE_WEEK:
						finish();
						break;
					case STATUS_DELETE_SCHEDULE:
						// Because of the short-circuit, isMore is checked only when the day was
						// found. Reloading goes through CalendarDayReloadRunnable posted to
						// mHandler, not a direct call.
						if (reloadDay || mDayData.isMore()){
							mHandler.post(new CalendarDayReloadRunnable(this));
						}else{
							initContentDayView();
						}
						break;
				}
			}
		}

		return result;
	}

	/*==============================================
	 * end: Android Lifecycle/Override Method
	 --------------------------------------------*/
	

	/**
	 * スケジュール削除処理を実施する
	 * 接続先に応じて各システムのAPIを実施する
	 * @param req スケジュール削除リクエスト
	 * @return 削除後のスケジュール（該当する接続先がない場合はnull）
	 */
	private ScheduleResponse deleteSchedule(final DeleteScheduleRequest req)
			throws ClientException, ResponseException {

		// Stays null when the URL matches none of the three names.
		ScheduleResponse res = null;

		final String apiName = mAction.getUrl();

		if (apiName.equals("Exchange.do")) {
			final ExchangeService exch = (ExchangeService) getDataAccessInstance(ExchangeService.class);
		    res = exch.deleteSchedule(req);
		} else if (apiName.equals("Notes.do")) {
			final NotesService notes = (NotesService) getDataAccessInstance(NotesService.class);
			res = notes.deleteSchedule(req);
		} else if (apiName.equals("Rabbit.do")) {
			// The Rabbit.do backend is looked up under ScheduleApi.class and used through the
			// ScheduleService type.
			final ScheduleService schedule = (ScheduleService) getDataAccessInstance(ScheduleApi.class);
			res = schedule.deleteSchedule(req);
		}

		return res;
	}
	
	/**
	 * getBaseDate reads the "ScheduleList" global, so a period or delete response must already be
	 * stored. The dialog is shown before the request starts, and postNetAccess dismisses it.
	 */
	final void doDeleteSchedule(final Schedule2 data) {
        final String sid = getSessionId(); // セッション
        final int providerNo = mAction.getProviderNo();
        final String folderId = mAction.getFolderId();
		final String scheduleID = data.getScheduleID();
		final Calendar baseCal = getBaseDate();
        final DeleteScheduleRequest req = new DeleteScheduleRequest(sid,providerNo,folderId,baseCal,mCalendarType,scheduleID);
        req.setUserID(mUserId);
        req.setGroupID(mGroupId);
        final String netMsg = getString(StringIds2.NetDialog_DeleteSchedule);
        showNetDialog(netMsg);
        startNetAccess(STATUS_DELETE_SCHEDULE, req);
	}
	
	public static final int STATUS_GET_SHCEDULE_DAY_WITH_EDIT = 25;

	/**
	 * action must be STATUS_GET_SCHEDULE_DAY or STATUS_GET_SHCEDULE_DAY_WITH_EDIT; it decides how
	 * postNetAccess uses the day. cal is stored without cloning and becomes mTargetDate on
	 * success. The group ID is only added when it is non-null.
	 */
	final void doGetScheduleDay(final Calendar cal, final int action) {
        mGetDate = cal;
        
        final String sid = getSessionId(); // セッション
        final int providerNo = mAction.getProviderNo();
        final String folderId = mAction.getFolderId();
        final ScheduleRequest req = new ScheduleRequest(sid, providerNo, folderId, mGetDate, RecurrenceFrequency.DAILY);
        req.setUserID(mUserId);
        if (mGroupId != null) {
            req.setGroupID(mGroupId);
        }
		req.setStart("first");
		
        final String netMsg = getString(StringIds2.NetDialog_GetSchedule_Day);
        showNetDialog(netMsg);
        startNetAccess(action, req);
	}
	
	/**
	 * mFocusedDate keeps the exact day, while the request asks for the whole month from its first
	 * day. For example, the 17th of a month requests from the 1st.
	 */
	private void doGetScheduleMonth(final Calendar cal) {
        mFocusedDate = cal;
        final Calendar getCal = (Calendar) cal.clone();
        getCal.set(Calendar.DAY_OF_MONTH, 1);
        mGetDate = getCal;

        final String sid = getSessionId(); // セッション
        final int providerNo = mAction.getProviderNo();
        final String folderId = mAction.getFolderId();
        final ScheduleRequest req = new ScheduleRequest(sid, providerNo, folderId, mGetDate, RecurrenceFrequency.MONTHLY);
        req.setUserID(mUserId);
		req.setStart("first");

	    final String netMsg = getString(StringIds2.NetDialog_GetSchedule_Month);
	    showNetDialog(netMsg);
		startNetAccess(STATUS_GET_SCHEDULE_MONTH, req);
	}

	/**
	 * The start moves back to the week's first day, as in onBackActionFired. Group view mode sends
	 * only the group ID; any other mode sends only the user ID.
	 */
	private void doGetScheduleWeek(final Calendar cal) {
		mFocusedDate = cal;

		final Calendar getCal = (Calendar) cal.clone();
		getCal.add(Calendar.DAY_OF_MONTH, -(getCal.get(Calendar.DAY_OF_WEEK) - 1));
		mGetDate = getCal;

		final String sid = getSessionId(); // セッション
		final int providerNo = mAction.getProviderNo();
		final String folderId = mAction.getFolderId();
		final ScheduleRequest req = new ScheduleRequest(sid, providerNo, folderId, mGetDate, RecurrenceFrequency.WEEKLY);

		if (isGroupViewMode()){
			req.setGroupID(mGroupId);
		}
		else{
			req.setUserID(mUserId);
		}

		req.setStart("first");

		final String netMsg = getString(StringIds2.NetDialog_GetSchedule_Week);
		showNetDialog(netMsg);
		startNetAccess(STATUS_GET_SCHEDULE_WEEK, req);
	}


    /*==============================================
	 * start: private method
	 --------------------------------------------*/

	/**
	 * スケジュール取得処理を実施する
	 * 接続先に応じて各システムのAPIを実施する
	 * @param req スケジュール取得リクエスト
	 * @return 取得したスケジュール（該当する接続先がない場合はnull）
	 */
    private ScheduleResponse getSchedule(final ScheduleRequest req)
    		throws ClientException, ResponseException {

    	// Uses the same URL dispatch as deleteSchedule and returns null when no name matches.
    	ScheduleResponse res = null;

    	final String apiName = mAction.getUrl();

    	if (apiName.equals("Exchange.do")) {
    		final ExchangeService exch = (ExchangeService) getDataAccessInstance(ExchangeService.class);
            res = exch.getSchedule(req);
    	} else if (apiName.equals("Notes.do")) {
    		final NotesService notes = (NotesService) getDataAccessInstance(NotesService.class);
    		res = notes.getSchedule(req);
    	} else if (apiName.equals("Rabbit.do")) {
    		final ScheduleService schedule = (ScheduleService) getDataAccessInstance(ScheduleApi.class);
    		res = schedule.getSchedule(req);
    	}

    	return res;
    }

    /*==============================================
	 * end: private method
	 --------------------------------------------*/

	private Calendar getBaseDate() {
		// Prefers the stored response's start date. When that is null, it uses the date of the
		// first day of the first user calendar in the response.
		final ScheduleResponse res = (ScheduleResponse) getGlobalObject("ScheduleList");
		Calendar baseDate = res.getStartdate();
		if (baseDate == null) {
			baseDate = ((DaySchedules) (((UserCalendar)res.getCalendar().get(0)).getCalendar().get(0))).getDate();
		}
		return baseDate;
	}
	
	/**
	 * mDayData must be non-null here, since its date is read first. Calendar months are 0-based,
	 * so MONTH 2 is shown as 3, and year, month and day fill the Calendar_DayName format in that
	 * order.
	 */
	final void initContentDayView() {
		mTargetDate = mDayData.getDate();
        final String name = String.format(getString(StringIds2.Calendar_DayName),
                mTargetDate.get(Calendar.YEAR),
                mTargetDate.get(Calendar.MONTH) + 1,
                mTargetDate.get(Calendar.DATE));
        mDayLabelView.setText(name);

		final List list = (mDayData == null) ? null : mDayData.getSchedulesData();
		mAdapter.setScheduleDataList(list);

	}
	
	/**
	 * Returns null when no "ScheduleGroupList" global is stored. That null reaches
	 * ScheduleGroupUtils as it is.
	 */
	private List getScheduleGroupList(){
		List list = null;
		final ScheduleGroupList res = (ScheduleGroupList) getGlobalObject("ScheduleGroupList");
		if(res != null){
			list = res.getGroup();
		}
		return list;
	}
	
	private boolean isGroupViewMode(){
		boolean result = false;
		if (mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_GROUP)){
			result = true;
		}
		return result;
	}
	
	private boolean isMemberViewMode(){
		boolean result = false;
		if (mScheduleViewmode.equals(ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER)){
			result = true;
		}
		return result;
	}
	
	/**
	 * A single "today" item is placed in the action sheet and handled by
	 * CalendarDayTodayActionListener.
	 */
	private void prepareMenuActionSheet() {
		final List<ActionItem> actionSheetItemList = new ArrayList<ActionItem>(1);
		
		final ActionItem today = new ActionItem(getString(StringIds2.Calendar_ActionToday));
		today.setActinListener(new CalendarDayTodayActionListener(this));
		actionSheetItemList.add(today);
		
        setMenuActionSheetItem(actionSheetItemList);
	}
	
	/**
	 * Three toolbar slots are built. Only the third can hold an item: a "New" button in group view
	 * mode, which opens the editor through CalendarDayAddScheduleActionListener.
	 */
	private void setToolbarItem() {
		final ToolbarItem[] items = new ToolbarItem[3];

		items[0] = null;
		items[1] = null;
		if (isGroupViewMode()){
			items[2] = new ToolbarItem("New", getResources().getDrawable(DrawableIds.toolbar_ic_new));
			items[2].setActionListener(new CalendarDayAddScheduleActionListener(this));
		}else{
			items[2] = null;
		}
        addToolbarItems(items);

	}
	
	public static final String RESULT_TARGET_DAY  = "ResultTargetDay";
    public static final String RESULT_FOCUSED_DAY = "ResultFocusedDay";

	/**
	 * SHOW_NEXT adds one day; any other value subtracts one. Calendar.add rolls across months, so
	 * the 31st of January plus one gives the 1st of February. mDayData is replaced even when
	 * isMore forces a fetch, and the fetch replaces it again when it completes.
	 */
	private void show(final int direction) {
		mHasDayData = false;

        final Calendar c = (Calendar) mTargetDate.clone();
        if (direction == SHOW_NEXT) {
        	c.add(Calendar.DATE, 1);
		} else {
			c.add(Calendar.DATE, -1);
		}

		final DaySchedules dayData = getScheduleIndex().getDayData(c);
        if (dayData == null) {
        	// 存在しないときは取得する
        	doGetScheduleDay(c, STATUS_GET_SCHEDULE_DAY);
        } else {
        	mDayData = dayData;
        	if (mDayData.isMore()) {
            	doGetScheduleDay(c, STATUS_GET_SCHEDULE_DAY);
        	} else {
        		initContentDayView();
        	}
        }
	}
	
	/**
	 * A null data produces a new one-hour schedule starting at hour 0 of the shown day. Only
	 * HOUR_OF_DAY is reset, so the other time fields come from mTargetDate. The extras use literal
	 * keys that are separate from this class's own key constants.
	 */
	final void showScheduleEdit(Schedule2 data) {
		final Intent intent = new Intent(this, ScheduleEditActivity.class);
		
		if(data == null) {
			final Calendar baseCal = (Calendar) mTargetDate.clone();
			baseCal.set(Calendar.HOUR_OF_DAY, 0);
			
			// 0:00 - 1:00のスケジュールを作成しておく
			final Calendar end = (Calendar) baseCal.clone();
			end.add(Calendar.HOUR_OF_DAY, 1);

			data = new Schedule2();
			data.setBegin(baseCal);
			data.setEnd(end);
		}
        intent.putExtra("CalendarType", mCalendarType);
        intent.putExtra("Action", mAction);
        intent.putExtra("User", mUserId);
        intent.putExtra("Group", mGroupId);
        intent.putExtra("DateCalendar", mTargetDate);
        intent.putExtra("Editable", mEditable);
        if (data != null) {
        	intent.putExtra("SchedulesData", data);
        }
        startActivityForResult(intent, RESULT_FOR_SCHEDULE_EDIT);
	}
	
	/**
	 * Looks first in the cached field, then in the "ScheduleIndexMap" global, and otherwise
	 * creates an empty map. That new map is cached here but not stored as a global by this method.
	 */
	protected ScheduleIndexMap getScheduleIndex(){
		if (mScheduleIndex == null) {
			mScheduleIndex = (ScheduleIndexMap) getGlobalObject("ScheduleIndexMap");
			if (mScheduleIndex == null) {
				mScheduleIndex = new ScheduleIndexMap();
			}
		}
		return mScheduleIndex;
	}
}
