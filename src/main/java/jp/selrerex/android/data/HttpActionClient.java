/*
 * Wraps Apache HttpClient to call a server action: the caller sets a context URI, action file,
 * action name and method, optionally parameters and headers, then doExecute or doExecuteRow builds
 * a URL of the form contextUri/actionFile?action=..., creates a fresh client through
 * getDefaultHttpClient and sends a GET or POST. Unless a zip=false parameter is present, gzip
 * interceptors are attached and zip=true is sent in the POST body. Transport and HTTP failures are
 * mapped to the library's exception types, a 2xx body is read as text or bytes, and status and
 * response are kept for later header queries. cancel may run from another thread and aborts the
 * request published under mutex.
 */
package jp.selrerex.android.data;

import android.os.Build;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

import jp.selrerex.android.ui.net.SslHttpClient;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.api.exception.ServerException;
import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.exception.AbortedException;
import jp.selrerex.common.exception.AuthException;
import jp.selrerex.common.exception.ClientException;
import jp.selrerex.common.exception.ConnectionException;
import jp.selrerex.common.exception.HostUnresolvedException;
import jp.selrerex.common.exception.ParseFailedException;
import jp.selrerex.common.exception.RequestTimeoutException;
import jp.selrerex.common.exception.SslHandshakeException;
import jp.selrerex.common.util.StringUtils;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * Androidアプリケーション用Apache HttpClientラッパー
 *
 * 使用方法
 * <pre>
 * HttpActionClient client = new HttpActionClient();
 *
 * //呼び出し先のDocumentRootを設定(必須)
 * client.setContextUri(contextUri);
 *
 * //呼び出し先のアクションファイル名を設定(必須)
 * client.setActionFile("testAction.do");
 *
 * //アクション文字列を設定(必須)
 * client.setAction("Test@t1");
 *
 * //メソッドを設定(必須)
 * client.setMethod("POST");
 *
 * //パラメータを設定(オプション)
 * client.setRequestParameter("name1", "value1");
 *
 * //Cancellable インターフェースを呼び出し、Cancel可能
 * client.cancel();
 *
 * //呼び出し準備が整ったら
 * client.doExecute();
 *
 * </pre>
 *
 * 各ヘッダーが設定されている場合
 * user-agent
 * Content-Type:
 * Accept-Charset:
 * Accept-Language:
 *
 * 各パラメータが設定されている場合
 * "action=" + setActionで設定した文字列で固定
 * "zip=true" zip=falseが設定されていない場合のみ追加
 * setRequestParameterで設定した内容(GETのみURLに付加)
 */
public class HttpActionClient implements Cancellable, HttpRequest2 {
    /** 8Kバイト */
    private static final int BUFFERED_READER_SIZE = 8192;
    /** デフォルト文字コード */
    private static final String DEFAULT_ENCODING = "UTF-8";
    /** ストリーム取得メソッド： String */
    private static final int DO_EXECUTE_STRING = 1;
    /** ストリーム取得メソッド： Array */
    private static final int DO_EXECUTE_ROW = 2;
    /** アクション */
    private String mAction;
    private String mActionFile;

    /** コンテキストURI */
    private String mContextUri;
    /** 文字エンコード */
    private String mEncoding = DEFAULT_ENCODING;
    /**
     * Request parameters in insertion order, duplicates kept; on GET they are appended to the
     * query string, on POST they become the form body.
     */
    private List mParams;
    /**
     * Extra request headers; only the POST path copies them onto the request, through setHeader,
     * so a later pair with the same name replaces an earlier one.
     */
    private List mHeaders;
    /** メソッド(GET or POST) */
    private String mMethod;
    /** UserAgent */
    private String mUserAgent;
    /** ステータスコード*/
    private int mStatusCode = -1;
    /** 実行用HttpRequest */
    private HttpUriRequest mHttpRequest = null;
    /** response */
    private HttpResponse mResponse;
    /** atomic更新用ミューテックス */
    private Object mutex = new Object();

