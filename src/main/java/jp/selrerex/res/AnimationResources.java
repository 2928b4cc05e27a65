/*
 * Holds int IDs for animation resources as public static final fields that other code reads
 * directly. Most are assigned inline, but the four maildetail ones are set in the static
 * initializer.
 */
package jp.selrerex.res;

/** アニメーションのリソースID */
public final class AnimationResources {
	/** アクションシート表示アニメーション(表示) */
	public static final int actionsheet_enter = 2130968576;
	/** アクションシート表示アニメーション(非表示) */
	public static final int actionsheet_exit = 2130968577;
	public static final int activity_close_enter = 2130968578;
	public static final int activity_close_exit = 2130968579;
	public static final int activity_open_enter = 2130968580;
	public static final int activity_open_exit = 2130968581;
	/**
	 * These four blank finals get their values in the static block, so they are not compile-time
	 * constants: callers read them at run time, and they cannot be used as switch case labels.
	 */
	public static final int maildetail_activity_close_enter;
	public static final int maildetail_activity_close_exit;
	public static final int maildetail_activity_open_enter;
	public static final int maildetail_activity_open_exit;
	/** スライド（下→上） */
	public static final int slide_in_from_bottom = 2130968586;
	/** スライド（上→下） */
	public static final int slide_in_from_top = 2130968587;
	/** スライド（上→下） */
	public static final int slide_out_to_bottom = 2130968588;
	/** スライド（下→上） */
	public static final int slide_out_to_top = 2130968589;
	
	public static final int svgtpager_enter = 2130968590;
	public static final int svgtpager_exit = 2130968591;
	
	public static final int toolbar_enter = 2130968592;
	public static final int toolbar_exit = 2130968593;

	static {
		// The values 2130968582 to 2130968585 fill the gap between activity_open_exit and
		// slide_in_from_bottom, keeping the IDs consecutive.
		maildetail_activity_close_enter = 2130968582;
		maildetail_activity_close_exit = 2130968583;
		maildetail_activity_open_enter = 2130968584;
		maildetail_activity_open_exit = 2130968585;
	}
}
