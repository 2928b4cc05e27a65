/*
 * Fills a week calendar grid with one row per group member, and each row has seven day cells
 * filled from that member's daily schedules. The constructor works out the row height and column
 * width once, from the display size. getView inflates a row, or reuses one through the
 * WeekRowHolder kept in its tag. It then sets the member's name and calls initializeView for each
 * day to set the size, data, status background, listeners and ItemTag of that cell. Row position
 * indexes both mGroup's member list and mList, so the two lists must stay in the same order.
 */
package jp.selrerex.android.ui.view.calendar;

import jp.selrerex.res.LayoutIds;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.CalendarWeekAdapter;
import jp.selrerex.android.ui.view.ItemTag;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.data.schedule.UserCalendar;
import jp.selrerex.common.util.StringUtils;

/**
 * スケジュールの週カレンダー表示用Adapter
 */
public class WeekCalendarAdapter2 extends CalendarWeekAdapter {
    // 1画面の縦幅
    private int mEachHeight;
    // 幅
    private int mEachWidth;

    /**
     * コンストラクター
     * 
     * @param context コンテキスト
     * @param calendarList カレンダーデータのリスト
     * @param group グループ情報
     */
    public WeekCalendarAdapter2(Context context, List calendarList, ScheduleGroup group) {
        // Passes null for both the gesture detector and the item touch listener, so cells made by
        // this constructor get a null touch listener.
        this(context, calendarList, group, null, null);
    }

    /**
     * コンストラクター
     * 
     * @param context コンテキスト
     * @param calendarList カレンダーデータのリスト
     * @param group グループ情報
     * @param gestureListener ジェスチャー検出
     * @param itemTouchListener アイテムのタッチリスナー
     */
    public WeekCalendarAdapter2(Context context, List calendarList, ScheduleGroup group,
            GestureDetector gestureListener, View.OnTouchListener itemTouchListener) {

        super(context, calendarList, group, gestureListener);

        this.mContext = context;
        // This listener is attached to every cell in initializeView, so one listener serves all
        // rows and days.
        this.mItemTouchListener = itemTouchListener;

        // 画面サイズ取得
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display disp = manager.getDefaultDisplay();
        AndroidDeviceHelper.Dimension displaySize = AndroidDeviceHelper.getDisplaySize(disp);
        // Each dp height is turned into pixels and rounded with +0.5f. At density 2.0 that removes
        // 80 + 96 + 50 = 226 px. A 1080x1920 portrait screen then gives (1920 - 226) / 4 = 423 px
        // per row, while landscape divides by 2 for two rows.
        float density = context.getResources().getDisplayMetrics().density;

        // タブ+ヘッダー高さを加味した上で1要素の高さを算出する
        if (displaySize.getWidth() > displaySize.getHeight()) {
            // Landscapeの場合
            mEachHeight = (displaySize.getHeight() - (int) (40 * density + 0.5f)
                    - (int) (48 * density + 0.5f) - (int) (25 * density + 0.5f)) / 2;
        } else {
            // Portraitの場合
            mEachHeight = (displaySize.getHeight() - (int) (40 * density + 0.5f)
                    - (int) (48 * density + 0.5f) - (int) (25 * density + 0.5f)) / 4;
        }
        // Splits the width into seven day columns less 5 px each, e.g. 1080 / 7 - 5 = 149 px.
        mEachWidth = displaySize.getWidth() / 7 - 5;
    }

    // CalendarCellのレイアウト、表示データ、タグ設定などを初期設定する
    private void initializeView(CalendarCell calCell, DaySchedules daySpan, ViewGroup viewGroup,
            String tag, boolean isVisible, ItemTag itemTag) {

        Calendar cal = daySpan.getDate();
        List spanData = daySpan.getSchedulesData();

        // A new DaySchedules carrying the span's schedule list is passed in along with daySpan.
        // The status worked out below is stored on this new object, not on daySpan.
        DaySchedules schedules = new DaySchedules();
        schedules.setSchedulesData(spanData);
        // Width is passed for both sizes, so each cell is square; mEachHeight applies only to the
        // whole row.
        calCell.setFixedLayout(mEachWidth, mEachWidth);
        calCell.initializeViewWithSchedulesDayData(viewGroup, cal, true, schedules, daySpan);

        // ステータスが未設定の場合は算出する
        int scheduleStatus = schedules.getStatus();
        // The status is recomputed from the date and schedules only when it is SCHEDULE_UNKNOWN,
        // so getCellResourceId always gets a resolved status.
        if (scheduleStatus == ScheduleDates.SCHEDULE_UNKNOWN) {
            scheduleStatus = ScheduleDates.getSchedulesDayStatus(schedules.getDate(), schedules.getSchedulesData());
            schedules.setStatus(scheduleStatus);
        }
        // The status background goes on the container, not the cell; the cell itself is painted
        // white at the end of this method.
        viewGroup.setBackgroundResource(getCellResourceId(scheduleStatus));

        // Tag
        viewGroup.setTag(tag);

        // フォーカス設定(キー操作)
        calCell.setOnFocusChangeListener(mFocusChangeListener);

        // タッチ設定
        calCell.setOnTouchListener(mItemTouchListener);

        // ITEMタグ(ItemTag)の設定
        ItemTag iitemTag = null;
        // A recycled cell keeps its earlier ItemTag, which is updated in place with the new row
        // and day. Only a cell without an ItemTag takes the passed one.
        if (calCell.getTag() instanceof ItemTag) {
            iitemTag = (ItemTag) calCell.getTag();
        }

        if (iitemTag == null) {
            calCell.setTag(itemTag);
        }
        else {
            iitemTag.update(itemTag.position, itemTag.dayOfWeek);
        }

        // WEEK表示の背景色を白に変える
        calCell.setBackgroundColor(Color.WHITE) ;
        
        
    }

 
    /**
     * Joins the row position and the integer date from CalendarUtils with a space. For example,
     * position 2 gives "2 " followed by that integer. The result is set as the container's tag.
     */
    protected String createProgressIconImageViewTag(int position, Calendar cal) {

        StringBuilder tag = new StringBuilder();
        tag.append(position);
        tag.append(" ");
        int yMd = CalendarUtils.getYearMonthDayAsInteger(cal);
        tag.append(yMd);
        return tag.toString();
    }

///////////////////////////////////////////////////////////////////////////////////////////////
//
// 抽象メソッドの実装
//
///////////////////////////////////////////////////////////////////////////////////////////////    

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Paired with PerformanceTimer.end just before the return to time the whole row build.
        long timer = PerformanceTimer.start();

