/*
 * Application subclass that picks the Activity class for each screen type and supplies the overlay
 * service list view. dispatchActivity maps a DispatchActivityType to a class. For the top and
 * mail-edit screens it chooses between tree and icon variants by the user-interface type stored in
 * the app preferences. For the calendar screens it chooses by usingV2Calender. Several overrides
 * simply return the base class's value.
 */
package jp.selrerex.android.ui;

import jp.selrerex.res.LayoutIds;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import jp.selrerex.res.ColorResources;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.android.ui.address.AddressTreeActivity;
import jp.selrerex.android.ui.calendar.Calendar2MonthUxActivity;
import jp.selrerex.android.ui.calendar.Calendar2WeekUxActivity;
import jp.selrerex.android.ui.calendar.CalendarMonthUxActivity;
import jp.selrerex.android.ui.calendar.CalendarWeekUxActivity;
import jp.selrerex.android.ui.calendar2.Calendar2MonthActivity;
import jp.selrerex.android.ui.calendar2.Calendar2WeekActivity;
import jp.selrerex.android.ui.login.FirstLoginUxActivity;
import jp.selrerex.android.ui.login.LoginUxActivity;
import jp.selrerex.android.ui.login.NsasLoginUxActivity;
import jp.selrerex.android.ui.login.NsasReLoginUxActivity;
import jp.selrerex.android.ui.login.ReLoginUxActivity;
import jp.selrerex.android.ui.login.SecureMatrixLoginUxActivity;
import jp.selrerex.android.ui.mail.MailAddressListUxActivity;
import jp.selrerex.android.ui.mail.MailDetailUxActivity;
import jp.selrerex.android.ui.mail.MailEditUxActivity;
import jp.selrerex.android.ui.mail.MailListUxActivity;
import jp.selrerex.android.ui.servicelist.IconTopServiceListActivity;
import jp.selrerex.android.ui.servicelist.ServiceListView;
import jp.selrerex.android.ui.setting.AppSetting2Activity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.android.ui.util.PerformanceTimer;

public class SelrerexApplication2 extends SelrerexApplication {

	/**
	 * Private and not reassigned in this class, so the calendar cases always return the Ux
	 * classes.
	 */
	private boolean usingV2Calender = true;

	@Override
	public int getLoginButtonResourceID() {
		return DrawableIds.login_button;
	}

	@Override
	protected boolean isDisableUrlSetting() {
		return super.isDisableUrlSetting();
	}

	@Override
	public int getUserInterfaceType() {
		// The stored "UserInterface" preference wins; when it is absent the default type is used.
		return mAppPrefs.getInt("UserInterface", getDefaultUserInterfaceType());
	}

	@Override
	public int getDefaultUserInterfaceType() {
		return super.getDefaultUserInterfaceType();
	}

	@Override
	public boolean isDisableUserInterfaceSelector() {
		return super.isDisableUserInterfaceSelector();
	}

	@Override
	public int overrayServiceListLayoutResourceId() {
		return LayoutIds.overray_servicelist;
	}

	/**
	 * Builds the overlay list on the application context. Taps go through
	 * ActivityItemClickListener, which also receives the calling activity.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View overrayServiceListView(Activity activity) {

		ServiceListView serviceView = new ServiceListView(
				this.getApplicationContext());
		serviceView.setTag(getIconNodeKey());
		serviceView.initilize();
		serviceView.setBackgroundColor(ColorResources.serviceitemlist_activityBackgroundColor);

		serviceView.setOnItemClickListener(new ActivityItemClickListener(this,
				activity));

		return serviceView;
	}

	/**
	 * Returns null for any type without a case here, and then logs nothing. Example:
	 * MAIL_EDIT_ACTIVITY gives MailEditUxActivity with TYPE_ICON and MailEditActivity with
	 * TYPE_TREE.
	 */
	@Override
	public Class dispatchActivity(DispatchActivityType dispatchTyp) {
		Class cls = null;
		long start = PerformanceTimer.start();
		int userInterfaceType = getUserInterfaceType();
		switch (dispatchTyp) {

		case TOP_ACTIVITY:
			// TopActivity is also the fallback when the stored type is neither TYPE_TREE nor
			// TYPE_ICON.
			cls = TopActivity.class;
			switch (userInterfaceType) {
			case TYPE_TREE:
				cls = TopActivity.class;
				break;
			case TYPE_ICON:
				cls = IconTopActivity.class;
				break;
			}
			break;

		case APPLICATION_SETTING_ACTIVITY:
			cls = AppSetting2Activity.class;
			break;

		case SERVICELIST_ACTIVITY:

			cls = IconTopServiceListActivity.class;

			break;

		case LOGIN_ACTIVITY:
			cls = LoginUxActivity.class;
			break;

		case NSAS_ACTIVITY:
			cls = NsasLoginUxActivity.class;
			break;

		case NSASRELOGIN_ACTIVITY:
			cls = NsasReLoginUxActivity.class;
			break;

		case FIRST_LOGIN_ACTIVITY:
			cls = FirstLoginUxActivity.class;
			break;

		case MAIL_EDIT_ACTIVITY:
			// Same fallback rule as the top screen: MailEditActivity unless the type is TYPE_ICON.
			cls = MailEditActivity.class;
			switch (userInterfaceType) {
			case TYPE_TREE:
				cls = MailEditActivity.class;
				break;
			case TYPE_ICON:
				cls = MailEditUxActivity.class;
				break;
			}
			break;

		case MAIL_ADDRESS_LIST_ACTIVITY:
			cls = MailAddressListUxActivity.class;
			break;

		case MAIL_DETAIL_ACTIVITY:
			cls = MailDetailUxActivity.class;
			break;

		case MAIL_LIST_ACTIVITY:
			cls = MailListUxActivity.class;
			break;

		case CALENDER_MONTH_ACTIVITY:
			// With usingV2Calender true this gives CalendarMonthUxActivity; the same flag picks
			// the variant in the three calendar cases below.
			if (usingV2Calender)
				cls = CalendarMonthUxActivity.class;
			else
				cls = CalendarMonthActivity.class;
			break;

		case CALENDER_WEEK_ACTIVITY:
			if (usingV2Calender)
				cls = CalendarWeekUxActivity.class;
			else
				cls = CalendarWeekActivity.class;
			break;

		case CALENDER2_MONTH_ACTIVITY:
			if (usingV2Calender)
				cls = Calendar2MonthUxActivity.class;
			else
				cls = Calendar2MonthActivity.class;
			break;

		case CALENDER2_WEEK_ACTIVITY:
			if (usingV2Calender)
				cls = Calendar2WeekUxActivity.class;
			else
				cls = Calendar2WeekActivity.class;
			break;

		case RELOGIN_ACTIVITY:
			cls = ReLoginUxActivity.class;
			break;

		// This CALENDAR_ spelling maps to the same class that CALENDER_WEEK_ACTIVITY gets under
		// the current flag.
		case CALENDAR_WEEK_ACTIVITY:
			cls = CalendarWeekUxActivity.class;
			break;

		case URL_SETTING_ACTIVITY:
			cls = UriSettingActivity.class;
			break;

		case SECURE_MATRIX_LOGIN_ACTIVITY:
			cls = SecureMatrixLoginUxActivity.class;
			break;

		case ADDRESS_TREE_ACTIVITY:
			cls = AddressTreeActivity.class;
			break;
		}

		// The simple name is logged only when a class was found. The timer started on entry is
		// closed on every path.
		if (cls != null)
			PerformanceTimer.debug("ClassName:%s", cls.getSimpleName());
		PerformanceTimer.end(start);
		return cls;
	}

}
