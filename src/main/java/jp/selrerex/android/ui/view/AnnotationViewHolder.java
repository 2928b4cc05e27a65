/*
 * Caches the child views of one annotation row and fills them from an EntityObject's attributes.
 * The constructor looks up every field once. updateAnnotationView then writes the creator,
 * creation time, modifier, modification time, subject and note on each bind, and it shows the
 * attachment group with a filename and extension icon only when StringUtils.isEmpty reports the
 * filename as non-empty.
 */
package jp.selrerex.android.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.resources.IdRes;
import jp.selrerex.android.ui.util.IconResources;
import jp.selrerex.common.data.crm.EntityObject;
import jp.selrerex.common.util.StringUtils;

class AnnotationViewHolder {

	final AnnotationListAdapter adapter;

    private TextView mCreatedBy;
    private TextView mCreatedOn; 

    private TextView mUpdatedBy; 
    private TextView mUpdatedOn; 

    private ViewGroup mAttachmentContainer;	// メモ/添付ファイル表示フィールドの群
    private ImageView mExtImage;		// 拡張子アイコン
    private TextView mFilename;			// 添付ファイル名

    private TextView mSubject;			// 件名
    private TextView mNoteText;			// メモテキスト


    AnnotationViewHolder(AnnotationListAdapter adapter, ViewGroup parent) {
    	this.adapter = adapter;

        mCreatedBy = (TextView) parent.findViewById(IdRes.AnnotationView_CreatedBy);
        mCreatedOn = (TextView) parent.findViewById(IdRes.AnnotationView_CreateTime);
        mUpdatedBy = (TextView) parent.findViewById(IdRes.AnnotationView_UpdatedBy);
        mUpdatedOn = (TextView) parent.findViewById(IdRes.AnnotationView_UpdateTime);

        mAttachmentContainer = (ViewGroup) parent.findViewById(IdRes.AnnotationView_Attachment);
        mExtImage = (ImageView) parent.findViewById(IdRes.AnnotationView_AttachImage);
        mFilename = (TextView) parent.findViewById(IdRes.AnnotationView_AttachmentName);

        mSubject = (TextView) parent.findViewById(IdRes.AnnotationView_Subject);
        mNoteText = (TextView) parent.findViewById(IdRes.AnnotationView_NoteText);
    }

    /**
     * Turns a null attribute into an empty string, so every text field is written on each bind and
     * a recycled row keeps no text from the entity it showed before.
     */
    private String ensureString(String value) {

        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

	void updateAnnotationView(EntityObject entObj) {

		// Attribute values are shown exactly as returned, with no date formatting of createdon or
		// modifiedon here.
		String created = entObj.getAttrValue("createdby");
		String createdTime = entObj.getAttrValue("createdon");
		String changed = entObj.getAttrValue("modifiedby");
		String chTime = entObj.getAttrValue("modifiedon");
		
		String subject = entObj.getAttrValue("subject");
		String note = entObj.getAttrValue("notetext");

		String attachFileName = entObj.getAttrValue("filename");

		mCreatedBy.setText(ensureString(created));
		mCreatedOn.setText(ensureString(createdTime));
		mUpdatedBy.setText(ensureString(changed));
		mUpdatedOn.setText(ensureString(chTime));

		mSubject.setText(ensureString(subject));
		mNoteText.setText(ensureString(note));

		// Hiding the whole container when there is no filename matters for recycled rows, because
		// the name and icon are only written in the else branch and would otherwise keep the
		// values of an earlier attachment.
		if (StringUtils.isEmpty(attachFileName)) {
			mAttachmentContainer.setVisibility(View.GONE);
		} else {
			mAttachmentContainer.setVisibility(View.VISIBLE);
			mFilename.setText(ensureString(attachFileName));
			// The icon is picked by IconResources from the filename's extension.
			int imageId = IconResources.getImageResourceIdFromFileExtension(attachFileName);
			mExtImage.setImageResource(imageId);
		}
	}
}
