/*
 * This request parameter passes a module code and request type up to ProviderRequest and adds the
 * start and end Calendars of the period to fetch. Both dates are stored as given, with no check on
 * their order or on null.
 */
package jp.selrerex.common.data.crm;

import java.util.Calendar;

public class DateRangeParam extends ProviderRequest {

	public static final String START_DATE_KEY = "startdate";
	public static final String END_DATE_KEY = "enddate";
	private Calendar mStartDate;
	private Calendar mEndDate;

	/**
	 * コンストラクタです。
	 * 
	 * @param moduleCode モジュールコード 
	 * @param startDate 取得期間(開始年月日)
	 * @param endDate 取得期間(終了年月日)
	 */
	public DateRangeParam(String moduleCode, int requestType,
			Calendar startDate, Calendar endDate) {
		super(moduleCode, requestType);
		mStartDate = startDate;
		mEndDate = endDate;
	}

	/**
	 * @return endDate
	 */
	public Calendar getEndDate() {
		return mEndDate;
	}

	/**
	 * @return startDate
	 */
	public Calendar getStartDate() {
		return mStartDate;
	}

}
