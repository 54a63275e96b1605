// Stand-in for the maker's com.sydanex.framework.core.utils.IpAddressUtil (not available); written from this project's callers.
package com.sydanex.framework.core.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class IpAddressUtil {

	private static volatile String localIp;

	/** IPv4 address of this host: the first non-loopback interface address, else the host name's address. */
	public static String getLocalHostIpAddress() {
		String ip = localIp;
		if (ip == null) {
			ip = findLocalIp();
			localIp = ip;
		}
		return ip;
	}

	private static String findLocalIp() {
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			while (nets != null && nets.hasMoreElements()) {
				NetworkInterface net = nets.nextElement();
				if (!net.isUp() || net.isLoopback() || net.isVirtual()) {
					continue;
				}
				Enumeration<InetAddress> addrs = net.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (addr instanceof Inet4Address && !addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
						return addr.getHostAddress();
					}
				}
			}
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return "127.0.0.1";
		}
	}
}
