/*
 * Shows one mail in detail: a scrolling header with the status icon, subject, sender, date,
 * address rows, attachment and meeting buttons, and the body in an embedded web view. The mail
 * list is read from the shared "MailList" global object and the current position, and
 * onDataRequest fills the views through setContents and setBody. When more of the body, the full
 * body or the attachment list is needed, a request is built and passed to startNetAccess.
 * doNetAccess then picks the service class from the list's URL, and postNetAccess merges the reply
 * into the shared list and the view, or opens the attachment or editor screen. mMailMode carries a
 * pending reply or forward across that round trip, and failures swap in an error or cancel panel.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.cache.ReadStatusUpdater;
import jp.selrerex.android.data.state.MailSelection;
import jp.selrerex.android.data.state.MeetingResponseData;
import jp.selrerex.android.data.state.SearchCondition;
import jp.selrerex.android.ui.AttachListActivity;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.DispatchActivityType;
import jp.selrerex.android.ui.LinkifyTextViewActivity;
import jp.selrerex.android.ui.MailDetailActivity;
import jp.selrerex.android.ui.MailEditActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.ZipAttachListActivity;
import jp.selrerex.android.ui.async.StatusMail;
import jp.selrerex.android.ui.queue.LinkReplaceTask;
import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.util.ViewMode;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.mail.MailHeaderContainer;
import jp.selrerex.android.ui.view.mail.ObservableWebView;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapActions;
import jp.selrerex.common.data.mail.MailAddress2;
import jp.selrerex.common.data.mail.MailApiSettings;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMessage;
import jp.selrerex.common.data.mail.MailPageResponse;
import jp.selrerex.common.data.mail.MailRequest2;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.MeetingResponseType;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopService;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Implements NetAccessCallback, so the base fragment's network handling calls doNetAccess and
 * postNetAccess for the three message codes registered in internal_onCreateView.
 */
