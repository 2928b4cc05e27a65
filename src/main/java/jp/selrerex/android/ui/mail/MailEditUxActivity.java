/*
 * Adds an address-tree pane to the mail editor. onCreate lays a full-size container view over the
 * inherited layout. startAddressTree puts a new AddressTreeFragment in that container and swaps
 * the toolbar for Back, menu and, in icon mode only, service-list items.
 */
package jp.selrerex.android.ui.mail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.address.AddressTreeFragment;
import jp.selrerex.android.ui.view.ToolbarItem;

public class MailEditUxActivity extends MailEditActivity {
    private static final String TAG = MailEditUxActivity.class.getSimpleName();

    AddressTreeFragment addressTreeFragment;

    private void setAddressToolbarItem() {
        // The array always has three slots, and the third stays null unless the interface type is
        // TYPE_ICON.
        ToolbarItem[] items = new ToolbarItem[3];
        items[0] = new ToolbarItem("Back", getResources().getDrawable(DrawableIds.toolbar_ic_back));
        items[0].setActionListener(new MailEditToolbarListener(this));
        items[1] = TimerBaseActivity.createIcMenuToolbarItem(this);
        if (mApplication.getUserInterfaceType() == SelrerexApplication.TYPE_ICON) {
            items[2] = TimerBaseActivity.createServiceListToolbarItem(this);
        }

        replaceToolbarItems(items);
        // The new items appear only after updateToolbar() runs.
        updateToolbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View ll = layoutInflater.inflate(LayoutIds.address_tree_container, null);
        // addContentView stacks the container over the layout set by the superclass instead of
        // replacing it.
        addContentView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void startAddressTree(Integer interfaceId, int targetType) {
        // Each call creates a new fragment that replaces whatever the container held and
        // overwrites the stored reference.
        addressTreeFragment = AddressTreeFragment.getInstance(interfaceId, "Select", targetType);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.AddressFragment_Container, addressTreeFragment)
                .commit();

        setAddressToolbarItem();
    }
}
