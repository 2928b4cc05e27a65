/*
 * An Action that finishes the ActivityContext given at construction when it is performed.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.ui.Action;
import jp.selrerex.android.ui.ActivityContext;

final class ControllerFinishAction implements Action {
    final ActivityContext controller;

    ControllerFinishAction(ActivityContext controller) {
        this.controller = controller;
    }

    @Override
    public void perform() {
        controller.finish();
    }
}
