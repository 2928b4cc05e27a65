/*
 * Binds one list row per group member, each with the member's name and seven day cells, for a week
 * calendar. The constructor sizes rows and cells from the display and creates the focus, key and
 * touch listeners that all cells share; getView reuses rows through a holder and rebinds each cell
 * with its date, schedules, status background, tags and listeners. The focus position written by
 * the focus listener is read back on every bind to request focus again, and the progress-icon
 * methods find a day's container by the tag set while binding to start or stop its cell's
 * animation.
 */
package jp.selrerex.android.ui.view.calendar;

import android.content.Context;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarGroupCache;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.AndroidDeviceHelper.Dimension;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.ItemTag;
import jp.selrerex.android.ui.view.calendar2.CalendarWeekAdapter;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.DaySchedules;
import jp.selrerex.common.data.schedule.Schedule2;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.util.StringUtils;

/**
 * 週カレンダー1行分を組み立てるAdapter
 * 各部品の配置およびメッセージ表示、操作
 */
public class WeekCalendarAdapter extends CalendarWeekAdapter {

    // 部品を含めたViewの高さ
    private int mEachHeight;

    /**
     * Side length of each square cell: one seventh of the display width minus 5 pixels, e.g. 1080
     * / 7 = 154, minus 5 gives 149.
     */
    private int mEachWidth;

    /**
     * Cell whose animation was started last; it stays set after being stopped, so a later clear
     * stops it again.
     */
    private CalendarCell mCurrentCell;

    /**
     * Given to every cell on each bind as its day-selected listener.
     */
    private DaySelectListener mDayItemSelectListener;

    public WeekCalendarAdapter(Context context, CalendarGroupCache groupCalendarWeek,
            ScheduleGroup group, GestureDetector gestureDetector,
            DaySelectListener dayItemSelectListener) {
        long time = PerformanceTimer.start();

        this.mGroup = group;
        this.mGroupCalendarWeek = groupCalendarWeek;
        this.mDayItemSelectListener = dayItemSelectListener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // フォーカスリスナー
        mFocusChangeListener = new CalendarWeekFocusListener(this);

        // キーリスナー
        mItemKeyListener = new CalendarWeekKeyListener(this);

        // タッチリスナー
        mItemTouchListener = new CalendarWeekTouchListener(this, gestureDetector);

        // 各Viewの高さを計算する
        Display defaultDisplay = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Dimension size = AndroidDeviceHelper.getDisplaySize(defaultDisplay);
        // density turns the dp margins below into pixels, each term rounded to nearest by adding
        // 0.5 before truncating.
        float density = context.getResources().getDisplayMetrics().density;

        int heightPixel = size.getHeight();
        int widthPixel = size.getWidth();

        // カレンダー・タイトル部・マージン等の分を考慮し、端末画面の縦を4(横は2)分割する
        int adjustHeight = (int) (60 * density + 0.5f) + (int) (48 * density + 0.5f)
                            + (int) (25 * density + 0.5f);
        // Worked example at density 2.0: margins 120 + 96 + 50 = 266 px, so a 1080x1920 portrait
        // screen gives (1920 - 266) / 4 = 413 px per row; in landscape the divisor is 2.
        mEachHeight = (heightPixel - adjustHeight) / (widthPixel > heightPixel ? 2 : 4);

        // 幅計算 マージン分をとりあえず除外する。
        mEachWidth = (widthPixel / 7) - 5;

        PerformanceTimer.end(time);
    }

