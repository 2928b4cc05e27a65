/*
 * Runs the mail compose screen: it fills the To, Cc and Bcc lists from intent extras and from the
 * message at mIndex in the global "MailList" response, shows that message as a quote in a web view
 * for quoting and forwarding, and sends or saves the result through NewMailService. Work moves
 * along one path: internal_onCreate builds the views, child activities return edited fields or
 * picked addresses through onActivityResult using encoded request codes, and doSendMail or
 * doSaveMail starts a network call. That call goes through doNetAccess and ends in postNetAccess,
 * which finishes the activity or opens a follow-up screen. The three address lists are shared by
 * the row views, the pickers and the requests, and each change to a list must be followed by
 * showAddressListView so the rows match again. Compose state survives recreation as a ComposeData
 * kept by the application object rather than in the Bundle.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.data.access.CodedException;
import jp.selrerex.android.data.cache.ReadStatusUpdater;
import jp.selrerex.android.data.state.ComposeData;
import jp.selrerex.android.data.state.MeetingResponseData;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.UIScalableViewUtil;
import jp.selrerex.android.ui.util.StringLimits;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.ui.view.mail.MailHeaderContainer;
import jp.selrerex.android.ui.view.mail.ObservableWebView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.NewMailService;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.MenuTreeRequest;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Network work goes through the superclass: startNetAccess hands a mode and request to
 * doNetAccess, and the response comes back to checkResponseCode and then to postNetAccess with the
 * same mode as its request code.
 */
public class MailEditActivity extends TimerBaseActivity {

    /**
     * Sentinel for "no provider given"; setTargetProviderNo swaps it for the provider number of
     * the first entry in mAccountList.
     */
    protected static final int UNDEFINED_PROVIDER_NO = -1;

    /**
     * Cap on the combined number of To, Cc and Bcc addresses. isValidAddrSize compares with a
     * strict less-than, so checking before each add stops the total at exactly this value.
     */
    protected static final int sMaxAddrSize = StringLimits
            .getMaxLength(ParamKey.mail_address_max);

    /**
     * Mode values pick the list, container, icon, label and request-code base that addAddressList,
     * showAddressListView, deleteAddressFromList and showAttrActionSheet work on; any other value
     * makes those methods return without doing anything.
     */
    protected static final int LIST_MODE_TO = 1;

    protected static final int LIST_MODE_CC = 2;

    protected static final int LIST_MODE_BCC = 3;

    /**
     * Output-line cap used by lineRangeForLimit; each wrapped piece of a long line counts as one
     * row.
     */
    protected static final int MAIL_BODY_MAX_ROW = 500;

    /**
     * Used with matches(), so the whole input must fit: the leading and trailing lazy groups take
     * whatever surrounds the body element. DOTALL lets the body span lines and CASE_INSENSITIVE
     * accepts BODY as well as body.
     */
    private static final Pattern BODY_PATTERN = Pattern.compile(
            ".*?<body.*?>(.*?)</body>.*?",
            Pattern.DOTALL | Pattern.CASE_INSENSITIVE);

    /**
     * Request codes for the single-value editors. Results come back through onActivityResult as
     * "Result-String" or, for the sender, as a NameValueItem.
     */
    public static final int RESULT_FOR_FROM = 10;
    public static final int RESULT_FOR_SUBJECT = 20;
    public static final int RESULT_FOR_BODY = 30;

    /**
     * A NEW code asks for an added To address, and BASE plus a row index edits that row. MAX is
     * 199, so indexes 0 to 98 can be encoded. For example, editing the third To row uses 101 + 2 =
     * 103, and onActivityResult recovers index 2 by subtracting BASE.
     */
    public static final int RESULT_FOR_TO_NEW = 100;
    public static final int RESULT_FOR_TO_BASE = 101;
    public static final int RESULT_FOR_TO_MAX = 199;

    /**
     * Same layout as the To codes, shifted by 100, for Cc rows.
     */
    public static final int RESULT_FOR_CC_NEW = 200;
    public static final int RESULT_FOR_CC_BASE = 201;
    public static final int RESULT_FOR_CC_MAX = 299;

    /**
     * Same layout, shifted by 200, for Bcc rows.
     */
    public static final int RESULT_FOR_BCC_NEW = 300;
    public static final int RESULT_FOR_BCC_BASE = 301;
    public static final int RESULT_FOR_BCC_MAX = 399;

    /**
     * Offsets added to a field code to say which picker answered. Choosing from the contact list
     * for Cc row 1 uses 2000 + 201 + 1 = 3202 - no, 2000 + 202 = 2202, which falls in the contact
     * Cc range. The ranges 1101-1399, 2101-2399, 3101-3399 and 4101-4399 do not overlap. The
     * address-list offset is only checked against NEW codes, in onActivityResultForAddressList.
     */
    public static final int RESULT_FOR_CONTACT_LIST_OFFSET = 2000;
    public static final int RESULT_FOR_CARD_LIST_OFFSET = 3000;
    public static final int RESULT_FOR_GLOBAL_ADDRESS_OFFSET = 1000;
    public static final int RESULT_FOR_MSS_LIST_OFFSET = 4000;
    public static final int RESULT_FOR_NUDGESCREEN_RESULT = 5000;
    public static final int RESULT_FOR_ADDRESS_LIST_OFFSET = 6000;

    /**
     * Server code meaning the draft limit has been reached. checkResponseCode lets it through and
     * postNetAccess answers it with a force-save confirmation.
     */
    protected static final int RESPONSE_CODE_MAX_DRAFT = 221;

    /**
     * Set when the screen was opened from a draft list. A save result is then returned with the
     * mail list, and a service-draft send asks for the list again.
     */
    protected boolean mFromDraftList;
    protected MeetingResponseData mMeetingResponseData;
    /**
     * Page, menu and folder of the list that opened the screen. They are copied into service-draft
     * save and send requests; mMenuId also goes into forward requests.
     */
    protected int mPageNo;
    protected FolderType mMenuId;
    protected String mFolderId;

    protected CheckBox mOwnBccCB;
    protected ObservableWebView mBodyView;

    /**
     * Updater tied to the session and the starting provider. setReadStatus uses it to mark a
     * reopened draft as read.
     */
    protected ReadStatusUpdater mMailReadUpdater;

    /**
     * Set when editing a draft stored on the service. Save and send requests then carry its
     * message id, folder and page, and a successful send returns the result to the caller.
     */
    protected boolean mServiceDraft = false;

    /**
     * Modes for doNetAccess. The same value comes back as the request code in postNetAccess, so
     * both switches must stay in line.
     */
    public static final int STATUS_SAVE_MAIL = 10;
    public static final int STATUS_SAVE_MAIL_FORCE = 20;
    public static final int STATUS_SEND_MAIL = 100;
    public static final int STATUS_SEND_MEETINGRESPONSE = 110;
    public static final int STATUS_FORWARD_MAIL = 150;
    public static final int STATUS_GET_CONTACT_MENU = 200;

    /**
     * Mail-capable accounts built from the account and service lists. setTargetProviderNo reads
     * element 0 when no provider is given, and enableFromAddressSelection needs two or more
     * entries.
     */
    protected List mAccountList;

    protected ViewGroup mToAddrContainer;
    protected ViewGroup mCcAddrContainer;
    protected ViewGroup mBccAddrContainer;

    /**
     * Address strings in display order. Entry k is shown by row view k of the matching container,
     * which showAddressListView keeps in step.
     */
    protected ArrayList mToList = new ArrayList();
    protected ArrayList mCcList = new ArrayList();
    protected ArrayList mBccList = new ArrayList();

    protected TextView mFromAddr;
    protected TextView mSubjectBtn;
    protected TextView mBodyBtn;
    protected LayoutInflater mInflater;

    /**
     * mTargetProviderNo is the current sender account. mInitProviderNo is its value at creation,
     * so isEmptyData can treat a changed sender as unsaved content.
     */
    protected int mTargetProviderNo;
    protected int mInitProviderNo;

    /**
     * Source message: a reply or forward target, a draft being edited, or null for a new mail. It
     * is read from the global list at mIndex or restored from ComposeData.
     */
    protected MailMessage mMailItem;

    /**
     * mSubject holds the subject shown or last returned by the subject editor. mBody holds the
     * last text from the body editor; inline mode clears it to null after rendering the quote.
     */
    protected String mSubject;
    protected String mBody;

    /**
     * Intent and result extra keys shared with the activities that start this screen or read its
     * result.
     */
    public static final String SEND_MODE_KEY = "ReplyFwdMode";
    public static final String DRAFT_LIST_KEY = "DraftList";
    public static final String SERVICEDRAFT_KEY = "ServiceDraft";
    public static final String FROMDRAFTMAILLIST_KEY = "FromDraftMailList";
    public static final String PROVIDER_NO_KEY = "TargetAccountProviderNo";
    public static final String MAIL_PAGE_NO_KEY = "MailPageNo";
    public static final String TO_ADDR_SINGLE = "ToAddrSingle";
    public static final String TO_ADDR_LIST = "ToAddrArrayList";
    public static final String REFRESH_LIST_KEY = "RefreshList";
    public static final String MAIL_ITEM_KEY = "ReplyFwdMailItem";
    public static final String MENU_ID_KEY = "MenuId";
    public static final String FOLDER_ID_KEY = "FolderId";
    public static final String MESSAGEID_KEY = "MessageId";
    public static final String CURRENT_INDEX_KEY = "CurrentIndex";
    public static final String FIX_FROMADDR_KEY = "FixFromAddr";
    public static final String MEETINGRESPONSE_KEY = "MeetingResponse";

    /**
     * Each QUOTE variant equals its base mode plus 1 and means the original text is quoted below
     * the editor. setNoInlineMode turns the variants back into their base modes.
     */
    public static final int MODE_NORMAL = 1000;
    public static final int MODE_REPLY = 1100;
    public static final int MODE_REPLY_ALL = 1150;
    public static final int MODE_REPLY_QUOTE = 1101;
    public static final int MODE_REPLY_ALL_QUOTE = 1151;
    public static final int MODE_FORWARD = 1200;

    protected int mSendMode = MODE_NORMAL;
    protected int mIndex = 0;
    /**
     * True when replying with a quote or forwarding and the source has a non-empty body. The
     * source is then rendered in mBodyView and appended below the typed text when sending.
     */
    protected boolean mInlineMode;
    protected boolean mFixFromAddr;
    protected ViewGroup mEditButtons;
    protected ImageButton mEditButton;
    protected ImageButton mDelButton;
    protected View mVerticalScrollBarView;
    protected View mHorizentalScrollBarView;
    protected ViewGroup mFooterView;
    protected ViewGroup mKeyBoardNavigation;
    protected ProgressBar mProgressBar;
    protected ScrollView mHeaderView;
    protected View mHeaderPadding;
    protected MailHeaderContainer mMailHeaderContainer;
    protected int mRequestCode;
    /**
     * Filled by setSupportHtmlMailFlag from the "HtmlMailSend" function of the global list's
     * provider. It decides whether source HTML is rendered and whether sending can use the HTML
     * format.
     */
    protected boolean htmlMailSendFlag = false;

    public static final int KEYBOARD_HIDE_IN_MILLISEC = 5000;

