/*
 * Feeds a list with one row per group member, where each row shows that member's week as a row of
 * date cells. The row for a position draws its name from the ScheduleGroup member list and its
 * days from the CalendarGroupCache week at the same index, so both must line up. getView inflates
 * a row or reuses one through WeekViewHolder, tags each date TextView with an ItemTag(position,
 * column) and each mark ImageView with a "position date" string. The focused cell is kept in
 * mFocusedMemberIndex and mFocusedDayOfWeek; CalendarWeekFocusListener writes it, and setFocus
 * writes it and then redraws so getView requests focus on that cell. setProgressIconAnimation
 * finds a mark by its string tag and keeps one spinning.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.CalendarWeek;
import jp.selrerex.android.data.calendar.CalendarGroupCache;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.view.ItemTag;
import jp.selrerex.android.ui.view.ItemSelectListener;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.util.StringUtils;

/**
 * カレンダーの週表示に使用するアダプタ。
 */
public class CalendarWeekAdapter extends BaseAdapter {
  /**
   * Marks that no row or column holds the focus.
   */
  public static final int UNDEFINED_POSITION = -1;

  protected LayoutInflater mInflater;
  protected CalendarGroupCache mGroupCalendarWeek;
  protected ScheduleGroup mGroup;
  /**
   * Used only to decide whether to show the tablet progress icon.
   */
  private Context _context = null;

  protected View.OnFocusChangeListener mFocusChangeListener;
  protected View.OnKeyListener mItemKeyListener;
  protected View.OnTouchListener mItemTouchListener;
  public ItemSelectListener mSelectListener;
  /**
   * Public so that CalendarWeekFocusListener can record the focused cell directly.
   */
  public int mFocusedMemberIndex = UNDEFINED_POSITION;
  public int mFocusedDayOfWeek = UNDEFINED_POSITION;

  // コンストラクタ
  public CalendarWeekAdapter () {}
  public CalendarWeekAdapter(Context context, CalendarGroupCache groupCalendarWeek, 
      ScheduleGroup group, GestureDetector gestureDetector) {

    mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mGroupCalendarWeek = groupCalendarWeek;
    mGroup = group;
    
    this._context = context;
    // The focus listener is created here, but the key and touch listeners are attached only when a
    // row is inflated. They must therefore be set before rows are created, because reused rows
    // keep the listeners they got at inflation.
    mFocusChangeListener = new CalendarWeekFocusListener(this);
  }
  
  /**
   * COMMの画面イメージのアニメーション停止をする
   */
  public synchronized void clearProgressIconAnimation() {
    clearProgressIconImageView();
  }
  
  /**
   * 保持している COMMの画面アニメーション開始のイメージをクリアする。
   */
  protected void clearProgressIconImageView() {
    // Stops the rotation, removes the image and drops the reference to the previously spinning
    // mark.
    if (mProgressIconImageView != null) {
      mProgressIconImageView.clearAnimation();
      mProgressIconImageView.setImageResource(0);
      mProgressIconImageView = null;
    }
  }


  protected String createProgressIconImageViewTag(int position, Calendar cal)
  {
    // Including the row position keeps the same date distinct across members. Row 3 with date key
    // K yields "3 K", so a search finds only that member's cell.
    return position + " " + CalendarUtils.getYearMonthDayAsInteger(cal);
  }
  
  /**
   * 指定されたViewのタグが示すカレンダーの日を返す。
   * 
   * @param view 日付のView
   */
  public CalendarDay getCalendarDay(View view) {
    // Returns null when the view has no tag, when there is no cache, or when the cache has no
    // member or week for the tag's position. A tag that is not an ItemTag makes the cast throw
    // ClassCastException.
    ItemTag tag = (ItemTag) view.getTag();
    if (tag == null) {
      return null;
    }
    if (mGroupCalendarWeek == null || !mGroupCalendarWeek.containsMember(tag.position)) {
      return null;
    }
    CalendarWeek cWeek = mGroupCalendarWeek.getCalendarWeek(tag.position);
    if (cWeek == null) {
      return null;
    }
    return cWeek.getCalendarDay(tag.dayOfWeek);
  }
  
  /**
   * カレンダーのステータスをもとに、背景のResourceIDを返す
   * 
   * @param status
   * @return
   */
  public final int getCellResourceId(int status) {
    // Maps a booked status to a cell background, and any unknown status falls back to the
    // empty-day drawable.
    int retID = 0;
    switch (status) {
      case CalendarDay.BOOKED_STATUS_NONE:
        retID = DrawableIds.week_none;
        break;
      case CalendarDay.BOOKED_STATUS_AM:
        retID = DrawableIds.week_am;
        break;
      case CalendarDay.BOOKED_STATUS_PM:
        retID = DrawableIds.week_pm;
        break;
      case CalendarDay.BOOKED_STATUS_ALLDAY:
        retID = DrawableIds.week_allday;
        break;
      default:
        retID = DrawableIds.week_none;
        break;
    }
    return retID;
  }
  
