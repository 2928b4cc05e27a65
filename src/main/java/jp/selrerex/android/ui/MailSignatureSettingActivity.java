/*
 * Edits the mail signature settings: an enable checkbox, a top-or-bottom insert position, and the
 * signature text, all first read from the application object. The position and text rows are
 * inflated from PropertyItem objects stored in mPropList, whose index doubles as the request code
 * returned to onActivityResult. Child results update signatureTxt1 or insertPosition and refresh
 * the matching row. Saving sends the three values to the config service as request type 1, and
 * only after postNetAccess succeeds are they copied into the application object and the screen
 * closed. Leaving compares the edits with the stored values and asks for confirmation only when
 * something differs.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.resources.ColorIds;
import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.resources.LayoutIds;
import jp.selrerex.android.resources.StringIds2;
import jp.selrerex.android.ui.util.ParamKey;
import jp.selrerex.android.ui.view.NameValueItem;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.config.ConfigRequest;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.config.ConfigService;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.PropertyItem.PropertyType;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

public class MailSignatureSettingActivity extends TimerBaseActivity {

    private Spinner mPositionSelect;
    private ToggleButton mEnableSelect;
    private CheckBox mEnableCheckBox; 
    private EditText mSignatureTxt;
    private Button mBackBtn;
    private Button mDoneBtn;
    
    private LayoutInflater mInflater;
    private ViewGroup mParentContainer;
    
    /**
     * Holds the radio item at index 0 and the text item at index 1; onActivityResult looks items
     * up by request code, so this order must match.
     */
    private ArrayList mPropList;

    private ViewGroup propContainer;
    
    /**
     * Kept so that updateTextView can find the content view of the inflated text row.
     */
    private ViewGroup signatureTextLabel;

    /**
     * Kept so that updateRadioView can find the content view of the inflated position row.
     */
    private ViewGroup insertPositionLabel;
    

    private boolean mSaveId;
    
    /**
     * Working copies of the signature and position, compared with mApplication on back and sent on
     * save.
     */
    String signatureTxt1 = "";
    private int insertPosition = 0;

	@Override	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.mailsignaturesetting);
        
        // レイアウト・ビュー取得
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        mParentContainer = (ViewGroup)findViewById(IdRes.MailSignatureSetting_Container);
        mPropList	     = new ArrayList();

        TextView  label;
		label = (TextView)findViewById(IdRes.AppSetting_IDSetting).findViewById(IdRes.CBOnOff_Title);

		label.setVisibility( View.GONE );
		
		// The setting row stays hidden while its checkbox is configured, then is shown again.
		View cb = findViewById(IdRes.AppSetting_IDSetting);
		cb.setVisibility(View.GONE);

		mEnableCheckBox = (CheckBox)findViewById(IdRes.AppSetting_IDSetting).findViewById(IdRes.CBOnOff_cb);
		mSaveId = mApplication.getEnableFlag();

		Resources resources = getResources();
		String signEnable	= resources.getString(StringIds2.MailSignatureSetting_EnableSelectLavel);
		mEnableCheckBox.setText(signEnable);
		mEnableCheckBox.setChecked(mSaveId);
		
		cb.setVisibility(View.VISIBLE);
		
		String position0 = resources.getString(StringIds2.MailSignatureSetting_SignaturePositionTop);
		String position1 = resources.getString(StringIds2.MailSignatureSetting_SignaturePositionBottom);
		
		PropertyItem radio = new PropertyItem(0, "", resources.getString(StringIds2.MailSignatureSetting_PointSelectLavel),
				 "radio", true, true, false);
		// Position 0 checks the first value item ("0"); any other stored position checks the
		// second ("1").
		boolean check = (mApplication.getInsertPosition() == 0) ? true : false;
		radio.addValueItem(position0, check, "0");
		radio.addValueItem(position1, !check, "1");
		
		PropertyItem textbox = new PropertyItem(1, "", resources.getString(StringIds2.MailSignatureSetting_SignatureInputLavel),
				"text", true, true, false, mApplication.getSignature());
		
        mPropList.add(radio);
        mPropList.add(textbox);

        propContainer = getRadioView(radio);
        mParentContainer.addView(propContainer);
    	
        // The same field is reused for the text row, so it ends up referencing that row only.
        propContainer = null;

        propContainer = getInputTextView(textbox);
        mParentContainer.addView(propContainer);
        
        // ナビゲーション
		mBackBtn = (Button)findViewById(IdRes.Navigation_BackBtn);
		mDoneBtn = (Button)findViewById(IdRes.Navigation_DoneBtn);
		mBackBtn.setOnClickListener(new MailSignatureBackClickListener(this));
		mDoneBtn.setOnClickListener(new MailSignatureSaveClickListener(this));
		
		// Set after the rows are built; getRadioView reads the checked flags set above, not this
		// field.
		signatureTxt1	= mApplication.getSignature();
		insertPosition	= mApplication.getInsertPosition();
		
		killToolbar();
	}
	
	private String getCheckedNameFromData(final PropertyItem prop) 
	{
		String name = null;
		List pvList = prop.getValueList();
		if(pvList != null) {
			Iterator it = pvList.iterator();
			while(it.hasNext()) {
				PropertyItem.PropertyValueItem item = (PropertyItem.PropertyValueItem)it.next();
				// Values are the strings "0" and "1", so insertPosition is compared in string
				// form; if no item matches, null is returned and the row shows no text.
				if(item.getValue().equals(new Integer(insertPosition).toString())){
					name = item.getName();
					break;
				}
			}
		}
		return name;
	}
	
	private ViewGroup getInputTextView(final PropertyItem prop) 
	{
		// Inflated with attachToRoot false; the caller adds the returned row to mParentContainer.
		signatureTextLabel = (ViewGroup)mInflater.inflate(LayoutIds.inputtext_view, mParentContainer,false);

		TextView label		= (TextView)signatureTextLabel.findViewById(IdRes.InputTextView_Title);
		label.setText(prop.getName());
		if(prop.isRequire()) {
			label.setTextColor(getResources().getColor(ColorIds.textInRequired));
		}
		TextView content	= (TextView)signatureTextLabel.findViewById(IdRes.InputTextView_Content);
		
		String text			= prop.getText(); 
		ParamKey paramKey	= ParamKey.body;

		content.setText(text);

		ImageButton btn = (ImageButton)signatureTextLabel.findViewById(IdRes.InputTextView_EditBtn);
		btn.setOnClickListener(new TextBoxPropertyClickListener(this, prop, paramKey));
		
		return signatureTextLabel;
	}

	private ViewGroup getRadioView(final PropertyItem prop)
	{
		insertPositionLabel	= (ViewGroup)mInflater.inflate(LayoutIds.picklist_view, mParentContainer, false);
		
		TextView label	 = (TextView)insertPositionLabel.findViewById(IdRes.PickListView_Title);

		if(prop.isRequire()) {
			label.setTextColor(getResources().getColor(ColorIds.textInRequired));
		}

		label.setText(prop.getName());
		TextView content = (TextView)insertPositionLabel.findViewById(IdRes.PickListView_Content);
		List pvList		 = prop.getValueList();
		String name		 = null;

		// Shows the name of the first checked value item; a null value list shows an empty name
		// and gets no edit listener.
		if(pvList != null) {
			Iterator it = pvList.iterator();
			while(it.hasNext()) {
				PropertyItem.PropertyValueItem item = (PropertyItem.PropertyValueItem)it.next();
				if(item.isChecked()) {
					name = item.getName();
					break;
				}
			}
		} else {
			name = "";
		}

		content.setText(name);
		if(pvList != null) {
			ImageButton btn = (ImageButton)insertPositionLabel.findViewById(IdRes.PickListView_EditBtn);
			btn.setOnClickListener(new RadioPropertyClickListener2(this, pvList, prop));
		}
		return insertPositionLabel;
	}

	/**
	 * メールシグネチャ保存（サービス呼び出し）
	 */
    private ConfigResponse saveMailSignatureData (final ConfigRequest req) 
    					throws ClientException, ResponseException {
		// Runs inside doNetAccess; the service may throw, and the exception propagates to that
		// caller.
		ConfigService service = (ConfigService)getDataAccessInstance(ConfigService.class);
    	return service.saveMailSignatureData(req);
	}
	
	/**
	 * シグネチャ位置選択 
	 */
	 private void updateRadioView(final PropertyItem prop) {

		String name = getCheckedNameFromData(prop);

		TextView content = (TextView)insertPositionLabel.findViewById(IdRes.PickListView_Content);
		content.setText(name);

	}
	
	 private void updateTextView(final PropertyItem prop) {
		String text				= signatureTxt1;
		TextView content		= (TextView)signatureTextLabel.findViewById(IdRes.InputTextView_Content);
		PropertyType type		= prop.getType();
		
		// A PASSWORD-type item is masked one asterisk per character, so "abc" shows as "***"; an
		// empty text is shown as is.
		if(type == PropertyType.PASSWORD && !StringUtils.isEmpty(text)) {
			content.setText(text.replaceAll(".", "*"));
		}else {
			content.setText(text);
		}
	}
	
	@Override
    protected ServerResponse doNetAccess(final int reqType,final ServerRequest req)
                                        throws ApplicationException {

        ServerResponse res;
        
        switch(reqType) {
	        case 1:
	            // Request type 1 is the signature save started by doSaveMailSignatureData; any
	            // other type is handled by the base class.
	            res = saveMailSignatureData((ConfigRequest)req);
	            dismissNetDialog();
	            break;
        	default:
        		res = super.doNetAccess(reqType, req);
        		break;
        }
        
        return res;
    }   
	    
    @Override
    protected boolean postNetAccess(final int reqType, final ServerResponse res) {

        // If the base class reports failure, nothing is stored locally and the screen stays open.
        if(!super.postNetAccess(reqType, res)) return false;
        
        dismissNetDialog();
        
        switch(reqType) {
	        case 1:
	            // The local copies change only after a successful response; the stored signature
	            // is trimmed the same way as in the request.
	            mApplication.setEnableFlag(mEnableCheckBox.isChecked());
	            mApplication.setInsertPosition(insertPosition);
	            mApplication.setSignature(signatureTxt1.trim());
	            finish();
	            break;
		    default:
    			break;
    	}
    	return true;
    }
	
	/**
	 * 直前画面に戻るボタン押下の確認ダイアログ(変更通知対応)
	 */
	final void confirmBackAction() {
		
		String title	= getString(StringIds2.YesNo_NoticeTitle);
		String message	= getString(StringIds2.YesNo_CancelBeforeSave);
		
		MailSignatureExitListener btnOnClickListener = new MailSignatureExitListener(this);
		// A cancelled edit leaves all three values equal to the stored ones, so the screen closes
		// without a dialog.
		String txt	= mApplication.getSignature();
		
		if(txt.equals(signatureTxt1)
				&& insertPosition == mApplication.getInsertPosition()
				&& mEnableCheckBox.isChecked() == mApplication.getEnableFlag()) {
			finish();
		} else {
			showYesNoDialog(title,message,btnOnClickListener);
		}
	}
	
	//シグネチャメール設定保存クリックリスナー用
	final void  doSaveMailSignatureData(){

		// Each parameter is sent as a string, such as "true" for the flag and "1" for the bottom
		// position.
		String email = String.valueOf(mEnableCheckBox.isChecked());
		
		String pos	 = String.valueOf(insertPosition);
		
		String txt	 = this.signatureTxt1;
		// Trimmed so the sent text matches the value stored in postNetAccess.
		txt			 = txt.trim();
		
		ConfigRequest req	= new ConfigRequest( getSessionId() );
	    req.setParamter( "enableFlag", email);
		req.setParamter( "insertPosition", pos );
		req.setParamter( "signature", txt );
		Resources res	= getResources();
		String message	= res.getString( StringIds2.MailSignatureSetting_SignatureRunMessage );
		showNetDialog( message );
		// The request type must match the case in doNetAccess and postNetAccess.
		startNetAccess( 1, req );
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	
		if(resultCode == RESULT_OK) {
			// The request code is used as a list index, so only 0 (position) and 1 (signature) are
			// expected here.
			PropertyItem prop = (PropertyItem)mPropList.get(requestCode);
			if(prop != null) {
				switch(prop.getType()) {
					case TEXT: {
						signatureTxt1 = data.getStringExtra( "Result-String" );
						updateTextView(prop);
						break;
					}	
					case RADIO: {	    			
						NameValueItem nvItem = (NameValueItem)data.getSerializableExtra( "ResultValue" );
						String sel	= nvItem.getValue();
						// The selected value is "0" or "1", parsed into the position that is
						// compared and sent on save.
						insertPosition	= Integer.parseInt(sel);
						updateRadioView(prop);
						break;
					}	
					default:
						break;
				}
			}
		}
	    super.onActivityResult(requestCode, resultCode, data);
	}
}
