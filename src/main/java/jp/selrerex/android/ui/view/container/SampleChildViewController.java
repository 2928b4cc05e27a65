/*
 * Shows a plain View whose background colour comes from a window number. newInstance takes that
 * number from a static counter and passes it in the arguments. setArguments copies it into
 * mWindowId and mUniqueId, and onViewCreated reads it again to build the colour. The title is
 * "test:" plus the number.
 */
package jp.selrerex.android.ui.view.container;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleChildViewController extends Fragment implements TitledFragment {
    private static final String TAG = "SampleChildViewControl~";
    /**
     * Shared by all instances and raised by each newInstance call; the first controller gets 0.
     */
    static int windowId = 0;
    int mWindowId;
    String mUniqueId;

    /**
     * Only logs; mWindowId is set later through setArguments.
     */
    public SampleChildViewController() {
        Log.d(TAG, "SampleChildViewController()");
    }
    
    public static SampleChildViewController newInstance() {
        SampleChildViewController controller = new SampleChildViewController();
        Bundle args = new Bundle();
        // Post-increment, so the stored number is the counter value before this call.
        args.putInt("windowId", windowId++);
        controller.setArguments(args);
        return controller;
        
    }

    @Override
    public Fragment castToFragment() {
        return this;
    }

    public String getFragmentName() {
        return getClass().getCanonicalName();
    }

    @Override
    public String getTitle() {
        return "test:" + mWindowId;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read only for the log line, to compare with the value setArguments stored.
        int argWindowId = getArguments().getInt("windowId");
        Log.d(TAG, "onAttach:" + mWindowId + ", " + argWindowId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate:" + mWindowId);
        int argWindowId = getArguments().getInt("windowId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare View with no layout; its only visible state is the colour set in onViewCreated.
        View view = new View(getActivity());
        
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int argWindowId = getArguments().getInt("windowId");
        mWindowId = argWindowId;
        Log.d(TAG, "onViewCreated:" + mWindowId + ", " + argWindowId);
        int colors[] = new int[3];
        // Reads the number as three base-4 digits, least significant first, and maps them 0→0x00,
        // 1→0x40, 2→0x80 and 3→0xe6. For example, 6 gives digits 2, 1, 0, which become [0x80,
        // 0x40, 0]. Numbers from 64 up repeat the colours of lower numbers.
        for (int i = 0; i < colors.length; i += 1) {
            int value = argWindowId % 4;
            if (value == 3) value = 0xe6;
            else value = value * 0x40;
            argWindowId /= 4;
            colors[i] = value;
        }
        // Inverts green, so number 0 shows rgb(0, 0xff, 0); for 6 this gives rgb(0, 0xbf, 0x80).
        colors[1] = 0xff - colors[1];
        view.setBackgroundColor(Color.rgb(colors[2], colors[1], colors[0]));
    }

    @Override
    public void setCallback(ContainerCallback callback) {
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Defaults to -1 when the bundle has no "windowId" key.
        mWindowId = bundle.getInt("windowId", -1);
        mUniqueId = "SampleChildViewController_" + mWindowId;
    }

}