    /**
     * Builds the screen and must run after super.onCreate. The order matters: the layout comes
     * first for every lookup, the HTML flag comes before getInlineMode and setBody read it,
     * mAccountList comes before setTargetProviderNo, and each address container is assigned before
     * its showAddressListView call.
     */
    @Override
    protected void internal_onCreate() {
        setContentView(LayoutIds.mailedit);
        setInstanceDataName();
        // Must run before getInlineMode and setBody below, since both read htmlMailSendFlag
        // through getTextBody.
        setSupportHtmlMailFlag();

        mInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMailHeaderContainer = (MailHeaderContainer) findViewById(IdRes.Mail_Header_Container);
        mHeaderView = (ScrollView) mMailHeaderContainer
                .findViewById(IdRes.MailDetail_Header);
        // The header fields are inflated separately and placed inside the header scroll view held
        // by MailHeaderContainer, so the container can scroll them together with the quote.
        LinearLayout headerContentsView = (LinearLayout) mInflater.inflate(
                LayoutIds.mailedit_header_contents, null);
        mHeaderView.addView(headerContentsView);

        mHeaderPadding = mMailHeaderContainer
                .findViewById(IdRes.MailEdit_HeaderPadding);
        // Hidden while the quote view is in use; setNoInlineMode shows it when the header takes
        // the whole screen.
        mHeaderPadding.setVisibility(View.GONE);

        mVerticalScrollBarView = findViewById(IdRes.Mail_ScrollBar)
                .findViewById(IdRes.Mail_VScrollBar);
        mHorizentalScrollBarView = findViewById(IdRes.Mail_ScrollBar)
                .findViewById(IdRes.Mail_HScrollBar);

        mEditButtons = (ViewGroup) findViewById(IdRes.MailEdit_Buttons);
        mEditButton = (ImageButton) findViewById(IdRes.MailEdit_eButton);
        mDelButton = (ImageButton) findViewById(IdRes.MailEdit_dButton);
        mKeyBoardNavigation = (ViewGroup) findViewById(IdRes.TextBoxModal_Navigation);
        mKeyBoardNavigation.setVisibility(View.GONE);

        // Must be filled before setTargetProviderNo below, which reads its first element when the
        // intent has no provider.
        mAccountList = ServiceUtil.getMailServiceList(getAccountList(),
                getServiceList());

        mProgressBar = (ProgressBar) findViewById(IdRes.MailEdit_Progressbar);

        Intent intent = getIntent();

        // With no extra the value is -1, so the sender becomes the first mail account; an explicit
        // number is used as given.
        setTargetProviderNo(intent.getIntExtra(PROVIDER_NO_KEY,
                UNDEFINED_PROVIDER_NO));
        // Snapshot compared with mTargetProviderNo in isEmptyData, so picking another sender
        // counts as content worth saving.
        mInitProviderNo = mTargetProviderNo;

        mMailReadUpdater = ReadStatusUpdater.getInstance(getSessionId(),
                mTargetProviderNo);

        mPageNo = intent.getIntExtra(MAIL_PAGE_NO_KEY, -1);
        mFromDraftList = intent.getBooleanExtra(FROMDRAFTMAILLIST_KEY, false);
        mServiceDraft = intent.getBooleanExtra(SERVICEDRAFT_KEY, false);

        mFixFromAddr = intent.getBooleanExtra(FIX_FROMADDR_KEY, false);

        mMeetingResponseData = (MeetingResponseData) intent
                .getSerializableExtra(MEETINGRESPONSE_KEY);

        mSendMode = intent.getIntExtra(MailEditActivity.SEND_MODE_KEY,
                MailEditActivity.MODE_NORMAL);
        // -1 means there is no source message, so mMailItem stays null below.
        mIndex = intent.getIntExtra(MailEditActivity.CURRENT_INDEX_KEY, -1);

        // Addresses passed in by the caller go first, before any reply or draft recipients added
        // later in this method.
        String toAddrSingle = intent.getStringExtra(TO_ADDR_SINGLE);
        if (!StringUtils.isEmpty(toAddrSingle)) {
            mToList.add(toAddrSingle);
        }

        List tempList = getAddrListFromIntent(intent, TO_ADDR_LIST);
        if (tempList != null) {
            for (Iterator i = tempList.iterator(); i.hasNext();) {
                String to = (String) i.next();
                mToList.add(to);
            }
        }

        // Only read when mIndex is 0 or more, and then the global "MailList" response must exist
        // and hold that index.
        MailListResponse response = (MailListResponse) getGlobalObject("MailList");
        mMailItem = null;
        if (mIndex >= 0) {
            mMailItem = (MailMessage) response.getMailItemList().get(mIndex);
        }

        // In normal mode (opening a draft, for example) every To, Cc and Bcc address of the source
        // is copied without the size check the reply-all branch makes.
        if (mSendMode == MODE_NORMAL) {
            mMenuId = (FolderType) intent
                    .getSerializableExtra(MailEditActivity.MENU_ID_KEY);
            mFolderId = intent.getStringExtra(FOLDER_ID_KEY);
            if (mMailItem != null) {
                List toList = mMailItem.getToAddressList();
                if (toList != null) {
                    for (Iterator i = toList.iterator(); i.hasNext();) {
                        MailAddress2 to = (MailAddress2) i.next();
                        mToList.add(to.getAddress());
                    }
                }
                List ccList = mMailItem.getCcAddressList();
                if (ccList != null) {
                    for (Iterator i = ccList.iterator(); i.hasNext();) {
                        MailAddress2 cc = (MailAddress2) i.next();
                        mCcList.add(cc.getAddress());
                    }
                }
                List bccList = mMailItem.getBccAddressList();
                if (bccList != null) {
                    for (Iterator i = bccList.iterator(); i.hasNext();) {
                        MailAddress2 bcc = (MailAddress2) i.next();
                        mBccList.add(bcc.getAddress());
                    }
                }
            }
        } else {
            switch (mSendMode) {
            case MODE_REPLY:
            case MODE_REPLY_QUOTE:
                setReplyTo();
                break;
            case MODE_REPLY_ALL:
            // Reply-all: reply-to addresses first, then the original To, Cc and Bcc, each checked
            // against the cap before adding. Once isOverflow is set it stays set, so every later
            // address is listed in the alert instead of added. Example with a cap of 3 and one
            // reply-to address: the first two To addresses are added (sizes 1 and 2), and the
            // third sees size 3 and is dropped.
            case MODE_REPLY_ALL_QUOTE: {
                setReplyTo();
                StringBuilder removeMailAddressList = new StringBuilder();
                String addressSizeOverRemoveMessage = getString(StringIds2.MailEdit_AddrSizeOverRemoveAddr);
                boolean isOverflow = false;
                List list = mMailItem.getToAddressList();
                if (list != null) {
                    for (Iterator i = list.iterator(); i.hasNext();) {
                        MailAddress2 to = (MailAddress2) i.next();
                        if (!isOverflow) {
                            isOverflow = !isValidAddrSize();
                        }
                        if (isOverflow) {
                            removeMailAddressList.append(String.format(addressSizeOverRemoveMessage, to.getAddress()));
                        } else {
                            mToList.add(to.getAddress());
                        }
                    }
                }
                list = mMailItem.getCcAddressList();
                if (list != null) {
                    for (Iterator i = list.iterator(); i.hasNext();) {
                        MailAddress2 cc = (MailAddress2) i.next();
                        if (!isOverflow) {
                            isOverflow = !isValidAddrSize();
                        }
                        if (isOverflow) {
                            removeMailAddressList.append(String.format(addressSizeOverRemoveMessage, cc.getAddress()));
                        } else {
                            mCcList.add(cc.getAddress());
                        }
                    }
                }
                list = mMailItem.getBccAddressList();
                if (list != null) {
                    for (Iterator i = list.iterator(); i.hasNext();) {
                        MailAddress2 bcc = (MailAddress2) i.next();
                        if (!isOverflow) {
                            isOverflow = !isValidAddrSize();
                        }
                        if (isOverflow) {
                            removeMailAddressList.append(String.format(addressSizeOverRemoveMessage, bcc.getAddress()));
                        } else {
                            mBccList.add(bcc.getAddress());
                        }
                    }
                }
                // The alert appears only when at least one address was dropped. Its message is the
                // general text followed by one formatted line for each dropped address.
                if (0 < removeMailAddressList.length()) {
                    String addressSizeOverTitle = getString(StringIds2.MailEdit_AddrSizeOverTitle);
                    String addressSizeOverMessage = getString(StringIds2.MailEdit_AddrSizeOverRemove) + removeMailAddressList.toString();
                    showAlert(addressSizeOverTitle, addressSizeOverMessage);
                }
                break;
            }
            // Forwarding keeps only the addresses from the intent. It records the menu id, which
            // doSendMail later puts into the forward request.
            case MODE_FORWARD:
                mMenuId = (FolderType) intent
                        .getSerializableExtra(MailEditActivity.MENU_ID_KEY);
                break;
            }
        }

        // The role icon on the sender row is display-only, so it takes neither focus nor clicks.
        ImageButton fromAttr = (ImageButton) findViewById(IdRes.MailEdit_FromAddr)
                .findViewById(IdRes.MailEditAddr_AttrBtn);
        fromAttr.setImageResource(DrawableIds.mail_from);
        fromAttr.setFocusable(false);
        fromAttr.setClickable(false);

        ImageButton selectForm = (ImageButton) findViewById(IdRes.MailEdit_FromAddr)
                .findViewById(IdRes.MailEditAddr_SelectBtn);
        selectForm.setImageResource(DrawableIds.ic_menu_more);
        // Without sender selection the more button gets no listener and no focus, so the sender
        // stays fixed.
        if (!enableFromAddressSelection()) {
            selectForm.setFocusable(false);
        } else {
            selectForm.setOnClickListener(new MailEditFromSelectListener(this));
        }
        mFromAddr = (TextView) findViewById(IdRes.MailEdit_FromAddr).findViewById(
                IdRes.MaileditAddr_InputBtn);
        mFromAddr.setFocusable(false);
        // Needs mAccountList and mTargetProviderNo, both set above, to find the account name.
        setFromAddrText();

        ImageButton toAttr = (ImageButton) findViewById(IdRes.MailEdit_ToAddr)
                .findViewById(IdRes.MailEditAddr_AttrBtn);
        toAttr.setImageResource(DrawableIds.mail_to);
        toAttr.setFocusable(false);
        toAttr.setClickable(false);
        ImageButton selectTo = (ImageButton) findViewById(IdRes.MailEdit_ToAddr)
                .findViewById(IdRes.MailEditAddr_SelectBtn);
        selectTo.setImageResource(DrawableIds.ic_menu_add);
        selectTo.setOnClickListener(new MailEditAddressClickListener(this));

        TextView toInput = (TextView) findViewById(IdRes.MailEdit_ToAddr)
                .findViewById(IdRes.MaileditAddr_InputBtn);
        toInput.setOnClickListener(new ToFieldClickListener(this));

        // The container must be assigned before showAddressListView, which builds one row view for
        // each entry already in mToList.
        mToAddrContainer = (ViewGroup) findViewById(IdRes.MailEdit_ToContainer);
        showAddressListView(LIST_MODE_TO);

        ImageButton ccAttr = (ImageButton) findViewById(IdRes.MailEdit_CcAddr)
                .findViewById(IdRes.MailEditAddr_AttrBtn);
        ccAttr.setImageResource(DrawableIds.mail_cc);
        ccAttr.setFocusable(false);
        ccAttr.setClickable(false);
        ImageButton selectCc = (ImageButton) findViewById(IdRes.MailEdit_CcAddr)
                .findViewById(IdRes.MailEditAddr_SelectBtn);
        selectCc.setImageResource(DrawableIds.ic_menu_add);
        selectCc.setOnClickListener(new CcAddressSelectClickListener(this));

        mCcAddrContainer = (ViewGroup) findViewById(IdRes.MailEdit_CcContainer);

        TextView ccInput = (TextView) findViewById(IdRes.MailEdit_CcAddr)
                .findViewById(IdRes.MaileditAddr_InputBtn);
        ccInput.setOnClickListener(new CcFieldClickListener(this));

        showAddressListView(LIST_MODE_CC);

        ImageButton bccAttr = (ImageButton) findViewById(IdRes.MailEdit_BccAddr)
                .findViewById(IdRes.MailEditAddr_AttrBtn);
        bccAttr.setImageResource(DrawableIds.mail_bcc);
        bccAttr.setFocusable(false);
        bccAttr.setClickable(false);
        ImageButton selectBcc = (ImageButton) findViewById(IdRes.MailEdit_BccAddr)
                .findViewById(IdRes.MailEditAddr_SelectBtn);
        selectBcc.setImageResource(DrawableIds.ic_menu_add);
        selectBcc.setOnClickListener(new BccAddressSelectClickListener(this));

        TextView bccInput = (TextView) findViewById(IdRes.MailEdit_BccAddr)
                .findViewById(IdRes.MaileditAddr_InputBtn);
        bccInput.setOnClickListener(new BccFieldClickListener(this));

        mBccAddrContainer = (ViewGroup) findViewById(IdRes.MailEdit_BcccContainer);
        showAddressListView(LIST_MODE_BCC);

        mSubjectBtn = (TextView) findViewById(IdRes.MailEdit_SubjectInput);
        mSubjectBtn.setHint(StringIds2.MailEdit_Subject);

        mSubjectBtn.setOnClickListener(new SubjectFieldClickListener(this));

        mOwnBccCB = (CheckBox) findViewById(IdRes.MailEdit_BccToMe);
        mOwnBccCB.setOnClickListener(new BodyFocusClickListener(this));

        // The attachment area stays only when forwarding or editing a service draft whose source
        // has attachments; otherwise it is removed from the layout.
        ViewGroup attachContainer = (ViewGroup) findViewById(IdRes.MailEdit_AttachContainer);
        boolean enable = false;
        enable |= (mSendMode == MODE_FORWARD && mMailItem != null && mMailItem.getAttach() > 0);
        enable |= (mServiceDraft && mMailItem != null && mMailItem.getAttach() > 0);
        if (enable) {
            View.OnClickListener listener = new MailEditAttachClickListener(this);
            attachContainer.setOnClickListener(listener);

            ImageButton button = (ImageButton) findViewById(IdRes.MailEdit_AttachListBtn);
            button.setOnClickListener(listener);
        } else {
            attachContainer.setVisibility(View.GONE);
        }

        mBodyBtn = (TextView) findViewById(IdRes.MailEdit_BodyInput);

        mBodyBtn.setHint(StringIds2.MailEdit_Body);

        mBodyView = (ObservableWebView) findViewById(IdRes.MailEdit_Body);
        mBodyView.setWebViewClient(new MailEditWebViewClient(this));
        mBodyView.setOnScrollChangedCallback(new MailEditScrollListener(this));
        mBodyView.setOnLongClickListener(new MailEditLongClickListener(this));
        mBodyView.setOnTouchListener(new MailEditTouchListener(this));

        mFooterView = (ViewGroup) findViewById(IdRes.MailEdit_Footer);

        mApplication.isMcForGwLanchMode();
        mApplication.getServerVersion();

        // Replies go through getDefaultSubject, which adds the meeting-response prefix or the
        // reply format. Forwards use the forward format. Other modes take the source subject
        // unchanged, which may be null. A null source subject in a reply or forward becomes ""
        // before formatting.
        String subject = null;
        switch (mSendMode) {
        case MODE_REPLY:
        case MODE_REPLY_QUOTE:
        case MODE_REPLY_ALL:
        case MODE_REPLY_ALL_QUOTE:
            subject = mMailItem.getSubject();
            subject = subject == null ? "" : subject;
            subject = getDefaultSubject(subject);
            break;
        case MODE_FORWARD:
            subject = mMailItem.getSubject();
            subject = subject == null ? "" : subject;
            subject = String.format(
                    getString(StringIds2.MailEdit_ForwardSubject), subject);
            break;
        default:
            if (mMailItem != null) {
                subject = mMailItem.getSubject();
            }
        }
        // mSubject stays null when the subject is empty, and isEmptyData treats null and empty the
        // same way.
        if (!StringUtils.isEmpty(subject)) {
            mSubjectBtn.setText(subject);
            mSubject = subject;
        }

        // In inline mode the source is rendered once here. mBody is then cleared so the quote is
        // not taken for edited body text, and the edit and delete buttons become visible.
        mInlineMode = getInlineMode();
        if (mInlineMode) {
            mDelButton.setOnClickListener(new MailEditQuoteDeleteClickListener(this));
            mEditButton.setOnClickListener(new MailEditQuoteEditClickListener(this));

            if (mMailItem != null) {
                setBody(mMailItem);
            }
            mBody = null;

            mBodyView.setEmbeddedProgressBar(mProgressBar);
            mBodyView.setEmbeddedTitleBar(mHeaderView);
            mBodyView.setEmbeddedFooter(mFooterView);
            mBodyView.setEmbeddedScrollBar(mVerticalScrollBarView, mHorizentalScrollBarView);
            mEditButtons.setVisibility(View.VISIBLE);
        }

        setKeyboardListener(new MailEditKeyboardVisibilityListener(this));

        ((Button)findViewById(IdRes.TextBoxModal_Navigation)
                .findViewById(IdRes.Navigation_BackBtn))
                .setVisibility(View.GONE);
        ((Button)findViewById(IdRes.TextBoxModal_Navigation)
                .findViewById(IdRes.Navigation_DoneBtn))
                .setOnClickListener(new MailEditDismissKeyboardListener(this));

        mBodyBtn.setOnClickListener(new MailEditFocusClickListener(this));
        mBodyBtn.setOnEditorActionListener(new MailEditEditorActionListener(this));

        setToolbarItem();

        // Drafts load their stored text into the editor and mark the source read. Otherwise, a
        // signature set to insert position 0 is placed after three blank lines, leaving room above
        // it to type. Position 1 is added only at send time by getMailSignatureEnd.
        if (mServiceDraft || mFromDraftList) {
            if (mMailItem != null && mMailItem.getTextBody() != null) {
                mBodyBtn.setText(mMailItem.getTextBody().toString());
                setReadStatus(mMailItem);
            }
        } else {
            boolean enableFlag = mApplication.getEnableFlag();
            int insertPosition = mApplication.getInsertPosition();
            if (enableFlag && insertPosition == 0) {
                mBodyBtn.setText("\n" + "\n" + "\n" +
                        mApplication.getSignature().toString());
            }
        }

        mMailHeaderContainer.setHeaderStateListener(new MailEditFocusLockListener(this));

        // Focus stays off the web view and quote buttons so that key navigation stays on the text
        // fields.
        mBodyView.setFocusable(false);
        mEditButton.setFocusable(false);
        mDelButton.setFocusable(false);

    }

