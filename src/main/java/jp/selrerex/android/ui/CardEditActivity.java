/*
 * Edits a single contact card on one screen. onCreate takes the CardItem from the launching
 * Intent, or builds a blank one, binds each field's TextView and its clickable container, and then
 * fills the views from the item. Each field value that comes back through onActivityResult is
 * written to both its TextView and mEditItem, so the item always matches what is on screen. The
 * Save toolbar item leads to the STATUS_SAVE_CARD network call: doNetAccess calls
 * CardService.saveCard, and postNetAccess stores the returned card list and closes the screen.
 * Going back while any text field is filled asks before discarding, and mEditItem survives a state
 * save through the application-level instance store.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.selrerex.android.data.state.CardEditState;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.helper.LocaleHelper;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.card.CardConverter;
import jp.selrerex.common.data.card.CardGroup;
import jp.selrerex.common.data.card.CardItem;
import jp.selrerex.common.data.card.CardPage;
import jp.selrerex.common.data.card.CardService;
import jp.selrerex.common.data.card.ContactRequest;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.util.StringUtils;

/**
 * 連絡カード編集画面
 */
public class CardEditActivity extends TimerBaseActivity {
  /**
   * Status code shared by doNetAccess and postNetAccess to pick out the save-card request from the
   * statuses the superclass handles.
   */
  public static final int STATUS_SAVE_CARD = 1000;

  /**
   * Intent extra key for the Serializable CardItem to edit; when it is absent, onCreate starts a
   * new blank card.
   */
  public static final String CARD_ITEM_KEY = "CardItem";

  /**
   * Request codes for startActivityForResult, one per text field; onActivityResult switches on the
   * returned code to decide which view and which CardItem setter receive the result string.
   */
  public static final int RESULT_FOR_LASTNAME = 10;

  public static final int RESULT_FOR_LASTNAME_KANA = 11;

  public static final int RESULT_FOR_FIRSTNAME = 12;

  public static final int RESULT_FOR_FIRSTNAME_KANA = 13;

  public static final int RESULT_FOR_PHONE1 = 20;

  public static final int RESULT_FOR_PHONE2 = 21;

  public static final int RESULT_FOR_PHONE3 = 22;

  public static final int RESULT_FOR_EMAIL1 = 25;

  public static final int RESULT_FOR_EMAIL2 = 26;

  public static final int RESULT_FOR_EMAIL3 = 27;

  public static final int RESULT_FOR_DISPLAYNAME = 30;

  public static final int RESULT_FOR_COMPANYNAME = 40;

  public static final int RESULT_FOR_COMPANYNAME_KANA = 41;

  public static final int RESULT_FOR_DEPARTMENT = 42;

  public static final int RESULT_FOR_POSITION = 43;

  public static final int RESULT_FOR_FAX = 49;

  public static final int RESULT_FOR_POSTALCODE = 50;

  public static final int RESULT_FOR_STATE = 51;

  public static final int RESULT_FOR_CITY = 52;

  public static final int RESULT_FOR_STREET = 53;

  public static final int RESULT_FOR_URL = 60;

  public static final int RESULT_FOR_MEMO = 70;

  public static final int RESULT_FOR_IMID = 80;

  /**
   * Request code for group selection; onActivityResult checks it before the text-field switch
   * because this result carries an int group number, not a string.
   */
  public static final int RESULT_FOR_GROUP = 19;

  /**
   * Layout passed to setContentView in onCreate; all the view IDs looked up there must exist in
   * it.
   */
  protected int LAYOUT_ID = LayoutIds.cardedit;

  /**
   * The card being edited and the single source of truth. It is filled from the Intent or created
   * blank in onCreate, updated on every modal result, checked by isCardItemEmpty and stored by
   * onSaveInstanceState.
   */
  CardItem mEditItem;

  /**
   * These views display mEditItem's fields. The three kana views stay null outside a Japanese
   * locale, because onCreate only looks them up there, so every use of them is null-checked.
   */
  TextView mLastName;

  TextView mLastNameKana;

  TextView mFirstName;

  TextView mFirstNameKana;

  TextView mPhone1;

  TextView mPhone2;

  TextView mPhone3;

  TextView mEmail1;

  TextView mEmail2;

  TextView mEmail3;

  TextView mDisplayName;

  TextView mCompanyName;

  TextView mCompanyNameKana;

  TextView mDepartment;

  TextView mPosition;

  TextView mFax;

  TextView mPostalCode;

  TextView mState;

  TextView mCity;

  TextView mStreet;

  TextView mUrl;

  TextView mMemo;

  TextView mImId;

