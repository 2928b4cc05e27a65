/*
 * Sends file conversion and file fetch requests to the FileConvert.do action through an injected
 * HttpRequest2, then turns the reply into response objects. Both convert and getFile reset the
 * method, action and parameters of the one shared transport before executing, so an instance
 * handles one request at a time and each call overwrites the last. convert expects an XML reply,
 * while getFile reads raw bytes and parses them as XML only when the header status is not 200.
 * cancel forwards to the transport when it supports cancellation.
 */
package jp.selrerex.common.data.convert;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ServerRequest;
import jp.selrerex.common.data.ServerResponse;
import jp.selrerex.common.data.xml.XmlDocumentReader;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class FileConvertClient implements Cancellable, FileConverter {

    /**
     * Shared by convert, getFile and cancel; its settings are rewritten at the start of every
     * request.
     */
    private HttpRequest2 mAccess = null;

    /**
     * Reused for every XML reply parsed by this client.
     */
    private XmlPullParser mParser = null;

    @Inject
    public FileConvertClient(XmlPullParser parser, HttpRequest2 httpRequest) {
        this.mParser = parser;
        this.mAccess = httpRequest;
    }

    /**
     * ConvertResponseをパースする
     * 
     * @param responseXml ConvertResponse XML
     * @return ConvertResponseオブジェクト
     * @throws ResponseException サーバからレスポンスが正常ではなかった場合
     */
    private ConvertResponse parseConvertResponse(String responseXml) throws ResponseException {
        ConvertResponse dataset = new ConvertResponse();

        // ResponseParser copies the result fields from the XML root into the new dataset.
        ResponseParser.xmlObject2Respose(XmlDocumentReader.getRoot(mParser, responseXml), dataset);

        if (dataset.getCode() != ServerResponse.CODE_SUCCESS) {
        }

        // The dataset is returned whatever code it holds, so callers check getCode themselves.
        return dataset;
    }

    /**
     * FileResponseをパースする
     * 
     * @param responseText byte[]の変換結果
     * @param sessionId セッションID
     * @return FileResponseオブジェクト
     */
    private FileResponse parseGetFileResponse(byte[] responseText, String sessionId) {
        // Builds a success response around the raw bytes without reading them; the text is fixed
        // to "success".
        FileResponse dataset = new FileResponse();

        dataset.setCode(ServerResponse.CODE_SUCCESS);
        dataset.setText("success");
        dataset.setSessionId(sessionId);
        dataset.setFileData(responseText);

        return dataset;
    }

    @Override
    public void cancel() {
        // When the transport does not implement Cancellable this does nothing.
        if (mAccess instanceof Cancellable) {
            ((Cancellable) mAccess).cancel();
        }
    }

    @Override
    public ConvertResponse convert(ConvertRequest request) throws ClientException, ResponseException {
        ConvertResponse convertedResponse = null;

        // The argument checks run before the transport is touched, so a bad request leaves its
        // state unchanged.
        if (null == request) {
            throw new NullPointerException("Request parameter is null.");
        }

        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }

        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("convert");

        // Clearing first matters because the transport is reused: without it, a password set by an
        // earlier call would be sent again.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, request.getSessionId());
        // Throws NullPointerException if the request has no convert method.
        mAccess.setRequestParameter(BaseConvertRequest.KEY_CONVERT_METHOD, request.getConvertMethod().toString());
        mAccess.setRequestParameter(BaseConvertRequest.KEY_PROVIDER_NO, String.valueOf(request.getProviderNo()));
        mAccess.setRequestParameter(BaseConvertRequest.KEY_FOLDER_ID, request.getFolderId());
        mAccess.setRequestParameter(BaseConvertRequest.KEY_MESSAGE_ID, request.getMessageId());
        mAccess.setRequestParameter(BaseConvertRequest.KEY_FILE_NO, String.valueOf(request.getFileNo()));
        mAccess.setRequestParameter(BaseConvertRequest.KEY_CONVERT_QUALITY, String.valueOf(request
                .getConvertQuality()));
        mAccess.setRequestParameter(ConvertRequest.KEY_IN_ZIP_FILE, String.valueOf(request.isInZipFile()));
        // Optional passwords are added only when non-empty, so both null and "" omit the
        // parameter.
        if (!StringUtils.isEmpty(request.getZipPassword())) {
            mAccess.setRequestParameter(ConvertRequest.KEY_ZIP_PASSWORD, request.getZipPassword());
        }
        if (!StringUtils.isEmpty(request.getFilePasswordForRead())) {
            mAccess.setRequestParameter(ConvertRequest.KEY_FILE_PASSWORD_FOR_READ, request.getFilePasswordForRead());
        }
        if (!StringUtils.isEmpty(request.getFilePasswordForWrite())) {
            mAccess.setRequestParameter(ConvertRequest.KEY_FILE_PASSWORD_FOR_WRITE, request.getFilePasswordForWrite());
        }
        // A null body format is sent as "text".
        String requiredMailFormat = (null != request.getBodyFormat() ? request.getBodyFormat() : "text");
        mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
        mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
        mAccess.setRequestParameter("maxBodySize", "-1");

        String responseText = mAccess.doExecute();
        // A null body counts as failure; a 404 status, for example, becomes ClientException "Http
        // Error : [404]".
        if (null != responseText) {
            convertedResponse = parseConvertResponse(responseText);

        } else {
            int statusCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", statusCode));
        }

        return convertedResponse;
    }

    @Override
    public FileResponse getFile(FileRequest request) throws ClientException, ResponseException {
        FileResponse fileResponse = null;

        if (null == request) {
            throw new NullPointerException("Request parameter is null.");
        }

        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("Illegal sessionId (null or empty).");
        }

        // Same setup as convert, but no ZIP flag or password parameters are sent.
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction("getFile");

        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(ServerRequest.SESSIONID_KEY, request.getSessionId());

        mAccess.setRequestParameter(BaseConvertRequest.KEY_CONVERT_METHOD, request.getConvertMethod().toString());
        mAccess.setRequestParameter(BaseConvertRequest.KEY_PROVIDER_NO, String.valueOf(request.getProviderNo()));
        mAccess.setRequestParameter(BaseConvertRequest.KEY_FOLDER_ID, request.getFolderId());
        mAccess.setRequestParameter(BaseConvertRequest.KEY_MESSAGE_ID, request.getMessageId());
        mAccess.setRequestParameter(BaseConvertRequest.KEY_FILE_NO, String.valueOf(request.getFileNo()));
        mAccess.setRequestParameter(BaseConvertRequest.KEY_CONVERT_QUALITY, String.valueOf(request
                .getConvertQuality()));

        String requiredMailFormat = (null != request.getBodyFormat() ? request.getBodyFormat() : "text");
        mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
        mAccess.setRequestParameter("requiredMailFormat", requiredMailFormat);
        mAccess.setRequestParameter("maxBodySize", "-1");

        // XML形式のファイルが返される場合と
        // ERRORで java.lang.String として返される場合が異なるので注意すること
        byte[] responseText = mAccess.doExecuteRow();
        if (null != responseText) {
            boolean parseSucccess = false;
            // A missing header status or a 200 means the bytes are the file; any other status is
            // read as an error document.
            Integer statusCode = mAccess.getStatusFromHeader();
            if (statusCode != null && !statusCode.equals(HttpURLConnection.HTTP_OK)) {
                fileResponse = new FileResponse();
                try {
                    // Decodes with the reply's character encoding before parsing the XML into a
                    // FileResponse.
                    String xml = new String(responseText, mAccess.getCharacterEncoding());
                    ResponseParser.xmlObject2Respose(XmlDocumentReader.getRoot(mParser, xml), fileResponse);
                    parseSucccess = true;
                } catch (UnsupportedEncodingException e) {
                }
            }
            // Reached for status 200, for a missing status, or when the encoding cannot be
            // decoded; the bytes are then wrapped as a success response.
            if (!parseSucccess) {
                fileResponse = parseGetFileResponse(responseText, request.getSessionId());
            }
        } else {
            // As in convert, a null body raises ClientException with the status code.
            int stausCode = mAccess.getStatusCode();
            throw new ClientException(String.format("Http Error : [%d]", stausCode));
        }

        return fileResponse;
    }

}
