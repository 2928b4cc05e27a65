/*
 * Displays a record form that arrives in the launching intent as a WorkspaceView, split into tabs,
 * and lets the user edit it, save it, create or send email, fill mail text from templates and open
 * a map location. onCreate reads the form data, object id and entity id, picks the form mode from
 * the form's buttons and has EntityObjectFormController build the tab strip and the first tab.
 * Each do* method builds a request and starts a network call with a STATUS_ constant; the same
 * constant selects the CrmService call in doNetAccess and the follow-up in postNetAccess.
 * mFormData, mObjectId, mEntityId and mCurrentTabIndex are shared across all of these steps, and
 * Alt+arrow keys or flicks move between tabs.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.data.state.FormViewState;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.EntityObjectFormController;
import jp.selrerex.android.ui.view.FormMode;
import jp.selrerex.android.ui.view.SwipeGestureListener2;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.crm.ActionButton;
import jp.selrerex.common.data.crm.ActionType;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.EntityObjectKey;
import jp.selrerex.common.data.crm.EntityObjectLink;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.data.crm.EntityObjectRef2;
import jp.selrerex.common.data.crm.EntityObjectRequest;
import jp.selrerex.common.data.crm.EntityUpdateRequest;
import jp.selrerex.common.data.crm.FormTabSet;
import jp.selrerex.common.data.crm.InputAreaControl;
import jp.selrerex.common.data.crm.InputControl;
import jp.selrerex.common.data.crm.PartyIdItem;
import jp.selrerex.common.data.crm.PresentationInfo;
import jp.selrerex.common.data.crm.UrlItem;
import jp.selrerex.common.data.crm.WorkspaceView;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;
import jp.selrerex.common.util.StringUtils;

public class EntityObjectFormActivity extends TimerBaseActivity{
	private final static String TAG = "EntityObjectFormActivity";
	
	public static final String FORM_DATA_KEY = "FormData";
	public static final String OBJECT_ID_KEY = "ObjectId";
	public static final String ENTITY_ID_KEY = "EntityId";
	public static final String AVAILABLE_FORM_NEW_COUNT_KEY = "AvailableFormNewCount";
	
    /**
     * Status codes passed to startNetAccess; each one must have matching cases in doNetAccess and
     * postNetAccess, otherwise the request falls through to the superclass.
     */
    public static final int STATUS_UPDATE_ENTITY_OBJECT = 151;
    public static final int STATUS_CREATE_EMAIL = 152;
    public static final int STATUS_UPDATE_AND_SEND_EMAIL = 153;
    public static final int STATUS_GET_TEMPLATE_LIST = 154;
    public static final int STATUS_GET_MAP_LIST = 155;
    public static final int STATUS_GET_ANNOTATION_LIST = 156;

	
	/**
	 * Request codes for startActivityForResult; onActivityResult tells template source selection
	 * apart from template selection by these values.
	 */
	public static final int RESULT_FOR_TEMPLATE_TARGET_LIST = 1201;
	public static final int RESULT_FOR_TEMPLATE_LIST = 1202;
	
	/**
	 * Direction arguments for setTab; any other value makes setTab return without changing the
	 * tab.
	 */
	private final static int MODE_PREV = 1;
	private final static int MODE_NEXT = 2;
	
	HorizontalScrollView mTabScroll;
	ScrollView mFormScroll;
	private ViewGroup mTabContainer;
	private ViewGroup mFormContainer;


	/**
	 * Builds the tab buttons and the field views of the visible tab; every tab change rebuilds the
	 * form through it.
	 */
	EntityObjectFormController mViewController;

	
	/**
	 * Index of the tab whose fields are shown; setTab keeps it in the range 0 to tab count minus
	 * 1, and onActivityResult rebuilds this tab.
	 */
	int mCurrentTabIndex = 0;
	
	WorkspaceView mFormData;
	
	private int mAvailableFormNewCount;

	private String mEntityId;
	
	/**
	 * Template source chosen by the user, kept from doGetTemplateList until the template list
	 * reply so it can be forwarded to TemplateListActivity.
	 */
	private PartyIdItem mCurrentPartyIdItem;
	
	/**
	 * Fed by onTouchEvent; a recognised swipe is handed to EntityFormTabNavigationListener.
	 */
	GestureDetector mFlickDetector;

	String mObjectId;
	boolean isTellink = false;
	String txt050uri = null;
	boolean appBootMode = false;
	
	/**
	 * WorkSpaceResponseの情報から編集可否を取得します。
	 * 
	 * @return 編集権限がtrueの場合はtrue, falseの場合はfalse
	 */
	private boolean canEdit() {
		// Editing is allowed only when at least one form button carries ActionType.EDIT; with no
		// form view, or no such button, the result is false and onCreate falls back to READ_ONLY.
		boolean result = false;
		FormTabSet formTabSet = getFormView();
		if(formTabSet != null) {
			List<ActionButton> buttonList = formTabSet.getButtonList();
			for(ActionButton button : buttonList) {
				if(ActionType.EDIT.equals(button.getActionId())) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Converts a degrees.minutes.seconds string with a leading hemisphere letter into signed
	 * decimal degrees, as used for map coordinates. The first character is always dropped, so the
	 * string must be non-empty and begin with that letter; W or S in either case makes the result
	 * negative. Any count of dot-separated parts outside 1 to 4 leaves the result at 0.
	 */
	private double convertDmsToDecimal(String dmsString) {
		double result = 0.0F;
		
		if(isDebugMode())Log.v(TAG, String.format("convert dms [%s]", dmsString));
		//例：S139.35.41
		boolean minus = false;
		if(dmsString.charAt(0) == 'W' || dmsString.charAt(0) == 'S'
			|| dmsString.charAt(0) == 'w' ||dmsString.charAt(0) == 's'){
			minus = true;
		}
		
		String dms = dmsString.substring(1);
		String[] values = dms.split("\\.");
		double dec = 0.0;
		double sec = 0.0;
		double min = 0.0;
		switch(values.length){

		// Worked example: "N35.46.11.1912" gives parts 35, 46, 11, 1912; seconds 11.1912, total
		// seconds 46*60 + 11.1912 = 2771.1912, divided by 3600 gives 0.769775, plus 35 gives
		// 35.769775.
		case 4:
			// Four parts, the fourth being the decimal fraction of the seconds: value = degrees +
			// (minutes*60 + seconds.fraction) / 3600.
			sec = Double.parseDouble(values[2] + "." + values[3]);
			min = Integer.parseInt(values[1]) * 60 + sec;
			dec = min / 3600.0;
			dec += Integer.parseInt(values[0]);
			result = dec;
			break;
		
		case 3:
			// Three parts: whole seconds with no fraction. min is a double, so the division by
			// 3600 is not an integer division.
			sec = Integer.parseInt(values[2]);
			min = Integer.parseInt(values[1]) * 60 + sec;
			dec = min / (60 * 60);
			dec += Integer.parseInt(values[0]);
			result = dec;
			break;
		case 2:
			// Two parts: degrees and minutes, with minutes divided by 60.
			min = Integer.parseInt(values[1]);
			dec = min / 60;
			dec += Integer.parseInt(values[0]);
			result = dec;
			break;
		case 1:
			result = Integer.parseInt(values[0]);
			break;
			
		}
		if(minus)result = -result;
		return result;
	}
	
	private WorkspaceView createEmail(EntityObjectKey request) throws ClientException, ServiceUnavailableException, ResponseException{
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.createEmail(request);
	}

	/**
	 * Asks the server for a new email based on the current record. Nothing is sent when a required
	 * field is empty, because isEmptyForRequired has already shown the alert.
	 */
	final void doCreateEmail(ActionButton button){
		if(!isEmptyForRequired(button)){
			String token = getSessionId();
			int providerNo = mFormData.getProviderNo();
			String objectId = mObjectId;
			String entityId = mEntityId;
			EntityObjectKey requestParam = new EntityObjectKey(token, 
					providerNo, entityId, objectId);
			showNetDialog(button.getName());
			startNetAccess(STATUS_CREATE_EMAIL, requestParam);
		}
	}
	
	/**
	 * Requests the map link for the current record; it skips the required-field check, since it
	 * changes nothing.
	 */
	final void doGetMapList(ActionButton button){
		String token = getSessionId();
		int providerNo = mFormData.getProviderNo();
		String entityId = mEntityId;
		String objectId = mObjectId;
		EntityObjectLink requestParam = new EntityObjectLink(token, providerNo, entityId, objectId);
		showNetDialog(button.getName());
		startNetAccess(STATUS_GET_MAP_LIST, requestParam);
		
	}
	
	/**
	 * Loads the templates for the chosen source, keyed by the item's type rather than the form's
	 * entity id, and remembers the item for postNetAccess.
	 */
	final void doGetTemplateList(PartyIdItem item){
		String token = getSessionId();
		int providerNo = mFormData.getProviderNo();
		String entityId = item.getType();
		mCurrentPartyIdItem = item;
		EntityObjectRef2 requestParam = new EntityObjectRef2(token, providerNo, entityId);
		showNetDialog(getString(StringIds2.NetDialog_GetTemplateList));
		startNetAccess(STATUS_GET_TEMPLATE_LIST, requestParam);
		
	}

	/**
	 * Sends the form contents with the update XML built from the current form view. The server
	 * both saves the record and sends the mail, and postNetAccess then closes the screen as it
	 * does for a plain update.
	 */
	final void doUpdateAndSendEmail(ActionButton button){
		if(!isEmptyForRequired(button)){
			String sessionId = getSessionId();
			int providerNo = mFormData.getProviderNo();
			String objectId = mObjectId;
			String entityId = mEntityId;
			EntityUpdateRequest requestParam = new EntityUpdateRequest(
					sessionId, providerNo, objectId);
			requestParam.setUpdateXml(entityId, getFormView());
			showNetDialog(button.getName());
			startNetAccess(STATUS_UPDATE_AND_SEND_EMAIL, requestParam);
		}
		
	}
	
	/**
	 * Saves the edited form; postNetAccess finishes the activity when this succeeds.
	 */
	final void doUpdateEntityObject(ActionButton button){
		if(!isEmptyForRequired(button)){
			String sessionId = getSessionId();
			int providerNo = mFormData.getProviderNo();
			String objectId = mObjectId;
			String entityId = mEntityId;
			EntityUpdateRequest requestParam = new EntityUpdateRequest(
					sessionId, providerNo, objectId);
			requestParam.setUpdateXml(entityId, getFormView());
			showNetDialog(button.getName());
			startNetAccess(STATUS_UPDATE_ENTITY_OBJECT, requestParam);
		}
	}
	
	private EntityObjectList getAnnotationList(EntityObjectRequest request) throws ClientException, ResponseException{
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.getAnnotationList(request);
	}
	
	/**
	 * Null-safe accessor: null when no form data was loaded.
	 */
	private FormTabSet getFormView(){
		return (mFormData == null)?null:mFormData.getFormView();
	}
	
	private UrlItem getMapList(EntityObjectLink request) throws ClientException, ServiceUnavailableException, ResponseException{
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.getMapList(request);
	}

	private EntityObjectList getTemplateList(EntityObjectRef2 request)
			throws ClientException, ServiceUnavailableException,
			ResponseException {
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.getTemplateList(request);
	}
	
	/**
	 * Returns true and shows an alert titled with the button name when the form view reports
	 * unfilled required fields. The field names are joined with newlines into the message's format
	 * argument, for example "Name\nPhone". Requires a non-null form view.
	 */
	private boolean isEmptyForRequired(ActionButton button){
		ArrayList<String> items = new ArrayList<String>();
		boolean isEmpty = false;
		if(getFormView().isEmptyForRequired(items)){
			String message = getString(StringIds2.EntityObjectForm_HasEmptyForRequired);
			StringBuilder builder = new StringBuilder();
			for(String item: items){
				if(builder.length() == 0){
					builder.append(item);
				}else{
					builder.append("\n" +item);
				}
			}
			showAlert(button.getName(), String.format(message, builder.toString()));
			isEmpty = true;
		}
		return isEmpty;
	}
	
	private void prepareToolbar(){
		
		FormTabSet formView = getFormView();
		if(formView != null){
			// Three toolbar slots; only the third is ever filled, and only when the form has
			// action buttons, so a form without buttons gets an empty toolbar.
			ToolbarItem[] items = new ToolbarItem[]{
						null,null,null
				
			};
			
			//ボタンを追加
			int buttonCount = formView.getButtonItemCount();
			if(buttonCount>0){
				items[2] = new ToolbarItem("Action",
						getResources().getDrawable(DrawableIds.toolbar_exec_action));
				items[2].setActionListener(new EntityFormButtonSheetListener(this));
			}
			addToolbarItems(items);
		}
	}
	
	/**
	 * Moves one tab left or right and wraps around at both ends. With 3 tabs and the current index
	 * 2, MODE_NEXT gives 3, which wraps to 0. overflow turns false in that case, so the strip
	 * jumps fully left instead of scrolling smoothly to the tab's position.
	 */
	final void setTab(int mode){
		if(mFormData != null){
			int tabIndex = 0;
			boolean overflow = true;
			int count = mTabContainer.getChildCount();
			
			switch(mode){
			case MODE_PREV:
				tabIndex = mCurrentTabIndex - 1;
				
				break;
				
			case MODE_NEXT:
				tabIndex = mCurrentTabIndex + 1;
				
				break;
			default:
				return;
			}
			if(tabIndex < 0){
				tabIndex = count -1;
				overflow = false;
				
			}else if(tabIndex >= count){
				tabIndex = 0;
				overflow = false;
			}
			
			// The form body is rebuilt for the new index before mCurrentTabIndex is updated, so
			// the controller receives the target index directly.
			mViewController.createFormView(mFormData.getFormView().getTabList(), tabIndex);
			if(overflow){
				int x = mViewController.getTabXPosition(tabIndex);
				// A negative x from the controller means no position is known, so the strip is not
				// scrolled.
				if(x >= 0){
					mTabScroll.smoothScrollTo(x, 0);
				}
			}else{
				if(tabIndex == 0){
					mTabScroll.fullScroll(View.FOCUS_LEFT);
				}else{
					mTabScroll.fullScroll(View.FOCUS_RIGHT);
				}
			
			}
			
			mCurrentTabIndex = tabIndex;
		}
	}
	
	/**
	 * Builds the action sheet from the form's buttons. Only EDIT, SENDMAIL, SAVE_AND_SENDMAIL,
	 * CREATEMAIL and MAP get an entry; every other action is logged and left out. Each entry's
	 * listener carries its own ActionButton.
	 */
	final void showButtonActionSheet(){
		FormTabSet formView = getFormView();
		if(formView != null){
			
			ActionSheetDialog sheet = createActionSheet();
			
			List<ActionItem> items = new ArrayList<ActionItem>();
			
			List<ActionButton> buttonList = formView.getButtonList();
			for(ActionButton button: buttonList){
				ActionItem item = null;
				switch(button.getActionId()){
				case EDIT:
				case SENDMAIL:
				case SAVE_AND_SENDMAIL:
				case CREATEMAIL:
				case MAP:	//Map は canEdit()を条件とする必要はない
					item = new ActionItem(button.getName());
					break;
				
				default: 
					Log.w(TAG, String.format("name[%s] action[%s] unsupported",button.getName(), button.getActionId().toString()));
				}
				if(item != null){
					item.setActinListener(new EntityFormButtonActionListener(this, button));
					items.add(item);
				}
			}
			sheet.setActionSheetItems(items);
			sheet.setLogoutButtonEnable(false);
			showActionSheet(sheet);
		}
	}
	
	/**
	 * Opens a geo: URI in any app that handles it. Locale.US keeps the decimal separator a dot,
	 * whatever the device language, and the format gives six decimal places, for example
	 * geo:35.769775,139.595...
	 */
	private void showMapApplication(double lat, double lng) {
		Intent modIntent = new Intent(
				Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, "geo:%3.6f,%3.6f", lat, lng)));
        startActivity(modIntent);
	}

	/**
	 * Offers two ways to fill a mail text field: from a template, through the mail action listener
	 * with the given protocol, or by typing it directly in the text area box.
	 */
	final void showTempleteActionSheet(String label, InputControl control, int requestCode, int protocol){
		ActionSheetDialog sheet = createActionSheet();

		List<ActionItem> items = new ArrayList<ActionItem>();
		ActionItem item1 = new ActionItem(getString(StringIds2.EntityObjectForm_AddFromTempleteAction));
		item1.setActinListener(new EntityFormMailActionListener(this, protocol));
		items.add(item1);
		
		ActionItem item2 = new ActionItem(getString(StringIds2.EntityObjectForm_AddDirectAction));
		item2.setActinListener(new EntityFormTextAreaListener(this, label, control, requestCode));
		items.add(item2);
		
		sheet.setActionSheetItems(items);
		sheet.setLogoutButtonEnable(false);
		showActionSheet(sheet);
	}
	
	/**
	 * Opens the modal text editor in text area mode, starting from the control's current value;
	 * the edited text comes back through onActivityResult with the given request code.
	 */
	final void showTextAreaBox(String label, InputControl control, int requestCode){
		Intent intent = new Intent(this, TextBoxModalActivity.class);
		
		intent.putExtra("TitleLabel", label);
		intent.putExtra("InitialValue", control.getValue());
		intent.putExtra("PropertyType", ParamKey.body);
		intent.putExtra("InputAreaMode", TextBoxModalActivity.TEXT_AREA_MODE);
		
		startActivityForResult(intent, requestCode);
	}
	
	private WorkspaceView updateAndSendEmail(EntityUpdateRequest request) throws ClientException, ServiceUnavailableException, ResponseException{
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.updateAndSendEmail(request);
	}
	
	private WorkspaceView updateEntityObject(EntityUpdateRequest request) throws ClientException, ServiceUnavailableException, ResponseException{
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		return service.updateEntityObject(request);
	}
	
	/**
	 * Dispatches each status to its CrmService call; the casts rely on the do* methods pairing
	 * each status with the matching request type. Unknown statuses are left to the superclass.
	 */
	@Override
	protected ServerResponse doNetAccess(int status, ServerRequest requestParam)
			throws ApplicationException {
		ServerResponse response = null;
		
		switch(status){
		case STATUS_UPDATE_ENTITY_OBJECT:
			response = updateEntityObject((EntityUpdateRequest)requestParam);
			break;
		case STATUS_CREATE_EMAIL:
			response = createEmail((EntityObjectKey)requestParam);
			break;
		case STATUS_UPDATE_AND_SEND_EMAIL:
			response = updateAndSendEmail((EntityUpdateRequest)requestParam);
			break;
		case STATUS_GET_TEMPLATE_LIST:
			response = getTemplateList((EntityObjectRef2)requestParam);
			break;
		case STATUS_GET_MAP_LIST:
			response = getMapList((EntityObjectLink)requestParam);
			break;
		case STATUS_GET_ANNOTATION_LIST:
			response = getAnnotationList((EntityObjectRequest)requestParam);
			break;
		
		default:
			response = super.doNetAccess(status, requestParam);
		}
		
		return response;
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(isDebugMode())Log.v(TAG,String.format("request[%d] result[%d]", requestCode, resultCode));
		// Results other than RESULT_OK, such as a cancelled picker, change nothing here.
		if(resultCode == RESULT_OK){
			// Choosing a template source starts a template list request
			// and does not reach the controller.
			if(requestCode == RESULT_FOR_TEMPLATE_TARGET_LIST){
				//テンプレート元を選択
				PartyIdItem item = (PartyIdItem)data.getSerializableExtra("ParyIdItem");
				if(isDebugMode())Log.v(TAG,String.format("select id-type : [%s]",item.getType()));
				doGetTemplateList(item);
			}else{
				if(requestCode == RESULT_FOR_TEMPLATE_LIST){
					//テンプレートの選択により更新
					InputControl subject = mViewController.getSubjectControl();
					InputAreaControl body = mViewController.getBodyControl();
					PresentationInfo info = (PresentationInfo)data.getSerializableExtra("TemplateValue");

					// The template body is appended to any existing body text. The subject is
					// overwritten directly only when it is empty; a non-empty subject needs
					// confirmation first.
					if(body != null){
						String bodyOrigin = body.getValue();
						body.setValue((bodyOrigin != null)?
								bodyOrigin + info.getPresentation():
								info.getPresentation());
						if(subject != null){
							if(!StringUtils.isEmpty(subject.getValue())){
								//確認ダイアログを表示
								EntityFormTemplateApplyListener listener = 
									new EntityFormTemplateApplyListener(this, subject, info);
								String title = getString(StringIds2.EntityObjectForm_TemplateTitle);
								String message = getString(StringIds2.EntityObjectForm_SubjectUpdateConfirm);
								showYesNoDialog(title, message, listener);
								// Returning here skips the controller update, the tab rebuild and
								// super.onActivityResult; the apply listener handles the subject
								// once the user answers.
								return;
							}else{
								subject.setValue(info.getSubjectPresentation());
							}
						}
					}
				
				}
				// All other request codes, and RESULT_FOR_TEMPLATE_LIST without a pending confirmation, go to the
				// controller. The current tab is then rebuilt so the new values show.
				mViewController.onActivityResult(requestCode, data);
				
				mViewController.createFormView(mFormData.getFormView().getTabList(), mCurrentTabIndex);
			}
		}
		// Always runs when control reaches here, including after RESULT_FOR_TEMPLATE_TARGET_LIST
		// and after non-OK results.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.crmentity_form);
		
        setInstanceDataName();
        
        mTabScroll = (HorizontalScrollView)findViewById(IdRes.CrmEntityForm_TabScroll);
		mFormScroll = (ScrollView)findViewById(IdRes.CrmEntityForm_FormScroll);
		mTabContainer = (ViewGroup)findViewById(IdRes.CrmEntityForm_TabContainer);
		mFormContainer = (ViewGroup)findViewById(IdRes.CrmEntityForm_FormContainer);
		
		String serverVersion = mApplication.getServerVersion();
		// The controller gets the server version and scale level so it can lay out the fields for
		// them; the listeners set below route its events back to this activity.
		mViewController = new EntityObjectFormController(
				this, mTabContainer, mFormContainer, serverVersion, getScaleLevel());
		
		mViewController.setOnTabClickListener(new EntityFormTabClickListener(this));
		mViewController.setOnMakePhoneCallListener(new EntityFormPhoneCallListener(this));
		mViewController.setOnClickLongTextViewListener(new EntityFormLongTextListener(this));
		mViewController.setOnMemoControlActionListener(new EntityFormMemoListListener(this));
		mViewController.setOnAttachmentClickListener(new EntityFormEmptyClickListener(this));
		mViewController.setOnAddMailEdescriptionClickListener(new EntityFormTemplateListener(this));
		
		//flickタッチリスナを設定
		SwipeGestureListener2 mailFlick = new SwipeGestureListener2();
		mailFlick.setOnPerform(new EntityFormTabNavigationListener(this));
		// Touches on the form scroll view go to EntityFormFlickTouchListener, so swipes over the
		// fields can also change tabs.
		mFlickDetector = new GestureDetector(mailFlick);
		mFormScroll.setOnTouchListener(new EntityFormFlickTouchListener(this));
		
		//intentから情報を取得
		Intent intent = getIntent();
		// FORM_DATA_KEY is required: the next line dereferences mFormData without a check.
		mFormData = (WorkspaceView)intent.getSerializableExtra(FORM_DATA_KEY);
		mObjectId = intent.getStringExtra(OBJECT_ID_KEY);
		mEntityId = intent.getStringExtra(ENTITY_ID_KEY);
		FormTabSet formSet = mFormData.getFormView();
		//フォーム情報が無い場合、新規登録可能数は0
		int defaultAvailableFormNewCount = 0;
		if(formSet != null)defaultAvailableFormNewCount = formSet.getAvailableFormNewCount();
		
		// An explicit intent extra overrides the count taken from the form; with no form view and
		// no extra it is 0.
		mAvailableFormNewCount = intent.getIntExtra(
				AVAILABLE_FORM_NEW_COUNT_KEY, defaultAvailableFormNewCount);
		mViewController.setAvailableFormNewCount(mAvailableFormNewCount);
		
		if(isDebugMode()){
			Log.v(TAG, String.format(" objectid : [%s]",mObjectId));
			Log.v(TAG, String.format(" entityId : [%s]",mEntityId));
		}
		
		// When the caller passes no entity id, the one carried in the form data is used.
		if(StringUtils.isEmpty(mEntityId)){
			mEntityId = mFormData.getEntityId();
			Log.v(TAG, String.format(" formData.entityId : [%s]",mEntityId));
		}
		
		if(mFormData != null){
			mViewController.setEntityId(mEntityId);
			mViewController.setProviderNo(mFormData.getProviderNo());
			//編集権限がない場合は、FormModeをFormMode.READ_ONLYに変更する
			FormMode formMode = FormMode.READ_ONLY;
			// Without edit rights the form is READ_ONLY; with them, an empty object id means a new
			// record (CREATE) and any other value means an existing one (UPDATE).
			if(canEdit()){
				formMode = (StringUtils.isEmpty(mObjectId)? FormMode.CREATE:FormMode.UPDATE);
			}
			mViewController.setEditMode(formMode);
			// Tabs are created once here; later tab changes only rebuild the form body.
			mViewController.createTabs(mFormData.getFormView().getTabList());
			mViewController.createFormView(mFormData.getFormView().getTabList(), mCurrentTabIndex);
		}
		
		prepareToolbar();
			
	}
	
	/**
	 * タブの移動を許可します。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Alt+Left and Alt+Right switch tabs with wrap-around; the key is still passed to super,
		// so other handling of the same key still runs.
		if((event.getMetaState() & KeyEvent.META_ALT_ON) != 0){
			switch(keyCode){
			case KeyEvent.KEYCODE_DPAD_LEFT:
				setTab(MODE_PREV);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				setTab(MODE_NEXT);
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Form state is kept in the application object keyed by this class rather than in the
		// Bundle. It restores the ids and the controller's view state saved in
		// onSaveInstanceState.
		FormViewState formState = (FormViewState)mApplication.restoreInstance(getClass());
		
		if(formState != null){
			mObjectId = formState.getObjectId();
			mEntityId = formState.getEntityId();
			
			mViewController.onRestoreInstanceState(formState);
		}		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The controller writes its own state first, then the ids are added, and the whole object
		// is stored by class.
		FormViewState formState = new FormViewState();
		
		mViewController.onSaveInstanceState(formState);
		formState.setObjectId(mObjectId);
		formState.setEntityId(mEntityId);
		mApplication.saveInstance(getClass(), formState);
		
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch the flick detector consumes is not passed on to the default handling.
		if(mFlickDetector.onTouchEvent(event)){
			return true;
		}else{
			return super.onTouchEvent(event);
		}
	}
	
	@Override
	protected boolean postNetAccess(int status, ServerResponse response) {
		// Nothing here runs unless the superclass reports the call as successful.
		boolean isSuccess = super.postNetAccess(status, response);
		if(isSuccess){
			String title = null;
			String message = null;
			
			switch(status){
			case STATUS_UPDATE_ENTITY_OBJECT:
			case STATUS_UPDATE_AND_SEND_EMAIL:
				// After a save the activity returns RESULT_OK to its caller, with the server's
				// updated form when the reply is a WorkspaceView, and closes.
				WorkspaceView work =(response instanceof WorkspaceView)?
						(WorkspaceView)response:null;
				if(work != null){
					Intent result = new Intent();
					result.putExtra(FORM_DATA_KEY, work);
					setResult(RESULT_OK, result);
				}else{
					setResult(RESULT_OK);
				}
				finish();
				break;
				
			case STATUS_GET_ANNOTATION_LIST:
				EntityObjectList annotationList = (EntityObjectList)response;
				Intent annoIntent = new Intent(this, AnnotationListActivity.class);
				annoIntent.putExtra("EntityObjectsResponse", annotationList);
				annoIntent.putExtra(OBJECT_ID_KEY, mObjectId);
				annoIntent.putExtra("parentEntityId", mEntityId);
				startActivity(annoIntent);
				
				
				break;
			case STATUS_CREATE_EMAIL:
				// The new email form opens in another instance of this activity with entity
				// "email" and an empty object id, which onCreate turns into CREATE mode when the
				// form allows editing.
				WorkspaceView form = (WorkspaceView)response;
				Intent emailIntent = new Intent(this, EntityObjectFormActivity.class);
				emailIntent.putExtra(EntityObjectFormActivity.FORM_DATA_KEY, form);
				emailIntent.putExtra(EntityObjectFormActivity.ENTITY_ID_KEY, "email");
				emailIntent.putExtra(EntityObjectFormActivity.OBJECT_ID_KEY, "");
				startActivity(emailIntent);
				break;
				
			case STATUS_GET_TEMPLATE_LIST:
				EntityObjectList listResult = (EntityObjectList)response;
				// An empty template list sets title and message so that the alert below reports
				// it; otherwise the list opens for selection and returns with
				// RESULT_FOR_TEMPLATE_LIST.
				if(listResult.getTotalCount() > 0){
					Intent templeteIntent = new Intent(this, TemplateListActivity.class);
					templeteIntent.putExtra("EntityObjectsResponse", listResult);
					templeteIntent.putExtra("objectId", mObjectId);
					templeteIntent.putExtra("PartyIdItem", mCurrentPartyIdItem);
					startActivityForResult(templeteIntent, RESULT_FOR_TEMPLATE_LIST);
					
				}else{
					title = getString(StringIds2.TemplateList_DlgTitle);
					message = getString(StringIds2.TemplateList_NoResult);
				}
				break;
			case STATUS_GET_MAP_LIST:
				UrlItem mapItem = (UrlItem) response;
				//クエリ例：lat=N35.46.11.1912&lon=E139.35.41.7338
				
				if(!StringUtils.isEmpty(mapItem.getUrl())){
					try {
						URL url = new URL(mapItem.getUrl());
						String query = url.getQuery();
						// Splits the query into key=value pairs and converts only lat and lon; a
						// missing key leaves that coordinate at 0.0. Each value must start with a
						// hemisphere letter, because convertDmsToDecimal drops the first
						// character.
						String[] queries = query.split("&");
						double lat = 0.0;
						double lon = 0.0;
						for(String key : queries){
							String[] keyValue = key.split("=");
							if("lat".equals(keyValue[0])){
								lat = convertDmsToDecimal(keyValue[1]);
							}else if("lon".equals(keyValue[0])){
								lon = convertDmsToDecimal(keyValue[1]);
							}
						}
						if(isDebugMode())Log.v(TAG,  String.format(" lat[%3.6f] long[%3.6f]", lat, lon));
						showMapApplication(lat, lon);
					} catch (MalformedURLException e) {
						// A URL that cannot be parsed is only logged, and no map is shown.
						Log.w(TAG, String.format("response url [%s]",mapItem.getUrl()), e);
					}
				
				}
				break;
			}
			
			// The progress dialog is dismissed for every successful status, including after
			// finish() in the save cases.
			dismissNetDialog();
			if(!StringUtils.isEmpty(title) && !StringUtils.isEmpty(message)){
				showAlert(title, message);
			}
		}
		
		return isSuccess;
	}
	
}
