/*
 * Renders rows of digit images into a TableLayout, with the digit bitmaps scaled to the device's
 * shorter screen side. Calls must come in order. setNumberImageID supplies the digit resource ids
 * and allocates the bitmap array. setTableLayout then measures the screen, scales the digit
 * bitmaps and sizes the table. updateRandNumTable finally rebuilds the table from comma-separated
 * strings. Padding set through setNumImagePadding applies only to images created afterwards.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

/**
 * [概 要] ランダム数字画像表示処理を行う
 */
public class RandomNumberPad {
    private static final String TAG = RandomNumberPad.class.getSimpleName();
    
    protected TableLayout mTable      = null; /* table layout のオブジェクト */
    /**
     * Holds one scaled bitmap per resource id; the index equals the number a token parses to.
     */
    protected Bitmap[]    mNumberBmp  = null; /* 数字の配列 */
    
    protected int         mNumberImageResIdAry[]; /* 数字の id の配列 */
      
    protected int         mPaddingLeft    = 0;    /* 余白（左） */
    protected int         mPaddingTop     = 0;    /* 余白（上） */
    protected int         mPaddingRight   = 0;    /* 余白（右） */
    protected int         mPaddingBottom  = 0;    /* 余白（下） */
  
    protected int         mTableCol   = 14; /* table layout の行（横） */
    protected int         mTableRow   = 3;  /* table layout の列（縦） */
  
    /**
     * Computed in setTableLayout; also the size of the blank spacer images.
     */
    protected int         mNumHeight  = 0;  /* num image size height */
    protected int         mNumWidth   = 0;  /* num image size width */
    
    protected Context     mContext    = null;
    
    /**
     * コンストラクタ
     * @param context
     */
    public RandomNumberPad(Context context) {
        super();
        mContext = context;
    }
  
    /**
     * [概 要] TableRow を生成する
     * @return 生成した TableRow
     */
    private TableRow createTableRow() {

        TableRow.LayoutParams param = 
            new  TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AndroidDeviceHelper.TR_MATCH_PARENT);

        TableRow row = new TableRow(mContext);
        row.setOrientation(TableRow.HORIZONTAL);
        row.setLayoutParams(param);

