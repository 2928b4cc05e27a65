package jp.selrerex.common.data.convert;

import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;

/**
 * ファイル変換利用時のインタフェース
 */
public interface FileConverter {

    /**
     * Both client calls post to this action file. They are told apart only by the action name,
     * "convert" or "getFile".
     */
    public static final String ACTION_FILE = "FileConvert.do";

    /**
     * ファイルをPDFやSVGTに変換する.
     * 
     * @param request 変換リクエスト
     * @return 変換レスポンス
     * @throws ClientException クライアント側で異常が発生した場合
     * @throws ResponseException サーバからレスポンスが正常ではなかった場合
     */
    public ConvertResponse convert(ConvertRequest request) throws ClientException, ResponseException;

    /**
     * bytes形式のファイルを返す
     * 
     * @param request ファイル取得リクエスト
     * @return ファイルレスポンス
     * @throws ClientException クライアント側で異常が発生した場合
     * @throws ResponseException サーバからレスポンスが正常ではなかった場合
     */
    FileResponse getFile(FileRequest request) throws ClientException, ResponseException;

}
