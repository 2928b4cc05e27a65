/*
 * Runs on the main thread after ProxyObserver.attach posts it, and hands the reported URL to the
 * start task's attach callback if one is set.
 */
package jp.co.allatro.android.httpproxyservice;

class AttachRunnable implements java.lang.Runnable {
	final ProxyObserver observer;
	final  String url;
	  AttachRunnable(ProxyObserver observer, String url) {
        this.observer = observer;
        this.url = url;
      }
      @Override
      public void run() {
          if(this.observer.startTask.attachCallback != null) {
        	  this.observer.startTask.attachCallback.attach(url);
          }
      }
}
