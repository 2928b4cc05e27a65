package jp.co.allatro.android.httpproxyservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

class IHttpProxyService$Stub$Proxy implements IHttpProxyService 
{
    private static final String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyService";
    private IBinder mRemote;
    
    IHttpProxyService$Stub$Proxy(final IBinder mRemote) {
        this.mRemote = mRemote;
    }
    
    public IBinder asBinder() {
        return this.mRemote;
    }
    
    public String getInterfaceDescriptor() {
        return DESCRIPTOR;
    }

    private static Parcel data() {
        Parcel _data = Parcel.obtain();
        _data.writeInterfaceToken(DESCRIPTOR);
        return _data;
    }

    private int transact(int code, Parcel _data, boolean hasResult) throws RemoteException {
        Parcel _reply = Parcel.obtain();
        try {
            mRemote.transact(code, _data, _reply, 0);
            _reply.readException();
            return hasResult ? _reply.readInt() : 0;
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    private static IBinder binder(IHttpProxyServiceCallback callback) {
        return callback != null ? callback.asBinder() : null;
    }

    @Override
    public int startProxy(String localPort, String proxyHost) throws RemoteException {
        Parcel _data = data();
        _data.writeString(localPort);
        _data.writeString(proxyHost);
        return transact(IHttpProxyService$Stub.TRANSACTION_startProxy, _data, true);
    }

    @Override
    public int check(String localPort, String proxyHost) throws RemoteException {
        Parcel _data = data();
        _data.writeString(localPort);
        _data.writeString(proxyHost);
        return transact(IHttpProxyService$Stub.TRANSACTION_check, _data, true);
    }

    @Override
    public void setExtraHeaders(Map extraHeaders) throws RemoteException {
        Parcel _data = data();
        _data.writeMap(extraHeaders);
        transact(IHttpProxyService$Stub.TRANSACTION_setExtraHeaders, _data, false);
    }

    @Override
    public void stopProxy() throws RemoteException {
        transact(IHttpProxyService$Stub.TRANSACTION_stopProxy, data(), false);
    }

    @Override
    public void setObserver(IHttpProxyServiceCallback callback) throws RemoteException {
        Parcel _data = data();
        _data.writeStrongBinder(binder(callback));
        transact(IHttpProxyService$Stub.TRANSACTION_setObserver, _data, false);
    }

    @Override
    public void removeObserver(IHttpProxyServiceCallback callback) throws RemoteException {
        Parcel _data = data();
        _data.writeStrongBinder(binder(callback));
        transact(IHttpProxyService$Stub.TRANSACTION_removeObserver, _data, false);
    }

    @Override
    public int startProxyWithParam(String localPort, String proxyHost, Map extraInfo) throws RemoteException {
        Parcel _data = data();
        _data.writeString(localPort);
        _data.writeString(proxyHost);
        _data.writeMap(extraInfo);
        return transact(IHttpProxyService$Stub.TRANSACTION_startProxyWithParam, _data, true);
    }

    @Override
    public void setObserverWithParam(IHttpProxyServiceCallback callback, Map extraInfo) throws RemoteException {
        Parcel _data = data();
        _data.writeStrongBinder(binder(callback));
        _data.writeMap(extraInfo);
        transact(IHttpProxyService$Stub.TRANSACTION_setObserverWithParam, _data, false);
    }
}
