package jp.co.allatro.android.pdfrenderingservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side. Subclasses implement the IPDFRenderingService methods, and onTransact unpacks each
 * call and writes its result.
 */
public abstract class IPDFRenderingService$Stub extends Binder implements IPDFRenderingService {
    private static final String DESCRIPTOR = "jp.co.allatro.android.pdfrenderingservice.IPDFRenderingService";

    /**
     * These codes are shared with the proxy's transact calls. Changing one here without the proxy
     * routes calls to the wrong method.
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

    public IPDFRenderingService$Stub() {
        // Registers this object so queryLocalInterface finds it and in-process callers get it
        // directly, without parcels.
        attachInterface(this, DESCRIPTOR);
    }

    public static IPDFRenderingService asInterface( IBinder ibinder ) {
        IPDFRenderingService _ifc = null;
        // A null binder gives a null interface.
        if ( ibinder == null ) {
            _ifc = null;
        }
        else {
            IInterface iin = ibinder.queryLocalInterface(DESCRIPTOR);
            if ( iin != null && iin instanceof IPDFRenderingService ) {
                _ifc = (IPDFRenderingService) iin;
            }
            else {
                // Otherwise the binder is remote, or its local interface isn't this type, so calls
                // go through parcels.
                _ifc = new IPDFRenderingService$Stub$Proxy(ibinder);
            }
        }
        return _ifc;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
        case TRANSACTION_authenticatePassword: {
            // Each case checks the token first. A caller that wrote a different descriptor gets a
            // SecurityException.
            data.enforceInterface(DESCRIPTOR);
            String passwd = data.readString();
            boolean result = authenticatePassword(passwd);
            // Written before the result because the proxy calls readException before reading it.
            reply.writeNoException();
            // Encoded as 1 or 0, and the proxy treats any nonzero value as true.
            reply.writeInt(result ? 1 : 0);
            return true;
        }
        case TRANSACTION_open: {
            data.enforceInterface(DESCRIPTOR);
            byte[] _arg0;
            _arg0 = data.createByteArray();
            int _result = open(_arg0);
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
            int _arg0;
            _arg0 = data.readInt();
            float[] _result = getPageSize(_arg0);
            reply.writeNoException();
            reply.writeFloatArray(_result);
            return true;
        }
        case TRANSACTION_drawPage: {
            data.enforceInterface(DESCRIPTOR);
            // Read in the same order the proxy writes them.
            int _arg0;
            _arg0 = data.readInt();
            int _arg1;
            _arg1 = data.readInt();
            int _arg2;
            _arg2 = data.readInt();
            int _arg3;
            _arg3 = data.readInt();
            int _arg4;
            _arg4 = data.readInt();
            int _arg5;
            _arg5 = data.readInt();
            int _arg6;
            _arg6 = data.readInt();
            byte[] _result = drawPage(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6);
            reply.writeNoException();
            reply.writeByteArray(_result);
            return true;
        }
        case TRANSACTION_getBitmapData: {
            data.enforceInterface(DESCRIPTOR);
            int _arg0;
            _arg0 = data.readInt();
            byte[] _result = getBitmapData(_arg0);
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
            byte[] _arg0;
            _arg0 = data.createByteArray();
            postPdfData(_arg0);
            reply.writeNoException();
            return true;
        }

        // INTERFACE_TRANSACTION
        case 1598968902: {
            // Answers a descriptor query with the string alone and no exception header.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        default:
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

}
