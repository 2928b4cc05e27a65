/*
 * Shows one contact-book entry in either a compact or a detailed layout, and sends the server
 * requests that act on that entry. onDataRequest reads the entry, its holder, the detail flag and
 * the search target from an Intent. onCreateView binds the widgets and click listeners, and
 * onActivityCreated then calls showContent, which picks setSimpleView or setDetailView from
 * mIsDetail. Fetching the full entry, deleting it and placing a call each go through a do* method
 * that starts a numbered request; doNetAccess runs the matching MssDataAccess call, and
 * postNetAccess applies the response, notifies the AddressListListener and closes the progress
 * dialog. Saving and restoring carry only the entry and the detail flag through FragmentState.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.HolderType;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.MssEditActivity;
import jp.selrerex.android.ui.WebLinkDelegate;
import jp.selrerex.android.ui.util.MessageCodes;
import jp.selrerex.android.ui.util.PerformanceTimer;
import jp.selrerex.android.ui.view.SecureTextView;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.android.data.state.FragmentState;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.AddressListResponse;
import jp.selrerex.common.data.address.ContactRequest;
import jp.selrerex.common.data.address.ContactResponse;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.PhoneCallRequest;
import jp.selrerex.common.data.address.PhoneCallResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.bookmark.WebLinkActionRequest;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * - 連絡帳１件の内容を表示する
 * 
 */
public class MssViewFragment extends BaseFragment implements NetAccessCallback {

	/**
	 * Log tag; in this class it is written only from setDetailView, and only when isDebugMode() is
	 * true.
	 */
	private static final String TAG = "AddressViewFragment";
    
    /**
     * インテントにより受け取る連絡帳アイテムのキー
     * @see AddressItem
     */
    public static final String ADDRESS_ITEM_KEY = "AddressItem";
    
    /**
     * インテントにより受け取る手帳ホルダーのキー
     * 値がAddressHolderでない時は不正とする
     * @see AddressHolder
     */
    public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
    
    /**
     * 個人か共有かの指定
     */
    public static final String ADDRESS_SEARCH_TARGET = "AddressSearchTarget";

    public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
    
    /**
     * 連絡帳表示モードのキー
     * trueなら詳細表示モード
     */
    public static final String ADDRESS_SHOW_DETAIL = "ShowDetail";
    
    /**
     * Static, so every instance that falls back to it shares this one object; it is used when no
     * entry was supplied, so the views still have an item to read from.
     */
    static private AddressItem sEmptyItem = new AddressItem();

    /**
     * 表示している連絡帳アイテム
     */
    AddressItem mMssItem = sEmptyItem;
    

    /**
     * 表示した連絡帳の手帳
     */
    private AddressHolder mMssHolder;
    
    /**
     * 検索対象の手帳種別
     * @see HolderType
     */
    private HolderType addressSearchTarget;
    
    /**
     * {@link #ADDRESS_SHOW_DETAIL}の値保持用
     * trueなら詳細表示モード
     */
    private boolean mIsDetail = false;
    
    /**
     * 親インターフェース
     */
    private AddressListListener mInterface;

    /**
     * ScrollView
     */
    private ScrollView mScrollView;
    
    /**
     * 姓
     */
    private SecureTextView mLastName;
    
    /**
     * 姓表示の画像領域
     */
    private ImageView mLastNameImage;

    /**
     * 簡易表示用の法人名
     */
    private SecureTextView mSimpleCompanyName;
    
    /**
     * 簡易表示用の法人領域
     */
    private ViewGroup mSimpleCompanyContainer;
    
    /**
     * 姓(ふり)
     */
    private SecureTextView mLastNameKana;
    
    /**
     * 名
     */
    private SecureTextView mFirstName;

    /**
     * 名(フリ)
     */
    private SecureTextView mFirstNameKana;

    /**
     * グループリスト
     */
    private List mGroupList;

    /**
     * グループ領域
     */
    private ViewGroup mGroupContainer;
    
    /**
     * グループ名
     */
    private TextView mGroup;

    /**
     * 電話番号1
     */
    private TextView mPhone1;

    /**
     * 電話番号2
     */
    private TextView mPhone2;

    /**
     * 電話番号3
     */
    private TextView mPhone3;

    /**
     * メールアドレス1
     */
    private TextView mEmail1;

    /**
     * メールアドレス2
     */
    private TextView mEmail2;

    /**
     * メールアドレス3
     */
    private TextView mEmail3;

