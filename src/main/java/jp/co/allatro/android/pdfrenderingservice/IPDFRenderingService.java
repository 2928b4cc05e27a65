package jp.co.allatro.android.pdfrenderingservice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls of the PDF rendering service; IPDFRenderingService$Stub and its Proxy carry them over a
 * Binder.
 */
public interface IPDFRenderingService extends IInterface {
    int open(byte[] pdfData) throws RemoteException;

    void close() throws RemoteException;

    int countPages() throws RemoteException;

    float[] getPageSize(int page) throws RemoteException;

    byte[] drawPage(int page, int width, int height, int offsetx, int offsety, int dpi1, int dpi2) throws RemoteException;

    byte[] getBitmapData(int block) throws RemoteException;

    boolean authenticatePassword(String passwd) throws RemoteException;

    int openPostedData() throws RemoteException;

    void postPdfData(byte[] pdfData) throws RemoteException;
}
