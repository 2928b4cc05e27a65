/*
 * Carries calls from the proxy service back to its observer over a Binder, with Stub on the
 * observer's side and Proxy on the caller's. The attach call is one-way and gets no reply. The two
 * certificate questions are synchronous and come back as a boolean encoded as an int. Descriptor,
 * transaction codes and parcel order must match between onTransact and each Proxy method.
 */
package jp.co.allatro.android.httpproxyservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHttpProxyServiceCallback extends IInterface {
    void attach(String localPort1) throws RemoteException;

    boolean ignoreHostnameVerificationError(String host, String destinationHost, byte[] chain) throws RemoteException;

    boolean ignoreServerTrustException(String host, String destinationHost, byte[] chain, String authType, byte[] orgE) throws RemoteException;

    public static abstract class Stub extends Binder implements IHttpProxyServiceCallback {
        private static final String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback";
        /**
         * The codes are not in declaration order: ignoreServerTrustException is 2 and
         * ignoreHostnameVerificationError is 3, and Proxy must send the same numbers.
         */
        static final int TRANSACTION_attach = 1;
        static final int TRANSACTION_ignoreHostnameVerificationError = 3;
        static final int TRANSACTION_ignoreServerTrustException = 2;
        
        public Stub() {
            // Ties the descriptor to this object, so asInterface in the same process returns it
            // instead of a Proxy.
            this.attachInterface(this, "jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
        }
        
        public static IHttpProxyServiceCallback asInterface(IBinder binder) {
            // A null binder gives a null callback.
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
            if (queryLocalInterface != null && queryLocalInterface instanceof IHttpProxyServiceCallback) {
                return (IHttpProxyServiceCallback)queryLocalInterface;
            }
            // Any other binder is wrapped so its calls go through parcels.
            return new Proxy(binder);
        }
        
        public IBinder asBinder() {
            return this;
        }
        
        /**
         * The two certificate cases write the no-exception header and then 1 for true or 0 for
         * false; n is reused for the first one's result.
         */
        public boolean onTransact(int n, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = true;
            switch (n) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                    break;
                // No reply is written here, matching Proxy.attach, which sends this code one-way
                // with no reply parcel.
                case TRANSACTION_attach: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                    this.attach(data.readString());
                    break;
                }
                case TRANSACTION_ignoreServerTrustException: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                    // Reads host, destinationHost, chain, authType and orgE in that order, the
                    // order Proxy.ignoreServerTrustException writes them.
                    n = (this.ignoreServerTrustException(data.readString(), data.readString(), data.createByteArray(), data.readString(), data.createByteArray()) ? 1 : 0);
                    reply.writeNoException();
                    reply.writeInt(n);
                    break;
                }
                case TRANSACTION_ignoreHostnameVerificationError: {
                    data.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                    // Same pattern with three arguments: host, destinationHost and chain.
                    boolean ignoreHostnameVerificationError = this.ignoreHostnameVerificationError(data.readString(),data.readString(), data.createByteArray());
                    reply.writeNoException();
                    reply.writeInt(ignoreHostnameVerificationError ? 1: 0);
                    break;
                }
                default:
                    // Unknown codes go to Binder's default handling.
                    result = super.onTransact(n, data, reply, flags);
                    break;
            }
            return result;
        }

        static class Proxy implements IHttpProxyServiceCallback {
            private IBinder mRemote;
            
            Proxy(final IBinder mRemote) {
                this.mRemote = mRemote;
            }
            
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            @Override
        	public void attach(java.lang.String localPort1) throws RemoteException {
        	    android.os.Parcel _data = android.os.Parcel.obtain();
        	    try {
                  // The token comes first because the Stub's enforceInterface checks it before
                  // reading the port.
                  _data.writeInterfaceToken("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
        	      _data.writeString(localPort1);
        	      mRemote.transact(Stub.TRANSACTION_attach, _data, null, android.os.IBinder.FLAG_ONEWAY);
        	    } finally {
        	      _data.recycle();
        	    }
        	}

            public String getInterfaceDescriptor() {
                return "jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback";
            }
            
            @Override
        	public boolean ignoreHostnameVerificationError (java.lang.String host, java.lang.String destinationHost, byte[] chain) throws RemoteException {
              android.os.Parcel _data = android.os.Parcel.obtain();
              android.os.Parcel _reply = android.os.Parcel.obtain();
              boolean _result;
              try {
                _data.writeInterfaceToken("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                _data.writeString(host);
                _data.writeString(destinationHost);
                _data.writeByteArray(chain);
                // Flags 0 blocks until the observer answers and fills _reply.
                mRemote.transact(Stub.TRANSACTION_ignoreHostnameVerificationError, _data, _reply, 0);
                // An exception written by the observer surfaces here, ahead of reading the answer.
                _reply.readException();
                // The Stub encodes true as 1, but this test accepts any value other than 0.
                _result = (0!=_reply.readInt());
              } finally {
                _reply.recycle();
                _data.recycle();
              }
              // Returned after finally has recycled both parcels; _result is already a plain
              // boolean by then.
              return _result;
            }
            
            @Override
        	public boolean ignoreServerTrustException(java.lang.String host, java.lang.String destinationHost, byte[] chain, java.lang.String authType, byte[] orgE) throws RemoteException {
              android.os.Parcel _data = android.os.Parcel.obtain();
              android.os.Parcel _reply = android.os.Parcel.obtain();
              boolean _result;
              try {
                // Values go in the order the Stub's case for code 2 reads them: host,
                // destinationHost, chain, authType, orgE.
                _data.writeInterfaceToken("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                _data.writeString(host);
                _data.writeString(destinationHost);
                _data.writeByteArray(chain);
                _data.writeString(authType);
                _data.writeByteArray(orgE);
                mRemote.transact(Stub.TRANSACTION_ignoreServerTrustException, _data, _reply, 0);
                _reply.readException();
                _result = (0!=_reply.readInt());
              } finally {
                _reply.recycle();
                _data.recycle();
              }
              return _result;
            }
        }
    }
}
