// Stand-in for the maker's com.sydanex.framework.core.security.cert.CertFactory (not available); written from this project's callers.
package com.sydanex.framework.core.security.cert;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;
import javax.servlet.http.HttpServletRequest;

public class CertFactory {

	private static final String CERT_ATTRIBUTE = "javax.servlet.request.X509Certificate";
	/** 18-digit resident id (last char may be X) or the older 15-digit form */
	private static final Pattern ID_CARD = Pattern.compile("(?<![0-9A-Za-z])(\\d{17}[\\dXx]|\\d{15})(?![0-9A-Za-z])");

	/** The client certificate the container put on the request (TLS client auth), or null. */
	public static X509Certificate getCertificate(HttpServletRequest request) {
		Object attr = request == null ? null : request.getAttribute(CERT_ATTRIBUTE);
		if (attr instanceof X509Certificate[]) {
			X509Certificate[] chain = (X509Certificate[]) attr;
			return chain.length > 0 ? chain[0] : null;
		}
		return attr instanceof X509Certificate ? (X509Certificate) attr : null;
	}

	/** The holder's id-card number from the subject: SERIALNUMBER first, then CN, then any other part. "" when none. */
	public static String getCertUserIDCard(X509Certificate cert) {
		if (cert == null) {
			return "";
		}
		String serial = null, cn = null, other = null;
		try {
			LdapName name = new LdapName(cert.getSubjectX500Principal().getName(X500Principal.RFC2253,
					Collections.singletonMap("2.5.4.5", "SERIALNUMBER")));
			for (Rdn rdn : name.getRdns()) {
				String found = rdn.getValue() instanceof String ? findIdCard((String) rdn.getValue()) : null;
				if (found == null) {
					continue;
				}
				String type = rdn.getType();
				if ("SERIALNUMBER".equalsIgnoreCase(type) || "2.5.4.5".equals(type)) {
					serial = found;
				} else if ("CN".equalsIgnoreCase(type)) {
					cn = found;
				} else if (other == null) {
					other = found;
				}
			}
		} catch (Exception e) {
			other = findIdCard(cert.getSubjectX500Principal().toString());
		}
		String result = serial != null ? serial : (cn != null ? cn : other);
		return result == null ? "" : result;
	}

	private static String findIdCard(String text) {
		Matcher m = ID_CARD.matcher(text == null ? "" : text);
		return m.find() ? m.group(1) : null;
	}
}
