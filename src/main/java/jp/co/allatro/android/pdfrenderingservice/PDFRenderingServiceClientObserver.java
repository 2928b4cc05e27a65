package jp.co.allatro.android.pdfrenderingservice;

/**
 * Told by PDFRenderingServiceClient when its service is bound.
 */
public interface PDFRenderingServiceClientObserver {
    void serviceConnected();
}