        return row;
    }
  
    /**
     * [概 要] カンマを挿入する整形処理
     * @param disp 整形する文字列
     * @return 整形後の文字列
     */
    public static String insertCommnaIfNeed(String disp) {
 
        // For example, "123" gets inserts at index 2 and then index 1, giving "12,3" and then
        // "1,2,3". Working from the end keeps the earlier indexes valid. Strings of length 0 or 1
        // come back unchanged.
        if (disp == null)
            return null;
        
        // 既にカンマが入っている場合は整形しない
        if (disp.indexOf(",") != -1)
            return disp;
      
        StringBuilder dispText = new StringBuilder(disp);
        for (int i = disp.length() - 1; i > 0; i--)
            dispText.insert(i, ',');
      
        return dispText.toString();
    }
  
  /**
   * [概 要] 配信パスワードの数字キーを表す ImageView の生成
   * @param args 数字, スペースもしくは ","
   * @return 生成した ImageView
   */
  protected ImageView createImageView(String args) {
    ImageView image = new ImageView(mContext);
    int             imageSetResId = -1;
    boolean         ret = false;

    try {
      imageSetResId = Integer.parseInt(args);
      ret = true;
    } catch (NumberFormatException e) {
      Log.v("DEBUG", "data:" + e.getMessage());
    }

    if (ret) {
      // A number at or past the bitmap count leaves the ImageView empty, but it is still returned.
      if (imageSetResId < mNumberBmp.length) {
        image.setImageBitmap(mNumberBmp[imageSetResId]);
      } else {
        Log.w("DEBUG", "noimage:" + args);
      }
    } else {
      // Blank or whitespace-only tokens become a transparent bitmap of digit size, which keeps the
      // cell spacing; any other unparsable token yields null.
      if (args.trim().length() == 0) {
        Bitmap bmpNull = Bitmap.createBitmap(mNumWidth, mNumHeight, Bitmap.Config.ALPHA_8);
        image.setImageBitmap(bmpNull);
      } else {
        image = null;
      }
    }
    
    if (image != null)
        image.setPadding(mPaddingLeft,mPaddingTop,mPaddingRight,mPaddingBottom);
      
    return image;
  }
  
  /**
   * [概 要] ランダム数字キー間のパディングを設定する
   * @param left   左パディング
   * @param top    上パディング
   * @param right  右パディング
   * @param bottom 下パディング
   */
  public void setNumImagePadding(int left, int top, int right, int bottom) {
    mPaddingLeft    = left;
    mPaddingTop     = top;
    mPaddingRight   = right;
    mPaddingBottom  = bottom;
 
  }
    
  /**
   * [概 要] 数字画像の Id を設定する
   * @param aryList ランダム数字キーの Id のリスト
   */
  public void setNumberImageID(int[] aryList) {
      // Fewer than ten ids is only logged; the array is still accepted.
      if (aryList.length < 10 ) 
          Log.println(Log.ASSERT, TAG, "数字画像のデータが足りません。 length : " + aryList.length);

      mNumberImageResIdAry = aryList;

      // Filled later by setTableLayout, with one slot per id.
      mNumberBmp = new Bitmap[mNumberImageResIdAry.length];
  }
 
  /**
   * [概 要] 指定した TableLayout にランダム数字を設定する
   * @param table ランダム数字を設定する TableLayout
   */
  public void setTableLayout(TableLayout table) {

    mTable = table;

    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE); 
    Display display = wm.getDefaultDisplay();

    Bitmap body = BitmapFactory.decodeResource(mContext.getResources(), DrawableIds.passlogic_body);
    Bitmap numBase = BitmapFactory.decodeResource(mContext.getResources(), DrawableIds.passlogic_number0);
    
    // 端末の短い辺をベースにスケーリングする
    float screenSize = 0;
    AndroidDeviceHelper.Dimension size = AndroidDeviceHelper.getDisplaySize(display);
    if (size.getWidth() < size.getHeight()) {
        screenSize = size.getWidth();
    } else {
        screenSize = size.getHeight();
    }

    // アスペクト比から高さを算出する
    float bodyHeight =  body.getHeight();
    float bodyWidth = body.getWidth();
    // The body image is scaled so that its width equals the short side; for example, a 480x200
    // body on a 720 short side gives a height of 200*720/480 = 300.
    int scaledHeight = (int)(bodyHeight * screenSize / bodyWidth);

    // Digits use the same factor, so a 40x60 digit becomes 60x90 in that example.
    mNumWidth = (int)(numBase.getWidth() * screenSize / bodyWidth);
    mNumHeight = (int)(numBase.getHeight() * screenSize/ bodyWidth);

    Log.i("test", "NumWidth  : " + mNumWidth + "(" + numBase.getWidth() + ")");
    Log.i("test", "NumHeight : " + mNumHeight + "(" + numBase.getHeight() + ")");
    
    // Requires setNumberImageID first; each decoded resource is scaled to the common digit size.
    for (int i=0; i<mNumberImageResIdAry.length; i++ ) {
        Bitmap num = BitmapFactory.decodeResource(mContext.getResources(), mNumberImageResIdAry[i]); 
        mNumberBmp[i] = Bitmap.createScaledBitmap(num, mNumWidth, mNumHeight, true);
    }
    
    // 確認用
    ImageView tmp = new ImageView(mContext);
    tmp.setImageResource(DrawableIds.passlogic_body);
    
    // Only the height changes, so the table must already have layout params, for example from
    // inflation.
    ViewGroup.LayoutParams lp = mTable.getLayoutParams();
    lp.height = scaledHeight;
    mTable.setLayoutParams(lp); 
    
  }
 
  /**
   * [概 要] 指定したランダム数字を TableLayout に表示する
   * @param dispTable ランダム数字の並びを表す文字列リスト
   */
  public void updateRandNumTable(String[] dispTable) {
    // Each call replaces all previous rows.
    mTable.removeAllViews();

    for (String disp : dispTable) {
      TableRow row = createTableRow();

      // For example, "1, ,3" gives the tokens "1", " " and "3", shown as digit 1, a blank spacer
      // and digit 3. Empty tokens between commas also become spacers, while split drops trailing
      // empty ones.
      String[]        split = disp.split(",");
      int             length = split.length;
      ImageView       image;

      for (int i = 0; i < length; i++) {
        image = createImageView(split[i]);
          
        row.addView(image, i);
      }
      
      mTable.addView(row);
    }
  }
}