public class MailDetailFragment extends BaseFragment implements
    NetAccessCallback
{
  public static final int SHOW_NEXT = 10;

  public static final int SHOW_PREVIOUS = 20;

  public static final int SHOW_DELETE = 30;

  /**
   * Mode values for doGetMail. They only matter when next is true: NEXT and PREV pick the item's
   * next or previous start position, while MORE with next false always sends a start position of
   * -1.
   */
  protected static final int GET_MAIL_MORE = 1;

  protected static final int GET_MAIL_NEXT = 2;

  protected static final int GET_MAIL_PREV = 4;

  /**
   * Used with matches(), so the whole string must fit; the leading and trailing lazy groups let
   * any text surround the body element, and DOTALL lets it span lines. The match is
   * case-sensitive, so an uppercase BODY tag does not count as a body element.
   */
  private static final Pattern BODY_PATTERN = Pattern.compile(
      ".*?<body.*?>(.*?)</body>.*?", Pattern.DOTALL | Pattern.MULTILINE);
  
  /**
   * Captures a whole img tag whose source is an inline base64 data URI; convBody uses it only on
   * old SDK levels.
   */
  private static final Pattern IMG_PATTERN = Pattern.compile(
      "(<img.*?data:image/.*?;base64,.*?>)", Pattern.DOTALL | Pattern.MULTILINE);
  
  /**
   * Captures the first double-quoted alt attribute value inside a matched img tag.
   */
  private static final Pattern ALT_PATTERN = Pattern.compile(
      "alt=\"(.*?)\"", Pattern.DOTALL | Pattern.MULTILINE);

  /**
   * メール本文表示する上で必要なViewグループ
   */
  protected MailHeaderContainer mMailHeaderContainer = null;

  protected ScrollView mHeaderView = null;

  protected ImageView mMailStatusView = null;

  protected Button mFromView = null;

  protected ImageView mFromImage = null;

  protected TextView mSubjectView = null;

  protected ViewGroup mSentDateContainer = null;

  protected TextView mSentDateView = null;

  protected ViewGroup mAddrContainer = null;

  protected ImageButton mAddrExpandBtn = null;

  public ObservableWebView mBodyView = null;

  protected ViewGroup mFooterView = null;

  protected Button mPrevBtn = null;

  protected ViewGroup mAttachContainer = null;

  protected ImageButton mAttachBtn = null;

  protected ViewGroup mMeetingresponseContainer = null;

  protected ImageButton mMeetingResponseBtn = null;

  protected View mVerticalScrollBarView = null;

  protected View mHorizentalScrollBarView = null;

  protected ProgressBar mProgressBar = null;

  protected ViewGroup mErrorContainer = null;

  protected ViewGroup mCancelContainer = null;

  /**
   * Obtained in internal_onCreateView for the list's session and provider; setReadStatus uses it
   * to send read-flag changes.
   */
  protected ReadStatusUpdater mMailReadUpdater = null;

  /**
   * スワイプを検知
   */
  protected GestureDetector mFlickDetector = null;

  /**
   * レイアウトインフレータ
   */
  protected LayoutInflater mInflater = null;

  /**
   * メールリスト
   */
  protected List<MailMessage> mMailItemList = null;

  /**
   * メール一覧データ
   */
  protected MailListResponse mData = null;

  /**
   * 選択中のメールデータ位置
   */
  protected int mIndex = 0;

  /**
   * The mail currently shown. It is replaced by onDataRequest and setBody, and again when a
   * fetched response for the same message id is merged in postNetAccess.
   */
  public MailMessage mTargetItem = null;

  /**
   * Saved and restored with the instance state. postNetAccess sets it from whether the previous
   * item already had a text body; error handling and doGetAttachList set it back to true.
   */
  public boolean mNeedGetMail = true;

  /**
   * 既読フラグ
   */
  public boolean mReadFlg = false;

  /**
   * Set when onDataRequest_ForXlarge clears the web view before loading another mail.
   */
  boolean mBrowserCleared = false;

  private int mShowMode;

  /**
   * Guard so showLinkedDetailView opens the linked screen only once; onResume clears it.
   */
  private boolean mShowLinkedView = false;

  /**
   * Passed as the quote flag to replyMail when a fetch started for a forward finishes in
   * postNetAccess.
   */
  boolean mNeedQuote = false;

  /**
   * 検索
   */
  protected SearchCondition mSearchCondition = null;

  /**
   * 表示モード
   */
  protected ViewMode mViewMode = null;

  public static final int MODE_PREV = 10;

  public static final int MODE_NEXT = 20;

  public static final String SEARCH_CONDITION_KEY = "SearchCondition";

  public static final String MAILITEM_LIST_KEY = "MailItemList";

  public static final String CURRENT_INDEX_KEY = "CurrentIndex";

  public static final String DETAIL_MAIL_ITEM_KEY = "DetailMailItem";

  public static final String HTML_MAIL_INTERFACE_KEY = "HtmlMailInterface";

  public static final String HTML_MAIL_SEND_KEY = "HtmlMailSendFlag";

  /**
   * 操作状態
   */
  protected MailAction mMailMode = MailAction.GET_MAIL;

  /**
   * Sent to the editor as the "MeetingResponse" extra; replyMail clears it when called with a mode
   * that opens no editor.
   */
  MeetingResponseData mMeetingResponseData = null;

  /**
   * Set through setMailDetailInterface; onActivityResult relays the editor's result to it and
   * finishes the fragment.
   */
  protected MailFragmentCallback mInterface = null;

  /**
   * Read from the arguments or from the intent in onDataRequest_ForXlarge. When true, isMore and
   * isNext return false, and setBody leaves a partly fetched text mail unloaded.
   */
  protected boolean htmlMailInterFaceFlag = false;

  /**
   * True when onCreate finds no arguments, or after onDataRequest_ForXlarge. In that path the list
   * arrives by intent, errors are shown without comparing message ids, setReadStatus does nothing,
   * and getFragmentId ignores the index.
   */
  protected boolean xlargeFlag = false;

  protected LinkReplaceTask task = null;

  /**
   * Returns true only for the MAIL folder type on the Exchange or Notes URL when the sender
   * address starts with the localized skip key or the fixed error text. Every other case,
   * including no list data, returns false.
   */
  public boolean isSkipMail(MailMessage mail)
  {
    long m = PerformanceTimer.start();
    if (mData == null) {
      PerformanceTimer.end(m);
      return false;
    }
    String url = mData.getUrl();
    final FolderType menu = mData.getMenuId();

    // Any folder type other than MAIL, and any other URL within MAIL, cannot hold skip mails and
    // ends here.
    if (menu == FolderType.MAIL)
    {
      if (!url.equals("Exchange.do") && !url.equals("Notes.do"))
      {
        PerformanceTimer.end(m);
        return false;
      }
    }
    else
    {
      PerformanceTimer.end(m);
      return false;
    }

    // Prefix comparison against two markers; for example, a sender address beginning with the
    // error text from the second test counts as a skip mail.
    String addr = mail.getFromAddress().getAddress();
    if (addr.startsWith(getString(StringIds2.MailList_SkipMailKey)))
    {
      return true;
    }
    else if (addr.startsWith("An error occurred by e-Mail Address acquisition"))
    {
      return true;
    }

    PerformanceTimer.end(m);
    return false;
  }

  /**
   * True when the HTML interface flag is off, the mail has no "more" part pending, its text body
   * is present and getNext() is positive. For example, getNext() of 5 makes getNextMail call
   * doGetMail(true, GET_MAIL_NEXT), which requests from position 5.
   */
  public boolean isNext(MailMessage mail)
  {
    boolean more = mail.hasMore();
    if (htmlMailInterFaceFlag)
    { // HTMLメールの場合は読み込まない
      return false;
    }

    if (!more && mail.getTextBody() != null)
    {
      if (mail.getNext() > 0) return true;
    }
    return false;
  }

  /**
   * Restricted viewers never fetch more. The argument is not read; the result comes from
   * mTargetItem.hasMore(), forced to false under the HTML interface flag.
   */
  public boolean isMore(MailMessage mail)
  {
    if (mViewMode == ViewMode.RESTRICT_VIEW) { return false; // 参照ユーザは続きを取得できない
    }
    boolean more = mTargetItem.hasMore();
    if (htmlMailInterFaceFlag)
    { // HTMLメールの場合は読み込まない
      return false;
    }
    return more;
  }

  /**
   * Does nothing while the activity reports a network access in progress or while the error panel
   * is visible. A pending "more" part takes priority over the next page.
   */
  final void getNextMail()
  {
    if (((BaseActivity) getActivity()).getOnNetAccess()) return;
    if (mErrorContainer.getVisibility() == View.VISIBLE) return;

    if (isMore(mTargetItem))
    {
      // Show More
      this.doGetMail(false, GET_MAIL_MORE);
    }
    else if (isNext(mTargetItem))
    {
      // Show Next
      this.doGetMail(true, GET_MAIL_NEXT);
    }

  }

  /**
   * Maps the list response's URL to the service class handed to getDataAccessInstance. The checks
   * are exact string matches, at most one can hit, and any other URL yields null.
   */
  private Class getcls(String url)
  {
    Class cls = null;
    if (url.equals("Pop.do"))
    { // POP3
      cls = PopService.class;
    }

    if (url.equals("Exchange.do"))
    { // for Exchange
      cls = ExchangeService.class;
    }

    if (url.equals("Imap.do"))
    { // for IMAP
      cls = ImapActions.class;
    }
    if (url.equals("Notes.do"))
    { // for Notes
      cls = NotesService.class;
    }
    if (url.equals("Svgt.do"))
    { // for Svgt
      cls = MailApiSettings.class;
    }

    return cls;
  }

  /**
   * During reply, reply-all or forward no panel is shown and the current body stays as it is;
   * every other mode shows the cancel panel or the error panel.
   */
  private void handlingError(boolean isCancel)
  {
    switch (mMailMode)
    {
    // 返信・転送時はエラーフラグを立てずに、終了する
    case FORWARD:
    case REPLY:
    case REPLY_ALL:
      break;
    default:
      if (isCancel == true)
      {
        setCancelState();
      }
      else
      {
        setErrorState();
      }
      break;
    }
  }

  /**
   * エラー画面と、キャンセル画面を表示する
   * 
   * @param sw true:エラー false:キャンセル
   */
  private void setErrorCancelState(boolean sw)
  {

    // Returns before the views exist, so it is safe to call before initilizeLayout has run.
    if (mErrorContainer == null || mCancelContainer == null)
    {
      return;
    }

    ViewGroup cnt;
    if (sw)
    {
      mErrorContainer.setVisibility(View.VISIBLE);
      mCancelContainer.setVisibility(View.GONE);
      cnt = mErrorContainer;
    }
    else
    {
      mErrorContainer.setVisibility(View.GONE);
      mCancelContainer.setVisibility(View.VISIBLE);
      cnt = mCancelContainer;
    }

    mMailHeaderContainer.resize();
    // Expects the retry button to be the panel's second child (index 1); tapping it calls
    // FullViewClickListener.
    ImageButton imageButton = (ImageButton) cnt.getChildAt(1);
    imageButton.setOnClickListener(new FullViewClickListener(this));
    showProgressBar(false);

    // エラー発生時にbodyを表示する
    String body = getTextBody(mTargetItem);
    if (mTargetItem.getHTMLBody() != null && !isDraft())
    {
      mBodyView.setZoomControll(true);
      mBodyView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }
    else if (mTargetItem.getTextBody() != null)
    {
      mBodyView.setZoomControll(false);
      load(body);
    }
    else if (mTargetItem.getTextBody() == null)
    {
      mNeedGetMail = true;
    }
  }

  /**
   * Adds one row per address, labelled with the display name, or with the address when the name is
   * empty. A null list adds nothing.
   */
  protected void addAddrView(List<MailAddress2> addrList, int imageId)
  {
    if (addrList == null) return;

    Iterator<MailAddress2> iter = addrList.iterator();
    while (iter.hasNext())
    {
      MailAddress2 mailAddress = iter.next();

      String address = "";
      if (!StringUtils.isEmpty(mailAddress.getName()))
      {
        address = mailAddress.getName();
      }
      else
      {
        address = mailAddress.getAddress();
      }

      ViewGroup addrView = (ViewGroup) mInflater.inflate(
          LayoutIds.maildetail_addr, mAddrContainer, false);
      ImageView addrImage = (ImageView) addrView
          .findViewById(IdRes.MailDetailAddr_Image);
      Button addrRecord = (Button) addrView
          .findViewById(IdRes.MailDetailAddr_Address);

      addrRecord.setText(address);
      addrImage.setImageResource(imageId);

      // A row whose label trims to "..." is a placeholder and gets no click listener. Other rows
      // attach the same listener to the row, the icon and the button, so a tap on any of them
      // opens the address action.
      if (!"...".equals(address.trim()))
      {
        MailToAddressClickListener listener = new MailToAddressClickListener(this, mailAddress);
        addrView.setOnClickListener(listener);
        addrImage.setOnClickListener(listener);
        addrRecord.setOnClickListener(listener);
      }

      mAddrContainer.addView(addrView);
    }

    return;
  }

  /**
   * メールデータからメールの種別を判定し、メール種別画像のリソースIDを返す
   * 
   * @param mData 表示対象のメールデータ
   * @return メール種別画像のリソースID
   */
  protected int getMailState(MailMessage mData)
  {
    int status = mData.getMailStatus();
    int stateIcon;
    // Meeting requests use their own icon set. In both sets an unknown status falls back to the
    // read, no-attachment icon.
    if (!mData.isMeetingRequest())
    {
      switch (status)
      {
      case MailMessage.READ_NO_ATTACH:
        stateIcon = DrawableIds.mail_open;
        break;
      case MailMessage.UNREAD_NO_ATTACH:
        stateIcon = DrawableIds.mail_close;
        break;
      case MailMessage.READ_WITH_ATTACH:
        stateIcon = DrawableIds.mail_open_attach;
        break;
      case MailMessage.UNREAD_WITH_ATTACH:
        stateIcon = DrawableIds.mail_close_attach;
        break;
      default:
        stateIcon = DrawableIds.mail_open;
        break;
      }
    }
    else
    {
      switch (status)
      {
      case MailMessage.READ_NO_ATTACH:
        stateIcon = DrawableIds.mail_mtg_open;
        break;
      case MailMessage.UNREAD_NO_ATTACH:
        stateIcon = DrawableIds.mail_mtg_close;
        break;
      case MailMessage.READ_WITH_ATTACH:
        stateIcon = DrawableIds.mail_mtg_open_attach;
        break;
      case MailMessage.UNREAD_WITH_ATTACH:
        stateIcon = DrawableIds.mail_mtg_close_attach;
        break;
      default:
        stateIcon = DrawableIds.mail_mtg_open;
        break;
      }
    }
    return stateIcon;

  }

  /**
   * Looks up every header, body and footer view once per view creation. It must run before
   * onDataRequest or setContents, which dereference these fields.
   */
  protected void initilizeLayout(View rootView)
  {
    // メールヘッダー部の生成
    mMailHeaderContainer = (MailHeaderContainer) rootView
        .findViewById(IdRes.Mail_Header_Container);
    mHeaderView = (ScrollView) mMailHeaderContainer
        .findViewById(IdRes.MailDetail_Header);
    // The header contents are inflated separately and placed inside the header scroll view.
    LinearLayout innerHeaderView = (LinearLayout) mInflater.inflate(
        LayoutIds.maildetail_header_contents, null);
    mHeaderView.addView(innerHeaderView);

    mMailStatusView = (ImageView) rootView
        .findViewById(IdRes.MailDetail_MailStatus);

    // The global flag is read through its string form, so only the text "true" (case-insensitive)
    // enables tapping the status icon to toggle read state.
    if (Boolean.valueOf(getGlobalObject("enableSetReadUnread").toString()))
    {
      mMailStatusView.setOnClickListener(new MailReadToggleListener(this));
    }

    mSubjectView = (TextView) rootView.findViewById(IdRes.MailDetail_Subject);
    mFromImage = (ImageView) rootView.findViewById(IdRes.MailDetail_From_Image);
    mFromView = (Button) rootView.findViewById(IdRes.MailDetail_From);
    mSentDateContainer = (ViewGroup) rootView
        .findViewById(IdRes.MailDetail_SentDateContainer);
    mSentDateView = (TextView) rootView.findViewById(IdRes.MailDetail_SentDate);
    mAddrContainer = (ViewGroup) rootView
        .findViewById(IdRes.MailDetail_AddrContainer);
    // The address rows start hidden; the expand listeners wired in onDataRequest show them.
    mAddrContainer.setVisibility(View.GONE);
    mAddrExpandBtn = (ImageButton) rootView
        .findViewById(IdRes.MailDetail_AddrExpandBtn);

    mBodyView = (ObservableWebView) rootView
        .findViewById(IdRes.MailDetail_Body);
    mFooterView = (ViewGroup) rootView.findViewById(IdRes.MailDetail_Footer);

    mPrevBtn = (Button) rootView.findViewById(IdRes.MailDetail_PrevBtn);

    mAttachContainer = (ViewGroup) rootView
        .findViewById(IdRes.MailDetail_AttachContainer);
    mAttachBtn = (ImageButton) rootView
        .findViewById(IdRes.MailDetail_AttachListBtn);
    
    mMeetingresponseContainer = (ViewGroup)rootView
        .findViewById(IdRes.MailDetail_MeetingResponseContainer);
    mMeetingResponseBtn = (ImageButton)rootView
        .findViewById(IdRes.MailDetail_MeetingResponseBtn);


    View scrollBarContainer = rootView
        .findViewById(IdRes.Mail_ScrollBar);
    mVerticalScrollBarView = scrollBarContainer
        .findViewById(IdRes.Mail_VScrollBar);
    mHorizentalScrollBarView = scrollBarContainer
        .findViewById(IdRes.Mail_HScrollBar);

    mProgressBar = (ProgressBar) rootView
        .findViewById(IdRes.MailDetail_Progressbar);
    mErrorContainer = (ViewGroup) rootView
        .findViewById(IdRes.MailDetail_ErrorContainer);
    mCancelContainer = (ViewGroup) rootView
        .findViewById(IdRes.MailDetail_CancelContainer);

    // 本文にProgressBarを組み込む
    mBodyView.setEmbeddedProgressBar(mProgressBar);
    // 本文にティトルバーを組み込む
    mBodyView.setEmbeddedTitleBar(mHeaderView);
    // 本文にフッターを組み込む
    mBodyView.setEmbeddedFooter(mFooterView);
    // スクロールバー設定
    mBodyView.setEmbeddedScrollBar(mVerticalScrollBarView,
        mHorizentalScrollBarView);

    // Scripts in loaded pages can reach the bridge object under the name "MyApp".
    mBodyView.addJavascriptInterface(new JavaScriptBridge(this), "MyApp");

    mBodyView.setWebViewClient(new MailWebViewClient(this));

    final BaseActivity ba = (BaseActivity) this.getActivity();
    // A long press on the body goes to the copy-paste listener, which is given the hosting
    // activity.
    mBodyView.setOnLongClickListener(new CopyPasteLongClickListener(this, ba));

    // Body scrolling is reported to the header listener, and header state changes come back
    // through MailHeaderStateToggle.
    mBodyView.setOnScrollChangedCallback(new MailHeaderScrollListener(this));

    mMailHeaderContainer.setHeaderStateListener(new MailHeaderStateToggle(this));

    mBodyView.setFocusable(false);
    // Called after all header parts are attached, so the container measures its final contents.
    mMailHeaderContainer.resize();
  }

  /**
   * Supplies the layout that internal_onCreateView inflates; the timer calls only measure it.
   */
  protected int getRootViewId()
  {
    long m = PerformanceTimer.start();
    int ret = LayoutIds.maildetail_fragment;
    PerformanceTimer.end(m);
    return ret;
  }

  /**
   * Inflates and wires the layout, then, outside the xlarge path, selects the item at mIndex from
   * the shared list and fills the views right away.
   */
  protected View internal_onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState)
  {
    mInflater = inflater;

    final View rootView = mInflater.inflate(getRootViewId(), container, false);

    initilizeLayout(rootView);

    // The shared list comes from the global object rather than from the arguments. Its session and
    // provider choose the read-status updater instance.
    mData = (MailListResponse) getGlobalObject("MailList");
    mMailReadUpdater = ReadStatusUpdater.getInstance(mData.getSessionId(),
        mData.getProviderNo());
    if (!xlargeFlag)
    {
      mMailItemList = mData.getMailItemList();
      // When the list response reports a positive previous position, the index moves back by one;
      // for example, an argument index of 3 then selects item 2. This runs on every view creation.
      if (mData.getPrev() > 0)
      {
        mIndex--;
      }

      // An index outside the list leaves the header and footer hidden and loads no mail.
      if (mMailItemList.size() > mIndex && mIndex >= 0)
      {
        mTargetItem = (MailMessage) mMailItemList.get(mIndex);
        onDataRequest();
      }
      else
      {
        mHeaderView.setVisibility(View.GONE);
        mFooterView.setVisibility(View.GONE);
      }
    }

    // Registers this fragment as the callback for the three codes that startNetAccess is called
    // with elsewhere in this class.
    addNetAccess(MessageCodes.MAIL_GET_MAIL, this);
    addNetAccess(MessageCodes.MAIL_GET_MAIL_BODY, this);
    addNetAccess(MessageCodes.MAIL_GET_ATTACH_LIST, this);

    return rootView;
  }

  /**
   * Tells getTextBody whether the HTML already contains a body element or has to be wrapped in
   * one.
   */
  public boolean matchBody(String body)
  {
    Matcher m = BODY_PATTERN.matcher(body);
    return m.matches();
  }

  /**
   * Wraps already-escaped text in a page with a viewport scale of 1, a 17px font and word
   * wrapping. The text goes into the moco_text div, followed by a hidden moco_next div holding the
   * loading image from the app assets.
   */
  public String convHTMLBody(String body)
  {
    return "<html><head><meta name=\"viewport\" id=\"viewport\" content=\"initial-scale=1\"><style type=\"text/css\">" +
        "body {" +
        "font-family: Helvetica Neue;" +
        "font-size: 17px;" +
        "word-wrap: break-word;" +
        "-webkit-text-size-adjust:none;" +
        "-webkit-nbsp-mode: space;" +
        "}" +
        ".moco_text {" +
        "font-family: Helvetica Neue;" +
        "white-space: pre-wrap;" +        
        "}" +
        "</style></head>" +
        "<body><div id='moco_text'>" + body + "</div>" +
        "<div id='moco_next' style='width:100%;height:40px;background-color: #fbfbff;display:none;text-align:center;'>" +
        "<img style='margin-top:10px;' src='file:///android_asset/Loading.gif'/></div></body></html>";
  }

  /**
   * Only below SDK 11, each inline base64 image is replaced by its alt text in brackets, or
   * removed when it has no alt. For example, an img with alt="logo" becomes "[logo]".
   */
  public String convBody(String body)
  {
    if (Build.VERSION.SDK_INT < 11){
      Matcher m = IMG_PATTERN.matcher(body);
      // The matcher walks the unmodified body while replaceFirst edits the copy; each step removes
      // the first remaining inline image, which is the one the matcher just found because earlier
      // ones were already replaced.
      while(m.find()){
        String img = m.group(1);
        Matcher n = ALT_PATTERN.matcher(img);
        if (n.find()){
          // quoteReplacement keeps any "$" or backslash in the alt text literal instead of
          // treating it as a group reference.
          body = body.replaceFirst("(<img.*?data:image/.*?;base64,.*?>)",Matcher.quoteReplacement("[" + n.group(1) + "]"));
        } else {
          body = body.replaceFirst("(<img.*?data:image/.*?;base64,.*?>)","");
        }
      }
    }
    return body;
  }

  /**
   * Escapes text for HTML and turns each newline into a "</br>" tag; null gives an empty string.
   * For example, "a<b" newline "c" becomes "a&lt;b</br>c".
   */
  protected String getReplacedBody(String str)
  {
    String ret;

    ret = str == null ? "" : str;

    // The ampersand must be replaced first; otherwise the ampersands in the entities added by the
    // later replacements would be escaped again.
    ret = ret.replaceAll("&", "&amp;");
    ret = ret.replaceAll("'", "&#39;");
    ret = ret.replaceAll("<", "&lt;");
    ret = ret.replaceAll(">", "&gt;");
    ret = ret.replaceAll("\"", "&quot;");
    Pattern p = Pattern.compile("\n");
    ret = p.matcher(ret).replaceAll("</br>");

    return ret;
  }

  /**
   * Used for plain-text bodies: escaped, wrapped by convHTMLBody and loaded with no base URL.
   */
  protected void load(String str)
  {

    String ret = getReplacedBody(str);
    mBodyView.loadDataWithBaseURL(null, convHTMLBody(ret), "text/html", "UTF-8", null);

    return;
  }

  /**
   * Only stops the web view's page load; a request started with startNetAccess is not touched
   * here.
   */
  public void cancel()
  {
    if (mBodyView != null) mBodyView.stopLoading();
  }

  /**
   * HTMLメールなら<body></body>タグで囲んだHTMLを、テキストメールなら本文をそのまま返す
   * 
   * @param mail メールデータ
   * @return 本文
   */
  protected String getTextBody(MailMessage mail)
  {
    String body = "";

    // Drafts always take the text path, even when they carry an HTML body.
    if (mail.getHTMLBody() != null && !isDraft())
    {
      body = mail.getHTMLBody();
      if (!matchBody(body))
      {
        body = "<body>" + body + "</body>";
      }
    }
    else
    {
      if (mail.getTextBody() != null)
      {
        SelrerexApplication app = (SelrerexApplication) this.getActivity()
            .getApplication();
        boolean flg = app.isMcForGwLanchMode();
        body = mail.getTextBody();
        // For servers that VersionUtil reports as UTF-8 capable, the text is round-tripped through
        // UTF-8 bytes. Well-formed text comes back unchanged, and a lone surrogate char becomes
        // "?". UTF-8 is a charset every Java platform must support, so the catch is not expected
        // to run.
        if (VersionUtil.isUTF8CharsetSupportedServer(app.getServerVersion(),
            flg))
        {
          try
          {
            body = new String(body.getBytes("UTF-8"), "UTF-8");
          }
          catch (UnsupportedEncodingException e)
          {
            PerformanceTimer.err(e);
          }
        }
      }
    }

    return body;
  }

  /**
   * With no arguments the fragment runs in the xlarge path and gets its mail later through
   * onDataRequest_ForXlarge. Otherwise the index, search condition, list and HTML interface flag
   * all come from the arguments.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    long m = PerformanceTimer.start();
    super.onCreate(savedInstanceState);

    Bundle arg = this.getArguments();
    if (arg == null)
    {
      xlargeFlag = true;
    }
    else
    {
      mIndex = arg.getInt(CURRENT_INDEX_KEY);
      mSearchCondition = (SearchCondition) arg.get(SEARCH_CONDITION_KEY);
      mMailItemList = (List) arg.get(MAILITEM_LIST_KEY);
      // When the index is out of range, mTargetItem keeps its previous value.
      if (mMailItemList.size() > mIndex && mIndex >= 0)
      {
        mTargetItem = (MailMessage) mMailItemList.get(mIndex);
      }

      htmlMailInterFaceFlag = arg.getBoolean(HTML_MAIL_INTERFACE_KEY);
      xlargeFlag = false;
    }

    PerformanceTimer.end(m);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * Request code 10 is the one replyMail uses for the editor. Any returned data finishes the
   * fragment, and RESULT_OK with the data is forwarded first only when the editor set
   * "RefreshList". Without a callback nothing happens here.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (mInterface != null)
    {
      if (requestCode == 10 && data != null)
      {
        boolean flg = data.getBooleanExtra("RefreshList",
            false);
        if (flg)
        {
          mInterface.setActivityResult(Activity.RESULT_OK, data);
        }
        mInterface.finishFragment();
      }

    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The flick detector gets the event first; when it consumes a swipe, the superclass never sees
   * it.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (mFlickDetector.onTouchEvent(event) == true)
    {
      return true;
    }
    return super.onTouchEvent(event);
  }

  /**
   * Builds the reply, reply-all and forward items in that order, each bound to its own listener,
   * with the logout button hidden.
   */
  protected ActionSheetDialog prepareMailActionSheet()
  {
    long m = PerformanceTimer.start();

    ActionSheetDialog actionSheet = this.createActionSheet();

    List<ActionItem> actionItems = new ArrayList<ActionItem>(3);
    // 返信
    ActionItem replyAction = new ActionItem(getResources().getString(
        StringIds2.MailDetail_Reply));
    replyAction.setActinListener(new ReplyActionListener(this));
    actionItems.add(replyAction);
    // 全員に返信
    ActionItem replyAllAction = new ActionItem(getResources().getString(
        StringIds2.MailDetail_ReplyAll));
    replyAllAction.setActinListener(new ReplyAllActionListener(this));
    actionItems.add(replyAllAction);
    // 転送
    ActionItem forwardAction = new ActionItem(getResources().getString(
        StringIds2.MailDetail_Forward));
    forwardAction.setActinListener(new ForwardActionListener(this));
    actionItems.add(forwardAction);
    actionSheet.setActionSheetItems(actionItems);

    // ログアウトボタンを非表示に
    actionSheet.setLogoutButtonEnable(false);

    PerformanceTimer.end(m);
    return actionSheet;
  }

  /**
   * Adds one item per response type from the list response, in list order, each labelled with its
   * display name and bound to a listener that carries that type. The capacity of 3 is only the
   * list's starting size.
   */
  protected ActionSheetDialog prepareMeetinResponseActionSheet()
  {
    long m = PerformanceTimer.start();

    ActionSheetDialog actionSheet = this.createActionSheet();

    List<ActionItem> actionItems = new ArrayList<ActionItem>(3);
    // 返信
    Iterator<MeetingResponseType> iter = mData.getMeetingResponseTypeList()
        .iterator();
    while(iter.hasNext())
    {
      MeetingResponseType responseType = iter.next();
      ActionItem replyAction = new ActionItem(responseType.getDisplayName());
      replyAction.setActinListener(new MeetingResponseActionListener(this,responseType));
      actionItems.add(replyAction);    
    }
    
    actionSheet.setActionSheetItems(actionItems);

    // ログアウトボタンを非表示に
    actionSheet.setLogoutButtonEnable(false);

    PerformanceTimer.end(m);
    return actionSheet;
  }
  
  /**
   * Captures the index, search condition, shown item and mNeedGetMail in a MailSelection;
   * onRestoreInstance reads the same four fields back.
   */
  @Override
  public Serializable onSaveInstance()
  {
    MailSelection selection = new MailSelection();
    selection.setIndex(mIndex);
    selection.setCondition(mSearchCondition);
    selection.setMailItem(mTargetItem);
    selection.setNeedGetMail(mNeedGetMail);

    return selection;
  }

  /**
   * A null state leaves every field unchanged and does not enable the toolbar control.
   */
  @Override
  public void onRestoreInstance(Serializable obj)
  {
    MailSelection restoredSelection = (MailSelection) obj;
    if (restoredSelection != null)
    {
      mIndex = restoredSelection.getIndex();
      mSearchCondition = restoredSelection.getCondition();
      mTargetItem = restoredSelection.getMailItem();
      mNeedGetMail = restoredSelection.isNeedGetMail();
      this.setEnableToolbaControl(true);
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater,
      final ViewGroup container, final Bundle savedInstanceState)
  {

    final View ret = internal_onCreateView(inflater, container,
        savedInstanceState);
    return ret;
  }

  /**
   * Clears the linked-view guard so the linked screen can be opened again after returning from it.
   */
  @Override
  public void onResume()
  {
    super.onResume();

    mHeaderView.invalidate();
    mShowLinkedView = false;

    // 一覧が0件の場合はメール一覧に戻る
    mData = (MailListResponse) getGlobalObject("MailList");
    // Only when the list is empty and the server total is also zero does it go back to the mail
    // list, opened fresh and with read-flag setting disabled.
    if (mData.getMailItemList().size() == 0 && mData.getTotalCount() == 0)
    {
      SelrerexApplication app = (SelrerexApplication) this.getActivity()
          .getApplication();
      DispatchActivityType dispatchClass = DispatchActivityType.MAIL_LIST_ACTIVITY;
      Intent intent = new Intent(this.getActivity(),
          app.dispatchActivity(dispatchClass));
      intent.putExtra("OpenNew", true);
      intent.putExtra("enableSetReadFlag", false);
      onBackPressed(intent);// 戻る
      return;
    }
  }

  /**
   * Cancels the activity's running request, clears the body and shows progress before switching to
   * the mail at the intent's index (default 0) in the shared list.
   */
  public void onDataRequest_ForXlarge(Intent intent)
  {

    ((BaseActivity) this.getActivity()).doCancel();
    mBodyView.stopLoading();
    mBrowserCleared = true;
    mBodyView.clear();
    showProgressBar(true);

    // クリックされた位置を設定
    int index = (int) intent.getIntExtra(CURRENT_INDEX_KEY, 0);

    mSearchCondition = (SearchCondition) intent
        .getSerializableExtra(SEARCH_CONDITION_KEY);

    mIndex = index;
    mData = (MailListResponse) getGlobalObject("MailList");

    mMailItemList = mData.getMailItemList();

    // Only an index inside the list loads anything; after onDataRequest shows what is held, at
    // most one fetch is started.
    if (mMailItemList.size() > index)
    {
      mTargetItem = (MailMessage) mMailItemList.get(index);
      htmlMailInterFaceFlag = intent.getBooleanExtra(HTML_MAIL_INTERFACE_KEY,
          false);
      xlargeFlag = true;
      this.onDataRequest();

      // Fetch priority: the rest of a partial mail under the HTML interface, then an
      // asynchronously delivered body by message id, then a skip mail forced to load in full.
      // Otherwise the body already set stays.
      if (htmlMailInterFaceFlag && !mTargetItem.isGotAll())
      {
        // HTMLメールの場合メール本文の続きを読み込む
        this.showProgressBar(true);
        this.doGetMail(false, GET_MAIL_MORE);
      }
      else if (mTargetItem.isAsyncBody())
      {
        this.showProgressBar(true);
        this.doGetMailBody(index);
      }
      else if (isSkipMail(mTargetItem))
      {
        // スキップメールの場合は強制的に本文を読み込む
        this.showProgressBar(true);
        this.doGetMail(false, GET_MAIL_MORE);
      }
    }

  }

  /**
   * Hides both panels and takes the item at mIndex; callers check the index first. mReadFlg is
   * only ever raised here, never cleared.
   */
  protected void onDataRequest()
  {
    mErrorContainer.setVisibility(View.GONE);
    mCancelContainer.setVisibility(View.GONE);
    MailMessage data = (MailMessage) mMailItemList.get(mIndex);
    mTargetItem = data;
    if (mTargetItem != null && mTargetItem.isRead()) mReadFlg = true;
    // Restricted viewers lose the prev, expand, attachment and meeting buttons, and the body gets
    // a touch listener instead of the header listeners.
    if (mViewMode == ViewMode.RESTRICT_VIEW)
    {
      mPrevBtn.setVisibility(View.GONE);
      mAddrExpandBtn.setVisibility(View.GONE);
      mAttachBtn.setVisibility(View.GONE);
      mMeetingResponseBtn.setVisibility(View.GONE);
      mBodyView.setOnTouchListener(new InteractionTouchListener(this));
    }
    else
    {
      // Fresh listener objects are installed on every call and replace the ones from the previous
      // mail.
      MailEditFromClickListener l = new MailEditFromClickListener(this);
      mFromView.setOnClickListener(l);
      mFromImage.setOnClickListener(l);
      mSentDateContainer.setOnClickListener(new AddressExpandClickListener(this));
      mAddrExpandBtn.setOnClickListener(new AddressExpandButtonListener(this));
      mAttachBtn.setOnClickListener(new AttachListClickListener(this));
      mAttachContainer.setOnClickListener(new AttachListLinkListener(this));
      
      mMeetingResponseBtn.setOnClickListener(new MeetingResponseButtonListener(this));
      mMeetingresponseContainer.setOnClickListener(new MeetingResponseClickListener(this));
    }
    setContents(mTargetItem);
  }

  /**
   * Tears down the web view: detaches the embedded header and footer, blanks the page, drops the
   * clients, clears history and cache, then destroys it and nulls the field.
   */
  @Override
  public void onDestroy()
  {
    long m = PerformanceTimer.start();
    super.onDestroy();

    if (mBodyView != null)
    {
      // タイトルバーを削除
      mBodyView.removeEmbeddedTitleBar();
      // フッターを削除
      mBodyView.removeEmbeddedFooter();
      mBodyView.stopLoading();
      mBodyView.loadUrl("about:blank");
      unregisterForContextMenu(mBodyView);
      mBodyView.removeAllViews();
      mBodyView.setWebChromeClient(null);
      mBodyView.setWebViewClient(null);
      mBodyView.clearHistory();
      mBodyView.clearCache(true);
      mBodyView.clearView();
      mBodyView.freeMemory();
      try
      {
        // WebView.onPause is called by reflection; any failure is only logged, so destroy still
        // runs.
        Method method = Class.forName("android.webkit.WebView").getMethod(
            "onPause", (Class[]) null);
        method.invoke(mBodyView, (Object[]) null);
      }
      catch (Throwable e)
      {
        PerformanceTimer.err(e);
      }
      mBodyView.destroy();
      mBodyView = null;
      System.gc();
    }
    PerformanceTimer.end(m);
  }

  /**
   * Nulling the container makes resizeHeader and setHeaderView do nothing after the view is gone.
   */
  @Override
  public void onDestroyView()
  {
    long m = PerformanceTimer.start();
    super.onDestroyView();
    if (mMailHeaderContainer != null)
    {
      mMailHeaderContainer.destroy();
      mMailHeaderContainer = null;
    }
    PerformanceTimer.end(m);
  }

  /**
   * Read by isMore, onDataRequest and showLinkedDetailView.
   */
  public void setViewMode(ViewMode mode)
  {
    mViewMode = mode;
  }

  /**
   * Returns silently, with no dialog, when the mail type or message id is missing. Otherwise it
   * shows the progress dialog and requests the attachment list; postNetAccess opens the attachment
   * screen with the answer.
   */
  protected void doGetAttachList()
  {
    this.mNeedGetMail = true;
    int providerNo = mTargetItem.getProviderNo();
    String folderId = mTargetItem.getFolderId();
    FolderType menuId = mData.getMenuId(); // message_type
    MailType mailType = mTargetItem.getMailType();
    String messageId = mTargetItem.getMessageId();
    if (mailType == null || messageId == null)
    {
      return;
    }

    final MailRequest2 req = new MailRequest2(this.getSessionId(), providerNo,
        folderId, menuId, mailType, messageId);

    if (checkMailTimeZone())
    {
      req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
    }
    String message = getString(StringIds2.NetDialog_GetAttachList);
    this.showNetDialog(message);
    startNetAccess(MessageCodes.MAIL_GET_ATTACH_LIST, req);
  }

  /**
   * Sets mMailMode before the request, so postNetAccess opens the editor once the full mail
   * arrives. The start position is -1, the same value doGetMail sends when next is false.
   */
  protected void doReplyMail(MailAction mode)
  {
    mMailMode = mode;

    int providerNo = mTargetItem.getProviderNo();
    String folderId = mTargetItem.getFolderId();
    FolderType menuId = mData.getMenuId(); // message_type
    MailType mailType = mTargetItem.getMailType();
    String messageId = mTargetItem.getMessageId();

    MailRequest2 req = new MailRequest2(this.getSessionId(), providerNo,
        folderId, menuId, mailType, messageId, -1);
    
    if (checkMailTimeZone())
    {
      req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
    }

    String message;
    // Public folders use the item wording in the dialog; every other folder uses the mail wording.
    if (menuId == FolderType.PUBLIC)
    {
      message = getString(StringIds2.NetDialog_GetItem);
    }
    else
    {
      message = getString(StringIds2.NetDialog_GetMail);
    }
    this.showNetDialog(message);
    startNetAccess(MessageCodes.MAIL_GET_MAIL, req);
  }

  /**
   * The dialog variant of doGetMail, which itself shows none.
   */
  public void doGetMailMore(boolean next, int mode)
  {
    String message = getString(StringIds2.NetDialog_GetMail);
    this.showNetDialog(message);
    doGetMail(next, mode);
  }

  /**
   * 本文の取得
   * 
   * @param next true=次のメール
   */
  public void doGetMail(boolean next, int mode)
  {

    mErrorContainer.setVisibility(View.GONE);
    mCancelContainer.setVisibility(View.GONE);

    int providerNo = mTargetItem.getProviderNo();
    String folderId = mTargetItem.getFolderId();
    FolderType menuId = mData.getMenuId(); // message_type
    MailType mailType = mTargetItem.getMailType();
    String messageId = mTargetItem.getMessageId();
    // Fetching an unread mail marks it as read for this fragment.
    if (mTargetItem.isRead() == false)
    {
      mReadFlg = true;
    }
    String message;
    if (menuId == FolderType.PUBLIC)
    {
      message = getString(StringIds2.NetDialog_GetItem);
    }
    else
    {
      message = getString(StringIds2.NetDialog_GetMail);
    }
    // The start position stays -1 unless next is true. For example, next true with GET_MAIL_PREV
    // and getPrev() of 100 sends 100; next true with MORE falls to the default and uses getNext().
    int startPos = -1;
    if (next)
    {
      switch (mode)
      {
      case GET_MAIL_NEXT:
        startPos = mTargetItem.getNext();
        break;
      case GET_MAIL_PREV:
        startPos = mTargetItem.getPrev();
        break;
      default:
        startPos = mTargetItem.getNext();
        break;
      }
    }

    // Resets the mode to GET_MAIL, so any reply or forward that was pending no longer opens the
    // editor after this response.
    mMailMode = MailAction.GET_MAIL;

    MailRequest2 req = new MailRequest2(this.getSessionId(), providerNo,
        folderId, menuId, mailType, messageId, startPos);
    
    if (checkMailTimeZone())
    {
      req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
    }

    startNetAccess(MessageCodes.MAIL_GET_MAIL, req);

  }

  /**
   * Status placeholder rows are skipped. For a real mail, a list request for that single message
   * id is made in the list's folder with MailType.UNKNOWN, and postNetAccess takes the first item
   * of the answer.
   */
  protected void doGetMailBody(int index)
  {
    long m = PerformanceTimer.start();

    MailMessage targetItem = mData.getMailItemList().get(index);
    if (targetItem instanceof StatusMail)
    {
      return;
    }
    List<String> uidList = new ArrayList<String>();
    uidList.add(targetItem.getMessageId());
    MailListRequest req = new MailListRequest(this.getSessionId(),
        mData.getProviderNo(), mData.getFolderId(), mData.getMenuId(),
        MailType.UNKNOWN, null);
    req.setMessageIds(uidList);
    
    // Timezoneのチェック
    if (checkMailTimeZone())
    {
      req.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
    }

    startNetAccess(MessageCodes.MAIL_GET_MAIL_BODY, req);

    PerformanceTimer.end(m);
  }

  /**
   * getMail, getAttachList and getMailMulti all resolve the service from the list's URL and return
   * null when no service is found.
   */
  private MailPageResponse getMail(MailRequest2 req) throws ClientException,
      ServiceUnavailableException, ResponseException
  {
    final String url = mData.getUrl();
    MailService service = this.getMailService(url);
    if (service != null)
    {
      return service.getMail(req);
    }
    else
    {
      return null;
    }
  }

  private MailPageResponse getAttachList(MailRequest2 req)
      throws ClientException, ServiceUnavailableException, ResponseException
  {
    final String url = mData.getUrl();
    MailService service = this.getMailService(url);
    if (service != null)
    {
      return service.getAttachList(req);
    }
    else
    {
      return null;
    }
  }

  private MailListResponse getMailMulti(MailListRequest req)
      throws ClientException, ServiceUnavailableException, ResponseException
  {
    PerformanceTimer.start();

    final String url = mData.getUrl();
    MailService service = this.getMailService(url);
    if (service != null)
    {
      MailListResponse ret = service.getMailMulti(req);

      return ret;
    }

    return null;
  }

  /**
   * Resolves the service class through getcls and casts the data-access instance to MailService.
   */
  public MailService getMailService(String url)
  {
    MailService service = (MailService) getDataAccessInstance(getcls(url));
    return service;
  }

  /**
   * Dispatches on the interface id decoded from the code. An id other than the three registered
   * codes returns null.
   */
  @Override
  public ServerResponse doNetAccess(final int interfaceId,
      final ServerRequest req) throws ClientException,
      ServiceUnavailableException, ResponseException
  {

    ServerResponse data = null;
    switch (MessageCodes.getNetInterfaceId(interfaceId))
    {
    case MessageCodes.MAIL_GET_MAIL:
      data = this.getMail((MailRequest2) req);
      break;
    case MessageCodes.MAIL_GET_MAIL_BODY:
      data = this.getMailMulti((MailListRequest) req);
      break;
    case MessageCodes.MAIL_GET_ATTACH_LIST:
      data = this.getAttachList((MailRequest2) req);
      break;
    }
    return data;
  }

  /**
   * データ取得に成功
   * 
   * @param netId ネットワークID
   * @param response 取得したデータ
   */
  @Override
  public boolean postNetAccess(int netId, ServerResponse response)
  {
    boolean dismissFlg = true;
    switch (MessageCodes.getNetInterfaceId(netId))
    {
    case MessageCodes.MAIL_GET_MAIL:
    {
      // Hook that runs before the response is merged; it does nothing in this class.
      this.gotMailBody();
      MailPageResponse pageData = (MailPageResponse) response;
      MailMessage newData = pageData.getMailItem();

      MailMessage oldData = mTargetItem;
      // A response whose message id differs from mTargetItem's is not merged, for example when the
      // shown mail changed while the request was running.
      if (oldData != null && newData.getMessageId().equals(oldData.getMessageId()))
      {
        if (oldData.getTextBody() == null)
        {
          mNeedGetMail = true;
        }
        else
        {
          mNeedGetMail = false;
        }
        // マージ処理
        if (newData.getPrev() > 0)
        {
          newData.setTextBody(oldData.getTextBody() + newData.getTextBody());
        }
        newData.setGotAll(true);
        // The displayed read flag keeps its old value. If the server reported the mail as unread,
        // setReadStatus marks it read and sends the update.
        boolean tmprd = newData.isRead();
        newData.setRead(oldData.isRead());

        if (newData.getHTMLBody() != null)
        {
          newData.setHTMLBody(convBody(newData.getHTMLBody()));
        }
        
        if (tmprd == false) this.setReadStatus(newData);
        // Writes the merged mail back at mIndex and republishes the shared list, so other screens
        // reading "MailList" see the new content.
        mData.setMailItem(mIndex, newData);
        this.setGlobalObject("MailList", mData);

        mTargetItem = newData;
        setContents(newData);

        this.updateMailStatus(newData);

        if (this.getActivity() instanceof MailDetailActivity)
        {
          ((MailDetailActivity) this.getActivity()).prepareMenuActionSheet();
        }
      }
    }
      break;
    case MessageCodes.MAIL_GET_MAIL_BODY:
    {
      MailListResponse data = (MailListResponse) response;
      List<MailMessage> list = data.getMailItemList();
      MailMessage newData = (MailMessage) list.get(0);
      MailMessage oldData = mTargetItem;
      if (oldData != null && newData.getMessageId().equals(oldData.getMessageId()))
      {
        mData.setMailItem(mIndex, newData);
        this.setGlobalObject("MailList", mData);

        mTargetItem = newData;
        setContents(newData);

        this.updateMailStatus(newData);
      }

    }

      break;
    case MessageCodes.MAIL_GET_ATTACH_LIST:
    {
      MailPageResponse data = (MailPageResponse) response;
      MailMessage mail = data.getMailItem();
      // The HTML body is blanked before the response is handed to the attachment screen, which is
      // chosen by server version. Skipping the polling check here is marked by dismissFlg.
      mail.setHTMLBody("");

      Class cls = AttachListActivity.class;
      SelrerexApplication app = (SelrerexApplication) getActivity()
          .getApplication();

      if (VersionUtil.enableGetAttach(app.getServerVersion())) cls = ZipAttachListActivity.class;

      Intent intent = new Intent(this.getActivity(), cls);
      intent.putExtra("MailBody", data);
      intent.putExtra("Mode", 2);
      this.startActivity(intent);
      dismissFlg = false;
    }
      break;
    }

    // The dialog is dismissed for every code, and focus moves to the address expand button.
    dismissNetDialog();
    mAddrExpandBtn.requestFocus();

    if (dismissFlg)
    {
      existPollingResponse(response);
    }

    // A reply or forward that was waiting for the full mail opens the editor now; the mode is then
    // reset to NONE in every case.
    switch (mMailMode)
    {
    case REPLY:
    case REPLY_ALL:
      replyMail(mMailMode, mNeedQuote);
      break;

    case FORWARD:
      replyMail(mMailMode, mNeedQuote);
      break;
    }
    mMailMode = MailAction.NONE;
    return true;
  }

  /**
   * For replies, the attach flag selects the quoting variant; forward always uses MODE_FORWARD.
   * Any other mode clears the meeting response data and opens nothing. The result comes back to
   * onActivityResult under request code 10.
   */
  protected void replyMail(MailAction mode, boolean attach)
  {
    int req;
    switch (mode)
    {
    case REPLY:
      req = (attach ? MailEditActivity.MODE_REPLY_QUOTE : MailEditActivity.MODE_REPLY);
      break;
    case REPLY_ALL:
      req = (attach ? MailEditActivity.MODE_REPLY_ALL_QUOTE : MailEditActivity.MODE_REPLY_ALL);
      break;

    case FORWARD:
      req = MailEditActivity.MODE_FORWARD;
      break;
    default:
      mMeetingResponseData = null;
      return;
    }
    mMailMode = MailAction.GET_MAIL;

    MailMessage newData = mTargetItem;

    SelrerexApplication app = (SelrerexApplication) this.getActivity()
        .getApplication();

    Intent intent = new Intent(this.getActivity(),
        app.dispatchActivity(DispatchActivityType.MAIL_EDIT_ACTIVITY));

    intent.putExtra("TargetAccountProviderNo", newData.getProviderNo());
    intent.putExtra("ReplyFwdMode", req);
    intent.putExtra("MenuId", mData.getMenuId());
    intent.putExtra("CurrentIndex", mIndex);
    
    intent.putExtra("MeetingResponse", mMeetingResponseData);
    

    this.startActivityForResult(intent,10);
  }
  

  /**
   * ネットワークエラー
   * 
   * @param netId ネットワークID
   */
  @Override
  public void postNetAccessError(final int netId)
  {
    // Shows the error panel through netError before dismissing the dialog and running the base
    // handling.
    long m = PerformanceTimer.start();
    netError(false);
    dismissNetDialog();
    super.postNetAccessError(netId);
    PerformanceTimer.end(m);
  }

  /**
   * ネットワークキャンセル
   * 
   * @param netId ネットワークID
   */
  @Override
  public void postNetCanceled(int netId)
  {
    long m = PerformanceTimer.start();
    // Only dismisses the dialog; the cancel panel is not shown from this path.
    dismissNetDialog();
    super.postNetCanceled(netId);
    PerformanceTimer.end(m);
  }

  /**
   * In the xlarge path the error is always shown. Otherwise it is shown only when the activity's
   * displayed message id equals this fragment's mail, so a fragment holding some other mail leaves
   * its view unchanged.
   */
  public void netError(boolean isCancel)
  {
    if (this.xlargeFlag == true)
    {
      this.handlingError(isCancel);
      return;
    }
    BaseActivity a = (BaseActivity) this.getActivity();
    if (a != null)
    {
      final String messageId = ((MailDetailActivity) a)
          .getDisplayedMessageId();
      if (messageId.equals(this.mTargetItem.getMessageId()))
      {
        this.handlingError(isCancel);
        return;
      }
    }
  }

  /**
   * Called first in the MAIL_GET_MAIL response handling; empty here.
   */
  public void gotMailBody()
  {
  }

  /**
   * HTMLメール表示インタフェース
   */
  public void setMailDetailInterface(final MailFragmentCallback callback)
  {
    mInterface = callback;
  }

  public void updateToolBar()
  {
  }

  /**
   * 下書きフォルダかどうか
   */
  protected boolean isDraft()
  {
    if (mData == null) return false;

    if (mData.getMenuId() == FolderType.SERVICEDRAFT
        || mData.getMenuId() == FolderType.DRAFT)
    {
      return true;
    }
    return false;
  }

  /**
   * Copies the read flag to the first list entry with the same message id; an empty id changes
   * nothing.
   */
  private void updateMailStatus(MailMessage magData)
  {
    if (mData == null) return;
    if (magData == null) return;
    String messageId = magData.getMessageId();
    if (!StringUtils.isEmpty(messageId))
    {
      for (Object obj : mData.getMailItemList())
      {
        MailMessage item = (MailMessage) obj;
        if (messageId.equals(item.getMessageId()))
        { // IDにて一致を確認
          item.setRead(magData.isRead());
          break;
        }
      }
    }

  }

  /**
   * 返信・転送動作前にクオート処理するか聞く
   * 
   * @param mode 操作種別
   */
  public void showQuoteAlert(final MailAction mode)
  {
    // Reply and reply-all ask a yes/no question whose message is formatted with 8192, and
    // ReplyConfirmListener continues from the answer.
    if (mode == MailAction.REPLY || mode == MailAction.REPLY_ALL)
    {
      String action = null;
      if (mode == MailAction.REPLY)
      {
        // 返信
        action = getString(StringIds2.MailDetail_Reply);
      }
      else
      {
        // 全員に返信
        action = getString(StringIds2.MailDetail_ReplyAll);
      }

      String message = String.format(
          getString(StringIds2.MailDetail_QuoteMessage), Integer.valueOf(8192));
      showYesNoDialog(action, // title
          message, // message
          new ReplyConfirmListener(this, mode));
    }
    else if (mode == MailAction.FORWARD)
    {
      // 転送
      MailMessage oldData = mData.getMailItemList().get(mIndex);
      // A forward of a mail not yet fully fetched first fetches it, with mNeedQuote set so
      // postNetAccess opens the editor; a complete mail opens the editor directly with quoting.
      if (!oldData.isGotAll())
      {
        this.doReplyMail(mode);
        mNeedQuote = true;
      }
      else
      {
        this.replyMail(mode, true);
      }
    }
  }

  /**
   * サーバーエラー共通処理
   */
  public void setErrorState()
  {
    setErrorCancelState(true);
  }

  /**
   * サーバー接続キャンセル共通処理
   */
  public void setCancelState()
  {
    setErrorCancelState(false);
  }

  /**
   * Applies the read flag only when the message ids match, then refreshes the icon on the UI
   * thread.
   */
  public void setMailStatusView(MailMessage data)
  {
    if (mTargetItem.getMessageId().equals(data.getMessageId()))
    {
      mTargetItem.setRead(data.isRead());
      getActivity().runOnUiThread(new MailStatusRunnable(this));
    }
  }

  /**
   * ヘッダーを格納しているビューの大きさを更新する
   */
  public void resizeHeader()
  {
    if (mMailHeaderContainer != null) mMailHeaderContainer.resize();
  }

  /**
   * Packs the index into the bits from 20 upward, OR'd with the detail code; for example, index 3
   * adds 3 << 20 = 3145728. In the xlarge path the index part is 0, so the id does not depend on
   * the shown mail.
   */
  @Override
  public int getFragmentId()
  {
    int offset = MessageCodes.FRAGMENT_MAIL_DETAIL;
    int index = mIndex << 20;
    if (this.xlargeFlag == true)
    {
      offset = MessageCodes.FRAGMENT_MAIL_DETAIL;
      index = 0;
    }
    return offset | index;
  }

  public void setHeaderView()
  {
    if (mMailHeaderContainer != null) mMailHeaderContainer.setHeaderView();
  }

  /**
   * Returns before the views exist. Otherwise it fills every header field, rebuilds the address
   * rows, and then loads the body through setBody.
   */
  public void setContents(MailMessage data)
  {
    if (data == null || mMailStatusView == null) return;
    mMailStatusView.setImageResource(getMailState(data));

    if (StringUtils.isEmpty(data.getSubject()))
    {
      mSubjectView.setText("");
    }
    else
    {
      mSubjectView.setText(data.getSubject());
    }

    MailAddress2 fromAddress = data.getFromAddress();
    if (!StringUtils.isEmpty(fromAddress.getName()))
    {
      mFromView.setText(fromAddress.getName());
    }
    else
    {
      mFromView.setText(fromAddress.getAddress());
    }
    String sentDate = data.getSentDate();
    String dummy = "YYYY/MM/DD hh:mm";
    String sentTime;
    // A date longer than the 16-character pattern is cut to 16 characters with dashes turned into
    // slashes; for example, a 19-character value with seconds loses the trailing ":ss". Shorter
    // values are shown as they are.
    if (dummy.length() < sentDate.length())
    {
      String date = data.getSentDate().substring(0, 16);
      date = date.replace('-', '/');
      sentTime = date;
    }
    else
    {
      sentTime = sentDate;
    }

    mSentDateView.setText(sentTime);
    // Old rows are removed first, so switching mails never leaves previous addresses behind.
    mAddrContainer.removeAllViews();

    addAddrView(data.getToAddressList(), DrawableIds.mail_to);
    addAddrView(data.getCcAddressList(), DrawableIds.mail_cc);
    addAddrView(data.getBccAddressList(), DrawableIds.mail_bcc);

    // 添付のないメールでは添付のアイコンを隠す
    switch (data.getMailStatus())
    {
    case MailMessage.READ_NO_ATTACH:
    case MailMessage.UNREAD_NO_ATTACH:
      mAttachContainer.setVisibility(View.GONE);
      break;
    default:
      mAttachContainer.setVisibility(View.VISIBLE);
      break;
    }

    // Keeps the expanded state across mails; anything other than VISIBLE, including INVISIBLE,
    // becomes GONE.
    if (mAddrContainer.getVisibility() == View.VISIBLE)
    {
      mAddrContainer.setVisibility(View.VISIBLE);
    }
    else
    {
      mAddrContainer.setVisibility(View.GONE);
    }

    // 会議招集メール時にMeetingResponseアイコンを設定
    if (data.isMeetingRequest())
    {
      mMeetingresponseContainer.setVisibility(View.VISIBLE);
    }
    else
    {
      mMeetingresponseContainer.setVisibility(View.GONE);
    }
    
    setBody(data);
    mPrevBtn.setVisibility(View.GONE);

    if (xlargeFlag) mMailHeaderContainer.resize();

  }

  /**
   * Also makes the given mail the current target. HTML outside drafts loads raw with zoom enabled;
   * text is escaped with zoom disabled; with no body at all, only the progress bar is hidden.
   */
  public void setBody(final MailMessage data)
  {

    // メール本文
    mTargetItem = data;
    String body = getTextBody(data);

    if (data.getHTMLBody() != null && !isDraft())
    {
      mBodyView.setZoomControll(true);
      mBodyView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }
    else if (data.getTextBody() != null)
    {
      if (htmlMailInterFaceFlag && !mTargetItem.isGotAll())
      { // HTMLメールの場合は読み込まない
        return;
      }
      mBodyView.setZoomControll(false);
      load(body);
    }
    else
    {
      showProgressBar(false);
    }

    return;
  }

  /**
   * 未読既読を更新し、表示を切り替える
   * 
   * @param data MailItem
   */
  public void setReadStatus(final MailMessage data)
  {

    // Does nothing without list data, in the xlarge path, while a "more" part is pending, or when
    // the global flag is missing.
    final Object enReadUnread = this.getGlobalObject("enableSetReadUnread");
    if (mData == null || xlargeFlag || data.hasMore()
        || enReadUnread == null) return;

    boolean isBlack = false;
    isBlack = Boolean.valueOf(enReadUnread.toString()).booleanValue();
    final String url = mData.getUrl();
    MailService ms = ((MailDetailActivity) getActivity())
        .getMailServiceWithoutCancel(url);

    // The mail is marked read locally before the update is sent; the flag's string form is passed
    // to the updater, and the icon refresh is posted to the UI thread.
    data.setRead(true);
    mMailReadUpdater.update(
        (SelrerexApplication) getActivity().getApplication(), ms,
        mData.getSessionId(),
        ((MailDetailActivity) getActivity()).getServiceItem(mData.getProviderNo()), isBlack, data);

    getActivity().runOnUiThread(new MailStatusItemRunnable(this,data));
  }

  /**
   * Posts the change to the UI thread, so it can be called from any thread; when detached it does
   * nothing.
   */
  public void showProgressBar(final boolean flg)
  {
    if (getActivity() != null)
    {
      getActivity().runOnUiThread(new ProgressBarRunnable(this, flg));
    }
  }

  /**
   * 現在のインデックスを返す
   * 
   * @return mIndex
   */
  public int getCurrentIndex()
  {
    return mIndex;
  }

  /**
   * 現在のインデックスを設定する
   */
  public void setCurrentIndex(final int index)
  {
    mIndex = index;
  }

  /**
   * 本文をズームアウトする
   */
  public void zoomOut()
  {
    mBodyView.zoomOut();
  }

  /**
   * 本文をズームインする
   */
  public void zoomIn()
  {
    mBodyView.zoomIn();
  }

  /**
   * メール本文画面を開くIntentを作成する
   * 
   * @param data MailItem
   * @return Intent
   */
  protected Intent createLinkifyMailActivityIntent(final MailMessage data)
  {
    // Sends the HTML body when there is one, otherwise the text body, or an empty string for a
    // null mail. The provider number is added only in Mcfgw mode, and is -1 for a null mail.
    final Intent intent = new Intent(getActivity(),
        LinkifyTextViewActivity.class);
    String body = data != null ? (data.getHTMLBody() != null ? data.getHTMLBody() : data.getTextBody()) : "";
    intent.putExtra("Mail_Body", body);

    final BaseActivity activity = (BaseActivity) this.getActivity();
    final SelrerexApplication app = (SelrerexApplication) activity.getApplication();

    if (app.isMcfgwMode())
    {
      int providerNo = data != null ? data.getProviderNo() : -1;
      intent.putExtra("ProviderNo", providerNo);
    }

    return intent;
  }

  /**
   * リンク先の詳細画面を表示する
   */
  public void showLinkedDetailView()
  {
    // Only full view opens the linked screen, and the guard flag blocks a second launch until
    // onResume clears it.
    if (mViewMode == ViewMode.FULL_VIEW)
    {
      if (mShowLinkedView == true)
      {
        return;
      }

      MailMessage mailItem = mTargetItem;

      mShowLinkedView = true;
      startActivity(createLinkifyMailActivityIntent(mailItem));
    }
  }

}
