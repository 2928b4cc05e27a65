/*
 * Shows the entity list passed in the starting intent as an expandable list with every group open,
 * under a title formatted with the user's name. Child taps go to TemplateChildClickListener and
 * the back button to TemplateCancelListener, while the done button and toolbar are hidden. A
 * STATUS_GET_TEMPLATE_VALUE request asks the CRM service for a value. On success, postNetAccess
 * returns that value to the caller as a RESULT_OK result under TEMPLATE_VALUE and finishes the
 * activity.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.view.TemplateExpandableListAdapter;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.crm.CrmService;
import jp.selrerex.common.data.crm.EntityObjectList;
import jp.selrerex.common.data.crm.EntityObjectRef2;
import jp.selrerex.common.data.crm.PartyIdItem;
import jp.selrerex.common.data.crm.PresentationInfo;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServiceUnavailableException;

public class TemplateListActivity extends TimerBaseActivity {

    /** ステータス */
	public static final int STATUS_GET_TEMPLATE_VALUE = 501;
    
    /**
     * Intent extra keys read in onCreate; TEMPLATE_VALUE is the key of the result extra.
     */
    public final static String TEMPLATE_LIST_DATA_KEY =  "EntityObjectsResponse";
    public final static String TEMPLATE_LIST_OBJECT_ID_KEY = "objectId";
    public final static String TEMPLATE_LIST_PARTYID_KEY =  "PartyIdItem";
    public final static String TEMPLATE_VALUE = "TemplateValue";

    /** 取得したデータ*/
    EntityObjectList mData;
    String mObjectId;
    /** ユーザ*/
    PartyIdItem mPartyIdItem;
    
    private ExpandableListView mListView;

    TemplateExpandableListAdapter mAdapter;
   

    @Override
    protected ServerResponse doNetAccess(int status, ServerRequest data)
    throws ApplicationException {
        ServerResponse result = null;
         	switch(status){
        	case (STATUS_GET_TEMPLATE_VALUE):
        		// The request for this status must be an EntityObjectRef2, or the cast fails.
        		result =  getTemplateValue((EntityObjectRef2)data);
        		break;
        	default:
		        result = super.doNetAccess(status, data);
        	}
        	return result;
    }

    /**
     * Runs after the adapter is set, so every group the adapter reports starts expanded.
     */
    private void expandAllGroups() {
		int len = mAdapter.getGroupCount();
		for (int i = 0; i < len; i++) {
			mListView.expandGroup(i);
		}
	}
    
    private PresentationInfo getTemplateValue(EntityObjectRef2 objet) throws ClientException, ServiceUnavailableException, ResponseException {
	    // Obtains the CRM service through the base class's data access lookup.
	    CrmService service = (CrmService)this.getDataAccessInstance(CrmService.class);
		return service.getTemplateValue(objet);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.templatelist);
        
    	Intent intent = getIntent();
    	
        mData = (EntityObjectList)intent.getSerializableExtra(TEMPLATE_LIST_DATA_KEY);
        mObjectId = intent.getStringExtra(TEMPLATE_LIST_OBJECT_ID_KEY);
        //ユーザの表示
        mPartyIdItem = (PartyIdItem) intent.getSerializableExtra(TEMPLATE_LIST_PARTYID_KEY);
        
		String title = getString(StringIds2.TemplateList_Title);
		final TextView mUserName = (TextView)findViewById(IdRes.TemplateList_Title);
		// Requires the PartyIdItem extra; its name fills the placeholder in the title format
		// string.
		mUserName.setText(String.format(title, mPartyIdItem.getName()));
		
		
		mAdapter = new TemplateExpandableListAdapter(this, mData, getScaleLevel());
        mListView = (ExpandableListView)findViewById(IdRes.TemplateList_ExpandableList);
        mListView.setAdapter(mAdapter);
        mListView.setOnChildClickListener(new TemplateChildClickListener(this));
        
        Button backButton = (Button)findViewById(IdRes.TemplateList_Navigation).findViewById(IdRes.Navigation_BackBtn);
        backButton.setOnClickListener(new TemplateCancelListener(this));
        
        Button doneButton = (Button)findViewById(IdRes.TemplateList_Navigation).findViewById(IdRes.Navigation_DoneBtn);
        doneButton.setVisibility(View.GONE);
        killToolbar();
        expandAllGroups();
	}

    @Override
    protected boolean postNetAccess(int status, ServerResponse data) {
    	boolean result = true;
    	// When the base handling fails, returns false and leaves the network dialog alone;
    	// otherwise the dialog is dismissed for any status.
    	if(!(super.postNetAccess(status, data))) {
    		result = false;
        }
        else {
    		switch(status){
        	case (STATUS_GET_TEMPLATE_VALUE):
        		final PresentationInfo value = (PresentationInfo)data;
        		Intent params = new Intent();
        		params.putExtra(TEMPLATE_VALUE, value);
        		setResult(RESULT_OK, params);
        		finish();
        		break;
        	}
        	dismissNetDialog();
        }
        return result;
    }
    
   
}