    /**
     * The sender can be changed only with at least two mail accounts, and never for meeting
     * responses, forwards, or when the caller fixed the sender.
     */
    protected boolean enableFromAddressSelection() {
        return mAccountList.size() >= 2 && !isMeetingResponseMail()
                && mSendMode != MODE_FORWARD && !mFixFromAddr;
    }

    /**
     * Adds every Reply-To address, or the sender's address when Reply-To is null or empty. It
     * appends, so addresses passed in through the intent stay in front.
     */
    private void setReplyTo() {
        List list = mMailItem.getReplyTo();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                MailAddress2 replayTo = (MailAddress2) list.get(i);
                mToList.add(replayTo.getAddress());
            }
        } else {
            mToList.add(mMailItem.getFromAddress().getAddress());
        }
    }

    /**
     * Reads the list that was put into the intent as a Serializable; it returns null when the
     * extra is missing.
     */
    protected List getAddrListFromIntent(Intent intent, String key) {
        return (List) intent.getSerializableExtra(key);
    }

    /**
     * Code 221 skips the superclass check so that postNetAccess receives it and can offer a forced
     * save. Null and every other code are still checked by the superclass.
     */
    @Override
    protected void checkResponseCode(ServerResponse response) throws CodedException {
        // 下書き上限(221)は postNetAccess で確認ダイアログを出すため除外する
        if (response == null || response.getCode() != RESPONSE_CODE_MAX_DRAFT) {
            super.checkResponseCode(response);
        }
    }

    /**
     * Sends the request for each mode to the matching NewMailService call; the request must be of
     * the type that mode casts it to. The contact menu goes through getContactMenu, and unknown
     * modes are left to the superclass.
     */
    @Override
    protected ServerResponse doNetAccess(int mode, ServerRequest request)
            throws ApplicationException {
        NewMailService service = (NewMailService) getDataAccessInstance(NewMailService.class);
        ServerResponse ret = null;
        switch (mode) {
        case STATUS_SAVE_MAIL:
            ret = service.saveMail((MailRequest) request);
            break;
        case STATUS_SAVE_MAIL_FORCE:
            ret = service.saveMailForce((MailRequest) request);
            break;
        case STATUS_SEND_MAIL:
            ret = service.sendMail((MailRequest) request);
            break;
        case STATUS_SEND_MEETINGRESPONSE:
            ret = service.sendMeetingResponse((MailRequest) request);
            break;
        case STATUS_FORWARD_MAIL:
            ret = service.forwardMail((MailRequest) request);
            break;
        case STATUS_GET_CONTACT_MENU:
            ret = getContactMenu((MenuTreeRequest) request);
            break;
        default:
            ret = super.doNetAccess(mode, request);
        }
        return ret;
    }

    /**
     * Picks the contact-menu service from the target provider's URI, "Exchange.do" or "Notes.do".
     * It returns null for other URIs or when the provider has no service item.
     */
    private MenuTree getContactMenu(MenuTreeRequest request)
            throws ClientException, ServiceUnavailableException,
            ResponseException {
        ServiceItem serviceItem = getServiceItem(mTargetProviderNo);
        if (serviceItem != null) {
            String uri = serviceItem.getUri();
            if (uri.equals("Exchange.do")) {
                ExchangeService service = (ExchangeService) getDataAccessInstance(ExchangeService.class);
                return service.getContactMenu(request);
            } else if (uri.equals("Notes.do")) {
                NotesService service = (NotesService) getDataAccessInstance(NotesService.class);
                return service.getContactMenu(request);
            }
        }
        return null;
    }

    /**
     * Maps a service URI to the class of its data-access object. The URIs are distinct, so at most
     * one check matches, and an unknown URI gives null.
     */
    @Override
    public MailService getMailService(String uri) {
        Class serviceClass = null;
        if (uri.equals("Pop.do")) {
            serviceClass = PopService.class;
        }
        if (uri.equals("Exchange.do")) {
            serviceClass = ExchangeService.class;
        }
        if (uri.equals("Imap.do")) {
            serviceClass = ImapActions.class;
        }
        if (uri.equals("Notes.do")) {
            serviceClass = NotesService.class;
        }
        if (uri.equals("Svgt.do")) {
            serviceClass = MailApiSettings.class;
        }
        return serviceClass != null ? (MailService) getDataAccessInstance(serviceClass) : null;
    }

    /**
     * Stops and returns false when the superclass rejects the response. Otherwise it closes the
     * progress dialog and acts according to the mode that started the request.
     */
    @Override
    protected boolean postNetAccess(int requestCode,
            ServerResponse netAccessData) {
        if (!super.postNetAccess(requestCode, netAccessData)) {
            return false;
        }

        dismissNetDialog();
        switch (requestCode) {
        case STATUS_SAVE_MAIL:
        case STATUS_SAVE_MAIL_FORCE:
            // Only reachable because checkResponseCode lets 221 through. The user is asked whether
            // to save anyway, and the screen stays open.
            if (netAccessData.getCode() == RESPONSE_CODE_MAX_DRAFT) {
                showYesNoDialog(getString(StringIds2.YesNo_SaveMailForceTitle),
                        getString(StringIds2.YesNo_SaveMailForceMessage),
                        new MailEditSaveConfirmListener(this));
                break;
            }
            MailListResponse mailListResponse = (MailListResponse) netAccessData;
            // A save opened from a draft list returns the new list under DRAFT_LIST_KEY so the
            // caller can redraw it. Any other save returns OK with no data.
            if (mFromDraftList) {
                Intent draftIntent = new Intent();
                draftIntent.putExtra(DRAFT_LIST_KEY, mailListResponse);
                setResult(RESULT_OK, draftIntent);
                this.finish();
            } else {
                setResult(RESULT_OK);
                this.finish();
            }
            break;
        // Returns REFRESH_LIST_KEY set to true and the source message id, so the caller can
        // refresh and find the message.
        case STATUS_SEND_MEETINGRESPONSE:
            Log.v(getClass().getSimpleName(), "STATUS_SEND_MEETINGRESPONSE");
            Log.v(getClass().getSimpleName(), "mRequestCode:" + mRequestCode);
            Intent intent = new Intent();
            intent.putExtra(REFRESH_LIST_KEY, true);
            intent.putExtra(MESSAGEID_KEY, mMailItem.getMessageId());
            setResult(RESULT_OK, intent);
            this.finish();
            break;
        case STATUS_SEND_MAIL:
        case STATUS_FORWARD_MAIL:
            // A MailListResult with a non-null check map opens the nudge screen instead of
            // finishing. Its answer comes back as RESULT_FOR_NUDGESCREEN_RESULT and may resend
            // through doSendMail(false, ...).
            if (netAccessData instanceof MailListResult) {
                if (((MailListResult) netAccessData)
                        .getPreventMistransmissionCheckResultMap() != null) {
                    Intent nudgeIntent = new Intent(MailEditActivity.this,
                            MailNudgeScreenActivity.class);
                    nudgeIntent.putExtra("NudgeScreenData", netAccessData);
                    MailEditActivity.this.startActivityForResult(nudgeIntent,
                            RESULT_FOR_NUDGESCREEN_RESULT);
                    break;
                }
                // A sent service draft returns the result list and its message id; every other
                // send returns OK with no data.
                if (mServiceDraft) {
                    MailListResult result = (MailListResult) netAccessData;
                    Intent draftIntent = new Intent();
                    draftIntent.putExtra(DRAFT_LIST_KEY, result);
                    draftIntent.putExtra(MESSAGEID_KEY,
                            mMailItem.getMessageId());
                    setResult(RESULT_OK, draftIntent);
                    this.finish();
                    break;
                }
            }
            setResult(RESULT_OK);
            this.finish();
            break;
        // Opens the contact menu with mRequestCode as its request code, so the pick is routed in
        // onActivityResult by whatever that field holds when the menu arrives.
        case STATUS_GET_CONTACT_MENU:
            MenuTree menuTree = (MenuTree) netAccessData;
            Intent menuListIntent = new Intent(MailEditActivity.this,
                    ContactMenuListActivity.class);
            menuListIntent.putExtra("FolderResponse", menuTree);
            MailEditActivity.this.startActivityForResult(menuListIntent,
                    mRequestCode);
            break;
        }
        return true;
    }

    /**
     * Inflates one address row and inserts it just before the container's last child, which is not
     * an address row. index = childCount - 1 is therefore the list position of the new row. The
     * listeners keep this index and the request code base + index; for example, the third To row
     * gets 103.
     */
    protected void addAddressList(int mode, ViewGroup container,
            String data) {
        int attr = -1;
        int label = -1;
        int requestCodeBase = 0;
        ArrayList list = null;
        ParamKey key = null;

        switch (mode) {
        case LIST_MODE_TO:
            attr = DrawableIds.mail_to;
            label = StringIds2.MailEdit_ToLabel;
            requestCodeBase = RESULT_FOR_TO_BASE;
            list = mToList;
            key = ParamKey.to;
            break;
        case LIST_MODE_CC:
            attr = DrawableIds.mail_cc;
            label = StringIds2.MailEdit_CcLabel;
            requestCodeBase = RESULT_FOR_CC_BASE;
            list = mCcList;
            key = ParamKey.cc;
            break;
        case LIST_MODE_BCC:
            attr = DrawableIds.mail_bcc;
            label = StringIds2.MailEdit_BccLabel;
            requestCodeBase = RESULT_FOR_BCC_BASE;
            list = mBccList;
            key = ParamKey.bcc;
            break;
        default:
            return;
        }

        // Rows are never renumbered. showAddressListView rewrites texts in place and removes rows
        // only from the end, so row k always stays at position k and its stored index stays valid.
        int index = container.getChildCount() - 1;
        ViewGroup addr = (ViewGroup) mInflater.inflate(LayoutIds.mailedit_addr,
                container, false);
        ImageButton attrBtn = (ImageButton) addr
                .findViewById(IdRes.MailEditAddr_AttrBtn);
        attrBtn.setImageResource(attr);
        attrBtn.setOnClickListener(new MailEditAttrClickListener(this, index, mode));
        TextView input = (TextView) addr
                .findViewById(IdRes.MaileditAddr_InputBtn);
        input.setText(data);
        input.setOnClickListener(new MailEditTextBoxClickListener(this, list, index, label, key, requestCodeBase + index));

        ImageButton select = (ImageButton) addr
                .findViewById(IdRes.MailEditAddr_SelectBtn);
        select.setImageResource(DrawableIds.ic_menu_delete);
        select.setOnClickListener(new MailEditDeleteAddressListener(this, mode, index));
        UIScalableViewUtil.setScalableViewSize(addr, getScaleLevel());
        container.addView(addr, index);
    }

    /**
     * Removes the entry from its list and redraws the rows, so later entries move up one row. The
     * index must be within the list; an unknown mode does nothing.
     */
    final void deleteAddressFromList(int mode, int index) {

        ArrayList list;
        switch (mode) {
        case LIST_MODE_TO:
            list = mToList;
            break;
        case LIST_MODE_CC:
            list = mCcList;
            break;
        case LIST_MODE_BCC:
            list = mBccList;
            break;
        default:
            return;
        }

        list.remove(index);
        showAddressListView(mode);
    }

    /**
     * Syncs the rows of a container with its list. maxRows counts the existing rows, leaving out
     * the trailing child. Texts are rewritten for the first min(rows, entries); surplus rows are
     * removed from the end, or missing rows are added. Example: 3 rows and 1 entry rewrites row 0
     * and removes 2 views starting at 1; 3 rows and 5 entries rewrites rows 0-2 and adds rows 3
     * and 4.
     */
    protected void showAddressListView(int mode) {

        int maxRows = 1;
        int length = 0;
        ArrayList list;

        ViewGroup container;
        switch (mode) {
        case LIST_MODE_TO:
            list = mToList;
            container = mToAddrContainer;
            break;
        case LIST_MODE_CC:
            list = mCcList;
            container = mCcAddrContainer;
            break;
        case LIST_MODE_BCC:
            list = mBccList;
            container = mBccAddrContainer;
            break;
        default:
            return;
        }

        maxRows = container.getChildCount() - 1;
        length = list.size();

        int j = 0;
        for (; j < length && j < maxRows; j++) {
            ViewGroup addrItem = (ViewGroup) container.getChildAt(j);
            ((TextView) addrItem.findViewById(IdRes.MaileditAddr_InputBtn))
                    .setText((String) list.get(j));
        }

        // When the entries equal the rows, j equals maxRows and the add loop below does nothing.
        if (j < maxRows) {
            container.removeViews(j, maxRows - j);
        } else {
            for (; j < length; j++) {
                addAddressList(mode, container, (String) list.get(j));
            }
        }
    }

    /**
     * When a draft or discard sheet is shown, back is not passed to the superclass and false is
     * returned; otherwise the superclass decides.
     */
    @Override
    protected boolean onBackActionFired() {
        boolean rtnState = false;
        if (isShowDraftActionSheet()) {
            showDraftActionSheet();
        } else if (isShowDiscardMeetingResponseMailActionSheet()) {
            showDiscardMeetingResponseMailActionSheet();
        } else {
            rtnState = super.onBackActionFired();
        }
        return rtnState;
    }

    /**
     * Restores from the ComposeData that onSaveInstanceState stored in the application for this
     * class, which must exist. The account list is rebuilt first because setFromAddrText reads it.
     * The rows are then redrawn from the restored lists, and the editor gets the text it held
     * rather than mBody.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAccountList = ServiceUtil.getMailServiceList(getAccountList(),
                getServiceList());
        ComposeData dat = (ComposeData) mApplication.restoreInstance(this.getClass());
        mSendMode = dat.getSendMode();
        mTargetProviderNo = dat.getTargetProviderNo();
        mToList = dat.getToList();
        mCcList = dat.getCcList();
        mBccList = dat.getBccList();
        mSubject = dat.getSubject();
        mBody = dat.getBody();
        mMenuId = dat.getMenuId();
        mMailItem = dat.getMailItem();
        mMeetingResponseData = dat.getMeetingResponseData();

        setFromAddrText();

        showAddressListView(LIST_MODE_TO);
        showAddressListView(LIST_MODE_CC);
        showAddressListView(LIST_MODE_BCC);

        mSubjectBtn.setText(mSubject);
        mBodyBtn.setText(dat.getEditingBody());

        // Inline mode is worked out again from the restored mode and message. When it is off, the
        // quote modes collapse and the header takes the full screen.
        mInlineMode = getInlineMode();
        if (!mInlineMode) {
            setNoInlineMode();
        }
    }

    /**
     * State goes to the application object under this class. The editor text is kept apart from
     * mBody, because inline mode clears mBody while the editor still holds typed text.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        ComposeData dat = new ComposeData();
        dat.setSendMode(mSendMode);
        dat.setTargetProviderNo(mTargetProviderNo);
        dat.setToList(mToList);
        dat.setCcList(mCcList);
        dat.setBccList(mBccList);
        dat.setSubject(mSubject);
        dat.setEditingBody(mBodyBtn.getText().toString());
        dat.setBody(mBody);
        dat.setMenuId(mMenuId);
        dat.setMailItem(mMailItem);
        dat.setMeetingResponseData(mMeetingResponseData);
        mApplication.saveInstance(this.getClass(), dat);
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows the name of the account whose provider number matches. If none matches the text is
     * left unchanged, and if several match the last one wins.
     */
    protected void setFromAddrText() {
        for (Iterator i = mAccountList.iterator(); i.hasNext();) {
            ServiceAccount next = (ServiceAccount) i.next();
            if (next.getProviderNo() == mTargetProviderNo) {
                mFromAddr.setText(next.getName());
            }
        }
    }

    /**
     * Escapes plain text so convHTMLBody can embed it in HTML.
     */
    protected String getReplacedBody(String body) {
        if (body == null) {
            body = "";
        }
        // '&' is escaped first so the entities added below are not escaped again. For example,
        // "a<b & c" becomes "a&lt;b &amp; c". A null body becomes an empty string.
        body = body.replaceAll("&", "&amp;");
        body = body.replaceAll("'", "&#39;");
        body = body.replaceAll("<", "&lt;");
        body = body.replaceAll(">", "&gt;");
        body = body.replaceAll("\"", "&quot;");
        // Each line feed becomes the literal "</br>", so "a\nb" turns into "a</br>b".
        body = Pattern.compile("\n").matcher(body).replaceAll("</br>");
        return body;
    }

    /**
     * Wraps the escaped text in a small HTML page with a viewport meta tag and inline CSS, for
     * loading into mBodyView.
     */
    protected String convHTMLBody(String org) {
        StringBuilder sb = new StringBuilder();
        sb
                .append("<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\"><style type=\"text/css\">");
        sb.append("body {");
        sb.append("font-family: Helvetica Neue;");
        sb.append("font-size: 17px;");
        sb.append("word-wrap: break-word;");
        sb.append("-webkit-text-size-adjust:none;");
        sb.append("-webkit-nbsp-mode: space;}");
        sb.append(".moco_text {");
        sb.append("font-family: Helvetica Neue;");
        sb.append("white-space: pre-wrap;");
        sb.append("}");
        sb.append("</style></head><body><div id='moco_text'>");
        sb.append(org).append("</div></body></html>");
        return sb.toString();
    }

    /**
     * Stores the message, then renders it in mBodyView. HTML goes in as it is, with zoom on, when
     * sending HTML is supported. Otherwise the text body is escaped and wrapped, with zoom off.
     * When the message has neither body, the empty string from getTextBody is loaded.
     */
    public void setBody(MailMessage mailItem) {
        mMailItem = mailItem;

        String bodyText = getTextBody(mailItem);

        if (mailItem.getHTMLBody() != null && htmlMailSendFlag == true) {
            mBodyView.setZoomControll(true);
        } else if (mailItem.getTextBody() != null) {
            mBodyView.setZoomControll(false);
            bodyText = convHTMLBody(getReplacedBody(bodyText));
        }

        mBodyView.loadDataWithBaseURL(null, bodyText, "text/html",
                "UTF-8", null);
    }

    /**
     * Returns the HTML body, wrapped in body tags when BODY_PATTERN does not match, only when
     * htmlMailSendFlag is set. Otherwise it returns the text body, or "" when there is none. For
     * servers that support the UTF-8 charset the text is encoded to UTF-8 bytes and decoded again,
     * and an encoding failure is only logged.
     */
    private String getTextBody(MailMessage mailItem) {
        String bodyText = "";
        if (mailItem.getHTMLBody() != null && htmlMailSendFlag == true) {
            bodyText = mailItem.getHTMLBody();

            if (!matchBody(bodyText)) {
                bodyText = ("<body>" + bodyText + "</body>");
            }
        } else if (mailItem.getTextBody() != null) {
            SelrerexApplication application = (SelrerexApplication) getApplication();
            boolean forGw = application.isMcForGwLanchMode();
            bodyText = mailItem.getTextBody();

            if (VersionUtil.isUTF8CharsetSupportedServer(application.getServerVersion(), forGw)) {
                try {
                    bodyText = new String(bodyText.getBytes("UTF-8"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    PerformanceTimer.err(e);
                }
            }
        }
        return bodyText;
    }

    /**
     * "<html><BODY class=x>hi</body></html>" matches. "hello" does not, so getTextBody turns it
     * into "<body>hello</body>".
     */
    public boolean matchBody(String body) {
        Matcher m = BODY_PATTERN.matcher(body);
        return m.matches();
    }

    /**
     * Only OK results other than a relogin are handled. Editor results use "Result-String", where
     * an empty value removes the edited row. Picker results are read from "SelectedMailAddress",
     * "SelectedMailAdress" or "MailAddress", depending on the picker, and are stored without an
     * empty check. Every handled result then goes to onActivityResultForAddressList, and the
     * superclass always runs last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode != RESULT_FOR_RELOGIN) {
            // The picked value is parsed as a provider number. An unparsable value becomes -1,
            // which makes the first account the sender.
            if (requestCode == RESULT_FOR_FROM) {
                NameValueItem from = (NameValueItem) data
                        .getSerializableExtra("ResultValue");
                setTargetProviderNo(StringUtils.toInt(from.getValue(),
                        UNDEFINED_PROVIDER_NO));
                setFromAddrText();
            } else if (requestCode == RESULT_FOR_SUBJECT) {
                mSubject = data.getStringExtra("Result-String");
                mSubjectBtn.setText(mSubject);
            } else if (requestCode == RESULT_FOR_BODY) {
                mBody = data.getStringExtra("Result-String");
                mBodyBtn.setText(mBody);

            } else if ((RESULT_FOR_TO_BASE <= requestCode)
                    && (requestCode <= RESULT_FOR_TO_MAX)) {
                String addr = data.getStringExtra("Result-String");
                int index = requestCode - RESULT_FOR_TO_BASE;
                if (StringUtils.isEmpty(addr)) {
                    mToList.remove(index);
                } else {
                    mToList.set(index, addr);
                }

                showAddressListView(LIST_MODE_TO);

            } else if (((RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_TO_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_TO_MAX))) {
                String addr = data.getStringExtra("SelectedMailAddress");
                int index = requestCode
                        - (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_TO_BASE);
                mToList.set(index, addr);

                showAddressListView(LIST_MODE_TO);

            } else if (((RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_TO_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_TO_MAX))) {
                String addr = data.getStringExtra("SelectedMailAdress");
                int index = requestCode
                        - (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_TO_BASE);
                mToList.set(index, addr);

                showAddressListView(LIST_MODE_TO);

            } else if (((RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_TO_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_TO_MAX))) {
                String addr = data.getStringExtra("MailAddress");
                int index = requestCode
                        - (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_TO_BASE);
                mToList.set(index, addr);

                showAddressListView(LIST_MODE_TO);
            } else if (((RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_TO_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_TO_MAX))) {
                String addr = data.getStringExtra("SelectedMailAdress");
                int index = requestCode
                        - (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_TO_BASE);
                mToList.set(index, addr);

                showAddressListView(LIST_MODE_TO);

            } else if (requestCode == RESULT_FOR_TO_NEW) {
                String addr = data.getStringExtra("Result-String");
                if (!StringUtils.isEmpty(addr)) {
                    mToList.add(addr);

                    showAddressListView(LIST_MODE_TO);
                }
            } else if (requestCode == (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_TO_NEW)) {
                String addr = data.getStringExtra("SelectedMailAddress");
                mToList.add(addr);

                showAddressListView(LIST_MODE_TO);

            } else if (requestCode == (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_TO_NEW)) {
                String addr = data.getStringExtra("SelectedMailAdress");
                mToList.add(addr);

                showAddressListView(LIST_MODE_TO);

            } else if (requestCode == (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_TO_NEW)) {
                String addr = data.getStringExtra("MailAddress");
                mToList.add(addr);

                showAddressListView(LIST_MODE_TO);

            } else if (requestCode == (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_TO_NEW)) {
                String addr = data.getStringExtra("SelectedMailAdress");
                mToList.add(addr);

                showAddressListView(LIST_MODE_TO);
            } else if ((RESULT_FOR_CC_BASE <= requestCode)
                    && (requestCode <= RESULT_FOR_CC_MAX)) {
                String addr = data.getStringExtra("Result-String");
                int index = requestCode - RESULT_FOR_CC_BASE;
                if (StringUtils.isEmpty(addr)) {
                    mCcList.remove(index);
                } else {
                    mCcList.set(index, addr);
                }

                showAddressListView(LIST_MODE_CC);

            } else if (((RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_CC_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_CC_MAX))) {
                String addr = data.getStringExtra("SelectedMailAddress");
                int index = requestCode
                        - (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_CC_BASE);
                mCcList.set(index, addr);

                showAddressListView(LIST_MODE_CC);

            } else if (((RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_CC_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_CC_MAX))) {
                String addr = data.getStringExtra("SelectedMailAdress");
                int index = requestCode
                        - (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_CC_BASE);
                mCcList.set(index, addr);

                showAddressListView(LIST_MODE_CC);

            } else if (((RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_CC_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_CC_MAX))) {
                String addr = data.getStringExtra("MailAddress");
                int index = requestCode
                        - (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_CC_BASE);
                mCcList.set(index, addr);

                showAddressListView(LIST_MODE_CC);
            } else if (((RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_CC_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_CC_MAX))) {
                String addr = data.getStringExtra("SelectedMailAdress");
                int index = requestCode
                        - (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_CC_BASE);
                mCcList.set(index, addr);

                showAddressListView(LIST_MODE_CC);

            } else if (requestCode == RESULT_FOR_CC_NEW) {
                String addr = data.getStringExtra("Result-String");
                if (!StringUtils.isEmpty(addr)) {
                    mCcList.add(addr);

                    showAddressListView(LIST_MODE_CC);
                }
            } else if (requestCode == (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_CC_NEW)) {
                String addr = data.getStringExtra("SelectedMailAddress");
                mCcList.add(addr);

                showAddressListView(LIST_MODE_CC);
            } else if (requestCode == (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_CC_NEW)) {
                String addr = data.getStringExtra("SelectedMailAdress");
                mCcList.add(addr);

                showAddressListView(LIST_MODE_CC);
            } else if (requestCode == (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_CC_NEW)) {
                String addr = data.getStringExtra("MailAddress");
                mCcList.add(addr);

                showAddressListView(LIST_MODE_CC);
            } else if (requestCode == (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_CC_NEW)) {
                String addr = data.getStringExtra("SelectedMailAdress");
                mCcList.add(addr);

                showAddressListView(LIST_MODE_CC);
            } else if ((RESULT_FOR_BCC_BASE <= requestCode)
                    && (requestCode <= RESULT_FOR_BCC_MAX)) {
                String addr = data.getStringExtra("Result-String");
                int index = requestCode - RESULT_FOR_BCC_BASE;
                if (StringUtils.isEmpty(addr)) {
                    mBccList.remove(index);
                } else {
                    mBccList.set(index, addr);
                }

                showAddressListView(LIST_MODE_BCC);

            } else if (((RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_BCC_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_BCC_MAX))) {
                String addr = data.getStringExtra("SelectedMailAddress");
                int index = requestCode
                        - (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_BCC_BASE);
                mBccList.set(index, addr);

                showAddressListView(LIST_MODE_BCC);

            } else if (((RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_BCC_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_BCC_MAX))) {
                String addr = data.getStringExtra("SelectedMailAdress");
                int index = requestCode
                        - (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_BCC_BASE);
                mBccList.set(index, addr);

                showAddressListView(LIST_MODE_BCC);

            } else if (((RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_BCC_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_BCC_MAX))) {
                String addr = data.getStringExtra("MailAddress");
                int index = requestCode
                        - (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_BCC_BASE);
                mBccList.set(index, addr);

                showAddressListView(LIST_MODE_BCC);
            } else if (((RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_BCC_BASE) <= requestCode)
                    && (requestCode <= (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_BCC_MAX))) {
                String addr = data.getStringExtra("SelectedMailAdress");
                int index = requestCode
                        - (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_BCC_BASE);
                mBccList.set(index, addr);

                showAddressListView(LIST_MODE_BCC);

            } else if (requestCode == RESULT_FOR_BCC_NEW) {
                String addr = data.getStringExtra("Result-String");
                if (!StringUtils.isEmpty(addr)) {
                    mBccList.add(addr);

                    showAddressListView(LIST_MODE_BCC);
                }
            } else if (requestCode == (RESULT_FOR_GLOBAL_ADDRESS_OFFSET + RESULT_FOR_BCC_NEW)) {
                String addr = data.getStringExtra("SelectedMailAddress");
                mBccList.add(addr);

                showAddressListView(LIST_MODE_BCC);

            } else if (requestCode == (RESULT_FOR_CONTACT_LIST_OFFSET + RESULT_FOR_BCC_NEW)) {
                String addr = data.getStringExtra("SelectedMailAdress");
                mBccList.add(addr);

                showAddressListView(LIST_MODE_BCC);

            } else if (requestCode == (RESULT_FOR_CARD_LIST_OFFSET + RESULT_FOR_BCC_NEW)) {
                String addr = data.getStringExtra("MailAddress");
                mBccList.add(addr);

                showAddressListView(LIST_MODE_BCC);

            } else if (requestCode == (RESULT_FOR_MSS_LIST_OFFSET + RESULT_FOR_BCC_NEW)) {
                String addr = data.getStringExtra("SelectedMailAdress");
                mBccList.add(addr);

                showAddressListView(LIST_MODE_BCC);
            } else if (requestCode == RESULT_FOR_NUDGESCREEN_RESULT) {
                Boolean isSend = data.getBooleanExtra(
                        "NudgeScreenResultIsSend", false);
                Boolean isMoveBcc = data.getBooleanExtra(
                        "NudgeScreenResultIsMoveBcc", false);
                if (isSend) {
                    doSendMail(false, isMoveBcc);
                }

            }
            // Runs for every handled OK result, because list-picker codes are recognised only
            // after MessageCodes.getNetInterfaceId decodes them.
            onActivityResultForAddressList(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Accepts decoded codes from 6100 to 6300 and acts only on the three exact NEW codes: 6100 for
     * To, 6200 for Cc and 6300 for Bcc. It appends the whole "Result-List" without a size check
     * and redraws that field.
     */
    private void onActivityResultForAddressList(int requestCode,
            int resultCode, Intent data) {

        int offset = MessageCodes.getNetInterfaceId(requestCode);
        if (resultCode == RESULT_OK
                && (RESULT_FOR_ADDRESS_LIST_OFFSET + RESULT_FOR_TO_NEW) <= offset
                && offset <= (RESULT_FOR_ADDRESS_LIST_OFFSET + RESULT_FOR_BCC_NEW)) {
            List list = (List) data.getSerializableExtra("Result-List");
            if (offset == (RESULT_FOR_ADDRESS_LIST_OFFSET + RESULT_FOR_TO_NEW)) {
                mToList.addAll(list);
                showAddressListView(LIST_MODE_TO);
            } else if (offset == (RESULT_FOR_ADDRESS_LIST_OFFSET + RESULT_FOR_CC_NEW)) {
                mCcList.addAll(list);
                showAddressListView(LIST_MODE_CC);
            } else if (offset == (RESULT_FOR_ADDRESS_LIST_OFFSET + RESULT_FOR_BCC_NEW)) {
                mBccList.addAll(list);
                showAddressListView(LIST_MODE_BCC);
            }
        }
    }

    /**
     * The screen is built right after the superclass setup, so fields it uses already exist when
     * onRestoreInstanceState runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }

    /**
     * セットされている情報がないかチェックします
     */
    private boolean isEmptyData() {
        // ToAddress,CCAddress,BCCAddress,件名、本文が空白か判定し、全て空白であればドラフト保存しない
        if(mInitProviderNo == mTargetProviderNo){
            // True only when the sender is unchanged and every list, the subject and the editor
            // text are empty. A top signature put into the editor at creation counts as text, so
            // the draft sheet appears even if the user typed nothing.
            if ((mToList == null || mToList.size() <= 0) &&
                (mCcList == null || mCcList.size() <= 0) &&
                    (mBccList == null || mBccList.size() <= 0)) {
                    if (mSubject == null || StringUtils.isEmpty(mSubject)) {
                        String bodyEidtStr = mBodyBtn.getText().toString();
                        if (bodyEidtStr == null || StringUtils.isEmpty(bodyEidtStr)) {
                            return true;
                        }
                    }
            }
        }
        return false;
    }

    /**
     * mMeetingResponseDataがある場合は会議の返信メールのためtrueする
     */
    private boolean isMeetingResponseMail() {
        return (mMeetingResponseData != null);
    }

    /**
     * True while there is room for one more address. With a cap of 3 and 2 addresses it returns
     * true; with 3 it returns false.
     */
    protected boolean isValidAddrSize() {
        int mailAddrSize = mToList.size() + mCcList.size() + mBccList.size();
        return mailAddrSize < sMaxAddrSize;
    }

    protected void showAddrSizeAlert() {
        showAlert(getString(StringIds2.MailEdit_AddrSizeOverTitle),
                getString(StringIds2.MailEdit_AddrSizeOverMessage));
    }

    /**
     * Builds the address-source sheet for one field. Entries for "Mss.do" and "Address.do"
     * services come first, in service-list order, followed by global addresses and contacts for
     * "Exchange.do" and "Notes.do" providers and the card list when "Card.do" is active. The
     * target provider must have a service item, because its URI is read without a null check, and
     * no sheet appears when no entry was built.
     */
    protected void prepareAddressSelectorActionSheet(int mode) {
        boolean hasGlobalAddress = false;
        boolean hasContactsList = false;
        boolean hasCardList = false;

        ServiceItem serviceItem = getServiceItem(mTargetProviderNo);
        if ("Exchange.do".equals(serviceItem.getUri())) {
            hasGlobalAddress = true;
            hasContactsList = true;
        } else if ("Notes.do".equals(serviceItem.getUri())) {
            hasGlobalAddress = true;
            hasContactsList = true;
        }

        // is card service active
        hasCardList = isServiceActive("Card.do");

        // get Service action-sheet
        ActionSheetDialog sheet = createActionSheet();
        List items = new ArrayList(3);

        for (Iterator iter = getServiceList().iterator(); iter.hasNext();) {
            ServiceItem service = (ServiceItem) iter.next();
            if (service.getUri().equals("Mss.do")) {
                ActionItem action = new ActionItem(
                        getString(StringIds2.MailEdit_AddressListAction));
                action.setActinListener(new MailEditMssListener(this, mode));
                items.add(action);
            } else if (service.getUri().equals("Address.do")) {
                // add action sheet array
                Integer serviceNo = service.getProviderNo();
                ActionItem action = new ActionItem(service.getName());
                action.setActinListener(new AddressTreeLauncher(this, mode, serviceNo));
                items.add(action);
            }
        }

        if (hasGlobalAddress) {
            ActionItem action = new ActionItem(
                    getString(StringIds2.MailEdit_GlobalAddressAction));
            action.setActinListener(new AddressListLauncher(this, mode));
            items.add(action);
        }
        if (hasContactsList) {
            ActionItem action = new ActionItem(
                    getString(StringIds2.MailEdit_ContactListAction));
            action.setActinListener(new ContactMenuAction(this, mode));
            items.add(action);
        }

        if (hasCardList) {
            ActionItem action = new ActionItem(getString(StringIds2.MailEdit_CardListAction));
            action.setActinListener(new CardListPicker(this, mode));
            items.add(action);
        }

        if (items.size() > 0) {
            sheet.setActionSheetItems(items);
            sheet.setLogoutButtonEnable(false);
            this.showActionSheet(sheet);
        }
    }

    /**
     * Shows the address-setting warning only when the interface type is TYPE_TREE.
     */
    protected void startAddressTree(Integer providerNo, int mode) {
        if (getSelrerexApplication().getUserInterfaceType() == SelrerexApplication.TYPE_TREE) {
            showAlert(StringIds2.empty,
                    StringIds2.Alert_AddressUISettingWarning);
        }
    }

    /**
     * Offers moving the chosen address to To, Cc or Bcc. The sheet appears only for a known mode
     * and an index inside that list.
     */
    protected void showAttrActionSheet(final int result, final int mode) {
        ActionSheetDialog sheet = createActionSheet();
        List items = new ArrayList(3);

        List list;
        switch (mode) {
        case LIST_MODE_TO:
            list = mToList;
            break;
        case LIST_MODE_CC:
            list = mCcList;
            break;
        case LIST_MODE_BCC:
            list = mBccList;
            break;
        default:
            list = null;
            break;
        }
        if (list != null && result >= 0 && list.size() > result) {
            ActionItem to = new ActionItem(getString(StringIds2.MailEdit_ToAction));
            to.setActinListener(new MoveToToAction(this, mode, list, result));
            items.add(to);

            ActionItem cc = new ActionItem(getString(StringIds2.MailEdit_CcAction));
            cc.setActinListener(new MoveToCcAction(this, mode, list, result));
            items.add(cc);

            ActionItem bcc = new ActionItem(getString(StringIds2.MailEdit_BccAction));
            bcc.setActinListener(new MoveToBccAction(this, mode, list, result));
            items.add(bcc);

            sheet.setActionSheetItems(items);
            sheet.setLogoutButtonEnable(false);
            this.showActionSheet(sheet);
        }
    }

    /**
     * プログレスバーの表示・非表示を切り替えます。
     */
    protected void showProgressBar(final boolean isProgress) {
        // Posting through runOnUiThread lets background work change the progress bar safely.
        runOnUiThread(new MailEditProgressRunnable(this, isProgress));
    }

    /**
     * -1 falls back to the provider number of the first account, so mAccountList must not be empty
     * then; any other value is used unchecked.
     */
    protected void setTargetProviderNo(int providerNo) {
        if (providerNo == UNDEFINED_PROVIDER_NO) {
            mTargetProviderNo = ((ServiceAccount) mAccountList.get(0))
                    .getProviderNo();
        } else {
            mTargetProviderNo = providerNo;
        }
    }

    /**
     * Does nothing when the provider has no service item. The global "enableSetReadUnread" must
     * exist, because its toString is parsed as a boolean. The item is marked read locally after
     * the updater runs.
     */
    public void setReadStatus(MailMessage mailItem) {
        ServiceItem serviceItem = getServiceItem(mTargetProviderNo);
        if (serviceItem != null) {
            String uri = serviceItem.getUri();
            boolean enableSetReadUnread = Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString());
            MailService mailService = getMailService(uri);
            mMailReadUpdater.update(mApplication, mailService, getSessionId(),
                    getServiceItem(mTargetProviderNo), enableSetReadUnread, mailItem);
            mailItem.setRead(true);
        }
    }

    /**
     * Hides the keyboard navigation bar and drops editor focus on each return. Non-inline screens
     * apply setNoInlineMode again before the superclass resumes.
     */
    @Override
    protected void onResume() {
        mKeyBoardNavigation.setVisibility(View.GONE);
        performOnLostFocus(mBodyBtn);
        mHeaderView.invalidate();
        if (mInlineMode) {
            mMailHeaderContainer.resize();
        } else {
            setNoInlineMode();
        }
        super.onResume();
    }

    /**
     * Passes focus handling for the body editor to the superclass hook before pausing.
     */
    @Override
    protected void onPause() {
        performOnGetForcus(mBodyBtn);
        super.onPause();
    }

    /**
     * Quote modes turn into their plain reply modes, and forward stays forward. Every other mode
     * becomes MODE_NORMAL, including MODE_REPLY and MODE_REPLY_ALL themselves. The header then
     * fills the screen, the quote buttons are hidden and the padding view is shown.
     */
    final void setNoInlineMode() {
        if (mSendMode == MODE_REPLY_QUOTE) {
            mSendMode = MODE_REPLY;
        } else if (mSendMode == MODE_REPLY_ALL_QUOTE) {
            mSendMode = MODE_REPLY_ALL;
        } else if (mSendMode == MODE_FORWARD) {
            mSendMode = MODE_FORWARD;
        } else {
            mSendMode = MODE_NORMAL;
        }
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mHeaderView.setVisibility(View.VISIBLE);
        mEditButtons.setVisibility(View.GONE);
        mHeaderPadding.setVisibility(View.VISIBLE);
        mDelButton.setFocusable(false);
        mEditButton.setFocusable(false);
        mBodyView.setFocusable(false);
        ((ImageButton)mMailHeaderContainer.findViewById(IdRes.MailDetail_ShowBtn)).setFocusable(false);
    }

    /**
     * Back offers save or discard for an ordinary mail with content. A meeting response with
     * content gets only the discard sheet, and an empty screen gets neither.
     */
    public boolean isShowDraftActionSheet() {
        return !isMeetingResponseMail() && !isEmptyData();
    }

    public boolean isShowDiscardMeetingResponseMailActionSheet() {
        return isMeetingResponseMail() && !isEmptyData();
    }

    /**
     * Two choices: save as a draft, or leave without saving.
     */
    private void showDraftActionSheet() {
        ActionSheetDialog sheet = createActionSheet();
        List items = new ArrayList(3);
        ActionItem saveAction = new ActionItem(
                getString(StringIds2.MailEdit_SaveDraftAction));

        saveAction.setActinListener(new SaveDraftAction(this));
        items.add(saveAction);
        ActionItem discardAction = new ActionItem(
                getString(StringIds2.MailEdit_WithoutSaveAction));

        discardAction.setActinListener(new ExitWithDraftAction(this));
        items.add(discardAction);
        sheet.setActionSheetItems(items);

        sheet.setLogoutButtonEnable(false);
        this.showActionSheet(sheet);
    }

    private void showDiscardMeetingResponseMailActionSheet() {
        ActionSheetDialog sheet = createActionSheet();
        List items = new ArrayList(3);
        ActionItem discardAction = new ActionItem(
                getString(StringIds2.MailEdit_DisCardMailAction));

        discardAction.setActinListener(new FinishActivityAction(this));
        items.add(discardAction);
        sheet.setActionSheetItems(items);

        sheet.setLogoutButtonEnable(false);
        this.showActionSheet(sheet);
    }


    /**
     * Watches global layout changes of the first child of the content view, so keyboard show and
     * hide can be inferred from layout size changes.
     */
    public final void setKeyboardListener(final VisibilityListener listener) {
        final View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parent.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityDetector(this, parent, listener));
    }

    /**
     * Builds the quoted block for inline sending. Plain replies give "", a forward puts the header
     * and source text into the forward body format, and quote replies use the reply format. The
     * default mode keeps the source text, or "" when there is no source.
     */
    private String getBodyTextWithQuote() {

        String bodyText = "";
        if (mMailItem != null) {
            if (mMailItem.getTextBody() != null) {
                bodyText = mMailItem.getTextBody();
            } else {
                bodyText = "";
            }
        }

        switch (mSendMode) {
        case MODE_REPLY:
        case MODE_REPLY_ALL:
            bodyText = "";
            break;
        case MODE_FORWARD:
            bodyText = String.format(getString(StringIds2.MailEdit_ForwardBody),
                    getForwardFormat(), bodyText);
            break;
        case MODE_REPLY_QUOTE:
        case MODE_REPLY_ALL_QUOTE:
            bodyText = String.format(getString(StringIds2.MailEdit_ReplyBody),
                    getReplyFormat(), bodyText);
            break;
        default:
            if (mMailItem == null) {
                bodyText = "";
            }
            break;
        }
        return bodyText;
    }

    /**
     * Fills the forward header with the subject, date and addresses. Dates longer than the
     * 16-character pattern keep their first 16 characters with '-' turned into '/'; shorter ones
     * stay as they are. The source must have a sent date.
     */
    private String getForwardFormat() {
        String text = getString(StringIds2.MailEdit_ForwardFormat);
        String subject = mMailItem.getSubject();
        subject = subject == null ? "" : subject;
        String sentDate = mMailItem.getSentDate();
        String date = "YYYY/MM/DD hh:mm".length() < sentDate.length() ? mMailItem.getSentDate().substring(0, 16).replace('-', '/') : sentDate;
        String address = createAddressString(mMailItem);
        return String.format(text, subject, date, address);
    }

    /**
     * The reply header uses the same date trimming as getForwardFormat, and shows the sender's
     * display name or, when that is empty, the sender's address.
     */
    private String getReplyFormat() {
        String text = getString(StringIds2.MailEdit_ReplyFormat);
        String sentDate = mMailItem.getSentDate();
        String date = "YYYY/MM/DD hh:mm".length() < sentDate.length() ?
                mMailItem.getSentDate().substring(0, 16).replace('-', '/') : sentDate;
        String from = mMailItem.getFromAddress().getName();
        if (StringUtils.isEmpty(from)) {
            from = mMailItem.getFromAddress().getAddress();
        }
        return String.format(text, date, from);
    }

    /**
     * Meeting responses put the response type's display name and ": " before the subject; other
     * replies use the localized reply format.
     */
    public String getDefaultSubject(String subject) {
        if(isMeetingResponseMail()) {
            return mMeetingResponseData.getResponseType().getDisplayName() + ": " + subject;
        } else {
            return String.format(getString(StringIds2.MailEdit_ReplySubject),
                                                                   subject);
        }
    }

    /**
     * The signature goes into HTML mail as "<br/>" followed by a marker for each line feed, with
     * carriage returns dropped. convertSendHTML turns the markers back into CRLF at the end.
     */
    private String getSignature() {
        String signature = mApplication.getSignature();
        // HTML形式では改行を<br/>と改行目印に置き換える
        if (getMailFormat().equals("html")) {
            return signature.replaceAll("\n","<br/>\u00a5n").replaceAll("\r","");
        } else {
            return signature;
        }
    }
    /**
     * Editor text, then, in inline mode, three line feeds and the quote block. With isLine the
     * quote is wrapped and cut by lineRangeForLimit; the callers shown pass false.
     */
    final String getTextValue(boolean isLine) {
        String value = mBodyBtn.getText().toString();
        if (mInlineMode) {
            value = value + "\n\n\n"
                    + (isLine ? lineRangeForLimit(getBodyTextWithQuote())
                                            : getBodyTextWithQuote());
        }
        return value;
    }
    /**
     * Splits into lines and cuts each one into pieces of 34 characters, or 59 on tablets, ending
     * every piece with "\n" and stopping after MAIL_BODY_MAX_ROW pieces. For a 70-character line,
     * ceil(70/34) = 3 pieces: 0-34, 34-68, then 70 % 34 = 2 characters. A 68-character line gives
     * two full pieces, because the remainder is 0. split drops trailing empty lines.
     */
    private String lineRangeForLimit(String bodyTxt) {
        int charCountPerOneLine = 34;
        if(isTablet()){
            charCountPerOneLine = 59;
        }
        String[] lines = bodyTxt.split("\n");
        String returnText = "";
        int lineCount = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lineCount == MAIL_BODY_MAX_ROW) {
                break;
            }
            String str = lines[i];
            if (str.length() > charCountPerOneLine) {
                double loop = Math.ceil(((double) str.length())
                        / charCountPerOneLine);
                for (int j = 0; j < loop; j++) {
                    if (lineCount == MAIL_BODY_MAX_ROW) {
                        break;
                    }
                    if (j == (loop - 1)
                            && str.length() % charCountPerOneLine != 0) {
                        returnText += str.substring(j * charCountPerOneLine,
                                j * charCountPerOneLine + str.length()
                                        % charCountPerOneLine)
                                + "\n";
                    } else {
                        returnText += str.substring(j * charCountPerOneLine,
                                j * charCountPerOneLine + charCountPerOneLine)
                                + "\n";
                    }
                    lineCount++;
                }
            } else {
                returnText += str + "\n";
                lineCount++;
            }
        }
        return returnText;
    }
    /**
     * 送信用の本文にリプライ時の本文を連結する
     *
     * @return 送信用の本文
     */
    private String getSendTextValue() {
        // HTML format wraps the typed text around the source's HTML through convertSendHTML. Text
        // format uses the editor text plus quote and adds a bottom signature with the platform
        // line separator.
        String value = "";
        if(getMailFormat().equals("html")){
            value = convertSendHTML(mMailItem.getHTMLBody());
        }else{
            value = getTextValue(false);
            value = getMailSignatureEnd(value,System.getProperty("line.separator"));
        }
        return value;
    }

    /**
     * Needs mMailItem and htmlMailSendFlag set first. In quote and forward modes the source
     * message must be non-null, because getTextBody reads it without a check.
     */
    private boolean getInlineMode() {
        return ((mSendMode == MODE_REPLY_QUOTE)
               || (mSendMode == MODE_REPLY_ALL_QUOTE)
               || (mSendMode == MODE_FORWARD))
               && !StringUtils.isEmpty(getTextBody(mMailItem));
    }

    /**
     * Builds "From: name <address>", then To and Cc lines whose entries are joined by commas. The
     * From line is always written, even with an empty name and address; empty or missing To and Cc
     * lists leave their lines out.
     */
    private String createAddressString(MailMessage mailItem){

        StringBuilder buffer = new StringBuilder();
        MailAddress2 from = mailItem.getFromAddress();
        List toList = mailItem.getToAddressList();
        List ccList = mailItem.getCcAddressList();

        // from アドレス
        buffer.append("From:");
        addMailAddressString(buffer,from);
        buffer.append("\n");

        // toアドレス
        if (toList != null && toList.size() > 0) {
            buffer.append("To:");
            addMailAddressString(buffer,(MailAddress2)toList.get(0));
            for (int i = 1; i < toList.size(); i++) {
                buffer.append(",");
                addMailAddressString(buffer,(MailAddress2)toList.get(i));
            }
            buffer.append("\n");
        }

        // ccアドレス
        if (ccList != null && ccList.size() > 0) {
            buffer.append("Cc:");
            addMailAddressString(buffer,(MailAddress2) ccList.get(0));
            for (int i = 1; i < ccList.size(); i++) {
                buffer.append(",");
                addMailAddressString(buffer,(MailAddress2) ccList.get(i));
            }
            buffer.append("\n");
        }

        return buffer.toString();
    }

    /**
     * Adds " name" and " <address>", each only when non-empty, so an entry with both empty adds
     * nothing.
     */
    protected void addMailAddressString(StringBuilder buffer, MailAddress2 mailAddress){

        String name = mailAddress.getName();
        if (!StringUtils.isEmpty(name)) {
            buffer.append(" ").append(name);
        }
        String address = mailAddress.getAddress();
        if (!StringUtils.isEmpty(address)) {
            buffer.append(" <").append(address).append(">");
        }
    }

    /**
     * Without a global "MailList" the flag keeps its false default and nothing is published.
     * Otherwise the provider's "HtmlMailSend" availability is stored and also published as
     * "html_mail_send".
     */
    protected void setSupportHtmlMailFlag(){
        MailListResponse response = (MailListResponse) getGlobalObject("MailList");
        if(response != null) {
            htmlMailSendFlag = ServiceUtil.isAvailableFunction(
                    getServiceItem(response.getProviderNo()),
                    "HtmlMailSend");
            setGlobalObject("html_mail_send", htmlMailSendFlag);
        }
    }
    /**
     * Header-only version of the quote formats, with an empty body argument, because
     * convertSendHTML puts the original HTML into its own blockquote. Other modes give "".
     */
    private String getSendFormat(){
        String quote = "";
        switch (mSendMode) {
            case MODE_REPLY_QUOTE:
            case MODE_REPLY_ALL_QUOTE:
                quote = String.format(getString(StringIds2.MailEdit_ReplyBody),
                        getReplyFormat(),quote);
                break;
            case MODE_FORWARD:
                quote = String.format(getString(StringIds2.MailEdit_ForwardBody),
                        getForwardFormat(), quote);
                break;
        }
        return quote;
    }

    /**
     * "html" only when the source has a non-empty HTML body, inline mode is on and HTML sending is
     * supported; otherwise "text".
     */
    private String getMailFormat(){
        String htmlFlag = "text";
        if(mMailItem != null &&
                mMailItem.getHTMLBody() != null &&
                mMailItem.getHTMLBody().length() > 0 &&
                mInlineMode == true && htmlMailSendFlag == true){
            htmlFlag = "html";
        }
        return htmlFlag;
    }

    /**
     * Builds the HTML mail. Line feeds become a marker so the regex without DOTALL in
     * matchesInString can match across lines. When lowercase html and body elements are found, the
     * body element is swapped for a new body holding the typed text, three breaks, the escaped
     * header, the original body content in a blockquote, and the signature. Text around the body
     * is kept, but the body tag's attributes are dropped. Otherwise the whole original is quoted
     * inside a new HTML page.
     */
    private String convertSendHTML(String originalHTML){
        // 改行を目印(¥n)に置き換えてタグの照合を行をまたいで行い、最後に CRLF に戻す
        String bodyMessage = mBodyBtn.getText().toString().
                replaceAll("\n","<br/>\u00a5n").replaceAll("\r","");

        String originalMessage = originalHTML.replaceAll("\r","").replaceAll("\n", "\u00a5n");

        Matcher htmlMatch = matchesInString(originalMessage,"html");
        // The header text is escaped and its line feeds become breaks plus marker, so it shows as
        // text inside the HTML.
        String sendFormat = getSendFormat().replaceAll("<","&lt;").replaceAll(">","&gt;").replaceAll("\n","<br/>\u00a5n");
        String quotedMessage = "";

        if(htmlMatch.find()){
            Matcher bodyMatch = matchesInString(originalMessage,"body");
            if(bodyMatch.find()){
                quotedMessage = String.format("%1$s<br/>\u00a5n<br/>\u00a5n<br/>\u00a5n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>",
                                                      bodyMessage,sendFormat,bodyMatch.group(1));
                quotedMessage = originalMessage.substring(0,bodyMatch.start()) + "<body>\u00a5n" +
                                    getMailSignatureEnd(quotedMessage,"<br/>\u00a5n") + "</body>\u00a5n" +
                                    originalMessage.substring(bodyMatch.end(),originalMessage.length());
            }else{
                quotedMessage = String.format("%1$s<br/>\u00a5n<br/>\u00a5n<br/>\u00a5n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>",
                                                      bodyMessage,sendFormat,originalMessage);
                quotedMessage = String.format("<HTML><BODY>%1$s</BODY></HTML>",
                                        getMailSignatureEnd(quotedMessage,"<br/>\u00a5n"));
            }
        }else{
            quotedMessage = String.format("%1$s<br/>\u00a5n<br/>\u00a5n<br/>\u00a5n%2$s<blockquote style='margin:0 0 0 .8ex;border-left:1px #ccc solid;padding-left:1ex'>%3$s</blockquote>",
                                                  bodyMessage,sendFormat,originalMessage);
            quotedMessage = String.format("<HTML><BODY>%1$s</BODY></HTML>",
                                                getMailSignatureEnd(quotedMessage,"<br/>\u00a5n"));
        }
        // Last step: every marker becomes CRLF, restoring line ends in the output.
        return quotedMessage.replaceAll("\u00a5n","\r\n");
    }
    /**
     * Adds the signature after two separators only when signatures are on and set to position 1;
     * otherwise the body comes back unchanged.
     */
    private String getMailSignatureEnd(String mailBody,String lineSeparator) {
        boolean enableFlag = mApplication.getEnableFlag();
        int insertPosition = mApplication.getInsertPosition();
        // 挿入位置：編集対象（空行）（シグネチャ）
        if (enableFlag && insertPosition == 1) {
            mailBody = mailBody + lineSeparator + lineSeparator + getSignature();
        }
        return mailBody;
    }

    /**
     * Puts the signature before the body for position 0 or after it for position 1, with two line
     * separators between. A disabled signature or any other position leaves the request unchanged.
     */
    private void setMailSignature(MailRequest request) {
        String body = request.getBody();
        String lineSeparator = System.getProperty("line.separator");
        boolean enableFlag = mApplication.getEnableFlag();
        int insertPosition = mApplication.getInsertPosition();
        String signature = mApplication.getSignature();
        if (enableFlag) {
            if (insertPosition == 0) {
                request.setBody(signature + lineSeparator + lineSeparator + body);
            } else if (insertPosition == 1) {
                request.setBody(body + lineSeparator + lineSeparator + signature);
            }
        }
    }

    /**
     * Matches the first element named key, lazily. Without DOTALL the content cannot cross line
     * feeds, which is why convertSendHTML replaces them with markers first. The key goes into the
     * regex unescaped and is only "html" or "body" here.
     */
    private Matcher matchesInString(String target,String key){
        Pattern pattern = Pattern.compile("<" + key + ".*?>(.*?)</" + key + ">");
        return pattern.matcher(target);
    }

    /**
     * Three toolbar slots, of which only the third is filled, with the send action.
     */
    public void setToolbarItem() {
        ToolbarItem[] items = { null, null,
                new ToolbarItem("Send", this.getResources().getDrawable(DrawableIds.toolbar_exec_sendmail)) };
        items[2].setActionListener(new SendConfirmAction(this));

        this.addToolbarItems(items);
    }

    /**
     * When a sheet is shown, the back press returns false without calling super.onKeyDown, so the
     * superclass's back handling does not run for that press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isShowDraftActionSheet()) {
                showDraftActionSheet();
                return false;
            } else if (isShowDiscardMeetingResponseMailActionSheet()) {
                showDiscardMeetingResponseMailActionSheet();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When isGalaho() is true, key 1 zooms the body view out and key 3 zooms it in on
        // key-down. The event still goes to the superclass in every case.
        if ( mApplication.isGalaho()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_1:
                    mBodyView.zoomOut();
                    break;
                case KeyEvent.KEYCODE_3:
                    mBodyView.zoomIn();
                    break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Needs at least one To address, otherwise it only shows an input-error alert. It builds the
     * request from the subject field, getSendTextValue and the own-Bcc check box, and passes the
     * source's sequence number and folder when there is a source (-1 and null otherwise).
     */
    final void doSendMail(boolean checkNudge, boolean moveBccAddr) {
        if (mToList.size() < 1) {
            showAlert(getString(StringIds2.Alert_InputErrorTitle), getString(StringIds2.MailEdit_NoAddressSetting));
        } else{
            String friendlyName = getSessionId();
            String subject = mSubjectBtn.getText().toString();
            String bodyText = getSendTextValue();
            boolean isBCC = mOwnBccCB.isChecked();
            int seqNo = -1;
            String folderId = null;
            if (mMailItem != null) {
                seqNo = mMailItem.getSeqNo();
                folderId = mMailItem.getFolderId();
            }

            MailRequest request;
            int msg = StringIds2.NetDialog_SendMail;
            int mode = STATUS_SEND_MAIL;
            ArrayList to = new ArrayList();
            ArrayList cc = new ArrayList();
            ArrayList bcc = new ArrayList();
            // A checked send keeps the fields as entered and gets sequence "1" below. A result
            // that carries a check map then opens the nudge screen in postNetAccess.
            if (checkNudge) {
                to = mToList;
                cc = mCcList;
                bcc = mBccList;
            } else {
                // With moveBccAddr the request carries empty To and Cc lists, and its Bcc holds
                // the To, Cc and existing Bcc addresses. In every other case the
                // request gets the activity's own list objects.
                if (moveBccAddr) {
                    bcc.addAll(mToList);
                    bcc.addAll(mCcList);
                    bcc.addAll(mBccList);
                } else {
                    to = mToList;
                    cc = mCcList;
                    bcc = mBccList;
                }
            }
            // Meeting responses use the constructor that takes the meeting message id and response
            // type, and switch to their own mode and dialog text.
            if (isMeetingResponseMail()) {
                String meetingMessageId = mMeetingResponseData.getMeetingMessegeId();
                String responseType = mMeetingResponseData.getResponseType().getType();
                request = new MailRequest(friendlyName, mTargetProviderNo,
                        subject, bodyText, to, cc, bcc, isBCC, seqNo,
                        meetingMessageId, responseType, folderId);
                msg = StringIds2.NetDialog_RespondToMeetingRequestMail;
                mode = STATUS_SEND_MEETINGRESPONSE;
            } else {
                request = new MailRequest(friendlyName, mTargetProviderNo,
                        subject, bodyText, to, cc, bcc, isBCC, seqNo);
            }

            if (checkMailTimeZone()) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
            request.setBodyFormat(getMailFormat());
            if (checkNudge) {
                request.setPreventMistransmissionSeq("1");
            }

            // Forwarding sends the source's provider, folder, mail type and message id with the
            // forward mode, which replaces the send or meeting mode chosen above.
            if (mSendMode == MODE_FORWARD) {
                request.setFromProviderNo(mMailItem.getProviderNo());
                request.setFolderId(mMailItem.getFolderId());
                request.setMenuId(mMenuId);
                request.setMailType(mMailItem.getMailType());
                request.setMessageId(mMailItem.getMessageId());
                msg = StringIds2.NetDialog_ForwardMail;
                mode = STATUS_FORWARD_MAIL;
            } else if(mServiceDraft){
                request.setMenuId(mMenuId);
                request.setFolderId(mFolderId);
                request.setPageNo(mPageNo);
                // 一時保存から送信時の動作
                String messageId = null;
                if (mMailItem != null) {
                    messageId = mMailItem.getMessageId();
                }
                request.setMessageId(messageId);
                // Without a message id the draft has nothing stored on the server, so the mail
                // list is asked for only when the draft has an id and the screen came from a draft
                // list.
                boolean removeMail = ( messageId == null || messageId.length() == 0) ? true : false;
                request.setNeedMailList(mFromDraftList && !removeMail);
            } else {
                request.setNeedMailList(false);
            }
            showNetDialog(getString(msg));
            startNetAccess(mode, request);
        }
    }

    /**
     * Saves through STATUS_SAVE_MAIL, or STATUS_SAVE_MAIL_FORCE when isForce is set. The body is
     * the editor text plus the quote, with no bottom signature, unlike sending.
     */
    final void doSaveMail(boolean isForce) {
        int requestCode = STATUS_SAVE_MAIL;
        if (isForce) {
            requestCode = STATUS_SAVE_MAIL_FORCE;
        }
        String friendlyName = getSessionId();
        String subject = mSubjectBtn.getText().toString();
        String bodyText = getTextValue(false);
        int seqNo = -1;
        if (mMailItem != null) {
            seqNo = mMailItem.getSeqNo();
        }
        MailRequest request = new MailRequest(friendlyName, mTargetProviderNo,
                subject, bodyText, mToList, mCcList, mBccList, seqNo);
        if (checkMailTimeZone()) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }

        String messageId = null;
        if (mMailItem != null) {
            messageId = mMailItem.getMessageId();
        }
        // Service drafts pass their message id, menu, folder and page so the stored draft is the
        // one saved. A new forward draft records the source message id instead.
        if (mServiceDraft){
            request.setDraftList(false);
            request.setMessageId(messageId);
            request.setMenuId(mMenuId);
            request.setFolderId(mFolderId);
            request.setPageNo(mPageNo);
        } else {
            boolean mailFwdMode = mSendMode == MODE_FORWARD ? true : false;
            if(mailFwdMode) {
                request.setSrcMessageId(messageId);
            }
        }
        // Matches postNetAccess, which returns the saved list to the caller only when the screen
        // came from a draft list.
        request.setNeedMailList(mFromDraftList);
        showNetDialog(getString(StringIds2.NetDialog_SaveMail));
        startNetAccess(requestCode, request);
    }
}
