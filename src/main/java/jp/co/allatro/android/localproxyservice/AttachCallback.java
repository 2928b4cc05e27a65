/*
 * Callback that receives a scheme string; LocalProxyServiceControl.start takes one.
 */
package jp.co.allatro.android.localproxyservice;

public interface AttachCallback { 
    
    void attach(String scheme);
    
}
