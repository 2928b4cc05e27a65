/*
 * Builds a scrollable CRM record form on Android from a list of SectionGroup tabs. createTabs
 * fills the tab strip with one tab per group, and createFormView clears the form container and
 * inflates one view per Cell, picking the layout by the control's type. Whether a row shows an
 * edit button depends on the current FormMode together with the control's canCreate or canUpdate
 * flag. Edit and action buttons get listener objects that hold this controller. Results from the
 * editing screens come back through onActivityResult, keyed by the RESULT_FOR_* codes, and are
 * written into mUpdateFormControl. Mode, entity id and listeners are read while views are
 * inflated, so they must be set before createTabs or createFormView.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.data.state.FormViewState;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.util.Scale;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.crm.AttachmentControl;
import jp.selrerex.common.data.crm.Cell;
import jp.selrerex.common.data.crm.CheckboxControl;
import jp.selrerex.common.data.crm.Control;
import jp.selrerex.common.data.crm.DateTimeControl;
import jp.selrerex.common.data.crm.EntityObject;
import jp.selrerex.common.data.crm.InputAreaControl;
import jp.selrerex.common.data.crm.InputControl;
import jp.selrerex.common.data.crm.LookupControl;
import jp.selrerex.common.data.crm.MemoControl;
import jp.selrerex.common.data.crm.PartyIdItem;
import jp.selrerex.common.data.crm.PickListControl;
import jp.selrerex.common.data.crm.PickListItem;
import jp.selrerex.common.data.crm.RadioButtonControl;
import jp.selrerex.common.data.crm.RadioOption;
import jp.selrerex.common.data.crm.Row;
import jp.selrerex.common.data.crm.Section;
import jp.selrerex.common.data.crm.SectionGroup;
import jp.selrerex.common.util.StringUtils;

/**
 * Holds the inflater, the tab and form containers, and the control references shared between
 * inflation, result handling and instance-state saving.
 */
public class EntityObjectFormController {
    private static final String TAG = "EntityObjectFormController";

    /**
     * Request codes matched in onActivityResult, one per kind of editor result. The values 11001
     * to 11005 must stay distinct so each result reaches the right branch.
     */
    static final int RESULT_FOR_TEXT = 11001;
    static final int RESULT_FOR_RADIO = 11002;
    static final int RESULT_FOR_PICK = 11003;
    static final int RESULT_FOR_TIME = 11004;
    static final int RESULT_FOR_LOOKUP = 11005;

    /**
     * Text longer than this is cut before display. For example, a 1500-character value shows
     * characters 0 to 999 and turns on the long-text button.
     */
    private static final int MAX_INPUT_AREA_LENGTH = 1000;

    /**
     * Starts as READ_ONLY, so canEditable returns false for every control until setEditMode
     * switches to CREATE or UPDATE.
     */
    private FormMode mEditMode = FormMode.READ_ONLY;

    private Scale mScaleLevel;
    Context mContext;
    BaseActivity mActivity;
    int mProviderNo;

    private LayoutInflater mInflater;

    private ViewGroup mFormContainer;
    private ViewGroup mTabContainer;
    /**
     * Read once in the constructor and used as a String.format pattern, with the section label as
     * its only argument.
     */
    private String mSectionLabelFormat;

    /**
     * onActivityResult casts this to the control type that matches the request code. Whatever sets
     * it must therefore hold a control of that type before the matching result arrives, or the
     * cast fails.
     */
    Control mUpdateFormControl;
    /**
     * Holds a value only when the entity id is "email" and an input control with id "subject" has
     * been inflated. It is cleared in the constructor and carried across recreation by the save
     * and restore methods.
     */
    private InputControl mSubjectControl;
    InputAreaControl mBodyControl;

    private String mServerVersion;

    /* コールバック */
    InputItemClickListener mMailDescriptionListnener;
    AttachListener mAttachListener;
    SelectionListener mLongTextListener;
    FormItemClickListener mMemoControlListener;
    TabClickListener2 mTabListener;

