package jp.co.allatro.android.httpproxyservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IHttpProxyServiceCallback$Stub$Proxy implements IHttpProxyServiceCallback 
{
    private IBinder mRemote;
    
    IHttpProxyServiceCallback$Stub$Proxy(final IBinder mRemote) {
        this.mRemote = mRemote;
    }
    
    public IBinder asBinder() {
        return this.mRemote;
    }
    
    @Override
	public void attach(java.lang.String localPort1) throws RemoteException {
	    android.os.Parcel _data = android.os.Parcel.obtain();
	    try {
          _data.writeInterfaceToken("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
	      _data.writeString(localPort1);
	      mRemote.transact(IHttpProxyServiceCallback$Stub.TRANSACTION_attach, _data, null, android.os.IBinder.FLAG_ONEWAY);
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
        mRemote.transact(IHttpProxyServiceCallback$Stub.TRANSACTION_ignoreHostnameVerificationError, _data, _reply, 0);
        _reply.readException();
        _result = (0!=_reply.readInt());
      } finally {
        _reply.recycle();
        _data.recycle();
      }
      return _result;
    }
    
    @Override
	public boolean ignoreServerTrustException(java.lang.String host, java.lang.String destinationHost, byte[] chain, java.lang.String authType, byte[] orgE) throws RemoteException {
      android.os.Parcel _data = android.os.Parcel.obtain();
      android.os.Parcel _reply = android.os.Parcel.obtain();
      boolean _result;
      try {
        _data.writeInterfaceToken("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
        _data.writeString(host);
        _data.writeString(destinationHost);
        _data.writeByteArray(chain);
        _data.writeString(authType);
        _data.writeByteArray(orgE);
        mRemote.transact(IHttpProxyServiceCallback$Stub.TRANSACTION_ignoreServerTrustException, _data, _reply, 0);
        _reply.readException();
        _result = (0!=_reply.readInt());
      } finally {
        _reply.recycle();
        _data.recycle();
      }
      return _result;
    }
}
