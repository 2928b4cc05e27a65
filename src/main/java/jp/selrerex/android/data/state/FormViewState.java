/*
 * Serializable holder for an object id, an entity id, an update-form Control, a body
 * InputAreaControl and a subject InputControl. Values are stored and returned as given, with no
 * checks, and each setter replaces only its own field.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.crm.Control;
import jp.selrerex.common.data.crm.InputAreaControl;
import jp.selrerex.common.data.crm.InputControl;

public class FormViewState implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * The controls are kept by reference, so each one has to be Serializable, or null, for this
     * state to be written out successfully.
     */
    private Control mUpdateFormControl;
    private String mObjectId;
    private String mEntityId;
	private InputAreaControl mBodyControl;
	private InputControl mSubjectControl;

	public InputAreaControl getBodyControl() {
		return mBodyControl;
	}

	public String getEntityId() {
		return mEntityId;
	}

	public String getObjectId() {
		return mObjectId;
	}

	public InputControl getSubjectControl() {
		return mSubjectControl;
	}

	public Control getUpdateFormControl() {
		return mUpdateFormControl;
	}

	public void setBodyControl(InputAreaControl bodyControl) {
		mBodyControl = bodyControl;
	}

	public void setEntityId(String entityId) {
		mEntityId = entityId;
	}

	public void setObjectId(String objectId) {
		mObjectId = objectId;
	}

	public void setSubjectControl(InputControl subjectControl) {
		mSubjectControl = subjectControl;
	}

	public void setUpdateFormControl(Control updateFormControl) {
		mUpdateFormControl = updateFormControl;
	}
}
