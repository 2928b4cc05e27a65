/*
 * Points the WebView network stack of the running app at a proxy host and port by reflecting into
 * hidden Android framework classes, and manages a shared local proxy service client. The static
 * version flags pick one strategy: on Gingerbread and Honeycomb it writes the RequestQueue proxy
 * host, on ICS and Jelly Bean it posts a static WebViewCore message, and from KitKat onward it
 * calls onReceive directly on the app's registered ProxyChangeListener receivers. setProxy applies
 * the strategy and may then stop and restart the local proxy service, and resetProxy clears the
 * proxy and stops that service. The service state lives in proxyServiceClient and
 * localproxystarted, which check and setCookieHeader also read. The reflection helpers and the
 * debug dump serve the older strategies.
 */
package jp.selrerex.android.ui.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.co.allatro.android.https.HttpsSettings;
import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.localproxyservice.AttachCallback;
import jp.co.allatro.android.localproxyservice.LocalProxyServiceControl;
import jp.co.allatro.android.localproxyservice.ProxyResultCallback;
import jp.co.allatro.android.localproxyservice.ProxyServiceClientFactory;
import jp.selrerex.android.data.state.ConnectInfo;

import lombok.SneakyThrows;

import org.apache.http.HttpHost;

public class ProxySettings {

    private static final String TAG = "ProxySetting";
    /**
     * The message code that setProxyICSorJB passes to WebViewCore.sendStaticMessage.
     */
    static final int PROXY_CHANGED = 193;
    /**
     * Shared service client, created lazily in startLocalProxy and set back to null in
     * stopLocalProxy. check and setCookieHeader treat null as no local proxy running.
     */
    static LocalProxyServiceControl proxyServiceClient = null;

    /**
     * Returns 1 when connectinfo is null or does not use the new proxy implementation, and -1 when
     * no client is bound. Otherwise it returns the client's check result for the WebView proxy
     * port as a decimal string and the service URL, so port 8080 is passed as "8080".
     */
    public static int check(ConnectInfo connectinfo) {
        return connectinfo == null ? 1 : (!connectinfo.useNewProxyImpl() ? 1
                : (proxyServiceClient == null ? -1 : proxyServiceClient.check(Integer.toString(connectinfo.getProxySettingInfo()
                        .getWebviewproxyPort()), connectinfo.getProxySettingInfo().getServiceUrl())));
    }

