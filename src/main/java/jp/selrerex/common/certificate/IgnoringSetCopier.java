/*
 * Copies a rule's accepted error types so callers get their own set, or returns null when there is
 * no rule.
 */
package jp.selrerex.common.certificate;

import java.util.EnumSet;

class IgnoringSetCopier implements RuleValueCopier {

	IgnoringSetCopier(CertificateRuleStore ruleStore) {
	}

	@Override
	public EnumSet copyValue(CertificateRule rule) {
		return ((rule != null) && (rule.ignoring != null)) ? rule.ignoring.clone() : null;
	}
}
