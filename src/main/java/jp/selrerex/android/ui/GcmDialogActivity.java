/*
 * Shows a message passed in Intent extras in one of two ways: when "toastMode" is true, as a
 * centered long Toast after which the activity finishes at once; otherwise, as a layout with a
 * title, the message and a button whose listener is handed this activity. A missing "title" or
 * "message" extra becomes an empty string.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;

public class GcmDialogActivity extends Activity {

	View.OnClickListener btnClickListener = new GcmDialogCloseClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if (isToastMode(intent)) {
			Toast toast = Toast.makeText(this, getMessage(intent), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			// The Toast is not part of this activity's layout, so it keeps showing after finish.
			this.finish();
		} else {

			setContentView(LayoutIds.gcm_dialog);

			TextView label = (TextView) findViewById(IdRes.label);
			label.setText(getTitle(intent));

			TextView message = (TextView) findViewById(IdRes.message);
			message.setText(getMessage(intent));

			Button button = (Button) findViewById(IdRes.button);
			button.setOnClickListener(btnClickListener);
		}
	}

	private boolean isToastMode(Intent intent) {
		return intent.getBooleanExtra("toastMode", false);
	}

	private String getMessage(Intent intent) {
		String msg = intent.getStringExtra("message");
		return (null != msg) ? msg : "";
	}

	private String getTitle(Intent intent) {
		String title = intent.getStringExtra("title");
		return (null != title) ? title : "";
	}
}
