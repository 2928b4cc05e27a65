/*
 * Opens a text-box modal titled with the lookup label, tagged with ParamKey.about and prefilled
 * with the current search keyword. It is started for a result under the search-keyword request
 * code.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.view.View;

import jp.selrerex.android.ui.util.ParamKey;

class SearchTextClickListener implements View.OnClickListener {

	private final LookupControlModalActivity activity;

	private final String title;

	SearchTextClickListener(LookupControlModalActivity activity, String label) {
		this.activity = activity;
		this.title = label;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, TextBoxModalActivity.class);
		intent.putExtra("TitleLabel", title);
		intent.putExtra("PropertyType", ParamKey.about);

		// Prefilling with mSearchValue lets the user edit the last keyword instead of retyping it.
		intent.putExtra("InitialValue", activity.mSearchValue);

		activity.startActivityForResult(intent, LookupControlModalActivity.RESULT_FOR_SEARCH_KEYWORD);
	}
}
