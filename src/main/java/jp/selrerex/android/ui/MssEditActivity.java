/*
 * Shows one contact (AddressItem) for editing, one row per field, and saves it to the server.
 * onCreate takes the item and its folder holder from the intent. It attaches a click listener to
 * each editable row, hides the edit icon of each read-only row, and then fills every row through
 * setContents. Each edited value comes back through onActivityResult, keyed by a RESULT_FOR_*
 * request code, and is written both to its view and to mEditItem. Saving builds a
 * SaveContactRequest in doSaveAddress and passes it to startNetAccess under STATUS_SAVE_ADDRESS,
 * which doNetAccess maps to saveAddress; postNetAccess then finishes with RESULT_OK. Back presses
 * use isAddressItemEmpty to decide whether to ask before leaving.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.data.state.ItemEditState;
import jp.selrerex.android.data.state.ServiceUtil;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.address.AddressHolder;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.address.MssDataAccess;
import jp.selrerex.common.data.address.MssListResponse;
import jp.selrerex.common.data.address.SaveContactRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

/**
 * Uses the net-access, dialog and toolbar helpers of TimerBaseActivity; all edit state lives in
 * mEditItem, and the TextView fields mirror it for display.
 */
public class MssEditActivity extends TimerBaseActivity {
	
    /**
     * Intent extra holding the serializable AddressItem to edit; onCreate falls back to a new
     * empty AddressItem when it is absent.
     */
    public static final String ADDRESS_ITEM_KEY = "AddressItem";
    /**
     * Intent extra holding the AddressHolder whose folder id becomes the save target in
     * doSaveAddress; onCreate only logs a warning when it is missing.
     */
    public static final String ADDRESS_HOLDER_KEY = "AddressHolder";
    
    public static final String ADDRESS_SEARCH_MODE = "AddressSearchMode";
    public static final String  ADDRESS_SEARCH_TARGET  = "AddressSearchTarget";
    
	private static final String TAG = MssEditActivity.class.getSimpleName();
	
    /**
     * Request codes passed to startActivityForResult through showTextBoxModal and matched in
     * onActivityResult; each must stay distinct from all others, including RESULT_FOR_GROUP and
     * RESULT_FOR_FAX, which sit outside their neighbours' ranges.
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
    
    public static final int RESULT_FOR_POSTALCODE = 50;
	public static final int RESULT_FOR_STATE = 51;
	public static final int RESULT_FOR_CITY = 52;
    public static final int RESULT_FOR_STREET = 53;
    public static final int RESULT_FOR_URL = 60;
    public static final int RESULT_FOR_FAX = 49;
    
    /**
     * Request code for the group picker, whose result is read as a list of NameValueItem under
     * "ResultValue" rather than as a string.
     */
    public static final int RESULT_FOR_GROUP = 19;
    /**
     * Request code for the memo row; showTextBoxModal opens the text box in TEXT_AREA_MODE only
     * for this code.
     */
    public static final int RESULT_FOR_MEMO = 70;

    /**
     * Net-access key: doNetAccess maps it to saveAddress, and postNetAccess finishes the activity
     * when it succeeds.
     */
    public static final int STATUS_SAVE_ADDRESS = 100;
	
    
	/**
	 * Layout inflated by onCreate. Because this is a non-final protected field, a subclass can
	 * point it at another layout, but that layout must still contain the CardEdit_* ids looked up
	 * there; only the three kana views may be absent.
	 */
	protected int CARDEDIT_LAYOUT_ID = LayoutIds.cardedit;
    
	/**
	 * Display rows for the contact fields: onCreate finds them in the layout, and setContents and
	 * onActivityResult write into them. mLastNameKana, mFirstNameKana and mCompanyNameKana may be
	 * null when the layout lacks them, so each use of those three is guarded.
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
	
	/**
	 * Shows the selected group names, one per line, or the no-selection text.
	 */
	private TextView mGroup;
	
	/**
	 * 当該画面の編集対象アイテム
	 */
	AddressItem mEditItem;
	
