package jp.selrerex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class PincodeNumberView extends View {

	private static int STROKE = 4;
	/** 入力済みの文字数 */
	private int inputCount;
	/** 丸の個数 */
	private int pincodeCount;
	/** 丸の半径 */
	private int circleWidth;

	/**
	 * Constructor for this class
	 * @param context
	 * @param attrs 
	 */
	public PincodeNumberView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	/**
	 * Constructor for this class
	 * @param context
	 */
	public PincodeNumberView(Context context) {
		
		super(context);
	}

	/**
	 * 入力済みの文字数分まで丸を塗りつぶす
	 */
	public void addNumber(int in) {
		
		inputCount = in;
	}

	/* (非 Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		float drawCircleWidth = circleWidth * 2;
		float drawHeight = getHeight() / 2;

		// measures the View width.
		float viewWidth = getMeasuredWidth();
		float barWidth = circleWidth / 1.5f;

		// paint field.
		Paint paint = new Paint();
		paint.setColor(Color.argb(240, 0, 123, 200));
		paint.setStrokeWidth(STROKE);
		paint.setAntiAlias(true);

		// calculate the offset for the circles.
		float circleWidthTotal = (circleWidth * 2) * pincodeCount;
		// マージンを計算: 全体の幅 - 丸の総距離 - 丸間の余白を計算
		float marginWidth = (viewWidth - ((barWidth * 2) * pincodeCount + circleWidthTotal)) / 2;

		float plusWidth = marginWidth - barWidth / 4;

		for (int i = 1; i <= pincodeCount; i++) {
			if (inputCount > 0 && i <= inputCount)
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
			else
				paint.setStyle(Paint.Style.STROKE);

			canvas.drawCircle(drawCircleWidth + plusWidth, drawHeight, circleWidth, paint);
			drawCircleWidth += (circleWidth * 2) + (barWidth * 2);
		}
	}

	/**
	 * set of the circle width.
	 * <pre>
	 * The given length is divided by 2.
	 * If the result exceeds 25, it is set to 25.
	 * </pre>
	 * @param length the length before division
	 */
	public void setCircleWidth(int length) {
		
		this.circleWidth = length / 2;
		if (circleWidth > 25)
			circleWidth = 25;
	}

	/**
	 * set the count of the pincode.
	 * @param digit the count of the pincode.
	 */
	public void setCount(int digit) {
		
		this.pincodeCount = digit;
	}

	/**
	 * starting the animation.
	 */
	public void startAnimation() {
		
		TranslateAnimation translateX = new TranslateAnimation(0, getMeasuredWidth(), 0, 0);
		translateX.setDuration(1000);
		super.startAnimation(translateX);
	}
}