    /**
     * When set, cancel closes this factory's socket before aborting the request.
     */
    private ClosableSocketFactory sockFactory = null;

    static boolean sForceZip = true;

    /**
     * Static and mutable, so a change affects every client built afterwards; getDefaultHttpClient
     * reads both at creation time and the timeout exception messages report them.
     */
    public static int HTTP_CONNECTION_TIMEOUT = 10 * 1000;//10s
    public static int HTTP_DATA_TIMEOUT = 120 * 1000;//120s
    private Locale locale = null;

    private String mLanguageCode = null;

    /**
     * Leaves the user agent and language code null, so getDefaultHttpClient skips the User-Agent
     * and Accept-Language settings for instances made here.
     */
    public HttpActionClient() {
        mParams = new ArrayList();
        mHeaders = new ArrayList();
        mEncoding = DEFAULT_ENCODING;
    }

    /**
     * The encoding is chosen in two steps: an empty charset falls back to UTF-8, then a non-empty
     * uri that VersionUtil reports as UTF-8 capable forces UTF-8 whatever charset was given. For
     * example, charset "Shift_JIS" with such a server ends as UTF-8.
     */
    public HttpActionClient(String languageCode, String charset, String appVersion, boolean useUTF8, String uri) {
        mLanguageCode = languageCode;
        locale = Locale.getDefault();

        //UserAgent
        if (StringUtils.isEmpty(appVersion)) {
            // An empty appVersion is rejected because the user agent below cannot be built without
            // it; only the language code and locale are set by then.
            throw new NullPointerException("version is null or empty.");
        }

        //文字セット設定
        if (StringUtils.isEmpty(charset)) {
            mEncoding = DEFAULT_ENCODING;
        } else {
            mEncoding = charset;
        }
        if (!StringUtils.isEmpty(uri) &&
                VersionUtil.isUTF8CharsetSupportedServer(uri, useUTF8)) {
            // UTF-8対応サーバーならUTF-8を使う
            mEncoding = DEFAULT_ENCODING;
        }
        // Produces "Android/<appVersion> <device model>/<SDK level>", combining the caller's
        // version with the device's build information.
        mUserAgent = "Android/" + appVersion + " " + Build.MODEL + "/" + Build.VERSION.SDK_INT;
        mParams = new ArrayList();
        mHeaders = new ArrayList();

    }

    /**
     * The scheme match is case-sensitive: only exactly "https" yields a CertificateSocketFactory,
     * and any other scheme, including "HTTPS" or none, gets the plain closable factory.
     */
    public static ClosableSocketFactory createSocketFactory(URI uri) {
        ClosableSocketFactory socketFactory;
        if ("https".equals(uri.getScheme())) {
            socketFactory = new CertificateSocketFactory();
        } else {
            socketFactory = new ClosableSocketFactory();
        }
        return socketFactory;
    }

