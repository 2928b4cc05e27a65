/*
 * Turns a CertificateConfig, or explicit values, into a trust policy. The policy records whether
 * server trust is checked, whether system policy is copied, which certificate error types are
 * ignorable, and a CertificateRuleStore for the policy type. Both constructors funnel through
 * init, which chooses a normal or insecure store from the check flag.
 */
package jp.selrerex.android.ssl;

import java.util.EnumSet;

import jp.selrerex.common.certificate.CertificateErrorType;
import jp.selrerex.common.certificate.CertificateRuleStore;
import jp.selrerex.common.data.config.CertificateConfig;

/**
 * 信頼ポリシー
 *
 * 信頼ポリシーに関する情報を保持します。
 *
 */
public class TrustPolicy {
	public static final String TYPE_INVALID = "invalid";
	public static final String TYPE_SECURE_BROWSER = "securebrowserservice";
	public static final String TYPE_SECURE_BROWSER_DIRECT = "securebrowserdirect";
	public static final String TYPE_SYSTEM = "system";

	private final String type;

	private boolean checkServerTrust;

	private boolean copySystemPolicy;

	private EnumSet ignorable;

	private CertificateRuleStore ignoringRuleStore;

	public TrustPolicy(CertificateConfig config) {
		String name;

		// A null or empty name falls back to TYPE_INVALID, so type is never null on this path.
		if (config.name != null && config.name.length() > 0) {
			name = config.name;
		} else {
			name = TYPE_INVALID;
		}
		type = name;

		String policy;
		if (config.certPolicy != null) {
			policy = config.certPolicy;
		} else {
			policy = "";
		}
		// A missing or unknown policy keeps these defaults, the same as allowValidOnly. Matching
		// ignores case, so "ALLOWALL" turns the check off.
		boolean check = true;
		boolean copy = false;
		if ("allowValidOnly".equalsIgnoreCase(policy)) {
			check = true;
			copy = false;
		} else if ("allowValidAndLoginCert".equalsIgnoreCase(policy)) {
			check = true;
			// Copying stays off when the type is the system type, compared without regard to case.
			// For example, type "System" with allowValidAndLoginCert gives check true and copy
			// false.
			copy = !TYPE_SYSTEM.equalsIgnoreCase(type);
		} else if ("allowAll".equalsIgnoreCase(policy)) {
			check = false;
			copy = false;
		}

		EnumSet errors;
		if (config.userConfirm) {
			// With user confirmation, every error type except REVOKED is ignorable; without it,
			// none is.
			errors = EnumSet.allOf(CertificateErrorType.class);
			errors.remove(CertificateErrorType.REVOKED);
		} else {
			errors = EnumSet.noneOf(CertificateErrorType.class);
		}

		init(check, copy, errors);
	}

	public TrustPolicy(String type, boolean check, boolean copy, EnumSet errors) {
		this.type = type;
		init(check, copy, errors);
	}

	private void init(boolean check, boolean copy, EnumSet errors) {
		this.checkServerTrust = check;
		this.copySystemPolicy = copy;
		// The set is cloned here and again in getIgnorable, so neither the passed set nor a
		// returned copy can change this policy's set.
		this.ignorable = errors.clone();
		if (check) {
			ignoringRuleStore = new CertificateRuleStore(type);
		} else {
			ignoringRuleStore = CertificateRuleStore.getInsecure(type);
		}
	}

	public boolean checkServerTrust() {
		return checkServerTrust;
	}

	public boolean copySystemPolicy() {
		return copySystemPolicy;
	}

	public EnumSet getIgnorable() {
		return ignorable.clone();
	}

	public CertificateRuleStore getIgnoringRuleStore() {
		return ignoringRuleStore;
	}

	public String getType() {
		return type;
	}

}
