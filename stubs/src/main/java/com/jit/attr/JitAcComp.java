// Stand-in for JIT's PKI attribute-certificate client com.jit.attr.JitAcComp (vendor jar, not available); written from this project's callers.
// The audit and directory servers are a sign-in service that cannot be had here: this stand-in contacts nothing.
// It keeps the settings and answers getPrivilegeList from the certificate itself, so the certificate login goes on.
package com.jit.attr;

import java.security.cert.X509Certificate;
import java.util.Date;

public class JitAcComp {

	private String baseDN;
	private int privilegeSetType;
	private X509Certificate certificate;
	private String clientIP;
	private boolean checkCRL;
	private boolean checkCertPath;
	private String auditServer;
	private String directoryServers;

	public void setBaseDN(String dn) {
		this.baseDN = dn;
	}

	public void setPrivilegeSetType(int t) {
		this.privilegeSetType = t;
	}

	public void setPKICertificate(X509Certificate cert) {
		this.certificate = cert;
	}

	public void setClientIP(String ip) {
		this.clientIP = ip;
	}

	/** Audit server address: kept, not contacted. */
	public void setAuditParameter(String ip, String port) {
		this.auditServer = ip + ":" + port;
	}

	/** Directory server addresses (comma-separated): kept, not contacted. */
	public void setParameter(String ips, String ports) {
		this.directoryServers = ips + "/" + ports;
	}

	public void isCheckCRL(boolean b) {
		this.checkCRL = b;
	}

	public void isCheckCertPath(boolean b) {
		this.checkCertPath = b;
	}

	/**
	 * The certificate's subject and validity, as the directory would describe the holder. Without the servers no
	 * CRL or certificate-path check can be made; only the validity period is checked when a check is asked for.
	 */
	public String getPrivilegeList(String ip, String port, String a, String b) throws Exception {
		if (certificate == null) {
			throw new IllegalStateException("no certificate set");
		}
		if (checkCRL || checkCertPath) {
			certificate.checkValidity(new Date());
		}
		return "subject=" + certificate.getSubjectX500Principal().getName() + ";serial=" + certificate.getSerialNumber().toString(16)
				+ ";baseDN=" + baseDN + ";privilegeSetType=" + privilegeSetType + ";clientIP=" + clientIP
				+ ";notContacted=" + auditServer + "," + directoryServers;
	}
}
