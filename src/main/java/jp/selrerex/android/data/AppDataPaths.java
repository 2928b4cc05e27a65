/*
 * Lazily created process-wide singleton, guarded by a synchronized getInstance, that holds the
 * app's package name and the SSL cache directory derived from it.
 */
package jp.selrerex.android.data;

public class AppDataPaths {
    private static AppDataPaths local = null;
    
    private String packageName = null;
    private String sslCacheDir = null;
    
    /**
     * インスタンスを取得します
     * @return
     */
    public synchronized static AppDataPaths getInstance(){
        if(local==null){
            local = new AppDataPaths();
        }
        return local;
    }
    
    /**
     * sslキャッシュ格納ディレクトリを取得
     * @return
     */
    public String getSSLCacheDir(){
        return sslCacheDir;
    }
    
    public void init(String packageName){
        setPackageName(packageName);
    }
    
    public void setPackageName(String packageName){
        this.packageName = packageName;
        // The path is relative and stays null until init or setPackageName runs; for example
        // "com.example.app" gives "data/data/com.example.app/cache".
        sslCacheDir = "data/data/" + this.packageName + "/cache";
    }
}
