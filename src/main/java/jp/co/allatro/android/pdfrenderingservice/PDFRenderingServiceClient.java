/*
 * Wraps a bound remote PDF rendering service: the caller sets a context and binds, and once the
 * connection callback stores the service stub and notifies the observer, the caller can open a
 * document, query pages and draw them. Every call checks the stored stub first and turns a missing
 * service or a RemoteException into a fallback value (false, -1 or null) instead of throwing.
 * Large payloads cross the binder in pieces: PDF bytes are posted in fixed-size blocks before
 * opening, and a rendered bitmap comes back as a first chunk plus numbered blocks that are joined
 * and decoded here.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

import jp.co.allatro.android.pdfviewer.PageSize;

public class PDFRenderingServiceClient {
    /**
     * Largest PDF slice sent per postPdfData call: 0x3e800 is 256000 bytes.
     */
    private static final int PDF_DATA_BLOCK_SIZE = 0x3e800;
    private volatile Context mContext;
    /**
     * Fills mService and mServiceBound on connection events, and the other methods read them, so
     * those fields are volatile.
     */
    private ServiceConnection mConnection = new ServiceConnection(){

			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				mService = IPDFRenderingService.Stub.asInterface(binder);
				mServiceBound = true;
				// The observer is told only after the stub and flag are set, so it may call open
				// or postAndOpen right away.
				mObserver.serviceConnected();
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
	    		// Only the flag is cleared; mService keeps the old stub until close() nulls it.
	    		mServiceBound = false;
			}
    		
    	};
	volatile PDFRenderingServiceClientObserver mObserver;
	volatile IPDFRenderingService mService;
    volatile boolean mServiceBound;
    
    public PDFRenderingServiceClient(PDFRenderingServiceClientObserver clientObserver) {
    	mObserver = clientObserver;
    	mContext = null;
    	mService = null;
    	mServiceBound = false;
    }

    public boolean authenticatePassword(String password) {
		if (mService != null) {
			try {
				return mService.authenticatePassword(password);
			} catch (RemoteException e) {
			}
		}
		return false;
    }
    
    /**
     * Needs setContext first. Returns true at once when already bound; otherwise it returns true
     * only if the platform accepted the bind request, and the connection then arrives later
     * through mConnection.
     */
    public boolean bindService() {
        if (mContext == null)
            return false;
        if (!mServiceBound) {
            // The intent's action is the interface's full class name, and its target package is
            // that class's package.
            Intent intent = new Intent(IPDFRenderingService.class.getName()).setPackage(IPDFRenderingService.class.getPackage().getName());
            if (mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE))
                return true;
        } else {
        	return true;
        }
        return false;
    }

	public void close() {
		if (mService != null) {
			try {
				mService.close();
			} catch (RemoteException e) {
			} 
			mService = null;
		}
	}

    public Bitmap drawPage(int pageNum, int width, int height, int offsetx, int offsety, int areaWidth, int areaHeight) {
    	ByteArrayOutputStream array = null;
		if (mService != null) {
			try {
				array = new ByteArrayOutputStream();
				// The first reply carries a count byte followed by the first part of the encoded
				// image.
				byte[] buffer = mService.drawPage(pageNum, width, height, offsetx, offsety, areaWidth, areaHeight);
				if (buffer != null) {
					if (buffer.length > 0) {
						// the first byte holds the number of blocks the bitmap is split into
						int blockymax = buffer[0];
						array.write(buffer, 1, buffer.length - 1);
						System.gc();
						// The remaining parts are fetched by index from 1 up to count minus one,
						// so a count of 3 fetches blocks 1 and 2. A null block stops early, and
						// whatever was collected is decoded.
						for (int blocky = 1; blocky < blockymax; blocky++) {
							buffer = mService.getBitmapData(blocky);
							if (buffer == null) {
								break;
							}
							array.write(buffer, 0, buffer.length);
							System.gc();
						}
					}
				}
				
	    		// With no data collected the array is empty and decoding yields null; an
	    		// OutOfMemoryError also ends in null.
	    		return BitmapFactory.decodeByteArray(array.toByteArray(), 0, array.size());
			} catch (RemoteException e) {
			} catch (OutOfMemoryError e) {
			} finally {
				System.gc();
			}
		}
		return null;
    }
    
    public int getPageCount(){
    	int pageCount = -1;
		if (mService != null) {
			try {
				pageCount = mService.countPages();
			} catch (RemoteException e) {
			}
		}
    	return pageCount;
    }
    
    public PageSize getPageSize(int pageNum) {
    	PageSize pageSize = null;
		if (mService != null) {
			try {
				float[] sizes = mService.getPageSize(pageNum);
				if (sizes != null && sizes.length == 2) {
					// Sizes come back as floats and are truncated to ints; any reply other than
					// exactly two values gives null.
					pageSize = new PageSize((int) sizes[0], (int) sizes[1]);
				}
			} catch (RemoteException e) {
			}
		}
		return pageSize;
    }

	@Deprecated
    public int open(byte[] data) {
		if (mService != null) {
			try {
	    		return mService.open(data);
			} catch (RemoteException e) {
			}
		}
		return -1;
    }

    /**
     * data must not be null, because its length is read before any remote call. For example,
     * 600000 bytes go as 256000, 256000 and 88000 bytes, and then openPostedData opens the joined
     * data. Empty data goes straight to openPostedData.
     */
    public int postAndOpen(byte[] data) {
		if (mService != null) {
			try {
		        int read = 0;
		        int length = data.length;
		        int block = PDF_DATA_BLOCK_SIZE;
		        // send the PDF data to the service in blocks
		        while (read < length) {
		             int size = (length - read);
		             if (size > block) {
		                 size = block;
		             }
		             ByteArrayOutputStream array = new ByteArrayOutputStream();
		             array.write(data, read, size);
		             mService.postPdfData(array.toByteArray());
		             read += size;
		             System.gc();
		         }
	    		return mService.openPostedData();
			} catch (RemoteException e) {
			}
		}
		return -1;
    }
    
    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Clears the bound flag but leaves mService set; close() is what clears the stub.
     */
    public void unbindService() {
        if (mContext != null) {
            mContext.unbindService(mConnection);
            mServiceBound = false;
        }
    }
}
