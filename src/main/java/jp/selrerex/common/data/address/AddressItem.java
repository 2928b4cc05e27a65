/*
 * Holds one contact on top of CardItem's card fields: whether it may be deleted, whether it is
 * read-only as a whole, the group numbers it belongs to, and a read-only flag for each card field.
 * Every flag is a plain boolean that stays false until its setter runs, so a field counts as
 * editable unless marked. The group list is filled by addGroup and emptied by resetGroupList, so
 * the same item can be refilled.
 */
package jp.selrerex.common.data.address;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.card.CardItem;

/**
 * One contact of the contact book: the card fields plus the group numbers and, per field, whether
 * the server marked it read-only (read-only fields are not sent back on save).
 */
public class AddressItem extends CardItem {

	private static final long serialVersionUID = 1L;

	private boolean mCanDelete;
	private boolean mReadOnly;
	private boolean mGroupReadOnly;
	private boolean mGroupDescriptionReadOnly;
	/**
	 * One flag per card field, each read and written only by its own is/set pair below, so no flag
	 * affects another.
	 */
	private boolean mLastNameReadOnly, mLastNameKanaReadOnly, mFirstNameReadOnly, mFirstNameKanaReadOnly,
		mPhone1ReadOnly, mPhone2ReadOnly, mPhone3ReadOnly, mEmail1ReadOnly, mEmail2ReadOnly,
		mEmail3ReadOnly, mDisplayNameReadOnly, mCompanyNameReadOnly, mCompanyNameKanaReadOnly,
		mDepartmentReadOnly, mPositionReadOnly, mFaxReadOnly, mPostalCodeReadOnly, mStateReadOnly,
		mCityReadOnly, mStreetReadOnly, mUrlReadOnly, mAboutReadOnly, mImIdReadOnly;
	/**
	 * Group numbers as strings; starts empty and is never replaced, and getGroupList returns this
	 * same list, so a caller's changes show here.
	 */
	private List mGroupList = new ArrayList();

	/**
	 * Appends without a duplicate check, so adding the same number twice leaves two entries.
	 */
	public void addGroup(String groupNo) { mGroupList.add(groupNo); }
	public boolean canDelete() { return mCanDelete; }
	public List getGroupList() { return mGroupList; }
	public boolean isGroupReadOnly() { return mGroupReadOnly; }
	/**
	 * Whole-contact flag, kept apart from the per-field flags; setReadOnly changes none of them.
	 */
	public boolean isReadOnly() { return mReadOnly; }
	/**
	 * Clears in place, so a list taken earlier from getGroupList is emptied too.
	 */
	public void resetGroupList() { mGroupList.clear(); }
	public void setCanDelete(boolean canDelete) { mCanDelete = canDelete; }
	/**
	 * The only writer of mGroupReadOnly: both group flags always take the same value, so
	 * isGroupReadOnly reports what was set here.
	 */
	public void setGroupDescriptionReadOnly(boolean readOnly) { mGroupDescriptionReadOnly = readOnly; mGroupReadOnly = readOnly; }
	public void setReadOnly(boolean readOnly) { mReadOnly = readOnly; }

	/**
	 * Each getter returns only what its setter stored; none of these consults isReadOnly.
	 */
	public boolean isLastNameReadOnly() { return mLastNameReadOnly; }
	public void setLastNameReadOnly(boolean readOnly) { mLastNameReadOnly = readOnly; }
	public boolean isLastNameKanaReadOnly() { return mLastNameKanaReadOnly; }
	public void setLastNameKanaReadOnly(boolean readOnly) { mLastNameKanaReadOnly = readOnly; }
	public boolean isFirstNameReadOnly() { return mFirstNameReadOnly; }
	public void setFirstNameReadOnly(boolean readOnly) { mFirstNameReadOnly = readOnly; }
	public boolean isFirstNameKanaReadOnly() { return mFirstNameKanaReadOnly; }
	public void setFirstNameKanaReadOnly(boolean readOnly) { mFirstNameKanaReadOnly = readOnly; }
	public boolean isPhone1ReadOnly() { return mPhone1ReadOnly; }
	public void setPhone1ReadOnly(boolean readOnly) { mPhone1ReadOnly = readOnly; }
	public boolean isPhone2ReadOnly() { return mPhone2ReadOnly; }
	public void setPhone2ReadOnly(boolean readOnly) { mPhone2ReadOnly = readOnly; }
	public boolean isPhone3ReadOnly() { return mPhone3ReadOnly; }
	public void setPhone3ReadOnly(boolean readOnly) { mPhone3ReadOnly = readOnly; }
	public boolean isEmail1ReadOnly() { return mEmail1ReadOnly; }
	public void setEmail1ReadOnly(boolean readOnly) { mEmail1ReadOnly = readOnly; }
	public boolean isEmail2ReadOnly() { return mEmail2ReadOnly; }
	public void setEmail2ReadOnly(boolean readOnly) { mEmail2ReadOnly = readOnly; }
	public boolean isEmail3ReadOnly() { return mEmail3ReadOnly; }
	public void setEmail3ReadOnly(boolean readOnly) { mEmail3ReadOnly = readOnly; }
	public boolean isDisplayNameReadOnly() { return mDisplayNameReadOnly; }
	public void setDisplayNameReadOnly(boolean readOnly) { mDisplayNameReadOnly = readOnly; }
	public boolean isCompanyNameReadOnly() { return mCompanyNameReadOnly; }
	public void setCompanyNameReadOnly(boolean readOnly) { mCompanyNameReadOnly = readOnly; }
	public boolean isCompanyNameKanaReadOnly() { return mCompanyNameKanaReadOnly; }
	public void setCompanyNameKanaReadOnly(boolean readOnly) { mCompanyNameKanaReadOnly = readOnly; }
	public boolean isDepartmentReadOnly() { return mDepartmentReadOnly; }
	public void setDepartmentReadOnly(boolean readOnly) { mDepartmentReadOnly = readOnly; }
	public boolean isPositionReadOnly() { return mPositionReadOnly; }
	public void setPositionReadOnly(boolean readOnly) { mPositionReadOnly = readOnly; }
	public boolean isFaxReadOnly() { return mFaxReadOnly; }
	public void setFaxReadOnly(boolean readOnly) { mFaxReadOnly = readOnly; }
	public boolean isPostalCodeReadOnly() { return mPostalCodeReadOnly; }
	public void setPostalCodeReadOnly(boolean readOnly) { mPostalCodeReadOnly = readOnly; }
	public boolean isStateReadOnly() { return mStateReadOnly; }
	public void setStateReadOnly(boolean readOnly) { mStateReadOnly = readOnly; }
	public boolean isCityReadOnly() { return mCityReadOnly; }
	public void setCityReadOnly(boolean readOnly) { mCityReadOnly = readOnly; }
	public boolean isStreetReadOnly() { return mStreetReadOnly; }
	public void setStreetReadOnly(boolean readOnly) { mStreetReadOnly = readOnly; }
	public boolean isUrlReadOnly() { return mUrlReadOnly; }
	public void setUrlReadOnly(boolean readOnly) { mUrlReadOnly = readOnly; }
	public boolean isAboutReadOnly() { return mAboutReadOnly; }
	public void setAboutReadOnly(boolean readOnly) { mAboutReadOnly = readOnly; }
	public boolean isImIdReadOnly() { return mImIdReadOnly; }
	public void setImIdReadOnly(boolean readOnly) { mImIdReadOnly = readOnly; }
}
