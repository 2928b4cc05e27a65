package jp.co.allatro.android.pdfrenderingservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IPDFRenderingService over a Binder. Each method's transaction code and parcel
 * layout must match its case in IPDFRenderingService$Stub.onTransact.
 */
class IPDFRenderingService$Stub$Proxy
  implements IPDFRenderingService
{
  private IBinder mRemote;

  IPDFRenderingService$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }

  public IBinder asBinder()
  {
    return this.mRemote;
  }

  public void close()
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      // The service checks this token with enforceInterface, and a different descriptor makes the
      // call fail there.
      _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
      // Flags 0 makes the call wait for the reply parcel.
      this.mRemote.transact(2, _data, _reply, 0);
      // Rethrows an exception reported by the service before any result is read.
      _reply.readException();
      return;
    }
    finally
    {
      // Recycled in finally so the pooled parcels are returned even when transact throws.
      _reply.recycle();
      _data.recycle();
    }
  }

  public int countPages()
    throws RemoteException
  {
    int _result = 0;
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
      this.mRemote.transact(3, _data, _reply, 0);
      _reply.readException();
      _result = _reply.readInt();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public byte[] drawPage(int _arg0, int _arg1, int _arg2, int _arg3, int _arg4, int _arg5, int _arg6)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
      // Written in argument order. The stub reads them back in the same order, so reordering
      // either side silently swaps parameters.
      _data.writeInt(_arg0);
      _data.writeInt(_arg1);
      _data.writeInt(_arg2);
      _data.writeInt(_arg3);
      _data.writeInt(_arg4);
      _data.writeInt(_arg5);
      _data.writeInt(_arg6);
      this.mRemote.transact(5, _data, _reply, 0);
      _reply.readException();
      // A null array written by the service comes back as null.
      byte[] _result = _reply.createByteArray();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public byte[] getBitmapData(int _arg0)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
      _data.writeInt(_arg0);
      this.mRemote.transact(6, _data, _reply, 0);
      _reply.readException();
      byte[] _result = _reply.createByteArray();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public String getInterfaceDescriptor()
  {
    // Must equal the stub's DESCRIPTOR.
    return "jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService";
  }

  public float[] getPageSize(int page)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
      _data.writeInt(page);
      this.mRemote.transact(4, _data, _reply, 0);
      _reply.readException();
      float[] _result = _reply.createFloatArray();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public int open(byte[] pdfData)
    throws RemoteException
  {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try
    {
      _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
      _data.writeByteArray(pdfData);
      this.mRemote.transact(1, _data, _reply, 0);
      _reply.readException();
      int _result = _reply.readInt();
      return _result;
    }
    finally
    {
      _reply.recycle();
      _data.recycle();
    }
  }

  public boolean authenticatePassword(String passwd) throws RemoteException {
    boolean result = false;
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
        _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
        _data.writeString(passwd);
        mRemote.transact(7, _data, _reply, 0);
        _reply.readException();
        // The stub writes 1 or 0, and any nonzero value reads as true.
        result = 0 != _reply.readInt();
    } finally {
        _reply.recycle();
        _data.recycle();
    }
    return result;
}

/**
 * Codes 7 to 9 use the same token, transact and readException sequence as the other calls.
 */
public int openPostedData() throws RemoteException {
    int result = 0;
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
        _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
        mRemote.transact(8, _data, _reply, 0);
        _reply.readException();
        result = _reply.readInt();
    } finally {
        _reply.recycle();
        _data.recycle();
    }
    return result;
}

public void postPdfData(byte[] pdfData) throws RemoteException {
    Parcel _data = Parcel.obtain();
    Parcel _reply = Parcel.obtain();
    try {
        _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
        _data.writeByteArray(pdfData);
        mRemote.transact(9, _data, _reply, 0);
        _reply.readException();
    } finally {
        _reply.recycle();
        _data.recycle();
    }
}
}
