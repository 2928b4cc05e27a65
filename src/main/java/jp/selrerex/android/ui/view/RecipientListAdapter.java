/*
 * Shows a message's recipients as an expandable list grouped into To, Cc and Bcc. The groups and
 * their address lists are read from the SectionGroup once, when the adapter is built, and are not
 * changed afterwards. Each group's target key links its row to the child list stored under the
 * same key. Every row view is a single TextView styled with the given scale.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.common.data.crm.PartyIdItem;
import jp.selrerex.common.data.crm.SectionGroup;

public class RecipientListAdapter extends BaseExpandableListAdapter {

  private LayoutInflater mInflater;

  private List mParentList = new ArrayList();

  private Map mChildMap = new HashMap();

  private Scale mScale;

  /**
   * コンストラクタ
   */
  public RecipientListAdapter(Context activity, SectionGroup sectionGroup, Scale scale) {
    this.mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    initData(activity, sectionGroup);
    // Stored after initData, which does not use it; rows read it when they are drawn.
    mScale = scale;
  }

  /**
   * 生成
   */
  private void initData(Context activity, SectionGroup sectionGroup) {
    // Groups are added in To, Cc, Bcc order, and only when their list is non-empty, so positions
    // shift. For example, with an empty Cc list, Bcc becomes group 1.
    List to = sectionGroup.getEmailAddressList("to");
    if (to != null && 0 < to.size()) {
      RecipientGroup group = new RecipientGroup("to", activity.getString(R.string.TemplateTargetList_To));
      mParentList.add(group);
      mChildMap.put("to", to);
    }
    List cc = sectionGroup.getEmailAddressList("cc");
    if (cc != null && 0 < cc.size()) {
      RecipientGroup group = new RecipientGroup("cc", activity.getString(R.string.TemplateTargetList_Cc));
      mParentList.add(group);
      mChildMap.put("cc", cc);
    }
    List bcc = sectionGroup.getEmailAddressList("bcc");
    if (bcc != null && 0 < bcc.size()) {
      RecipientGroup group = new RecipientGroup("bcc", activity.getString(R.string.TemplateTargetList_Bcc));
      mParentList.add(group);
      mChildMap.put("bcc", bcc);
    }

  }

  /*
   * 子の要素を返す
   */
  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Both lookups go through the group's target key. The parent list and the map stay in step
    // because initData fills them together under the same key.
    RecipientGroup group = (RecipientGroup) mParentList.get(groupPosition);
    List children = (List) mChildMap.get(group.getTarget());
    // An out-of-range group or child position throws from List.get rather than returning null.
    return (children == null) ? null : children.get(childPosition);
  }

  /*
   * 子のIDを返す
   */
  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }

  /*
   * 子ビューを返す
   */
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    // Children are cast to PartyIdItem, so the SectionGroup lists must hold that type; only its
    // name is shown.
    PartyIdItem item = (PartyIdItem) getChild(groupPosition, childPosition);

    TextView text;
    // A recycled convertView is cast straight to TextView, so the inflated layout's root must
    // itself be a TextView.
    if (convertView != null) {
      text = (TextView) convertView;
    } else {
      text = (TextView) mInflater.inflate(R.layout.template_target_item, parent, false);
    }

    text.setText(item.getName());
    UIScalableViewUtil.setViewStyle(text, mScale);
    // Stripes restart in each group: child 0 of any group gets crmlist_even and child 1 gets
    // crmlist_odd.
    if ((childPosition % 2) == 0) {
      text.setBackgroundResource(R.drawable.crmlist_even);
    } else {
      text.setBackgroundResource(R.drawable.crmlist_odd);
    }

    return text;
  }

  /*
   * 子の数を返す
   */
  @Override
  public int getChildrenCount(int groupPosition) {
    RecipientGroup group = (RecipientGroup) mParentList.get(groupPosition);
    List children = (List) mChildMap.get(group.getTarget());
    return (children == null) ? 0 : children.size();
  }

  /*
   * 親の要素を返す
   */
  @Override
  public Object getGroup(int groupPosition) {
    return mParentList.get(groupPosition);
  }

  /*
   * 親の数を返す
   */
  @Override
  public int getGroupCount() {
    return mParentList.size();
  }

  /*
   * 親のIdを返す
   */
  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  /*
   * 親ビューを返す
   */
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    RecipientGroup group = (RecipientGroup) getGroup(groupPosition);

    TextView text;
    if (convertView != null) {
      text = (TextView) convertView;
    } else {
      // Group rows use their own title layout, also a bare TextView, and get no stripe background.
      text = (TextView) mInflater.inflate(R.layout.template_target_title, parent, false);
    }

    text.setText(group.getDisplay());
    UIScalableViewUtil.setViewStyle(text, mScale);
    return text;

  }

  /*
   * IDの安定性
   */
  @Override
  public boolean hasStableIds() {
    return false;
  }

  /*
   * 子が選択可能かどうか
   */
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
