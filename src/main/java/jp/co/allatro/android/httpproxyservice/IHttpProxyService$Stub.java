package jp.co.allatro.android.httpproxyservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IHttpProxyService$Stub extends Binder implements IHttpProxyService 
{
    private static final String DESCRIPTOR = "jp.co.allatro.android.httpproxyservice.IHttpProxyService";
    static final int TRANSACTION_check = 2;
    static final int TRANSACTION_removeObserver = 6;
    static final int TRANSACTION_setExtraHeaders = 3;
    static final int TRANSACTION_setObserver = 5;
    static final int TRANSACTION_setObserverWithParam = 8;
    static final int TRANSACTION_startProxy = 1;
    static final int TRANSACTION_startProxyWithParam = 7;
    static final int TRANSACTION_stopProxy = 4;
    
    public IHttpProxyService$Stub() {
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
        return new IHttpProxyService$Stub$Proxy(binder);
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
                this.setObserver(IHttpProxyServiceCallback$Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                break;
            }
            case TRANSACTION_removeObserver: {
                parcel.enforceInterface("jp.co.allatro.android.httpproxyservice.IHttpProxyService");
                this.removeObserver(IHttpProxyServiceCallback$Stub.asInterface(parcel.readStrongBinder()));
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
                this.setObserverWithParam(IHttpProxyServiceCallback$Stub.asInterface(parcel.readStrongBinder()), parcel.readHashMap(this.getClass().getClassLoader()));
                parcel2.writeNoException();
                break;
            }
            default:
                b = super.onTransact(n, parcel, parcel2, n2);
                break;
        }
        return b;
    }
}
