/*
 * Holds int IDs for color resources as public static final fields. All but one are compile-time
 * constants assigned inline; the remaining one is set in the static initializer.
 */
package jp.selrerex.res;

/** 色のリソースID */
public final class ColorResources {
	public static final int navigation_bgColor = 2131165193;  // ナビゲーションバー背景色
	public static final int actionSheet_bgColor = 2131165185;  // アクションシート背景色
	public static final int actionSheet_CancelBtn_Text = 2131165184;  // アクションシートキャンセルボタン文字色
	public static final int red = 2131165194;
	public static final int textInRequired = 2131165201;
	public static final int crm_list_stripe_even = 2131165191;
	public static final int crm_list_stripe_odd = 2131165192;
	/**
	 * This field is assigned only in the static block, so unlike its neighbours it is read at run
	 * time rather than inlined into callers, and it cannot serve as a switch case label.
	 */
	public static final int serviceitemlist_activityBackgroundColor;
	public static final int serviceitemlist_descriptionColor = 2131165199;
	public static final int serviceitemlist_transparent = 2131165200;
	public static final int callhistory_list_bgColor = 2131165190;
	public static final int searchBox_bgColor = 2131165197;
	public static final int calendar_weekdayColor = 2131165189;
	public static final int calendar_sundayColor = 2131165188;
	public static final int calendar_saturdayColor = 2131165187;
	public static final int calendar_nameColor = 2131165186;
	public static final int schedules_dialogbackground = 2131165195;
	public static final int schedules_dialogforeground = 2131165196;

	static {
		serviceitemlist_activityBackgroundColor = 2131165198;
	}
}