    /**
     * 氏名領域
     */
    private ViewGroup mNameContainer;
    
    /**
     * 詳細ボタン領域
     */
    private ViewGroup mViewDetailContainer;
    
    /**
     * 詳細ボタン
     */
    private TextView mViewDetailBtn;
    
    /**
     * 項目の詳細領域
     */
    private ViewGroup mDetailContainer;
    
    /**
     * 姓名
     */
    private SecureTextView mDisplayName;

    /**
     * 会社名
     */
    private SecureTextView mCompanyName;

    /**
     * 会社名（カナ読み)
     */
    private SecureTextView mCompanyNameKana;

    /**
     * 部署名
     */
    private SecureTextView mDepartment;

    /**
     * 役職名
     */
    private SecureTextView mPosition;

    /**
     * メンバーの予定を表示するための領域
     */
    private ViewGroup mViewMemberScheduleContainer;

    /**
     * FAX番号
     */
    private SecureTextView mFax;

    /**
     * 郵便番号
     */
    private SecureTextView mPostalCode;

    /**
     * 都道府県
     */
    private SecureTextView mState;

    /**
     * 市区町村
     */
    private SecureTextView mCity;

    /**
     * 番地、建物
     */
    private SecureTextView mStreet;

    /**
     * URL
     */
    TextView mUrl;

    /**
     * メモ
     */
    private SecureTextView mMemo;

    /**
     * 通話オプション(mcfgw)にて使用されるもの
     */
    
    private boolean isTellink = false;
    
    /**
     * Copied from the application in onDataRequest only when isMcfgwMode() is true; otherwise it
     * keeps its initial null, and the flags beside it keep false.
     */
    private String txt050uri = null;
    
    private boolean appBootMode = false;

    /**
     * このフラグメントで使用するレイアウトのリソースID
     */
    protected int LAYOUT_ID = LayoutIds.cardview_detail_fragment;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFragmentId() {
        // Identifies this fragment through a MessageCodes constant, which the base class can use
        // to tell fragments apart.
        return MessageCodes.FRAGMENT_MSS_VIEW;
    }

