/*
 * Temporarily adds an incoming caller to the device contacts and hands the new raw contact to
 * PhoneStateReceiver2, which removes it later. replaceAddress calls registAddressData. That method
 * inserts an empty raw contact, then a structured-name data row and a mobile phone data row tied
 * to it. The returned raw contact URI is queued with a timed delete task. checkAddressData scans
 * phone rows for one whose display name and number both equal the call's values.
 */
package jp.selrerex.android.ui.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.util.Log;

import jp.selrerex.android.ui.incomingcall.IncomingCall;

public class ContactUtil {
    private static String TAG = "ContactUtil";
    /**
     * 端末のアドレス帳に存在するかどうか検索する.
     * @param context コンテキスト
     * @param call 着信情報
     * @return 表示名と番号が一致する連絡先があればtrue
     */
    private static boolean checkAddressData(Context context, IncomingCall call) {

        // The selection accepts rows whose MIME type is either the structured-name or the phone
        // item type. For phone rows the DATA column in the projection holds the number, and
        // DISPLAY_NAME holds the contact's name.
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = {
                Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.DATA
        };
        String[] args = new String[] { StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE };
        Cursor cursor = context.getContentResolver().query(phoneUri,
                projection,
                ContactsContract.Data.MIMETYPE + " =? OR " + ContactsContract.Data.MIMETYPE + " =?",
                args,
                null);

        boolean isMatch = false;
        // An empty result leaves isMatch false. The column indexes and the call's values are read
        // once, outside the loop.
        if (cursor.moveToFirst()) {
            int displayNameIdx = cursor.getColumnIndex(Phone.DISPLAY_NAME);
            int numberIdx = cursor.getColumnIndex(Phone.DATA);
            String addrName = call.getDisplayName();
            String number = call.getPbxCallerid();
            do {
                String name = cursor.getString(displayNameIdx);
                String num = cursor.getString(numberIdx);
                // Both comparisons are exact string equality, so a stored number written as
                // 03-1234-5678 does not match a caller id of 0312345678. The first row that
                // matches ends the scan.
                if (num.equals(number) && name.equals(addrName)) {
                    isMatch = true;
                    break;
                }
            } while (cursor.moveToNext());
        }
        // Reached on both the break and the exhausted-loop paths, so the cursor is closed before
        // any return.
        cursor.close();
        return isMatch;
    }

    /**
     * 端末のアドレス帳に登録する.
     * @param context コンテキスト
     * @param call 着信情報
     * @return 登録したRawContactのURI（番号が無い場合はnull）
     */
    private static Uri registAddressData(Context context, IncomingCall call) {
        Uri rawUri = null;
        String destCallerId = call.getPbxCallerid();
        // Only a caller id with non-whitespace content leads to inserts. Otherwise rawUri stays
        // null, and replaceAddress schedules no deletion.
        if (destCallerId != null && !destCallerId.trim().equals("")) {
            ContentValues values = new ContentValues();
            // Empty values create a raw contact with provider defaults. Its id, taken from the
            // returned URI, links the data rows below.
            rawUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
            Log.i(TAG, "insert uri=" + rawUri);

            long rawContactId = ContentUris.parseId(rawUri);

            // 名前を Insert する
            values.clear();
            // The name row goes through the generic Data URI, so the owning raw contact must be
            // given as a column.
            values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            values.put(StructuredName.DISPLAY_NAME,call.getDisplayName());

            Uri uri = context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            Log.d(TAG, "insert uri=" + uri);

            // 電話番号を Insert する
            Uri dataUri = Uri.withAppendedPath(rawUri, ContactsContract.RawContacts.Data.CONTENT_DIRECTORY);
            // Cleared so that no name columns carry over into the phone row. The phone row is
            // inserted under the raw contact's data directory URI, so its owner comes from the
            // path.
            values.clear();
            // 電話区分をモバイルにする
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            // プライマリー設定
            values.put(ContactsContract.Data.IS_SUPER_PRIMARY , 1);
            values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, call.getPbxCallerid());

            Uri mobileUri = context.getContentResolver().insert(dataUri, values);

            Log.d(TAG, "insert uri=" + mobileUri.toString() + " mobileUri=" + dataUri);
        }
        // Null when no caller id was present, otherwise the raw contact URI that DeleteContactTask
        // parses its id from.
        return rawUri;
    }

    /**
     * 着信相手として連絡先に一時登録する
     * @param context コンテキスト
     * @param call 着信情報
     */
    public static void replaceAddress(Context context, IncomingCall call) {
        Uri rawContactUri = ContactUtil.registAddressData(context, call);
        // リストに登録して着信終了後に削除する
        if (rawContactUri != null) {
            // The receiver deletes this contact on the next idle call state with a matching
            // number, or after its 30-second timer, whichever comes first.
            PhoneStateReceiver2.addDeleteTask(context, call, rawContactUri);
        }
    }
}
