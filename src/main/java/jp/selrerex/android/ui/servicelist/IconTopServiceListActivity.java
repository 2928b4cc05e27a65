/*
 * Shows a full-screen list of service and folder nodes stored in the app's shared preferences
 * under the application's icon node key, with only a back button in the toolbar. ItemClickListener
 * handles a tap: it records the choice for the main side and closes this screen.
 */
package jp.selrerex.android.ui.servicelist;

import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;

public class IconTopServiceListActivity extends TimerBaseActivity{
    private AdapterView.OnItemClickListener onItemClickListener = new ItemClickListener(this);

    private void prepareToolbarItems() {
        replaceToolbarItems(new ToolbarItem[] {
                createBackToolbarItem(this)
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prepareToolbarItems();
        setContentView(LayoutIds.icontop_servicelist);
        ServiceListView serviceListView = (ServiceListView)findViewById(ViewIds.DesktopServiceListView);
        // The tag has to be set before initilize(), which reads it as the preferences key for the
        // stored node list.
        serviceListView.setTag(getSelrerexApplication().getIconNodeKey());
        serviceListView.initilize();
        serviceListView.setOnItemClickListener(onItemClickListener);
    }
}
