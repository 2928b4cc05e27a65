package jp.co.allatro.android.httpproxyservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IHttpProxyServiceCallback$Stub extends Binder implements IHttpProxyServiceCallback
{
    private static final String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback";
    static final int TRANSACTION_attach = 1;
    static final int TRANSACTION_ignoreHostnameVerificationError = 3;
    static final int TRANSACTION_ignoreServerTrustException = 2;
    
    public IHttpProxyServiceCallback$Stub() {
        this.attachInterface((IInterface)this, "jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
    }
    
    public static IHttpProxyServiceCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
        if (queryLocalInterface != null && queryLocalInterface instanceof IHttpProxyServiceCallback) {
            return (IHttpProxyServiceCallback)queryLocalInterface;
        }
        return new IHttpProxyServiceCallback$Stub$Proxy(binder);
    }
    
    public IBinder asBinder() {
        return (IBinder)this;
    }
    
    public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        boolean b = true;
        switch (n) {
            case 1598968902:
                parcel2.writeString("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                break;
            case TRANSACTION_attach: {
                parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                this.attach(parcel.readString());
                break;
            }
            case TRANSACTION_ignoreServerTrustException: {
                parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                n = (this.ignoreServerTrustException(parcel.readString(), parcel.readString(), parcel.createByteArray(), parcel.readString(), parcel.createByteArray()) ? 1 : 0);
                parcel2.writeNoException();
                parcel2.writeInt(n);
                break;
            }
            case TRANSACTION_ignoreHostnameVerificationError: {
                parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyServiceCallback");
                boolean ignoreHostnameVerificationError = this.ignoreHostnameVerificationError(parcel.readString(),parcel.readString(), parcel.createByteArray());
                parcel2.writeNoException();
                parcel2.writeInt(ignoreHostnameVerificationError ? 1: 0);
                break;
            }
            default:
                b = super.onTransact(n, parcel, parcel2, n2);
                break;
        }
        return b;
    }
}
