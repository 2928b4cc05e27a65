package jp.co.allatro.android.httpproxyservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface IHttpProxyServiceCallback extends IInterface {
    void attach(String localPort1) throws RemoteException;

    boolean ignoreHostnameVerificationError(String host, String destinationHost, byte[] chain) throws RemoteException;

    boolean ignoreServerTrustException(String host, String destinationHost, byte[] chain, String authType, byte[] orgE) throws RemoteException;
}
