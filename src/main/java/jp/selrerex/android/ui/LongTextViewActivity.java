/*
 * Shows a screen with an optional title and a long body of text, both taken from the launching
 * Intent's extras under TITLE_KEY and CONTENT_KEY.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.common.util.StringUtils;

public class LongTextViewActivity extends TimerBaseActivity {
	public static final String TITLE_KEY = "TitleString"; 
	public static final String CONTENT_KEY = "ContentString"; 
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(LayoutIds.longtextview);

		TextView title = (TextView)findViewById(IdRes.LongTextView_Title);
		TextView content = (TextView)findViewById(IdRes.LongTextView_Content);

		Intent intent = this.getIntent();
		String initialTitle = intent.getStringExtra(TITLE_KEY);
		String initialContent = intent.getStringExtra(CONTENT_KEY);

		// When there is no title, the view is set to GONE rather than given empty text, so it also
		// takes up no space in the layout.
		if (StringUtils.isEmpty(initialTitle)) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(initialTitle);
		}

		content.setText(initialContent);
	}
}
