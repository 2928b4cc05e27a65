/*
 * Shows the addresses from an AddressResponse, grouped in an expandable list. onCreateView
 * inflates the layout and finds the list. onActivityCreated then reads the response and a select
 * mode from the fragment arguments, groups the addresses into the adapter, and picks the
 * child-click listener for that mode. Those listeners call back into showAddressSelector, which
 * toggles an address's email items either directly or through an action sheet. selectedItems later
 * reports every address in the stored response whose selected flag is set.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.data.state.AddressConverter;
import jp.selrerex.android.ui.BookmarkSelectionListener;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.AddressListAdapter3;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.folder.AddressItem;
import jp.selrerex.common.data.folder.AddressResponse;
import jp.selrerex.common.data.folder.ContactAddress;

public class AddressListFragment extends BaseFragment implements BookmarkSelectionListener, NetAccessCallback {

    private static final String TAG = AddressListFragment.class.getSimpleName();

    /**
     * Assigned in onCreateView, which Android runs before onActivityCreated, so it is non-null by
     * the time it is used below.
     */
    ExpandableListView listView;
    AddressListAdapter3 adapter;
    /**
     * Kept from the arguments so that selectedItems can scan the same response that was shown.
     */
    private AddressResponse addressResponse;

    @Override
    public int getFragmentId() {
        return MessageCodes.FRAGMENT_ADDRESS_LIST;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.listView.requestFocus();
        this.listView.setOnTouchListener( new AddressListTouchListener( this ) );
        // 引数からディレクトリ情報を取得する
        Bundle bundle = getArguments();
        // The fragment must be given arguments. A missing bundle fails here with a
        // NullPointerException; a missing "AddressResponse" entry fails later, when onDataRequest
        // dereferences it.
        addressResponse = (AddressResponse)bundle.getSerializable( "AddressResponse" );
        // リスト選択モード（全体選択 または 詳細選択）
        String selectMode = bundle.getString( "SelectMode" );
        // Replaces the adapter made in onCreateView. This must happen before onDataRequest, which
        // writes its data into whichever adapter the field holds.
        adapter = new AddressListAdapter3( getActivity(), getScaleLevel() );

        onDataRequest( addressResponse );

        this.listView.setAdapter( adapter );
        // リスナーを登録
        AddressChildClickListener detailListener =
                new AddressChildClickListener( this );
        AddressListChildClickListener listListener =
                new AddressListChildClickListener( this );
        // The check is null-safe. Any value other than exactly "Detail", including a missing one,
        // installs the list-wide listener.
        if ( selectMode != null && selectMode.equals( "Detail" ) ) {

            this.listView.setOnChildClickListener( detailListener );
        }
        else {

            this.listView.setOnChildClickListener( listListener );
        }
    }

    @Override
    public ServerResponse doNetAccess( int requestID, ServerRequest req ) {
        // This fragment sends no request of its own, so it returns null and postNetAccess returns
        // false.
        return null;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {

        super.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        // メインXMLの指定
        View rootView = inflater.inflate( R.layout.addresslist_fragment, container, false );
        // 一覧リストの取得
        this.listView = (ExpandableListView)rootView.findViewById( R.id.AddressList_ExpandableList );
        adapter = new AddressListAdapter3( getActivity(), getScaleLevel() );

        return rootView;
    }

    @Override
    public void onDataRequest( AddressResponse addressResponse1 ) {

        List<ContactAddress> addrs = addressResponse1.getAddresses().getAddress();

        // adr50List turns the flat list into a map from group key to that group's addresses.
        Map<String, List<ContactAddress>> addressMap = AddressConverter.adr50List( addrs );
        // The groups appear in the order in which the returned map iterates its keys, so the group
        // headers follow the map type's ordering.
        List<String> addressGroupList = new ArrayList<String>( addressMap.keySet() );
        adapter.setData( addressGroupList, addressMap );
    }

    @Override
    public boolean postNetAccess( int responseID, ServerResponse res ) {

        return false;
    }

    @Override
    public List selectedItems() {

        List<ContactAddress> result = new ArrayList<ContactAddress>();
        // Walks the full address list of the stored response, not the adapter. The results keep
        // the response order, and an empty list is returned when nothing is selected.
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
        // Only true when the address has no email items; size is never negative.
        if ( selects.size() <= 0 ) {

            showAlert(
                    getString( R.string.CardList_SearchMailAddressTitle ),
                    getString( R.string.CardList_SearchMailAddresNoData ) );

        }
        else if ( selects.size() == 1 ) {

            // With exactly one email there is nothing to choose, so it is toggled at once.
            // notifyDataSetChanged redraws the row to show the new state.
            address.toggleSelectedItem( selects.get( 0 ) );
            adapter.notifyDataSetChanged();

        }
        else {

            List<ActionItem> actionItems = new ArrayList<ActionItem>();
            for( AddressItem addressItem : selects ) {
                ActionItem item = new ActionItem( addressItem.getTextValue() );
                // Each sheet row gets its own toggle action bound to this address and one item.
                // For example, three email items give three rows, and each row toggles only its
                // own item.
                item.setActinListener( new AddressItemToggleAction( this, address, addressItem ) );
                actionItems.add( item );
            }

            ActionSheetDialog actionSheet = createActionSheet();
            actionSheet.setActionSheetItems( actionItems );
            // The sheet is shown with its logout button turned off, because it is used here only
            // to pick items.
            actionSheet.setLogoutButtonEnable( false );

            showActionSheet( actionSheet );

        }

    }

}
