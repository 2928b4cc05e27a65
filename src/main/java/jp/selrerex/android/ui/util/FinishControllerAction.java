/*
 * Action whose perform call finishes the ActivityContext given at construction, so a finish can be
 * passed around as an Action.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.ui.Action;
import jp.selrerex.android.ui.ActivityContext;

final class FinishControllerAction implements Action {
	final ActivityContext controller;

	FinishControllerAction(ActivityContext controller) {
		this.controller = controller;
	}

	@Override
	public void perform() {
		controller.finish();
	}
}
