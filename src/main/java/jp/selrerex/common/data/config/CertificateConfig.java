/*
 * Parses the children of a certificateconfig XML element into an unmodifiable map from each
 * child's element name to its policy text and user-confirmation flag. It returns null when the
 * element is missing or has another name.
 */
package jp.selrerex.common.data.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.xml.XmlElement;

/**
 * 証明書設定項目
 * 
 */
public class CertificateConfig {
	/** タグ：設定 */
	public static final String ELEMENT_NAME = "certificateconfig";
	/** 属性：証明書ポリシー */
	public static final String ATTR_CERT_POLICY = "certpolicy";
	/** 属性：ユーザ確認フラグ */
	public static final String ATTR_USER_CONFIRM = "userconfirm";

	/** ポリシー：制限なし（全て許可） */
	public static final String POLICY_ALLOW_ALL = "allowAll";
	/** ポリシー：未検証証明書を許可 */
	public static final String POLICY_ALLOW_VALID_AND_LOGIN_CERT = "allowValidAndLoginCert";
	/** ポリシー：未検証証明書を許可しない */
	public static final String POLICY_ALLOW_VALID_ONLY = "allowValidOnly";

	/** 設定名 */
	public final String name;

	/**
	 * 証明書ポリシー<br/>
	 * {@link #POLICY_ALLOW_ALL}<br/>
	 * {@link #POLICY_ALLOW_VALID_AND_LOGIN_CERT}<br/>
	 * {@link #POLICY_ALLOW_VALID_ONLY}
	 */
	public final String certPolicy;

	/**
	 * ユーザ確認フラグ<br/>
	 * 未検証証明書に対しユーザ確認を行う場合はtrue。行わない場合はfalse。
	 */
	public final boolean userConfirm;


	/**
	 * Private, so instances come only from parse.
	 */
	private CertificateConfig(String name, String certPolicy,
			boolean userConfirm) {
		this.name = name;
		this.certPolicy = certPolicy;
		this.userConfirm = userConfirm;
	}

	/**
	 * 証明書HTTP通信許可XMLを解析
	 * 
	 * @param certConfElm 証明書HTTP通信許可タグ
	 * @return 証明書ごとの解析結果
	 */
	public static Map parse(XmlElement certConfElm) {
		Map ret = null;
		String confName = certConfElm == null ? null : certConfElm.getName();
		// The name is compared ignoring case, so "CertificateConfig" matches too.
		if (certConfElm != null && ELEMENT_NAME.equalsIgnoreCase(confName)) {
			Map map = new HashMap();
			// The loop has no bound and ends at the first index for which getElement returns null.
			for (int i = 0;; i++) {
				XmlElement child = certConfElm.getElement(i);
				if (child == null) {
					break;
				}

				String elmName = child.getName();
				// The element name is the map key, so a child without one is skipped.
				if (elmName == null) {
					continue;
				}

				String certPolicy = child.getAttribute(ATTR_CERT_POLICY);
				// parseBoolean is true only for the text "true" in any case; a missing or other
				// value gives false.
				boolean userConfirm =
					Boolean.parseBoolean(child.getAttribute(ATTR_USER_CONFIRM));

				// If two children share a name, the later one replaces the earlier.
				map.put(elmName, new CertificateConfig(
					elmName, certPolicy, userConfirm));
			}

			// Wrapped so callers cannot change the parsed result.
			ret = Collections.unmodifiableMap(map);
		}

		return ret;
	}
}
