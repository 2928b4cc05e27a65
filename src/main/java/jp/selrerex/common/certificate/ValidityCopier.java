/*
 * Reports a rule's validity, and a missing rule counts as valid.
 */
package jp.selrerex.common.certificate;

class ValidityCopier implements RuleValueCopier {

	ValidityCopier(CertificateRuleStore ruleStore) {
	}

	@Override
	public Boolean copyValue(CertificateRule rule) {
		return Boolean.valueOf((rule == null) || (rule.valid));
	}
}
