/*
 * A ListView that fills itself from a node list stored in the app's shared preferences as Base64
 * text of a serialized ArrayList. The preferences key is the view's tag, so the tag must be set
 * before initilize() is called. The back key removes the view from the WindowManager instead of
 * passing the event on. Every other key goes through normal ListView handling. Both paths are
 * timed with PerformanceTimer.
 */
package jp.selrerex.android.ui.servicelist;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;

import jp.selrerex.android.ui.encoding.base64.Base64Codec;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.SerializationUtil;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;

public class ServiceListView extends ListView{

    public ServiceListView(final Context context) {
        super(context);
    }

    public ServiceListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final long mark = PerformanceTimer.start();
        boolean result = false;
        // Only non-back keys reach ListView handling and return its result; the back key always
        // returns false.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            result = super.dispatchKeyEvent(event);
        } else {
            WindowManager manager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
            try {
                // This throws if the view was not added through this window manager; the error is
                // logged and the event still ends.
                manager.removeView(this);
            } catch (Throwable th) {
                PerformanceTimer.err(th);
            }

        }
        PerformanceTimer.end(mark);
        return result;
    }

    public void initilize() {
        final long mark = PerformanceTimer.start();
        this.setDividerHeight(0);
        final String dataName = this.getResources().getString(StringRes.AppSharedPrefsName);
        final SharedPreferences sp = this.getContext().getSharedPreferences(dataName,Context.MODE_PRIVATE);
        String defaultValue = null;
        // With no stored value this gives null, and the list is left without an adapter.
        String serializedNode = sp.getString((String)this.getTag(), defaultValue);
        if (serializedNode != null) {
            try {
                byte[] data = Base64Codec.decode(serializedNode);
                Object deserializedNode = SerializationUtil.deserialize(data);
                // A value that does not decode to an ArrayList leaves the list without an adapter.
                if (deserializedNode == null || !(deserializedNode instanceof ArrayList<?>)) {
                    return;
                }
                final ArrayList<?> nodeList = (ArrayList<?>)deserializedNode;
                // toArray throws ArrayStoreException if any element is not an IconTopNode; the
                // catch below logs it.
                this.setAdapter(new ServiceListAdapter(this.getContext(),LayoutIds.icontop_servicelist_item,nodeList.toArray(new IconTopNode[0])));
            } catch (Throwable th) {
                PerformanceTimer.err(th);
            }
        }
        PerformanceTimer.end(mark);
    }
}
