/*
 * Queued job that fetches one page of contact cards and applies it to the shared CardResource. run
 * sends the request and throws on a non-success code. done merges a non-empty page into the
 * adapter and the stored list; on an empty page past the end, it instead marks the list finished
 * and clears the manager. fail shows an error status and clears the manager as well.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;

import java.util.List;

import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.exception.ApplicationException;

public class CardLoadTask extends QueueTask {

  public static final String TAG = "AsyncCard"; //$NON-NLS-1$

  /**
   * offset and count are fixed when the task is created; done uses them to advance the page's next
   * offset.
   */
  private final int offset;
  private final int count;
  private CardResource resource;

  public CardLoadTask(CardResource resource, int offset, int count) {
    this.resource = resource;
    this.offset = offset;
    this.count = count;
  }

  @Override
  public void done(Object result) {
    CardPage cardPage = (CardPage) result;
    if (cardPage != null) {
      final List list = cardPage.getCardList();
      if (list != null && !list.isEmpty()) {
        Log.d(TAG, "done:getContactList:" + list.size()); //$NON-NLS-1$
        CardAsyncUtils.updateCardList50(resource.adapter, list);
        resource.listView.invalidateViews();
        // Appending keeps cardList holding every card loaded so far, alongside the grouped copy in
        // the adapter.
        resource.cardList.getCardList().addAll(list);
      } else if (cardPage.isOverOffset()) {
        Log.d(TAG, "done:getContactList:isOverOffset=true"); //$NON-NLS-1$
        // 2: all pages loaded
        resource.adapter.setStatus(CardListExpandableAdapter.ST_FINISH);
        resource.listView.invalidateViews();
        // Clearing drops the remaining queued page tasks and detaches the resource's adapter.
        CardTaskManager.clear();
      }
      // Runs for every non-null page, empty or not, so a later CardTaskManager.start resumes after
      // this page; offset 20 with count 5 sets 25.
      resource.cardList.setNextOffset(offset + count);
    }
  }

  @Override
  public void fail(Throwable th) {
    Log.w(TAG, "fail:" + th.toString()); //$NON-NLS-1$
    // The default network alert text is wrapped in angle brackets before the adapter shows it.
    String command = "<" + resource.activity.getString(StringIds2.Alert_NetAlertDefault ) + ">";  //$NON-NLS-1$
    resource.adapter.setErrorMessage(command);
    // -1: loading failed
    resource.adapter.setStatus(CardListExpandableAdapter.ST_ERROR);
    resource.listView.invalidateViews();
    CardTaskManager.clear();
  }

  @Override
  public Object run() throws ApplicationException {
    CardResource resource = this.resource;
    Log.d(TAG, "run:getContactList:" + offset + "," + count); //$NON-NLS-1$ //$NON-NLS-2$
    ContactRequest request =
      CardAsyncUtils.makeCardListRequest(resource.activity, resource.cardList, offset, count);
    CardPage cardPage =
      CardAsyncUtils.getContactList(resource.activity, resource.cardList, request);
    // Any code other than CODE_SUCCESS becomes an ApplicationException that carries the server's
    // text, so a failing page is not returned.
    boolean success = cardPage.getCode() == ServerResponse.CODE_SUCCESS;
    if (!success) {
      throw new ApplicationException(cardPage.getText());
    }
    return cardPage;

  }

}