    /**
     * 連絡帳データを設定
     * @param intent 必要なパラメータが詰められたIntent
     */
    public void onDataRequest(Intent intent) {
        // Timing handle; PerformanceTimer.end(s) at the bottom measures the whole load, including
        // the group-list fetch.
        long s = PerformanceTimer.start();
        
        /* グループリストを取得 */
        mGroupList = getAddressGroupList();

        // Yields null when the extra is absent; the null is replaced by sEmptyItem further down,
        // but only when an activity is attached.
        mMssItem = (AddressItem)intent.getSerializableExtra(ADDRESS_ITEM_KEY);
        mIsDetail = intent.getBooleanExtra(ADDRESS_SHOW_DETAIL, false);
        Serializable addressSearchTarget = intent.getSerializableExtra(ADDRESS_SEARCH_TARGET);
        // A missing search target defaults to HolderType.Parent, so showEditAddress always has a
        // value to pass on.
        this.addressSearchTarget = (addressSearchTarget != null) ? (HolderType) addressSearchTarget : HolderType.Parent;
        BaseActivity act = ((BaseActivity) getActivity());
        if (act != null) {
            SelrerexApplication app = (SelrerexApplication) act.getApplication();
            // The mcfgw call options are read only in that mode; outside it, the values set by an
            // earlier call are left unchanged.
            if (app.isMcfgwMode()) {
                isTellink = app.isTelLinkActionFlag();
                txt050uri = app.getZero50plusActionUri();
                appBootMode = app.isAppBootMode();
            }
            // Replacing null with the placeholder means showContent renders an empty card rather
            // than returning early at its null check.
            mMssItem = (mMssItem == null) ? sEmptyItem : mMssItem;
            
                Serializable data = intent.getSerializableExtra(ADDRESS_HOLDER_KEY);
                // The instanceof test rejects both null and other Serializable types, so a bad
                // extra leaves mMssHolder unchanged rather than throwing.
                if (data instanceof AddressHolder) {
                    PerformanceTimer.debug("object instanceof AddressHolder");

                    mMssHolder = (AddressHolder) data;
                }
        }
        
        PerformanceTimer.end(s);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onRestoreInstance(Serializable obj) {

        // A null state skips the restore entirely; the holder and search target are not part of
        // the saved state, so they keep whatever this instance already holds.
        FragmentState st = (FragmentState)obj;
        if (st != null) {
            try {
                mMssItem = st.getMssItem();
                mIsDetail = st.isDetail();

                // Any error during the restore, rendering included, is caught and passed to
                // PerformanceTimer.err instead of propagating to the caller.
                showContent(); /* 復元処理 */

            } catch (Throwable t) {
                PerformanceTimer.err(t);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Serializable onSaveInstance() {
        // Only the entry and the display mode are saved; onRestoreInstance reads back exactly
        // these two values.
        FragmentState st = new FragmentState();
        st.setMssItem(mMssItem);
        st.setDetail(mIsDetail);
        return st;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // The right-pane flag must be set through setRightPane before this point, because the
        // background and padding are applied only here.
        if (mIsRightPane) {
            mScrollView.setBackgroundDrawable(getResources().getDrawable(DrawableIds.rightpane_background));
            mScrollView.setPadding(getResources().getDimensionPixelSize(DimenIds.RightPane_LeftPadding), 0, 
                    getResources().getDimensionPixelSize(DimenIds.RightPane_RightPadding), 0);
        }
        
        // First render: by now onCreateView has bound every widget that showContent writes to.
        showContent();
    }

    /**
     * WebLinkクエリ対応ActionRequestの実行ハンドラー
     */
    private WebLinkDelegate weblinkdelegate = null;

    @Override
    public void onCreate(Bundle s) {
        super.onCreate(s);

        // The delegate receives this fragment; performClickBrowser, doNetAccess and postNetAccess
        // all hand web-link work to it.
        this.weblinkdelegate = new WebLinkDelegate(this);

        // Pairs each of the four request codes with this fragment as the callback; these are the
        // codes that doNetAccess and postNetAccess switch on.
        this.addNetAccess(REQ_GET_ADDRESS, this);
        this.addNetAccess(REQ_DELETE_ADDRESS, this);
        this.addNetAccess(REQ_MAKE_PHONE_CALL, this);
        this.addNetAccess(CMD_WEBLINK_ACTION, this);
    }
    
    /**
     * 右ペイン用設定フラグ
     */
    private boolean mIsRightPane = false;
    
    /**
     * 右ペイン用の設定をする
     */
    public void setRightPane(boolean isRightPane) {
        // Read only in onActivityCreated, so a change after that point has no visible effect until
        // the next onActivityCreated.
        mIsRightPane = isRightPane;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* 連絡先表示画面のレイアウト */
        View v = inflater.inflate(LAYOUT_ID, container, false);
        // The returned Context is discarded.
        v.getContext();

        // Every findViewById result below is used without a null check, except the two kana fields
        // and the company-kana field, which the setters test first.
        mScrollView = (ScrollView)v.findViewById(ViewIds.CardView_ScrollView);

        /* 名前 */
        mLastName = (SecureTextView)v.findViewById(ViewIds.CardView_LastName);
        /* 姓名表示時の画像アイコン */
        mLastNameImage = (ImageView)v.findViewById(ViewIds.CardView_LastNameImg);
        /* 法人名表示領域 */
        mSimpleCompanyContainer = (ViewGroup)v.findViewById(ViewIds.CardView_SimpleCompanyNameContainer);
        /* 法人名 */
        mSimpleCompanyName = (SecureTextView)v.findViewById(ViewIds.CardView_SimpleCompanyName);       
        
        /* 詳細の表示領域 */
        mNameContainer = (ViewGroup)v.findViewById(ViewIds.CardDetail_NameContainer);  
        
        /* かな */
        mLastNameKana = (SecureTextView)v.findViewById(ViewIds.CardView_LastNameKana);
        /* 名 */
        mFirstName = (SecureTextView)v.findViewById(ViewIds.CardView_FirstName);
        /* かな */
        mFirstNameKana = (SecureTextView)v.findViewById(ViewIds.CardView_FirstNameKana);
        /* グループ名 */
        mGroup = (TextView)v.findViewById(ViewIds.CardView_GroupName);
        /* グループ名全体 */
        mGroupContainer = (ViewGroup)v.findViewById(ViewIds.CardView_GroupContainer);  

        /* 電話番号１ */
        View phone1_root = v.findViewById(ViewIds.CardView_Phone1Container);
        /* 電話番号2 */
        View phone2_root = v.findViewById(ViewIds.CardView_Phone2Container);
        /* 電話番号3 */
        View phone3_root = v.findViewById(ViewIds.CardView_Phone3Container);

        mPhone1 = (TextView)v.findViewById(ViewIds.CardView_Phone1);
        mPhone2 = (TextView)v.findViewById(ViewIds.CardView_Phone2);
        mPhone3 = (TextView)v.findViewById(ViewIds.CardView_Phone3);
        
        // Keys are the container IDs that receive the shared click listener below, so the listener
        // gets the number view belonging to whichever container was clicked.
        Map<Integer, TextView> textMap = new HashMap<Integer, TextView>();
        textMap.put(ViewIds.CardView_Phone1Container, mPhone1);
        textMap.put(ViewIds.CardView_Phone2Container, mPhone2);
        textMap.put(ViewIds.CardView_Phone3Container, mPhone3);

        /* メール１ */
        View email1_root = v.findViewById(ViewIds.CardView_Email1Container);
        /* メール２ */
        View email2_root = v.findViewById(ViewIds.CardView_Email2Container);
        /* メール３ */
        View email3_root = v.findViewById(ViewIds.CardView_Email3Container);

        mEmail1 = (TextView)v.findViewById(ViewIds.CardView_Email1);
        mEmail2 = (TextView)v.findViewById(ViewIds.CardView_Email2);
        mEmail3 = (TextView)v.findViewById(ViewIds.CardView_Email3);
        Map<Integer, TextView> emailMap = new HashMap<Integer, TextView>();
        emailMap.put(ViewIds.CardView_Email1Container, mEmail1);
        emailMap.put(ViewIds.CardView_Email2Container, mEmail2);
        emailMap.put(ViewIds.CardView_Email3Container, mEmail3);
        
        // All six containers share one listener instance; each must be present in the layout,
        // since setOnClickListener is called on it directly.
        View[] roots = {
                phone1_root,
                phone2_root,
                phone3_root,
                email1_root,
                email2_root,
                email3_root
        };
        
        ContactItemClickListener l = new ContactItemClickListener(this, textMap, emailMap);
        for (View r : roots) {
            r.setOnClickListener(l);
        }
        
        mViewMemberScheduleContainer = (ViewGroup)v.findViewById(ViewIds.CardView_ViewMemberScheduleContainer);

        /* 　詳細ボタン */
        mViewDetailBtn = (TextView)v.findViewById(ViewIds.CardView_ViewDetailBtn);
        mViewDetailContainer = (ViewGroup)v.findViewById(ViewIds.CardView_ViewDetailContainer);
        // Tapping the detail-button area is handled by GetAddressClickListener, which receives
        // this fragment.
        mViewDetailContainer.setOnClickListener(new GetAddressClickListener(this));

        /* 詳細 */
        mDetailContainer = (ViewGroup)v.findViewById(ViewIds.CardDetail_DetailContainer);
        
        mDisplayName = (SecureTextView)v.findViewById(ViewIds.CardView_DisplayName);
        mCompanyName = (SecureTextView)v.findViewById(ViewIds.CardView_CompanyName);
        mCompanyNameKana = (SecureTextView)v.findViewById(ViewIds.CardView_CompanyNameKana);
        mDepartment = (SecureTextView)v.findViewById(ViewIds.CardView_Department);
        mPosition = (SecureTextView)v.findViewById(ViewIds.CardView_Position);
        mFax = (SecureTextView)v.findViewById(ViewIds.CardView_Fax);
        mPostalCode = (SecureTextView)v.findViewById(ViewIds.CardView_PostalCode);
        mState = (SecureTextView)v.findViewById(ViewIds.CardView_State);
        mCity = (SecureTextView)v.findViewById(ViewIds.CardView_City);
        mStreet = (SecureTextView)v.findViewById(ViewIds.CardView_Street);
        mUrl = (TextView)v.findViewById(ViewIds.CardView_Url);
        ViewGroup urlRoot = (ViewGroup)v.findViewById(ViewIds.CardView_UrlContainer);
        // Tapping the URL row goes to BrowserLinkClickListener, which receives this fragment; this
        // class's own URL handling is performClickBrowser, which reads the text of a TextView.
        urlRoot.setOnClickListener(new BrowserLinkClickListener(this));
        
        mMemo = (SecureTextView)v.findViewById(ViewIds.CardView_Memo);

        /* IM領域は表示しない */
        ViewGroup imRoot = (ViewGroup)v.findViewById(ViewIds.CardView_ImIdContainer);
        // The IM row is hidden in both display modes; setSimpleView and setDetailView never make
        // it visible again.
        imRoot.setVisibility(View.GONE);
        
        return v;
    }

    /**
     * 内容を表示
     * Activity、Fragment生成後にこのメソッドを通して連絡帳の詳細または簡易情報を表示する
     */
    public void showContent() {
        // Nothing is rendered while detached or when no item is set; onRestoreInstance and
        // onActivityCreated both rely on this check.
        if ((getActivity() == null) || (mMssItem == null)) {
            return;
        }
        
        // mIsDetail comes from the ADDRESS_SHOW_DETAIL extra or from the restored state.
        if (!mIsDetail) {
            setSimpleView();
        } else {
            setDetailView();
        }
    }

    /**
     * 連絡帳の詳細表示
     */
    private void setDetailView() {
        if (isDebugMode()) {
            Log.v(TAG, "setDetailView");
        }

        // In detail mode this view holds the last name alone, shown with the family-name icon;
        // simple mode puts the formatted full name in the same view.
        mLastName.setText(mMssItem.getLastName());
        mLastNameImage.setImageResource(DrawableIds.card_familyname);
        mSimpleCompanyContainer.setVisibility(View.GONE);
        mNameContainer.setVisibility(View.VISIBLE);
        
        // Each kana field is written only when its view was found in the layout.
        if (mLastNameKana != null) {
            mLastNameKana.setText(mMssItem.getLastNameKana());
        }
        mFirstName.setText(mMssItem.getFirstName());
        if (mFirstNameKana != null) {
            mFirstNameKana.setText(mMssItem.getFirstNameKana());
        }

        String d = mMssItem.getGroupDescription();
        // The group row is hidden only when a holder is known, that holder forbids group editing
        // and no description exists. For example, canEditGroup() false with a null description
        // hides the row, but a null holder shows it even when there is nothing to list.
        if ((mMssHolder != null) && (!mMssHolder.canEditGroup()) && (d == null)) {
            mGroupContainer.setVisibility(View.GONE);
        } else {
            mGroupContainer.setVisibility(View.VISIBLE);

            StringBuilder buff = new StringBuilder();
            // A group description takes priority over resolving the group ID list.
            if (d != null) {
                buff.append(d);

            } else {
                // Each ID is resolved through getGroupName, unknown or empty IDs are skipped, and
                // the names are joined with newlines. For example, IDs [g1, x, g2], where x
                // matches no holder, give "A\nB".
                List l = mMssItem.getGroupList(); 
                if (l != null) {
                    for (Object o : l) {
                        String name = getGroupName((String) o);
                        if (name != null) {
                            if (buff.length() > 0) {
                                buff.append("\n").append(name);
                            } else {
                                buff.append(name);
                            }
                        }
                    }
                }
            }

            mGroup.setText(buff.toString());
        }

        mPhone1.setText(mMssItem.getPhone1());
        mPhone2.setText(mMssItem.getPhone2());
        mPhone3.setText(mMssItem.getPhone3());

        mEmail1.setText(mMssItem.getEmail1());
        mEmail2.setText(mMssItem.getEmail2());
        mEmail3.setText(mMssItem.getEmail3());

        // The detail button is hidden because this view already is the detail view, and the
        // member-schedule area is hidden in both modes.
        mViewMemberScheduleContainer.setVisibility(View.GONE);
        mViewDetailContainer.setVisibility(View.GONE);
        mDetailContainer.setVisibility(View.VISIBLE);

        mDisplayName.setText(mMssItem.getDisplayName());
        mCompanyName.setText(mMssItem.getCompanyName());
        if (mCompanyNameKana != null) {
            mCompanyNameKana.setText(mMssItem.getCompanyNameKana());
        }
        mDepartment.setText(mMssItem.getDepartment());
        mPosition.setText(mMssItem.getPosition());
        mFax.setText(mMssItem.getFax());
        mPostalCode.setText(mMssItem.getPostalCode());
        mState.setText(mMssItem.getState());
        mCity.setText(mMssItem.getCity());
        mStreet.setText(mMssItem.getStreet());
        mUrl.setText(mMssItem.getUrl());
        mMemo.setText(mMssItem.getAbout());

        /* ツールバーの制御 */
        prepareDetailToolbar();
    }

    /**
     * グループIDからグループ名を取得する
     * @param folderId グループID
     * @return グループ名
     */
    private String getGroupName(String folderId) {
        // Empty IDs are rejected first, so holders whose folder ID is empty can never match.
        if (StringUtils.isEmpty(folderId)) {
            return null;
        }

        // Without a loaded group list every ID resolves to null, and setDetailView then shows an
        // empty group text.
        if ((mGroupList == null) || (mGroupList.size() == 0)) {
            return null;
        }

        // A linear scan in which the first holder with an equal folder ID wins; every element must
        // be an AddressHolder, or the cast throws.
        for (Iterator it = mGroupList.iterator(); it.hasNext();) {
            AddressHolder holder = (AddressHolder)it.next();
            if (folderId.equals(holder.getFolderId())) {
                return holder.getName();
            }
        }

        return null;
    }

    /**
     * 連絡帳の簡易表示
     */
    private void setSimpleView() {
        // The first and last names are passed in that order, and the format resource decides how
        // they are placed in the text.
        String name = String.format(getString(StringRes.CardList_Name),
                mMssItem.getFirstName(), mMssItem.getLastName());

        mLastName.setText(name);
        mLastNameImage.setImageResource(DrawableIds.card_displayname);
        mSimpleCompanyContainer.setVisibility(View.VISIBLE);
        mSimpleCompanyName.setText(mMssItem.getCompanyName());
        mNameContainer.setVisibility(View.GONE);
        
        mGroupContainer.setVisibility(View.GONE);

        mPhone1.setText(mMssItem.getPhone1());
        mPhone2.setText(mMssItem.getPhone2());
        mPhone3.setText(mMssItem.getPhone3());

        mEmail1.setText(mMssItem.getEmail1());
        mEmail2.setText(mMssItem.getEmail2());
        mEmail3.setText(mMssItem.getEmail3());

        mViewDetailContainer.setVisibility(View.VISIBLE);
        mDetailContainer.setVisibility(View.GONE);
        
        // An entry without a contact id gets no detail button, because doGetAddress would send
        // that empty id to the server; this overrides the VISIBLE set just above.
        if (isEmptyItem()) {
                mViewDetailContainer.setVisibility(View.GONE);
        } else {
            mViewDetailContainer.setVisibility(View.VISIBLE);
        }
        
        mViewMemberScheduleContainer.setVisibility(View.GONE);
    }
    
    private boolean isEmptyItem() {
        // Emptiness is judged by the contact id alone, not by the name or the other fields.
        return StringUtils.isEmpty(mMssItem.getContactId());
    }

    /* 詳細表示時の項目編集用Intentに渡す値 */
    public static final int RESULT_FOR_SAVE_ADDRESS = 10;
    
    /**
     * Only non-empty http or https text is acted on. A server that supports web-link queries gets
     * the URL through the delegate; otherwise a yes/no dialog asks first, and its
     * UrlOpenConfirmCallback holds the URL.
     */
    public void performClickBrowser(TextView target) {
        
        String uri = target.getText().toString();
        if (StringUtils.isEmpty(uri) || !WebLinkDelegate.isHttpOrHttpsScheme(uri)) {
            return;
        }

        BaseActivity act = (BaseActivity) getActivity();
        SelrerexApplication app = act.getSelrerexApplication();
        if (app.isWeblinkQuerySupportServer()) {
            weblinkdelegate.doQueryWeblinkAction(getSessionId(), uri);

        } else {
            showYesNoDialog(getString(StringRes.YesNo_WebBrowserTitle),
                    getString(StringRes.YesNo_WebBrowserMessage),
                    new UrlOpenConfirmCallback(this, uri));
        }
    }

    /**
     * 連絡帳の編集画面を起動する
     */
    final void showEditAddress(AddressItem item) {
        // The holder extra is always added, even when it is null, while the item extra is added
        // only for a non-null item, so the edit screen can tell the two cases apart.
        Intent i = new Intent(getActivity(), MssEditActivity.class);
        
        Serializable s = mMssHolder;
        i.putExtra(ADDRESS_HOLDER_KEY, s);
        
        i.putExtra(ADDRESS_SEARCH_TARGET, this.addressSearchTarget);
        if (item != null) {
            s = item;
            i.putExtra(ADDRESS_ITEM_KEY, s);
        }
        // This request code is the one that onActivityResult checks before telling the parent the
        // list changed.
        startActivityForResult(i, RESULT_FOR_SAVE_ADDRESS);
    }

    /**
     * 編集画面からの戻り
     * @param requestCode 呼び出し時の値
     * @param resultCode 呼び出し後の結果
     * @param data 戻り値
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the edit screen triggers a list refresh; cancelled edits and other
        // request codes only reach the base class.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == RESULT_FOR_SAVE_ADDRESS)) {
            if (mInterface != null) {
                mInterface.onListDataChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 親インターフェースを設定する
     * @param src セットする親インターフェース実装インスタンス
     */
    public void setAddressViewInterface(AddressListListener src) {
        mInterface = src;
    }
    
    /**
     * These values are compared with MessageCodes.getNetInterfaceId(cmd), not with the raw cmd
     * passed to the callbacks.
     */
    final private static int REQ_DELETE_ADDRESS = 45;
    final private static int REQ_GET_ADDRESS = 47;
    final private static int REQ_MAKE_PHONE_CALL = 52;

	final private static int CMD_WEBLINK_ACTION = 53;

    private void prepareDetailToolbar() {
        // When toolbar control is disabled for this fragment, the detail view adds no buttons at
        // all.
        if (!getEnableToolbarControl()) {
            return;
        }

        // Fixed slots: index 0 is edit, 1 is delete and 2 is new; an unavailable action leaves its
        // slot null, and the array goes to addToolbarItems as it is.
        ToolbarItem[] items = new ToolbarItem[3];
        /* 編集ボタン */
        if ((mMssItem != null) && !mMssItem.isReadOnly()) {
            items[0] = new ToolbarItem(
                    "Edit", getResources().getDrawable(DrawableIds.toolbar_ic_cardedit));
            items[0].setActionListener(new EditAddressAction(this));
        } else {
            items[0] = null;
        }
        
        /* 削除ボタン */
        if ((mMssItem != null) && (mMssItem.canDelete())) {
            items[1] = new ToolbarItem(
                    "Delete", getResources().getDrawable(DrawableIds.toolbar_ic_delete));
            
            items[1].setActionListener(new DeleteAddressConfirmAction(this));
        } else {
            items[1] = null;
        }

        /* 新規作成ボタン */
        if ((mMssHolder != null) && (mMssHolder.canNew())) {
            items[2] = new ToolbarItem(
                    "New", getResources().getDrawable(DrawableIds.toolbar_ic_new));
            
            items[2].setActionListener(new NewAddressAction(this));
        } else {
            items[2] = null;
        }
        
        addToolbarItems(items);
    }

    /**
     * このFragmentにおけるNetAccessの処理
     * @param cmd リクエスト種別
     * @param req リクエスト
     * @return レスポンス
     */
    @Override
    public ServerResponse doNetAccess(int cmd, ServerRequest req)
            throws ClientException, ServiceUnavailableException, ResponseException {
        // The switch below uses the converted code, so a raw command that maps to none of the
        // three constants returns null.
        int mcd = MessageCodes.getNetInterfaceId(cmd);
        ServerResponse resp = null;

        /* WebLinkアクションの場合 */
        if (WebLinkDelegate.isWebLinkRequest(req)) {
            WebLinkActionRequest wreq = (WebLinkActionRequest) req;
            resp = weblinkdelegate.doNetqueryWebLinkAction(wreq);

        } else { // MAINはこちら

            switch (mcd) {
            // Each branch casts req to the request type that the matching do* method built; a
            // mismatched pairing of code and request would throw ClassCastException.
            case REQ_GET_ADDRESS:
                resp = getAddress((ContactRequest)req);
                break;
            case REQ_DELETE_ADDRESS:
                resp = deleteAddress((ContactRequest)req);
                break;

            case REQ_MAKE_PHONE_CALL:
                resp = makePhoneCall((PhoneCallRequest)req);
                break;

            default:
                break;
            }
        }

        return resp;
    }
    
    private ContactResponse getAddress(ContactRequest req)
            throws ClientException, ServiceUnavailableException, ResponseException {

        // A data-access instance is looked up on every call rather than kept in a field.
        MssDataAccess access = (MssDataAccess)getDataAccessInstance(MssDataAccess.class);
        ContactResponse response = access.getMss(req);

        return response;
    }

    /**
     * This method depends on a "Mss.do" service being in the service list and returns silently
     * when there is none. Without a holder the folder ID sent is the empty string.
     */
    final void doGetAddress(AddressItem item) {

        /* サーバーアクセス */
        ServiceItem service = ServiceUtil.getServiceItem(getServiceList(), "Mss.do");

        if (service == null) {
            return;
        }
        String sid = getSessionId();
        int pvn  = service.getProviderNo();
        String hid = (mMssHolder != null) ? mMssHolder.getFolderId() : "";
        String aid = item.getContactId();

        ContactRequest req = new ContactRequest(sid, pvn, hid, aid);

        // The progress dialog is opened before the request starts and closed at the end of
        // postNetAccess.
        showNetDialog(getString(StringRes.NetDialog_GetAddress));
        this.startNetAccess(REQ_GET_ADDRESS, req);
    }

    private AddressListResponse deleteAddress(ContactRequest req)
            throws ClientException, ServiceUnavailableException, ResponseException {
        MssDataAccess access = (MssDataAccess)getDataAccessInstance(MssDataAccess.class);
        AddressListResponse response = access.deleteMss(req);

        return response;
    }

    /**
     * 連絡帳の削除
     */
    final void doDeleteAddress(AddressItem item) {

        /* サーバーアクセス */
        ServiceItem service = ServiceUtil.getServiceItem(getServiceList(), "Mss.do");

        // As in doGetAddress, a missing "Mss.do" service means no request and no dialog, so the
        // user gets no feedback.
        if (service == null) {
            return;
        }
        String sid = getSessionId();
        int pvn  = service.getProviderNo();
        String fid = (mMssHolder != null) ? mMssHolder.getFolderId() : "";
        String aid = item.getContactId();
        ContactRequest req = new ContactRequest(sid, pvn, fid, aid);

        showNetDialog(getString(StringRes.NetDialog_DeleteAddress));
        startNetAccess(REQ_DELETE_ADDRESS, req);
    }

    private PhoneCallResponse makePhoneCall(PhoneCallRequest req)
            throws ClientException, ServiceUnavailableException, ResponseException {

        MssDataAccess access = (MssDataAccess)getDataAccessInstance(MssDataAccess.class);
        PhoneCallResponse response = access.makePhoneCall(req);

        return response;
    }

    /**
     * 電話をかける
     * @param item 連絡帳情報
     * @param number 電話番号
     */
    private void doAdapterPhoneCall(AddressItem item, String number) {

        /* サーバーアクセス */
        ServiceItem service = ServiceUtil.getServiceItem(getServiceList(), "Mss.do");
        // No folder ID is sent here; the request carries only the session, the provider number,
        // the contact id and the chosen number.
        if (service == null) {
            return;
        }
        String sid = getSessionId();
        int pvn  = service.getProviderNo();
        String cid = item.getContactId();

        PhoneCallRequest req = new PhoneCallRequest(sid, pvn, cid, number);

        showNetDialog(getString(StringRes.Address_MakePhoneCall));
        startNetAccess(REQ_MAKE_PHONE_CALL, req);
    }

    @Override
    public boolean postNetAccess(int cmd, ServerResponse res) {
        int mcd = MessageCodes.getNetInterfaceId(cmd);
        // Web-link results are fully handled by the delegate and return at once, so the
        // dismissNetDialog call at the end is not reached for them.
        if (WebLinkDelegate.isWebLinkRequest(mcd)) {
        	return this.weblinkdelegate.postNetAccess(mcd, res);
        }

        switch (mcd) {
        case REQ_GET_ADDRESS:
            ContactResponse indiBack = (ContactResponse)res;
            // The server's full entry replaces the current one, and the listener is asked to show
            // it in detail mode. This fragment does not re-render itself here, and without a
            // listener the fetched entry only replaces mMssItem.
            mMssItem = indiBack.getMssItem();
            if (mInterface != null) {
                Intent intent = new Intent();
                Serializable s;
                s = mMssItem;
                intent.putExtra(ADDRESS_ITEM_KEY, s);

                s = mMssHolder;
                intent.putExtra(ADDRESS_HOLDER_KEY, s);
                intent.putExtra(ADDRESS_SHOW_DETAIL, true);
                mInterface.showDetailContent(intent);
            }
			break;

        case REQ_DELETE_ADDRESS:
            AddressListResponse back = (AddressListResponse)res;

            // The refreshed list response is stored under a shared key before the listener is told
            // that the list changed.
            setGlobalObject("AddressListResponse", back);

            if (mInterface != null) {
                mInterface.onListDataChanged();
            }
            break;

        case REQ_MAKE_PHONE_CALL:
            PhoneCallResponse dacBack = (PhoneCallResponse)res;
            // An alert appears only when the server returned a message; a null message ends the
            // call silently.
            String msg = dacBack.getMessage();
            if (msg != null) {
                showAlert(getString(StringRes.YesNo_PhoneCallTitle), msg);
            }
            break;

        default:
            break;
        }

        // Reached for every non-web-link code, unknown codes included, so the dialog opened by any
        // do* method is always closed here.
        this.dismissNetDialog();
        return true;
    }
}
