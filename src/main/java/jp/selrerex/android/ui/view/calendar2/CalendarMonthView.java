/*
 * Builds and fills a one-month calendar grid: a title, a row of weekday labels and six table rows
 * of seven cells, each cell a FrameLayout holding a date TextView and a mark ImageView. The
 * constructor finds these views, and the listener setters only store listeners. initMonthView then
 * sizes the cells, fills the dates and attaches the stored listeners, so the setters must be
 * called before it. Each date is tagged with a Calendar and each mark with an Integer date key.
 * setProgressIconAnimation looks up a mark by that key and spins a progress image on it, and it
 * keeps at most one spinning view, which clearProgressIconAnimation stops.
 */
package jp.selrerex.android.ui.view.calendar2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Calendar;

import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.calendar.CalendarDay;
import jp.selrerex.android.data.calendar.CalendarMonth;
import jp.selrerex.android.data.calendar.CalendarUtils;

/**
 * カレンダー（1ヶ月分の画面イメージが対象）のView。
 */
public class CalendarMonthView {
  protected static final String TAG = "CalendarMonthView";
  
  /**
   * Used in initMonthView to read the title string and the landscape padding dimension; it stays
   * null when the no-argument constructor is used.
   */
  public Context mContext;
  
  /** ルートのView */
  protected ViewGroup mRootView;
  /** 月タイトルを表示するView */
  protected TextView mMonthTitle;
  /** カレンダーの行（週）を表すView */
  protected TableRow[] mWeeks = new TableRow[6];
  /** 曜日ラベルを含むView */
  protected ViewGroup mWeekLabelContainer;
  
  /**
   * These three listeners reach cells only when initMonthView runs, so a listener set later does
   * not reach cells already filled until the month is filled again.
   */
  protected View.OnFocusChangeListener mFocusChangeListener;
  protected View.OnKeyListener mKeyListener;
  protected View.OnTouchListener mTouchListener;
  
  /**
   * Chooses between the portrait and landscape cell-height formulas in initMonthView.
   */
  protected boolean mPortrait = true;

  /**
   * The mark view that is spinning now, or null; holding one reference means starting a new
   * animation can stop the old one first.
   */
  protected ImageView mProgressIconImageView;

  // コンストラクタ
  public CalendarMonthView() {}

  public CalendarMonthView(Context context, ViewGroup parent, boolean isPortrait) {
    LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing false for attachToRoot means the caller must add getRootView() to a parent itself.
    mRootView = (ViewGroup) li.inflate(LayoutIds.calendar2_monthview, parent, false);
    mMonthTitle = (TextView) mRootView.findViewById(IdRes.CalendarMonth_Name);
    // Rows are stored top to bottom in mWeeks[0..5], and both getDayView and initMonthView depend
    // on this order.
    mWeeks[0] = (TableRow)mRootView.findViewById(IdRes.CalendarMonth_1stWeek);
    mWeeks[1] = (TableRow)mRootView.findViewById(IdRes.CalendarMonth_2ndWeek);
    mWeeks[2] = (TableRow)mRootView.findViewById(IdRes.CalendarMonth_3rdWeek);
    mWeeks[3] = (TableRow)mRootView.findViewById(IdRes.CalendarMonth_4thWeek);
    mWeeks[4] = (TableRow)mRootView.findViewById(IdRes.CalendarMonth_5thWeek);
    mWeeks[5] = (TableRow)mRootView.findViewById(IdRes.CalendarMonth_6thWeek);
    mWeekLabelContainer = (ViewGroup) mRootView.findViewById(IdRes.CalendarMonth_WeekLabelContainer);
    mContext = context;
    mPortrait = isPortrait;
  }

  
  /**
   * 保持している COMMの画面アニメーション開始のイメージをクリアする。
   */
  private void clearProgressIconImageView()
  {
    // Stops the rotation, removes the image (resource 0) and drops the reference, so a later clear
    // never touches a view that was already reset.
    if (mProgressIconImageView != null)
    {
      mProgressIconImageView.clearAnimation();
      mProgressIconImageView.setImageResource(0);
      mProgressIconImageView = null;
    }
  }
  
