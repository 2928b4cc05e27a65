/*
 * Holds the settings for reaching a server and checks whether they can be used. The connect type
 * string picks the mode: "2" switches validation and the home URL to the parsed proxy settings,
 * and "1" is reported by useReverseProxy. setHostUrl stores the raw host URL and also parses it
 * into a ProxySettingInfo built with 8080 passed to its constructor. setHostUrl must therefore be
 * called before isValidSetting or getHomeUrlForNewProxy in mode "2", since both read
 * proxySettingInfo.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.android.ui.util.ProxySettingInfo;

/**
 * 接続情報
 */
public class ConnectInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String connectType;
	private String homeUrl;
	private String hostUrl;
	private String password;
	private ProxySettingInfo proxySettingInfo;
	private String userId;
	private int mTargetProviderNo;

	/**
	 * Builds an https base from the parsed home host, ending in a slash so a path can be appended
	 * directly.
	 */
	private String getBaseUrlForNewProxy() {
		return "https://"+proxySettingInfo.getHomeHost()+"/";
	}
	/**
	 * Only mode "2" checks the home URL's scheme; every other connect type accepts any home URL,
	 * including null.
	 */
	private boolean isValidHomeUrl() {
		if (useNewProxyImpl()) {
			return isValidUrl(homeUrl);
		}
		return true;
	}
	private boolean isValidUrl(String url) {
		if (url != null) {
			if (url.startsWith("http://")) {
				return true;
			}
			if (url.startsWith("https://")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * In mode "2" the parsed proxy settings decide validity; otherwise the raw host URL must pass
	 * the scheme check.
	 */
	private boolean isValidhostUrl() {
		if (useNewProxyImpl()) {
			return proxySettingInfo.isValidProxyInfo();
		}
		return isValidUrl(hostUrl);
	}

	public String getConnectType() {
		return connectType;
	}

	public String getHomeUrlForNewProxy() {
		return getBaseUrlForNewProxy() + "proxyhome";
	}

	public String getHomeUtl() {
		return homeUrl;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public String getPassword() {
		return password;
	}

	public ProxySettingInfo getProxySettingInfo() {
		return proxySettingInfo;
	}

	public String getUserId() {
		return userId;
	}

	public int getmTargetProviderNo() {
		return mTargetProviderNo;
	}

	public boolean isValidSetting() {
		if (isValidHomeUrl() && isValidhostUrl()) {
			return true;
		}
		return false;
	}

	public void setConnectType(String connectType) {
		this.connectType = connectType;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
		ProxySettingInfo info = new ProxySettingInfo(8080);
		info.parse(hostUrl);
		this.proxySettingInfo = info;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setmTargetProviderNo(int providerNo) {
		this.mTargetProviderNo = providerNo;
	}

	public boolean useNewProxyImpl() {
		return "2".equals(connectType);
	}
	public boolean useReverseProxy() {
		return "1".equals(connectType);
	}
}
