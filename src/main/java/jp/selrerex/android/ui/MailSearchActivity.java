/*
 * Builds a mail search form with four text criteria (from address, to address, subject, body) and
 * two optional date bounds, and keeps each value both in a field and in its on-screen view. Each
 * edit button starts a child screen, and onActivityResult copies the returned string or Calendar
 * into the matching field and view. Search state is saved to and restored from the application
 * object, keyed by this class, not the Bundle. The date helpers render a Calendar as localized
 * year, month and day text. The two validity checks judge the current fields for the search
 * toolbar action.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.state.MailSearchState;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.util.StringUtils;

public class MailSearchActivity extends TimerBaseActivity {

	/**
	 * Sentinel for a missing year, month or day; getDateString returns an empty string when any
	 * part equals it.
	 */
	public static final int UNDEFINED_DATE = -1;
    
    // requestChild 定数
    public static final int RESULT_FOR_FROMADDR	= 10;
    public static final int RESULT_FOR_TOADDR		= 20;
    public static final int RESULT_FOR_SUBJECT		= 30;
    public static final int RESULT_FOR_BODY		= 40;
    public static final int RESULT_FOR_FROMDATE	= 110;
    public static final int RESULT_FOR_TODATE		= 120;
    
    // 検索結果返却キー
    public static final String RESULT_FROM_ADDR_KEY = "ResultFromAddr";
    public static final String RESULT_TO_ADDR_KEY   = "ResultToAddr";
    public static final String RESULT_SUBJECT_KEY   = "ResultSubject";
    public static final String RESULT_BODY_KEY		 = "ResultBody";
    public static final String RESULT_FROM_DATE_KEY = " ResultFromDate";
    public static final String RESULT_TO_DATE_KEY   = "ResultToDate";
    
    /**
     * Date bound checkboxes; their state is restored to match whether each date is non-null.
     */
    private CheckBox	mFromDateCB;
    private CheckBox	mToDateCB;
    
    ImageButton	mFromDateBtn;
	TextView	mFromDateView;
	ImageButton	mToDateBtn;
	TextView	mToDateView;
	
	private TextView	mFromAddrView;
	private TextView	mToAddrView;
	private TextView	mSubjectView;
	private TextView	mBodyView;
    
    /**
     * Current criteria, initialised to empty strings so the StringUtils.isEmpty checks and setText
     * calls never see null.
     */
    String mFromAddr = "";
    String mToAddr	 = "";
    String mSubject  = "";
    String mBody	 = "";
    /**
     * Null means that date bound is not used.
     */
    Calendar mFromDate = null;
    Calendar mToDate   = null;

	@Override    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All findViewById lookups below depend on this layout being set first.
        setContentView(LayoutIds.mailsearch);
        
        // 名前登録
        setInstanceDataName();
        
        // Each text criterion is an included input row whose title, content and edit button are
        // found inside that row, so the same child ids resolve per row.
        View fromAddr  = findViewById( IdRes.MailSearch_FromAddr );
		TextView label = (TextView)fromAddr.findViewById(IdRes.InputTextView_Title);
		label.setText( getResources().getString( StringIds2.MailSearch_FromLabel ) );

		mFromAddrView = (TextView)fromAddr.findViewById(IdRes.InputTextView_Content);
		mFromAddrView.setText(mFromAddr);
		
		ImageButton btn = (ImageButton)fromAddr.findViewById(IdRes.InputTextView_EditBtn);
		btn.setOnClickListener(new FromAddrClickListener(this));

        View toAddr	 = findViewById( IdRes.MailSearch_ToAddr );
		label		 = (TextView)toAddr.findViewById(IdRes.InputTextView_Title);
		label.setText( getResources().getString( StringIds2.MailSearch_ToLabel ) );   

		mToAddrView = (TextView)toAddr.findViewById(IdRes.InputTextView_Content);
		mToAddrView.setText(mToAddr);
		
		btn  = (ImageButton)toAddr.findViewById(IdRes.InputTextView_EditBtn);
		btn.setOnClickListener(new ToAddrClickListener(this));

        View subject = findViewById( IdRes.MailSearch_Subject );
		label		 = (TextView)subject.findViewById(IdRes.InputTextView_Title);
		label.setText( getResources().getString( StringIds2.MailSearch_SubjectLabel ) );

		mSubjectView = (TextView)subject.findViewById(IdRes.InputTextView_Content);
		mSubjectView.setText(mSubject);
		
		btn = (ImageButton)subject.findViewById(IdRes.InputTextView_EditBtn);
		btn.setOnClickListener(new SubjectClickListener(this));

        View body = findViewById( IdRes.MailSearch_Body );
		label	  = (TextView)body.findViewById(IdRes.InputTextView_Title);
		label.setText( getResources().getString( StringIds2.MailSearch_BodyLabel ) );

		mBodyView = (TextView)body.findViewById(IdRes.InputTextView_Content);
		mBodyView.setText(mBody);
		
		btn = (ImageButton)body.findViewById(IdRes.InputTextView_EditBtn);
		btn.setOnClickListener(new BodyClickListener(this));
		
        View fromDate = findViewById( IdRes.MailSearch_FromDate );
		((ViewGroup)fromDate.findViewById(IdRes.DateTimeView_Container)).setBackgroundDrawable(null);
		label		  = (TextView)fromDate.findViewById(IdRes.DateTimeView_Title);
		label.setText( getResources().getString( StringIds2.MailSearch_FromDateLabel ) );

		mFromDateView = (TextView)fromDate.findViewById(IdRes.DateTimeView_DateLabel);
		mFromDateView.setText(getDateString(mFromDate));
		
		label = (TextView)fromDate.findViewById(IdRes.DateTimeView_TimeLabel);
		label.setVisibility( View.GONE );

		mFromDateBtn = (ImageButton)fromDate.findViewById(IdRes.DateTimeView_EditBtn);
		mFromDateBtn.setOnClickListener(new FromDateClickListener(this));
		
		// The edit button is hidden while no date is set; onRestoreInstanceState toggles it again
		// to follow the restored value.
		if( null == mFromDate ){
			mFromDateBtn.setVisibility(View.INVISIBLE);
		}
		
		mFromDateCB = (CheckBox)findViewById(IdRes.MailSearch_FromDateCB);
		mFromDateCB.setOnCheckedChangeListener(new FromDateCheckedListener(this));

        View toDate = findViewById( IdRes.MailSearch_ToDate );
        ((ViewGroup)toDate.findViewById(IdRes.DateTimeView_Container)).setBackgroundDrawable(null);
		label		= (TextView)toDate.findViewById(IdRes.DateTimeView_Title);
		label.setText( getResources().getString( StringIds2.MailSearch_ToDateLabel ) );

		mToDateView = (TextView)toDate.findViewById(IdRes.DateTimeView_DateLabel);
		mToDateView.setText(getDateString(mToDate));

		label = (TextView)toDate.findViewById(IdRes.DateTimeView_TimeLabel);
		label.setVisibility( View.GONE );

		mToDateBtn = (ImageButton)toDate.findViewById(IdRes.DateTimeView_EditBtn);
		mToDateBtn.setOnClickListener(new ToDateClickListener(this));

		if( null == mToDate ){
			mToDateBtn.setVisibility(View.INVISIBLE);
		}

		mToDateCB = (CheckBox)findViewById(IdRes.MailSearch_ToDateCB);
		mToDateCB.setOnCheckedChangeListener(new ToDateCheckedListener(this));

        // ツールバー
        setToolbarItem();
	}
	
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
		
		// The state goes to mApplication under this class, and onRestoreInstanceState reads it
		// back with the same key.
		MailSearchState msState = new MailSearchState();
		msState.setFromAddr(mFromAddr);
		msState.setToAddr(mToAddr);
		msState.setSubject(mSubject);
		msState.setBody(mBody);
		msState.setFromDate(mFromDate);
		msState.setToDate(mToDate);
		mApplication.saveInstance( getClass(), msState );
		
        super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
		
		// A null result means nothing was saved, and the fields and views then keep their current
		// values.
		MailSearchState msState = (MailSearchState)mApplication.restoreInstance( getClass() );
		
		if(msState != null){
			mFromAddr = msState.getFromAddr();
			mFromAddrView.setText(mFromAddr);
			
			mToAddr = msState.getToAddr();
			mToAddrView.setText( mToAddr );
			
			mSubject = msState.getSubject();
			mSubjectView.setText( mSubject );
			
			mBody = msState.getBody();
			mBodyView.setText( mBody );
			
			mFromDate = msState.getFromDate();
			mFromDateView.setText(getDateString(mFromDate));
			// setChecked can fire the checked-change listener registered in onCreate; the date
			// field is already assigned by this point.
			mFromDateCB.setChecked( mFromDate != null );
			if( mFromDate != null )
			{
				mFromDateBtn.setVisibility( View.VISIBLE );
			}
			else
			{
				mFromDateBtn.setVisibility( View.INVISIBLE );
			}
			mToDate	= msState.getToDate();
			mToDateView.setText(getDateString(mToDate));
			mToDateCB.setChecked( mToDate != null );
			if( mToDate != null )
			{
				mToDateBtn.setVisibility( View.VISIBLE );
			}
			else
			{
				mToDateBtn.setVisibility( View.INVISIBLE );
			}
		}
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Cancelled or failed results skip the switch and go straight to super.
		if(resultCode == RESULT_OK){
			Calendar cal = null;
			String str	 = null;
			switch( requestCode )
			{
			case RESULT_FOR_FROMADDR:
				// A null extra leaves the previous value in place.
				str = data.getStringExtra( "Result-String" );
				
				if( str != null){
					mFromAddr = str;
					mFromAddrView.setText( mFromAddr );
				}
				
				// The text cases return here without reaching super.onActivityResult; the date
				// cases break and fall through to it.
				return;
			case RESULT_FOR_TOADDR:
				str	= data.getStringExtra( "Result-String" );

				if( str != null){
					mToAddr	= str;
					mToAddrView.setText( mToAddr );
				}
				
				return;
			case RESULT_FOR_SUBJECT:
				str = data.getStringExtra( "Result-String" );
				
				if( str != null){
					mSubject = str;
					mSubjectView.setText( mSubject );
				}
				
				return;
			case RESULT_FOR_BODY:
				str = data.getStringExtra( "Result-String" );
				
				if( str != null){
					mBody = str;
					mBodyView.setText( mBody );
				}
				return;
			case RESULT_FOR_FROMDATE:
				// Unlike the text cases, a missing extra sets the date to null, and the view then
				// shows an empty string.
				cal = (Calendar)data.getSerializableExtra( "ResultCal" );
				mFromDate = cal;
				mFromDateView.setText( getDateString( cal ) );
				break;
			case RESULT_FOR_TODATE:
				cal = (Calendar)data.getSerializableExtra( "ResultCal" );
				mToDate	 = cal;
				mToDateView.setText( getDateString( cal ) );
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void setToolbarItem()
	{
		Resources res = getResources();
		// Only slot 2 carries an item, the search action; slots 0 and 1 are passed as null.
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;
		items[1] = null;
		items[2] = new ToolbarItem("search", res.getDrawable(DrawableIds.toolbar_exec_search));
		items[2].setActionListener(new SearchActionListener(this));
		
		addToolbarItems(items);
	}
	
	private String getDateString(final int year, final int month, final int day)
	{
		String result = "";
		// Any single sentinel part yields an empty string, not a partial date.
		if (year == UNDEFINED_DATE || month == UNDEFINED_DATE || day == UNDEFINED_DATE) {
			return result;
		}
		
		Resources resources = getResources();
		// Each number is followed by its localized unit string, giving year, unit, month, unit,
		// day, unit in order.
		result = String.format("%d%s%d%s%d%s"
							, year, resources.getString(StringIds2.TimeBox_Year)
							, month, resources.getString(StringIds2.TimeBox_Month)
							, day, resources.getString(StringIds2.TimeBox_Day));
		return result;
	}
	
	final String getDateString(final Calendar cal)
	{
		if (cal == null) {
			return "";
		}
		// Calendar.MONTH counts from 0, so one is added to give a 1-based month; a MONTH of 0 is
		// shown as 1.
		return getDateString(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
	}

    final boolean isValidDateValue()
    {
		// Valid when either bound is unset or the to-date is strictly later; two equal Calendars
		// return false because after() is strict.
		if (mFromDate == null || mToDate == null || mToDate.after(mFromDate)) {
			return true;
		}
		
		return false;
    }

    final boolean isValidInputValue()
    {
		// At least one criterion must be non-empty or non-null; with all four strings empty and
		// both dates null this returns false.
		if (!StringUtils.isEmpty(mFromAddr) || !StringUtils.isEmpty(mToAddr) || !StringUtils.isEmpty(mSubject) || !StringUtils.isEmpty(mBody) || (mFromDate != null) || (mToDate != null)) {
			return true;
		}
		
		return false;
    }
    
}
