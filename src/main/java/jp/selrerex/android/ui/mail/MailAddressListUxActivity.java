/*
 * Shows a list of mail addresses passed in the Intent and prepares a new card or address-book
 * entry from one of them. internal_onCreate reads the list and the AddTarget mode, which defaults
 * to ADD_CARD, and gives both to MailAddressItemClickListener. For ADD_ADDRESS it also passes the
 * target AddressHolder. showAddCard and showAddAddress fill in the email and a name split by
 * getSplittedNames, then open the matching editor for a result. A RESULT_OK from any child
 * activity closes the list.
 */
package jp.selrerex.android.ui.mail;

import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.res.ViewIds;
import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.MailAddressListActivity;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.android.ui.view.AddressListAdapter;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.card.CardItem;
import jp.selrerex.common.data.mail.MailAddress2;

public class MailAddressListUxActivity extends MailAddressListActivity {
    private List getAddrListFromIntent(final Intent intent) {
        return (List) intent.getSerializableExtra("AddressList");
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.selrerex.android.ui.MailAddressListActivity#internal_onCreate()
     */
    @Override
    protected void internal_onCreate() {
        setContentView(jp.selrerex.res.LayoutIds.msslist);
        Intent intent = getIntent();

        List addrlist = getAddrListFromIntent(intent);
        int addTarget = intent.getIntExtra("AddTarget", ADD_CARD);
        AddressHolder titem = null;
        if (addTarget == ADD_ADDRESS) {
            // The holder is read only in ADD_ADDRESS mode and stays null for cards.
            titem = (AddressHolder) intent.getSerializableExtra("TargetAddressHolder");
        }

        mAdapter = new AddressListAdapter(this, addrlist);
        mAdapter.setScaleLevel(getScaleLevel());
        mListView = (ListView) findViewById(ViewIds.AddressList_ListView);
        // The padding footer is added as non-selectable and before setAdapter, which older Android
        // versions require for footers.
        mListView.addFooterView(new PaddingView(this), null, false);
        mListView.setOnItemClickListener(new MailAddressItemClickListener(this, addTarget, titem));
        mListView.setAdapter(mAdapter);

    }

    /* (非 Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登録画面から RESULT_OK で戻った場合は一覧を閉じる
        if (resultCode == RESULT_OK) {
            // Any child returning RESULT_OK closes the list, whatever the request code, before the
            // superclass sees the result.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void showAddAddress(MailAddress2 item, AddressHolder titem) {
        AddressItem additem = new AddressItem();
        additem.setEmail1(item.getAddress());
        String[] names = getSplittedNames(item.getName());
        // names always has at least one element, so names[0] is safe; the first name is set only
        // when a second part exists.
        additem.setLastName(names[0]);
        if (names.length > 1)
            additem.setFirstName(names[1]);
        // The card number is set to -1, the same value showAddCard uses.
        additem.setCardNo(-1);
        Intent intent = new Intent(this, MssEditActivity.class);
        intent.putExtra("AddressItem", additem);
        intent.putExtra("AddressHolder", titem);
        startActivityForResult(intent, RESULT_FOR_ADDRESS_EDIT);
    }

    // メールアドレスから名刺データを作成し、編集画面を開く
    @Override
    protected void showAddCard(MailAddress2 item) {
        CardItem carditem = new CardItem();
        carditem.setEmail1(item.getAddress());
        String[] names = getSplittedNames(item.getName());
        carditem.setLastName(names[0]);
        if (names.length > 1)
            carditem.setFirstName(names[1]);
        // The group number is set to 0 and the card number to -1 before the editor opens.
        carditem.setGroupNo(0);
        carditem.setCardNo(-1);
        Intent intent = new Intent(this, CardEditActivity.class);
        intent.putExtra("CardItem", carditem);
        startActivityForResult(intent, RESULT_FOR_CARD_EDIT);
    }

    // MailAddress2のnameを入力とし、カンマ・空白・全角空白で最大2つに分けたstringの配列を返す。
    private static String[] getSplittedNames(String name) {
        String[] names = null;
        // A null name gives a single empty string, so callers set an empty last name and no first
        // name.
        if (name == null) {
            names = new String[]{""};
        } else {
            String target = name;
            // Surrounding quotes are removed only when something lies between them; a bare pair of
            // quotes is kept and split as it is.
            if (target.startsWith("\"") && target.endsWith("\"") && target.length() > 2) {
                target = target.substring(1, target.length() - 1);
            }
            // The limit of 2 keeps everything after the first separator together. "Last First
            // Middle" becomes ["Last", "First Middle"], and a leading separator gives an empty
            // first part.
            names = target.split("[, \u3000]", 2);
        }
        return names;
    }
}