  /**
   * COMMの画面イメージのアニメーション停止をする
   */
  public synchronized void clearProgressIconAnimation()
  {
    // Synchronized like setProgressIconAnimation, so a stop and a start on the same object cannot
    // interleave.
    clearProgressIconImageView();
  }
  
  /**
   * 指定されたインデックスのセルのViewを返す。TableRowの子ノードとなっている事に注意
   * 
   * @param indexOfWeek インデックスは1から開始
   * @param dayOfWeek インデックスは1から開始
   * @return 範囲外の場合はnull
   */
  public View getDayView(int indexOfWeek, int dayOfWeek) {
    // Both indices are 1-based. For example, getDayView(2, 1) returns child 0 of mWeeks[1], while
    // getDayView(7, 1) or getDayView(1, 8) returns null. The result is the FrameLayout cell, not
    // the date TextView inside it.
    if (indexOfWeek < 1 || mWeeks.length < indexOfWeek ||
        dayOfWeek < 1 || 7 < dayOfWeek) {
      return null;
    }
    return mWeeks[indexOfWeek-1].getChildAt(dayOfWeek-1);
  }
  
  /** RootとなるView(ViewGroup)を返す */
  public View getRootView() {
    return mRootView;
  }
  
  /**
   * 月のデータで初期化
   * 
   * @param cm 表示する月のデータ
   * @param screenHeight 画面の高さ
   */
  public void initMonthView(CalendarMonth cm, int screenHeight, int titleLabelHeight, int weekLabelHeight) {
    // Title表示
    String title = String.format(mContext.getString(StringIds2.Calendar_MonthName),
        Integer.valueOf(cm.getYear()), Integer.valueOf(cm.getMonth()));
    // The format string receives the year and the month as two Integer arguments.
    mMonthTitle.setText(title);
    Log.v(TAG, String.format("show [%s]", title));
    // 月初日と月末日のCalendarオブジェクトを取得
    Calendar bcal = cm.createBeginningOfMonth();
    Calendar ecal = cm.createEndOfMonth();
    
    // 一マスの高さ
    int cellHeight;

    // 画面の高さ
    int deviceScreenHeight = screenHeight;
    // getHeight() returns 0 until the view has been laid out, so on an early call these heights,
    // and otherHeights, can be 0.
    int titleHeight = mMonthTitle.getHeight();
    int weekHeight = mWeekLabelContainer.getHeight();
    Log.v(TAG, String.format("display[%d] status[%d] title[%d] week[%d]", deviceScreenHeight, titleLabelHeight, titleHeight, weekHeight));
    // カレンダー以外（タイトルと曜日ラベル）の部分の高さ
    int otherHeights = (titleHeight+weekHeight)*weekLabelHeight;
    
    // Portrait example: screenHeight 1200, title 60, labels 40, titleLabelHeight 50 and
    // weekLabelHeight 1 give otherHeights 100, so (799.2 - 100 - 50) / 6 = 108.2, which the cast
    // truncates to 108.
    if (mPortrait) {
      // 画面の高さの66.6%から他の部分を除き、6行で割る
      cellHeight = (int) ((deviceScreenHeight * 0.666 - otherHeights - titleLabelHeight) / (6 * weekLabelHeight));
      Log.v(TAG, String.format("portrait cellHeight[%d]", cellHeight));
    } else {
      // landscape
      // 上下左右の余白を計算する。
      int minimumMargins = mContext.getResources().getDimensionPixelSize(DimenIds.ActivityPadding);
      // Landscape example: with 800, otherHeights 100, titleLabelHeight 50 and padding 20, (800 -
      // 100 - 50 - 20) / 6 - 1 = 105 - 1 = 104, using integer division.
      cellHeight = (deviceScreenHeight - otherHeights - titleLabelHeight - minimumMargins) / (6 * weekLabelHeight) - 1;
      Log.v(TAG, String.format("landscape cellHeight[%d]", cellHeight));
    }
    
    // 月初日が何曜日か（1が日曜日）
    int dayOffset = bcal.get(Calendar.DAY_OF_WEEK);
    
    // 最初の週 dayOffsetが空欄となる
    for ( int i = 0; i < dayOffset-1; i++) {
      // Blanks the dayOffset-1 leading cells; a month starting on Wednesday (DAY_OF_WEEK 4) blanks
      // columns 0 to 2. These cells get only the touch listener, are not focusable and have null
      // tags.
      FrameLayout cell = (FrameLayout) mWeeks[0].getChildAt(i);
      TextView date = (TextView) cell.getChildAt(0);
      // 日付表示OFF
      date.setText(" ");
      // 日付にフォーカス許可OFF
      date.setFocusable(false);
      date.setFocusableInTouchMode(false);
      // Touchイベントのイベントリスナーを登録
      date.setOnTouchListener(mTouchListener);
      
      date.setMinHeight(cellHeight);
      date.setBackgroundResource(DrawableIds.calendar_cell_out);
      
      // マークイメージ
      date.setTag(null);
      // A null mark tag means findViewWithTag in setProgressIconAnimation can never pick this
      // empty cell.
      ImageView mark = (ImageView)cell.getChildAt(1);
      mark.setTag(null);
      mark.setMinimumHeight(cellHeight);
    }
    //月が変わるところを判定するためにカレンダーを用意
    Calendar work = (Calendar)bcal.clone();
    // 月初日からのループ
    boolean isEndLoop = false;
    int startPosition = dayOffset-1;
    // 最後に日付を表示した列
    int endPosition = 0;
    for (int i=0; i < mWeeks.length; i++) {
      for (int j=startPosition; j < 7; j++) {
        // The day data is fetched by day of month, so the first cell filled is cm's day 1.
        CalendarDay cDay = cm.getCalendarDay(work.get(Calendar.DAY_OF_MONTH));
        FrameLayout cell = (FrameLayout) mWeeks[i].getChildAt(j);
        TextView date = (TextView)cell.getChildAt(0);
        date.setText(String.format("%d",work.get(Calendar.DAY_OF_MONTH)));
        // 日付にフォーカス許可
        date.setFocusable(true);
        date.setFocusableInTouchMode(true);

        // Not-yet and partial days share the pale background; only the remaining days are split
        // into has-schedules and plain.
        if (cDay.getStatus() == CalendarDay.STATUS_NOT_YET) {
          // 薄い色で表示
          date.setBackgroundResource(DrawableIds.calendar_cell_notyet);
        } else if (cDay.getStatus() == CalendarDay.STATUS_PART_OF) {
          // 薄い色で表示
          date.setBackgroundResource(DrawableIds.calendar_cell_notyet);
        } else if (cDay.hasSchedules()) {
          // スケジュール有り
          date.setBackgroundResource(DrawableIds.calendar_cellevent);
        } else {
          date.setBackgroundResource(DrawableIds.calendar_cell);
        }
        
        // タグを設定する
        date.setTag(work.clone());

        // セルの高さ
        date.setMinHeight(cellHeight);

        // フォーカスの取得と開放に対するリスナーを登録
        date.setOnFocusChangeListener(mFocusChangeListener);
        // Keyイベントのイベントリスナーを登録
        date.setOnKeyListener(mKeyListener);
        // Touchイベントのイベントリスナーを登録
        date.setOnTouchListener(mTouchListener);
        
        // マークイメージ
        ImageView mark = (ImageView)cell.getChildAt(1);
        // This Integer key must be produced by the same CalendarUtils conversion used in
        // setProgressIconAnimation, or the lookup finds nothing.
        mark.setTag(Integer.valueOf(CalendarUtils.getYearMonthDayAsInteger(work)));
        mark.setMinimumHeight(cellHeight);

        // Stops once work reaches or passes the last day. For a 31-day month starting on
        // Wednesday, day d sits at cell index d+2, so day 31 lands at index 33, which is row 4,
        // column 5 (endPosition 5).
        if (work.equals(ecal) ||  work.after(ecal)) {
          isEndLoop = true;
          endPosition = j;
          break;
        }
        // The date advances only after the end check, so work never moves past the month's last
        // day inside the loop.
        work.add(Calendar.DAY_OF_MONTH, 1);
      }
      // Each row that received dates is made visible, while the visibility of rows after the last
      // week is left unchanged.
      mWeeks[i].setVisibility(View.VISIBLE);
      if (isEndLoop) {
        // 最後の週 
        for ( int j = endPosition+1; j < 7; j++) {
          // Blanks the cells after the last day in the final week, such as column 6 in the example
          // above.
          FrameLayout cell = (FrameLayout) mWeeks[i].getChildAt(j);
          TextView date = (TextView) cell.getChildAt(0);
          // 日付表示OFF
          date.setText(" ");
          // 日付にフォーカス許可OFF
          date.setFocusable(false);
          date.setFocusableInTouchMode(false);
          // Touchイベントはインターセプト
          date.setOnTouchListener(mTouchListener);
          
          date.setMinHeight(cellHeight);
          date.setBackgroundResource(DrawableIds.calendar_cell_out);
          
          date.setTag(null);
          ImageView mark = (ImageView)cell.getChildAt(1);
          mark.setTag(null);
          mark.setMinimumHeight(cellHeight);
        }
        for (int k = i+1; k < mWeeks.length; k++) {
          for (int l = 0; l < 7; l++) {
            // Blanks every cell of the rows below the last week, such as row 5 in the example.
            FrameLayout cell = (FrameLayout) mWeeks[k].getChildAt(l);
            TextView date = (TextView) cell.getChildAt(0);
            date.setText(" ");
            // 日付にフォーカス許可OFF
            date.setFocusable(false);
            date.setFocusableInTouchMode(false);
            // Touchイベントはインターセプト
            date.setOnTouchListener(mTouchListener);

            date.setMinHeight(cellHeight);
            date.setBackgroundResource(DrawableIds.calendar_cell_out);
            
            date.setTag(null);
            ImageView mark = (ImageView)cell.getChildAt(1);
            mark.setTag(null);
            mark.setMinimumHeight(cellHeight);
          }
        }
        // Leaves the outer loop so the blanked rows are not filled again.
        break;
      }
      startPosition = 0;
    }
  }
  