	/**
	 * Folder the contact is saved into; it is read only by doSaveAddress.
	 */
	private AddressHolder mHolder;

	/**
	 * Copy of the item's group ids, taken in onCreate before any edit, so isAddressItemEmpty can
	 * detect a changed selection; it stays null when the item had no group list.
	 */
	private List mOriginalGroups;
	
	/**
	 * All groups from getAddressGroupList, used by getGroupName to turn folder ids into display
	 * names.
	 */
	List mGroupList;
	
	/**
	 * Builds one NameValueItem per holder, holding its name, its folder id as value, and a checked
	 * flag set when that id appears in selectedFolderIds. For holders with ids a and b and
	 * selection [b], the result is [(a, unchecked), (b, checked)]. Returns null, not an empty
	 * list, when holders is null or empty, and a null selection leaves every row unchecked. The
	 * value carried here is what onActivityResult later passes to addGroup.
	 */
	final ArrayList createGroupSelectionItem(List holders, List selectedFolderIds) {
		ArrayList result = null;
		if (holders == null || holders.size() == 0) {
			return null;
		}
		
		List congroups = holders;
		
		result = new ArrayList(congroups.size());
		Iterator iter = congroups.iterator();
		while (iter.hasNext()) {
			AddressHolder holder = (AddressHolder) iter.next();
			String name = holder.getName();
			String id = holder.getFolderId();
			
			boolean checked = false;
			if (selectedFolderIds != null) {
				Iterator itr = selectedFolderIds.iterator();
				while (itr.hasNext()) {
					String selectedItem = (String) itr.next();
					// equals is called on the holder's id, so every holder needs a non-null folder
					// id; a null entry in the selection never matches.
					if (id.equals(selectedItem)) {
						checked = true;
						break;
					}
				}
			}
			
			NameValueItem item = new NameValueItem(name, id, checked);
			result.add(item);
		}
		return result;
	}
	
	/**
	 * Looks up the service item registered as "Mss.do" and does nothing if there is none.
	 * Otherwise it builds a SaveContactRequest from the session id, that service's provider
	 * number, mHolder's folder id and the item's contact id. It then shows the progress dialog and
	 * passes the request to startNetAccess; the outcome arrives in postNetAccess.
	 */
	final void doSaveAddress(AddressItem item) {
		ServiceItem serviceItem = ServiceUtil.getServiceItem(getServiceList(), "Mss.do");
		if (serviceItem != null) {
			String sessionId = getSessionId();
			int providerNo = serviceItem.getProviderNo();
			// mHolder must be non-null at this point, because onCreate accepts an intent without a
			// holder.
			String folderId = mHolder.getFolderId();
			String contactId = item.getContactId();
			SaveContactRequest request = new SaveContactRequest(sessionId, providerNo, folderId, contactId, item);
			
			// The dialog shown here is dismissed in postNetAccess once an accepted response has
			// been handled.
			showNetDialog(getString(StringIds2.NetDialog_SaveAddress));
			startNetAccess(STATUS_SAVE_ADDRESS, request);
		}
	}	
	
	/**
	 * Linear search of mGroupList for the holder with this folder id; returns its name, or null
	 * for an empty id, a missing or empty list, or no match.
	 */
	private String getGroupName(String folderId) {
		if (StringUtils.isEmpty(folderId)) {
			return null;
		}
		
		if (mGroupList != null && mGroupList.size() != 0) {
			Iterator iter = mGroupList.iterator();
			while (iter.hasNext()) {
				AddressHolder holder = (AddressHolder) iter.next();
				if (folderId.equals(holder.getFolderId())) {
					return holder.getName();
				}
			}
		}
		
		return null;
	}

