/*
 * Lists contact-card groups in one of two modes chosen by the MODE_KEY extra, modify by default.
 * In modify mode, groups that are not editable are filtered out. A group name returned from the
 * text modal is sent as a save request, where the modal's request code becomes the group argument
 * of CardGroupRequest. A successful save replaces the global "CardGroupList" and finishes with
 * RESULT_OK. List taps go to CardGroupItemClickListener, which gets this activity.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.CardGroupAdapter;
import jp.selrerex.android.ui.view.PaddingView;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardGroupListResponse;
import jp.selrerex.common.data.card.CardGroupRequest;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.exception.ApplicationException;

/**
 * 連絡カードグループ管理画面
 */
public class CardGroupListActivity extends TimerBaseActivity {

  /**
   * Mode values read from MODE_KEY; only MODIFY_MODE changes behaviour here, by hiding
   * non-editable groups.
   */
  public static final int SELECT_MODE = 50;

  public static final int MODIFY_MODE = 60;

  public static final String MODE_KEY = "SelectOrModify";

  /**
   * Result extra holding the chosen group number; CardEditActivity reads it with -1 as the "none
   * chosen" default.
   */
  public static final String RESULT_GROUP_NO = "ResultGroupNo";

  public static final int STATUS_SAVE_CARDGROUP = 100;

  int mMode = MODIFY_MODE;

  CardGroupAdapter mAdapter;

  private ListView mListView;

  private List getCardGroupList() {
    return (List) getGlobalObject("CardGroupList");
  }

  /**
   * Copies the global list into a new one so filtering leaves the shared list untouched. In select
   * mode every group is kept, and in modify mode only editable ones are. The global list must
   * already be set, since its size is read directly.
   */
  private List prepareCardGroupList() {
    List list = getCardGroupList();
    List ret = new ArrayList(list.size());
    for (Iterator ite = list.iterator(); ite.hasNext();) {
      CardGroup group = (CardGroup) ite.next();
      if (mMode == MODIFY_MODE && !group.isEditable()) {
        continue;
      }
      ret.add(group);
    }
    return ret;
  }

  /**
   * The caller's request code is later passed unchanged into CardGroupRequest, so it must carry
   * the value the save request expects for that group.
   */
  final void showTextBoxModal(String value, int intentId) {
    Intent intent = new Intent(this, TextBoxModalActivity.class);
    intent.putExtra("TitleLabel", getString(StringIds2.CardGroupList_EditGroupTitle));
    intent.putExtra("InitialValue", value);
    intent.putExtra("PropertyType", ParamKey.groupName);
    startActivityForResult(intent, intentId);
  }

  @Override
  protected ServerResponse doNetAccess(int status, ServerRequest param) throws ApplicationException {
    ServerResponse res = null;
    switch (status) {
      case STATUS_SAVE_CARDGROUP:
        CardService service = (CardService) getDataAccessInstance(CardService.class);
        res = service.saveCardGroup((CardGroupRequest) param);
        break;
      default:
        res = super.doNetAccess(status, param);
    }
    return res;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK) {
      String name = data.getStringExtra("Result-String");
      // requestCode doubles as the second CardGroupRequest argument; a cancelled modal sends
      // nothing.
      CardGroupRequest req = new CardGroupRequest(getSessionId(), requestCode, name);

      showNetDialog(getString(StringIds2.NetDialog_SaveCardGroup));
      startNetAccess(STATUS_SAVE_CARDGROUP, req);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(LayoutIds.cardgrouplist);
    mMode = getIntent().getIntExtra(MODE_KEY, MODIFY_MODE);
    List list = prepareCardGroupList();
    mAdapter = new CardGroupAdapter(this, list, getScaleLevel());

    mListView = (ListView) findViewById(IdRes.CardGroupList);
    PaddingView padding = new PaddingView(this);
    // The footer padding is added as non-selectable, so tapping it never reaches the item click
    // listener.
    mListView.addFooterView(padding, null, false);

    mListView.setOnItemClickListener(new CardGroupItemClickListener(this));
    mListView.setAdapter(mAdapter);
  }

  /**
   * On a successful save, the returned group list replaces the global one that CardEditActivity
   * reads group names from.
   */
  @Override
  protected boolean postNetAccess(int status, ServerResponse response) {
    if (!super.postNetAccess(status, response)) {
      return false;
    } else {
      switch (status) {
        case STATUS_SAVE_CARDGROUP:
          CardGroupListResponse res = (CardGroupListResponse) response;
          setGlobalObject("CardGroupList", res.getGroupList());
          setResult(RESULT_OK);
          finish();
          break;
        default:
          break;
      }
      dismissNetDialog();
      return true;
    }
  }
}