        // 1行
        ViewGroup rows = null;
        // 曜日ごとのカレンダーセル
        CalendarCell[] cells = null;
        // カレンダーセルのコンテナ
        ViewGroup[] containers = null;

        // The 14 view lookups run only when a row is first inflated. They are then cached in the
        // holder, so recycled rows skip findViewById for cells and containers.
        if (convertView == null) {

            rows = (ViewGroup) mInflater.inflate(LayoutIds.calendar_weekview_ux_item, parent, false);
            ViewGroup.LayoutParams lp = rows.getLayoutParams();
            // Every row gets the height computed in the constructor, so rows per screen stay fixed
            // by orientation.
            lp.height = mEachHeight;

            rows.setLayoutParams(lp);

            // Viewエントリを保持しておく
            cells = new CalendarCell[7];
            // 日曜日
            cells[0] = ((CalendarCell) rows.findViewById(ViewIds.WeekCell_Sunday));
            // 月曜日
            cells[1] = ((CalendarCell) rows.findViewById(ViewIds.WeekCell_Monday));
            // 火曜日
            cells[2] = ((CalendarCell) rows.findViewById(ViewIds.WeekCell_Tuesday));
            // 水曜日
            cells[3] = ((CalendarCell) rows.findViewById(ViewIds.WeekCell_Weadnesday));
            // 木曜日
            cells[4] = ((CalendarCell) rows.findViewById(ViewIds.WeekCell_Thursday));
            // 金曜日
            cells[5] = ((CalendarCell) rows.findViewById(ViewIds.WeekCell_Friday));
            // 土曜日
            cells[6] = ((CalendarCell) rows.findViewById(ViewIds.WeekCell_Saturday));

            // 日曜日のコンテナ
            containers = new ViewGroup[7];
            containers[0] = ((ViewGroup) rows.findViewById(ViewIds.WeekCell_SundayContainer));
            // 月曜日
            containers[1] = ((ViewGroup) rows.findViewById(ViewIds.WeekCell_MondayContainer));
            // 火曜日
            containers[2] = ((ViewGroup) rows.findViewById(ViewIds.WeekCell_TuesdayContainer));
            // 水曜日
            containers[3] = ((ViewGroup) rows.findViewById(ViewIds.WeekCell_WeadnesdayContainer));
            // 木曜日
            containers[4] = ((ViewGroup) rows.findViewById(ViewIds.WeekCell_ThursdayContainer));
            // 金曜日
            containers[5] = ((ViewGroup) rows.findViewById(ViewIds.WeekCell_FridayContainer));
            // 土曜日
            containers[6] = ((ViewGroup) rows.findViewById(ViewIds.WeekCell_SaturdayContainer));

            // 要素をセットする
            WeekRowHolder holder = new WeekRowHolder(this);
            holder.calendarcells = cells;
            holder.containers = containers;
            // The else branch casts this tag back to WeekRowHolder, so any convertView passed in
            // must come from this adapter.
            rows.setTag(holder);
        }
        else {
            // Viewエントリから取り出す
            rows = (ViewGroup) convertView;
            WeekRowHolder holder = (WeekRowHolder) rows.getTag();
            cells = holder.calendarcells;
            containers = holder.containers;
        }

        // ユーザー名をセット
        Attendee user = (Attendee) mGroup.getGroupMember().get(position);

        String userName = user.getUserName();
        // When the user name is empty, the user ID is shown instead.
        if (StringUtils.isEmpty(userName)) {
            userName = user.getUserID();
        }

        // The name view is not cached in the holder, so it is looked up on each call.
        TextView userView = (TextView) rows.findViewById(ViewIds.WeekCalendar_UserName); // ユーザー名
        userView.setText(userName);

        // リストデータ取得
        UserCalendar calendar = (UserCalendar) mList.get(position);
        // データをセットする
        for (int i = 0; i < cells.length; i += 1) {
            // Day i of the user's calendar goes into cell i, with Sunday at index 0. The list
            // needs at least seven entries.
            DaySchedules daySpan = (DaySchedules) calendar.getCalendar().get(i);

            String tag = createProgressIconImageViewTag(position, daySpan.getDate());

            // The tag records the row and the weekday column so touch and focus handlers can find
            // the day.
            ItemTag iconTag = new ItemTag(position, i);

            // セルを初期化する
            initializeView(cells[i], daySpan, containers[i], tag, true, iconTag);
            // フォーカス位置のセルにフォーカスを戻す
            if (mFocusPosition == position && mFocusDayOfWeek == i) {
                // Restores focus to the cell last recorded in mFocusPosition and mFocusDayOfWeek
                // when that cell's row is rebuilt.
                cells[i].requestFocus();
            }
        }

        PerformanceTimer.end(timer);
        return rows;
    }
}
