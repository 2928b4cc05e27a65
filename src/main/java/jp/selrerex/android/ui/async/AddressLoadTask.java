/*
 * Queued job that fetches one page of address entries and applies it to the shared
 * AddressResource. run sends the request and throws on a non-success code. done merges a non-empty
 * page into the adapter and the stored list; on an empty page past the end, it instead marks the
 * list finished and clears the manager. fail shows an error status and clears the manager as well.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.CardExpandableListAdapter;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.MssListRequest;
import jp.selrerex.common.data.address.MssListResponse;
import jp.selrerex.common.exception.ApplicationException;

public class AddressLoadTask extends QueueTask {

  public static final String TAG = "AsyncAddress"; //$NON-NLS-1$

  /**
   * offset and count are fixed when the task is created; done uses them to advance the list's next
   * offset.
   */
  private final int offset;
  private final int count;
  private AddressResource resource;

  public AddressLoadTask(AddressResource resource, int offset, int count) {
    this.resource = resource;
    this.offset = offset;
    this.count = count;
  }

  @Override
  public void done(Object result) {
    MssListResponse cardPage = (MssListResponse) result;
    if (cardPage != null) {
      final List list = cardPage.getMssList();
      if (list != null && !list.isEmpty()) {
        Log.d(TAG, "done:getContactList:" + list.size()); //$NON-NLS-1$
        AddressAsyncUtils.updateAddressList50(resource.adapter, list);
        resource.listView.invalidateViews();
        // Appending keeps cardList holding every entry loaded so far, alongside the grouped copy
        // in the adapter.
        resource.cardList.getMssList().addAll(list);
      } else if (cardPage.isOverOffset()) {
        Log.d(TAG, "done:getContactList:isOverOffset=true"); //$NON-NLS-1$
        // 2: all pages loaded
        resource.adapter.setStatus(CardExpandableListAdapter.ST_FINISH);
        resource.listView.invalidateViews();
        // Clearing drops the remaining queued page tasks and detaches the resource's adapter.
        AddressTaskManager.clear();
      }
      // Runs for every non-null page, empty or not, so a later AddressTaskManager.start resumes
      // after this page; offset 10 with count 5 sets 15.
      resource.cardList.setNextOffset(offset + count);
    }
  }

  @Override
  public void fail(Throwable th) {
    Log.w(TAG, "fail:" + th.toString()); //$NON-NLS-1$
    // The default network alert text is wrapped in angle brackets before the adapter shows it.
    String command = "<" + resource.activity.getString(StringIds2.Alert_NetAlertDefault) + ">";  //$NON-NLS-1$
    resource.adapter.setErrorMessage(command);
    // -1: loading failed
    resource.adapter.setStatus(CardExpandableListAdapter.ST_ERROR);
    resource.listView.invalidateViews();
    AddressTaskManager.clear();
  }

  @Override
  public Object run() throws ApplicationException {
    AddressResource resource = this.resource;
    Log.d(TAG, "run:getContactList:" + offset + "," + count); //$NON-NLS-1$ //$NON-NLS-2$
    MssListRequest request =
      AddressAsyncUtils.makeAddressRequest(resource.activity, resource.cardList, offset, count);
    MssListResponse cardPage =
      AddressAsyncUtils.getContactList(resource.activity, resource.cardList, request);
    // Any code other than CODE_SUCCESS becomes an ApplicationException that carries the server's
    // text, so a failing page is not returned.
    boolean success = cardPage.getCode() == ServerResponse.CODE_SUCCESS;
    if (!success) {
      throw new ApplicationException(cardPage.getText());
    }
    return cardPage;

  }

}