    /**
     * Only stored and returned through its setter and getter here.
     */
    int mAvailableFormNewCount;

    String mEntityId;

    /**
     * Set to true when a to, cc or bcc lookup holds at least one party. Nothing in this class sets
     * it back to false, so it stays true through later createFormView calls.
     */
    boolean mTemplate = false;

    PhoneCallListener mPhoneCallListener;

    /**
     * The activity also serves as the Context for inflation and string lookups. The section label
     * format is read here once, so a later change of locale is not picked up by this instance.
     */
    public EntityObjectFormController(BaseActivity activity,  ViewGroup tabContainer, ViewGroup formContainer, String serverVersion, Scale level) {
        mTabContainer = tabContainer;
        mFormContainer = formContainer;

        mActivity = activity;
        mContext = activity;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mScaleLevel = level;
        mSectionLabelFormat = mContext.getString(StringIds2.EntityObjectForm_SectionLabel);

        mSubjectControl = null;
        mBodyControl = null;
        mServerVersion = serverVersion;
    }

    /**
     * Only CREATE and UPDATE consult the control's own permission. READ_ONLY and any other mode
     * give false, so rows show as read-only.
     */
    private boolean canEditable(Control control) {
        boolean canEdit = false;
        switch (mEditMode) {
        case CREATE:
            canEdit = control.canCreate();
            break;
        case UPDATE:
            canEdit = control.canUpdate();
            break;
        default:

        }
        return canEdit;
    }

    /**
     * With one or more attachments the list button replaces the "no attachment" label; with zero
     * the label shows and the button is hidden. The click listener is attached only if
     * mAttachListener was already set when the view was inflated.
     */
    private ViewGroup inflateAttachemntCtrl(ViewGroup parent, Cell cell) {
        AttachmentControl ctrl = (AttachmentControl) cell.getFormControl();
        ViewGroup view = (ViewGroup) mInflater.inflate(LayoutIds.attachment_view, parent, false);
        TextView haveNotAttach = (TextView) view.findViewById(IdRes.AttachmentView_NoAttachLabel);
        Button goAttachListBtn = (Button) view.findViewById(IdRes.AttachmentView_GoAttachListBtn);

        int num = ctrl.getNum();
        if (num > 0) { // 添付ファイルが１つでもある場合
            haveNotAttach.setVisibility(View.GONE);
            goAttachListBtn.setVisibility(View.VISIBLE);

            if (mAttachListener != null) {
                goAttachListBtn.setOnClickListener(new AttachClickListener(this));
            }

        } else { // ０個の場合
            haveNotAttach.setVisibility(View.VISIBLE);
            goAttachListBtn.setVisibility(View.GONE);
        }

        return view;

    }

    /**
     * The cell label becomes the checkbox's own text, and the separate title stays hidden. When
     * the control is not editable, the box stays visible but is made unclickable instead of being
     * hidden.
     */
    private ViewGroup inflateCheckboxCtrl(ViewGroup parent, Cell cell) {
        CheckboxControl ctrl = (CheckboxControl) cell.getFormControl();
        ViewGroup checkboxView = (ViewGroup) mInflater.inflate(LayoutIds.checkbox_onoff, parent, false);

        String label = cell.getLabel();

        TextView checkboxTitle = (TextView) checkboxView.findViewById(IdRes.CBOnOff_Title);
        checkboxTitle.setVisibility(View.GONE);

        final CheckBox checkbox = (CheckBox) checkboxView.findViewById(IdRes.CBOnOff_cb);
        // Turning off saved state stops Android from restoring an old checked state over the value
        // just taken from ctrl.isChecked() when views are recreated.
        checkbox.setSaveEnabled(false);
        checkbox.setChecked(ctrl.isChecked());

        if (!StringUtils.isEmpty(label)) {
            checkbox.setText(label);
        }

        if (canEditable(ctrl)) {
            checkbox.setOnCheckedChangeListener(new CheckedChangeListener(this, ctrl));
        } else {
            checkbox.setClickable(false);
        }

        return checkboxView;
    }

