package jp.co.allatro.android.httpproxyservice;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

public interface IHttpProxyService extends IInterface {
    int startProxy(String localPort, String proxyHost) throws RemoteException;

    int check(String localPort, String proxyHost) throws RemoteException;

    void setExtraHeaders(Map extraHeaders) throws RemoteException;

    void stopProxy() throws RemoteException;

    void setObserver(IHttpProxyServiceCallback callback) throws RemoteException;

    void removeObserver(IHttpProxyServiceCallback callback) throws RemoteException;

    int startProxyWithParam(String localPort, String proxyHost, Map extraInfo) throws RemoteException;

    void setObserverWithParam(IHttpProxyServiceCallback callback, Map extraInfo) throws RemoteException;
}