    /**
     * GROUPから表示に必要な情報を取得/関連するクラス/Viewなどの生成
     * 主にスケジュールやカレンダー表示
     * @param convertView ListViewから渡される再利用可能なView
     * @param parent ListView
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        long time = PerformanceTimer.start();

        // Viewの生成
        ViewGroup layout;
        CalendarCell[] cells;
        ViewGroup[] containers;
        // Only a fresh inflate sets the row height, cell arrays and holder. The reuse branch
        // depends on the holder stored here.
        if (convertView == null) {
            layout = (ViewGroup) mInflater.inflate(LayoutIds.calendar_weekview_ux_item,
                    parent, false);
            // Inflating with parent but not attaching gives the root layout params from the
            // parent, so they exist to be changed here.
            ViewGroup.LayoutParams layoutParam = layout.getLayoutParams();
            layoutParam.height = mEachHeight;
            layout.setLayoutParams(layoutParam);

            // ----------------------------- カレンダー部品の収集
            cells = new CalendarCell[] {
                    (CalendarCell) layout.findViewById(ViewIds.WeekCell_Sunday),
                    (CalendarCell) layout.findViewById(ViewIds.WeekCell_Monday),
                    (CalendarCell) layout.findViewById(ViewIds.WeekCell_Tuesday),
                    (CalendarCell) layout.findViewById(ViewIds.WeekCell_Weadnesday),
                    (CalendarCell) layout.findViewById(ViewIds.WeekCell_Thursday),
                    (CalendarCell) layout.findViewById(ViewIds.WeekCell_Friday),
                    (CalendarCell) layout.findViewById(ViewIds.WeekCell_Saturday) };
            // マーク用のViewGroupを取得
            containers = new ViewGroup[] {
                    (ViewGroup) layout.findViewById(ViewIds.WeekCell_SundayContainer),
                    (ViewGroup) layout.findViewById(ViewIds.WeekCell_MondayContainer),
                    (ViewGroup) layout.findViewById(ViewIds.WeekCell_TuesdayContainer),
                    (ViewGroup) layout.findViewById(ViewIds.WeekCell_WeadnesdayContainer),
                    (ViewGroup) layout.findViewById(ViewIds.WeekCell_ThursdayContainer),
                    (ViewGroup) layout.findViewById(ViewIds.WeekCell_FridayContainer),
                    (ViewGroup) layout.findViewById(ViewIds.WeekCell_SaturdayContainer) };

            // Viewホルダを設定して、再利用できるようにする
            WeekViewHolder holder = new WeekViewHolder();
            // Both arrays run Sunday to Saturday, so index i matches the dayOfWeek stored in each
            // cell's ItemTag.
            holder.calendarcells = cells;
            holder.containers = containers;
            layout.setTag(holder);
        } else {
            // 再利用する
            layout = (ViewGroup) convertView;
            // Any convertView must be a row made by this method, because its tag is read as the
            // holder.
            WeekViewHolder holder = (WeekViewHolder) layout.getTag();
            containers = holder.containers;
            cells = holder.calendarcells;
        }

        // ----------------------------- ユーザー名設定
        Attendee member = (Attendee) mGroup.getGroupMember().get(position);
        String userName = member.getUserName();
        // The user ID is shown when the user name is empty.
        if (StringUtils.isEmpty(userName)) {
            userName = member.getUserID();
        }
        ((TextView) layout.findViewById(ViewIds.WeekCalendar_UserName))
                .setText(userName);

        // カレンダー部品の値設定
        CalendarWeek weekList = mGroupCalendarWeek.getCalendarWeek(position);
        for (int i = 0; i < cells.length; i++) {
            // Index i also picks day i of the member's week; the cell is marked focusable only
            // when this row and i match what the focus listener last stored.
            CalendarDay calendarDay = weekList.getCalendarDay(i);
            Calendar day = calendarDay.getDate();

            // 読みこみマーク用Viewに対する識別情報(TAG)を作成(日付)
            String progressTag = createProgressIconImageViewTag(position, day);

            // フォーカスの値を取得
            boolean focusable = (mFocusedMemberIndex == position && mFocusedDayOfWeek == i);

            // タグを作成する
            ItemTag itemTag = new ItemTag(position, i);

            // 各日付セル・マーク用のViewに対する声かけ
            // 再利用なので環境に応じて常に更新したい項目を処理する。
            initializeView(cells[i], calendarDay, containers[i], progressTag, focusable, itemTag);
        }

        PerformanceTimer.end(time);
        return layout;
    }

    /**
     * 各日部品ごとの情報を処理する (初期表示/メッセージ)。
     * 再利用されるので環境に分けて処理する部分をメソッド化。
     * @param cell カレンダー部品
     * @param calendarDay 日付
     * @param container マーク用コンテナ
     * @param progressTag 読みこみマーク用のView識別情報
     * @param focusable フォーカスを要求するかどうか
     * @param itemTag 位置情報のタグ
     */
    private void initializeView(CalendarCell cell, CalendarDay calendarDay,
            ViewGroup container, String progressTag, boolean focusable, ItemTag itemTag) {
        long time = PerformanceTimer.start();

        // Runs on every bind, fresh or recycled, so each value a previous row left on the cell is
        // overwritten here.
        Calendar day = calendarDay.getDate();
        List<Schedule2> list = calendarDay.getSchedules();
        // A new DaySchedules wraps the day's list on every bind, so the cell receives a fresh
        // wrapper each time.
        DaySchedules daySchedule = new DaySchedules();
        daySchedule.setSchedulesData(list);

        // カレンダー部品の初期化/値設定
        cell.setFixedLayout(mEachWidth, mEachWidth);
        // setFixedLayout above gets mEachWidth for both sides, making the cell a square.
        cell.initializeView(container, day, true, daySchedule, calendarDay);

        // カレンダー部品 着色表示
        int dayStatus = daySchedule.getStatus();
        // Only SCHEDULE_UNKNOWN triggers the calculation; any other status is used as it is.
        if (dayStatus == ScheduleDates.SCHEDULE_UNKNOWN) {
            dayStatus = ScheduleDates.getSchedulesDayStatus(daySchedule.getDate(),
                    daySchedule.getSchedulesData());

            // DaySchedulesが持つ表示状態も同時に更新する
            daySchedule.setStatus(dayStatus);
        }
        // getCellResourceId maps the status to the background drawable of the container.
        int cellResourceId = getCellResourceId(dayStatus);
        container.setBackgroundResource(cellResourceId);

        // タグを設定
        container.setTag(progressTag);

        // フォーカスリスナー設定
        cell.setOnFocusChangeListener(mFocusChangeListener);

        // タッチリスナー設定
        cell.setOnTouchListener(mItemTouchListener);

        // キーリスナー設定
        cell.setOnKeyListener(mItemKeyListener);

        // スケジュールの選択リスナー設定
        cell.setOnDaySelectedEventListener(mDayItemSelectListener);

        // TAGを設定する
        ItemTag tag = null;
        // A recycled cell already holds an ItemTag; updating it in place keeps the object the
        // focus listener reads while giving it this bind's member and day.
        if (cell.getTag() instanceof ItemTag) {
            tag = (ItemTag) cell.getTag();
        }
        if (tag == null) {
            // 新しく置くものである場合は置き換える
            cell.setTag(itemTag);
        } else {
            // すでに存在する場合は情報を書き換える
            tag.update(itemTag.position, itemTag.dayOfWeek);
        }

        // フォーカス
        if (focusable) {
            container.requestFocus();
        }

        PerformanceTimer.end(time);
    }

