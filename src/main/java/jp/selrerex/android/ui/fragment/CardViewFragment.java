/*
 * Shows one business card, contact-list entry or directory (GAL) contact, either as a compact
 * summary or as a full detail page, and launches edit, delete, detail-fetch and member-schedule
 * flows from it. A caller passes an Intent to onDataRequest, which sets the data mode, the view
 * mode, the item and, outside card mode, a ScheduleAction. showContent then fills the views bound
 * in onCreateView through setSimpleView or setDetailView. Network commands registered in onCreate
 * run in doNetAccess against CardService, the Exchange or Notes service, or a CalendarManager.
 * Their responses return through postNetAccess, which shows the detail view, notifies the
 * CardDetailCallback, or stores global objects keyed by strings and opens a weekly-schedule
 * activity.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.resources.DimenIds;
import jp.selrerex.res.DrawableIds;
import jp.selrerex.res.LayoutIds;
import jp.selrerex.res.StringRes;
import jp.selrerex.res.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.state.CardViewState;
import jp.selrerex.android.data.state.ScheduleAction;
import jp.selrerex.android.data.state.ScheduleViewMode;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.data.calendar.CalendarManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.data.calendar.WeeklyViewState;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.CardEditActivity;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkDelegate;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.data.calendar.CalendarListResponse;
import jp.selrerex.common.data.calendar.ScheduleApi;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardItem;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule.Attendee;
import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.RegistrationType;
import jp.selrerex.common.data.schedule.ScheduleDates;
import jp.selrerex.common.data.schedule.ScheduleGroup;
import jp.selrerex.common.data.schedule.ScheduleGroupList;
import jp.selrerex.common.data.schedule.ScheduleRequest;
import jp.selrerex.common.data.schedule.ScheduleResponse;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.helper.LocaleHelper;
import jp.selrerex.common.util.StringUtils;

/**
 * Implements NetAccessCallback so the fragment can register itself in onCreate as both the
 * executor (doNetAccess) and the result handler (postNetAccess) of its own network commands.
 */