    /**
     * Shared body of doExecute and doExecuteRow; type picks between decoding the body to a String
     * and returning the raw bytes. Everything is wrapped so any Throwable, checked or not, leaves
     * through rethrowUnchecked unchanged, which lets this method declare no checked exceptions.
     */
    private Object doExecuteInternal(int type) {
        // チェック例外は宣言せずにそのまま呼び出し元へ投げる
        try {
            //設定されているかチェック
            //URIオブジェクトを生成
            //Method判定

            // start check
            String uriStr;
            // The four settings are checked in this order and the first missing one is reported;
            // nothing has been sent yet, so the instance is unchanged by this failure.
            if (StringUtils.isEmpty(mContextUri)) {
                throw new IllegalArgumentException("Uri setting is null.");
            } else if (StringUtils.isEmpty(mActionFile)) {
                throw new IllegalArgumentException("ActionFile(xxx.do) setting is null.");
            } else if (StringUtils.isEmpty(mAction)) {
                throw new IllegalArgumentException("Action setting is null.");
            } else if (StringUtils.isEmpty(mMethod)) {
                throw new IllegalArgumentException("Http method is null.");
            }

            String query = makeRequestUri();
            String surfix = mContextUri.endsWith("/") ? "" : "/";
            uriStr = new StringBuilder(mContextUri).append(surfix).append(mActionFile).append("?").append(query).toString();
            URI uri = null;
            try {
                // The action text is not encoded here, so characters a URI does not allow make
                // parsing fail, which surfaces as ClientException.
                uri = new URI(uriStr);
            } catch (URISyntaxException e) {
                throw new ClientException(e);
            }

            //ここまでくればデータは揃っている
            DefaultHttpClient client = HttpActionClient.getDefaultHttpClient(null, mUserAgent, mEncoding, mLanguageCode);

            // Looks for a caller-supplied zip=false pair, comparing name and value
            // case-sensitively; any exception during the scan, such as from a null name, counts as
            // not found, so compression stays on.
            boolean exists = false;
            try {
                for(Iterator iterator = mParams.iterator(); iterator.hasNext();) {
                    NameValuePair nameValuePair = (NameValuePair) iterator.next();
                    String name = nameValuePair.getName();
                    String value = nameValuePair.getValue();
                    if (name.equals("zip") && value.equals("false")) {
                        exists = true;
                        break;
                    }
                }
            } catch (Exception e) {
                exists = false;
            }

            BasicNameValuePair zipPair = null;
            if (!exists) {
                // The pair is added to mParams only while the POST body is built, so it does not
                // accumulate across calls.
                zipPair = new BasicNameValuePair("zip", "true");
                //圧縮を有効化
                setGzipContentCompression(client);
            }

            //HTTPヘッダの設定
            try {
                // setMethod normalises mMethod to "GET" or "POST", so these exact comparisons
                // match whatever case the caller passed.
                if ("POST".equals(mMethod)) {
                    //post
                    HttpPost post;
                    // The request is published under mutex so a concurrent cancel sees either no
                    // request or this one and can abort it once execution starts.
                    synchronized (mutex) {
                        post = new HttpPost(uri);
                        mHttpRequest = post;
                    }
                    //パラメータ設定
                    if (zipPair != null) {
                        // The zip pair is appended last so the finally block can take it off by
                        // position; this keeps mParams unchanged for a repeated call even when
                        // building the entity throws.
                        mParams.add(zipPair);
                    }
                    UrlEncodedFormEntity ent;
                    try {
                        ent = makeRequestParam();
                    } finally {
                        if (zipPair != null) {
                            mParams.remove(mParams.size() - 1);
                        }
                    }
                    // The charset is appended to the form's Content-Type so the server decodes the
                    // body with the same mEncoding used to encode it.
                    if (ent != null) {
                        setCharsetToContentType(ent, mEncoding);
                        post.setEntity(ent);
                    }
                    for (Iterator iterator = mHeaders.iterator(); iterator.hasNext();) {
                        NameValuePair nameValuePair = (NameValuePair) iterator.next();
                        String name = nameValuePair.getName();
                        String value = nameValuePair.getValue();
                        post.setHeader(name, value);
                    }
                    mResponse = client.execute(post);
                } else if ("GET".equals(mMethod)) {
                    //get
                    HttpGet get;
                    synchronized (mutex) {
                        get = new HttpGet(uri);
                        mHttpRequest = get;
                    }
                    // GET sends neither the stored headers nor a zip=true parameter; parameters
                    // travel only in the query from makeRequestUri, while gzip interceptors are
                    // still attached when zip=false is absent.
                    mResponse = client.execute(get);
                } else {
                    throw new IllegalArgumentException(String.format("Not Suppoted method.", mMethod));
                }

            } catch (ConnectTimeoutException timeout) {
                // Catch order matters: ConnectTimeoutException and SocketTimeoutException are
                // kinds of InterruptedIOException and must be caught before it. Connect timeouts
                // become ConnectionException and read timeouts AuthException.
                throw new ConnectionException(String.format("timeout [%s]ms", new Object[]{
                        Integer.valueOf(HTTP_CONNECTION_TIMEOUT)
                }), timeout);
            } catch (SocketTimeoutException timeout) {
                throw new AuthException(String.format("timeout [%s]ms", new Object[]{
                        Integer.valueOf(HTTP_DATA_TIMEOUT)
                }), timeout);
            } catch (UnknownHostException e) {
                throw new HostUnresolvedException(e);
            } catch (ClientProtocolException e) {
                throw new ClientException(e);
            } catch (InterruptedIOException e) {
                //ABORTの場合はAbortedException
                if (mHttpRequest.isAborted()) {
                    // An abort from cancel interrupts blocking I/O, so the request's aborted flag
                    // tells a user cancel apart from a stalled transfer, which becomes
                    // RequestTimeoutException.
                    throw new AbortedException(e);
                }
                //abort以外の場合はタイムアウトと同じRequestTimeout
                throw new RequestTimeoutException(e);
            } catch (SocketException e) {
                //ABORTの場合はAbortedException
                if (mHttpRequest.isAborted()) {
                    throw new AbortedException(e);
                }
                //abort以外の場合はタイムアウトと同じRequestTimeout
                throw new RequestTimeoutException(e);
            } catch (javax.net.ssl.SSLException sslException) {
                // ホスト名を例外に保持させる
                throw new SslHandshakeException(sslException.getMessage(), uri.getHost(), sslException);
            }
            catch (IOException e) {
                // Remaining I/O errors are split the same way: an aborted request gives
                // AbortedException, anything else ClientException.
                if (mHttpRequest.isAborted()) {
                    throw new AbortedException(e);
                } else {
                    throw new ClientException(e);
                }
            }

            // ステータスコードの確認
            // "2xx"ならレスポンスボディのエントリティを返す
            mStatusCode = mResponse.getStatusLine().getStatusCode();
            String line = null;
            byte result[];
            byte byteResult[];
            String stringResult;
            // Integer division tests the status class: 204 / 100 is 2 and the body is read, while
            // 404 / 100 is 4 and an exception follows.
            if (mStatusCode / 100 != 2) {
                // Only 502, 503 and 504 leave the switch and reach the AuthException below; every
                // other non-2xx status throws ClientException from default.
                switch (mStatusCode) {
                    default:
                        throw new ClientException(String.format("HttpStatus [%d]", new Object[]{
                                Integer.valueOf(mStatusCode)
                        }));
                    case HttpStatus.SC_BAD_GATEWAY:
                    case HttpStatus.SC_SERVICE_UNAVAILABLE:
                    case HttpStatus.SC_GATEWAY_TIMEOUT:
                        break;
                }
                throw new AuthException(String.format("Gateway error[%d]", new Object[]{
                        Integer.valueOf(mStatusCode)
                }));
            } else {
                InputStream stream = null;
                try {
                    String charset;
                    HttpEntity entity = mResponse.getEntity();
                    // A response without an entity is read as an empty stream, giving an empty
                    // string or an empty byte array.
                    stream = entity != null ? entity.getContent() : new ByteArrayInputStream(new byte[0]);
                    // The byte path copies the whole body into memory in reads of up to 8192 bytes
                    // until read returns -1; no charset is involved.
                    if (type != DO_EXECUTE_STRING) {
                        BufferedInputStream is = new BufferedInputStream(stream, BUFFERED_READER_SIZE);
                        ByteArrayOutputStream bo = new ByteArrayOutputStream();
                        byte byteData[] = new byte[BUFFERED_READER_SIZE];
                        int size = 0;
                        while ((size = is.read(byteData)) >= 0) {
                            bo.write(byteData, 0, size);
                        }
                        result = bo.toByteArray();
                        bo.close();
                        is.close();
                    } else {
                        // The charset comes from the response's Content-Type when it names one,
                        // otherwise mEncoding is used.
                        charset = extractResponseCharset(mResponse);
                        if (StringUtils.isEmpty(charset)) {
                            charset = mEncoding;
                        }
                        try {
                            line = getDataFromInputStream(stream, charset);
                            result = null;
                        } catch (ParseFailedException pe) {
                            throw new ParseFailedException(pe);
                        } catch (ClientException e) {
                            // A ClientException raised while decoding is reclassified as
                            // AbortedException when cancel aborted the request mid-read.
                            if (mHttpRequest.isAborted()) {
                                throw new AbortedException(e);
                            } else {
                                throw new ClientException(e);
                            }
                        }
                    }
                    stream.close();
                } catch (EOFException eofe) {
                    // A body that ends early with EOFException is treated as empty in both modes
                    // rather than as an error.
                    result = new byte[0];
                    stringResult = "";
                    line = stringResult;
                } catch (IOException e) {
                    throw new ClientException(e);
                } finally {
                    // Closing again in finally covers the paths that throw before the close above;
                    // an IOException from this second close is ignored.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // A 2xx response whose Content-Type is text/html is treated as a server error
                // page; its decoded text becomes the ServerException message, which is null on the
                // byte path.
                if (isHtml(mResponse)) {
                    throw new ServerException(line);
                } else {
                    byteResult = result;
                    stringResult = line;
                }
            }
            if (type == DO_EXECUTE_STRING) {
                return stringResult;
            } else {
                return byteResult;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

	/**
     * 指定された文字列をエンコードします。
     * @param uri
     * @return
     */
    private String encode(String uri) {
        // Form-encodes with mEncoding, so for example a space becomes "+"; an unknown encoding
        // name surfaces as IllegalArgumentException.
        String result = uri;
        try {
            result = URLEncoder.encode(uri, mEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(String.format("Unknown encoding [%s]", new Object[]{
                    mEncoding
            }), e);
        }
        return result;
    }

    /**
     * Returns the value after "charset=" in the first Content-Type header, or null when there is
     * none. For "text/plain; charset=Shift_JIS" the parts are "text/plain" and "
     * charset=Shift_JIS", and the trimmed second yields "Shift_JIS"; the prefix match is
     * case-sensitive and quotes are kept.
     */
    private String extractResponseCharset(HttpResponse response) {
        String result = null;
        if (response != null) {
            Header header = response.getFirstHeader("Content-Type");
            if (header != null && header.getValue() != null) {
                String s = header.getValue();
                String contentTypes[] = s.split(";");
                int len = contentTypes.length;
                for (int i = 0; i < len; i++) {
                    String str = contentTypes[i];
                    if (str.trim().startsWith("charset=")) {
                        result = str.trim().substring("charset=".length());
                        break;
                    }
                }

            }
        }
        return result;
    }

    /**
     * サーバーレスポンスのInputStreamを指定されたencでデコードしたものを返します。
     * @param stream
     * @param enc
     * @return
     * @throws ClientException
     */
    private String getDataFromInputStream(InputStream stream, String enc) throws ClientException {
        StringBuilder buffer = new StringBuilder();
        try {
            // An unknown charset name raises UnsupportedEncodingException here, which is reported
            // as ClientException carrying the name.
            BufferedReader is = new BufferedReader(new InputStreamReader(stream, enc), BUFFERED_READER_SIZE);
            for (String str; null != (str = is.readLine());) {
                // readLine drops the line terminator, and "&#13;" references are removed. Every
                // line, including the last, then ends with "\n". For example, "a\r\nb" becomes
                // "a\nb\n".
                String strNoATNewLine = str.replaceAll("&#13;", "");
                //改行を復活させる
                buffer.append(strNoATNewLine + "\n");
            }
            is.close();
        } catch (UnsupportedEncodingException e) {
            throw new ClientException(String.format("Illegal Encoding[%s]", new Object[]{
                    enc
            }), e);
        } catch (IOException e) {
            throw new ClientException(e);
        } catch (OutOfMemoryError oom) {
            // Running out of memory while buffering a large body is reported as
            // ParseFailedException instead of propagating the Error.
            throw new ParseFailedException(oom);
        }
        return buffer.toString();
    }

    /**
     * 共通のHttpClientを返します。
     * @param schema
     * @param userAgent
     * @param characterEncoding
     * @param languageCode
     * @return
     */
    public static DefaultHttpClient getDefaultHttpClient(Scheme schema, String userAgent, String characterEncoding, String languageCode) {
        return HttpActionClient.getDefaultHttpClient(schema, userAgent, characterEncoding, languageCode, null);
    }

    /**
     * 共通のHttpClientを返します。
     * @param schema
     * @param userAgent
     * @param characterEncoding
     * @param languageCode
     * @param socketFactory
     * @return
     */
    public static DefaultHttpClient getDefaultHttpClient(Scheme schema, String userAgent, String characterEncoding, String languageCode, CertificateSocketFactory socketFactory) {

        // A new client is built on every call, so interceptors added here and by
        // setGzipContentCompression do not accumulate across requests.
        DefaultHttpClient client = new SslHttpClient(socketFactory);

        HttpParams params = client.getParams();
        // タイムアウトの設定
        HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECTION_TIMEOUT);
        // Connection and read timeouts are taken from the static fields at this moment, in
        // milliseconds: 10000 and 120000 by default.
        HttpConnectionParams.setSoTimeout(params, HTTP_DATA_TIMEOUT);
        //UserAgentの設定
        if (userAgent != null) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }
        //ContentCharsetの設定
        if (characterEncoding != null) {
            // Content charset and Accept-Charset share one value; a null encoding skips both.
            HttpProtocolParams.setContentCharset(params, characterEncoding);
            //Accept-Charsetヘッダーの設定
            HttpActionClient.setAcceptCharset(client, characterEncoding);
        }
        //Accept-Languageヘッダーの設定
        if (languageCode != null) {
            HttpActionClient.setAcceptLanguage(client, languageCode);
        }
        return client;
    }

    final boolean isHtml(HttpResponse response) {
        HttpEntity entity = response.getEntity();
        //Content-typeが"text/html"かどうかを検知する。
        Header header = entity != null ? entity.getContentType() : null;
        // Prefix match on the entity's Content-Type, so "text/html; charset=UTF-8" counts as HTML;
        // the comparison is case-sensitive.
        boolean result = (header != null && header.getValue().startsWith("text/html"));
        return result;
    }

    /**
     * パラメータを生成します。
     * @return
     */
    private UrlEncodedFormEntity makeRequestParam() {
        //パラメータ設定
        UrlEncodedFormEntity ent = null;
        try {
            // Every pair in mParams is encoded with mEncoding; an unknown encoding is turned into
            // IllegalArgumentException.
            ent = new UrlEncodedFormEntity(mParams, mEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(String.format("Unknown encoding [%s]", new Object[] {
                    mEncoding
            }), e);
        }
        return ent;
    }

    /**
     * アクセス先URIを生成します。
     * @return
     */
    private String makeRequestUri() {
        // Always starts with action=<action>, unencoded. For GET each pair is formatted as
        // "&[name]=[value]" and the whole concatenation is passed through encode as one string, so
        // for name1 and value1 the suffix is the form encoding of "&[name1]=[value1]". POST
        // returns only the action part, as its parameters go in the body.
        String query = "action=" + mAction;
        if ("GET".equals(mMethod)) {
            StringBuilder buffer = new StringBuilder();
            for (Iterator iterator = mParams.iterator(); iterator.hasNext();) {
                NameValuePair nameValuePair = (NameValuePair) iterator.next();
                buffer.append(String.format("&[%s]=[%s]", new Object[] {
                        nameValuePair.getName(), nameValuePair.getValue()
                }));
            }
            if (buffer.length() != 0) {
                query = query + encode(buffer.toString());
            }
        }
        return query;
    }

    private static void setAcceptCharset(DefaultHttpClient client, String enc) {
        AcceptCharsetInterceptor interceptor = new AcceptCharsetInterceptor(enc);
        client.addRequestInterceptor(interceptor);
    }

    private static void setAcceptLanguage(DefaultHttpClient client, String languageCode) {
        AcceptLanguageInterceptor interceptor = new AcceptLanguageInterceptor(languageCode);
        client.addRequestInterceptor(interceptor);
    }

    /**
     * Appends the charset to the entity's current type, so a type T with UTF-8 becomes "T;
     * charset=UTF-8"; an empty encoding leaves it unchanged.
     */
    private void setCharsetToContentType(UrlEncodedFormEntity entity, String enc) {
        if (entity != null && !StringUtils.isEmpty(enc)) {
            String s = entity.getContentType().getValue();
            s = (new StringBuilder(String.valueOf(s))).append("; charset=").append(enc).toString();
            entity.setContentType(s);
        }
    }

    /**
     * Both interceptors receive this instance and are added only to the fresh client of the
     * current call.
     */
    private void setGzipContentCompression(AbstractHttpClient client) {
        GzipRequestInterceptor requestInterceptor = new GzipRequestInterceptor(this);
        client.addRequestInterceptor(requestInterceptor);
        GzipResponseInterceptor responseInterceptor = new GzipResponseInterceptor(this);
        client.addResponseInterceptor(responseInterceptor);
    }

    /**
     * 中断処理
     */
    @Override
    public void cancel() {
        // The socket is closed first, then the request is aborted under the mutex that the execute
        // path publishes it with; before execution there is no request, and an already aborted
        // request is not aborted again.
        if (sockFactory != null) {
            sockFactory.close();
        }
        synchronized (mutex) {
            if (mHttpRequest != null && !mHttpRequest.isAborted()) {
                mHttpRequest.abort();
            }
        }
    }

    /**
     * 内部で保持しているリクエストパラメータを破棄します。
     */
    @Override
    public void clearRequestParameter() {
        // Removes every pair, including any zip pair set by the caller.
        mParams.clear();
    }

    /**
     * 文字列として取得します。
     */
    @Override
    public String doExecute() {
        // The cast matches DO_EXECUTE_STRING, for which doExecuteInternal returns the decoded
        // text.
        return (String) doExecuteInternal(DO_EXECUTE_STRING);
    }

    /**
     * バイト配列として取得します。
     */
    @Override
    public byte[] doExecuteRow() {
        return (byte[]) doExecuteInternal(DO_EXECUTE_ROW);
    }

    /**
     * エンコードを取得します。
     */
    @Override
    public String getCharacterEncoding() {
        return mEncoding;
    }

    /**
     * レスポンスヘッダを取得します。
     *
     * @param mHeadername ヘッダ名
     * @return 指定されたヘッダ名がレスポンスに含まれなければ null、含まれた場合はヘッダ値が返る
     * @see #getStatusCode()
     */
    @Override
    public List getResponseHeaders(String mHeadername) {

        //Headerオブジェクトの取得
        List list = null;
        // Reads from the last response; before any execute, or when the header is absent, the
        // result is null rather than an empty list, and values keep the response's header order.
        if (mResponse != null) {
            org.apache.http.Header headers[] = mResponse.getHeaders(mHeadername);
            if (headers != null && headers.length != 0) {
                list = new ArrayList(headers.length);
                org.apache.http.Header headerArray[] = headers;
                int length = headerArray.length;
                for (int index = 0; index < length; index ++) {
                    org.apache.http.Header header = headerArray[index];
                    list.add(header.getValue());
                }
            }
        }
        return list;
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * X-Selrerex-Statusヘッダの値を数値で取得します。
     */
    @Override
    public Integer getStatusFromHeader() {
        // Only the first X-Selrerex-Status value is used; a missing header or a non-numeric value
        // such as "ok" yields null.
        List headers = getResponseHeaders("X-Selrerex-Status");
        Integer result = null;
        if (headers != null && headers.size() >= 1) {
            try {
                result = Integer.parseInt((String) headers.get(0));
            } catch (NumberFormatException e) {
                result = null;
            }
        }
        return result;
    }

    /**
     * アクションを設定します。
     * @param action
     */
    @Override
    public void setAction(String action) {

        // Null and empty actions are rejected here, so the check in doExecuteInternal only catches
        // an action that was never set.
        if (StringUtils.isEmpty(action)) {
            throw new IllegalArgumentException("Action is null.");
        } else {
            mAction = action;
            return;
        }
    }

    /**
     * アクションファイルを設定します。
     */
    @Override
    public void setActionFile(String actionFile) {
        if (StringUtils.isEmpty(actionFile)) {
            throw new IllegalArgumentException("ActionFile(xxx.do) is null.");
        }
        mActionFile = actionFile;
    }

    @Override
    public void setCharacterEncoding(String charset) {
        // No validation or fallback happens here; the value is used as-is by encode,
        // makeRequestParam and the Content-Type charset on the next execute.
        mEncoding = charset;
    }

    /**
     * アクセス先のDocRootURIを指定します。
     */
    @Override
    public void setContextUri(String contextUri) {
        if (StringUtils.isEmpty(contextUri)) {
            throw new IllegalArgumentException("uri is null.");
        } else if (!"https:".equalsIgnoreCase(contextUri.substring(0, "https:".length()))
                && !"http:".equalsIgnoreCase(contextUri.substring(0, "http:".length()))) {
            throw new IllegalArgumentException(String.format("Unknown schema in uri [%s]", new Object[] {
                contextUri
            }));
        }

        String tmpURI = contextUri;
        if ("/".equals(contextUri.charAt(contextUri.length() - 1))) {
            tmpURI = contextUri.substring(0, contextUri.length() - 1);
        }
        mContextUri = tmpURI;
    }

    /**
     * リクエストメソッドを設定します。
     */
    @Override
    public void setMethod(String method) {
        // Matches case-insensitively and stores the upper-case form, which doExecuteInternal and
        // makeRequestUri compare exactly.
        if ("GET".equalsIgnoreCase(method)) {
            mMethod = "GET";
            return;
        } else if ("POST".equalsIgnoreCase(method)) {
            mMethod = "POST";
            return;
        } else {
            throw new IllegalArgumentException("Unknown method");
        }
    }

    /**
     * リクエストヘッダーを設定します。
     */
    @Override
    public void setRequestHeader(String key, String value) {
        //ヘッダーの設定
        mHeaders.add(new BasicNameValuePair(key, value));
    }

    /**
     * リクエストパラメータを設定します。
     */
    @Override
    public void setRequestParameter(String key, String value) {
        //パラメータの設定
        mParams.add(new BasicNameValuePair(key, value));
    }

    /**
     * User-Agentを設定します。
     * (HttpClientに設定されたDefaultのUser-Agentは使用されません)
     */
    @Override
    public void setUserAgent(String userAgent) {
        // Only read when doExecuteInternal builds the client, so a change takes effect on the next
        // execute.
        mUserAgent = userAgent;
    }

    /**
     * Because of erasure the cast to T is not checked at run time, so any Throwable, including
     * checked ones, is thrown unchanged without being declared; the RuntimeException return type
     * lets callers write "throw rethrowUnchecked(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