    /*
     * 選択されたマークに対するアニメーションを行う(progress ノーテーブル対応)
     */
    @Override
    public synchronized void setProgressIconAnimation(int position, Calendar baseCalendar,
            ViewGroup parent) {
        long time = PerformanceTimer.start();

        // Any running animation stops first, so at most one cell animates through this adapter.
        clearProgressIconImageView();

        // まずViewを取得
        String tag = createProgressIconImageViewTag(position, baseCalendar);
        // The tag is built from the same member position and date as in getView, so the container
        // is found only while its row is attached under parent.
        FrameLayout container = (FrameLayout) parent.findViewWithTag(tag);
        // If the day is not on screen nothing starts, and mCurrentCell still refers to the earlier
        // cell.
        if (container != null) {
            mCurrentCell = (CalendarCell) container.getChildAt(0);
            mCurrentCell.startAnimation();
        }

        PerformanceTimer.end(time);
    }

    /*
     * 選択されたマークに対するアニメーションを停止する(progress ノーテーブル対応)
     */
    @Override
    public synchronized void clearProgressIconAnimation() {
        long time = PerformanceTimer.start();

        // Synchronized like the start method, so a stop cannot interleave with a start.
        clearProgressIconImageView();

        PerformanceTimer.end(time);
    }

    @Override
    protected void clearProgressIconImageView() {
        long time = PerformanceTimer.start();

        // Null until an animation has been started.
        if (mCurrentCell != null) {
            mCurrentCell.stopAnimation();
        }

        PerformanceTimer.end(time);
    }

}
