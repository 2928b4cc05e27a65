/*
 * Hosts the personal address list fragment and, when the layout has one, a detail fragment shown
 * as a right pane. onCreate picks a full or simple layout from the AddressSelect extra, hands the
 * intent to the list fragment, and connects selection, list and detail listeners that refer back
 * to this activity. The list fragment's state is kept in the application rather than in the
 * Bundle: it is saved under its fragment ID and restored from there. Results for the address view
 * request code and touch events go to the list fragment first.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.data.state.InstanceStateMap;
import jp.selrerex.android.ui.fragment.MssViewFragment;
import jp.selrerex.android.ui.fragment.PersonalAddressListFragment;

/**
 * 個人アドレスの一覧表示
 */
public class PersonalAddressListActivity extends TimerBaseActivity {

    private static final String TAG = "PersonalAddressListActivity";

    public static final int RESULT_FOR_ADDERSS_VIEW = 30;

    private PersonalAddressListFragment mListFragment;

    MssViewFragment mViewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // アドレス選択用
        boolean addressSelect = intent.getBooleanExtra("AddressSelect", false);
        // The simple layout is used when the list is opened to pick an address.
        if (!addressSelect) {
            // 通常用
            setContentView(LayoutIds.personaladdresslist);
        } else {
            setContentView(LayoutIds.personaladdresslist_simple);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Both layouts are expected to contain the list fragment, since it is used straight away.
        mListFragment = (PersonalAddressListFragment) fragmentManager
                .findFragmentById(IdRes.PersonalAddressList_Fragment);
        mListFragment.setEnableToolbaControl(true);
        // データの要求
        mListFragment.onDataRequest(intent);
        // アドレス選択用
        PersonalAddressSelectListener selector = new PersonalAddressSelectListener(this);
        mListFragment.setMailAddressSelector(selector);
        PersonalAddressViewListener addressInterface = new PersonalAddressViewListener(this);
        mListFragment.setPersonalAddressListInterface(addressInterface);

        // 詳細用
        mViewFragment = (MssViewFragment) fragmentManager.findFragmentById(IdRes.AddressView_Fragment);
        // Null when the chosen layout has no detail pane; then only the list is wired up.
        if (mViewFragment != null) {
            // 右ペインとして表示
            mViewFragment.setRightPane(true);
            // MssViewに対してアドレスのインタフェースを提供
            PersonalAddressDetailListener viewInterface = new PersonalAddressDetailListener(this);
            mViewFragment.setAddressViewInterface(viewInterface);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the address-view result is passed to the list fragment; every result still
            // reaches the base handler afterwards.
            case RESULT_FOR_ADDERSS_VIEW: {
                // 一覧フラグメントに結果を渡す
                mListFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The list fragment sees each touch first, and the activity handles it only when the
        // fragment does not consume it.
        if (!mListFragment.onTouchEvent(event)) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // フラグメントの状態をアプリケーションに保存する
        InstanceStateMap saveMap = new InstanceStateMap();
        // Stored in the application under this class, keyed by the fragment's own ID, so
        // onRestoreInstanceState can look it up again.
        saveMap.put(mListFragment.getFragmentId(), mListFragment.onSaveInstance());
        mApplication.saveInstance(getClass(), saveMap);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        InstanceStateMap restoreMap = (InstanceStateMap) mApplication.restoreInstance(getClass());
        // Nothing is restored when the application holds no saved map for this class.
        if (restoreMap != null) {
            // 各フラグメントの状態を戻す
            mListFragment.onRestoreInstance(restoreMap.get(mListFragment.getFragmentId()));
        }
    }
}
