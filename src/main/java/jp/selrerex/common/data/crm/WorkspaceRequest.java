package jp.selrerex.common.data.crm;

/**
 * ワークスペースリクエストのクラス.
 */
public class WorkspaceRequest extends ProviderRequest {
    // ワークスペースのID
    private String mWorkspaceId;

    // ワークスペースのID
    public static final String WORKSPACEID_KEY = "workspaceid";

    /**
     * コンストラクタ
     * 
     * @param module モジュール名
     * @param operation 操作名
     * @param workspaceId ワークスペースのID
     */
    public WorkspaceRequest(String module, int operation, String workspaceId) {
        // The workspace id is stored as given, null or empty included; module and operation are
        // held by ProviderRequest.
        super(module, operation);
        mWorkspaceId = workspaceId;
    }

    /**
     * ワークスペースのIDを取得
     * 
     * @return ワークスペースのID
     */
    public String getWorkspaceId() {
        return mWorkspaceId;
    }
}