  @Override
  public int getCount() {
    // With no cache the list is empty. Otherwise the count comes from the cache, and getView still
    // indexes the group members by the same position.
    if (mGroupCalendarWeek == null) {
      return 0;
    }
    return mGroupCalendarWeek.getCalendarWeekCount();
  }
  
  /**
   * 現在のカレンダースケジュールのフォーカスを返す
   * 
   * @return
   */
  public CalendarDay getFocusedCalendarDay() {
    // Returns null only when both indices are unset; otherwise the result depends on what the
    // cache returns for mFocusedMemberIndex.
    if (mFocusedMemberIndex == UNDEFINED_POSITION &&
        mFocusedDayOfWeek == UNDEFINED_POSITION) {
      return null;
    }
    CalendarWeek week = mGroupCalendarWeek.getCalendarWeek(mFocusedMemberIndex);
    if (week != null) {
      return week.getCalendarDay(mFocusedDayOfWeek); 
    }
    return null;
  }

  /**
   * フォーカスがあてられている曜日のインデックスを返します。
   * @return カレンダーにフォーカスが当てられている場合は、 0以上。フォーカスがあてられていない場合は -1。
   */
  public int getFocusedDayOfWeek() {
    return mFocusedDayOfWeek;
  }
  
  /**
   * 現在のフォーカスがあてられている人の情報を返します。
   * @return 
   */
  public Attendee getFocusedMember() {
    if (mFocusedMemberIndex == UNDEFINED_POSITION) {
      return null;
    }
    if (mGroup == null) {
      return null;
    }
    // Guards the upper bound of the member list, while the -1 case is already handled above.
    if (mGroup.getGroupMember() == null || mGroup.getGroupMember().size() <= mFocusedMemberIndex) {
      return null;
    }
    return (Attendee) mGroup.getGroupMember().get(mFocusedMemberIndex);
  }

  /**
   * 現在のフォーカス状態がどこなのかを取得する.
   *
   * @return フォーカスがあてられている人の場合は、 0以上。フォーカスがあてられていない場合は -1。
  */
  public int getFocusedMemberIndex() {
    return mFocusedMemberIndex;
  }
  
