/*
 * Hosts the address tree screen: it reads the provider number from the launching intent, shows a
 * full-window container without a title bar, and places an AddressTreeFragment in detail mode
 * inside it.
 */
package jp.selrerex.android.ui.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.ViewIds;

public class AddressTreeActivity extends TimerBaseActivity {

    private static final String TAG = AddressTreeActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer providerNo = (Integer) getIntent().getSerializableExtra(
                "ProviderNo");
        // タイトルバー非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Window features must be requested before any content is added, so the title-bar request
        // above has to stay ahead of this call.
        addContentView(
                mInflater.inflate(LayoutIds.address_tree_container, null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
        // Detail mode with no request code makes the fragment open the address list with
        // startActivity instead of waiting for a result.
        AddressTreeFragment address = AddressTreeFragment.getInstance(
                providerNo, "Detail", null);
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.AddressFragment_Container, address).commit();
    }
}
