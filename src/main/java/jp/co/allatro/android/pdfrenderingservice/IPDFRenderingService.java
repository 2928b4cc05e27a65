/*
 * Carries the PDF rendering calls between processes over a Binder. A caller gets an implementation
 * from Stub.asInterface, which is either the service object itself or a Proxy around the remote
 * binder. Each Proxy method writes the interface token and its arguments into a Parcel, sends it
 * under a transaction code, and reads the reply. Stub.onTransact reads the same fields in the same
 * order, runs the matching method and writes the result back. Each transaction code and parcel
 * layout must match on both sides.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls of the PDF rendering service; IPDFRenderingService.Stub and its Proxy carry them over a
 * Binder.
 */
public interface IPDFRenderingService extends IInterface {
    int open(byte[] pdfData) throws RemoteException;

    void close() throws RemoteException;

    int countPages() throws RemoteException;

    float[] getPageSize(int page) throws RemoteException;

    byte[] drawPage(int page, int width, int height, int offsetx, int offsety, int areaWidth, int areaHeight) throws RemoteException;

    byte[] getBitmapData(int block) throws RemoteException;

    boolean authenticatePassword(String passwd) throws RemoteException;

    int openPostedData() throws RemoteException;

    void postPdfData(byte[] pdfData) throws RemoteException;

    /**
     * Service side of the interface: a subclass supplies the nine methods, and onTransact routes
     * each incoming transaction code to one of them.
     */
    public static abstract class Stub extends Binder implements IPDFRenderingService {
        private static final String DESCRIPTOR = "jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService";

