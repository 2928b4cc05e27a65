/*
 * Loads contact cards page by page in the background and shows them in a grouped expandable list.
 * Settings from the activity's "AccountList" global object choose step mode and the page size.
 * start hands step-mode work to CardTaskManager, whose CardLoadTask jobs call back into
 * makeCardListRequest, getContactList and updateCardList50. getContactList picks the Exchange or
 * Notes service by the page's url. Loaded cards are grouped under names from DisplayNameMapper,
 * and each group is sorted with CardComparator before both structures go to the adapter.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.DisplayNameMapper;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardListExpandableAdapter;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.card.CardItem;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public class CardAsyncUtils {

  /**
   * Setting key whose radio value is compared with STEP to decide whether cards load page by page.
   */
  public static final String ASYNC_TYPE_KEY = "cardListGettingType"; //$NON-NLS-1$
  /**
   * Setting key that holds the page size; a stored value of zero or less falls back to
   * PAGING_DEFAULT.
   */
  public static final String PAGING_KEY = "cardListAsyncGetSize"; //$NON-NLS-1$
  private static final int PAGING_DEFAULT = 5;
  public static final String STEP = "step"; //$NON-NLS-1$
  public static final String TAG = "AsyncCard"; //$NON-NLS-1$

  /**
   * Drops every queued card task and detaches the current resource from its adapter, through
   * CardTaskManager.
   */
  public static void clear() {
    CardTaskManager.clear();
  }

  /**
   * Groups follow DisplayNameMapper key order; names missing from childList are skipped.
   */
  public static List createGroupList(Map childList) {
    List groupList = new ArrayList();
    List keyList = DisplayNameMapper.getKeyList();
    Iterator ite = keyList.iterator();
    while (ite.hasNext()) {
      String providerId = (String) ite.next();
      String displayName = DisplayNameMapper.getDisplayName(providerId);
      if (childList.containsKey(displayName)) {
        groupList.add(displayName);
      }
    }
    return groupList;
  }

  /**
   * Reads the provider's page size, defaulting to 5 when it is unset and also replacing any
   * non-positive value; a stored 0 gives 5, while a stored 30 gives 30.
   */
  public static int getAsyncPaging(BaseActivity activity, int providerId) {
    List sa = getSaList(activity, providerId);
    int paging = AccountLookup.getInt(sa, providerId, PAGING_KEY, PAGING_DEFAULT);
    if (paging <= 0) {
      paging = PAGING_DEFAULT;
    }
    return paging;
  }

  /**
   * Returns the provider's load-mode radio value; callers compare it with STEP, so null or any
   * other value means no paged loading.
   */
  public static String getAsyncType(BaseActivity activity, int providerId) {
    List sa = getSaList(activity, providerId);
    return AccountLookup.getRadio(sa, providerId, ASYNC_TYPE_KEY);
  }

  /**
   * Picks the service by the page's url: "Exchange.do" uses ExchangeService and "Notes.do" uses
   * NotesService. Any other url leaves the result null. The declared exceptions of either service
   * reach the caller unchanged.
   */
  public static CardPage getContactList(BaseActivity activity,
                                              CardPage cardList,
                                              ContactRequest request)
      throws ClientException,
             ServiceUnavailableException,
             ResponseException {
    String url = cardList.getUrl();
    Object responseObj = null;
    if (url.equals("Exchange.do")) { //$NON-NLS-1$
      ExchangeService dao = (ExchangeService) getDataAccessInstance(activity,
          ExchangeService.class);
      responseObj = dao.getContactList(request);
    } else if (url.equals("Notes.do")) { //$NON-NLS-1$
      NotesService dao = (NotesService) getDataAccessInstance(activity,
          NotesService.class);
      responseObj = dao.getContactList(request);
    }
    return (CardPage) responseObj;
  }

  public static Object getDataAccessInstance(BaseActivity activity,
                                             Class cls) {
    return activity.getDataAccessInstance(cls);
  }

  private static List getSaList(BaseActivity activity, int providerId) {
    return (List) activity.getGlobalObject("AccountList"); //$NON-NLS-1$
  }

  /**
   * Builds a request for the page's provider, folder and menu folder type in the current session,
   * covering count items starting at offset.
   */
  public static ContactRequest makeCardListRequest(BaseActivity activity,
                                                 CardPage cardList,
                                                 int offset, int count) {
    String sid = activity.getSessionId();
    int providerId = cardList.getProviderNo();
    String folderId = cardList.getFolderId();
    FolderType url = cardList.getMenuId();

    ContactRequest request = new ContactRequest(sid, providerId, folderId, url);
    request.setOffset(offset);
    request.setCount(count);
    return request;
  }

  /**
   * Showing sets a spinner that turns 360 degrees about its centre once a second, forever, at
   * constant speed; hiding stops it and uses INVISIBLE, so the view keeps its layout space.
   */
  public static void progress(ImageView progress, boolean show) {
    if (show) {
      RotateAnimation anim = new RotateAnimation(0.0f, 360.0f,
          RotateAnimation.RELATIVE_TO_SELF, 0.5f,
          RotateAnimation.RELATIVE_TO_SELF, 0.5f);
      anim.setDuration(1000L);
      anim.setRepeatCount(Animation.INFINITE);
      anim.setInterpolator(new LinearInterpolator());
      progress.setImageResource(DrawableIds.progress);
      progress.startAnimation(anim);
      progress.setVisibility(ImageView.VISIBLE);
    } else {
      progress.clearAnimation();
      progress.setVisibility(ImageView.INVISIBLE);
    }
  }

  /**
   * The request count is cut to the page size only in step mode; otherwise the request keeps
   * whatever count it already had.
   */
  public static void setupAsyncOption(ContactRequest request,
                                      BaseActivity activity, int providerId) {
    String type = getAsyncType(activity, providerId);
    if (STEP.equals(type)) {
      int count = getAsyncPaging(activity, providerId);
      request.setCount(count);
    }
  }

  /**
   * Only a STEP setting queues background page loads; the adapter's current content is left as it
   * is either way.
   */
  public static void start(BaseActivity activity,
                           ListView listView,
                           CardListExpandableAdapter adapter,
                           CardPage cardList) {
    String type = getAsyncType(activity, cardList.getProviderNo());
    if (STEP.equals(type)) {
      CardTaskManager.start(activity, listView, adapter, cardList);
    } else {
      Log.d(TAG, "Not async start."); //$NON-NLS-1$
    }
  }

  /**
   * Appends each card to the list under the display name its key maps to, creating that list on
   * first use; a card whose key has no display name is dropped. Every list in the map, old or new,
   * is then re-sorted, so name order holds after repeated merges. The same map object is returned.
   */
  public static Map updateCardList50(Map childList, List cardList) {
    Iterator ite = cardList.iterator();
    while (ite.hasNext()) {
      CardItem item = (CardItem) ite.next();
      String key = item.getKey();
      String displayName = DisplayNameMapper.getDisplayName(key);
      if (displayName != null) {
        List list = (List) childList.get(displayName);
        if (list == null) {
          list = new ArrayList();
          childList.put(displayName, list);
        }
        list.add(item);
      }
    }
    Set entrySet = childList.entrySet();
    ite = entrySet.iterator();
    while (ite.hasNext()) {
      Map.Entry entry = (Map.Entry) ite.next();
      List list = (List) entry.getValue();
      if (list != null) {
        Collections.sort(list, new CardComparator());
      }
    }
    return childList;
  }

  /**
   * Merges cardList into the map returned by the adapter's getChildListMap and rebuilds the groups
   * from it, so successive pages add up in the adapter.
   */
  public static void updateCardList50(CardListExpandableAdapter adapter, List cardList) {
    Log.v(TAG, "updateCardList50"); //$NON-NLS-1$
    Map childList = adapter.getChildListMap();
    childList = updateCardList50(childList, cardList);
    List groupList = createGroupList(childList);
    adapter.updateData(groupList, childList);
  }

}