public class CardViewFragment extends jp.selrerex.android.ui.fragment.BaseFragment
        implements NetAccessCallback {
    /**
     * Intent extra keys shared by onDataRequest, showDetailView and showCardEdit; a sender and
     * this fragment must use the same strings.
     */
    public static final String ACTION_KEY = "Action";
    /**
     * Data-mode values stored in mMode. CARD_MODE shares the value 1 with SIMPLE_VIEW_MODE, and
     * CONTACT_MODE shares 2 with DETAIL_VIEW_MODE; they belong to different fields and must not be
     * compared across them.
     */
    public static final int CARD_MODE = 1;
    public static final String CARD_ITEM_KEY = "CardItem";
    public static final int CONTACT_MODE = 2;
    public static final String DATA_MODE_KEY = "DataMode";
    public static final int DETAIL_VIEW_MODE = 2;
    public static final int GALCONTACT_MODE = 3;
    /**
     * Request codes for startActivityForResult; onActivityResult reacts only to
     * RESULT_FOR_CARD_NEW and RESULT_FOR_CARD_UPDATE.
     */
    public static final int RESULT_FOR_CARDVIEW = 20;
    public static final int RESULT_FOR_CARD_COPY = 40;
    public static final int RESULT_FOR_CARD_NEW = 10;
    public static final int RESULT_FOR_CARD_UPDATE = 30;
    public static final int SIMPLE_VIEW_MODE = 1;
    public static final String VIEW_MODE_KEY = "ViewMode";

    /**
     * Single static placeholder item that every instance falls back to when no item is supplied,
     * so mCardItem is never null after onDataRequest.
     */
    private static CardItem sCardItem = new CardItem();
    /**
     * Supplies provider number, folder ID, menu ID and service URL for the contact and schedule
     * fetches; it is read from the Intent only outside card mode, so those fetches must not run in
     * card mode.
     */
    ScheduleAction mAction;
    private SecureTextView mCity;
    private SecureTextView mCompanyName;
    private SecureTextView mCompanyNameKana;
    private SecureTextView mDepartment;
    private SecureTextView mDisplayName;
    private TextView mEmail1;
    private TextView mEmail2;
    private TextView mEmail3;
    private SecureTextView mFax;
    private SecureTextView mFirstName;
    private SecureTextView mFirstNameKana;
    private TextView mGroup;
    private TextView mImId;
    private SecureTextView mLastName;
    private ImageView mLastNameImage;
    private SecureTextView mLastNameKana;
    private SecureTextView mMemo;
    /**
     * Holds CARD_MODE, CONTACT_MODE or GALCONTACT_MODE once data arrives; before that it is 0,
     * which fails both isCardMode and isContactListMode and so is treated like GAL mode by
     * isEmptyItem.
     */
    private int mMode;
    private TextView mPhone1;
    private TextView mPhone2;
    private TextView mPhone3;
    private SecureTextView mPosition;
    private SecureTextView mPostalCode;
    private SecureTextView mSimpleCompanyName;
    private SecureTextView mState;
    private SecureTextView mStreet;
    TextView mUrl;
    /**
     * Starts at SIMPLE_VIEW_MODE (1); showContent sends every other value to the detail layout.
     */
    private int mViewMode = 1;

    /**
     * Starts as the shared placeholder so showContent can run before any data has been delivered.
     */
    CardItem mCardItem = sCardItem;
    private ScrollView mScrollView;
    private ViewGroup mNameContainer;
    private ViewGroup mGroupContainer;
    private ViewGroup mSimpleCompanyContainer;
    private TextView mViewDetailBtn;
    private ViewGroup mViewDetailContainer;
    private TextView mViewMemberScheduleBtn;
    private ViewGroup mViewMemberScheduleContainer;
    private ViewGroup mDetailContainer;
    private ViewGroup mImIdContainer;

    /**
     * Read only in onActivityCreated, so setRightPane must be called before the fragment's
     * activity is created to have any effect.
     */
    private boolean mIsRightPane = false;
    /**
     * May be null; every use is guarded, so without a callback the detail hand-off and delete or
     * edit notifications are silently skipped.
     */
    private CardDetailCallback mInterface;
    /**
     * Created in onCreate and used by doNetAccess, postNetAccess and performClickBrowser, so none
     * of those may run before onCreate.
     */
    private WebLinkDelegate weblinkdelegate = null;

    @Override
    public int getFragmentId() {
        return MessageCodes.FRAGMENT_CARD_DETAIL;
    }

    /**
     * Protected and non-final, so a subclass can assign another layout before onCreateView
     * inflates it; that layout must still provide every view ID looked up there.
     */
    protected int LAYOUT_ID = LayoutIds.cardview_detail_fragment;

    final boolean isCardMode() {
        return mMode == CARD_MODE;
    }

    final boolean isContactListMode() {
        return mMode == CONTACT_MODE;
    }

    final boolean isGALContactMode() {
        return mMode == GALCONTACT_MODE;
    }

    /**
     * Each data mode has its own emptiness test: card mode compares the card number with -1,
     * contact-list mode uses StringUtils.isEmpty on the contact ID, and the remaining branch
     * checks only for a null contact ID, so an empty-string ID counts as present there.
     */
    private boolean isEmptyItem() {
        boolean bReturn = false;

        if (isCardMode()) {
            if (mCardItem.getCardNo() == -1) {
                bReturn = true;
            }

        } else if (isContactListMode()) {
            if (StringUtils.isEmpty(mCardItem.getContactId())) {
                bReturn = true;
            }

        } else { // GAL Mode
            if (mCardItem.getContactId() == null) {
                bReturn = true;
            }
        }
        return bReturn;
    }

    /**
     * Builds a fixed three-slot toolbar, Edit in slot 0, Delete in slot 1 and New in slot 2, and
     * only in card mode with toolbar control enabled.
     */
    private void prepareDetailToolbar() {
        // カード詳細の場合のみツールバーを設定する（空のアイテムでは新規のみ）
        if (getEnableToolbarControl() && isCardMode()) {
            ToolbarItem[] items = null;
            if (isEmptyItem()) {
                // For an empty item slots 0 and 1 stay null, so addToolbarItems receives New as
                // the only populated slot.
                items = new ToolbarItem[3];
                items[0] = null;
                items[1] = null;
            } else {
                items = new ToolbarItem[3];

                items[0] = new ToolbarItem(
                        "Edit",
                        this.getResources().getDrawable(
                                DrawableIds.toolbar_ic_cardedit));
                items[0].setActionListener(new CardEditModifyListener(this));
                items[1] = new ToolbarItem(
                        "Delete",
                        this.getResources().getDrawable(
                                DrawableIds.toolbar_ic_delete));
                items[1].setActionListener(new DeleteCardDialogListener(this));
            }
            // New is added for both empty and non-empty items, so a new card can always be started
            // from a card page.
            items[2] = new ToolbarItem(
                    "New",
                    this.getResources().getDrawable(DrawableIds.toolbar_ic_new));
            items[2].setActionListener(new CardEditNewListener(this));

            addToolbarItems(items);
        }
    }

    /**
     * Runs only outside card mode. The copy option depends on the "Card.do" service being active
     * and the schedule option on GAL mode; when neither applies, no action sheet is set.
     */
    private void prepareMenuActionSheet() {
        if (this.getEnableToolbarControl() && !isCardMode()) {
            boolean blCopyCard = isServiceActive("Card.do");
            boolean blViewScheduleBtn = isGALContactMode();
            if (blCopyCard || blViewScheduleBtn) {
                // Initial capacity 1 is only a sizing hint; the list grows to hold both entries
                // when copy and schedule both apply.
                List<ActionItem> menuList = new ArrayList<ActionItem>(1);
                if (blCopyCard) {
                    String str = getString(StringRes.CardView_CopyCardMenu);
                    ActionItem menuItem = new ActionItem(str);
                    menuItem.setActinListener(new CardEditLaunchListener(this));
                    menuList.add(menuItem);
                }

                if (blViewScheduleBtn) {
                    String str =
                            getString(StringRes.CardView_ViewMemberScheduleLabel);
                    ActionItem menuItem = new ActionItem(str);
                    menuItem.setActinListener(new MemberScheduleActionListener(this));
                    menuList.add(menuItem);
                }
                setMenuActionSheetItem(menuList);
            }
        }
    }

    /**
     * Fills every field for the full layout, hides the compact-only company row, and rebuilds the
     * action sheet and toolbar. Only this path sets up those controls; setSimpleView never does.
     */
    private void setDetailView() {
        this.mLastName.setText(this.mCardItem.getLastName());
        this.mLastNameImage.setImageResource(DrawableIds.card_familyname);
        this.mSimpleCompanyContainer.setVisibility(View.GONE);
        this.mNameContainer.setVisibility(View.VISIBLE);

        // The kana views are bound only under a Japanese locale in onCreateView and stay null
        // otherwise, hence each null check.
        if (this.mLastNameKana != null) {
            this.mLastNameKana.setText(this.mCardItem.getLastNameKana());
        }
        this.mFirstName.setText(this.mCardItem.getFirstName());
        if (this.mFirstNameKana != null) {
            this.mFirstNameKana.setText(this.mCardItem.getFirstNameKana());
        }

        // カード詳細の場合のみ、グループ列を表示し、グループ名を設定する
        if (isCardMode()) {
            this.mGroupContainer.setVisibility(View.VISIBLE);
            // The group name comes from the global "CardGroupList"; when no group matches the
            // number, getGroupName returns an empty string.
            this.mGroup.setText(getGroupName(this.mCardItem.getGroupNo()));
        } else {
            this.mGroupContainer.setVisibility(View.GONE);
        }
        this.mPhone1.setText(this.mCardItem.getPhone1());
        this.mPhone2.setText(this.mCardItem.getPhone2());
        this.mPhone3.setText(this.mCardItem.getPhone3());
        this.mEmail1.setText(this.mCardItem.getEmail1());
        this.mEmail2.setText(this.mCardItem.getEmail2());
        this.mEmail3.setText(this.mCardItem.getEmail3());
        // Both the show-detail and member-schedule buttons are hidden here because the page
        // already shows everything.
        this.mViewDetailContainer.setVisibility(View.GONE);
        this.mViewMemberScheduleContainer.setVisibility(View.GONE);
        this.mDetailContainer.setVisibility(View.VISIBLE);
        this.mDisplayName.setText(this.mCardItem.getDisplayName());
        this.mCompanyName.setText(this.mCardItem.getCompanyName());
        if (this.mCompanyNameKana != null) {
            this.mCompanyNameKana.setText(this.mCardItem.getCompanyNameKana());
        }
        this.mDepartment.setText(this.mCardItem.getDepartment());
        this.mPosition.setText(this.mCardItem.getPosition());
        this.mFax.setText(this.mCardItem.getFax());
        this.mPostalCode.setText(this.mCardItem.getPostalCode());
        this.mState.setText(this.mCardItem.getState());
        this.mCity.setText(this.mCardItem.getCity());
        this.mStreet.setText(this.mCardItem.getStreet());
        this.mUrl.setText(this.mCardItem.getUrl());
        this.mMemo.setText(this.mCardItem.getAbout());
        // IMIDコンテナはカード詳細の場合のみ表示する
        if (isCardMode()) {
            this.mImIdContainer.setVisibility(View.VISIBLE);
            this.mImId.setText(this.mCardItem.getImId());
        } else {
            this.mImIdContainer.setVisibility(View.GONE);
        }
        // Both helpers check getEnableToolbarControl and the mode themselves, so calling both here
        // is enough to cover every mode.
        prepareMenuActionSheet();
        prepareDetailToolbar();
    }

    /**
     * Compact layout: one combined name in the last-name view, the company in its own row, phones
     * and mails, and buttons that open the detail page or the member's schedule.
     */
    private void setSimpleView() {
        // First name and last name are passed in that order; the CardList_Name format string
        // decides how they appear.
        String name =
                String.format(getString(StringRes.CardList_Name),
                        this.mCardItem.getFirstName(), this.mCardItem.getLastName());
        this.mLastName.setText(name);
        this.mLastNameImage.setImageResource(DrawableIds.card_displayname);
        this.mSimpleCompanyContainer.setVisibility(View.VISIBLE);
        this.mSimpleCompanyName.setText(this.mCardItem.getCompanyName());
        this.mNameContainer.setVisibility(View.GONE);
        this.mGroupContainer.setVisibility(View.GONE);

        this.mPhone1.setText(this.mCardItem.getPhone1());
        this.mPhone2.setText(this.mCardItem.getPhone2());
        this.mPhone3.setText(this.mCardItem.getPhone3());
        this.mEmail1.setText(this.mCardItem.getEmail1());
        this.mEmail2.setText(this.mCardItem.getEmail2());
        this.mEmail3.setText(this.mCardItem.getEmail3());
        this.mViewDetailContainer.setVisibility(View.VISIBLE);
        this.mDetailContainer.setVisibility(View.GONE);

        // 空のアイテムの場合は詳細表示ボタンを表示しない
        if (this.isEmptyItem()) {
            this.mViewDetailContainer.setVisibility(View.GONE);
        } else {
            this.mViewDetailContainer.setVisibility(View.VISIBLE);
        }

        // Hidden by default and shown only when the item reports a valid schedule user ID, in any
        // data mode.
        this.mViewMemberScheduleContainer.setVisibility(View.GONE);
        if (this.mCardItem.isUserIDForScheduleValid()) {
            this.mViewMemberScheduleContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null cardItem opens the editor with no item extra. The result comes back to
     * onActivityResult under requestCode.
     */
    final void showCardEdit(int requestCode, CardItem cardItem) {
        Intent intent = new Intent(getActivity(), CardEditActivity.class);
        if (cardItem != null) {
            intent.putExtra(CARD_ITEM_KEY, cardItem);
        }
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes the first card of the page, so the page's list must hold at least one entry. The
     * result goes to the callback as an Intent rather than starting an activity, and nothing
     * happens without a callback.
     */
    final void showDetailView(CardPage cardPage) {
        CardItem card = (CardItem) cardPage.getCardList().get(0);
        if (this.mInterface != null) {
            Intent intent = new Intent();
            intent.putExtra(DATA_MODE_KEY, this.mMode);
            // Outside card mode a ScheduleAction built from the page travels with the item,
            // because the detail instance needs one for contact and schedule calls.
            if (!isCardMode()) {
                intent.putExtra(ACTION_KEY, new ScheduleAction(cardPage));
            }
            intent.putExtra(VIEW_MODE_KEY, DETAIL_VIEW_MODE);
            intent.putExtra(CARD_ITEM_KEY, card);
            this.mInterface.showDetailView(intent);
        }
    }

    /**
     * Chooses between the CalendarManager flow (true) and the ScheduleRequest flow (false) in
     * doGetMemberScheduleWeek, based on the service list and the provider number.
     */
    protected boolean isTargetItemAsyncMode(int providerNo) {
        return ServiceUtil.isAvailableCalendarInterface2(this.getServiceList(), providerNo);
    }

    /**
     * Needs mAction, so it belongs to the contact and GAL modes. The progress dialog opens before
     * the command starts; the response reaches postNetAccess as CONTACT_GET_CONTACT and ends in
     * showDetailView.
     */
    final void doGetContact() {
        ContactRequest request =
                new ContactRequest(this.getSessionId(),
                        mAction.getProviderNo(), mAction.getFolderId(), mAction.getMenuId());
        request.setContactId(mCardItem.getContactId());
        this.showNetDialog(this.getString(StringRes.NetDialog_GetContact));
        startNetAccess(MessageCodes.CONTACT_GET_CONTACT, request);
    }

    /**
     * Only the session ID and the card number are sent; the response follows the same path as a
     * contact fetch.
     */
    final void doGetCard() {
        ContactRequest request = new ContactRequest(this.getSessionId());
        request.setCardNo(mCardItem.getCardNo());
        this.showNetDialog(this.getString(StringRes.NetDialog_GetCard));
        startNetAccess(MessageCodes.CARD_GET_CARD, request);
    }

    /**
     * メンバースケジュールを表示する処理
     */
    final void doGetMemberScheduleWeek() {
        // mAction must be set, so this path is reachable only outside card mode.
        int providerNo = this.mAction.getProviderNo();

        // カレンダー同期処理方法（Async、Sync）で分岐
        if (this.isTargetItemAsyncMode(providerNo)) {
            SelrerexApplication application =
                    ((TimerBaseActivity) this.getActivity()).getSelrerexApplication();
            CalendarManager calendarManager =
                    new CalendarManager(application, 0, providerNo, this.mAction.getFolderId(),
                            this.mAction.getMenuId(), null);

            // カレンダーマネージャーをグローバルオブジェクトに格納
            this.setGlobalObject("CalendarManager", calendarManager);
            // キャッシュクリア
            calendarManager.clearWeeklySchedule();
            calendarManager.cancelGetMonthlySchedulesOutline();

            this.showNetDialog(this.getString(StringRes.NetDialog_GetSchedule_Week));

            // 週間スケジュール取得
            this.startNetAccess(MessageCodes.SCHEDULE_GET_SCHEDULE2_WEEK, null);
        } else {
            // Builds a weekly ScheduleRequest for the current base week with an empty tab ID,
            // targeting the card's schedule user and starting at "first".
            Calendar currentWeek = ScheduleDates.getBaseDate(ScheduleDates.BASE_WEEK);
            String sessionId = this.getSessionId();
            String tabId = "";
            ScheduleRequest request =
                    new ScheduleRequest(sessionId, providerNo,
                            tabId, currentWeek, RecurrenceFrequency.WEEKLY);
            request.setUserID(mCardItem.getUserIdForSchedule());
            request.setStart("first");
            this.showNetDialog(this.getString(StringRes.NetDialog_GetSchedule_Week));

            this.startNetAccess(MessageCodes.SCHEDULE_GET_SCHEDULE_WEEK, request);
        }
    }

    /**
     * Picks the backend by comparing mAction's URL with "Exchange.do" and "Notes.do". Any other
     * URL returns null, and a null URL throws from equals.
     */
    private CardPage getContact(ContactRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {
        String contactURL = mAction.getUrl();
        CardPage cardPage = null;
        if (contactURL.equals("Exchange.do")) {
            ExchangeService service =
                    (ExchangeService) this.getDataAccessInstance(ExchangeService.class);
            cardPage = service.getContact(request);

        } else if (contactURL.equals("Notes.do")) {
            NotesService service = (NotesService) this.getDataAccessInstance(NotesService.class);
            cardPage = service.getContact(request);
        }
        return cardPage;
    }

    /**
     * Raw list from the global "CardGroupList"; it is null if nothing has been stored under that
     * key.
     */
    private List getGroupList() {
        return (List) this.getGlobalObject("CardGroupList");
    }

    private String getGroupName(int groupNo) {
        CardGroup group = CardConverter.getCardGroup(groupNo, this.getGroupList());
        return (group == null) ? "" : group.getGroupName();
    }

    /**
     * Same URL-based backend choice as getContact, returning null for any other URL.
     */
    private ScheduleResponse getSchedule(ScheduleRequest request)
            throws ClientException, ResponseException {
        String contactURL = mAction.getUrl();
        ScheduleResponse scheduleResponse = null;

        if (contactURL.equals("Exchange.do")) {
            ExchangeService service =
                    (ExchangeService) this.getDataAccessInstance(ExchangeService.class);
            scheduleResponse = service.getSchedule(request);

        } else if (contactURL.equals("Notes.do")) {
            NotesService service = (NotesService) this.getDataAccessInstance(NotesService.class);
            scheduleResponse = service.getSchedule(request);
        }
        return scheduleResponse;
    }

    /**
     * Builds a one-member group for the card's schedule user, named with the same formatted name,
     * and asks the stored CalendarManager for the outline from the Sunday-based start of the base
     * week to its end. The start calendar is cloned so the manager receives a separate copy for
     * its second argument. doGetMemberScheduleWeek must have stored the manager first.
     */
    private CalendarListResponse getWeeklySchedulesOutline()
            throws ClientException, ResponseException {

        Calendar currentWeek = ScheduleDates.getBaseDate(ScheduleDates.BASE_WEEK);
        String name =
                String.format(getString(StringRes.CardList_Name),
                        this.mCardItem.getFirstName(), this.mCardItem.getLastName());
        String userId = this.mCardItem.getUserIdForSchedule();

        ScheduleGroup group = new ScheduleGroup();
        group.setGroupID("");
        group.setName(name);

        List<Attendee> groupMembers = new ArrayList<Attendee>();
        Attendee member = new Attendee();
        member.setUserID(userId);
        member.setUserName(name);
        member.setEditable(true);
        member.setOwner(false);
        groupMembers.add(member);
        group.setGroupMember(groupMembers);

        ScheduleApi scheduleApi = (ScheduleApi) this.getDataAccessInstance(ScheduleApi.class);
        Calendar startCal = CalendarUtils.createBeginningOfWeekBasedSunday(currentWeek);
        Calendar endCal = CalendarUtils.createEndOfWeek(currentWeek);
        CalendarManager mgr = this.getCalendarManager();
        return mgr.getWeeklySchedulesOutline(scheduleApi, getSessionId(), startCal, endCal, group,
                (Calendar) startCal.clone(), 0, 0, null);
    }

    /**
     * Web-link requests are recognised from the request object and handled entirely by the
     * delegate. Everything else is switched on the interface ID derived from the command, and an
     * unknown ID returns null.
     */
    @Override
    public ServerResponse doNetAccess(int networkCommand, ServerRequest request)
            throws ClientException, ServiceUnavailableException, ResponseException {
        ServerResponse response = null;
        int interfaceId = MessageCodes.getNetInterfaceId(networkCommand);
        if (WebLinkDelegate.isWebLinkRequest(request)) {
            response =
                    this.weblinkdelegate
                            .doNetqueryWebLinkAction((WebLinkActionRequest) request);
            return response;
        }
        // Fetched before the switch, even for the contact and schedule cases that do not use it.
        CardService cardService = (CardService) this.getDataAccessInstance(CardService.class);
        switch (interfaceId) {
            case MessageCodes.CARD_GET_CARD:
                response = cardService.getCard((ContactRequest) request);
                break;
            case MessageCodes.CARD_DELETE_CARD:
                response = cardService.deleteCard((ContactRequest) request);
                break;
            case MessageCodes.CONTACT_GET_CONTACT:
                response = getContact((ContactRequest) request);
                break;
            case MessageCodes.SCHEDULE_GET_SCHEDULE_WEEK:
                ScheduleRequest scheduleRequest = (ScheduleRequest) request;
                response = getSchedule(scheduleRequest);
                break;
            case MessageCodes.SCHEDULE_GET_SCHEDULE2_WEEK:
                response = getWeeklySchedulesOutline();
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * @return the calendar manager
     */
    protected CalendarManager getCalendarManager() {
        return (CalendarManager) getGlobalObject("CalendarManager");
    }

    /**
     * Runs after onCreateView, so the scroll view and the fields exist. Right-pane styling is
     * applied first, then showContent renders whatever mode, view mode and item are set at that
     * moment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.mIsRightPane) {
            this.mScrollView.setBackgroundDrawable(getResources().getDrawable(
                    DrawableIds.rightpane_background));
            this.mScrollView
                    .setPadding(getResources().getDimensionPixelSize(
                            DimenIds.RightPane_LeftPadding), 0, getResources()
                            .getDimensionPixelSize(DimenIds.RightPane_RightPadding), 0);
        }
        this.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful new or update edit triggers deleteFinish on the callback, which lets
        // the owner refresh after a change. The superclass still sees every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_FOR_CARD_NEW:
                case RESULT_FOR_CARD_UPDATE: {
                    if (mInterface != null) {
                        mInterface.deleteFinish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The delegate must exist before any web-link command runs. The six registrations match the
     * command cases in doNetAccess and postNetAccess, and a command added there needs a
     * registration here too.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        weblinkdelegate = new WebLinkDelegate(this);

        addNetAccess(MessageCodes.CARD_GET_CARD, this);
        addNetAccess(MessageCodes.CARD_DELETE_CARD, this);
        addNetAccess(MessageCodes.CONTACT_GET_CONTACT, this);
        addNetAccess(MessageCodes.SCHEDULE_GET_SCHEDULE_WEEK, this);
        addNetAccess(MessageCodes.SCHEDULE_GET_SCHEDULE2_WEEK, this);
        addNetAccess(WebLinkDelegate.STATUS_QUERY_WEBLINKACTION, this);
    }

    /**
     * Binds every view once per inflation. Later calls to setSimpleView, setDetailView and
     * onRestoreInstance dereference these fields, so they depend on this method having run.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle savedInstance) {
        View fragLayout = layoutInflater.inflate(LAYOUT_ID, group, false);
        // Kana fields are looked up only under a Japanese locale and stay null otherwise;
        // setDetailView null-checks them for that reason.
        if (LocaleHelper.isJapanLocale()) {
            this.mLastNameKana = (SecureTextView) fragLayout
                    .findViewById(ViewIds.CardView_LastNameKana);
            this.mFirstNameKana = (SecureTextView) fragLayout
                    .findViewById(ViewIds.CardView_FirstNameKana);
            this.mCompanyNameKana = (SecureTextView) fragLayout
                    .findViewById(ViewIds.CardView_CompanyNameKana);
        }

        this.mScrollView = (ScrollView) fragLayout.findViewById(ViewIds.CardView_ScrollView);
        this.mLastName = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_LastName);
        this.mLastNameImage =
                (ImageView) fragLayout.findViewById(ViewIds.CardView_LastNameImg);
        this.mSimpleCompanyContainer =
                (ViewGroup) fragLayout
                        .findViewById(ViewIds.CardView_SimpleCompanyNameContainer);
        this.mSimpleCompanyName =
                (SecureTextView) fragLayout
                        .findViewById(ViewIds.CardView_SimpleCompanyName);
        this.mNameContainer = (ViewGroup) fragLayout.findViewById(ViewIds.CardDetail_NameContainer);
        this.mFirstName = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_FirstName);
        this.mGroup = (TextView) fragLayout.findViewById(ViewIds.CardView_GroupName);
        this.mGroupContainer =
                (ViewGroup) fragLayout.findViewById(ViewIds.CardView_GroupContainer);
        this.mPhone1 = (TextView) fragLayout.findViewById(ViewIds.CardView_Phone1);
        this.mPhone2 = (TextView) fragLayout.findViewById(ViewIds.CardView_Phone2);
        this.mPhone3 = (TextView) fragLayout.findViewById(ViewIds.CardView_Phone3);
        this.mEmail1 = (TextView) fragLayout.findViewById(ViewIds.CardView_Email1);
        this.mEmail2 = (TextView) fragLayout.findViewById(ViewIds.CardView_Email2);
        this.mEmail3 = (TextView) fragLayout.findViewById(ViewIds.CardView_Email3);

        // The six tap targets are the phone and mail containers, not the text views themselves.
        View[] touchViews = new View[] {
                fragLayout.findViewById(ViewIds.CardView_Phone1Container),
                fragLayout.findViewById(ViewIds.CardView_Phone2Container),
                fragLayout.findViewById(ViewIds.CardView_Phone3Container),
                fragLayout.findViewById(ViewIds.CardView_Email1Container),
                fragLayout.findViewById(ViewIds.CardView_Email2Container),
                fragLayout.findViewById(ViewIds.CardView_Email3Container) };
        // The maps are keyed by container view ID, so the shared listener can tell a phone tap
        // from a mail tap by the clicked view's ID and read the matching number or address.
        Map<Integer, TextView> telMap = new HashMap<Integer, TextView>();
        telMap.put(ViewIds.CardView_Phone1Container, this.mPhone1);
        telMap.put(ViewIds.CardView_Phone2Container, this.mPhone2);
        telMap.put(ViewIds.CardView_Phone3Container, this.mPhone3);

        Map<Integer, TextView> mailMap = new HashMap<Integer, TextView>();
        mailMap.put(ViewIds.CardView_Email1Container, this.mEmail1);
        mailMap.put(ViewIds.CardView_Email2Container, this.mEmail2);
        mailMap.put(ViewIds.CardView_Email3Container, this.mEmail3);

        // One listener instance serves all six containers.
        View.OnClickListener l = new CardContactClickListener(this, telMap, mailMap);
        for (View touchView : touchViews) {
            touchView.setOnClickListener(l);
        }
        this.mViewDetailBtn = (TextView) fragLayout.findViewById(ViewIds.CardView_ViewDetailBtn);
        this.mViewDetailContainer =
                (ViewGroup) fragLayout.findViewById(ViewIds.CardView_ViewDetailContainer);
        this.mViewDetailContainer.setOnClickListener(new CardViewClickListener(this));
        this.mViewMemberScheduleBtn =
                (TextView) fragLayout.findViewById(ViewIds.CardView_ViewMemberScheduleBtn);
        this.mViewMemberScheduleContainer =
                (ViewGroup) fragLayout
                        .findViewById(ViewIds.CardView_ViewMemberScheduleContainer);
        this.mViewMemberScheduleContainer.setOnClickListener(new MemberScheduleClickListener(this));

        this.mDetailContainer =
                (ViewGroup) fragLayout.findViewById(ViewIds.CardDetail_DetailContainer);
        this.mDisplayName = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_DisplayName);
        this.mCompanyName = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_CompanyName);
        this.mDepartment = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_Department);
        this.mPosition = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_Position);
        this.mFax = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_Fax);
        this.mPostalCode = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_PostalCode);
        this.mState = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_State);
        this.mCity = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_City);
        this.mStreet = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_Street);
        this.mUrl = (TextView) fragLayout.findViewById(ViewIds.CardView_Url);
        // The URL row opens the browser flow through BrowserClickListener, which leads to
        // performClickBrowser.
        ViewGroup urlContainer =
                (ViewGroup) fragLayout.findViewById(ViewIds.CardView_UrlContainer);
        urlContainer.setOnClickListener(new BrowserClickListener(this));
        this.mMemo = (SecureTextView) fragLayout.findViewById(ViewIds.CardView_Memo);
        this.mImId = (TextView) fragLayout.findViewById(ViewIds.CardView_ImId);
        this.mImIdContainer =
                (ViewGroup) fragLayout.findViewById(ViewIds.CardView_ImIdContainer);
        return fragLayout;
    }

    /**
     * Defaults to card mode and the simple view when the extras are absent, and a missing item
     * falls back to the shared placeholder. mAction is replaced only outside card mode, so in card
     * mode it keeps its earlier value. The views are not refreshed here; showContent does that.
     */
    public void onDataRequest(Intent data) {
        this.mMode = data.getIntExtra(DATA_MODE_KEY, CARD_MODE);
        this.mViewMode = data.getIntExtra(VIEW_MODE_KEY, SIMPLE_VIEW_MODE);
        this.mCardItem = (CardItem) data.getSerializableExtra(CARD_ITEM_KEY);
        if (this.mCardItem == null) {
            this.mCardItem = sCardItem;
        }

        if (!isCardMode()) {
            this.mAction = (ScheduleAction) data.getSerializableExtra(ACTION_KEY);
        }
    }

    @Override
    public void onRestoreInstance(Serializable state) {
        CardViewState restoreState = (CardViewState) state;
        if (restoreState != null) {
            this.mMode = restoreState.getMode();
            this.mViewMode = restoreState.getViewMode();
            this.mCardItem = restoreState.getCardItem();
            this.mAction = restoreState.getAction();
            if (this.mViewMode == CardViewFragment.DETAIL_VIEW_MODE) {
                this.setDetailView();
            }
        }
    }

    @Override
    public Serializable onSaveInstance() {
        CardViewState saveState = new CardViewState();
        saveState.setMode(this.mMode);
        saveState.setViewMode(this.mViewMode);
        saveState.setCardItem(this.mCardItem);
        saveState.setAction(this.mAction);
        return saveState;
    }

    /**
     * Acts only on a non-empty http or https URL. When the server supports web-link queries, the
     * delegate queries first; otherwise a yes/no dialog asks before opening, with the URL held by
     * UrlConfirmListener.
     */
    public void performClickBrowser(TextView tView) {
        String url = tView.getText().toString();
        if (!StringUtils.isEmpty(url) && WebLinkDelegate.isHttpOrHttpsScheme(url)) {
            boolean isWebSvrQuerySupport =
                    ((BaseActivity) this.getActivity()).getSelrerexApplication()
                            .isWeblinkQuerySupportServer();
            if (isWebSvrQuerySupport) {
                this.weblinkdelegate.doQueryWeblinkAction(getSessionId(), url);
            } else {
                this.showYesNoDialog(
                        this.getString(StringRes.YesNo_WebBrowserTitle),
                        this.getString(StringRes.YesNo_WebBrowserMessage),
                        new UrlConfirmListener(this, url));
            }
        }
    }

    /**
     * Web-link responses go to the delegate and its result is returned directly, which also skips
     * the dismissal block at the end.
     */
    @Override
    public boolean postNetAccess(int networkCommand, ServerResponse serverResponse) {
        boolean handled = false;
        int netInterfaceId = MessageCodes.getNetInterfaceId(networkCommand);
        if (WebLinkDelegate.isWebLinkRequest(netInterfaceId)) {
            handled = this.weblinkdelegate.postNetAccess(netInterfaceId, serverResponse);
            return handled;
        }
        switch (netInterfaceId) {
            case MessageCodes.CARD_GET_CARD:
            case MessageCodes.CONTACT_GET_CONTACT: {
                CardPage cardPage = (CardPage) serverResponse;
                this.showDetailView(cardPage);
                break;
            }
            // The response's card list replaces the global "CardList" before the callback is told
            // the delete finished.
            case MessageCodes.CARD_DELETE_CARD: {
                CardPage cardPage = (CardPage) serverResponse;
                this.setGlobalObject("CardList", cardPage.getCardList());
                if (this.mInterface != null) {
                    this.mInterface.deleteFinish();
                }
                break;
            }
            // Builds a one-group, one-member ScheduleGroupList with only the ASATTENDEE
            // registration type. It stores that list and the raw response as globals for the
            // weekly activity, then opens it at group index 0 in member view mode.
            case MessageCodes.SCHEDULE_GET_SCHEDULE_WEEK: {
                String name =
                        String.format(getString(StringRes.CardList_Name),
                                mCardItem.getFirstName(), mCardItem.getLastName());
                String userId = mCardItem.getUserIdForSchedule();
                ScheduleGroupList scheduleGroupList = new ScheduleGroupList();
                scheduleGroupList.addCalendarRegistrationType(RegistrationType.ASATTENDEE
                        .toString());

                List<ScheduleGroup> groupList = new ArrayList<ScheduleGroup>();
                ScheduleGroup group = new ScheduleGroup();
                group.setGroupID("");
                group.setName(name);

                List<Attendee> groupMembers = new ArrayList<Attendee>();
                Attendee member = new Attendee();
                member.setUserID(userId);
                member.setUserName(name);
                member.setEditable(true);
                member.setOwner(false);
                groupMembers.add(member);
                group.setGroupMember(groupMembers);

                groupList.add(group);
                scheduleGroupList.setGroup(groupList);
                // グローバルオブジェクトを格納
                this.setGlobalObject("ScheduleGroupList", scheduleGroupList);
                this.setGlobalObject("ScheduleList", (ScheduleResponse) serverResponse);

                // 他者の週間スケジュールへ遷移
                Intent intent =
                        new Intent(
                                getActivity(),
                                ((TimerBaseActivity) this.getActivity())
                                        .getSelrerexApplication().dispatchActivity(
                                                DispatchActivityType.CALENDAR_WEEK_ACTIVITY));
                // CLEAR_TOP is added so that, if the weekly activity is already in the back stack,
                // the activities above it are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ScheduleGroupIndex", 0);
                intent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);
                this.startActivity(intent);
                handled = true;
                break;
            }
            // The outline data was already loaded into the CalendarManager by doNetAccess, so this
            // case only builds a WeeklyViewState and a member group list before opening the second
            // weekly activity.
            case MessageCodes.SCHEDULE_GET_SCHEDULE2_WEEK: {
                Calendar currentWeek = ScheduleDates.getBaseDate(ScheduleDates.BASE_WEEK);
                Calendar startCal = CalendarUtils.createBeginningOfWeekBasedSunday(currentWeek);

                String name =
                        String.format(getString(StringRes.CardList_Name),
                                mCardItem.getFirstName(), mCardItem.getLastName());
                String userId = mCardItem.getUserIdForSchedule();

                ScheduleGroup group = new ScheduleGroup();
                group.setGroupID("");
                group.setName(name);

                List<Attendee> groupMembers = new ArrayList<Attendee>();
                Attendee member = new Attendee();
                member.setUserID(userId);
                member.setUserName(name);
                member.setEditable(true);
                member.setOwner(false);
                groupMembers.add(member);
                group.setGroupMember(groupMembers);

                WeeklyViewState calendar2WeeklyViewState = new WeeklyViewState();
                calendar2WeeklyViewState.setTargetWeek(startCal);
                calendar2WeeklyViewState.setGroup(group);
                calendar2WeeklyViewState.setFocusedMemberIndex(0);
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 gives a
                // Sunday-based index: Sunday becomes 0 and Saturday becomes 6, matching the
                // Sunday-based start of the week.
                calendar2WeeklyViewState.setFocusedDayOfWeek(Calendar.getInstance().get(
                        Calendar.DAY_OF_WEEK) - 1);

                this.setGlobalObject("Calendar2WeekActivityData", calendar2WeeklyViewState);
                // Stores the manager returned by getCalendarManager under the same key it was read
                // from.
                this.setGlobalObject("CalendarManager", this.getCalendarManager());
                // メンバー選択リスト用の処理
                ScheduleGroupList scheduleGroupList = new ScheduleGroupList();
                List<ScheduleGroup> scheduleGroupTempList = new ArrayList<ScheduleGroup>();
                scheduleGroupTempList.add(group);
                scheduleGroupList.setGroup(scheduleGroupTempList);

                // Unlike the request-based case, this list carries both ASATTENDEE and BYDELEGATE
                // registration types.
                scheduleGroupList.addCalendarRegistrationType(RegistrationType.ASATTENDEE
                        .toString());
                scheduleGroupList.addCalendarRegistrationType(RegistrationType.BYDELEGATE
                        .toString());
                this.setGlobalObject("ScheduleGroupList", scheduleGroupList);

                // 他者の週間スケジュールへ遷移
                Intent intent =
                        new Intent(
                                getActivity(),
                                ((TimerBaseActivity) this.getActivity())
                                        .getSelrerexApplication().dispatchActivity(
                                                DispatchActivityType.CALENDER2_WEEK_ACTIVITY));
                intent.putExtra("ScheduleViewMode", ScheduleViewMode.SCHEDULE_VIEWMODE_MEMBER);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                handled = true;
                break;
            }
            default:
                break;
        }
        // Cases 51 and 54 set handled to true after starting the weekly activity, so they skip this
        // block and leave the net dialog open. Every other command, including 36, 18 and 38, ends
        // here: the dialog is dismissed, the polling response is handed on, and the method reports
        // the response as handled.
        if (handled != true) {
            this.dismissNetDialog();
            this.existPollingResponse(serverResponse);
            handled = true;
        }
        return handled;
    }

    /**
     * The callback receives detail hand-offs and delete or edit notifications; passing null turns
     * those off.
     */
    public void setCardViewInterface(CardDetailCallback callback) {
        this.mInterface = callback;
    }

    /**
     * Takes effect only if called before onActivityCreated.
     */
    public void setRightPane(boolean isRightPane) {
        this.mIsRightPane = isRightPane;
    }

    /**
     * Any view mode other than SIMPLE_VIEW_MODE takes the detail path.
     */
    public void showContent() {
        if (this.mViewMode == SIMPLE_VIEW_MODE) {
            this.setSimpleView();
        } else {
            this.setDetailView();
        }
    }
}