  /**
   * 日付（1-31）にセットするFocusChangeリスナーの設定
   *
   * @param l  リスナーのインスタンス
   */
  public void setOnFocusChangeListener (View.OnFocusChangeListener l) {
    // Each listener setter only stores its listener, and initMonthView attaches it to the date
    // cells.
    mFocusChangeListener = l;
  }
  
  /**
   * 日付（1-31）にセットするKeyリスナーの設定
   *
   * @param l  リスナーのインスタンス
   */
  public void setOnKeyListener (View.OnKeyListener l) {
    mKeyListener = l;
  }

  /**
   * 日付（1-31）にセットするTouchリスナーの設定
   *
   * @param l  リスナーのインスタンス
   */
  public void setOnTouchListener (View.OnTouchListener l) {
    mTouchListener = l;
  }

  /**
   * ＣＯＭＭをしている状態だという画面アニメーション開始の処理を行う
   * 
   * @param calendar 対象の日。
   */
  public synchronized void setProgressIconAnimation(Calendar calendar)
  {
    // Clearing first keeps at most one mark spinning per view.
    clearProgressIconImageView();
    
    // 表示
    ImageView imageView = (ImageView)mRootView.findViewWithTag(Integer.valueOf(CalendarUtils.getYearMonthDayAsInteger(calendar)));
    // The lookup is null when no mark carries this date key, for example for a date outside the
    // displayed month.
    if (imageView != null) {
        // The image rotates a full turn around its own centre once per second at a constant speed,
        // repeating until clearProgressIconImageView stops it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        imageView.setImageResource(DrawableIds.progress);
        imageView.startAnimation(rotateAnimation);
        mProgressIconImageView = imageView;
    }else{
        mProgressIconImageView = null;
    }
      
  } // setProgressIconAnimation
}
