package jp.selrerex.android.ui.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * @brief アイコン画像を扱うクラス
 */
public class IconImageLoader {

	// 画像リサイズ用
	private static float TREEICONSIZE = 40.0f;
	/**
	 * All three sizes are dp values and are cast to int before convDpSize.
	 */
	private static float SERVICEICONSIZE = 50.0f;
	private static float SERVICEBADGESIZE = 20.0f;
	
	// コンテキスト
	private Context context;

	// アイコンID
	private String iconId;
	
	private String authKey;
	
	// リソースユーティリティー
	private ResourceCache chooser;
	
	/**
	 * @brief コンストラクタ
	 * @param context
	 * @param iconId
	 */
	public IconImageLoader(Context context , String iconId, String authKey) {
		this.context = context;
		this.iconId = iconId;
		this.authKey = authKey;
		this.chooser = new ResourceCache(context, authKey);
	}

	/**
	 * dp単位のサイズをピクセル単位に変換する。
	 * @param dpSize dp単位のサイズ
	 * @return
	 */
	private int convDpSize(int dpSize) {
		int intRetVel = 0;
		float scale = context.getResources().getDisplayMetrics().density;
		float fDp = (float) dpSize;
		// Rounds to the nearest pixel. For example, 40 dp at density 1.5 gives 60.5, which is
		// stored as 60.
		intRetVel = (int) (fDp * scale + 0.5f);
		return intRetVel;
	}

	/**
	 * 画像をリサイズする。
	 * @param src 元画像
	 * @param w リサイズ幅
	 * @param h リサイズ高さ
	 * @return
	 */
	private Bitmap resize(Bitmap src, int w, int h) {
		
		// Width and height scale independently, so the aspect ratio is not kept.
		float px = (float)w / (float)src.getWidth();	// 倍率
		float py = (float)h / (float)src.getHeight();	// 倍率
		float cx = (float)w / 2;	// 拡大中心位置
		float cy = (float)h / 2;	// 拡大中心位置

		// 画像を処理するMatrixを生成
		Matrix mMatrix = new Matrix() ;
		mMatrix.setScale(px, py , cx , cy); //倍率のセット

		// リサイズ画像生成
		Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.setMatrix(mMatrix);
		// Drawing the source centred on (cx, cy) and then scaling about that point fills exactly w
		// by h. For example, 100x50 into 40x40 is drawn at (-30, -5), which maps to (0, 0) through
		// (40, 40).
		canvas.drawBitmap(src,
			(cx-(src.getWidth()/2)),
			(cy-(src.getHeight()/2)),
			new Paint(Paint.FILTER_BITMAP_FLAG));
		return newBitmap;

	}

	/**
	 * @brief アイコンのリソースが存在するかを判定する。
	 * @return
	 */
	public boolean isExistResource() {

		boolean isExist = false;
		// False when iconId is null, or when the cached file is missing or cannot be decoded.
		if (this.iconId != null) {
			Bitmap bmp = this.chooser.getBitmap(this.iconId);
			isExist = (bmp != null);
		}
		return isExist;

	}
	
	/**
	 * @brief アイコンのリソースを設定する。
	 * @param view
	 * @param w
	 * @param h
	 */
	public void setIconResource(ImageView view, int w, int h) {

		Bitmap bmp = this.chooser.getBitmap(this.iconId);
		if (bmp != null) {
			Bitmap lCust = resize(bmp, w, h);
			view.setImageBitmap(lCust);
			// The decoded source is recycled once the resized copy is drawn; the view keeps only
			// the copy.
			bmp.recycle();
		}
		
	}

	/**
	 * @brief サービスバッジの画像を設定する。
	 * @param view
	 */
	public void setServiceBadgeResource(ImageView view) {
		setIconResource(view,
				convDpSize((int)IconImageLoader.SERVICEBADGESIZE),
				convDpSize((int)IconImageLoader.SERVICEBADGESIZE));
	}

	/**
	 * @brief サービスアイコンの画像を設定する。
	 * @param view
	 */
	public void setServiceIconResource(ImageView view) {
		setIconResource(view,
				convDpSize((int)IconImageLoader.SERVICEICONSIZE),
				convDpSize((int)IconImageLoader.SERVICEICONSIZE));
	}

	/**
	 * @brief ツリー表示上の画像を設定する。
	 * @param view
	 */
	public void setTreeResource(ImageView view) {
		setIconResource(view,
				convDpSize((int)IconImageLoader.TREEICONSIZE),
				convDpSize((int)IconImageLoader.TREEICONSIZE));
	}

}
