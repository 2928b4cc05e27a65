/*
 * Shows the nudge fragment and reports the user's choice back to the caller as RESULT_OK, with two
 * booleans for sending and for moving recipients to Bcc. Back actions record both flags as false.
 * The fragment's state is saved in the application object, keyed by this class.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import jp.selrerex.android.data.state.InstanceStateMap;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.ui.fragment.MailNudgeScreenFragment;

//スクリーン化処理
public class MailNudgeScreenActivity extends TimerBaseActivity {
  private static final String TAG = "MailNudgeScreenActivity";

  private MailNudgeScreenFragment mNudgeFragment;

  /**
   * The result code is always RESULT_OK; the caller reads the choice from the two extras.
   */
  final void setResultIntent(boolean isSend, boolean isMoveBcc) {
    Intent intent = new Intent();
    intent.putExtra("NudgeScreenResultIsSend", isSend);
    intent.putExtra("NudgeScreenResultIsMoveBcc", isMoveBcc);
    setResult(RESULT_OK, intent);
  }

  @Override
  protected boolean onBackActionFired() {
    setResultIntent(false, false);
    return super.onBackActionFired();
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    setContentView(LayoutIds.mail_nudgescreen);
    setInstanceDataName();

    // 呼び出し元から利用とした情報を取得
    Intent intent = this.getIntent();

    final FragmentManager fm = getSupportFragmentManager();
    mNudgeFragment = (MailNudgeScreenFragment)fm.findFragmentById(IdRes.MailNudgeScreen_Fragment);
    mNudgeFragment.setEnableToolbaControl(true);
    // The fragment reads its input from the launching intent and is then given a listener that
    // calls back into this activity.
    mNudgeFragment.onDataRequest(intent);

    // インタフェース設定
    NudgeScreenFragmentListener nudgeScreenInterface = new NudgeScreenFragmentListener(this);
    mNudgeFragment.setMailNudgeScreenInterface(nudgeScreenInterface);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch(keyCode) {
    case KeyEvent.KEYCODE_BACK:
      setResultIntent(false, false);
      break;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);

    /** コンテキストで保存する情報 */
    InstanceStateMap data = (InstanceStateMap) mApplication.restoreInstance(getClass());

    // Null means nothing was saved for this class, so the fragment is left as created.
    if (data!=null) {
      //各Fragment個別に設定
      mNudgeFragment.onRestoreInstance(data.get(mNudgeFragment.getFragmentId()));
    }    
    
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    /** コンテキストで保存する情報 */
    InstanceStateMap data = new InstanceStateMap();

    //各Fragment個別に保存する内容がある場合
    data.put(mNudgeFragment.getFragmentId(), mNudgeFragment.onSaveInstance());

    // The fragment's state goes into the application object under its fragment id, not into
    // outState.
    mApplication.saveInstance(getClass(), data);

    super.onSaveInstanceState(outState);

  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The fragment consumes the touch first; the superclass sees it only if the fragment returns
    // false.
    return mNudgeFragment.onTouchEvent(event) ? true : super.onTouchEvent(event);
  }

}
