/*
 * Builds a docked toolbar window holding up to BOX_NUM image buttons. A constructor picks the
 * layout from the button count and sets it as content. initDocWindow then places the window
 * full-width at the screen bottom, sets its focus and dim flags, and looks up the buttons by
 * generated resource names; the lookup only works because the content is already in place.
 * setItems fills the buttons with ToolbarItem icons and click forwarders. setGravity, setSize and
 * getSize keep width and height matched to whether the window is docked top or bottom or
 * otherwise. F1 presses go to a MenuTapListener.
 */
package jp.selrerex.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

/**
 * モーダレスのダイアログ<br>
 */
public class ToolbarDialog extends Dialog {

  /** 最大表示アイテム数 *. */
  public final int BOX_NUM;

  /**
   * Read by initDocWindow, so it must be assigned before that call. Only the four-argument
   * constructor sets it; the other constructors leave it false.
   */
  private boolean mGalaho;

  /**
   * One slot per possible item: slot i holds the button whose id is Toolbar_ImgBtn(i+1).
   */
  private ImageButton[] mImageBtn = null;

  private MenuTapListener _onMenuCallback;

  /**
   * Field initializers run after super(context) returns, so the Dialog's window already exists
   * when this is read.
   */
  private Window mWindow = getWindow();

  /* ------------------------------------------------------- */
  /* new */
  /* ------------------------------------------------------- */

  /**
   * コンストラクタ<br>
   * 
   * @param context コンテキスト
   * @param boxnum 表示アイテム最大数
   */
  public ToolbarDialog(Context context, int boxnum) {
    super(context);
    // More than five slots, such as boxnum 6, selects the toolbar2 layout; five or fewer use
    // toolbar. The chosen layout must contain Toolbar_ImgBtn1 through Toolbar_ImgBtn<boxnum>.
    mWindow.setContentView(boxnum > 5 ? R.layout.toolbar2 : R.layout.toolbar);

    BOX_NUM = boxnum;
    mImageBtn = new ImageButton[BOX_NUM];
    initDocWindow();
  }

  /**
   * コンストラクタ<br>
   * 
   * @param context コンテキスト
   * @param theme スタイルリソースID
   * @param boxnum 表示アイテム最大数
   */
  public ToolbarDialog(Context context, int theme, int boxnum) {
    super(context, theme);
    mWindow.setContentView(boxnum > 5 ? R.layout.toolbar2 : R.layout.toolbar);

    BOX_NUM = boxnum;
    mImageBtn = new ImageButton[BOX_NUM];
    initDocWindow();
  }

  /**
   * コンストラクタ<br>
   * 
   * @param context コンテキスト
   * @param theme スタイルリソースID
   * @param boxnum 表示アイテム最大数
   * @param galaho GALAHO端末フラグ
   */
  public ToolbarDialog(Context context, int theme, int boxnum, boolean galaho) {
    super(context, theme);
    mWindow.setContentView(boxnum > 5 ? R.layout.toolbar2 : R.layout.toolbar);

    BOX_NUM = boxnum;
    mImageBtn = new ImageButton[BOX_NUM];
    // Assigned before initDocWindow, which chooses the focus flags from it.
    mGalaho = galaho;
    initDocWindow();
  }

  /* ------------------------------------------------------- */
  /* DocumentWindowの初期化処理 */
  /* ------------------------------------------------------- */

  /**
   * DocumentWindow関係の初期化処理<br>
   */
  private void initDocWindow() {
    WindowManager.LayoutParams attr = mWindow.getAttributes();
    // The window is an attached dialog anchored to the bottom and stretched across the screen
    // width. getSize and setSize later read this gravity as the bottom-docked case.
    attr.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    attr.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
    attr.width = AndroidDeviceHelper.WM_MATCH_PARENT;
    mWindow.setAttributes(attr);

    // GALAHO端末ではフォーカス可能にする
    int flags = mGalaho
        ? WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
        : WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    // The mask includes FLAG_DIM_BEHIND but the value does not, so dimming behind the toolbar is
    // switched off. In GALAHO mode FLAG_NOT_FOCUSABLE is in neither the value nor the mask, so the
    // window can take key focus.
    int flags_mask = flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    mWindow.setFlags(flags, flags_mask);

    // ダイアログ内のツールボタンイベント初期化
    initToolbar();
  }

  /**
   * ダイアログ内ツールボタンのイベント登録<br>
   */
  private void initToolbar() {
    Resources res = mWindow.getContext().getResources();
    String pkg_name = mWindow.getContext().getPackageName();
    for (int i = 0; i < BOX_NUM; i++) {
      // Ids are resolved by name at run time. For example, BOX_NUM 3 looks up Toolbar_ImgBtn1,
      // Toolbar_ImgBtn2 and Toolbar_ImgBtn3.
      int id = res.getIdentifier("Toolbar_ImgBtn" + (i + 1), "id", pkg_name);
      // findViewById works here because the constructor already set the content view.
      mImageBtn[i] = (ImageButton) findViewById(id);
    }
  }

