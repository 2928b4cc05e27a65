/*
 * Keeps a deadline and a valid flag; execute() clears the flag and notifies the registered
 * TimeArrivedListener, and every method is synchronized, so the callback runs under the instance
 * lock.
 */
package jp.selrerex.android.ui.util;

public class ActivationTimer {
	private long mActivationTime;
	private boolean mValid;
	
	private TimeArrivedListener mListener = null;
	
	public ActivationTimer(){
		mValid = false;
	}
	
	public synchronized void execute(){
		mValid = false;
		if(mListener != null){
			mListener.onTimeArrived();
		}
	}

	public synchronized long getActivationTime() {
		return mActivationTime;
	}
	
	public synchronized boolean isValid(){
		return mValid;
	}
	
	public synchronized void removeNotifyListener(){
		mListener = null;
	}
	
	public synchronized void setActivationTime(long second){
		// A positive argument is added unchanged to System.currentTimeMillis(); zero or a negative
		// value fires execute() at once instead.
		if(second > 0){
			mActivationTime = System.currentTimeMillis()+(second);
			mValid = true;
		}else{
			execute();
		}
	}
	
	public synchronized void setNotifyLisetener(TimeArrivedListener listener){
		mListener = listener;
	}
	
	public synchronized void setValid(boolean isValid){
		mValid = isValid;
	}
}
