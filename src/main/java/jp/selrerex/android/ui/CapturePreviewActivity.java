/*
 * Shows a resized bitmap of a Capture, with back, menu and "Post" toolbar items, and the Post item
 * runs CapturePreviewActionListener. createIntent serializes the capture into an extra and stores
 * the caller's mode as an int. onCreate reads the mode and then the capture, which comes from the
 * intent or from saved state. It finishes when either is missing and finishes with RESULT_ERROR
 * when the bitmap cannot be produced. onSaveInstanceState serializes the capture again so that
 * restoreObject can find it after the activity is recreated.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.error.BitmapException;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.SerializationUtil;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.browser.custom.Capture;

/**
 * Preview of the photo
 * 
 */
public class CapturePreviewActivity extends TimerBaseActivity {

	private static int BROWSER_MODE = 1;
	private static int APPENDIX_MODE = 2;

	static int RESULT_ERROR = -99;

	private static String CaptureSchme = "captureSchme";

	private static String CallupMode = "callupMode";

	/**
	 * Maps each BrowserAppendixMode to 1 or 2. A caller missing from the map yields null, and
	 * createIntent then throws a NullPointerException on intValue().
	 */
	private static Map callupMap = new HashMap();

	static {
		callupMap.put(BrowserAppendixMode.BROWSER_MODE,
				new Integer(BROWSER_MODE));
		callupMap.put(BrowserAppendixMode.APPENDIX_MODE, new Integer(
				APPENDIX_MODE));
	}

	public static Intent createIntent(final Activity act,
			final BrowserAppendixMode caller, final Capture item)
			throws IOException {
		final Intent intent = new Intent(act, CapturePreviewActivity.class);

		byte[] bs = SerializationUtil.serialize(item);

		intent.putExtra(CaptureSchme, bs);

		final Integer mode = (Integer) callupMap.get(caller);

		intent.putExtra(CallupMode, mode.intValue());

		return intent;
	}

	/**
	 * Prefers the intent's bytes and falls back to the saved state. When deserialization throws,
	 * the error is logged and null is returned.
	 */
	private Object restoreObject(Bundle savedInstanceState, String schme) {
		long start = PerformanceTimer.start();
		final Intent intent = getIntent();
		Object obj = null;
		byte[] bs = intent.getByteArrayExtra(schme);

		// Fall back to the saved state when the intent no longer carries the data
		if (bs == null) {
			bs = savedInstanceState.getByteArray(schme);
		}
		try {
			obj = SerializationUtil.deserialize(bs);
		} catch (Throwable ex) {
			PerformanceTimer.err(ex);
			PerformanceTimer.end(start);
		}
		return obj;
	}

	private ImageView previewImage = null;

	Capture capture = null;

	private int callupMode = 0;

	/**
	 * finish() reports this value. It starts at 0, the value of Activity.RESULT_CANCELED.
	 */
	private int resultCode = 0;

	private void setPreviewImage() throws BitmapException {
		long start = PerformanceTimer.start();
		this.previewImage = (ImageView) findViewById(IdRes.previewView);
		// getResizingBitmap can throw BitmapException, which onCreate turns into an RESULT_ERROR
		// result.
		previewImage.setImageBitmap(capture.getResizingBitmap());
		
		PerformanceTimer.end(start);
	}

	@Override
	public void createToolbar() {
		long start = PerformanceTimer.start();
		
		List items = new ArrayList();

		items.add(TimerBaseActivity.createBackToolbarItem(this));
		items.add(TimerBaseActivity.createIcMenuToolbarItem(this));
		
		ToolbarItem post = new ToolbarItem("Post", getResources().getDrawable(DrawableIds.toolbar_ic_back));
		post.setActionListener(new CapturePreviewActionListener(this));
		items.add(post);

		// Replaces the toolbar with back, menu and Post, in that order, and refreshes it before
		// the superclass builds the toolbar.
		this.replaceToolbarItems((ToolbarItem[]) items
				.toArray(new ToolbarItem[0]));

		updateToolbar();

		super.createToolbar();
		
		PerformanceTimer.end(start);
	}
	
	@Override
	public void finish() {
		long start = PerformanceTimer.start();
		final Intent intent = getIntent();
		
		// Returns the launching intent as the result data.
		this.setResult(this.resultCode, intent);

		super.finish();
		
		PerformanceTimer.end(start);
	}

	@Override
	public void finish(int resultCode) {
		long start = PerformanceTimer.start();
		final Intent intent = getIntent();
		
		this.setResult(resultCode, intent);
		
		super.finish();
		
		PerformanceTimer.end(start);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		long start = PerformanceTimer.start();
		
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.capture_preview);

		createToolbar();
		
		Intent intent = getIntent();

		this.createToolbar();
			
		try {
			if (intent == null) {
				PerformanceTimer.debug("intent is null.");
				throw new BitmapException("Intent disappeared because the resource is insufficient");	
			}

			// -1 marks a missing extra, since createIntent stores only 1 or 2.
			this.callupMode = intent.getIntExtra(CallupMode, -1);

			if (this.callupMode == -1) {
				PerformanceTimer.debug("%s not found.", CallupMode);
				this.finish();
				return;
			}

			this.capture = (Capture) restoreObject(savedInstanceState, CaptureSchme);
			
			if (this.capture == null) {
				PerformanceTimer.debug("%s not found.", CaptureSchme);
				this.finish();
				return;
			}

			this.setPreviewImage();

		} catch (BitmapException be) {

			// Both setResult and finish(RESULT_ERROR) set RESULT_ERROR with the launching intent,
			// so the caller receives that result.
			this.setResult(RESULT_ERROR, intent);

			this.finish(RESULT_ERROR);

			return;
		} finally {
			PerformanceTimer.end(start);
		}
		
		
	}
	
	/**
	 * Saves the capture so that it can be restored when the activity is recreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		long start = PerformanceTimer.start();
		
		super.onSaveInstanceState(savedInstanceState);
		
		try {
			// When serialization fails, the state is saved without the capture, and restoreObject
			// then depends on the intent still carrying it.
			savedInstanceState.putByteArray(CaptureSchme, SerializationUtil.serialize(this.capture));
		} catch (IOException e) {
			PerformanceTimer.err(e);
		}
		
		PerformanceTimer.end(start);
	}
	
	
	/**
	 * Resets the logout timer
	 */
	@Override
	public void onUserInteraction() {
		updateLogoutTimer();
	}

}