  @Override
  public Object getItem(int position) {
    // Returns the CalendarWeek for the row, or null when there is no cache or the position is not
    // one of its members.
    if (mGroupCalendarWeek == null || !mGroupCalendarWeek.containsMember(position)) {
      return null;
    }
    return mGroupCalendarWeek.getCalendarWeek(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
  


  /**
   * Viewのタグが保持しているPositionを返します
   * 
   * @param view
   * @return
   */
  public int getMemberIndex(View view) {
    // Reads the row position from the cell's ItemTag, or returns UNDEFINED_POSITION when the cell
    // carries no tag.
    ItemTag tag = (ItemTag) view.getTag();
    if (tag == null) {
      return UNDEFINED_POSITION;
    }
    return tag.position;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup viewgroup) {
    WeekViewHolder holder;
    ViewGroup v;
    if (view == null) {
      // New rows take their column count from the inflated layout's child count, and the listeners
      // current at this moment are attached to each cell once.
      v = (ViewGroup) mInflater.inflate(LayoutIds.calendar2week_row, viewgroup, false);
      
      ViewGroup row = (ViewGroup)v.findViewById(IdRes.CalendarWeek_CalendarRow);
      int childViews = row.getChildCount();
      TextView[] tvArr = new TextView[childViews];
      ImageView[] imArr = new ImageView[childViews];
      for (int i = 0; i < childViews; i++) {
        FrameLayout cellRow = ((FrameLayout)row.getChildAt(i));
        TextView date = ((TextView)cellRow.getChildAt(0));
        date.setOnFocusChangeListener(mFocusChangeListener);
        date.setOnTouchListener(mItemTouchListener);
        date.setOnKeyListener(mItemKeyListener);
        ImageView mark = (ImageView)cellRow.getChildAt(1);
        tvArr[i] = date;
        imArr[i] = mark;
      }
      holder = new WeekViewHolder(this);
      holder.calendarTextViews = tvArr;
      holder.calendarImageViews = imArr;
      v.setTag(holder);
    } else {
      v = (ViewGroup) view;
      holder = ((WeekViewHolder) v.getTag());
    }

    // Reads the member at this position without a bounds check, so the group must have at least
    // getCount() members.
    Attendee member = (Attendee) mGroup.getGroupMember().get(position);
    String userName = member.getUserName();
    // Falls back to the user ID when the display name is empty.
    if (StringUtils.isEmpty(userName)){
      userName = member.getUserID();
    }
    TextView tvName = (TextView) v.findViewById(IdRes.CalendarWeek_UserName);
    tvName.setText(userName);

    CalendarWeek calendarWeek = mGroupCalendarWeek.getCalendarWeek(position);
    
    // データのセット
    for (int i = 0; i < holder.calendarTextViews.length; i++) {

      // Columns are 0-based here, so column i shows the week's day i.
      CalendarDay cDay = calendarWeek.getCalendarDay(i);
      TextView dayView = holder.calendarTextViews[i];
      ImageView markView = holder.calendarImageViews[i];


      // マークイメージ
      markView.setTag(createProgressIconImageViewTag(position, cDay.getDate()));
      
      // Updating the existing ItemTag keeps a recycled cell reporting its new row to the focus
      // listener, instead of the row it was first built for.
      ItemTag tag = (ItemTag) dayView.getTag();
      if (tag == null) {
        dayView.setTag(new ItemTag(position, i));
      } else {
        tag.update(position, i);
      }
      
    // ステータスとスケジュール有り無しで背景を変える
      if (cDay.getStatus() == CalendarDay.STATUS_NOT_YET) { 
        // Not-yet and partial days use the pale background; other days use their booked-status
        // background.
        dayView.setBackgroundResource(DrawableIds.calendar_cell_notyet);
      } else if (cDay.getStatus() == CalendarDay.STATUS_PART_OF) {
        dayView.setBackgroundResource(DrawableIds.calendar_cell_notyet);
      } else {
        dayView.setBackgroundResource(getCellResourceId(cDay.getBookedStatus()));
      }
      
      // フォーカス位置ならフォーカスを要求
      if (mFocusedMemberIndex == position && mFocusedDayOfWeek == i) {
        // Requesting focus here may cause the focus listener to report the cell to the select
        // listener.
        dayView.requestFocus();
      }
    } // end-of-for
    // Even and odd positions get alternating row backgrounds.
    if (position % 2 == 0) {
      v.setBackgroundResource(DrawableIds.crmlist_even);
    } else {
      v.setBackgroundResource(DrawableIds.crmlist_odd);
    }
    return v;
  }
  


  /**
   * フォーカスをあてる.
   *
   * @param newMemberIndex  フォーカスをあてる行
   * @param newDayOfWeek    フォーカスをあてる列
  */
  public void setFocus(int newMemberIndex, int newDayOfWeek) {
    // Stores the new focus, then notifyDataSetChanged makes getView run again so the matching cell
    // requests focus.
    mFocusedMemberIndex = newMemberIndex;
    mFocusedDayOfWeek = newDayOfWeek;
    notifyDataSetChanged(); 
  }

  /**
   * CalendarWeekDataのグループを設定
   * （フォーカス位置は0, 0 となります）
   */
  public void setGroupCalendarWeek(CalendarGroupCache groupCalendarWeek, ScheduleGroup group) {
    // This overload always moves the focus to row 0, column 0.
    setGroupCalendarWeek(groupCalendarWeek, group, 0, 0);
  }

  public void setGroupCalendarWeek(CalendarGroupCache groupCalendarWeek,ScheduleGroup group, int focusedMemberIndex, int focusedDayOfWeek) {
    mGroupCalendarWeek = groupCalendarWeek;
    mGroup= group;
    // Replacing the data also resets the focus and refreshes the list through setFocus.
    setFocus(focusedMemberIndex, focusedDayOfWeek);
  }

  /**
   * ItemSelectイベントのイベントリスナーを定義します。 
   *
   * @param l リスナーのインスタンス
   */
  public void setOnItemSelectListener(ItemSelectListener l) {
    mSelectListener = l;
  }

  /**
   * Keyイベントのイベントリスナーを指定します。
   *
   * @param l  リスナーのインスタンス
   */
  public void setOnKeyListener(View.OnKeyListener l) {
    mItemKeyListener = l;
  }

  /**
   * Touchイベントのイベントリスナーを定義します。 
   *
   * @param l リスナーのインスタンス
   */
  public void setOnTouchListener(View.OnTouchListener l) {
    mItemTouchListener = l;
  }

  /**
   * The mark view that is spinning now, or null; it is shared by the clear and start methods.
   */
  protected ImageView mProgressIconImageView;

  /**
   * ＣＯＭＭをしている状態だという画面アニメーション開始の処理を行う
   * 
   * @param position 対象の行。
   * @param calendar 対象の日。
   * @param view 対象のイメージを探すView。
   */
  public synchronized void setProgressIconAnimation(int position, Calendar calendar, ViewGroup view)
  {
    // Stops any earlier spinner, so at most one mark rotates.
    clearProgressIconImageView();
    
    // 表示
    String targetImageViewTag = createProgressIconImageViewTag(position, calendar);
    // Only views under the given ViewGroup are searched, using the same tag format that getView
    // set.
    mProgressIconImageView = (ImageView)view.findViewWithTag(targetImageViewTag);
    if (mProgressIconImageView != null)
    {
         // 点灯
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        
        // [Tab]用のプログレスアイコンを表示.
        if (AndroidDeviceHelper.isTabletDevice(_context)) {
          mProgressIconImageView.setImageResource(DrawableIds.progress2);
        } else {
          mProgressIconImageView.setImageResource(DrawableIds.progress);
        } // end-if
        
        mProgressIconImageView.startAnimation(rotateAnimation);
      
    }
  } // setProgressIconAnimation
}
