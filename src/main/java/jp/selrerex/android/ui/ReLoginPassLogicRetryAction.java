/*
 * Action that re-runs the activity's login pass logic with argument 2, used as a retry step.
 */
package jp.selrerex.android.ui;

class ReLoginPassLogicRetryAction implements Action
{
    final ReLoginPassLogicActivity activity;

    ReLoginPassLogicRetryAction( final ReLoginPassLogicActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void perform()
    {
        activity.doLoginPassLogic( 2 );
    }
}
