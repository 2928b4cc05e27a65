package jp.co.allatro.android.httpproxyservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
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

    public static abstract class Stub extends Binder implements IHttpProxyService {
        private static final String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyService";
        static final int TRANSACTION_check = 2;
        static final int TRANSACTION_removeObserver = 6;
        static final int TRANSACTION_setExtraHeaders = 3;
        static final int TRANSACTION_setObserver = 5;
        static final int TRANSACTION_setObserverWithParam = 8;
        static final int TRANSACTION_startProxy = 1;
        static final int TRANSACTION_startProxyWithParam = 7;
        static final int TRANSACTION_stopProxy = 4;
        
        public Stub() {
            this.attachInterface((IInterface)this, "jp.co.allatro.android.httpproxyservice.IHttpProxyService");
        }
        
        public static IHttpProxyService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
            if (queryLocalInterface != null && queryLocalInterface instanceof IHttpProxyService) {
                return (IHttpProxyService)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        public IBinder asBinder() {
            return (IBinder)this;
        }
        
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
            boolean b = true;
            switch (n) {
                case 1598968902:
                    parcel2.writeString("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    break;
                case TRANSACTION_startProxy: {
                    parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    n = this.startProxy(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeInt(n);
                    break;
                }
                case TRANSACTION_check: {
                    parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    n = this.check(parcel.readString(), parcel.readString());
                    parcel2.writeNoException();
                    parcel2.writeInt(n);
                    break;
                }
                case TRANSACTION_setExtraHeaders: {
                    parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    this.setExtraHeaders(parcel.readHashMap(this.getClass().getClassLoader()));
                    parcel2.writeNoException();
                    break;
                }
                case TRANSACTION_stopProxy: {
                    parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    this.stopProxy();
                    parcel2.writeNoException();
                    break;
                }
                case TRANSACTION_setObserver: {
                    parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    this.setObserver(IHttpProxyServiceCallback.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    break;
                }
                case TRANSACTION_removeObserver: {
                    parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    this.removeObserver(IHttpProxyServiceCallback.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    break;
                }
                case TRANSACTION_startProxyWithParam: {
                    parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    n = this.startProxyWithParam(parcel.readString(), parcel.readString(), parcel.readHashMap(this.getClass().getClassLoader()));
                    parcel2.writeNoException();
                    parcel2.writeInt(n);
                    break;
                }
                case TRANSACTION_setObserverWithParam: {
                    parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    this.setObserverWithParam(IHttpProxyServiceCallback.Stub.asInterface(parcel.readStrongBinder()), parcel.readHashMap(this.getClass().getClassLoader()));
                    parcel2.writeNoException();
                    break;
                }
                default:
                    b = super.onTransact(n, parcel, parcel2, n2);
                    break;
            }
            return b;
        }

        static class Proxy implements IHttpProxyService {
            private static final String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyService";
            private IBinder mRemote;
            
            Proxy(final IBinder mRemote) {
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
                return transact(Stub.TRANSACTION_startProxy, _data, true);
            }

            @Override
            public int check(String localPort, String proxyHost) throws RemoteException {
                Parcel _data = data();
                _data.writeString(localPort);
                _data.writeString(proxyHost);
                return transact(Stub.TRANSACTION_check, _data, true);
            }

            @Override
            public void setExtraHeaders(Map extraHeaders) throws RemoteException {
                Parcel _data = data();
                _data.writeMap(extraHeaders);
                transact(Stub.TRANSACTION_setExtraHeaders, _data, false);
            }

            @Override
            public void stopProxy() throws RemoteException {
                transact(Stub.TRANSACTION_stopProxy, data(), false);
            }

            @Override
            public void setObserver(IHttpProxyServiceCallback callback) throws RemoteException {
                Parcel _data = data();
                _data.writeStrongBinder(binder(callback));
                transact(Stub.TRANSACTION_setObserver, _data, false);
            }

            @Override
            public void removeObserver(IHttpProxyServiceCallback callback) throws RemoteException {
                Parcel _data = data();
                _data.writeStrongBinder(binder(callback));
                transact(Stub.TRANSACTION_removeObserver, _data, false);
            }

            @Override
            public int startProxyWithParam(String localPort, String proxyHost, Map extraInfo) throws RemoteException {
                Parcel _data = data();
                _data.writeString(localPort);
                _data.writeString(proxyHost);
                _data.writeMap(extraInfo);
                return transact(Stub.TRANSACTION_startProxyWithParam, _data, true);
            }

            @Override
            public void setObserverWithParam(IHttpProxyServiceCallback callback, Map extraInfo) throws RemoteException {
                Parcel _data = data();
                _data.writeStrongBinder(binder(callback));
                _data.writeMap(extraInfo);
                transact(Stub.TRANSACTION_setObserverWithParam, _data, false);
            }
        }
    }
}
