/*
 * Carries the parameters of an annotation list request: object and annotation ids, paging count
 * and page, a total-count flag, and the annotation XML. The XML is built once from an
 * AnnotationUpdate when the request is constructed. The key constants hold string names matching
 * these values, such as "paramxml" for the XML.
 */
package jp.selrerex.common.data.crm;

public class AnnotationListRequest extends ProviderRequest {
    private String mObjectId;

    private String mAnnotationId;

    private String mParamXml;

    private int mCount;

    private int mPage;

    private boolean mCheckTotalCount;

    // key
    public static final String OBJECT_ID_KEY = "objectid";

    public static final String ANNOTATION_ID_KEY = "annotationid";

    public static final String UPDATE_XML_KEY = "paramxml";

    public static final String COUNT_KEY = "count";

    public static final String PAGE_KEY = "page";

    public static final String CHECK_TOTAL_COUNT_KEY = "checktotalcount";

    /**
     * コンストラクタ
     * 
     * @param module モジュール名
     * @param operation 操作名
     * @param objectId オブジェクトのID
     * @param annotationId アノテーションのID
     * @param annotationUpdate XMLの生成元
     * @param count カウント数
     * @param page ページ数
     * @param checkTotalCount 総数を確認するか
     */
    public AnnotationListRequest(String module, int operation, String objectId, String annotationId,
            AnnotationUpdate annotationUpdate, int count, int page, boolean checkTotalCount) {
        super(module, operation);
        mAnnotationId = annotationId;
        mObjectId = objectId;

        mCount = count;
        mPage = page;
        mCheckTotalCount = checkTotalCount;

        // The XML is built here, so an AnnotationUpdate missing its subject or object id makes
        // this constructor throw IllegalArgumentException, and a null one throws
        // NullPointerException.
        mParamXml = annotationUpdate.getUpdateXml();
    }

    public String getAnnotaionId() {
        return mAnnotationId;
    }

    public int getCount() {
        return mCount;
    }

    public String getObjectId() {
        return mObjectId;
    }

    public int getPage() {
        return mPage;
    }

    public String getParamXml() {
        return mParamXml;
    }

    public boolean isCheckTotalCount() {
        return mCheckTotalCount;
    }
}
