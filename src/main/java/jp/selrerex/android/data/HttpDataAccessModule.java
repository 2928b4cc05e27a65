/*
 * Guice module that gives the data-access implementations their HTTP client and XML parser.
 * configure() binds nothing explicitly, and the two @Provides methods create a new object on each
 * injection. The HTTP client is configured from the constructor's settings plus the application's
 * client_language string resource. The four-argument constructor leaves encoding and server
 * version null and the mode flag false.
 */
package jp.selrerex.android.data;

import jp.selrerex.res.StringRes;
import android.app.Application;
import android.util.Log;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import jp.selrerex.common.data.HttpRequest2;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpDataAccessModule extends AbstractModule {

    /**
     * A new HttpActionClient is built for each injection point, with the context URI applied every
     * time. The user agent is only overridden when one was supplied.
     */
    @Provides HttpRequest2 provideHttpClientInterface() {
        HttpRequest2 httpubliclient = new HttpActionClient(
                mApplication.getResources().getString(StringRes.client_language),
                mEncoding,
                mVersion,
                mMcforgwMode,
                mServerVersion);
        httpubliclient.setContextUri(mContextUri);
        if (!StringUtils.isEmpty(mUserAgent)) {
            httpubliclient.setUserAgent(mUserAgent);
        }
        return httpubliclient;
    }

    /**
     * Returns a new pull parser. If the factory fails, the error is logged and null is returned.
     */
    @Provides XmlPullParser provideXmlPullParser() {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            return factory.newPullParser();
        } catch (XmlPullParserException e) {
            Log.e(TAG, "create parser instance", e);
        }
        return null;
    }

    @Override
    protected void configure() {
    }

    private String mVersion;
    private String mContextUri;
    private String mUserAgent;
    private String mEncoding;
    private boolean mMcforgwMode;
    private String mServerVersion;
    private static final String TAG = "HttpDataAccessModule";
    private Application mApplication;
    public HttpDataAccessModule(Application application, String contextUri, String version, String userAgent) {
        this(application, contextUri, version, userAgent, null, false, null);
    }
    public HttpDataAccessModule(Application application, String contextUri, String version, String userAgent, String encoding, boolean mcforgwMode, String serverVersion) {
        mApplication = application;
        mContextUri = contextUri;
        mVersion = version;
        mUserAgent = userAgent;
        mEncoding = encoding;
        mMcforgwMode = mcforgwMode;
        mServerVersion = serverVersion;
    }
}
