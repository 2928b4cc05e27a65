/*
 * Loads address entries page by page in the background and shows them in a grouped expandable
 * list. Settings read from the activity's "AccountList" global object decide whether loading runs
 * in step mode and how large each page is. In step mode, start hands the work to
 * AddressTaskManager, whose AddressLoadTask jobs call back into makeAddressRequest, getContactList
 * and updateAddressList50. Loaded items are grouped under names from DisplayNameMapper, and each
 * group is sorted with AddressComparator. The group list and the child map are then passed to the
 * adapter together, so the two always match.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.data.state.AccountLookup;
import jp.selrerex.android.data.state.DisplayNameMapper;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.CardExpandableListAdapter;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.MssListRequest;
import jp.selrerex.common.data.address.MssListResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public class AddressAsyncUtils {

  /**
   * Setting key whose radio value is compared with STEP to decide whether loading runs page by
   * page.
   */
  public static final String ASYNC_TYPE_KEY = "cardListGettingType"; //$NON-NLS-1$
  /**
   * Setting key that holds the page size; a stored value of zero or less falls back to
   * PAGING_DEFAULT.
   */
  public static final String PAGING_KEY = "cardListAsyncGetSize"; //$NON-NLS-1$
  private static final int PAGING_DEFAULT = 5;
  public static final String STEP = "step"; //$NON-NLS-1$
  public static final String TAG = "AsyncAddress"; //$NON-NLS-1$

  /**
   * Drops every queued address task and detaches the current resource from its adapter, through
   * AddressTaskManager.
   */
  public static void clear() {
    AddressTaskManager.clear();
  }

  /**
   * Groups follow DisplayNameMapper key order, not map order, and names missing from childList are
   * skipped. An empty map gives an empty list.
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
   * non-positive value; a stored 0 or -3 gives 5, while a stored 20 gives 20.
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
   * Fetches one page through the activity's MssDataAccess instance; the exceptions declared by
   * getMssList reach the caller unchanged.
   */
  public static MssListResponse getContactList(BaseActivity activity,
                                              MssListResponse cardList,
                                              MssListRequest request)
      throws ClientException,
             ServiceUnavailableException,
             ResponseException {
    MssDataAccess dao = (MssDataAccess) getDataAccessInstance(activity,
          MssDataAccess.class);
    return dao.getMssList(request);
  }

  public static Object getDataAccessInstance(BaseActivity activity,
                                             Class cls) {
    return activity.getDataAccessInstance(cls);
  }

  private static List getSaList(BaseActivity activity, int providerId) {
    return (List) activity.getGlobalObject("AccountList"); //$NON-NLS-1$
  }

  /**
   * Builds a request for the list's provider and folder in the current session, covering count
   * items starting at offset; the response object is only read.
   */
  public static MssListRequest makeAddressRequest(BaseActivity activity,
                                                 MssListResponse cardList,
                                                 int offset, int count) {
    String sid = activity.getSessionId();
    int providerId = cardList.getProviderNo();
    String folderId = cardList.getFolderId();
    cardList.getMenuId();

    // MenuIdは使わない。
    MssListRequest request = new MssListRequest(sid, providerId, folderId);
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
   * Starts from an empty map, so the adapter's groups are replaced by cardList alone instead of
   * being merged with what it already holds.
   */
  public static void setAddressList50(CardExpandableListAdapter adapter,
                                    List cardList) {
    Map childList = new HashMap();
    childList = updateAddressList50(childList, cardList);
    List groupList = createGroupList(childList);
    adapter.updateData(groupList, childList);
  }

  /**
   * The request count is cut to the page size only in step mode; otherwise the request keeps
   * whatever count it already had.
   */
  public static void setupAsyncOption(MssListRequest request,
                                      BaseActivity activity, int providerId) {
    String type = getAsyncType(activity, providerId);
    if (STEP.equals(type)) {
      int count = getAsyncPaging(activity, providerId);
      request.setCount(count);
    }
  }

  /**
   * In step mode this queues the background page loads, then passes an empty list to
   * updateAddressList50. That adds nothing, but it re-sorts the adapter's existing groups and
   * republishes its group list.
   */
  public static void start(BaseActivity activity,
                           ListView listView,
                           CardExpandableListAdapter adapter,
                           MssListResponse cardList) {
    String type = getAsyncType(activity, cardList.getProviderNo());
    if (STEP.equals(type)) {
      AddressTaskManager.start(activity, listView, adapter, cardList);
      updateAddressList50(adapter, new ArrayList(0));
    } else {
      Log.d(TAG, "Not async start."); //$NON-NLS-1$
    }
  }

  /**
   * Appends each item to the list under the display name its key maps to, creating that list on
   * first use; an item whose key has no display name is dropped. Every list in the map, old or
   * new, is then re-sorted, so name order holds after any number of merges. The same map object is
   * returned.
   */
  public static Map updateAddressList50(Map childList, List cardList) {
    Iterator ite = cardList.iterator();
    while (ite.hasNext()) {
      AddressItem item = (AddressItem) ite.next();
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
        Collections.sort(list, new AddressComparator());
      }
    }
    return childList;
  }

  /**
   * Merges cardList into the map returned by the adapter's getChildListMap and rebuilds the groups
   * from it, so calls with successive pages add up.
   */
  public static void updateAddressList50(CardExpandableListAdapter adapter, List cardList) {
    Map childList = adapter.getChildListMap();
    childList = updateAddressList50(childList, cardList);
    List groupList = createGroupList(childList);
    adapter.updateData(groupList, childList);
  }

}