    /**
     * Renders a date and a time label from the control's Calendar using the format strings from
     * resources. The edit button appears only when the control is editable.
     */
    private ViewGroup inflateDateTimeCtrl(ViewGroup parent, Cell cell) {
        DateTimeControl ctrl = (DateTimeControl) cell.getFormControl();
        ViewGroup dateTimeView = (ViewGroup) mInflater.inflate(LayoutIds.datetime_view, parent, false);
        String label = cell.getLabel();
        TextView titleView = (TextView) dateTimeView.findViewById(IdRes.DateTimeView_Title);
        if (StringUtils.isEmpty(label)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(label);
        }

        Calendar cal = ctrl.getDateTime();
        String dateTxt = null;
        String timeTxt = null;
        TextView dateLabel = (TextView) dateTimeView.findViewById(IdRes.DateTimeView_DateLabel);
        TextView timeLabel = (TextView) dateTimeView.findViewById(IdRes.DateTimeView_TimeLabel);
        if (cal != null) {
            // Calendar.MONTH counts from zero, so 1 is added. For example, March is stored as 2
            // and is shown as 3.
            dateTxt = String.format(mContext.getString(StringIds2.EntityObjectForm_DateFormat), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

            timeTxt = String.format(mContext.getString(StringIds2.EntityObjectForm_TimeFormat), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        }

        // When the Calendar is null both texts stay null, so the two labels come out empty.
        dateLabel.setText(dateTxt);
        timeLabel.setText(timeTxt);

        ImageButton editButton = (ImageButton) dateTimeView.findViewById(IdRes.DateTimeView_EditBtn);

        if (!canEditable(ctrl)) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            // The listener gets the Calendar as it was when the view was inflated, not any value
            // set later.
            editButton.setOnClickListener(new DateTimeClickListener(this, ctrl, label, cal));

        }
        return dateTimeView;
    }

    /**
     * Shows a multi-line value in the shared text-row layout. Its extra button serves here as the
     * long-text viewer, not as the phone button used by inflateInputCtrl.
     */
    private ViewGroup inflateInputAreaCtrl(ViewGroup parent, Cell cell) {
        InputAreaControl ctrl = (InputAreaControl) cell.getFormControl();
        ViewGroup inputView = (ViewGroup) mInflater.inflate(LayoutIds.inputtext_view, parent, false);
        String label = cell.getLabel();
        TextView titleView = (TextView) inputView.findViewById(IdRes.InputTextView_Title);
        if (StringUtils.isEmpty(label)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(label);
        }

        TextView contentView = (TextView) inputView.findViewById(IdRes.InputTextView_Content);
        String txt = ctrl.getValue();
        boolean isAttached = false;

        // The flag records that the text was cut. The long-text button is shown only in that case
        // and only when mLongTextListener is set.
        if (txt != null && txt.length() > MAX_INPUT_AREA_LENGTH) {
            txt = txt.substring(0, MAX_INPUT_AREA_LENGTH);
            isAttached = true;
        }
        contentView.setText(txt);

        Button additionalBtn = (Button) inputView.findViewById(IdRes.InputTextView_CallBtn);

        if (isAttached && mLongTextListener != null) {
            additionalBtn.setText(StringIds2.EntityObjectForm_LongTextView);
            additionalBtn.setVisibility(View.VISIBLE);
            additionalBtn.setOnClickListener(new LongTextClickListener(this, cell, ctrl));

        } else {
            additionalBtn.setVisibility(View.GONE);
        }

        ImageButton editButton = (ImageButton) inputView.findViewById(IdRes.InputTextView_EditBtn);
        if (!canEditable(ctrl)) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            // The edit listener receives the control itself, so it has the full value rather than
            // the cut text shown on screen.
            editButton.setOnClickListener(new MailDescriptionClickListener(this, ctrl, label));

        }

        return inputView;
    }

