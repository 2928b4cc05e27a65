/*
 * Carries calls to a proxy service over a Binder. Stub runs in the service and unpacks each
 * incoming transaction into one of the interface methods, while Proxy runs in the caller and packs
 * each method into a parcel. Both sides share the descriptor, the transaction codes and the order
 * of values in each parcel, so a change on one side must be matched on the other. Each Proxy call
 * writes the interface token and its arguments, then waits for the reply. It rethrows any reported
 * exception, then reads an int result where there is one. Maps travel as parcel maps, and
 * callbacks travel as binders that the Stub turns back into IHttpProxyServiceCallback objects.
 */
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
        /**
         * Each code selects a case in onTransact and is what Proxy passes to transact; two methods
         * sharing a code, or a code changed on one side only, would run the wrong method.
         */
        static final int TRANSACTION_check = 2;
        static final int TRANSACTION_removeObserver = 6;
        static final int TRANSACTION_setExtraHeaders = 3;
        static final int TRANSACTION_setObserver = 5;
        static final int TRANSACTION_setObserverWithParam = 8;
        static final int TRANSACTION_startProxy = 1;
        static final int TRANSACTION_startProxyWithParam = 7;
        static final int TRANSACTION_stopProxy = 4;
        
        public Stub() {
            // Lets asInterface, when handed this binder in the same process, return the object
            // itself instead of wrapping it in a Proxy.
            this.attachInterface(this, "jp.co.allatro.android.httpproxyservice.IHttpProxyService");
        }
        
        public static IHttpProxyService asInterface(IBinder binder) {
            // A null binder gives a null service, not a Proxy.
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
            if (queryLocalInterface != null && queryLocalInterface instanceof IHttpProxyService) {
                return (IHttpProxyService)queryLocalInterface;
            }
            // The binder is remote or its local object is some other type, so calls go through
            // parcels.
            return new Proxy(binder);
        }
        
        public IBinder asBinder() {
            return this;
        }
        
        /**
         * Each case reads the arguments in the order Proxy writes them, then writes the
         * no-exception header before any result because Proxy calls readException before readInt;
         * n is reused to hold an int result.
         */
        public boolean onTransact(int n, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (n) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    break;
                case TRANSACTION_startProxy: {
                    // Throws SecurityException when the parcel's token is not this descriptor,
                    // before any argument is read.
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    // Java evaluates the arguments left to right, so the first string read is
                    // localPort and the second proxyHost, matching Proxy.startProxy.
                    n = this.startProxy(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(n);
                    break;
                }
                case TRANSACTION_check: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    n = this.check(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(n);
                    break;
                }
                case TRANSACTION_setExtraHeaders: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    // The map is read with the class loader of this Stub's runtime class, which is
                    // used to load any Parcelable classes among its values.
                    this.setExtraHeaders(data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_stopProxy: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    this.stopProxy();
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_setObserver: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    // A null binder arrives as a null callback; a binder from another process is
                    // wrapped in the callback's Proxy, and a local one is returned as is.
                    this.setObserver(IHttpProxyServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_removeObserver: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    this.removeObserver(IHttpProxyServiceCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    break;
                }
                case TRANSACTION_startProxyWithParam: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    n = this.startProxyWithParam(data.readString(), data.readString(), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    reply.writeInt(n);
                    break;
                }
                case TRANSACTION_setObserverWithParam: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                    this.setObserverWithParam(IHttpProxyServiceCallback.Stub.asInterface(data.readStrongBinder()), data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    break;
                }
                default:
                    // Unknown codes go to Binder's default handling, whose result is returned.
                    result = super.onTransact(n, data, reply, flags);
                    break;
            }
            return result;
        }

        /**
         * Client side: each method builds a parcel with data(), adds its arguments in the Stub's
         * reading order and sends it through transact.
         */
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
                // The token must come first, since the Stub's enforceInterface checks it before
                // reading arguments.
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            /**
             * Sends synchronously (flags 0) and recycles both parcels in finally, including the
             * caller's _data, so a parcel from data() serves exactly one call and must not be
             * touched afterwards.
             */
            private int transact(int code, Parcel _data, boolean hasResult) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    mRemote.transact(code, _data, _reply, 0);
                    // Throws here if the service side ended the call with an exception, so
                    // failures never reach readInt.
                    _reply.readException();
                    // Methods with no result pass false: nothing is read past the header and 0 is
                    // returned unused.
                    return hasResult ? _reply.readInt() : 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            private static IBinder binder(IHttpProxyServiceCallback callback) {
                // A null callback is sent as a null binder, which the Stub's asInterface turns
                // back into null.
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
                // Only the token is sent; the Stub reads nothing more for this code.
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
                // The map goes last, after both strings, matching the Stub's reads for this code.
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