        /**
         * The codes run from 1 to 9 but are listed out of order; the Proxy sends the same
         * constants, so a changed value makes clients built against the old numbers call the wrong
         * method.
         */
        static final int TRANSACTION_close = 2;
        static final int TRANSACTION_countPages = 3;
        static final int TRANSACTION_drawPage = 5;
        static final int TRANSACTION_getBitmapData = 6;
        static final int TRANSACTION_getPageSize = 4;
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_authenticatePassword = 7;
        static final int TRANSACTION_openPostedData = 8;
        static final int TRANSACTION_postPdfData = 9;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process hand back the object itself instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is this type is cast and used
         * directly, so no parcels are made. Any other binder, such as one from another process, is
         * wrapped in a Proxy.
         */
        public static IPDFRenderingService asInterface( IBinder ibinder ) {
            IPDFRenderingService _ifc = null;
            if ( ibinder == null ) {
                _ifc = null;
            }
            else {
                IInterface iin = ibinder.queryLocalInterface(DESCRIPTOR);
                if ( iin != null && iin instanceof IPDFRenderingService ) {
                    _ifc = (IPDFRenderingService) iin;
                }
                else {
                    _ifc = new Proxy(ibinder);
                }
            }
            return _ifc;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the interface token, reads the arguments in the Proxy's write order,
         * calls the method, then writes writeNoException before any result. It returns true to
         * report the code as handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case TRANSACTION_authenticatePassword: {
                data.enforceInterface(DESCRIPTOR);
                String passwd = data.readString();
                boolean result = authenticatePassword(passwd);
                reply.writeNoException();
                // The boolean goes over the wire as 1 or 0; Proxy.authenticatePassword reads any
                // nonzero value as true.
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            case TRANSACTION_open: {
                data.enforceInterface(DESCRIPTOR);
                byte[] pdfData;
                // createByteArray gives null when the Proxy sent a null array, so open receives
                // null rather than an empty array.
                pdfData = data.createByteArray();
                int _result = open(pdfData);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_close: {
                data.enforceInterface(DESCRIPTOR);
                close();
                reply.writeNoException();
                return true;

            }
            case TRANSACTION_countPages: {
                data.enforceInterface(DESCRIPTOR);
                int _result = countPages();
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            case TRANSACTION_getPageSize: {
                data.enforceInterface(DESCRIPTOR);
                int page;
                page = data.readInt();
                float[] _result = getPageSize(page);
                reply.writeNoException();
                reply.writeFloatArray(_result);
                return true;
            }
            case TRANSACTION_drawPage: {
                data.enforceInterface(DESCRIPTOR);
                int page;
                // The seven ints come off the parcel in the Proxy's write order. Swapping two
                // reads, such as width and height, would silently swap the values with no error.
                page = data.readInt();
                int width;
                width = data.readInt();
                int height;
                height = data.readInt();
                int offsetx;
                offsetx = data.readInt();
                int offsety;
                offsety = data.readInt();
                int areaWidth;
                areaWidth = data.readInt();
                int areaHeight;
                areaHeight = data.readInt();
                byte[] _result = drawPage(page, width, height, offsetx, offsety, areaWidth, areaHeight);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_getBitmapData: {
                data.enforceInterface(DESCRIPTOR);
                int block;
                block = data.readInt();
                byte[] _result = getBitmapData(block);
                reply.writeNoException();
                reply.writeByteArray(_result);
                return true;
            }
            case TRANSACTION_openPostedData: {
                data.enforceInterface(DESCRIPTOR);
                int _result = openPostedData();
                reply.writeNoException();
                reply.writeInt( _result );
                return true;
            }
            case TRANSACTION_postPdfData: {
                data.enforceInterface(DESCRIPTOR);
                byte[] pdfData;
                pdfData = data.createByteArray();
                postPdfData(pdfData);
                reply.writeNoException();
                return true;
            }

            // INTERFACE_TRANSACTION
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }

            default:
                // Binder's own handling takes any other code, so an unknown number is not passed
                // to these methods.
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of IPDFRenderingService over a Binder. Each method's transaction code and parcel
         * layout must match its case in Stub.onTransact.
         */
        static class Proxy implements IPDFRenderingService {
          /**
           * Binder of the service; all calls of this Proxy go through it.
           */
          private IBinder mRemote;

          Proxy(IBinder remote)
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
              _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
              // Flags 0 make the call synchronous: transact waits until the service has written
              // the reply.
              this.mRemote.transact(Stub.TRANSACTION_close, _data, _reply, 0);
              // readException rethrows an exception that the service wrote in place of
              // writeNoException, so it must come before any result is read.
              _reply.readException();
              return;
            }
            finally
            {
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
              this.mRemote.transact(Stub.TRANSACTION_countPages, _data, _reply, 0);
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

          /**
           * The seven ints are written in the order that Stub.onTransact reads them for
           * TRANSACTION_drawPage.
           */
          public byte[] drawPage(int page, int width, int height, int offsetx, int offsety, int areaWidth, int areaHeight)
            throws RemoteException
          {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try
            {
              _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
              _data.writeInt(page);
              _data.writeInt(width);
              _data.writeInt(height);
              _data.writeInt(offsetx);
              _data.writeInt(offsety);
              _data.writeInt(areaWidth);
              _data.writeInt(areaHeight);
              this.mRemote.transact(Stub.TRANSACTION_drawPage, _data, _reply, 0);
              _reply.readException();
              // The returned array is whatever the service wrote, and may be null.
              byte[] _result = _reply.createByteArray();
              return _result;
            }
            finally
            {
              _reply.recycle();
              _data.recycle();
            }
          }

          /**
           * Sends one int, block, and returns the bytes the service writes for it.
           */
          public byte[] getBitmapData(int block)
            throws RemoteException
          {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try
            {
              _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
              _data.writeInt(block);
              this.mRemote.transact(Stub.TRANSACTION_getBitmapData, _data, _reply, 0);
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

          /**
           * Must stay equal to Stub.DESCRIPTOR, because the token the Proxy writes is checked
           * against it by enforceInterface on the service side.
           */
          public String getInterfaceDescriptor()
          {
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
              this.mRemote.transact(Stub.TRANSACTION_getPageSize, _data, _reply, 0);
              _reply.readException();
              // The length of the array is set by the service; the interface does not fix how many
              // floats a page size holds.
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
              // The whole document goes into one parcel, so its size is bounded by what a single
              // Binder transaction can carry.
              _data.writeByteArray(pdfData);
              this.mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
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

          /**
           * Unlike the methods above, it returns after the finally block. If transact or
           * readException throws, the exception propagates and the initial false is never
           * returned.
           */
          public boolean authenticatePassword(String passwd) throws RemoteException {
            boolean result = false;
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
                _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
                _data.writeString(passwd);
                mRemote.transact(Stub.TRANSACTION_authenticatePassword, _data, _reply, 0);
                _reply.readException();
                // Any nonzero int counts as true, matching the 1 or 0 that Stub writes.
                result = 0 != _reply.readInt();
            } finally {
                _reply.recycle();
                _data.recycle();
            }
            return result;
          }

          /**
           * Sends no arguments besides the token and returns the int the service writes. The
           * initial 0 is returned only if the reply read succeeds, since any exception propagates
           * first.
           */
          public int openPostedData() throws RemoteException {
              int result = 0;
              Parcel _data = Parcel.obtain();
              Parcel _reply = Parcel.obtain();
              try {
                  _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
                  mRemote.transact(Stub.TRANSACTION_openPostedData, _data, _reply, 0);
                  _reply.readException();
                  result = _reply.readInt();
              } finally {
                  _reply.recycle();
                  _data.recycle();
              }
              return result;
          }

          /**
           * Sends the bytes and gets back no value; the reply carries only a possible exception,
           * which readException rethrows.
           */
          public void postPdfData(byte[] pdfData) throws RemoteException {
              Parcel _data = Parcel.obtain();
              Parcel _reply = Parcel.obtain();
              try {
                  _data.writeInterfaceToken("jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService");
                  _data.writeByteArray(pdfData);
                  mRemote.transact(Stub.TRANSACTION_postPdfData, _data, _reply, 0);
                  _reply.readException();
              } finally {
                  _reply.recycle();
                  _data.recycle();
              }
          }
        }
    }
}