  /**
   * Shows the group's name resolved from mEditItem's group number, not the number itself.
   */
  private TextView mGroup;

  /**
   * Reads the shared group list stored globally under "CardGroupList", which CardGroupListActivity
   * replaces after it saves a group.
   */
  private List getGroupList() {
    return (List) getGlobalObject("CardGroupList");
  }

  /**
   * Looks the number up with CardConverter.getCardGroup; when no group matches, it returns an
   * empty string, so the label is blank instead of failing.
   */
  private String getGroupName(int groupNo) {
    CardGroup group = CardConverter.getCardGroup(groupNo, getGroupList());
    if (group == null) {
      return "";
    } else {
      return group.getGroupName();
    }
  }

  /**
   * True only when all 23 text fields of mEditItem are empty by StringUtils.isEmpty. The group
   * number and card number are not checked, so a card whose only change is its group still counts
   * as empty. An existing card that arrives with any text is non-empty from the start, so going
   * back always asks for confirmation.
   */
  final boolean isCardItemEmpty() {
    if (StringUtils.isEmpty(mEditItem.getLastName())
        && StringUtils.isEmpty(mEditItem.getLastNameKana())
        && StringUtils.isEmpty(mEditItem.getFirstName())
        && StringUtils.isEmpty(mEditItem.getFirstNameKana())
        && StringUtils.isEmpty(mEditItem.getPhone1())
        && StringUtils.isEmpty(mEditItem.getPhone2())
        && StringUtils.isEmpty(mEditItem.getPhone3())
        && StringUtils.isEmpty(mEditItem.getEmail1())
        && StringUtils.isEmpty(mEditItem.getEmail2())
        && StringUtils.isEmpty(mEditItem.getEmail3())
        && StringUtils.isEmpty(mEditItem.getDisplayName())
        && StringUtils.isEmpty(mEditItem.getCompanyName())
        && StringUtils.isEmpty(mEditItem.getCompanyNameKana())
        && StringUtils.isEmpty(mEditItem.getDepartment())
        && StringUtils.isEmpty(mEditItem.getPosition())
        && StringUtils.isEmpty(mEditItem.getFax())
        && StringUtils.isEmpty(mEditItem.getPostalCode())
        && StringUtils.isEmpty(mEditItem.getState())
        && StringUtils.isEmpty(mEditItem.getCity())
        && StringUtils.isEmpty(mEditItem.getStreet())
        && StringUtils.isEmpty(mEditItem.getUrl())
        && StringUtils.isEmpty(mEditItem.getAbout())
        && StringUtils.isEmpty(mEditItem.getImId())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Yes/No dialog asking whether to discard the card; CardDiscardConfirm gets this activity so it
   * can act on the answer.
   */
  private void showUnsaveConfirmDialog() {
    showYesNoDialog(
        getString(StringIds2.YesNo_NoticeTitle),
        getString(StringIds2.YesNo_CancelBeforeSave),
        new CardDiscardConfirm(this));
  }

  /**
   * The CardService instance is fetched before the switch, even for statuses that fall through to
   * the superclass. For STATUS_SAVE_CARD the request must be a ContactRequest, or the cast throws.
   */
  @Override
  protected ServerResponse doNetAccess(int status, ServerRequest param) throws ApplicationException {
    ServerResponse res = null;
    CardService service = (CardService) getDataAccessInstance(CardService.class);
    switch (status) {
      case STATUS_SAVE_CARD:
        res = service.saveCard((ContactRequest) param);
        break;
      default:
        res = super.doNetAccess(status, param);
    }
    return res;
  }

  /**
   * Group selection is handled first: its result is an int under RESULT_GROUP_NO, and -1 (no
   * selection) leaves both label and item unchanged. Any other OK result is a text string under
   * "Result-String" routed by request code. Cancelled results change nothing, and the superclass
   * is always called.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == RESULT_OK && requestCode == RESULT_FOR_GROUP) {
      int groupNo = data.getIntExtra(CardGroupListActivity.RESULT_GROUP_NO, -1);
      if (groupNo != -1) {
        mGroup.setText(getGroupName(groupNo));
        mEditItem.setGroupNo(groupNo);
      }
    } else if (resultCode == RESULT_OK) {
      // On RESULT_OK the returned Intent is dereferenced directly, so the modal must return data
      // with its result.
      String value = data.getStringExtra("Result-String");
      switch (requestCode) {
        case RESULT_FOR_LASTNAME:
          mLastName.setText(value);
          mEditItem.setLastName(value);
          break;
        case RESULT_FOR_LASTNAME_KANA:
          // Outside a Japanese locale this view is null, so the value is dropped and mEditItem is
          // not updated either.
          if (mLastNameKana != null) {
            mLastNameKana.setText(value);
            mEditItem.setLastNameKana(value);
          }
          break;
        case RESULT_FOR_FIRSTNAME:
          mFirstName.setText(value);
          mEditItem.setFirstName(value);
          break;
        case RESULT_FOR_FIRSTNAME_KANA:
          if (mFirstNameKana != null) {
            mFirstNameKana.setText(value);
            mEditItem.setFirstNameKana(value);
          }
          break;
        case RESULT_FOR_PHONE1:
          mPhone1.setText(value);
          mEditItem.setPhone1(value);
          break;
        case RESULT_FOR_PHONE2:
          mPhone2.setText(value);
          mEditItem.setPhone2(value);
          break;
        case RESULT_FOR_PHONE3:
          mPhone3.setText(value);
          mEditItem.setPhone3(value);
          break;
        case RESULT_FOR_EMAIL1:
          mEmail1.setText(value);
          mEditItem.setEmail1(value);
          break;
        case RESULT_FOR_EMAIL2:
          mEmail2.setText(value);
          mEditItem.setEmail2(value);
          break;
        case RESULT_FOR_EMAIL3:
          mEmail3.setText(value);
          mEditItem.setEmail3(value);
          break;
        case RESULT_FOR_DISPLAYNAME:
          mDisplayName.setText(value);
          mEditItem.setDisplayName(value);
          break;
        case RESULT_FOR_COMPANYNAME:
          mCompanyName.setText(value);
          mEditItem.setCompanyName(value);
          break;
        case RESULT_FOR_COMPANYNAME_KANA:
          if (mCompanyNameKana != null) {
            mCompanyNameKana.setText(value);
            mEditItem.setCompanyNameKana(value);
          }
          break;
        case RESULT_FOR_DEPARTMENT:
          mDepartment.setText(value);
          mEditItem.setDepartment(value);
          break;
        case RESULT_FOR_POSITION:
          mPosition.setText(value);
          mEditItem.setPosition(value);
          break;
        case RESULT_FOR_FAX:
          mFax.setText(value);
          mEditItem.setFax(value);
          break;
        case RESULT_FOR_POSTALCODE:
          mPostalCode.setText(value);
          mEditItem.setPostalCode(value);
          break;
        case RESULT_FOR_STATE:
          mState.setText(value);
          mEditItem.setState(value);
          break;
        case RESULT_FOR_CITY:
          mCity.setText(value);
          mEditItem.setCity(value);
          break;
        case RESULT_FOR_STREET:
          mStreet.setText(value);
          mEditItem.setStreet(value);
          break;
        case RESULT_FOR_URL:
          mUrl.setText(value);
          mEditItem.setUrl(value);
          break;
        case RESULT_FOR_MEMO:
          mMemo.setText(value);
          // The memo view maps to the item's About field, which is also the field isCardItemEmpty
          // checks.
          mEditItem.setAbout(value);
          break;
        case RESULT_FOR_IMID:
          mImId.setText(value);
          mEditItem.setImId(value);
          break;
        // Unknown request codes are ignored here and left to the superclass call below.
        default:
          break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * When any text is present, this shows the discard dialog and returns false so the default back
   * action does not run; an empty card defers to the superclass.
   */
  @Override
  protected boolean onBackActionFired() {
    if (!isCardItemEmpty()) {
      showUnsaveConfirmDialog();
      return false;
    } else {
      return super.onBackActionFired();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before any findViewById call below, or the lookups return null.
    setContentView(LAYOUT_ID);
    setInstanceDataName();
    // The kana fields are bound and made clickable only in a Japanese locale; elsewhere their
    // fields stay null and their containers get no listener.
    if (LocaleHelper.isJapanLocale()) {
      mLastNameKana = (TextView) findViewById(IdRes.CardEdit_LastNameKana);
      ViewGroup layout = (ViewGroup) findViewById(IdRes.CardEdit_LastNameKanaContainer);
      layout.setOnClickListener(new CardEditLastNameKanaListener(this));

      mFirstNameKana = (TextView) findViewById(IdRes.CardEdit_FirstNameKana);
      layout = (ViewGroup) findViewById(IdRes.CardEdit_FirstNameKanaContainer);
      layout.setOnClickListener(new CardFirstNameKanaClickListener(this));

      mCompanyNameKana = (TextView) findViewById(IdRes.CardEdit_CompanyNameKana);
      layout = (ViewGroup) findViewById(IdRes.CardEdit_CompanyNameKanaContainer);
      layout.setOnClickListener(new CardCompanyKanaClickListener(this));
    }

    // A new card gets group number 0 and card number -1 so getGroupName and the save request have
    // defined values to work with.
    mEditItem = (CardItem) getIntent().getSerializableExtra(CARD_ITEM_KEY);
    if (mEditItem == null) {
      mEditItem = new CardItem();
      mEditItem.setGroupNo(0);
      mEditItem.setCardNo(-1);
    }

    // These views are required in every locale; setContents, called at the end, dereferences all
    // of them without null checks.
    mLastName = (TextView) findViewById(IdRes.CardEdit_LastName);
    ViewGroup layout = (ViewGroup) findViewById(IdRes.CardEdit_LastNameContainer);
    layout.setOnClickListener(new CardLastNameClickListener(this));

    mFirstName = (TextView) findViewById(IdRes.CardEdit_FirstName);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_FirstNameContainer);
    layout.setOnClickListener(new CardFirstNameClickListener(this));

    mGroup = (TextView) findViewById(IdRes.CardEdit_GroupName);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_GroupContainer);
    layout.setOnClickListener(new CardGroupSelectClickListener(this));

    mPhone1 = (TextView) findViewById(IdRes.CardEdit_Phone1);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_Phone1Container);
    layout.setOnClickListener(new CardPhone1ClickListener(this));

    mPhone2 = (TextView) findViewById(IdRes.CardEdit_Phone2);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_Phone2Container);
    layout.setOnClickListener(new CardPhone2ClickListener(this));

