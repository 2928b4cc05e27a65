/*
 * Caches the check image, text and delete button of one lookup row, so the adapter looks them up
 * once per inflated view. The check image is shown only in the two select modes.
 */
package jp.selrerex.android.ui.view;

import jp.selrerex.res.ViewIds;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.common.data.crm.EntityObject;

public class ItemViewHolder {
	private TextView textView;
	private ImageView checkView;
	private Button button;

	public ItemViewHolder(LookupListAdapter mAdapter, EntityObject obj,
			ViewGroup viewGroup) {
		checkView = (ImageView) viewGroup
				.findViewById(ViewIds.LookupItem_CheckBox);
		textView = (TextView) viewGroup
				.findViewById(ViewIds.LookupItem_Content);
		button = (Button) viewGroup
				.findViewById(ViewIds.LookupItem_DeleteBtn);

		// Reads the adapter's package-visible mode once, at construction, so a reused row keeps
		// the visibility it got when first inflated.
		switch (mAdapter.mMode) {
		case MODE_SELECT_SINGLE:
		case MODE_SELECT_MULTIPLE:
			checkView.setVisibility(View.VISIBLE);
			break;
		case MODE_DISPLAY:
			checkView.setVisibility(View.GONE);
			break;
		}
	}

	public ImageView getCheckView() {
		return checkView;
	}

	public Button getDeleteButton() {
		return button;
	}

	public TextView getTextView() {
		return textView;
	}
}
