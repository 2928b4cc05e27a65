/*
 * Maps style names to fixed int identifiers as public static final constants, with nothing else in
 * the class. As with any literal int constant, readers get the value copied in at compile time, so
 * a change needs the callers recompiled.
 */
package jp.selrerex.android.resources;

public final class StyleIds {

	/**
	 * Values rise strictly from 2131427328 here to 2131427362 for Theme_GcmDialog, skipping
	 * 2131427338 and 2131427345, so each value belongs to one name only.
	 */
	public static final int Animation_ActionSheet = 2131427328;
	public static final int Animation_Activity = 2131427329;
	public static final int Animation_SvgtPager = 2131427330;
	public static final int Animation_Toolbar = 2131427331;
	public static final int Button_ActionSheet_Cancel = 2131427332;
	public static final int Button_Transparent = 2131427333;
	public static final int Button_Tree = 2131427334;
	public static final int EllipsizeText = 2131427335;
	public static final int ImageButton_Toolbar = 2131427336;
	public static final int ImageButton_Transparent = 2131427337;
	public static final int ImageButton_Tree = 2131427339;
	public static final int ImageView_AlertContent = 2131427340;
	public static final int ImageView_CardDetail = 2131427341;
	public static final int ImageView_DetailList = 2131427342;
	public static final int ImageView_List = 2131427343;
	public static final int ImageView_MailDetail = 2131427344;
	public static final int ImageView_Search = 2131427346;
	public static final int ImageView_Tree = 2131427347;
	public static final int InputText = 2131427348;
	public static final int InputText_TimeBox = 2131427349;
	public static final int InputText_TimeBox_Year = 2131427350;
	public static final int Selrerex = 2131427351;
	public static final int Selrerex_ActionSheet = 2131427352;
	public static final int Selrerex_DateTimePicker = 2131427353;
	public static final int Selrerex_SvgtPager = 2131427354;
	public static final int Selrerex_Toolbar = 2131427355;
	/**
	 * The order follows the values, not the names: RightPain at 2131427356 comes after the
	 * Selrerex entries.
	 */
	public static final int RightPain = 2131427356;
	public static final int TextArea = 2131427357;
	public static final int TextArea_ButtonFrame = 2131427358;
	public static final int TextView_ButtonFrame = 2131427359;
	public static final int TextView_CalendarWeek = 2131427360;
	public static final int TextView_TabItem = 2131427361;
	public static final int Theme_GcmDialog = 2131427362;

}
