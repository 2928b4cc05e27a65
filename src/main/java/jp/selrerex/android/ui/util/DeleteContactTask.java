/*
 * Timer task that removes one raw contact added for an incoming call, either when its timer fires
 * or when PhoneStateReceiver2 finds it by number at call end. run first takes the task out of the
 * receiver's shared queue, so a later idle event can no longer pop it, then deletes. The
 * receiver's path cancels the timer before deleting, so both paths end in deleteAddressData.
 */
package jp.selrerex.android.ui.util;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.TimerTask;

import jp.selrerex.android.ui.incomingcall.IncomingCall;
import jp.selrerex.common.util.StringUtils;

class DeleteContactTask extends TimerTask {
    private IncomingCall call;
    private Uri contactUri;
    private Context context;
    public DeleteContactTask(Context context, IncomingCall call, Uri contactUri) {
        this.context = context;
        this.call = call;
        this.contactUri = contactUri;
    }

    /**
     * 一時登録した連絡先を削除する。
     */
    public boolean deleteAddressData() {
        boolean success = true;
        long rawContactId = ContentUris.parseId(contactUri);
        Log.d("PhoneReceiver", "rawContactId=" + rawContactId);

        // Below Lollipop a direct delete is used, and its row count decides the result: zero rows
        // deleted returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int deleteCount = context.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts._ID + "=?", new String[] {String.valueOf(rawContactId)});

            Log.i("PhoneReceiver", "uri=" + contactUri + " delete count=" + deleteCount);
            if (deleteCount <= 0) {
                success = false;
            }
        } else {
            // From Lollipop on, the delete runs as a one-operation batch. Any exception is only
            // logged and success stays true, so on this path the return value is true whatever
            // happened.
            ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();

            opList.add(ContentProviderOperation
                    .newDelete(ContactsContract.RawContacts.CONTENT_URI)
                    .withSelection(ContactsContract.RawContacts._ID + "=?", new String[]{String.valueOf(rawContactId)})
                    .build());

            try{
                context.getContentResolver().applyBatch(ContactsContract.AUTHORITY , opList);
            }catch(Exception e){
                Log.i("PhoneReceiver", "DELETE ERROR");
            }

        }
        return success;
    }
    public boolean isMatch(String number) {
        // False when the stored caller id is empty by StringUtils.isEmpty. Otherwise it is exact
        // equality, so a null number reported by the listener never matches.
        return !StringUtils.isEmpty(call.getPbxCallerid()) && call.getPbxCallerid().equals(number);
    }

    @Override
    public void run() {
        // Called on the shared Timer thread once the scheduled delay passes, unless cancel was
        // called first.
        Log.i("PhoneReceiver", "start timer DeleteContactTask call=" + call);
        // 終了
        PhoneStateReceiver2.deleteTask(this);
        // 削除
        deleteAddressData();

    }
}