    mPhone3 = (TextView) findViewById(IdRes.CardEdit_Phone3);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_Phone3Container);
    layout.setOnClickListener(new CardPhone3ClickListener(this));

    mEmail1 = (TextView) findViewById(IdRes.CardEdit_Email1);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_Email1Container);
    layout.setOnClickListener(new CardEditEmail1Listener(this));

    mEmail2 = (TextView) findViewById(IdRes.CardEdit_Email2);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_Email2Container);
    layout.setOnClickListener(new CardEditEmail2Listener(this));

    mEmail3 = (TextView) findViewById(IdRes.CardEdit_Email3);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_Email3Container);
    layout.setOnClickListener(new CardEditEmail3Listener(this));

    mDisplayName = (TextView) findViewById(IdRes.CardEdit_DisplayName);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_DisplayNameContainer);
    layout.setOnClickListener(new CardEditDisplayNameListener(this));

    mCompanyName = (TextView) findViewById(IdRes.CardEdit_CompanyName);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_CompanyNameContainer);
    layout.setOnClickListener(new CardEditCompanyNameListener(this));

    mDepartment = (TextView) findViewById(IdRes.CardEdit_Department);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_DepartmentContainer);
    layout.setOnClickListener(new CardEditDepartmentListener(this));

    mPosition = (TextView) findViewById(IdRes.CardEdit_Position);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_PositionContainer);
    layout.setOnClickListener(new CardEditPositionListener(this));

    mFax = (TextView) findViewById(IdRes.CardEdit_Fax);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_FaxContainer);
    layout.setOnClickListener(new CardEditFaxListener(this));

    mPostalCode = (TextView) findViewById(IdRes.CardEdit_PostalCode);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_PostalCodeContainer);
    layout.setOnClickListener(new CardEditPostalCodeListener(this));

    mState = (TextView) findViewById(IdRes.CardEdit_State);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_StateContainer);
    layout.setOnClickListener(new CardStateClickListener(this));

    mCity = (TextView) findViewById(IdRes.CardEdit_City);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_CityContainer);
    layout.setOnClickListener(new CardCityClickListener(this));

    mStreet = (TextView) findViewById(IdRes.CardEdit_Street);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_StreetContainer);
    layout.setOnClickListener(new CardStreetClickListener(this));

    mUrl = (TextView) findViewById(IdRes.CardEdit_Url);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_UrlContainer);
    layout.setOnClickListener(new CardUrlClickListener(this));

    mMemo = (TextView) findViewById(IdRes.CardEdit_Memo);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_MemoContainer);
    layout.setOnClickListener(new CardMemoClickListener(this));

    mImId = (TextView) findViewById(IdRes.CardEdit_ImId);
    layout = (ViewGroup) findViewById(IdRes.CardEdit_ImIdContainer);
    layout.setOnClickListener(new CardImIdClickListener(this));

    // Order matters: the views and mEditItem must both be ready before setContents fills them in.
    setContents();
    prepareToolbar();
  }

  /**
   * The hardware back key follows the same rule as onBackActionFired. When the card is not empty,
   * super is not called, so the default back handling does not close the screen.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (KeyEvent.KEYCODE_BACK == keyCode && !isCardItemEmpty()) {
      showUnsaveConfirmDialog();
      return false;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Replaces the Intent-derived item with the one stored by onSaveInstanceState, keyed by this
   * class, and then redraws. If nothing was stored, the item from onCreate is kept.
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    CardEditState ste = (CardEditState) mApplication.restoreInstance(getClass());
    if (ste != null) {
      mEditItem = ste.getCardItem();
      setContents();
    }
  }

  /**
   * The card is kept in the application object keyed by this class rather than in outState, so
   * CardItem never has to go into the Bundle.
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    CardEditState ste = new CardEditState();
    ste.setCardItem(mEditItem);
    mApplication.saveInstance(getClass(), ste);
    super.onSaveInstanceState(outState);
  }

  /**
   * The superclass decides first; when it returns false, this returns false without dismissing the
   * dialog. On a successful save, the response is taken as a CardPage, its list replaces the
   * global "CardList", and the screen finishes with RESULT_OK. The network dialog is dismissed for
   * every status the superclass accepts.
   */
  @Override
  protected boolean postNetAccess(int status, ServerResponse response) {
    if (!super.postNetAccess(status, response)) {
      return false;
    } else {
      switch (status) {
        case STATUS_SAVE_CARD:
          List cardList = ((CardPage) response).getCardList();
          setGlobalObject("CardList", cardList);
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

  /**
   * Three toolbar slots: the first two are left null, and only the third holds Save, whose
   * CardSaveActionListener gets this activity.
   */
  protected void prepareToolbar() {
    Resources res = getResources();

    ToolbarItem[] items = new ToolbarItem[3];
    items[0] = null;
    items[1] = null;
    items[2] =
        new ToolbarItem(
            "Save", res.getDrawable(DrawableIds.toolbar_exec_save));
    items[2].setActionListener(new CardSaveActionListener(this));
    addToolbarItems(items);
  }

  /**
   * Copies every mEditItem field into its view and resolves the group number to a name. It is used
   * both after onCreate and after a state restore, so it must read only mEditItem and not earlier
   * view contents.
   */
  protected void setContents() {
    mLastName.setText(mEditItem.getLastName());
    if (mLastNameKana != null) {
      mLastNameKana.setText(mEditItem.getLastNameKana());
    }
    mFirstName.setText(mEditItem.getFirstName());
    if (mFirstNameKana != null) {
      mFirstNameKana.setText(mEditItem.getFirstNameKana());
    }
    mGroup.setText(getGroupName(mEditItem.getGroupNo()));
    mPhone1.setText(mEditItem.getPhone1());
    mPhone2.setText(mEditItem.getPhone2());
    mPhone3.setText(mEditItem.getPhone3());
    mEmail1.setText(mEditItem.getEmail1());
    mEmail2.setText(mEditItem.getEmail2());
    mEmail3.setText(mEditItem.getEmail3());
    mDisplayName.setText(mEditItem.getDisplayName());
    mCompanyName.setText(mEditItem.getCompanyName());
    if (mCompanyNameKana != null) {
      mCompanyNameKana.setText(mEditItem.getCompanyNameKana());
    }
    mDepartment.setText(mEditItem.getDepartment());
    mPosition.setText(mEditItem.getPosition());
    mFax.setText(mEditItem.getFax());
    mPostalCode.setText(mEditItem.getPostalCode());
    mState.setText(mEditItem.getState());
    mCity.setText(mEditItem.getCity());
    mStreet.setText(mEditItem.getStreet());
    mUrl.setText(mEditItem.getUrl());
    mMemo.setText(mEditItem.getAbout());
    mImId.setText(mEditItem.getImId());
  }

  /**
   * Opens TextBoxModalActivity with a title, the current value and the property key. intentId
   * becomes the request code that onActivityResult switches on, so it must be one of the
   * RESULT_FOR_* codes for the result to reach a field.
   */
  protected void showTextBoxModal(String title, String value, ParamKey param, int intentId) {
    Intent intent = new Intent(this, TextBoxModalActivity.class);
    intent.putExtra("TitleLabel", title);
    intent.putExtra("InitialValue", value);
    intent.putExtra("PropertyType", param);
    if (intentId == RESULT_FOR_MEMO) {
      // memo is edited in multi-line mode
      intent.putExtra("InputAreaMode", TextBoxModalActivity.TEXT_AREA_MODE);
    }
    startActivityForResult(intent, intentId);
  }
}
