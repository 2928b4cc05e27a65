package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.data.schedule.RecurrenceFrequency;
import jp.selrerex.common.data.schedule.Schedule2;

/**
 * スケジュール作成・編集用データ
 *
 */
public class ScheduleEditState implements Serializable {

    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** アクション */
    private ScheduleAction mAction;

    /** スケジュールデータ */
    private Schedule2 mData;

    /** 基準日 */
    private Calendar mBase;

    /** 新規/編集 */
    private boolean mModeNew;

    /** 暦種別 */
    private RecurrenceFrequency mCalendarType;

    /** グループID */
    private String mGroupId;

    /** 編集可能かどうか */
    private boolean mEditable;

    /** リソースグループID */
    private String mResourceGroupId;

    /** 調整申請ご用グループID */
    private String mRequestGroupId;

    /** 登録種別ID */
    private String mRegistTypeId;

    /** 登録ユーザID */
    private String mUserId;

    /** 開始日時 */
    private Calendar mSrcBeginDate;

    /** 終了日時 */
    private Calendar mSrcEndDate;

    /**
     * @return the action
     */
    public ScheduleAction getAction() {
        // Every field is null or false until its setter is called. No defaults are filled in.
        return mAction;
    }

    /**
     * @return the base
     */
    public Calendar getBase() {
        // Returns the stored Calendar itself. Changing it changes this state.
        return mBase;
    }

    /**
     * @return the calendarType
     */
    public RecurrenceFrequency getCalendarType() {
        return mCalendarType;
    }

    /** @return the data */
    public Schedule2 getData() {
        return mData;
    }

    /**
     * @return the groupId
     */
    public String getGroupId() {
        return mGroupId;
    }

    /** @return the registTypeId */
    public String getRegistTypeId() {
        return mRegistTypeId;
    }

    /** @return the 調整申請ご用グループID */
    public String getRequestGroupId() {
        return mRequestGroupId;
    }

    /**
     * @return the resourceGroupId
     */
    public String getResourceGroupId() {
        return mResourceGroupId;
    }

    /**
     * @return the srcBeginDate
     */
    public Calendar getSrcBeginDate() {
        // Returns the live Calendar. Callers that adjust the date must clone it first if they need
        // the original value kept.
        return mSrcBeginDate;
    }

    /**
     * @return the srcEndDate
     */
    public Calendar getSrcEndDate() {
        return mSrcEndDate;
    }

    /** @return the userId */
    public String getUserId() {
        return mUserId;
    }

    /** @return the mEditable */
    public boolean isEditable() {
        // Defaults to false, so a fresh state is not editable until setEditable(true).
        return mEditable;
    }

    /**
     * @return the modeNew
     */
    public boolean isModeNew() {
        // Defaults to false, so a fresh state is not in new mode.
        return mModeNew;
    }

    /** @param action セットする action */
    public void setAction(ScheduleAction action) {
        this.mAction = action;
    }

    /** @param base セットする base */
    public void setBase(Calendar base) {
        // The Calendar is kept by reference. A caller that later moves it also moves the base date
        // here.
        this.mBase = base;
    }

    /**
     * @param calendarType セットする calendarType
     */
    public void setCalendarType(RecurrenceFrequency calendarType) {
        this.mCalendarType = calendarType;
    }

    /** @param data セットする data */
    public void setData(Schedule2 data) {
        // The schedule is kept by reference, not copied.
        this.mData = data;
    }

    /**
     * @param editable セットする editable
     */
    public void setEditable(boolean editable) {
        this.mEditable = editable;
    }

    /** @param groupId セットする groupId */
    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    /** @param modeNew セットする modeNew */
    public void setModeNew(boolean modeNew) {
        this.mModeNew = modeNew;
    }

    /** @param registTypeId セットする registTypeId */
    public void setRegistTypeId(String registTypeId) {
        this.mRegistTypeId = registTypeId;
    }

    /** @param requestGroupId セットする 調整申請ご用グループID */
    public void setRequestGroupId(String requestGroupId) {
        this.mRequestGroupId = requestGroupId;
    }

    /**
     * @param resourceGroupId セットする resourceGroupId
     */
    public void setResourceGroupId(String resourceGroupId) {
        this.mResourceGroupId = resourceGroupId;
    }

    /**
     * @param srcBeginDate セットする srcBeginDate
     */
    public void setSrcBeginDate(Calendar srcBeginDate) {
        // Stored by reference like the other Calendar setters.
        this.mSrcBeginDate = srcBeginDate;
    }

    /**
     * @param srcEndDate セットする srcEndDate
     */
    public void setSrcEndDate(Calendar srcEndDate) {
        this.mSrcEndDate = srcEndDate;
    }

    /** @param userId セットする userId */
    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
