/*
 * Base for form controls: a subclass supplies the raw value through getUpdateValue, and the base
 * escapes it and wraps it in Val and Prop elements. isEmptyForRequired reports a field empty only
 * when its requirement level demands a value. CRUD permissions are kept as bit flags in one int
 * and tested by the can methods.
 */
package jp.selrerex.common.data.crm;

import java.io.Serializable;

import jp.selrerex.common.data.xml.XmlEscaper;
import jp.selrerex.common.util.StringUtils;

public abstract class Control implements Serializable {
    /**
     * Bit flags meant to be OR-ed together: a flag of 0x0005 makes canRead and canUpdate true and
     * canCreate and canDelete false.
     */
    public static final int FLAG_CREATE = 0x0002;
    public static final int FLAG_DELETE = 0x0008;
    public static final int FLAG_READ = 0x0001;
    public static final int FLAG_UNDEFINED = 0x0000;
    public static final int FLAG_UPDATE = 0x0004;
    private static final long serialVersionUID = 1L;
    private String mId;
    private RequirementLevel mLevel = RequirementLevel.UNKOWN;
    private String mPropType;
    private ControlType mType;

    private int mCRUDFlag = FLAG_UNDEFINED;

    /**
     * With no type given, the control reports UNSUPPORTEDCTRL.
     */
    public Control() {
        this(ControlType.UNSUPPORTEDCTRL);
    }

    protected Control(ControlType type) {
        mType = type;
    }

    public boolean canCreate() {
        return (getCRUDFlag() & FLAG_CREATE) == FLAG_CREATE;
    }

    public boolean canDelete() {
        return (getCRUDFlag() & FLAG_DELETE) == FLAG_DELETE;
    }

    public boolean canRead() {
        return (getCRUDFlag() & FLAG_READ) == FLAG_READ;
    }

    public boolean canUpdate() {
        return (getCRUDFlag() & FLAG_UPDATE) == FLAG_UPDATE;
    }

    public int getCRUDFlag() {
        return mCRUDFlag;
    }

    public String getId() {
        return mId;
    }

    public RequirementLevel getLevel() {
        return mLevel;
    }

    public String getPropType() {
        return mPropType;
    }

    public ControlType getType() {
        return mType;
    }

    public abstract String getTypeString();

    /**
     * Produces a Prop element with type set to the property type and Name set to the id, wrapping
     * the Val element. The property type and id go in as given; only the value passes through
     * XmlEscaper.
     */
    public String getUpdateProp() {
        return String.format("<Prop type=\"%s\" Name=\"%s\">%s</Prop>",
                getPropType(), getId(), getUpdateVal());
    }

    public String getUpdateVal() {
        return String.format("<Val>%s</Val>",
                XmlEscaper.escape(getUpdateValue()));
    }

    protected abstract String getUpdateValue();

    public String getUpdateXml() {
        return getUpdateProp();
    }

    /**
     * Final, so every subclass shares this rule. Levels other than REQUIRED and SYSTEM_REQUIRED,
     * including the default UNKOWN, always yield false.
     */
    public final boolean isEmptyForRequired() {
        // Only required levels are checked for an empty value
        boolean first = false;
        switch (mLevel) {
        case REQUIRED:
        case SYSTEM_REQUIRED:
            first = isEmptyValue();
            break;
        default:
            break;
        }
        return first;
    }

    public boolean isEmptyValue() {
        return StringUtils.isEmpty(getUpdateValue());
    }

    public void setCRUDFlag(int flag) {
        mCRUDFlag = flag;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLevel(RequirementLevel lv) {
        mLevel = lv;
    }

    /**
     * Parsing of the text is delegated to RequirementLevel.get.
     */
    public void setLevel(String lvStr) {
        mLevel = RequirementLevel.get(lvStr);
    }

    public void setPropType(String proptype) {
        mPropType = proptype;
    }
}
