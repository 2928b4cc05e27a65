/*
 * Shows the addresses from an AddressResponse as one flat list. onCreateView inflates the layout
 * and finds the ListView. onActivityCreated reads the response and a select mode from the
 * arguments, hands the address list to the adapter unchanged, and picks the item-click listener.
 * showAddressSelector toggles an address's email items, either directly or through an action
 * sheet. selectedItems reports every address in the stored response whose selected flag is set.
 */
package jp.selrerex.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.BookmarkSelectionListener;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.AddressListAdapter4;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.folder.AddressItem;
import jp.selrerex.common.data.folder.AddressResponse;
import jp.selrerex.common.data.folder.ContactAddress;

public class AddressSearchListFragment extends BaseFragment implements BookmarkSelectionListener {

    private static final String TAG = AddressSearchListFragment.class.getSimpleName();

    /**
     * Set in onCreateView, which runs before onActivityCreated touches it.
     */
    ListView listView;
    AddressListAdapter4 adapter;
    /**
     * Kept so that selectedItems scans the same response that the list was built from.
     */
    private AddressResponse addressResponse;

    @Override
    public int getFragmentId() {
        return MessageCodes.FRAGMENT_ADDRESS_SEARCH_LIST;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.listView.requestFocus();
        this.listView.setOnTouchListener( new SearchListTouchListener( this ) );
        // 引数からディレクトリ情報を取得する
        Bundle bundle = getArguments();
        // Arguments are required. Without a bundle this line throws, and without the
        // "AddressResponse" entry onDataRequest throws when it reads the addresses.
        addressResponse = (AddressResponse)bundle.getSerializable( "AddressResponse" );
        // リスト選択モード（全体選択 または 詳細選択）
        String selectMode = bundle.getString( "SelectMode" );
        // A new adapter replaces the one from onCreateView. It has to exist before onDataRequest
        // fills it.
        adapter = new AddressListAdapter4( getActivity(), getScaleLevel() );

        onDataRequest( addressResponse );

        this.listView.setAdapter( adapter );
        // リスナーを登録
        AddressItemClickListener detailListener =
                new AddressItemClickListener( this );
        AddressSelectClickListener listListener =
                new AddressSelectClickListener( this );
        // Only the exact string "Detail" selects the per-item listener; null or any other value
        // gets the select listener.
        if ( selectMode != null && selectMode.equals( "Detail" ) ) {

            this.listView.setOnItemClickListener( detailListener );
        }
        else {

            this.listView.setOnItemClickListener( listListener );
        }
    }

    @Override
    public ServerResponse doNetAccess( int requestID, ServerRequest req ) {
        // No request is made here, so the result is null and postNetAccess returns false.
        return null;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // メインXMLの指定
        View rootView = inflater.inflate( R.layout.addresssearchlist_fragment, container, false );
        // 一覧リストの取得
        this.listView = (ListView)rootView.findViewById( R.id.AddressSearch_List );
        adapter = new AddressListAdapter4( getActivity(), getScaleLevel() );

        return rootView;
    }

    @Override
    public void onDataRequest( AddressResponse addressResponse1 ) {

        List<ContactAddress> addrs = addressResponse1.getAddresses().getAddress();
        // No grouping is done; the adapter receives the response's list in its own order.
        adapter.setData( addrs );
    }

    @Override
    public boolean postNetAccess( int responseID, ServerResponse res ) {

        return false;
    }

    @Override
    public List selectedItems() {

        List<ContactAddress> result = new ArrayList<ContactAddress>();
        // Reads the response, not the adapter. Selected addresses come back in response order, and
        // an empty list means none are selected.
        List<ContactAddress> adrs = this.addressResponse.getAddresses().getAddress();
        for( ContactAddress contactAddress : adrs ) {

            if ( contactAddress.isSelected() ) {

                result.add( contactAddress );
            }
        }
        return result;
    }

    final void showAddressSelector( ContactAddress address ) {

        List<AddressItem> selects = address.getActionItems( "email" );
        // Only an empty item list reaches this branch, and the user is told that no mail address
        // exists.
        if ( selects.size() <= 0 ) {

            showAlert(
                    getString( R.string.CardList_SearchMailAddressTitle ),
                    getString( R.string.CardList_SearchMailAddresNoData ) );

        }
        else if ( selects.size() == 1 ) {

            // A single email is toggled without asking. The adapter is then told to redraw, so the
            // row shows the change.
            address.toggleSelectedItem( selects.get( 0 ) );
            adapter.notifyDataSetChanged();

        }
        else {

            List<ActionItem> actionItems = new ArrayList<ActionItem>();
            for( AddressItem addressItem : selects ) {
                ActionItem item = new ActionItem( addressItem.getTextValue() );
                // One sheet row per email item, each bound to this address and that item. Two
                // emails give two rows, and picking one toggles only that item.
                item.setActinListener( new ToggleSelectionAction( this, address, addressItem ) );
                actionItems.add( item );
            }

            ActionSheetDialog actionSheet = createActionSheet();
            actionSheet.setActionSheetItems( actionItems );
            // The logout button is turned off on this sheet, which is used only for choosing
            // items.
            actionSheet.setLogoutButtonEnable( false );

            showActionSheet( actionSheet );

        }

    }

}
