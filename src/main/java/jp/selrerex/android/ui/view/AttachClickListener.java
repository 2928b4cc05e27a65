package jp.selrerex.android.ui.view;

import android.view.View;

class AttachClickListener implements View.OnClickListener {

	final EntityObjectFormController outer;
	AttachClickListener(EntityObjectFormController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View view) {
		// mAttachListener must be non-null by the time of the click.
		outer.mAttachListener.onClick();
	}
}