	/**
	 * Returns true only when every field the user may edit is empty and the group selection
	 * matches mOriginalGroups; read-only fields are skipped whatever they hold. Both back handlers
	 * rely on it, so opening an existing contact with any non-empty editable field makes back
	 * always ask for confirmation.
	 */
	final boolean isAddressItemEmpty() {
		if (!mEditItem.isLastNameReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getLastName())) return false;
		}
		if (!mEditItem.isLastNameKanaReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getLastNameKana())) return false;
		}
		if (!mEditItem.isFirstNameReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getFirstName())) return false;
		}
		if (!mEditItem.isFirstNameKanaReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getFirstNameKana())) return false;
		}
		if (!mEditItem.isPhone1ReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getPhone1())) return false;
		}
		if (!mEditItem.isPhone2ReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getPhone2())) return false;
		}
		if (!mEditItem.isPhone3ReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getPhone3())) return false;
		}
		if (!mEditItem.isEmail1ReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getEmail1())) return false;
		}
		if (!mEditItem.isEmail2ReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getEmail2())) return false;
		}
		if (!mEditItem.isEmail3ReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getEmail3())) return false;
		}
		if (!mEditItem.isDisplayNameReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getDisplayName())) return false;
		}
		if (!mEditItem.isCompanyNameReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getCompanyName())) return false;
		}
		if (!mEditItem.isCompanyNameKanaReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getCompanyNameKana())) return false;
		}
		if (!mEditItem.isDepartmentReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getDepartment())) return false;
		}
		if (!mEditItem.isPositionReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getPosition())) return false;
		}
		if (!mEditItem.isFaxReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getFax())) return false;
		}
		if (!mEditItem.isPostalCodeReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getPostalCode())) return false;
		}
		if (!mEditItem.isStateReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getState())) return false;
		}
		if (!mEditItem.isCityReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getCity())) return false;
		}
		if (!mEditItem.isStreetReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getStreet())) return false;
		}
		if (!mEditItem.isUrlReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getUrl())) return false;
		}
		// The memo row edits the About property, so About is the value checked here.
		if (!mEditItem.isAboutReadOnly()) {
			if (!StringUtils.isEmpty(mEditItem.getAbout())) return false;
		}
		if (!mEditItem.isGroupReadOnly()) {
			final List groupsList = mEditItem.getGroupList();
			// With no original groups, any non-empty current selection counts as content.
			if (mOriginalGroups == null || mOriginalGroups.size() == 0) {
				if (groupsList != null) {
					if (groupsList.size() > 0) {
						return false;
					}
				}
			} else {
				// A null current list with a non-empty original skips this block and counts as
				// unchanged.
				if (groupsList != null) {
					// Equal size plus every original id present counts as unchanged, whatever the
					// order: original [a,b] and current [b,a] pass both checks.
					if (mOriginalGroups.size() != groupsList.size()) {
						return false;
					}
				
					Iterator iter = mOriginalGroups.iterator();
					while (iter.hasNext()) {
						final String orgGroup = (String) iter.next();
						boolean isfind = false;
						Iterator groupitr = groupsList.iterator();
						while (groupitr.hasNext()) {
							final String grp = (String) groupitr.next();
						
							if (orgGroup.equals(grp)) {
								isfind = true;
								break;
							}
						}
						if (isfind != true) {
							return false;
						}
					}
				} // if (groupsList != null) { end
			} // else { end
		} // if (!mEditItem.isGroupReadOnly()) {
		return true;
	}
	
    /**
     * Puts a single Save button in the third toolbar slot, leaves the first two null, and hands
     * the button to SaveAddressActionListener with this activity.
     */
    private void prepareToolbar() {
        ToolbarItem[] tools = {
                null, null,
                new ToolbarItem("Save", getResources().getDrawable(DrawableIds.toolbar_exec_save))};
        tools[2].setActionListener(new SaveAddressActionListener(this));
        
        addToolbarItems(tools);
    }

	/**
	 * Performs the server save through the MssDataAccess instance obtained from the base class;
	 * its exceptions propagate out through doNetAccess.
	 */
	private MssListResponse saveAddress(SaveContactRequest request) 
	throws ClientException, ServiceUnavailableException, ResponseException {
		MssDataAccess dataAccess = (MssDataAccess) getDataAccessInstance(MssDataAccess.class);
		return dataAccess.saveMss(request);
	}

	/**
	 * Copies every field of mEditItem into its view, skipping kana views the layout lacks. It is
	 * called at the end of onCreate and again after restored state replaces mEditItem.
	 */
	private void setContents() {
		mLastName.setText(mEditItem.getLastName());
		if (mLastNameKana != null) {
			mLastNameKana.setText(mEditItem.getLastNameKana());
		}
		mFirstName.setText(mEditItem.getFirstName());
		if (mFirstNameKana != null) {
			mFirstNameKana.setText(mEditItem.getFirstNameKana());
		}
		
		StringBuilder sb = new StringBuilder();
		// A group description on the item takes precedence over resolving its group ids.
		final String groupDesc = mEditItem.getGroupDescription();
		if (groupDesc != null) {
			sb.append(groupDesc);
		} else {
			final List groups = mEditItem.getGroupList();
			if (groups != null) {
				Iterator iter = groups.iterator();
				while (iter.hasNext()) {
					final String id = (String) iter.next();
					// Ids not found in mGroupList are skipped and the names are joined with
					// newlines, so ids [a,x,b] with x unknown show two lines: a's name, then b's.
					final String name = getGroupName(id);
					if (name != null) {
						if (sb.length() > 0) {
							sb.append("\n").append(name);
						} else {
							sb.append(name);
						}
					}
				}
			}
			// The no-selection text appears only for a null or empty list; a non-empty list whose
			// ids all fail to resolve leaves the row blank.
			if (groups == null || groups.isEmpty()) {
				sb.append(getString(StringIds2.Address_Edit_GroupNoSelect));
			}
		}
		mGroup.setText(sb.toString());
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
	}
    
	/**
	 * Opens TextBoxModalActivity with the label, starting value and property key, using
	 * responseCode as the request code so onActivityResult can route the returned string to the
	 * right field.
	 */
	final void showTextBoxModal(String label, String initialValue, ParamKey key, int responseCode) {
        Intent intent = new Intent(MssEditActivity.this, TextBoxModalActivity.class);
        intent.putExtra("TitleLabel", label);
        intent.putExtra("InitialValue", initialValue);
        intent.putExtra("PropertyType", key);
        // Only the memo gets the multi-line input area.
        if (responseCode == RESULT_FOR_MEMO) {
        	intent.putExtra("InputAreaMode", TextBoxModalActivity.TEXT_AREA_MODE);
        }
        startActivityForResult(intent, responseCode);
	}
	
	/**
	 * Asks the user to confirm leaving without saving; FinishConfirmListener receives the answer.
	 */
	private void showUnsaveConfirmDialog() {
		final String msgtitle = getString(StringIds2.YesNo_NoticeTitle);
		final String msg = getString(StringIds2.YesNo_CancelBeforeSave);
		showYesNoDialog(msgtitle, msg, new FinishConfirmListener(this));
	}

	/**
	 * Dispatches by param: STATUS_SAVE_ADDRESS casts the request to SaveContactRequest and saves
	 * it, and every other key goes to the base class.
	 */
	@Override
	protected ServerResponse doNetAccess(int param, ServerRequest request)
            throws ApplicationException {
        ServerResponse response;

        switch (param) {
        case STATUS_SAVE_ADDRESS:
            response = this.saveAddress((SaveContactRequest) request);
            break;
        default:
            response = super.doNetAccess(param, request);
            break;
        }
        return response;
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK change nothing here; every result still reaches the base
		// class at the end.
		if (resultCode == RESULT_OK) {
	   		String value;
			if (requestCode == RESULT_FOR_GROUP) {
				// The group picker returns the whole list of NameValueItem rows, checked or not.
				ArrayList list = (ArrayList) data.getSerializableExtra("ResultValue");
				
				if (list == null) {
					// A null list only clears the row text; the item's group ids stay as they
					// were.
					mGroup.setText("");
				} else {
					StringBuilder sb = new StringBuilder();
					Iterator iter = list.iterator();
					// The item's groups are rebuilt from scratch: only checked rows are added
					// back, by their value (the folder id), and their names form the
					// newline-joined display text.
					mEditItem.resetGroupList();
					while (iter.hasNext()) {
						NameValueItem item = (NameValueItem) iter.next();
						if (item.isChecked() == true) {
							if (sb.length() > 0) {
								sb.append("\n").append(item.getName());
							} else {
								sb.append(item.getName());
							}
							mEditItem.addGroup(item.getValue());
						}
					}
					mGroup.setText(sb.toString());
				}
			} else {
				if (requestCode == RESULT_FOR_MEMO) {
	   				// Every text field, memo included, returns its value under "Result-String".
	   				value = data.getStringExtra("Result-String");
	   			} else {
	   				value = data.getStringExtra("Result-String");
	   			}

	   			switch (requestCode) {
				case RESULT_FOR_LASTNAME:
		   			mLastName.setText(value);
					mEditItem.setLastName(value);
					break;
				case RESULT_FOR_LASTNAME_KANA:
					// When the layout has no kana view the result is dropped entirely, so the item
					// is not updated either.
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
				case RESULT_FOR_DISPLAYNAME:
					mDisplayName.setText(value);
					mEditItem.setDisplayName(value);		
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
					mEditItem.setAbout(value);
					break;
				// Unknown request codes are ignored here.
				default:
					break;
	   			}
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * When the item has content, shows the unsaved-changes dialog and returns false without
	 * calling the base class; otherwise the base class handles back.
	 */
	@Override
	protected boolean onBackActionFired() {
		if (!isAddressItemEmpty()) {
			showUnsaveConfirmDialog();
			return false;
		} else {
			return super.onBackActionFired();
		}
	}

	/**
	 * Builds the screen in a fixed order: layout, group list, edit item and its original groups,
	 * holder, each field row, and only then setContents and the toolbar. setContents must run
	 * after every view lookup because it writes into all of them, and after mGroupList is loaded
	 * because it resolves group names through it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(CARDEDIT_LAYOUT_ID);

		setInstanceDataName();
		mGroupList = getAddressGroupList();
		Intent intent = getIntent();
		mEditItem = (AddressItem) intent.getSerializableExtra(ADDRESS_ITEM_KEY);
		// Without an item extra, the screen edits a blank new contact.
		if (mEditItem == null) {
			mEditItem = new AddressItem();
		}
		{
			// オリジナルのグループ状態を保存
			List orgGroupList = mEditItem.getGroupList();
			// The ids are copied into a new list, so later resetGroupList and addGroup calls on
			// mEditItem cannot change this baseline.
			if (orgGroupList != null) {
				mOriginalGroups = new ArrayList(orgGroupList.size());
				Iterator iter = orgGroupList.iterator();
				while (iter.hasNext()) {
					final String group = (String) iter.next();
					mOriginalGroups.add(group);
				}
			}
		}
		
		mHolder = (AddressHolder) intent.getSerializableExtra(ADDRESS_HOLDER_KEY);
		if (mHolder == null) {
			Log.w(TAG, "Target Holder data is null");
		} else {
			// The holder type is logged only in debug mode.
			if (isDebugMode()) {
				Log.i(TAG, String.format("AddressType [%s]", mHolder.getType().toString()));
			}
		}

		// Each editable row gets a click listener on its container; a read-only row gets no
		// listener and has its edit icon hidden instead.
		mLastName = (TextView) findViewById(IdRes.CardEdit_LastName);
		if (!mEditItem.isLastNameReadOnly()) {
			ViewGroup lastNameContainer = (ViewGroup) findViewById(IdRes.CardEdit_LastNameContainer);
			lastNameContainer.setOnClickListener(new LastNameClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_LastNameEditBtn)).setVisibility(View.GONE);
		}
		
		mLastNameKana = (TextView) findViewById(IdRes.CardEdit_LastNameKana);
		// The kana rows are optional in the layout; when the view is missing, neither the listener
		// nor the icon is touched.
		if (mLastNameKana != null) {
			if (!mEditItem.isLastNameKanaReadOnly()) {
				ViewGroup lastNameKanaContainer = (ViewGroup) findViewById(IdRes.CardEdit_LastNameKanaContainer);
				lastNameKanaContainer.setOnClickListener(new LastNameKanaFieldClickListener(this));
			} else {
				((ImageView)findViewById(IdRes.CardEdit_LastNameKanaEditBtn)).setVisibility(View.GONE);
			}
		}
		
		mFirstName = (TextView) findViewById(IdRes.CardEdit_FirstName);
		if (!mEditItem.isFirstNameReadOnly()) {
			ViewGroup firstNameContainer = (ViewGroup) findViewById(IdRes.CardEdit_FirstNameContainer);
			firstNameContainer.setOnClickListener(new FirstNameFieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_FirstNameEditBtn)).setVisibility(View.GONE);
		}
		
		mFirstNameKana = (TextView) findViewById(IdRes.CardEdit_FirstNameKana);
		if (mFirstNameKana != null) {
			if (!mEditItem.isFirstNameKanaReadOnly()) {
				ViewGroup firstNameKanaContainer = (ViewGroup) findViewById(IdRes.CardEdit_FirstNameKanaContainer);
				firstNameKanaContainer.setOnClickListener(new FirstNameKanaFieldClickListener(this));
			} else {
				((ImageView)findViewById(IdRes.CardEdit_FirstNameKanaEditBtn)).setVisibility(View.GONE);
			}
		}

		final List selectedMyGroupIds = mEditItem.getGroupList();
		boolean isOk = true;
		{
			// Group editing is blocked when the provider's service item has service id 1004 and
			// the contact has no groups selected yet; isOk records that outcome.
			ServiceItem item = ServiceUtil.getServiceItem(getServiceList(), "Mss.do");
			if (item != null) {
				int productType = item.getProviderNo();
				ServiceItem product = ServiceUtil.getServiceItem(getServiceList(), productType);
				if (product.getServiceId() == 1004
					&& (selectedMyGroupIds == null || selectedMyGroupIds.isEmpty())) {
					isOk = false;
				}
			}
		}
		
		mGroup = (TextView) findViewById(IdRes.CardEdit_GroupName);
		// The group row is editable only if the item allows it and the check above passed.
		if (!mEditItem.isGroupReadOnly() && isOk) {
			ViewGroup groupNameContainer = (ViewGroup) findViewById(IdRes.CardEdit_GroupContainer);
			groupNameContainer.setOnClickListener(new GroupSelectClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_GroupEditBtn)).setVisibility(View.GONE);
		}
		
		mPhone1 = (TextView) findViewById(IdRes.CardEdit_Phone1);
		if (!mEditItem.isPhone1ReadOnly()) {
			ViewGroup phone1Container = (ViewGroup) findViewById(IdRes.CardEdit_Phone1Container);
			phone1Container.setOnClickListener(new Phone1FieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_Phone1EditBtn)).setVisibility(View.GONE);
		}
		
		mPhone2 = (TextView) findViewById(IdRes.CardEdit_Phone2);
		if (!mEditItem.isPhone2ReadOnly()) {
			ViewGroup phone2Container = (ViewGroup) findViewById(IdRes.CardEdit_Phone2Container);
			phone2Container.setOnClickListener(new Phone2FieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_Phone2EditBtn)).setVisibility(View.GONE);
		}
		mPhone3 = (TextView) findViewById(IdRes.CardEdit_Phone3);
		if (!mEditItem.isPhone3ReadOnly()) {
			ViewGroup phone3Container = (ViewGroup) findViewById(IdRes.CardEdit_Phone3Container);
			phone3Container.setOnClickListener(new Phone3FieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_Phone3EditBtn)).setVisibility(View.GONE);
		}
		
		mEmail1 = (TextView) findViewById(IdRes.CardEdit_Email1);
		if (!mEditItem.isEmail1ReadOnly()) {
			ViewGroup email1Container = (ViewGroup) findViewById(IdRes.CardEdit_Email1Container);
			email1Container.setOnClickListener(new Email1FieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_Email1EditBtn)).setVisibility(View.GONE);
		}
		
		mEmail2 = (TextView) findViewById(IdRes.CardEdit_Email2);
		if (!mEditItem.isEmail2ReadOnly()) {
			ViewGroup email2Container = (ViewGroup) findViewById(IdRes.CardEdit_Email2Container);
			email2Container.setOnClickListener(new Email2ClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_Email2EditBtn)).setVisibility(View.GONE);
		}
		
		mEmail3 = (TextView) findViewById(IdRes.CardEdit_Email3);
		if (!mEditItem.isEmail3ReadOnly()) {
			ViewGroup email3Container = (ViewGroup) findViewById(IdRes.CardEdit_Email3Container);
			email3Container.setOnClickListener(new Email3ClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_Email3EditBtn)).setVisibility(View.GONE);
		}
		
		mDisplayName = (TextView) findViewById(IdRes.CardEdit_DisplayName);
		if (!mEditItem.isDisplayNameReadOnly()) {
			ViewGroup displayNameContainer = (ViewGroup) findViewById(IdRes.CardEdit_DisplayNameContainer);
			displayNameContainer.setOnClickListener(new DisplayNameClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_DisplayNameEditBtn)).setVisibility(View.GONE);
		}
		
		mCompanyName = (TextView) findViewById(IdRes.CardEdit_CompanyName);
		if (!mEditItem.isCompanyNameReadOnly()) {
			ViewGroup companyNameContainer = (ViewGroup) findViewById(IdRes.CardEdit_CompanyNameContainer);
			companyNameContainer.setOnClickListener(new CompanyNameClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_CompanyNameEditBtn)).setVisibility(View.GONE);
		}
		
		mCompanyNameKana = (TextView) findViewById(IdRes.CardEdit_CompanyNameKana);
		if (mCompanyNameKana != null) {
			if (!mEditItem.isCompanyNameKanaReadOnly()) {
				ViewGroup companyNameKanaNameContainer = (ViewGroup) findViewById(IdRes.CardEdit_CompanyNameKanaContainer);
				companyNameKanaNameContainer.setOnClickListener(new CompanyNameKanaClickListener(this));
			} else {
				((ImageView)findViewById(IdRes.CardEdit_CompanyNameKanaEditBtn)).setVisibility(View.GONE);
			}
		}
		
		mDepartment = (TextView) findViewById(IdRes.CardEdit_Department);
		if (!mEditItem.isDepartmentReadOnly()) {
			ViewGroup departmentContainer = (ViewGroup) findViewById(IdRes.CardEdit_DepartmentContainer);
			departmentContainer.setOnClickListener(new DepartmentClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_DepartmentEditBtn)).setVisibility(View.GONE);
		}
		
		mPosition = (TextView) findViewById(IdRes.CardEdit_Position);
		if (!mEditItem.isPositionReadOnly()) {
			ViewGroup positionContainer = (ViewGroup) findViewById(IdRes.CardEdit_PositionContainer);
			positionContainer.setOnClickListener(new PositionClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_PositionEditBtn)).setVisibility(View.GONE);
		}
		
		mFax = (TextView) findViewById(IdRes.CardEdit_Fax);
		if (!mEditItem.isFaxReadOnly()) {
			ViewGroup faxContainer = (ViewGroup) findViewById(IdRes.CardEdit_FaxContainer);
			faxContainer.setOnClickListener(new FaxFieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_FaxEditBtn)).setVisibility(View.GONE);
		}
		
		mPostalCode = (TextView) findViewById(IdRes.CardEdit_PostalCode);
		if (!mEditItem.isPostalCodeReadOnly()) {
			ViewGroup postalCodeContainer = (ViewGroup) findViewById(IdRes.CardEdit_PostalCodeContainer);
			postalCodeContainer.setOnClickListener(new PostalCodeFieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_PostalCodeEditBtn)).setVisibility(View.GONE);
		}
		
		mState = (TextView) findViewById(IdRes.CardEdit_State);
		if (!mEditItem.isStateReadOnly()) {
			ViewGroup stateContainer = (ViewGroup) findViewById(IdRes.CardEdit_StateContainer);
			stateContainer.setOnClickListener(new StateFieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_StateEditBtn)).setVisibility(View.GONE);
		}
		
		mCity = (TextView) findViewById(IdRes.CardEdit_City);
		if (!mEditItem.isCityReadOnly()) {
			ViewGroup cityContainer = (ViewGroup) findViewById(IdRes.CardEdit_CityContainer);
			cityContainer.setOnClickListener(new CityFieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_CityEditBtn)).setVisibility(View.GONE);
		}
		
		mStreet = (TextView) findViewById(IdRes.CardEdit_Street);
		if (!mEditItem.isStreetReadOnly()) {
			ViewGroup streetContainer = (ViewGroup) findViewById(IdRes.CardEdit_StreetContainer);
			streetContainer.setOnClickListener(new StreetFieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_StreetEditBtn)).setVisibility(View.GONE);
		}
		
		mUrl = (TextView) findViewById(IdRes.CardEdit_Url);
		if (!mEditItem.isUrlReadOnly()) {
			ViewGroup urlContainer = (ViewGroup) findViewById(IdRes.CardEdit_UrlContainer);
			urlContainer.setOnClickListener(new UrlFieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_UrlEditBtn)).setVisibility(View.GONE);
		}
		
		mMemo = (TextView) findViewById(IdRes.CardEdit_Memo);
		if (!mEditItem.isAboutReadOnly()) {
			ViewGroup memoContainer = (ViewGroup) findViewById(IdRes.CardEdit_MemoContainer);
			memoContainer.setOnClickListener(new MemoFieldClickListener(this));
		} else {
			((ImageView)findViewById(IdRes.CardEdit_MemoEditBtn)).setVisibility(View.GONE);
		}
		
		{
			// The IM id row is always hidden on this screen.
			ViewGroup imidContainer = (ViewGroup) findViewById(IdRes.CardEdit_ImIdContainer);
			imidContainer.setVisibility(View.GONE);
		}
		
		setContents();
		prepareToolbar();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Applies the same rule as onBackActionFired to the hardware back key; returning false
		// without calling the base class keeps the base class from handling the key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (!isAddressItemEmpty()) {
				showUnsaveConfirmDialog();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Edit state is kept in the application object, keyed by this class, not in the Bundle;
		// when found, the stored item replaces mEditItem and the views are refilled.
		// mOriginalGroups is not restored, so it keeps what onCreate copied from the intent's
		// item.
		super.onRestoreInstanceState(savedInstanceState);
		ItemEditState state = (ItemEditState) mApplication.restoreInstance(this.getClass());
		if (state != null) {
			mEditItem = state.getEditItem();
			setContents();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the current mEditItem under this class before the Bundle is saved;
		// onRestoreInstanceState reads it back.
		ItemEditState state = new ItemEditState();
		state.setEditItem(mEditItem);
		mApplication.saveInstance(this.getClass(), state);
		
		super.onSaveInstanceState(outState);
	}

	@Override
	protected boolean postNetAccess(int param, ServerResponse response) {
        // A response the base class rejects returns at once, without reaching dismissNetDialog
        // below.
        boolean isOk = super.postNetAccess(param, response);

        if (!isOk) {
            return false;
        }

        switch (param) {
        case STATUS_SAVE_ADDRESS:
        	// A successful save reports RESULT_OK to the caller and closes the screen.
        	setResult(Activity.RESULT_OK);
	        finish();
            break;
        default:
            break;
        }

        // Reached for every accepted response, including keys this class does not handle.
        dismissNetDialog();
        return true;
	}
}
