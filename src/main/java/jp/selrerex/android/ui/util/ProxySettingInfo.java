package jp.selrerex.android.ui.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProxySettingInfo {
	
	private static String TAG = ProxySettingInfo.class.getSimpleName();
	
	private final static String PROXYSETTINGREGEXP = "(?:((?:http.?://.*?)|(?:(?!http.?://).+?))(?:/|$))";

	String webviewproxyHost=null;
	int webviewproxyPort = -1;;
	int localproxyport = 8080;
	String serverproxyHttp = null;
	String serverproxyHttps = null;
	String serviceUrl = null;	//home host
	String mHomeHost;
	boolean validSettinfForLocalProxy = false;
	boolean validSettinfForChainedProxy = false;
	public String getHomeHost() {
		return mHomeHost;
	}

	public String getServerproxyHttp() {
		return serverproxyHttp;
	}

	public String getServerproxyHttps() {
		return serverproxyHttps;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public String getWebviewproxyHost() {
		return webviewproxyHost;
	}

	public int getWebviewproxyPort() {
		return webviewproxyPort;
	}

	public boolean isValidProxyInfo() {
		return isValidSettinfForChainedProxy() || isValidSettinfForLocalProxy();
	}

	public boolean isValidSettinfForChainedProxy() {
		return validSettinfForChainedProxy;
	}

	public boolean isValidSettinfForLocalProxy() {
		return validSettinfForLocalProxy;
	}

	public ProxySettingInfo(int localProxyPort) {
		localproxyport = localProxyPort;
	}

	private static List findMatchCollection(String input, String regex, int option){
  	    Pattern p = Pattern.compile(regex, option);
  	    Matcher m = p.matcher( input );

  	    return internalfindMatchCollection(m);
    }

  	private static int getHostSettingPort(String urlStr, int defaultPort){
		int port = defaultPort;
		
		if(urlStr == null) return port;
		
		int begin = urlStr.indexOf("://");		
		if(begin != -1){
			begin += ("://").length();
			if(urlStr.startsWith("https://")){
				port = 443;
			}
		}else{
			begin = 0;
		}
		String[] hosts = urlStr.substring(begin).split("[:/]");
		if(hosts.length > 1){		
			try{
				port = Integer.parseInt(hosts[1]);
			}catch(NumberFormatException e){
				;
			}
		}
		return port;
	}

    private static String getHostUrlHostName(String proxyAddress) {
		String host = null;
		
		if(proxyAddress == null) return host; 		
		
		host = proxyAddress.trim();
		String[] hosts = host.split(":");
		if(hosts != null && hosts.length > 0){
			host = hosts[0];
		}
		return host;
	}

    private static int getHostUrlPort(String proxyAddress, int defaultPort) {
		int port = defaultPort;
		
		if(proxyAddress == null) return port; 
		String[] hosts = proxyAddress.trim().split(":");
		if(hosts != null && hosts.length > 1){
			try{
				port = Integer.parseInt(hosts[1]);
			}catch(Exception e){
				;	
			}
		}
		return port;
	}

    private void initNonUseLocalProxy(List matchCollection) {
    	Log.v(TAG, "initNonUseLocalProxy:proxies["+ 0+ "]:"+ (String)matchCollection.get(0));
    	
		initWebviewProxyInfo((String)matchCollection.get(0));
	}

    private void initUseLocalProxy(List matchCollection) {
		// The web view always goes through the local proxy; the upstream pair is entries 0 and 1
		// when there are two entries, or 1 and 2 when there are three, leaving the first of three
		// to parse().
		webviewproxyHost = "127.0.0.1";
		webviewproxyPort = localproxyport;
		
		if(matchCollection.size() == 2){
			serverproxyHttp = (String)matchCollection.get(0);
			serverproxyHttps = (String)matchCollection.get(1);
		}else if(matchCollection.size() == 3){
			serverproxyHttp = (String)matchCollection.get(1);
			serverproxyHttps = (String)matchCollection.get(2);
		}
		if(serverproxyHttp != null){
			serverproxyHttp = serverproxyHttp.trim();
		}

		if(serverproxyHttps != null){
			serverproxyHttps = serverproxyHttps.trim();
		}
	}

    private void initWebviewProxyInfo(String proxyUrl) {
		String hostPort = (proxyUrl != null) ? removeScheme(proxyUrl.trim()) : null;
		webviewproxyHost = getHostUrlHostName(hostPort);
		webviewproxyPort = getHostUrlPort(hostPort, 80);
	}

    private static List internalfindMatchCollection(Matcher m){
    	ArrayList collection = new ArrayList();
  	    while( m.find() ){
  	    	collection.add( m.group( 1 ) );
  	    }
  	    return( collection );
    }

    /**
     * The defaults differ (80 for HTTP, 443 for HTTPS), so two bare host names without ports
     * compare as 80 against 443 and do not count as the same port.
     */
    public static boolean isProxySamePort(String httpProxyAddress, String httpsProxyAddress){
    	boolean same = false;
    	
    	int httpPort = getHostSettingPort(httpProxyAddress, 80);
    	int httpsPort = getHostSettingPort(httpsProxyAddress, 443);
    	
    	if(httpPort == httpsPort) same = true;
    	
    	return same;
    }

	private boolean isValid(String host){
		if(host != null && host.length() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	private boolean isValidBoth(String host1, String host2){
		if(isValid(host1) && isValid(host2)){
			return true;
		}else{
			return false;
		}
	}
	
	private static List parseProxySettingInfo(String proxySetting){
		return findMatchCollection(proxySetting, PROXYSETTINGREGEXP, 0);
	}

	private static String removeScheme(String host){
		String hostNoSchme = null;
		int begin = host.indexOf("://");
		if(begin != -1){
			hostNoSchme = host.substring(begin + ("://").length());
		}else{
			hostNoSchme = host;
		}
		return hostNoSchme;		
	}

	private void setHomeHost(String hosturl){
		mHomeHost = hosturl;
		if (mHomeHost != null) {
			mHomeHost = mHomeHost.trim();
		}
	}

	/**
	 * Fields are not reset first, so calling parse() again keeps values and true flags left by an
	 * earlier call; a null input changes nothing.
	 */
	public void parse(String proxyfullinfo) {
		
		if(proxyfullinfo != null){
			List matchCol = parseProxySettingInfo(proxyfullinfo);

			// Zero entries, or more than three, match no branch and leave every field untouched.
			boolean oldpattern = (matchCol.size() == 1) ? true : false; 
			boolean newpatternTowHost = (matchCol.size() == 2) ? true : false;
			boolean newpatternThreeHost = (matchCol.size() == 3) ? true : false;

			if(oldpattern){
				initNonUseLocalProxy(matchCol);
				// The whole trimmed input, not just the matched entry, becomes the home host and
				// service URL, and the chained flag is set without checking it.
				setHomeHost(proxyfullinfo);
				serviceUrl = getHomeHost();
				validSettinfForChainedProxy = true;
			}else if(newpatternTowHost){
				initUseLocalProxy(matchCol);
				setHomeHost(serverproxyHttps);
				if(isValidBoth(serverproxyHttp, serverproxyHttps)){
					validSettinfForLocalProxy = true;
					serviceUrl = serverproxyHttp + "/" +serverproxyHttps;
				}
			}else if(newpatternThreeHost){
				initUseLocalProxy(matchCol);
				// The three-entry form is handled like the two-entry form only when
				// ProxyUtil.isSessionImplLocalProxySupported() is true; otherwise the web view
				// host and port still stay on the local proxy set just above.
				if(ProxyUtil.isSessionImplLocalProxySupported()){
					setHomeHost(serverproxyHttps);
					if(isValidBoth(serverproxyHttp, serverproxyHttps)){
						validSettinfForLocalProxy = true;
						serviceUrl = serverproxyHttp + "/" +serverproxyHttps;
					}
				}else{
					// the first entry is used as the chained proxy host
					setHomeHost((String) matchCol.get(0));
					if(isValid(getHomeHost())){
						validSettinfForChainedProxy = true;
					}
					serviceUrl = getHomeHost();
				}
			}
		}
	}

	

}