    /**
     * Returns null for a null host without touching reflection, which is how reset calls end up
     * sending a null proxy extra. Otherwise it builds android.net.ProxyInfo through its public
     * (String, int, String) constructor, passing null as the third argument.
     */
    private static Object createProxyInfo(String host, int port) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object proxyInfo = null;
        if (host == null)
            return proxyInfo;
        Class localClass = Class.forName("android.net.ProxyInfo");
        Class[] arrayOfClass = new Class[3];
        arrayOfClass[0] = String.class;
        arrayOfClass[1] = Integer.TYPE;
        arrayOfClass[2] = String.class;
        Constructor localConstructor = localClass.getConstructor(arrayOfClass);
        localConstructor.setAccessible(true);
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = host;
        arrayOfObject[1] = Integer.valueOf(port);
        arrayOfObject[2] = null;
        proxyInfo = localConstructor.newInstance(arrayOfObject);
        return proxyInfo;
    }

    /**
     * Same construction as createProxyInfo, but it builds android.net.ProxyProperties, the type
     * that the ICS/JB message and the KitKat broadcast carry.
     */
    private static Object createProxyProperties(String host, int port) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        Object proxyProperties = null;
        if (host == null)
            return proxyProperties;
        Class localClass = Class.forName("android.net.ProxyProperties");
        Class[] arrayOfClass = new Class[3];
        arrayOfClass[0] = String.class;
        arrayOfClass[1] = Integer.TYPE;
        arrayOfClass[2] = String.class;
        Constructor localConstructor = localClass.getConstructor(arrayOfClass);
        localConstructor.setAccessible(true);
        Object[] arrayOfObject = new Object[3];
        arrayOfObject[0] = host;
        arrayOfObject[1] = Integer.valueOf(port);
        arrayOfObject[2] = null;
        proxyProperties = localConstructor.newInstance(arrayOfObject);
        return proxyProperties;
    }

    /**
     * Sets the static flags HttpLog.LOGV and DebugFlags.NETWORK to true so the old WebView network
     * code logs verbosely. Any failure, such as a missing class, is printed and ignored, and the
     * first failure skips the remaining flag.
     */
    public static void debugsetting() {
        try {
            Class httpLogClass = Class.forName("android.net.http.HttpLog");
            setDeclaredField(httpLogClass, "LOGV", Boolean.valueOf(true));
            Class debugFlagsClass = Class.forName("android.webkit.DebugFlags");
            setDeclaredField(debugFlagsClass, "NETWORK", Boolean.valueOf(true));
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Logs WebView network state, each line starting with prefix. Static methods are called through
     * invokeMethod with the Class object as the receiver. The first exception stops the dump, and
     * only its stack trace is printed.
     */
    public static void dumpNetworkVar(String prefix) {
        try {
            Class networkClass = Class.forName("android.webkit.Network");
            Object network = getDeclaredField(networkClass, "sNetwork");
            Log.v("ProxySetting", prefix + ":networkfield:" + network);
            if (network != null) {
                Object requestQueue = getDeclaredField(network, "mRequestQueue");
                if (requestQueue != null) {
                    // The cast assumes mProxyHost holds an org.apache.http HttpHost, the same type
                    // that setProxyGINGERBREADorHONEYCOMB writes there.
                    HttpHost localHttpHost = (HttpHost) getDeclaredField(requestQueue, "mProxyHost");
                    if (localHttpHost == null) {
                        Log.v("ProxySetting", prefix + ":"
                                + Thread.currentThread().getName() + ":" + "proxyhost is null");
                    } else {
                        Log.v("ProxySetting", prefix + ":" + Thread.currentThread().getName() + ":"
                                + "proxyhost:" + localHttpHost.getHostName());
                    }
                }
            }
            Object refCount = getDeclaredField(networkClass, "sPlatformNotificationEnableRefCount");
            Log.v("ProxySetting", prefix + ":sPlatformNotificationEnableRefCount:" + refCount);
            Class proxyClass = Class.forName("android.net.Proxy");
            // An empty parameter type array takes the parameterTypes branch of invokeMethod, and
            // Method.invoke accepts null args for a no-argument method.
            String defaultHost = (String) invokeMethod(proxyClass, "getDefaultHost", null, new Class[0]);
            Log.v("ProxySetting", prefix + ":" + "getDefaultHost:" + defaultHost);
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Object[] arrayOfObject = new Object[1];
            arrayOfObject[0] = "net.gprs.http-proxy";
            String propValue = (String) invokeMethod(systemPropertiesClass, "get", arrayOfObject, new Class[] { String.class });
            Log.v("ProxySetting", prefix + ":net.gprs.http-proxy:" + "propvalue:" + propValue);
            Class httpLogClass = Class.forName("android.net.http.HttpLog");
            Object httpLogV = getDeclaredField(httpLogClass, "LOGV");
            Log.v("ProxySetting", prefix + ":HttpLog.LOGV" + ":" + httpLogV);
            Class debugFlagsClass = Class.forName("android.webkit.DebugFlags");
            Object debugFlagsNetwork = getDeclaredField(debugFlagsClass, "NETWORK");
            Log.v("ProxySetting", prefix + ":android.webkit.DebugFlags.NETWORK" + ":" + debugFlagsNetwork);
        } catch (Exception localException) {
            localException.printStackTrace();
            return;
        }

    }

    /**
     * Writes two static fields on android.webkit.Network, turning sPlatformNotifications off and
     * setting the reference count to -999. The context argument is not read, and failures are
     * printed and swallowed so the proxy setup can go on.
     */
    public static void editnetworkclass(Context paramContext) {
        try {
            Class localClass = getNetworkClass();
            setDeclaredField(localClass, "sPlatformNotifications", Boolean.valueOf(false));
            setDeclaredField(localClass, "sPlatformNotificationEnableRefCount", Integer.valueOf(-999));
        } catch (Exception localException) {
            localException.printStackTrace();
            return;
        }
    }

    /**
     * Reads a declared field, whether private or not, after making it accessible. A Class target
     * reads a static field of that class, and any other target reads the field from target's
     * runtime class only, so fields declared in a superclass are not found. Lombok's SneakyThrows
     * lets NoSuchFieldException and IllegalAccessException escape undeclared.
     */
    @SneakyThrows
    public static Object getDeclaredField(Object target, String fieldName) {
        Class localClass;
        if ((target instanceof Class))
            localClass = (Class) target;
        else
            localClass = target.getClass();
        Field localField = localClass.getDeclaredField(fieldName);
        localField.setAccessible(true);
        // Any non-null target passes this test, so the receiver is always target, and Field.get
        // ignores the receiver for a static field.
        return localField.get((target instanceof Object) ? target : null);
    }

    /**
     * ClassNotFoundException escapes undeclared through SneakyThrows when the class is absent, so
     * callers get an exception rather than null.
     */
    @SneakyThrows
    public static Class getNetworkClass() {
        return Class.forName("android.webkit.Network");
    }

    /**
     * Calls the static Network.getInstance(Context) through invokeMethod with the Class object as
     * the receiver.
     */
    public static Object getNetworkObject(Context paramContext) {
        Class localClass = getNetworkClass();
        Object networkObject = null;
        if (localClass != null) {
            Class[] arrayOfClass = new Class[1];
            arrayOfClass[0] = Context.class;
            networkObject = invokeMethod(localClass, "getInstance", new Object[] { paramContext, }, arrayOfClass);
        }
        return networkObject;

    }

    /**
     * Returns the RequestQueue's current mProxyHost, or null when no queue is found. Because it
     * goes through getRequestQueue, it also disables platform notifications as a side effect.
     */
    public static Object getProxyHost(Context paramContext) {

        Object requestQueue = getRequestQueue(paramContext);
        Object proxyHost = null;

        if (requestQueue != null) {
            proxyHost = getDeclaredField(requestQueue, "mProxyHost");
        }
        return proxyHost;
    }

    /**
     * Fetches mRequestQueue from the Network singleton and then calls disablePlatformNotifications
     * on it, so every lookup of the queue also disables those notifications.
     */
    public static Object getRequestQueue(Context paramContext) {
        Object requestQueue = null;
        Object localNetworkObject = getNetworkObject(paramContext);
        if (localNetworkObject != null) {
            requestQueue = getDeclaredField(localNetworkObject, "mRequestQueue");
            invokeMethod(requestQueue, "disablePlatformNotifications", null, new Class[0]);
        }
        return requestQueue;
    }

    /**
     * getMethod sees only public methods, inherited ones included. When parameterTypes is null, a
     * no-argument method is used and args is ignored. When target is a Class, the method must be
     * static, because the Class object is passed as the receiver, which static calls ignore.
     */
    @SneakyThrows
    private static Object invokeMethod(Object target, String methodName, Object[] args,
            Class<?>[] parameterTypes) {
        Class localClass;
        if ((target instanceof Class))
            localClass = (Class) target;
        else
            localClass = target.getClass();
        if (parameterTypes != null) {
            Method localMethod2 = localClass.getMethod(methodName, parameterTypes);
            return localMethod2.invoke(target, args);
        }
        Method localMethod1 = localClass.getMethod(methodName, new Class[0]);
        return localMethod1.invoke(target, new Object[0]);
    }

    /**
     * Clears the WebView proxy with the strategy for this OS version, passing a null host and port
     * -1. Every release from KitKat on, Lollipop included, takes the setKitKatWebViewProxy branch
     * here. It returns that strategy's result, and false when it throws.
     */
    public static boolean resetProxy(Application paramApplication) {
        boolean result = false;
        try {
            if (ProxySettings.isGINGERBREADorHONEYCOMB) {
                result = setProxyGINGERBREADorHONEYCOMB(paramApplication, null, -1);
            } else if (ProxySettings.isICSorJB) {
                result = setProxyICSorJB(null, -1);
            } else {
                result = setKitKatWebViewProxy(paramApplication, null, -1, null);
            }
        } catch (Exception localException) {
            Log.e(TAG, "error setting up reset webkit proxying", localException);
        }
        // This is a separate try so that the local proxy is still stopped when clearing the
        // WebView proxy failed.
        try {
            if (localproxystarted)
                stopLocalProxy();
        } catch (Exception localException) {
            Log.e(TAG, "error setting up reset webkit proxying", localException);
        }
        return result;
    }

    public static void setAndroidSystemProperties(String hst, int prt) {
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            String key = "net.gprs.http-proxy";
            String value = "http://" + hst + ":" + prt;
            Object[] args = new Object[2];
            args[0] = key;
            args[1] = value;
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = String.class;
            parameterTypes[1] = String.class;
            invokeMethod(cls, "set", args, parameterTypes);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * These flags are computed once, when the class loads, from SDK_INT, and their ranges do not
     * overlap. API 19, for example, makes only isKitKat true, and isLoliPop is open-ended, so it
     * covers every release from 21 upward. Below Gingerbread none of the four strategy flags is
     * set.
     */
    public static boolean isLessThanFroyo = Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO;
    public static boolean isGINGERBREADorHONEYCOMB = (Build.VERSION_CODES.GINGERBREAD <= Build.VERSION.SDK_INT)
            && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2);
    public static boolean isICSorJB = (Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT)
            && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2);
    public static boolean isKitKat = (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT)
            && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH);
    public static boolean isLoliPop = (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT);

    /**
     * Set true by startLocalProxy and false by stopLocalProxy, and only when a client existed.
     * resetProxy stops the service only while this is true.
     */
    private static boolean localproxystarted = false;

    /**
     * Hands the local proxy service a one-entry extra header map, "Cookie" mapped to the given
     * value. It does nothing when no client is bound or the header is null.
     */
    public static void setCookieHeader(String cookieheader) {
        if (proxyServiceClient == null) {
            return;
        }
        if (cookieheader == null) {
            return;
        }

        Map<String, String> hdr = new HashMap<String, String>();
        StringBuilder cookiehdr = new StringBuilder(cookieheader);
        hdr.put("Cookie", cookiehdr.toString());
        proxyServiceClient.setExtraHeader(hdr);
    }

    /**
     * Counterpart of getDeclaredField with the same lookup rules, so only fields declared on the
     * class itself are found. Checked reflection exceptions escape through SneakyThrows.
     */
    @SneakyThrows
    public static void setDeclaredField(Object target, String fieldName, Object value) {
        Class localClass;
        if ((target instanceof Class))
            localClass = (Class) target;
        else
            localClass = target.getClass();
        Field localField = localClass.getDeclaredField(fieldName);
        localField.setAccessible(true);
        // A Class target stands for a static field, so a null receiver is passed to Field.set.
        if ((target instanceof Class))
            target = null;
        localField.set(target, value);
    }

    /***
     * Set the KitKat or LoliPop net.proxy.http to the app
     *
     * @param app
     * @param host
     * @param port
     * @param callback
     * @return true if the ProxyChangeListener receivers were reached
     */
    private static synchronized boolean setKitKatWebViewProxy(final Application app, final String host, final int port,
            final ProxyResultCallback callback) {
        final Context appContext = app.getApplicationContext();
        try {
            // The chain goes from the application's mLoadedApk to LoadedApk.mReceivers, a map
            // whose values are maps keyed by receiver objects. Any link that is missing ends in
            // one of the catch blocks below.
            final Field loadedApkField = app.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            final Object loadedApk = loadedApkField.get(appContext);
            final Class<?> loadedApkClass = Class.forName("android.app.LoadedApk");
            final Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            final Map<?, ?> receivers = (Map<?, ?>) receiversField.get(loadedApk);

            final Iterator<?> receiverIterator = receivers.values().iterator();

            while (receiverIterator.hasNext()) {
                final Object receiverMapObject = receiverIterator.next();
                final Map<?, ?> receiverMap = (Map<?, ?>) receiverMapObject;
                final Iterator<?> rMapIterator = receiverMap.keySet().iterator();
                while (rMapIterator.hasNext()) {
                    final Object receiverInList = rMapIterator.next();
                    final Class<?> receiverClass = receiverInList.getClass();
                    // Matching is a substring test on the runtime class name, so every registered
                    // receiver whose class name contains this text receives the call.
                    if (receiverClass.getName().contains("ProxyChangeListener")) {
                        final Method onReceiveMethod = receiverClass.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        final Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        // With a null host the extra is null, which is how resetProxy clears the
                        // proxy through this path.
                        intent.putExtra("proxy", (Parcelable) createProxyProperties(host, port));
                        // Deliver the proxy change straight to the receiver
                        System.setProperty("proxyHost", (host == null ? "" : host));
                        // The properties hold only for the duration of the direct onReceive call
                        // and are removed right after it. A port of zero or less, such as the -1
                        // from resetProxy, becomes an empty string.
                        System.setProperty("proxyPort", (port <= 0 ? "" : "" + port));
                        onReceiveMethod.invoke(receiverInList, appContext, intent);
                        // If onReceive throws, the method leaves through the
                        // InvocationTargetException catch, and these properties stay set.
                        System.getProperties().remove("proxyHost");
                        System.getProperties().remove("proxyPort");
                        Log.d(TAG, "onReceiveMethod OK");
                    }
                }
            }
            // The method returns true once the walk finishes, whether or not any receiver matched.
            return true;
        } catch (final ClassNotFoundException cnfe) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            cnfe.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, cnfe.getMessage());
            Log.v(TAG, strStack);
        } catch (final NoSuchFieldException nsfe) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            nsfe.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, nsfe.getMessage());
            Log.v(TAG, strStack);
        } catch (final IllegalAccessException iae) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            iae.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, iae.getMessage());
            Log.v(TAG, strStack);
        } catch (final IllegalArgumentException iae) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            iae.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, iae.getMessage());
            Log.v(TAG, strStack);
        } catch (final NoSuchMethodException ne) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            ne.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, ne.getMessage());
            Log.v(TAG, strStack);
        } catch (final InvocationTargetException ite) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            ite.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, ite.getMessage());
            Log.v(TAG, strStack);
        } catch (final InstantiationException ine) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            ine.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, ine.getMessage());
            Log.v(TAG, strStack);
        }
        return false;
    }

    /***
     * Set the Lolipop net.proxy.http to the app
     *
     * @param app
     * @param host
     * @param port
     * @param callback
     * @return true if the ProxyChangeListener receivers were reached
     */
    private static synchronized boolean setLolipopWebViewProxy(final Application app, final String host, final int port,
            final ProxyResultCallback callback) {

        final Context appContext = app.getApplicationContext();
        Log.v(TAG, "setLolipopWebViewProxy");

        try {
            // The walk and the matching are the same as in setKitKatWebViewProxy. The differences
            // are the ProxyInfo payload and the http and https property keys.
            final Field loadedApkField = app.getClass().getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            final Object loadedApk = loadedApkField.get(appContext);
            final Class<?> loadedApkClass = Class.forName("android.app.LoadedApk");
            final Field receiversField = loadedApkClass.getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            final Map<?, ?> receivers = (Map<?, ?>) receiversField.get(loadedApk);

            final Iterator<?> receiverIterator = receivers.values().iterator();

            while (receiverIterator.hasNext()) {
                final Object receiverMapObject = receiverIterator.next();
                final Map<?, ?> receiverMap = (Map<?, ?>) receiverMapObject;
                final Iterator<?> rMapIterator = receiverMap.keySet().iterator();
                while (rMapIterator.hasNext()) {
                    final Object receiverInList = rMapIterator.next();
                    final Class<?> receiverClass = receiverInList.getClass();
                    if (receiverClass.getName().contains("ProxyChangeListener")) {
                        final Method onReceiveMethod = receiverClass.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        final Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        // A null host again yields a null extra. setProxy reaches this path, but
                        // resetProxy does not.
                        intent.putExtra("proxy", (Parcelable) createProxyInfo(host, port));

                        // All four keys are set only around the onReceive call and are removed
                        // afterwards. Both methods are static synchronized on the class, so two
                        // calls cannot overlap their set and remove windows.
                        System.setProperty("http.proxyHost", (host == null ? "" : host));
                        System.setProperty("http.proxyPort", (port <= 0 ? "" : "" + port));
                        System.setProperty("https.proxyHost", (host == null ? "" : host));
                        System.setProperty("https.proxyPort", (port <= 0 ? "" : "" + port));

                        onReceiveMethod.invoke(receiverInList, appContext, intent);

                        System.getProperties().remove("http.proxyHost");
                        System.getProperties().remove("http.proxyPort");
                        System.getProperties().remove("https.proxyHost");
                        System.getProperties().remove("https.proxyPort");

                        Log.d(TAG, "onReceiveMethod OK");
                    }
                }
            }
            // The method returns true even when no ProxyChangeListener matched.
            return true;
        } catch (final ClassNotFoundException cnfe) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            cnfe.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, cnfe.getMessage());
            Log.v(TAG, strStack);
        } catch (final NoSuchFieldException nsfe) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            nsfe.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, nsfe.getMessage());
            Log.v(TAG, strStack);
        } catch (final IllegalAccessException iae) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            iae.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, iae.getMessage());
            Log.v(TAG, strStack);
        } catch (final IllegalArgumentException iae) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            iae.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, iae.getMessage());
            Log.v(TAG, strStack);
        } catch (final NoSuchMethodException ne) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            ne.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, ne.getMessage());
            Log.v(TAG, strStack);
        } catch (final InvocationTargetException ite) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            ite.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, ite.getMessage());
            Log.v(TAG, strStack);
        } catch (final InstantiationException ine) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw1 = new PrintWriter(sw);
            ine.printStackTrace(pw1);
            final String strStack = sw.toString();
            Log.v(TAG, ine.getMessage());
            Log.v(TAG, strStack);
        }
        return false;
    }

    /**
     * This overload always asks for the local proxy and forwards isHttps as the startFlag argument
     * of the full setProxy.
     */
    public static boolean setProxy(Application paramApplication, ProxySettingInfo paramProxySettingInfo,
            ProxyResultCallback paramProxyResultCallback, AttachCallback attachCallback, HttpsSettings httpssettings, boolean isHttps) {
        return setProxy(paramApplication, paramProxySettingInfo, paramProxyResultCallback, attachCallback, httpssettings, true, isHttps);
    }

    // Sets the WebView proxy for the running OS version and, when requested, (re)starts the local proxy service.
    public static boolean setProxy(Application paramApplication, ProxySettingInfo paramProxySettingInfo,
            ProxyResultCallback paramProxyResultCallback, AttachCallback attachCallback, HttpsSettings httpssettings,
            boolean paramUseLocalProxy, boolean startFlag)
    {
        boolean result = false;
        boolean stratlocalproxy;
        try {
            // The local proxy is used only when the caller asks for it and ProxyUtil approves this
            // setting.
            stratlocalproxy = paramUseLocalProxy && (ProxyUtil.useSessionImplLocalProxy(paramProxySettingInfo));
            Log.d(TAG, "setProxy host=" + paramProxySettingInfo.getWebviewproxyHost() + " port="
                    + paramProxySettingInfo.getWebviewproxyPort());
            // The flags are exclusive, so at most one branch runs, and below Gingerbread none does
            // and result stays false.
            if (ProxySettings.isGINGERBREADorHONEYCOMB) {
                result = setProxyGINGERBREADorHONEYCOMB(paramApplication, paramProxySettingInfo.getWebviewproxyHost(),
                        paramProxySettingInfo.getWebviewproxyPort());
            } else if (ProxySettings.isICSorJB)
            {
                result = setProxyICSorJB(paramProxySettingInfo.getWebviewproxyHost(), paramProxySettingInfo.getWebviewproxyPort());
            } else if (ProxySettings.isKitKat) {
                result = setKitKatWebViewProxy(paramApplication, paramProxySettingInfo.getWebviewproxyHost(),
                        paramProxySettingInfo.getWebviewproxyPort(), paramProxyResultCallback);
            } else if (ProxySettings.isLoliPop) {
                result = setLolipopWebViewProxy(paramApplication, paramProxySettingInfo.getWebviewproxyHost(),
                        paramProxySettingInfo.getWebviewproxyPort(), paramProxyResultCallback);
            }

            Log.d(TAG, "startlocalproxy:" + stratlocalproxy + " :startflag:" + startFlag);
            // With a local proxy and startFlag set, the old client is stopped first, so
            // startLocalProxy always creates, initializes and binds a fresh client. With startFlag
            // clear, nothing further happens and the callback is not called here.
            if (stratlocalproxy) {
                if (startFlag) {
                    stopLocalProxy();
                    startLocalProxy(paramApplication, paramProxySettingInfo, paramProxyResultCallback, attachCallback, httpssettings);
                }
            } else if (paramProxyResultCallback != null) {
                Log.d(TAG, "load without statproxy.");
                // With no local proxy to wait for, the callback is told right away with code 1.
                paramProxyResultCallback.exec(1);
            }
        } catch (Exception localException) {
            Log.e(TAG, "error setting up webkit proxying", localException);
            // Any exception, including one from an ICS/JB reflection call, is logged, and the
            // result set so far is returned. A failure in the local proxy step therefore still
            // reports the WebView strategy's result.
            return result;
        }
        return result;
    }

    // Android OS Ver >=2.3
    private static boolean setProxyGINGERBREADorHONEYCOMB(Application paramApplication, String host, int port) {
        boolean result = false;
        // The Network static fields are edited before the queue is fetched, and fetching it also
        // disables platform notifications on it.
        editnetworkclass(paramApplication.getApplicationContext());
        Object localRequestQueue = getRequestQueue(paramApplication.getApplicationContext());
        if (localRequestQueue != null) {
            Object localHttpHost = null;
            // A null host stores a null mProxyHost, which clears the proxy. Otherwise the proxy
            // uses the http scheme.
            if (host != null)
                localHttpHost = new HttpHost(host, port, "http");
            setDeclaredField(localRequestQueue, "mProxyHost", localHttpHost);
            // A failure to set this field is ignored and does not change the result.
            try {
                setDeclaredField(localRequestQueue, "flag_proxy_configured", Boolean.valueOf(true));
            } catch (Throwable localThrowable) {
            }
            // The result is true whenever a RequestQueue was found, even if the optional flag
            // could not be written.
            result = true;
        }
        return result;
    }

    // Android 4.0 - 4.3: posts PROXY_CHANGED with the proxy properties to WebViewCore
    private static boolean setProxyICSorJB(String host, int port) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        boolean retVal = true;
        Class localWebViewCoreClass = Class.forName("android.webkit.WebViewCore");
        if (localWebViewCoreClass != null) {
            Method localMethod = localWebViewCoreClass.getDeclaredMethod("sendStaticMessage",
                    new Class<?>[] { Integer.TYPE, Object.class });
            localMethod.setAccessible(true);
            // When the host is null the message carries a null payload, which is the reset case.
            Object proxyProperties = createProxyProperties(host, port);
            Object[] argArrayOfObject = new Object[2];
            // The static method is invoked with a null receiver.
            argArrayOfObject[0] = Integer.valueOf(PROXY_CHANGED);
            argArrayOfObject[1] = proxyProperties;
            localMethod.invoke(null, argArrayOfObject);
        } else {
            retVal = false;
        }
        return retVal;
    }

    /**
     * Sets the JVM-wide http and https proxy properties and leaves them set, unlike the KitKat and
     * Lollipop paths, which remove theirs after onReceive.
     */
    public static void setSystemProperties(String host, int port) {
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", "" + port);
    }

    private static void startLocalProxy(Application paramApplication, ProxySettingInfo paramProxySettingInfo,
            ProxyResultCallback paramProxyResultCallback, AttachCallback attachCallback, HttpsSettings httpsSettings) {
        // A client that already exists is reused with its existing binding. Only a null client is
        // created from the factory, initialized with the application and a new ProxyServiceHelper,
        // and bound.
        if (proxyServiceClient == null) {
            proxyServiceClient = ProxyServiceClientFactory.getProxyServiceClient();
            ProxyServiceHelper localProxyServiceHelper = new ProxyServiceHelper(paramApplication);
            proxyServiceClient.init(paramApplication, localProxyServiceHelper);
            proxyServiceClient.bindService();
        }
        // The port goes to the service as a decimal string, the same form that check uses.
        proxyServiceClient.start(Integer.toString(paramProxySettingInfo.getWebviewproxyPort()), paramProxySettingInfo.getServiceUrl(),
                paramProxyResultCallback, attachCallback, httpsSettings);
        // The flag is set once start has been called, so resetProxy will later stop this client.
        localproxystarted = true;
    }

    private static void stopLocalProxy() {
        if (proxyServiceClient == null) {
            Log.d(TAG, "stopLocalProxy:proxyServiceClient == null");
        } else {
            Log.d(TAG, "stopLocalProxy:proxyServiceClient != null");
            // The client is stopped, then unbound, then dropped. The next start goes through the
            // factory again.
            proxyServiceClient.stop();
            proxyServiceClient.unbindService();
            proxyServiceClient = null;
            localproxystarted = false;
        }
    }

    /**
     * Wraps everything after the first '=' in double quotes. For a=b, the index is 1, so a quote
     * goes in at 2 and another is appended, giving a="b". Text with no '=', or with '=' as its
     * last character, such as a=, is left unchanged.
     */
    public static void appendQuote(StringBuilder sb) {
        int i = sb.indexOf("=");
        if (i == -1 || i == sb.length() - 1) {
            return;
        }
        // The closing quote is appended after the opening one is inserted, so the insert position,
        // which lies before the end, is not shifted by it.
        sb.insert(i + 1, '"');
        sb.append('"');
    }
}
