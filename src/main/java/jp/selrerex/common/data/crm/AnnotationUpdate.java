/*
 * Builds the Shift_JIS-declared XML used to create or update an annotation attached to a parent
 * object. getUpdateXml wraps the property elements from getUpdateProps in a DE element whose
 * entity is "annotation". Each property is a Prop element with a type and a name, and the field
 * values pass through XmlEscaper.escape before insertion. The subject and the object id are
 * required, and building the XML without either one throws IllegalArgumentException.
 */
package jp.selrerex.common.data.crm;

import jp.selrerex.common.data.xml.XmlEscaper;
import jp.selrerex.common.util.StringUtils;

/**
 * アノテーション更新情報のクラス
 *
 */
public class AnnotationUpdate {
    // アノテーションID属性
    private static final String ANNOTATION_ID_PROP_NAME = "annotationid";

    private static final String ANNOTATION_ID_PROP_TYPE = "KeyProperty";

    // 件名属性
    private static final String SUBJECT_PROP_NAME = "subject";

    private static final String SUBJECT_PROP_TYPE = "StringProperty";

    // 詳細属性
    private static final String NOTETEXT_PROP_NAME = "notetext";

    private static final String NOTETEXT_PROP_TYPE = "StringProperty";

    // 設定IDとオブジェクトの種類(目的IDとよう目的の種類)属性
    private static final String OBJECT_ID_PROP_NAME = "objectid";

    private static final String OBJECT_ID_PROP_TYPE = "LookupProperty";

    private static final String OBJECT_TYPE_PROP_NAME = "objecttypecode";

    private static final String OBJECT_TYPE_PROP_TYPE = "EntityNameReferenceProperty";

    // 書式(Value要素の属性以外)
    private static final String propValFormat = "<Prop type=\"%s\" Name=\"%s\"><Val>%s</Val></Prop>";

    // 書式(Value要素の属性あり)
    private static final String lookupValFormat = "<Prop type=\"%s\" Name=\"%s\"><Val type=\"%s\">%s</Val></Prop>";

    // XMLのフォーマット(最上位要素)
    private static final String updateXmlFormat = "<?xml version=\"1.0\" encoding=\"Shift_JIS\"?>\n<DE entity=\"%s\">%s</DE>";

    // 親のエンティティID
    private String mParentEntityId;

    // 親のォブジェクトID
    private String mObjectId;

    // アノテーションのID
    private String mAnnotationId;

    // 件名
    private String mSubject;

    // 詳細
    private String mNotetext;

    public AnnotationUpdate(String parentEntityId, String objectId, String annotaionId, String subject,
            String notetext) {
        mParentEntityId = parentEntityId;
        mObjectId = objectId;
        mAnnotationId = annotaionId;
        mSubject = subject;
        mNotetext = notetext;
    }

    /**
     * XMLのProp部を生成
     * 
     * @return XML文字列
     */
    String getUpdateProps() {
        StringBuilder sb = new StringBuilder();

        // アノテーションID
        if (StringUtils.isEmpty(mAnnotationId) == false) {
            // Written only when the annotation id is non-empty; otherwise no annotationid Prop
            // appears at all.
            sb.append(String.format(propValFormat, ANNOTATION_ID_PROP_TYPE, ANNOTATION_ID_PROP_NAME,
                    XmlEscaper.escape(mAnnotationId)));
        }

        // 件名
        if (StringUtils.isEmpty(mSubject) == false) {
            sb.append(String.format(propValFormat, SUBJECT_PROP_TYPE, SUBJECT_PROP_NAME, XmlEscaper.escape(mSubject)));
        } else {
            // A missing subject aborts the whole build, so no partial XML is returned.
            throw new IllegalArgumentException("not specified " + SUBJECT_PROP_NAME);
        }

        // 詳細
        sb.append(String.format(propValFormat, NOTETEXT_PROP_TYPE, NOTETEXT_PROP_NAME,
                (mNotetext != null) ? XmlEscaper.escape(mNotetext) : ""));

        // オブジェクトID
        if (StringUtils.isEmpty(mObjectId) == false) {
            // The objectid Prop uses the second format, putting the parent entity id in the Val
            // type attribute. For parent contact and object 42, the Val carries type contact
            // around the escaped object id.
            sb.append(String.format(lookupValFormat, OBJECT_ID_PROP_TYPE, OBJECT_ID_PROP_NAME, mParentEntityId,
                    XmlEscaper.escape(mObjectId)));
        } else {
            throw new IllegalArgumentException("not specified objectId in annotaion");
        }

        // オブジェクトの種類
        sb.append(String.format(propValFormat, OBJECT_TYPE_PROP_TYPE, OBJECT_TYPE_PROP_NAME,
                XmlEscaper.escape(mParentEntityId)));
        // Order is fixed: annotationid, subject, notetext, objectid, objecttypecode. notetext is
        // always written, with an empty Val when the text is null, and objecttypecode repeats the
        // parent entity id.
        return sb.toString();
    }

    /**
     * 更新用のXMLを生成
     * 
     * @return XML文字列
     */
    public String getUpdateXml() {
        // ANNOTATIONエンティティの種類の指定
        return String.format(updateXmlFormat, "annotation", getUpdateProps());
    }
}
