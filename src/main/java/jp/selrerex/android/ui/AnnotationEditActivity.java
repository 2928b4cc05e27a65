/*
 * Edits the subject and note text of one annotation passed in the intent and saves it with
 * CrmService.updateAnnotation. Each field is edited in a separate screen whose result arrives in
 * onActivityResult, and each accepted edit sets a dirty flag. With that flag set, back actions
 * open an unsaved-changes confirmation instead of leaving. doUpdateAnnotation builds the request
 * and starts network access. doNetAccess runs it. On success, postNetAccess returns the updated
 * list to the caller and finishes. The entity and dirty flag live in the application object under
 * this class across recreation.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.selrerex.android.data.state.DataUpdateState;
import jp.selrerex.android.resources.DrawableIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.crm.AnnotationListRequest;
import jp.selrerex.common.data.crm.AnnotationUpdate;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.EntityObject;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

public class AnnotationEditActivity extends TimerBaseActivity{
	/**
	 * Request codes that tell onActivityResult which field's editor returned.
	 */
	public static final int RESULT_FOR_SUBJECT_EDIT = 111;
	public static final int RESULT_FOR_NOTETEXT_EDIT = 112;	

	/** パラメータ　**/
	public static final String ANNOTATION_OBJECT_KEY	= "EntityObject";
	public static final String PROVIDER_NO_KEY		= "ProviderNo";
	public static final String OBJECT_ID_KEY			= "ObjectId";
	public static final String RESULT_DATA_KEY		= "EntityObjectsResponse";
	public static final String PAGE_NO_KEY			= "pageNo";
	public static final String PARENT_ENTITY_ID_KEY	= "parentEntityId";

	/**
	 * CRM 処理
	 */
	public static final int STATUS_UPDATE_ANNOTATION = 1110;

	private String TAG = "AnnotationEditActivity";

	EntityObject mData;
	TextView mSubjectView;
	TextView mNoteTextView;
	private String mParentEntityId;
	private String mObjectId;
	private int mProviderNo;
	private int mPageNo;
	
	/**
	 * Dirty flag: any RESULT_OK from a child screen sets it, and only a restored state can reset
	 * it.
	 */
	private boolean mUpdate = false;

	final void doUpdateAnnotation(){
		//----------------
		// リクエスト用のパラメータ設定
		//----------------
		String 				sessionid 					= getSessionId();
		int 				providerno 					= mProviderNo;
		String 				entityobjectid 				= mParentEntityId;
		String 				parentobjectid 				= mObjectId;
		// The annotation's own id and current texts come from the entity, which holds every edit
		// made so far.
		String 				objectid 					= mData.getAttrValue("annotationid");
		String 				subject 					= mData.getAttrValue("subject");
		String 				notetext 					= mData.getAttrValue("notetext");		
		// Page number from the intent, 1 when the extra is missing.
		int pageno 	= mPageNo;
		AnnotationUpdate updateData= new AnnotationUpdate(entityobjectid,parentobjectid,objectid,subject,notetext);
		AnnotationListRequest request= new AnnotationListRequest(sessionid,providerno,parentobjectid,
				objectid,updateData,30,pageno,true);

		//サーバー通信		
		showNetDialog(getString(StringIds2.NetDialog_UpdateAnnotation));

		// The progress dialog opened above is dismissed in postNetAccess after a successful
		// response.
		startNetAccess(STATUS_UPDATE_ANNOTATION, request);		
	}

	/**
	 * edit button disp
	 */
	private void prepareToolbar(){
		ToolbarItem[] items = new ToolbarItem[3];
		items[0] = null;
		items[1] = null;		
		items[2] = new ToolbarItem("Save",getResources().getDrawable(DrawableIds.toolbar_exec_save));

		items[2].setActionListener(new AnnotationActionListener(this));
		addToolbarItems(items);	
	}

	private void showUnsaveConfirmDialog() {
		showYesNoDialog(getString(StringIds2.YesNo_NoticeTitle), getString(StringIds2.YesNo_CancelBeforeSave),
				new AnnotationEditExitCallback(this));
	}

	private EntityObjectList updateAnnotation(AnnotationListRequest request)
			throws ClientException,
			ResponseException {
		EntityObjectList result = null;

		// Client and response errors from the service propagate to the caller unchanged.
		CrmService service = (CrmService)getDataAccessInstance(CrmService.class);
		result = service.updateAnnotation(request);
		return result;		
	}

	@Override
	protected ServerResponse doNetAccess(int requestId, ServerRequest request)throws ApplicationException {
		ServerResponse res = null;

		switch (requestId) {
		case STATUS_UPDATE_ANNOTATION:
			// CrmService updateAnnotation
			res = updateAnnotation((AnnotationListRequest)request);
			break;
		default:
			res = super.doNetAccess(requestId,request);
			break;
		}		
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Set for any successful child result, even one with an unrecognised request code.
			mUpdate = true;
			if(requestCode == RESULT_FOR_SUBJECT_EDIT){
				// Both editors return their text under the same extra key; it updates the view and
				// the entity, so a later save sends it.
				String subject = data.getStringExtra("Result-String");
				mSubjectView.setText(subject);
				mData.addAttrVal("subject", subject);
			}else if(requestCode == RESULT_FOR_NOTETEXT_EDIT){
				String noteText = data.getStringExtra("Result-String");
				mNoteTextView.setText(noteText);
				mData.addAttrVal("notetext", noteText);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean onBackActionFired() {
		boolean result = false;
		// With unsaved edits, the confirmation dialog replaces the default back handling and false
		// is returned.
		if (mUpdate) {
			showUnsaveConfirmDialog();
		} else {
			result = super.onBackActionFired();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.annotation_edit);

		Intent data		= getIntent();
		mData	  		= (EntityObject) data.getSerializableExtra(ANNOTATION_OBJECT_KEY);
		// A missing entity becomes an empty one, so the attribute reads below have an object to
		// work on.
		if(mData == null){
			mData = new EntityObject();
		}
		// The provider number falls back to -1 when the extra is absent.
		mProviderNo				= data.getIntExtra(PROVIDER_NO_KEY, -1);
		mObjectId  				= data.getStringExtra(OBJECT_ID_KEY);
		mParentEntityId  		= data.getStringExtra(PARENT_ENTITY_ID_KEY);
		mPageNo				    = data.getIntExtra(PAGE_NO_KEY, 1);	    

		//題名
		TextView title			= ((TextView) findViewById(IdRes.AnnotationEdit_Subject).findViewById(
				IdRes.InputTextView_Title));
		title.setText(getString(StringIds2.AnnotationEdit_Subject));

		mSubjectView  		= ((TextView) findViewById(IdRes.AnnotationEdit_Subject).findViewById(
				IdRes.InputTextView_Content));

		String subject	= mData.getAttrValue("subject");	
		// Only non-empty values replace the layout's text.
		if (!StringUtils.isEmpty(subject)){
			mSubjectView.setText(subject);
		}
		((ImageButton) findViewById(IdRes.AnnotationEdit_Subject).findViewById(
				IdRes.InputTextView_EditBtn)).setOnClickListener(new AnnotationSubjectClickListener(this));

		//内容
		TextView note			= ((TextView) findViewById(IdRes.AnnotationEdit_NoteText).findViewById(
				IdRes.InputTextView_Title));
		note.setText(getString(StringIds2.AnnotationEdit_NoteText));

		mNoteTextView  		= ((TextView) findViewById(IdRes.AnnotationEdit_NoteText).findViewById(
				IdRes.InputTextView_Content));

		String notetext	= mData.getAttrValue("notetext");	
		if (!StringUtils.isEmpty(notetext)){
			mNoteTextView.setText(notetext);
		}
		((ImageButton) findViewById(IdRes.AnnotationEdit_NoteText).findViewById(
				IdRes.InputTextView_EditBtn)).setOnClickListener(new AnnotationNoteEditListener(this));

		prepareToolbar();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The hardware back key follows the same unsaved-changes rule as onBackActionFired.
		if (KeyEvent.KEYCODE_BACK == keyCode && mUpdate) {
			showUnsaveConfirmDialog();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// onCreate has already found the views, so they can be refilled from the restored entity
		// here.
		DataUpdateState state = (DataUpdateState) mApplication.restoreInstance(getClass());
		if (state != null) {
			mData = state.getData();
			mUpdate = state.isUpdate();

			String subject = mData.getAttrValue("subject");
			// Missing values are shown as empty text, clearing the view rather than keeping the
			// old value.
			if (StringUtils.isEmpty(subject)) {
				subject = "";
			}
			mSubjectView.setText(subject);

			String noteText = mData.getAttrValue("notetext");
			if (StringUtils.isEmpty(noteText)) {
				noteText = "";
			}
			mNoteTextView.setText(noteText);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State goes into the application object, keyed by this class, rather than into outState.
		DataUpdateState state = new DataUpdateState();
		state.setData(mData);
		state.setUpdate(mUpdate);
		mApplication.saveInstance(getClass(), state);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected boolean postNetAccess(int requestId, ServerResponse response) {
		boolean isSuccess = super.postNetAccess(requestId, response);

		if (isSuccess){  
			switch(requestId){
			case STATUS_UPDATE_ANNOTATION:
				// The update request returns the refreshed annotation list. It is handed back to
				// the caller under RESULT_DATA_KEY before the screen closes.
				EntityObjectList list = (EntityObjectList) response;
				if (isDebugMode()) {
					Log.v(TAG, String.format("totalCount [%d]",list.getTotalCount()));
				}
				Intent intent = new Intent();
				intent.putExtra(RESULT_DATA_KEY, list);
				setResult(RESULT_OK,intent);				
				finish();
				break;
			}
			// Reached only when the base class reports success.
			dismissNetDialog();
		}
		return isSuccess;
	} 	

}
