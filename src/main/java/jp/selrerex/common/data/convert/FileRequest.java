/*
 * Carries only the shared BaseConvertRequest fields for getFile; the constructor forwards all
 * seven arguments unchanged.
 */
package jp.selrerex.common.data.convert;

/**
 * getFile専用
 * 
 * getFileではパスワードを利用しない
 * 
 */
public class FileRequest extends BaseConvertRequest {
    public FileRequest(String pSessionId, ConvertMethod pConvertMethod, int pProviderNo, String pFolderId,
            String pMessageId, int pFileNo, int pConvertQuality) {
        super(pSessionId, pConvertMethod, pProviderNo, pFolderId, pMessageId, pFileNo, pConvertQuality);
    }
}