  /**
   * 現在のツールバーサイズを返す。
   * @return ツールバーサイズ
   */
  public int getSize()
  {
    // Returns the height when the vertical gravity is TOP or BOTTOM and the width otherwise, which
    // mirrors the value setSize writes.
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    // Only the vertical part of the gravity is compared, so the FILL_HORIZONTAL | BOTTOM value set
    // in initDocWindow takes the height branch.
    return ( (attr.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP || (attr.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ) ? attr.height : attr.width;
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  { 
    // The callback runs first, then the normal key handling still runs for every key, so F1 is not
    // consumed.
    if ( event.getKeyCode() == KeyEvent.KEYCODE_F1 )
    {
      if( _onMenuCallback != null ){
        _onMenuCallback.tapedMenu();
      }
    }
    
    return super.onKeyDown(keyCode, event);
  }
  
  /**
   * ポップアップメニュー押下時のコールバックを設定する。
   * @param listener リスナ 
   */
  public void setCallbacks( MenuTapListener listener )
  {
    _onMenuCallback = listener;
  }
  
  /**
   * ツールバーダイアログの表示位置設定<br>
   * 
   * @param aGravity 表示位置
   */
  public void setGravity(int aGravity) {
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    
    // Moving between a top or bottom dock and any other vertical gravity swaps width and height.
    // For example, going from BOTTOM with full width and height 80 to LEFT gives width 80 and full
    // height. The attributes are written back only when that axis changes.
    boolean prevVertical = ( (attr.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP || (attr.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ) ? true : false;
    
    attr.gravity = aGravity;
    
    boolean currentVertical = ( (attr.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP || (attr.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ) ? true : false;
    
    if( prevVertical != currentVertical )
    {
      int tmp = attr.width;
      attr.width = attr.height;
      attr.height = tmp;
      getWindow().setAttributes(attr);
    }
  }

  /**
   * ダイアログに表示するアイテムをセットする<br>
   * 
   * @param items 表示するアイテムの配列<br>
   * <options>
   * <li>上限を超える場合はIllegalArgumntException.</li>
   * <li>nullでセットするとそのアイテムは表示しない.</li>
   * </options>
   */
  public void setItems(final ToolbarItem[] items) {
    
    // Both checks run before any button changes. A null array is logged and rejected with
    // NullPointerException; an empty array, or one longer than BOX_NUM, with
    // IllegalArgumentException.
    if ( items == null )
    {
      final String name = getClass().getSimpleName();
      final String message = "Toolbar items is null.";
      
      Log.w( name, message );
      throw new NullPointerException( message );
    }
    
    else if ( ( items.length < 1 ) || ( BOX_NUM < items.length ) )
    {
      // IllegalArgumentException
      final String name = getClass().getSimpleName();
      final String message = String.format( "Illegal items num [%d]", items.length );
      
      Log.w( name, message );
      throw new IllegalArgumentException( message );
    }
    
    // i is declared outside the loop so the trailing loop continues from items.length. For
    // example, BOX_NUM 5 with 3 items hides slots 3 and 4.
    int i = 0;

    for( i = 0;i < items.length;i++ ) {
      final ToolbarItem item = items[i];

      if ( item != null ) {
        mImageBtn[i].setImageDrawable(item.getDrawable());
        // Each call attaches a new click forwarder, which replaces the one set by the previous
        // setItems.
        mImageBtn[i].setOnClickListener(new ToolbarItemClickListener(this,item));
        mImageBtn[i].setVisibility(View.VISIBLE);
      } else {
        // A null entry hides its slot with INVISIBLE, which keeps its space so the later buttons
        // stay in place.
        mImageBtn[i].setVisibility(View.INVISIBLE);
      }
    }

    while (i < BOX_NUM) mImageBtn[i++].setVisibility(View.INVISIBLE);
  }

  /**
   * ダイアログサイズの設定<br>
   * 
   * @param size サイズ
   */
  public void setSize(int size) {
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    
    // Top or bottom docking fixes the height to size and stretches the width; any other vertical
    // gravity fixes the width and stretches the height.
    if ( (attr.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP || (attr.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM )
    {
      attr.width = AndroidDeviceHelper.WM_MATCH_PARENT;
      attr.height = size;
    }
    else
    {
      attr.width = size;
      attr.height = AndroidDeviceHelper.WM_MATCH_PARENT;
    }
    
    getWindow().setAttributes(attr);
  }

}
