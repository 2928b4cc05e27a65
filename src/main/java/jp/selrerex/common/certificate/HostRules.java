/*
 * One host's rules: CertificateIdentity keys mapped to CertificateRule values, with hostLock
 * guarding both the map and the rules in it.
 */
package jp.selrerex.common.certificate;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class HostRules {

	HostRules() {
		hostLock = new ReentrantReadWriteLock();
		rules = new HashMap();
	}

	final ReadWriteLock hostLock;
	final Map rules;
}
