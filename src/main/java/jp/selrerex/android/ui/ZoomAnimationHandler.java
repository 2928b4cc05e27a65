/*
 * Animates a zoom of SvgtView through handler messages. StartZoomAnimation applies the clamped
 * zoom at once, computes how far the destination rectangle grows on each side, and sends the first
 * message. Each message then places m_DstRectNow along an ease-in-out curve and reposts itself
 * every 33 ms until the duration has passed.
 */
package jp.selrerex.android.ui;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import jp.co.a.a.svg.FixedMath;

class ZoomAnimationHandler extends Handler {

//--------------------------------------------------------------------------
// 定数
//--------------------------------------------------------------------------

	/**
	 * アニメーション種別：ズーム
	 */
	static final int ANIMATIONTYPE_ZOOM				= 1;

//--------------------------------------------------------------------------
// フィールド
//--------------------------------------------------------------------------

	/**
	 * SvgtView本体
	 */
	final private SvgtView svgtView;

	/**
	 * アニメーション時間
	 */
	long m_nAnimationTime = 0;

	/**
	 * アニメーション種別
	 */
	int m_AnimationType = 0;

	/**
	 * 開始時間
	 */
	private long StartTime;

	/**
	 * 増分幅（横）
	 */
	float m_fAfterWidth;

	/**
	 * 増分高（縦）
	 */
	float m_fAfterHeight;

	/**
	 * アニメーション中断フラグ
	 */
	private boolean m_bAnimationCancel;


	/***
	 * コンストラクタ
	 * @param svg
	 */
	ZoomAnimationHandler(final SvgtView svg){
		svgtView = svg;
	}

	/***
	 * ズーム処理
	 */
	private float AddSpeed(final float a, final float b, final float dTime, final float cTime){
		// Ease-in: progress rises quadratically; for example, a=0 and b=1 give 0.25 at half the
		// time.
		final float dt = cTime / dTime;
		return dt * dt * (b - a) + a;
	}

	/***
	 * ズーム処理
	 */
	private float SubSpeed(final float a, final float b, final float dTime, final float cTime){
		// Ease-out: dt is the remaining fraction, clamped at 0 so later times give b; for example,
		// a=0.5 and b=1 give 0.875 at half the time.
		final float dt = Math.max(0.0f, 1.0f - cTime / dTime);
		return (1.0f - dt * dt) * (b - a) + a;
	}

	/***
	 * ズーム処理
	 */
	private float ASSpeed(final float a, final float b, final float dTime, final float cTime){
		// The first half eases in from a to the mean m, and the second half eases out from m to b;
		// both halves give exactly m at the midpoint.
		final float m = (a + b) * 0.5f;
		final float hT = dTime * 0.5f;
		final float r = (cTime < hT) ? AddSpeed(a, m, hT, cTime) : SubSpeed(m, b, hT, cTime - hT);

		return r;
	}


	private void ZoomAnimation(){
		final long dTime = m_nAnimationTime;
		final long cTime = System.currentTimeMillis() - StartTime;

		// Progress is clamped to 0..1 and scales the full growth; for example, 0.5 with
		// m_fAfterWidth 40 extends each side by 20.
		final float fv = Math.max(0.0f, Math.min(1.0f, ASSpeed(0.0f, 1.0f, dTime, cTime)));
		final float fAfterWidth = m_fAfterWidth * fv;
		final float fAfterHeight = m_fAfterHeight * fv;

		synchronized(svgtView.m_DstRectNow){
			svgtView.m_DstRectNow.left		= svgtView.m_DstRect.left - fAfterWidth;
			svgtView.m_DstRectNow.top		= svgtView.m_DstRect.top - fAfterHeight;
			svgtView.m_DstRectNow.right		= svgtView.m_DstRect.right + fAfterWidth;
			svgtView.m_DstRectNow.bottom	= svgtView.m_DstRect.bottom + fAfterHeight;
		}

		// Past the duration, the progress is already 1, so this last frame shows the full size,
		// refreshes the viewer buffer and clears the zoom flag.
		if(cTime <= dTime){
			svgtView.invalidate();
			sendMessageDelayed(obtainMessage(0), 33);
		} else {
			svgtView.m_Viewer.UpdateBuffer();
			svgtView.invalidate();
			svgtView.m_bIsZoomAnimation = false;
		}
	}

	/**
	 * ズーム処理
	 * @param fZoom
	 * @param nTime
	 */
	public void StartZoomAnimation(final float fZoom, final long nTime){
		m_AnimationType = ANIMATIONTYPE_ZOOM;
		m_nAnimationTime = nTime;
		svgtView.m_bIsZoomAnimation = true;
		m_bAnimationCancel = false;

		final Rect rDefRect = svgtView.m_Viewer.GetViewRect();
		// For example, zoom 2 times factor 3 with a maximum of 4 gives 4.
		svgtView.m_fZoom = Math.max(svgtView.m_fZoomMin, Math.min(svgtView.m_fZoomMax, svgtView.m_fZoom * fZoom));
		svgtView.m_Viewer.SetZoom(svgtView.m_fZoom);

		final float fAftWidth = FixedMath.toFloat(svgtView.m_Viewer.GetViewRect().right) * svgtView.m_DstRect.width();
		final float fDefWidth = FixedMath.toFloat(rDefRect.right) * svgtView.m_DstRect.width();

		// Growth per side is half the size change at the after/before ratio; for example, ratio
		// 1.5 on width 100 gives 25. The height uses the same width ratio.
		m_fAfterWidth = ((fAftWidth / fDefWidth * svgtView.m_DstRect.width()) - svgtView.m_DstRect.width()) * 0.5f;
		m_fAfterHeight = ((fAftWidth / fDefWidth * svgtView.m_DstRect.height()) - svgtView.m_DstRect.height()) * 0.5f;
		StartTime = System.currentTimeMillis();
		sendMessage(obtainMessage(0));
	}

	@Override
	public void handleMessage(final Message msg) {
		// A set cancel flag or any type other than zoom drops the message without reposting, which
		// ends the chain.
		if(!m_bAnimationCancel){
			switch(m_AnimationType){
			case ANIMATIONTYPE_ZOOM:
				ZoomAnimation();
				break;
			default:
				break;
			}
		}
	}
}