    /**
     * Shows a single-line value. The shared extra button becomes a call button only when a phone
     * listener is set, the value is not empty, the restriction equals "tel" ignoring case, and the
     * activity reports that it can place calls; otherwise it is hidden.
     */
    private ViewGroup inflateInputCtrl(ViewGroup parent, Cell cell) {
        InputControl ctrl = (InputControl) cell.getFormControl();
        ViewGroup inputView = (ViewGroup) mInflater.inflate(LayoutIds.inputtext_view, parent, false);
        String label = cell.getLabel();
        TextView titleView = (TextView) inputView.findViewById(IdRes.InputTextView_Title);
        if (StringUtils.isEmpty(label)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(label);
        }

        TextView contentView = (TextView) inputView.findViewById(IdRes.InputTextView_Content);
        contentView.setText(ctrl.getValue());

        Button additionalBtn = (Button) inputView.findViewById(IdRes.InputTextView_CallBtn);
        if (mPhoneCallListener != null && ! StringUtils.isEmpty(ctrl.getValue()) && "tel".equalsIgnoreCase(ctrl.getRestriction()) && mActivity.canCallPhone()){
            additionalBtn.setOnClickListener(new PhoneCallClickListener(this, ctrl));
            additionalBtn.setVisibility(View.VISIBLE);
        }else{
            additionalBtn.setVisibility(View.GONE);
        }

        ImageButton editButton = (ImageButton) inputView.findViewById(IdRes.InputTextView_EditBtn);
        if (!canEditable(ctrl)) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new TextBoxClickListener(this, ctrl, label));

        }

        // メールの件名コントロールを保持する
        if ("email".equals(mEntityId) && "subject".equals(ctrl.getId())) {
            // Only the email entity's subject field is kept, so getSubjectControl can hand it out
            // and the save and restore methods can carry it.
            mSubjectControl = ctrl;
        }

        return inputView;
    }

    /**
     * Reuses the pick-list layout to show a lookup. Array properties list party names, and single
     * properties show the control's name.
     */
    private ViewGroup inflateLookupCtrl(ViewGroup parent, Cell cell) {
        LookupControl ctrl = (LookupControl) cell.getFormControl();
        ViewGroup pickListView = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, parent, false);

        String label = cell.getLabel();
        TextView titleView = (TextView) pickListView.findViewById(IdRes.PickListView_Title);
        String contentText = "";
        if (StringUtils.isEmpty(label)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(label);
        }

        boolean isPartyId = false;

        String ctrlId = ctrl.getId();
        // The to, cc and bcc ids mark party lists, and only these can raise mTemplate.
        if ("to".equals(ctrlId) || "cc".equals(ctrlId) || "bcc".equals(ctrlId)) {
            isPartyId = true;
        }

        int size = 0;
        if ("DynamicEntityArrayProperty".equals(ctrl.getPropType())) {
            // Only the first getPartyIdNum entries of the item list are read, so this count and
            // the list must agree.
            size = ctrl.getPartyIdNum();

            if (isPartyId && size > 0) {
                // テンプレートに使うようのcheck用
                mTemplate = true;
            }

            List<PartyIdItem> itemList = ctrl.getPartyIdItemList();
            if (itemList != null) {
                StringBuilder builder = new StringBuilder();
                // Names are joined with "; ". For example, parties A, B and C give "A; B; C", and
                // a count of zero gives an empty string.
                for (int index = 0; index < size; index++) {
                    if (index == 0) {
                        builder.append(itemList.get(index).getName());
                    } else {
                        builder.append("; ").append(itemList.get(index).getName());
                    }
                }
                contentText = builder.toString();
            }

        } else {
            contentText = ctrl.getName();

        }

        TextView contentView = (TextView) pickListView.findViewById(IdRes.PickListView_Content);
        contentView.setText(contentText);

        ImageButton editButton = (ImageButton) pickListView.findViewById(IdRes.PickListView_EditBtn);
        if (!canEditable(ctrl)) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new LookupClickListener(this, ctrl));
        }

        return pickListView;
    }

    /**
     * Memo rows have no title or value. The server version decides whether the button acts: when
     * memos are not supported, its text is replaced and no listener is attached.
     */
    private ViewGroup inflateMemoCtrl(ViewGroup parent, Cell cell) {
        MemoControl ctrl = (MemoControl) cell.getFormControl();
        ViewGroup memoView = (ViewGroup) mInflater.inflate(LayoutIds.memoctrl_view, parent, false);

        // バージョン判定
        boolean canAction = VersionUtil.enableMemoControl(mServerVersion);

        Button memoButton = (Button) memoView.findViewById(IdRes.MemoCtrl_Button);
        if (canAction) {
            memoButton.setOnClickListener(new MemoClickListener(this, ctrl));
        } else {
            memoButton.setText(mContext.getString(StringIds2.EntityObjectForm_MemoButton_NotSuuport));
        }

        return memoView;
    }

    /**
     * Shows the label of the item whose id equals the stored value. An empty value shows empty
     * text.
     */
    private ViewGroup inflatePickListCtrl(ViewGroup parent, Cell cell) {
        PickListControl ctrl = (PickListControl) cell.getFormControl();
        ViewGroup pickListView = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, parent, false);
        String label = cell.getLabel();
        TextView titleView = (TextView) pickListView.findViewById(IdRes.PickListView_Title);
        String contentText = "";
        if (StringUtils.isEmpty(label)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(label);
        }

        String value = ctrl.getValue();
        if (!StringUtils.isEmpty(value)) {
            List<PickListItem> items = ctrl.getItemList();
            for (PickListItem item : items) {
                if (value.equals(item.getId())) {
                    contentText = item.getLabel();
                    break;
                }
            }

            // When no item id matches, or the matching item's label is empty, the first item's
            // label is shown. For example, value "3" with item ids "1" and "2" shows item "1"'s
            // label.
            if (StringUtils.isEmpty(contentText)) {
                contentText = items.get(0).getLabel();
            }
        }
        TextView contentView = (TextView) pickListView.findViewById(IdRes.PickListView_Content);
        contentView.setText(contentText);

        ImageButton editButton = (ImageButton) pickListView.findViewById(IdRes.PickListView_EditBtn);
        if (!canEditable(ctrl)) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            // The listener receives the text as displayed, including any fallback to the first
            // item.
            editButton.setOnClickListener(new PickListClickListener(this, ctrl, contentText, label));
        }

        return pickListView;
    }

    private ViewGroup inflateRadioButtonCtrl(ViewGroup parent, Cell cell) {
        RadioButtonControl ctrl = (RadioButtonControl) cell.getFormControl();
        ViewGroup pickListView = (ViewGroup) mInflater.inflate(LayoutIds.picklist_view, parent, false);
        String label = cell.getLabel();
        TextView titleView = (TextView) pickListView.findViewById(IdRes.PickListView_Title);
        // The radio row shows the stored name, which onActivityResult updates together with the
        // value.
        String contentText = ctrl.getName();

        if (StringUtils.isEmpty(label)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(label);
        }

        TextView contentView = (TextView) pickListView.findViewById(IdRes.PickListView_Content);
        contentView.setText(contentText);

        ImageButton editButton = (ImageButton) pickListView.findViewById(IdRes.PickListView_EditBtn);
        if (!canEditable(ctrl)) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
            editButton.setOnClickListener(new RadioClickListener(this, ctrl, label));
        }

        return pickListView;
    }

    /**
     * Gives the tab at index the open drawable and every other tab the closed one. An index
     * outside the tab count leaves all tabs closed.
     */
    private void setTabBackground(int index) {
        if (mTabContainer == null) {
            Log.e(TAG, "tab container is null at setTabBackground");
        } else {
            int cnt = mTabContainer.getChildCount();

            View childView;
            for (int i = 0; i < cnt; i++) {
                childView = mTabContainer.getChildAt(i);
                if (index == i) {
                    childView.setBackgroundResource(DrawableIds.crm_tab_open);
                } else {
                    childView.setBackgroundResource(DrawableIds.crm_tab_close);
                }
            }
        }
    }

    /**
     * An invalid tab index or a null list is logged, and the current views are left untouched.
     * Otherwise the chosen tab is highlighted, the container is cleared, and each section adds an
     * optional header followed by one view per cell.
     */
    public void createFormView(List<SectionGroup> tabs, int tabIndex) {
        if (tabs == null || tabIndex < 0 || tabs.size() <= tabIndex) {
            int size = tabs != null ? tabs.size() : -1;
            Log.e(TAG, String.format("tabs are null or illegal index[%d] tabSize[%d]", tabIndex, size));
            return;
        }
        setTabBackground(tabIndex);
        mFormContainer.removeAllViews();

        List<Section> sectionList = tabs.get(tabIndex).getSectionList();

        // At this point the container has already been cleared, so returning leaves it empty,
        // without the padding view and without scaling.
        if (sectionList == null) {
            Log.w(TAG, "Section tag list is null");
            return;
        }

        for (Section section : sectionList) {
            // layout is always the form container itself, so headers and rows from every section
            // are added as siblings in one flat list.
            ViewGroup layout = mFormContainer;

            // セクションヘッダー
            String label = section.getLabel();
            if (!StringUtils.isEmpty(label)) {
                TextView headerView = new TextView(mContext);
                headerView.setTag(mContext.getString(StringIds2.Scalable));
                headerView.setText(String.format(mSectionLabelFormat, label));

                mFormContainer.addView(headerView);
            }

            List<Row> rowList = section.getRowList();
            for (Row row : rowList) {
                List<Cell> cells = row.getCellList();

                for (Cell cell : cells) {

                    Control ctrl = cell.getFormControl();
                    // Cells without a control add no view. Unknown control types are only logged.
                    if (ctrl != null) {

                        ViewGroup view = null;
                        switch (ctrl.getType()) {
                        case CHECKBOXCTRL:
                            view = inflateCheckboxCtrl(layout, cell);
                            break;
                        case DATETIMECTRL:
                            view = inflateDateTimeCtrl(layout, cell);
                            break;
                        case INPUTAREACTRL:
                            view = inflateInputAreaCtrl(layout, cell);
                            break;
                        case INPUTCTRL:
                            view = inflateInputCtrl(layout, cell);
                            break;
                        case LOOKUPCTRL:
                            view = inflateLookupCtrl(layout, cell);
                            break;
                        case MEMOCTRL:
                            Log.w(TAG, "invoke memo ctrl");
                            view = inflateMemoCtrl(layout, cell);
                            break;
                        case PICKLISTCTRL:
                            view = inflatePickListCtrl(layout, cell);
                            break;
                        case RADIOBUTTONCTRL:
                            view = inflateRadioButtonCtrl(layout, cell);
                            break;

                        case ATTACHMENTCTRL:
                            Log.w(TAG, "invoke attachment ctrl");
                            view = inflateAttachemntCtrl(layout, cell);
                            break;
                        default:
                            Log.i(TAG, String.format(" cannot invoke ctrl type[%s] id[%s]", ctrl.getTypeString(), ctrl.getId()));
                        }

                        if (view != null) {
                            Log.v(TAG, String.format("controltype [%s]", cell.getFormControl().getTypeString()));
                            // Clearing the inflated layout's background lets each row sit directly
                            // on the container background.
                            view.setBackgroundDrawable(null);
                            layout.addView(view);
                        }
                    }
                }
            }

        }

        // The padding view goes in after every section. Scaling runs last so that it covers all
        // rows and headers just added.
        mFormContainer.addView(new PaddingView(mContext));
        UIScalableViewUtil.setScalableViewSize(mFormContainer, mScaleLevel);
    }

    /**
     * Replaces all tabs with one TextView per group, in list order. Each tab listener stores its
     * own index i. A null list is logged and the existing tabs are kept.
     */
    public void createTabs(List<SectionGroup> tabs) {
        if (tabs == null) {
            Log.e(TAG, "Tabs are null in createTabs");
        } else {
            mTabContainer.removeAllViews();
            TextView tab;
            int size = tabs.size();

            for (int i = 0; i < size; i++) {
                SectionGroup tagGroup = tabs.get(i);
                tab = (TextView) mInflater.inflate(LayoutIds.crmentity_tabitem, mTabContainer, false);
                tab.setText(tagGroup.getLabel());
                if (mTabListener != null) {
                    tab.setOnClickListener(new TabClickListener(this, i));
                }

                mTabContainer.addView(tab);
            }
        }
    }

    public int getAvailableFormNewCount() {
        return mAvailableFormNewCount;
    }

    public InputAreaControl getBodyControl() {
        return mBodyControl;
    }

    public InputControl getSubjectControl() {
        return mSubjectControl;
    }

    /**
     * Returns 0 when the container is missing or the index is out of range. A tab that has not
     * been laid out yet also reports width 0.
     */
    public int getTabWidth(int index) {
        int width = 0;
        if (mTabContainer == null) {
            Log.e(TAG, "tab container is null at setTabBackground");
        } else if (index < 0 || mTabContainer.getChildCount() <= index) {
            Log.e(TAG, String.format("Illegal tab index[%d] tabSize[%d]", index, mTabContainer.getChildCount()));
        } else {
            width = mTabContainer.getChildAt(index).getWidth();
        }

        return width;
    }

    /**
     * Sums the widths of all tabs to the left of index, and returns -1 on error. For example,
     * widths 120, 80 and 100 with index 2 give 200, and index 0 gives 0.
     */
    public int getTabXPosition(int index) {
        int pos = -1;
        if (mTabContainer == null) {
            Log.e(TAG, "tab container is null at setTabBackground");
        } else if (index < 0 || mTabContainer.getChildCount() <= index) {
            Log.e(TAG, String.format("Illegal tab index[%d] tabSize[%d]", index, mTabContainer.getChildCount()));
        } else {
            pos = 0;
            for (int i = 0; i < index; i++) {
                pos += mTabContainer.getChildAt(i).getWidth();
            }
        }

        return pos;
    }

    /**
     * Writes the editor's result into mUpdateFormControl according to the request code, and
     * ignores unknown codes. No view is changed here, so the form shows the new value only after
     * createFormView runs again.
     */
    public void onActivityResult(int requestCode, Intent data) {

        if (requestCode == RESULT_FOR_TEXT) { // テキストの場合
            String resultStr = data.getStringExtra("Result-String");
            ((InputControl) mUpdateFormControl).setValue(resultStr);

        } else if (requestCode == RESULT_FOR_RADIO) { // ラジオ ON/OFF
            NameValueItem item = (NameValueItem) data.getSerializableExtra("ResultValue");
            RadioButtonControl ctrl = (RadioButtonControl) mUpdateFormControl;

            // For a non-boolean radio the stored value is the position of the matching option, as
            // a string, and "0" when none matches. For example, option ids a, b and c with the
            // result value "b" give "1".
            if (!"CrmBooleanProperty".equals(ctrl.getPropType())) {
                // ラジオの場合
                int size = ctrl.getButtonList().size();
                RadioOption radioOpt;
                ctrl.setValue(Integer.toString(0));
                for (int i = 0; i < size; i++) {
                    radioOpt = ctrl.getButtonList().get(i);
                    if (item.getValue().equals(radioOpt.getId())) { // 比較 value == getId
                        ctrl.setValue(Integer.toString(i));
                        break;
                    }
                }
            } else {
                // boolean の時
                if (item.getValue().equals("1")) {
                    ctrl.setValue("True");
                } else {
                    ctrl.setValue("False");
                }
            }

            // The name is stored in both cases because inflateRadioButtonCtrl displays getName.
            ctrl.setName(item.getName());

        } else if (requestCode == RESULT_FOR_PICK) { // pick リスト
            NameValueItem item = (NameValueItem) data.getSerializableExtra("ResultValue");
            PickListControl ctrl = (PickListControl) mUpdateFormControl;
            // Only the item id is stored. inflatePickListCtrl looks up its label the next time the
            // form is built.
            ctrl.setValue(item.getValue());

        } else if (requestCode == RESULT_FOR_TIME) { // 日付
            DateTimeControl ctrl = (DateTimeControl) mUpdateFormControl;
            Calendar cal = (Calendar) data.getSerializableExtra("ResultCal");

            // A null Calendar keeps the previous date and time.
            if (cal != null) {
                ctrl.setDateTime(cal);
            } else {
                Log.w(TAG, "udpate date & time is null");
            }
        } else if (requestCode == RESULT_FOR_LOOKUP) {
            LookupControl ctrl = (LookupControl) mUpdateFormControl;
            ArrayList<EntityObject> resultItem = (ArrayList<EntityObject>) data.getSerializableExtra("ResultLookup");
            boolean isArray = "DynamicEntityArrayProperty".equals(ctrl.getPropType()) ? true : false;

            Log.v(TAG, String.format(" result size [%d] array[%s]", resultItem.size(), Boolean.toString(isArray)));
            if (!isArray) {
                // Only the first result is used for a single lookup. An empty result clears name,
                // value type and value to "".
                if (resultItem.size() > 0) {
                    EntityObject item = resultItem.get(0);
                    Log.v(TAG, String.format(" result name : [%s]", item.getPrimaryField()));
                    ctrl.setName(item.getPrimaryField());
                    ctrl.setValueType(item.getEntityId());
                    ctrl.setValue(item.getObjectId());

                } else {
                    ctrl.setName("");
                    ctrl.setValueType("");
                    ctrl.setValue("");
                }

            } else {
                int size = resultItem.size();
                EntityObject item;

                // The party list is cleared and then rebuilt in result order. The count is set to
                // the result size so inflateLookupCtrl reads exactly these entries.
                ctrl.resetParyIdItemList();
                for (int i = 0; i < size; i++) {
                    item = resultItem.get(i);
                    ctrl.addPatyIdItem(new PartyIdItem(item.getPrimaryField(), item.getEntityId(), item.getObjectId()));

                }

                ctrl.setPartyIdNum(size);

            }

        }

    }

    /**
     * Only the three control references are restored. Edit mode, entity id and listeners are not
     * part of the state and must be set again before the form is rebuilt.
     */
    public void onRestoreInstanceState(FormViewState state) {
        mUpdateFormControl = state.getUpdateFormControl();
        mSubjectControl = state.getSubjectControl();
        mBodyControl = state.getBodyControl();
    }

    /**
     * Saves the same three references that onRestoreInstanceState reads back.
     */
    public void onSaveInstanceState(FormViewState outState) {
        outState.setUpdateFormControl(mUpdateFormControl);
        outState.setSubjectControl(mSubjectControl);
        outState.setBodyControl(mBodyControl);

    }

    public void setAvailableFormNewCount(int count) {
        mAvailableFormNewCount = count;
    }

    // form view 周り
    public void setEditMode(FormMode mode) {
        // Affects only views inflated after this call. Views already on screen keep their edit
        // buttons until createFormView runs again.
        mEditMode = mode;
    }

    public void setEntityId(String entityId) {
        // The value "email" is what inflateInputCtrl compares when it decides whether to keep the
        // subject control.
        mEntityId = entityId;
    }

    public void setOnAddMailEdescriptionClickListener(InputItemClickListener mailFormListener) {
        mMailDescriptionListnener = mailFormListener;
    }

    public void setOnAttachmentClickListener(AttachListener listener) {
        // Read while attachment rows are inflated, so it must be set before createFormView.
        mAttachListener = listener;
    }

    public void setOnClickLongTextViewListener(SelectionListener selectionListener) {
        // Without it, cut input-area text gets no long-text button.
        mLongTextListener = selectionListener;
    }

    public void setOnMakePhoneCallListener(PhoneCallListener listener){
        // One of the four conditions checked before inflateInputCtrl shows a call button.
        mPhoneCallListener = listener;
    }

    public void setOnMemoControlActionListener(FormItemClickListener memoControlListener) {
        mMemoControlListener = memoControlListener;
    }

    public void setOnTabClickListener(TabClickListener2 listener) {
        // Read in createTabs; tabs created before this call get no click listener.
        mTabListener = listener;
    }

    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }

}
