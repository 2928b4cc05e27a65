/*
 * Stores which certificate error types are accepted, at two levels. certRules holds store-wide
 * sets per certificate and is replaced wholesale by setCertRules; certHostRules holds per-host
 * CertificateRule entries written by addIgnoring and setIsValid. wholeLock guards both top-level
 * maps, and each HostRules has its own lock for its rule map. Only getCertificateMap takes a host
 * lock while holding wholeLock; the other methods release wholeLock first, so locks are always
 * taken in that order.
 */
package jp.selrerex.common.certificate;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CertificateRuleStore {

	/**
	 * Never returns null: a null store, or a certificate with no rules, yields an empty set.
	 */
	public static EnumSet cloneIgnoring(CertificateRuleStore ruleStore, String hostname, CertificateIdentity certificate) {
		EnumSet ignoring = null;
		if (ruleStore != null)
			ignoring = ruleStore.cloneIgnoring(hostname, certificate);
		return (ignoring != null) ? ignoring : EnumSet.noneOf(CertificateErrorType.class);
	}

	/**
	 * When the host has no rules, the copier receives null and chooses the default; otherwise the
	 * rule, which may itself be null, is copied under the host read lock.
	 */
	private Object copyRuleProperty(String hostname, CertificateIdentity certificate, RuleValueCopier retrieve) {
		HostRules hold = readRules(hostname);
		Object value;
		if (hold == null)
			value = retrieve.copyValue(null);
		else {
			Lock lock = hold.hostLock.readLock();
			lock.lock();
			try {
				CertificateRule rule = (CertificateRule) hold.rules.get(certificate);
				value = retrieve.copyValue(rule);
			} finally {
				lock.unlock();
			}
		}

		return value;
	}

	public static CertificateRuleStore getInsecure(String storeId) {
		return new IgnoreAllRuleStore(storeId);
	}

	private HostRules readRules(String hostname) {
		Lock lock = wholeLock.readLock();
		lock.lock();
		try {
			return (HostRules) certHostRules.get(hostname);
		} finally {
			lock.unlock();
		}
	}

	private final Map certHostRules;
	private final Map certRules;
	private final String storeId;
	private final ReadWriteLock wholeLock;

	public CertificateRuleStore(String storeId) {
		this.storeId = storeId;
		certHostRules = new HashMap();
		certRules = new HashMap();
		wholeLock = new ReentrantReadWriteLock();
	}

	/** The host's rules, made and stored when the host has none yet. */
	private HostRules hostRules(String hostname) {
		HostRules hold;
		// switched to the write lock when the host has no rules yet
		Lock wholeHeld = wholeLock.readLock();
		wholeHeld.lock();
		try {
			hold = (HostRules) certHostRules.get(hostname);
			if (hold == null) {
				// A ReentrantReadWriteLock cannot upgrade a read lock, so the read lock is
				// released first and the map is checked again, because another thread may have
				// added the host in the gap.
				wholeHeld.unlock();
				wholeHeld = wholeLock.writeLock();
				wholeHeld.lock();
				hold = (HostRules) certHostRules.get(hostname);
				if (hold == null) {
					hold = new HostRules();
					certHostRules.put(hostname, hold);
				}
			}
		} finally {
			wholeHeld.unlock();
		}
		return hold;
	}

	public void addIgnoring(String hostname, CertificateIdentity certificate, EnumSet errors) {
		HostRules hold = hostRules(hostname);
		Lock hostWrite = hold.hostLock.writeLock();
		hostWrite.lock();
		try {
			CertificateRule rule = (CertificateRule) hold.rules.get(certificate);
			if (rule == null) {
				// A new rule is valid only when errors are given, and types are added only to
				// valid rules, so a pair denied through setIsValid keeps its earlier set.
				rule = new CertificateRule(hostname, certificate, errors != null);
				hold.rules.put(certificate, rule);
			}
			if (rule.valid && errors != null)
				rule.ignoring.addAll(errors);
			else if (errors != null)
				assert false;
		} finally {
			hostWrite.unlock();
		}
	}

	public EnumSet cloneIgnoring(String hostname, CertificateIdentity certificate) {
		EnumSet allIgnoring = null;
		Lock wholeLock = this.wholeLock.readLock();
		wholeLock.lock();
		EnumSet simpleRule;
		try {
			simpleRule = (EnumSet) certRules.get(certificate);
			if (simpleRule != null)
				simpleRule = simpleRule.clone();
		} finally {
			wholeLock.unlock();
		}

		// Builds the union of both levels; a store-wide {UNKNOWN} and a host rule {ID_MISMATCH}
		// give {UNKNOWN, ID_MISMATCH}. Null is returned when neither level has an entry, and host
		// sets are taken whether or not the rule is valid.
		EnumSet individual = (EnumSet) copyRuleProperty(hostname, certificate, new IgnoringSetCopier(this));
		if (simpleRule != null || individual != null) {
			allIgnoring = EnumSet.noneOf(CertificateErrorType.class);
			if (simpleRule != null)
				allIgnoring.addAll(simpleRule);
			if (individual != null)
				allIgnoring.addAll(individual);
		}

		return allIgnoring;
	}

	public Map getCertificateMap() {
		Map ret = new HashMap();

		Lock whole = wholeLock.readLock();
		whole.lock();
		try {
			Iterator certs = certRules.entrySet().iterator();
			while (certs.hasNext()) {
				java.util.Map.Entry cert = (java.util.Map.Entry) certs.next();
				ret.put(cert.getKey(),
						((EnumSet) cert.getValue()).clone());
			}

			HostRules hold;
			Lock host;
			for (Iterator hosts = certHostRules.values().iterator(); hosts.hasNext();) {
				hold = (HostRules) hosts.next();
				host = hold.hostLock.readLock();
				host.lock();
				try {
					Iterator ruleEntries = hold.rules.entrySet().iterator();
					while (ruleEntries.hasNext()) {
						java.util.Map.Entry ruleEntry = (java.util.Map.Entry) ruleEntries.next();
						CertificateIdentity certificate = (CertificateIdentity) ruleEntry.getKey();
						CertificateRule rule = (CertificateRule) ruleEntry.getValue();
						// Invalid rules are left out. Because the merge reads back what ret
						// already holds, a certificate accepted on several hosts ends up with the
						// union of all those sets plus its store-wide set.
						if (rule.valid) {
							EnumSet ignoring = rule.ignoring.clone();
							EnumSet simpleRule = (EnumSet) ret.get(certificate);
							if (simpleRule != null)
								ignoring.addAll(simpleRule);
							ret.put(certificate, ignoring);
						}
					}
				} finally {
					host.unlock();
				}
			}

		} finally {
			whole.unlock();
		}

		return ret;
	}

	public String getStoreId() {
		return storeId;
	}

	public boolean hasRule(String hostname) {
		Lock lock = wholeLock.readLock();
		lock.lock();
		try {
			return certHostRules.containsKey(hostname);
		} finally {
			lock.unlock();
		}
	}

	public boolean isIgnorable(String hostName, CertificateIdentity certificate) {
		Boolean ignorable = (Boolean) copyRuleProperty(hostName, certificate, new ValidityCopier(this));
		// Only an existing host rule marked invalid makes this false; unknown hosts and
		// certificates count as ignorable.
		return ignorable == null || ignorable.booleanValue();
	}

	/**
	 * Map values must be EnumSets, because cloneIgnoring and getCertificateMap cast and clone
	 * them.
	 */
	public void setCertRules(Map certificates) {
		Lock waitlock = wholeLock.writeLock();
		waitlock.lock();
		try {
			certRules.clear();
			certRules.putAll(certificates);
		} finally {
			waitlock.unlock();
		}
	}

	public void setIsValid(String hostname, CertificateIdentity certificate, boolean validity) {
		HostRules hold = hostRules(hostname);
		Lock hostWrite = hold.hostLock.writeLock();
		hostWrite.lock();
		try {
			CertificateRule rule;
			rule = (CertificateRule) hold.rules.get(certificate);
			if (rule == null) {
				rule = new CertificateRule(hostname, certificate, validity);
				hold.rules.put(certificate, rule);
			} else {
				// Changing validity keeps the rule's accepted types.
				rule.valid = validity;
			}

		} finally {
			hostWrite.unlock();
		}
	}

}
